/*
 * Shows one withdrawal record. initUI reads the id extra, and initData sends MineRequest.detail
 * with it behind a loading dialog. On success the record's fields are copied into the text views
 * and handleStatus sets the status label. A failure only shows a toast and leaves the views as the
 * layout declared them.
 */
package com.sylara.xlh.business.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.WithdrawDetailEntity;
import com.sylara.xlh.business.requests.MineRequest;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;

public class ShowDetailActivity extends BaseCompatActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_tx_jiner)
    TextView tv_txJiner;
    @BindView(R.id.tv_sxf)
    TextView tv_sxf;
    @BindView(R.id.tv_sqTime)
    TextView tv_sqTime;
    @BindView(R.id.tv_jjTime)
    TextView tv_jjTime;
    @BindView(R.id.tv_jjHint)
    TextView tv_jjHint;
    @BindView(R.id.tv_tx_type)
    TextView tv_txType;
    @BindView(R.id.tv_tx_danhao)
    TextView tv_danhao;
    @BindView(R.id.ll_shenqijujie)
    LinearLayout ll_shengqijujie;
    @BindView(R.id.ll_jujieyuanyin)
    LinearLayout ll_jujieyuanyin;

    /**
     * Overwritten in initUI with the intent's id extra, which is null if the caller sent none.
     */
    String id = "";


    @Override
    public int getLayout() {
        return R.layout.activity_show_detail;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initData() {
        getData();
    }

    public void getData(){
        // The true flag shows a blocking dialog while the request runs, and bindToLifecycle stops
        // callbacks once the activity ends.
        MineRequest.detail(this,id).compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<WithdrawDetailEntity>(this) {
                    @Override
                    protected void onSuccess(WithdrawDetailEntity entity) {
                        // Every value is shown as the server sent it, and the money value goes to
                        // both tv_num and tv_txJiner.
                        tv_title.setText(entity.getData().getRemark());
                        tv_num.setText(entity.getData().getMoney());
                        handleStatus(entity.getData().getStatus());
                        tv_txJiner.setText(entity.getData().getMoney());
                        tv_sxf.setText(entity.getData().getTaxfee());
                        tv_sqTime.setText(entity.getData().getCreate_time());
                        tv_jjTime.setText(entity.getData().getRefuse_time());
                        tv_jjHint.setText(entity.getData().getDesc());
                        tv_txType.setText(entity.getData().getType());
                        tv_danhao.setText(entity.getData().getOrder_num());
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                    }
                });
    }

    /**
     * 根据提现状态设置状态文字、颜色和拒绝信息的显示
     */
    public void handleStatus(String status){
        // Integer.valueOf throws NumberFormatException on a null or non-numeric status. A number
        // other than 0, 1, 2 or -1 matches no case and leaves the label unchanged.
        switch (Integer.valueOf(status)){
            case 0:
                tv_status.setText("申请中");
                tv_status.setTextColor(getResources().getColor(R.color.tv_333333));
                // States 0, 1 and 2 hide both ll_shengqijujie and ll_jujieyuanyin.
                ll_shengqijujie.setVisibility(View.GONE);
                ll_jujieyuanyin.setVisibility(View.GONE);
                break;
            case 1:
                tv_status.setText("审核通过");
                tv_status.setTextColor(getResources().getColor(R.color.tv_59c04e));
                ll_shengqijujie.setVisibility(View.GONE);
                ll_jujieyuanyin.setVisibility(View.GONE);
                break;
            case 2:
                tv_status.setText("已发放");
                tv_status.setTextColor(getResources().getColor(R.color.tv_59c04e));
                ll_shengqijujie.setVisibility(View.GONE);
                ll_jujieyuanyin.setVisibility(View.GONE);
                break;
            // -1 sets only the text and colour, so the two layouts keep the visibility the layout
            // file gives them.
            case -1:
                tv_status.setText("审核拒绝");
                tv_status.setTextColor(getResources().getColor(R.color.tv_fb4e44));
                break;
        }
    }


    @Override
    public String initTitle() {
        return "提现详情";
    }
}
