/*
 * Shows one past booking passed in under the "data" extra. initData() copies the shop, service,
 * seat and time values from the HistoryEntity.AppointBean into the bound views. The click handlers
 * reuse that same bean to dial the shop or its service line, or to open the store rating screen.
 * The bean is the only state, so it must arrive with its agent, project, seat and account parts
 * present.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.HistoryEntity;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;

/**
 * 预约详情
 */

public class BookingDetailsActivity extends BaseCompatActivity {
    @Override
    public int getLayout() {
        return R.layout.activity_booking_details;
    }

    @BindView(R.id.civ_head)
    SimpleDraweeView civ_head;
    @BindView(R.id.tv_shopName)
    TextView tv_shopName;
    /**
     * Bound from the view with id iv_address.
     */
    @BindView(R.id.iv_address)
    TextView tv_address;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_seat)
    TextView tv_seat;
    @BindView(R.id.tv_start_time)
    TextView tv_start;
    @BindView(R.id.tv_end_time)
    TextView tv_end;
    @BindView(R.id.tv_fukuang_time)
    TextView tv_fukuang;
    @BindView(R.id.tv_evaluation)
    TextView tv_evaluation;

    HistoryEntity.AppointBean appointBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(false);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }


    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {


    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initData() {
        // Expects a Serializable AppointBean; each getter chain below reads its nested parts
        // directly.
        appointBean = (HistoryEntity.AppointBean) getIntent().getSerializableExtra("data");
        civ_head.setImageURI(UrlConst.baseUrl() + appointBean.getAgent().getHeadimg());
        tv_shopName.setText(appointBean.getAgent().getName());
        tv_address.setText(appointBean.getAgent().getAddress());
        tv_type.setText(appointBean.getHair_project().getName());
        tv_seat.setText(appointBean.getSeat().getName());
        // Start and end are joined with "~", so start A and end B show as "A~B".
        tv_time.setText(appointBean.getStart_time() + "~" + appointBean.getEnd_time());
        tv_start.setText(appointBean.getCheck_start_time());
        tv_end.setText(appointBean.getCheck_end_time());
        tv_fukuang.setText(appointBean.getServer_account().getPay_time());
        // A comment_store of "1" hides the rating button, and any other value shows it. The value
        // must not be null, since equals() is called on it.
        if (appointBean.getComment_store().equals("1")) {
            tv_evaluation.setVisibility(View.GONE);
        } else {
            tv_evaluation.setVisibility(View.VISIBLE);

        }
    }

    @OnClick(R.id.iv_phone)
    public void phone() {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + appointBean.getAgent().getPhone());
        intent.setData(data);
        startActivity(intent);
    }

    @OnClick(R.id.tv_service)
    public void service() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + appointBean.getAgent().getKefu_tell());
        intent.setData(data);
        startActivity(intent);

    }
    /**
     * Passes the same bean on to EvaluationStoreActivity and closes this screen, so going back
     * from the rating screen skips this page.
     */
    @OnClick(R.id.tv_evaluation)
    public void evaluation() {
        /**点击评价 */
        Intent intent = new Intent(this, EvaluationStoreActivity.class);
        intent.putExtra("data", appointBean);
        startActivity(intent);
        finish();

    }

}
