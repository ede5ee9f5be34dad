/*
 * Shows the after-sales refund status screen for one order. initUI reads order_id from the
 * launching Intent, then initData fetches the refund record through StoreRequest.returnGoods and
 * fills the views. The refund type and status in the response decide which sections show (return
 * address, refund panel, revocation button) and what the button says. Clicking tv_revocation
 * either reopens AlterationActivity with the stored record's goods details or cancels the refund
 * through StoreRequest.cancelRefund. Both paths read fields that getData saves, so they rely on a
 * successful fetch. Clicking tv_link dials the phone number from the response.
 */
package com.sylara.xlh.business.activitys.store;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.RefundEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

public class AlterationStatusActivity extends BaseCompatActivity {

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_syTime)
    TextView tv_syTime;
    @BindView(R.id.tv_shopName)
    TextView tv_shopName;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.sdv)
    SimpleDraweeView sdv;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_model)
    TextView tv_model;
    @BindView(R.id.tv_tuikuangjiner)
    TextView tv_tuikuanjiner;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_bianhao)
    TextView tv_bianhao;
    @BindView(R.id.cl_address)
    ConstraintLayout cl_address;
    @BindView(R.id.ll_tuikuang)
    LinearLayout ll_tuikuang;
    @BindView(R.id.tv_jiner)
    TextView tv_jiner;
    @BindView(R.id.tv_tkfs)
    TextView tv_tkfs;
    @BindView(R.id.tv_revocation)
    TextView tv_revocation;
    @BindView(R.id.cl_status)
    ConstraintLayout cl_status;
    //订单id  状态
    String order_id = "", status = "";
    /**
     * Last successful response; revocation reads the goods and order details from it. It stays
     * null until the first onSuccess.
     */
    RefundEntity refundEntity;
    /**
     * Number passed to the dialer by link(). It is taken from the response's top level, not from
     * the store block, and stays empty until data loads.
     */
    String link_phone = "";
    /**
     * id is what cancelRefund sends; type "1" or "0" picks the branch in onSuccess.
     */
    String type = "", id = "";//退款类型  退款id
    //售后订单的状态
    String order_status = "";

    @Override
    public int getLayout() {
        return R.layout.activity_alteration_status;
    }

    @Override
    public String initTitle() {
        return "退货退款";
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        order_id = getIntent().getStringExtra("order_id");
        status = getIntent().getStringExtra("status");

    }

    @Override
    public void initData() {
        getData();
    }

    public void getData() {
        // bindToLifecycle ties the subscription to this activity, so callbacks stop once it is
        // destroyed. HttpSubscriber routes the result to onSuccess or onFail.
        StoreRequest.returnGoods(AlterationStatusActivity.this, order_id)
                .compose(DoTransform.<RefundEntity>applyScheduler(this, true))
                .compose(this.<RefundEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<RefundEntity>(this) {


                    // View.setBackground(Drawable), used for cl_status below, exists only from API
                    // 16 (Jelly Bean).
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    protected void onSuccess(RefundEntity data) {
                        refundEntity = data;
                        id = data.getInfo().getId();
                        type = data.getInfo().getRefund_type();
                        order_status = data.getInfo().getStatusX();
                        LogUtil.i("mylog", "order_status:" + order_status);
                        // Only the listed type/status pairs change visibility; any other value
                        // leaves the layout's defaults. For example, type "1" with status "1" and
                        // shipping code "ziti" hides the address, the refund panel and the button.
                        if (type.equals("1")) {
//                            退款退货
                            setTitle("退款退货");
                            if (order_status.equals("-1")) {
//                                已关闭的订单  显示重新审核
                                tv_revocation.setText("重新审核");
                                tv_status.setTextColor(getResources().getColor(R.color.white));
                                tv_syTime.setTextColor(getResources().getColor(R.color.white));
                                // A closed record gets a black header with white text; the same
                                // styling is repeated in the refund-only branch.
                                Drawable drawable = getResources().getDrawable(R.drawable.share_tv_bg_black);
                                cl_status.setBackground(drawable);
                                ll_tuikuang.setVisibility(View.GONE);
                                cl_address.setVisibility(View.GONE);
                            } else {
//                                此时是待处理订单或者审核订单或者无操作订单
                                if (order_status.equals("0")) {
//                                此时是待处理状态
                                    cl_address.setVisibility(View.GONE);
                                    ll_tuikuang.setVisibility(View.GONE);
                                } else if (order_status.equals("1")) {
                                    // Self-pickup orders have no return shipment, so the return
                                    // address is shown only for other shipping codes.
                                    if (data.getInfo().getOrder().getShipping_code().equals("ziti")) {
                                        cl_address.setVisibility(View.GONE);
//                                    此时为自提物流  不需要填写物流信息
                                    } else {
                                        cl_address.setVisibility(View.VISIBLE);
                                    }
                                    tv_revocation.setVisibility(View.GONE);
                                    ll_tuikuang.setVisibility(View.GONE);
//                                此时为审核状态
                                } else if (order_status.equals("3")) {
//                                此时为无操作
                                    cl_address.setVisibility(View.GONE);
                                    ll_tuikuang.setVisibility(View.VISIBLE);
                                    tv_revocation.setVisibility(View.GONE);
                                }
                            }
                        } else if (type.equals("0")) {
//                            仅仅退款就无填写物流信息一说
                            setTitle("仅退款");
                            if (order_status.equals("-1")) {
                                ll_tuikuang.setVisibility(View.GONE);
//                                这是关闭会话
                                tv_revocation.setText("重新申请");
                                Drawable drawable = getResources().getDrawable(R.drawable.share_tv_bg_black);
                                cl_status.setBackground(drawable);
                                tv_status.setTextColor(getResources().getColor(R.color.white));
                                tv_syTime.setTextColor(getResources().getColor(R.color.white));
                                LogUtil.i("mylog", "改变字体颜色");
                            } else if (order_status.equals("0")) {
                                ll_tuikuang.setVisibility(View.GONE);
                            } else if (order_status.equals("1")) {
                                ll_tuikuang.setVisibility(View.GONE);
//                                审核订单
                                tv_revocation.setVisibility(View.GONE);
                            } else if (order_status.equals("3")) {
//                                此时为无操作状态
                                cl_address.setVisibility(View.GONE);
                                ll_tuikuang.setVisibility(View.VISIBLE);
                                tv_revocation.setVisibility(View.GONE);
//                                无操作订单不能点击取消申请
                            }
                            // Runs after every refund-only status, so the address block is always
                            // hidden for type "0" whatever the status.
                            cl_address.setVisibility(View.GONE);
                        }
                        // The text fields are filled for every type and status, after visibility
                        // is set. For an order amount of "59.00", both amount views read "￥59.00",
                        // and the refund-method line names the order's payment method.
                        tv_status.setText(data.getInfo().getTitle());
                        tv_syTime.setText(data.getInfo().getSubtitle());
                        tv_shopName.setText("收件人：" + data.getInfo().getStore().getContacts());
                        tv_phone.setText(data.getInfo().getStore().getPhone());
                        tv_address.setText("收货地址：" + data.getInfo().getStore().getAddress());
                        sdv.setImageURI(UrlConst.baseUrl() + data.getInfo().getOrder_goods().getOriginal_img());
                        tv_title.setText(data.getInfo().getOrder_goods().getGoods_name());
                        tv_model.setText(data.getInfo().getOrder_goods().getSpec_key_name());
                        tv_tuikuanjiner.setText("￥" + data.getInfo().getOrder().getOrder_amount());
                        tv_time.setText(data.getInfo().getAdd_time());
                        tv_bianhao.setText(data.getInfo().getOrder_sn());
                        link_phone = data.getPhone();
                        tv_jiner.setText("￥" + data.getInfo().getOrder().getOrder_amount());
                        tv_tkfs.setText("原路返还至" + data.getInfo().getOrder().getPay_name());
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                    }
                });
    }

    @OnClick(R.id.tv_revocation)
    public void revocation() {
        // "-1" is the closed status, for which onSuccess relabels the button as a new application.
        // Every other status cancels the current request.
        if (order_status.equals("-1")) {
//            重新申请
            Intent intent = new Intent(AlterationStatusActivity.this, AlterationActivity.class);
            intent.putExtra("order_id", order_id);
            // Sends the goods details from the loaded record so the application form can show them
            // without another request. shipping_status goes in as "istuhuang".
            intent.putExtra("image", refundEntity.getInfo().getOrder_goods().getOriginal_img());
            intent.putExtra("title", refundEntity.getInfo().getOrder_goods().getGoods_name());
            intent.putExtra("model", refundEntity.getInfo().getOrder_goods().getSpec_key_name());
            intent.putExtra("jiner", refundEntity.getInfo().getOrder().getOrder_amount());
            intent.putExtra("istuhuang", refundEntity.getInfo().getOrder().getShipping_status());
            startActivity(intent);
            // Finishing removes this status page, so Back from the new form does not return to the
            // closed record.
            finish();
        } else {
//            撤销申请
            StoreRequest.cancelRefund(AlterationStatusActivity.this, id)
                    .compose(DoTransform.<BaseEntity>applyScheduler(this, true))
                    .compose(this.<BaseEntity>bindToLifecycle())
                    .subscribe(new HttpSubscriber<BaseEntity>(this) {

                        @Override
                        protected void onSuccess(BaseEntity data) {

                            // The "revocation" event is posted before finish so event-bus
                            // subscribers learn of the cancel while this screen closes.
                            YEventBuses.post(new YEventBuses.Event("revocation"));
                            ToastUtil.toastShortPositive(data.getMsg());
                            finish();
                        }

                        @Override
                        protected void onFail(String message) {
                            ToastUtil.toastShortNegative(message);
                        }
                    });

        }

    }

    @OnClick(R.id.tv_link)
    public void link() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Uri data = Uri.parse("tel:" + link_phone);
        intent.setData(data);
        startActivity(intent);
    }
}
