/*
 * Lets the user rate an order and write about it, then sends both to the server. initUI reads
 * order_id and image from the intent and shows the image. The hao, zhong and cha handlers record
 * one of three grades in zan_num and mark that choice as selected. postEvaluation submits only
 * once a grade is chosen and the text is not empty. On success it shows the server message, posts
 * the "yipingjia" event and closes the screen.
 */
package com.sylara.xlh.business.activitys.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class PostEvaluationActivity extends ToolBaseCompatActivity {
    String order_id = "";
    String image = "";
    @BindView(R.id.sdv)
    SimpleDraweeView sdv;
    /**
     * -1 means no grade has been picked yet; hao, zhong and cha set it to 2, 1 and 0.
     */
    int zan_num = -1;
    @BindView(R.id.tv_hao)
    TextView tv_hao;
    @BindView(R.id.tv_zhong)
    TextView tv_zhong;
    @BindView(R.id.tv_cha)
    TextView tv_cha;
    @BindView(R.id.et_evaluation)
    EditText et_evaluation;

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    @Override
    public void initUI(@Nullable Bundle bundle) {
        setToolTitle("发表评价");
        setToolRightText("发布");
        // If the extra is absent, getStringExtra returns null and overwrites the "" default.
        order_id = getIntent().getStringExtra("order_id");
        image = getIntent().getStringExtra("image");
        // image is a relative path added to the base URL, for example base + "/a.jpg".
        sdv.setImageURI(UrlConst.baseUrl() + image);
    }

    @OnClick(R.id.tv_hao)
    public void hao() {
        // Exactly one of the three grade views is marked selected, and it matches zan_num.
        tv_hao.setSelected(true);
        tv_zhong.setSelected(false);
        tv_cha.setSelected(false);
        zan_num = 2;
    }

    @OnClick(R.id.tv_zhong)
    public void zhong() {
        tv_hao.setSelected(false);
        tv_zhong.setSelected(true);
        tv_cha.setSelected(false);
        zan_num = 1;
    }

    @OnClick(R.id.tv_cha)
    public void cha() {
        tv_hao.setSelected(false);
        tv_zhong.setSelected(false);
        tv_cha.setSelected(true);
        zan_num = 0;
    }

    @OnClick(R.id.tv_toolbar_right)
    public void postEvaluation() {
        // Checked before the text, so when both are missing the user sees the grade prompt first.
        if (zan_num == -1) {
            ToastUtil.toastShortNegative("请选择评价等级");
            return;
        }
        String content = et_evaluation.getText().toString();
        if (TextUtil.isEmpty(content)) {
            ToastUtil.toastShortNegative("请输入评价内容");
            return;
        }
        // The grade travels as a string, e.g. zan_num 2 becomes "2". bindToLifecycle ends the
        // subscription along with the activity's lifecycle.
        StoreRequest.postEvaluation(this, order_id, content, zan_num + "")
                .compose(DoTransform.applyScheduler(this, true))
                .compose(this.<BaseEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity data) {
                        ToastUtil.toastShortPositive(data.getMsg());
                        // The event is posted before finish(), so listeners receive it while this
                        // screen is still open.
                        YEventBuses.post(new YEventBuses.Event("yipingjia"));
                        PostEvaluationActivity.this.finish();
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtil.toastShortNegative(error);
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_post_evaluation;
    }

    @Override
    public String initTitle() {
        // Returns null; initUI sets the title itself through setToolTitle.
        return null;
    }
}
