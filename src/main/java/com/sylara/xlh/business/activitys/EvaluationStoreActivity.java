/*
 * Lets the user rate and review the shop of one appointment. initUI fills the shop header from the
 * appointment in the intent and keeps its agent and record ids. The rating bar's listener shows
 * the star value as a whole-number score. Tapping submit runs onClick, which checks the text and
 * rating and then posts agent_id, wa_id, the rating and the text. On success it opens
 * FeedbackRecordActivity and closes this screen.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.sylara.xlh.R;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.business.entities.HistoryEntity;
import com.sylara.xlh.business.requests.MyAppointmentRequest;
import com.sylara.xlh.business.widget.CircleImageView;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * des: 预约的门店评价
 */
public class EvaluationStoreActivity extends BaseCompatActivity implements View.OnClickListener {

    @BindView(R.id.civ_head)
    CircleImageView civ_head;
    @BindView(R.id.tv_shopName)
    TextView tv_shopName;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_zhpf)
    TextView tv_zhpf;

    HistoryEntity.AppointBean appointBean;
    /**
     * Both are set only when the intent carries an appointment; without one, agent_id stays null
     * and wa_id keeps its empty default, and onClick submits those values.
     */
    String agent_id;
    String wa_id="";
    String content;
    float zan_num;
    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // The starting intent carries a HistoryEntity.AppointBean under "data". The shop id, record
        // id, shop name and avatar are all read from it here.
        appointBean = ((HistoryEntity.AppointBean) getIntent().getSerializableExtra("data"));
        // RobBillActivity's rows carry no appointment: the form then opens without a shop.
        if (appointBean != null) {
            agent_id = appointBean.getAgent_id();
            wa_id = appointBean.getId();
            tv_shopName.setText(appointBean.getAgent().getName());
            ImageHelper.display(this,civ_head, UrlConst.baseUrl() + appointBean.getAgent().getHeadimg());
        }
        // Only the submit view is registered with this listener, so onClick does not check which
        // view was tapped.
        tv_submit.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The cast truncates, so a rating of 3.5 is labelled 3分, while onClick sends the
                // unrounded value.
                int i = (int) v;
                tv_zhpf.setText( i+"分");
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_evaluation_store;
    }

    @Override
    public void initData() {

    }

    @Override
    public String initTitle() {
        return "门店评价";
    }

    @Override
    public void onClick(View view) {
        // The text is trimmed first, so input made only of spaces counts as empty and is rejected.
        content = et_content.getText().toString().trim();
        if(TextUtil.isEmpty(content)){
            ToastUtil.toastShortNegative("请输入评价");
            return;
        }
        zan_num = ratingBar.getRating();
        // Rejects zero and any value below one, such as 0.5; any rating of at least 1 passes.
        if( zan_num<1){
            ToastUtil.toastShortNegative("请选择评分");
            return;
        }

        // Both checks above return early with a toast, so this request runs only with non-empty
        // text and a rating of at least 1. bindToLifecycle ties the subscription to this
        // activity's lifecycle.
        MyAppointmentRequest.submitComment(this, agent_id, wa_id, zan_num, content).compose(DoTransform.<BaseEntity>applyScheduler(this, true)).compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {

                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        ToastUtil.toastShortPositive(entity.getMsg());
                        // The server's message is toasted, then the evaluation list opens, and
                        // finish removes this form so Back does not return to it.
                        startActivity(new Intent(EvaluationStoreActivity.this,FeedbackRecordActivity.class));
                        finish();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                    }
                });

    }
}
