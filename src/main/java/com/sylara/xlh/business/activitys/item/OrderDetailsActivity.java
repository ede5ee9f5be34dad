/*
 * Order-detail screen that fills its fields from a single ItemRequest.orderInfo call started in
 * initUI. The order id comes from the intent extra "id" and the token from SPUtil key "token". The
 * order status name chooses between a QR image loaded from the server and a local mosaic image.
 * For two statuses it also hides the usage-time row.
 */
package com.sylara.xlh.business.activitys.item;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.OrderInfoEntity;
import com.sylara.xlh.business.requests.ItemRequest;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;

public class OrderDetailsActivity extends BaseCompatActivity {
    @BindView(R.id.tv_itemName)
    TextView tv_itemName;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.sdv)
    SimpleDraweeView sdv;
    @BindView(R.id.tv_fk_jiner)
    TextView tv_fk_jiner;
    @BindView(R.id.tv_djzj)
    TextView tv_djzj;
    @BindView(R.id.tv_jfdk)
    TextView tv_jfdk;
    @BindView(R.id.tv_fk_time)
    TextView tv_fk_time;
    @BindView(R.id.tv_sy_tiem_hint)
    TextView tv_sy_time_hint;
    @BindView(R.id.tv_sy_time)
    TextView tv_sy_time;
    @BindView(R.id.tv_ddbh)
    TextView tv_ddbh;
    /**
     * Order id, replaced by the "id" extra in initUI; it is sent in the request and appended to
     * the QR image URL as wid.
     */
    String id = "";
    /**
     * Saved token that is appended to the QR image URL; it defaults to "" when nothing is stored.
     */
    String access_token = "";

    @Override
    public int getLayout() {
        return R.layout.activity_order_details;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // getStringExtra returns null when the extra is absent, and that null is then used in both
        // the request and the URL.
        id = getIntent().getStringExtra("id");
        access_token = (String) SPUtil.get(this, "token", "");
        // The request starts from initUI, because initData is left empty.
        getData();
    }

    public void getData() {
        ItemRequest.orderInfo(this, id).compose(DoTransform.applyScheduler(this, true))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpSubscriber<OrderInfoEntity>(this) {
                    @Override
                    protected void onSuccess(OrderInfoEntity entity) {
                        tv_itemName.setText(entity.getData().getTitle());
                        // The city is read through data → agent → city, so every link in that
                        // chain must be present.
                        tv_address.setText(entity.getData().getAgent().getCity().getName());
                        tv_time.setText(entity.getData().getUse_time());
                        // Amounts are shown with a "￥" prefix before the server's value.
                        tv_fk_jiner.setText("￥" + entity.getData().getOrder_amount());
                        tv_djzj.setText("￥" + entity.getData().getTotal_amount());
                        tv_jfdk.setText("￥" + entity.getData().getDikou());
                        tv_fk_time.setText(entity.getData().getPay_time());
                        // The usage-time row repeats use_time, the value already shown in tv_time.
                        tv_sy_time.setText(entity.getData().getUse_time());
                        tv_ddbh.setText(entity.getData().getOrder_sn());
                        // A switch on a null String throws NullPointerException. A status name
                        // matching none of the three cases leaves the image and both time rows
                        // unchanged.
                        switch (entity.getData().getOrder_status_name()) {
                            case "待消费":
                                // For "待消费", the QR image URL is built from baseUrl, the token and
                                // the order id, and the usage-time row is hidden.
                                sdv.setImageURI(UrlConst.baseUrl() + "api/activity/get_order_qr_code?access_token=" + access_token + "&wid=" + id);
                                tv_sy_time.setVisibility(View.GONE);
                                tv_sy_time_hint.setVisibility(View.GONE);
                                break;
                            case "已完成":
                                // "已完成" shows the same QR image but keeps the usage-time row
                                // visible.
                                sdv.setImageURI(UrlConst.baseUrl() + "api/activity/get_order_qr_code?access_token=" + access_token + "&wid=" + id);
                                break;
                            case "已失效":
                                // "已失效" shows the local mosaic image instead of a QR code and
                                // hides the usage-time row.
                                sdv.setImageResource(R.mipmap.mosaic);
                                tv_sy_time.setVisibility(View.GONE);
                                tv_sy_time_hint.setVisibility(View.GONE);
                                break;
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        // A failed request only shows a toast, and the fields keep their layout
                        // defaults.
                        ToastUtil.toastShortNegative(message);
                    }
                });
    }

    @Override
    public String initTitle() {
        return "订单详情";
    }
}
