/*
 * Shows one appointment and then either sends a start or end request or shows a payment-code
 * image, depending on the status extra. initUI copies status into the field and toggles the views.
 * initData relies on that field: it reads the appointment into data, fills the texts and, for
 * status 2, loads the code image. submit later reads both fields. The button is disabled while a
 * request runs and is re-enabled only on failure, because success closes the screen.
 */
package com.sylara.xlh.business.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.AppointmentEntity;
import com.sylara.xlh.business.requests.AppointmentRequest;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;

import java.io.Serializable;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Observable;

/**
 * One appointment at its shop, opened from "my appointments" with extras "data" (the
 * appointment) and "status": 0 start the work, 1 end it, 2 pay at the shop. Start and end are
 * confirmed with the button; paying shows the QR code the customer scans, the same code
 * MergePaymentsActivity shows for several appointments.
 */
public class StartAppointmentActivity extends BaseCompatActivity {
    @BindView(R.id.tv_shopName)
    TextView tv_shopName;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_seat)
    TextView tv_seat;
    @BindView(R.id.tv_beizhu)
    TextView tv_beizhu;
    @BindView(R.id.tv_orderName)
    TextView tv_orderName;
    @BindView(R.id.iv_paying)
    ImageView iv_pay;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * 0 starts, 1 ends and 2 pays. Any other value behaves exactly like 0 here: same title, same
     * button text, and a start request.
     */
    int status = 0;
    /**
     * Set only in initData; if the extra is not an appointment, the screen finishes and this stays
     * null.
     */
    AppointmentEntity.DataBean.AppointBean data;

    @Override
    public int getLayout() {
        return R.layout.activity_start_appointment;
    }

    @Override
    public String initTitle() {
        // Reads the extra directly, so the title does not depend on initUI having run.
        switch (getIntent().getIntExtra("status", 0)) {
            case 1:
                return "结束工作";
            case 2:
                return "扫码付款";
            default:
                return "开始工作";
        }
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        status = getIntent().getIntExtra("status", 0);
        // Status 2 hides the button, so its text only matters for 0 and 1.
        tv_submit.setText(status == 1 ? "确认结束" : "确认开始");
        tv_submit.setVisibility(status == 2 ? View.GONE : View.VISIBLE);
        iv_pay.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
        tv_orderName.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        Serializable extra = getIntent().getSerializableExtra("data");
        // Only an appointment from the list can be started, ended or paid here.
        if (!(extra instanceof AppointmentEntity.DataBean.AppointBean)) {
            finish();
            return;
        }
        data = (AppointmentEntity.DataBean.AppointBean) extra;
        // The appointment must carry agent, hair project and seat objects, because each is
        // dereferenced directly.
        tv_shopName.setText(data.getAgent().getName());
        tv_time.setText(data.getStart_time() + "~" + data.getEnd_time());
        tv_type.setText("预约项目：" + data.getHair_project().getName());
        tv_seat.setText("座位类型：" + data.getSeat().getName());
        // A null or empty remark hides the remark line instead of showing it blank.
        if (TextUtils.isEmpty(data.getRemark())) {
            tv_beizhu.setVisibility(View.GONE);
        } else {
            tv_beizhu.setText(data.getRemark());
        }
        if (status == 2) {
            tv_orderName.setText("请用户扫码付款");
            // Only this appointment's id is passed as wa_ids; for example, id 15 loads
            // api/appoint/paying_code?device=2&wa_ids=15 under the base URL.
            ImageHelper.display(this, iv_pay, UrlConst.baseUrl() + "api/appoint/paying_code?device=2&wa_ids=" + data.getId());
        }
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        // Status 1 ends the work. Any other status starts it, and in practice that is only 0,
        // since the button is hidden for 2.
        Observable<BaseEntity> request = status == 1
                ? AppointmentRequest.endWork(this, data.getId())
                : AppointmentRequest.startWork(this, data.getId());
        // Disabled before subscribing, so another tap cannot send a duplicate request while this
        // one runs.
        tv_submit.setEnabled(false);
        // bindToLifecycle stops the callbacks from reaching the activity once its lifecycle has
        // moved past the matching event.
        request.compose(DoTransform.<BaseEntity>applyScheduler(this, true))
                .compose(this.<BaseEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        ToastUtil.toastShortPositive(entity.getMsg());
                        // Success closes the screen, so the button is not re-enabled here.
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Re-enabled only on failure, so the user can retry.
                        tv_submit.setEnabled(true);
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }
}
