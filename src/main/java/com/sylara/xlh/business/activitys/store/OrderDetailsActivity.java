/*
 * Shows one store order's details and lets the user act on it according to its state. initData
 * calls getOrderAll, whose success callback turns the server's type_status into the shared fields
 * status, cancel_type, isQRcode and refund_status, fills the header views, and only then hands the
 * order list to the adapter, whose row binding reads those same fields to pick the refund button.
 * The two bottom buttons dispatch on cancel_type to cancel, confirm, delete, evaluate, open
 * group-buy details or start payment. Payment goes through the event bus: the pay button posts
 * "order_details_pay", onEventMainThread receives it and calls pay(orderSn, code), which fetches
 * payment parameters and hands off to Alipay on a worker thread (result returned through mHandler)
 * or to WeChat through IWXAPI.
 */
package com.sylara.xlh.business.activitys.store;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylara.xlh.R;
import com.sylara.xlh.alipay.AuthResult;
import com.sylara.xlh.alipay.PayResult;
import com.sylara.xlh.business.dialogs.PayDialog;
import com.sylara.xlh.business.entities.PayEntity;
import com.sylara.xlh.business.entities.StoreGoodDetailsEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class OrderDetailsActivity extends BaseCompatActivity{

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_syTime)
    TextView tv_syTime;
    @BindView(R.id.tv_hint_pay)
    TextView tv_hint_pay;
    @BindView(R.id.tv_bianhao)
    TextView tv_bianhao;
    @BindView(R.id.tv_createTime)
    TextView tv_createTime;
    @BindView(R.id.tv_payTime)
    TextView tv_payTime;
    @BindView(R.id.tv_fahuoTime)
    TextView tv_fahuoTime;
    @BindView(R.id.tv_makeTime)
    TextView tv_makeTime;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_link)
    TextView tv_link;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.ll_tuikuangTime)
    LinearLayout ll_tuikuangTime;
    @BindView(R.id.ll_payTime)
    LinearLayout ll_payTime;
    @BindView(R.id.ll_fahuoTime)
    LinearLayout ll_fahuoTime;
    @BindView(R.id.ll_makeTime)
    LinearLayout ll_makeTime;
    @BindView(R.id.rl_buttom)
    ConstraintLayout rl_button;

    @BindView(R.id.tv_tuikuangTime)
    TextView tv_tuikuangTime;

    Intent intent;
    StoreGoodDetailsEntity storeGoodDetailsEntity;
    /**
     * Backing list of the adapter; it is filled by addAll in getOrderAll's success callback and
     * then passed to setList.
     */
    ArrayList<StoreGoodDetailsEntity.OrderInfoBean.OrderBean> datas=new ArrayList<>();
    BaseAdapter<StoreGoodDetailsEntity.OrderInfoBean.OrderBean> baseAdapter;
    /**
     * Read from the "type" extra in initUI, with 1 as the default when the extra is absent.
     */
    int type = 0;
    /**
     * Both ids come from the launching intent; getOrderAll replaces null or empty values with ""
     * before the request. cancelOrder uses order_all_id, while confirm, delete, evaluate, pickup
     * code and refund screens use order_id.
     */
    String order_all_id = "";
    String order_id = "";
    /**
     * Order number copied from the response in getOrderAll and sent as orderSn when the pay event
     * arrives.
     */
    String sign_sn = "";
    int status=0;  //0 待付款 1待发货 2待收货 3已完成
    /**
     * Also drives pay(): value 0 starts payment and 2 opens evaluation, while 1 and 3 fall to the
     * default case there and do nothing.
     */
    int cancel_type=0;  //设置底部按钮的状态 0 取消订单 1 待收货 2删除订单 3 拼团详情
    /**
     * Taken from the first order in the response; 6 makes the pay button skip the method dialog
     * and go straight to WeChat.
     */
    int goods_type=0;
    /**
     * Set true when the first order's shipping_code is "ziti" in the "dsh", "dpj" and "ypj"
     * states; it turns the confirm button into a pickup-code button and the completed refund
     * button into a refund-code button.
     */
    boolean isQRcode=false;
    /**
     * Taken from the first order; "0" sends refund taps to AlterationActivity, and any other value
     * sends them to AlterationStatusActivity.
     */
    String refund_status="";
    String image="";


    /**
     * Amount and points from the payment response, set in pay(orderSn, code) before either SDK is
     * called so they are ready for the success screen or for SPUtil.
     */
    String jiner="";
    String  jifen="";
    /**
     * Service number from the order response, dialled by service().
     */
    String phone="";


    @Override
    public int getLayout() {
        return R.layout.activity_store_order_details;
    }

    @Override
    public String initTitle() {
        return "订单详情";
    }


    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // type defaults to 1; the id extras may be null here when missing, which getOrderAll
        // handles.
        type = getIntent().getIntExtra("type", 1);
        order_all_id = getIntent().getStringExtra("order_all_id");
        order_id = getIntent().getStringExtra("order_id");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.view_line, R.dimen._7dp, LinearLayoutManager.VERTICAL));
        // The binding reads activity fields at bind time, not at construction, so rows show the
        // state set by getOrderAll because setList runs after those fields are written.
        baseAdapter = new BaseAdapter<StoreGoodDetailsEntity.OrderInfoBean.OrderBean>(this, datas) {

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_store_order_details;
            }

            @Override
            protected void getView(BaseViewHolder holder, StoreGoodDetailsEntity.OrderInfoBean.OrderBean entity, int position) {
                holder.setText(R.id.tv_shopName, "收件人：" + entity.getConsignee());
                TextView tv_phone = holder.getView(R.id.tv_phone);
                tv_phone.setCompoundDrawables(null, null, null, null);
                // Address is the province, city and district names followed by the street address,
                // joined with no separators.
                holder.setText(R.id.tv_address, "收货地址：" + entity.getProvince().getName() + entity.getCity().getName() + entity.getDistrict().getName() + entity.getAddress());
                CustomRoundAngleImageView imageView = holder.getView(R.id.iv_good_img);
                ImageHelper.display(context, imageView, UrlConst.baseUrl() + entity.getOrder_goods().getOriginal_img());
                holder.setText(R.id.tv_name, entity.getOrder_goods().getGoods_name());
                holder.setText(R.id.tv_model, entity.getOrder_goods().getSpec_key_name());
                holder.setText(R.id.tv_place, "￥" + entity.getOrder_goods().getGoods_price());
                holder.setText(R.id.tv_totalNum, "x" + entity.getOrder_goods().getGoods_num());
                holder.setText(R.id.tv_total_price, "￥" + entity.getTotal_amount());
                // Shipping text is fixed, not taken from the entity.
                holder.setText(R.id.tv_yunfei_price, "包邮");
                holder.setText(R.id.tv_coupon_price, "￥" + entity.getCoupon_price());
                holder.setText(R.id.tv_jifeng_price, "￥" + entity.getIntegral_money());
                holder.setText(R.id.tv_sf_price, "￥" + entity.getOrder_amount());
                holder.setText(R.id.tv_fangjifeng, "返" + entity.getOrder_goods().getGive_integral() + "米币");
                // Rows are recycled, so each bind first makes the refund button visible again and
                // the branches below then hide or relabel it; without this reset a recycled row
                // could keep a hidden button.
                holder.setVisibility(R.id.tv_tuikuang,View.VISIBLE);
                LogUtil.i("mylog","status:"+status);
                // Rows with shipping_code "ziti" get the nearby-store link and a refund button by
                // status: 2 shows the refund label, 3 shows the refund-code label when isQRcode is
                // true or the refund label otherwise, and every other status hides it. For example
                // status 1 with "ziti" hides the button.
                if (entity.getShipping_code().equals("ziti")){
                    holder.setVisibility(R.id.tv_fjmd,View.VISIBLE);
                    holder.setOnClickListener(R.id.tv_fjmd, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(OrderDetailsActivity.this, NearbyStoresActivity.class);
                            // NearbyStoresActivity receives the row's agent_id, so each row links
                            // to its own agent's stores.
                            intent.putExtra("agent_id",entity.getAgent_id());
                            startActivity(intent);
                        }
                    });
                    if (status==2){
                        holder.setVisibility(R.id.tv_tuikuang,View.VISIBLE);
                        holder.setText(R.id.tv_tuikuang,"退款");
                        holder.setOnClickListener(R.id.tv_tuikuang, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (refund_status.equals("0")){
                                    toAlteration(position);
                                }else {
                                    toAlterationStatus();
                                }

                            }
                        });
                    }else if (status==3){
                        holder.setVisibility(R.id.tv_tuikuang,View.VISIBLE);
                        if (isQRcode){
                            holder.setText(R.id.tv_tuikuang,"退款码");
                            holder.setOnClickListener(R.id.tv_tuikuang, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (refund_status.equals("0")){
                                        // Type 2 opens the refund code; cancel() opens the same
                                        // activity with type 1 for the pickup code.
                                        Intent intent=new Intent(OrderDetailsActivity.this,QRcodeActivity.class);
                                        intent.putExtra("type",2);
                                        intent.putExtra("order_id",order_id);
                                        startActivity(intent);
                                    }else {
                                        toAlterationStatus();
                                    }

                                }
                            });
                        }else {
                            holder.setText(R.id.tv_tuikuang,"退款");
                            holder.setOnClickListener(R.id.tv_tuikuang, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (refund_status.equals("0")){
                                        toAlteration(position);
                                    }else {
                                        toAlterationStatus();
                                    }

                                }
                            });
                        }

                    }
                    else {
                         holder.setVisibility(R.id.tv_tuikuang,View.GONE);
                    }
                    LogUtil.i("mylog","自提");
                }else {
                    holder.setVisibility(R.id.tv_fjmd,View.GONE);
                    if (status==0){
                        holder.setVisibility(R.id.tv_tuikuang,View.GONE);
                    }else if (status==1||status==2){
                        holder.setVisibility(R.id.tv_tuikuang,View.VISIBLE);
                        holder.setText(R.id.tv_tuikuang,"退款");
                        holder.setOnClickListener(R.id.tv_tuikuang, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (refund_status.equals("0")){
                                    toAlteration(position);
                                }else {
                                    toAlterationStatus();
                                }

                            }
                        });
                    }else if (status==3){
                        holder.setVisibility(R.id.tv_tuikuang,View.VISIBLE);
                        holder.setText(R.id.tv_tuikuang,"退换");
                        holder.setOnClickListener(R.id.tv_tuikuang, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (refund_status.equals("0")){
                                    toAlteration(position);
                                }else {
                                    toAlterationStatus();
                                }

                            }
                        });
                    }
                    LogUtil.i("mylog","快递包邮");
                }
                //拼团订单隐藏退款按钮
                if (storeGoodDetailsEntity!=null&&storeGoodDetailsEntity.getOrder_info().pink_info!=null&&storeGoodDetailsEntity.getOrder_info().pink_info.goods_type==6){
                    holder.setVisibility(R.id.tv_tuikuang, View.GONE);
                }
            }
        };

        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);
    }

    @Override
    public void initData() {
        getOrderAll();
    }

    public void getOrderAll(){
        // Normalising to "" means the request never carries a null id even when the intent had
        // only one of them.
        if (TextUtil.isEmpty(order_id))order_id="";
        if (TextUtil.isEmpty(order_all_id))order_all_id="";
        LogUtil.i("mylog","order_id"+order_id+"order_all_id"+order_all_id);
        StoreRequest.orderAllInfo(this, order_id, order_all_id)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<StoreGoodDetailsEntity>(this) {
                    @Override
                    protected void onSuccess(StoreGoodDetailsEntity entity) {
                        // Index 0 is read here and in the branches below before the size check
                        // further down, so the response is expected to hold at least one order.
                        refund_status=entity.getOrder_info().getOrder().get(0).getOrder_refund_status();
                        LogUtil.i("mylog","getdata");
                        // Maps type_status to state: empty gives status 0 with cancel_type 0
                        // (cancel and pay buttons), "dfh" gives 1 with the bottom bar hidden,
                        // "dsh" gives 2 with cancel_type 1, and "dpj" or "ypj" give 3 with
                        // cancel_type 2. "tkcg" gives 3 and shows the refund time, "xtqx" changes
                        // nothing, and "zqx" leaves status at 0 but hides both buttons.
                        String type_status=entity.getOrder_info().getType_status();
                        if (TextUtils.isEmpty(type_status)){
                            status=0;
                            ll_payTime.setVisibility(View.GONE);
                            ll_fahuoTime.setVisibility(View.GONE);
                            // INVISIBLE keeps the row's space in the layout, unlike GONE used for
                            // the rows above.
                            ll_makeTime.setVisibility(View.INVISIBLE);
                            cancel_type=0;
                        }else if (type_status.equals("dfh")){
                            status=1;
                            tv_payTime.setText(entity.getOrder_info().getOrder().get(0).getPay_time());
                            ll_fahuoTime.setVisibility(View.GONE);
                            ll_makeTime.setVisibility(View.INVISIBLE);
                            rl_button.setVisibility(View.GONE);


                        }else if (type_status.equals("dsh")){
                            status=2;
                            tv_payTime.setText(entity.getOrder_info().getOrder().get(0).getPay_time());
                            tv_fahuoTime.setText(entity.getOrder_info().getOrder().get(0).getShipping_time());
                            ll_makeTime.setVisibility(View.INVISIBLE);
                            // For a "ziti" order the left button opens the pickup code instead of
                            // confirming receipt, and the shipping-time row is hidden.
                            if (entity.getOrder_info().getOrder().get(0).getShipping_code().equals("ziti")){
                                isQRcode=true;
                                tv_cancel.setText("领货码");
                                ll_fahuoTime.setVisibility(View.GONE);
                            }else {
                                isQRcode=false;
                                tv_cancel.setText("确认收货");
                            }

                            tv_pay.setVisibility(View.GONE);
                            cancel_type=1;
                        }else if (type_status.equals("dpj") ||type_status.equals("ypj")){
                            status=3;
                            cancel_type=2;
                            // Same value as type_status; "dpj" keeps the pay button as evaluate,
                            // "ypj" hides it, and both offer delete on the left.
                            if (entity.getOrder_info().getType_status().equals("dpj")){
                                tv_pay.setText("评价");
                                tv_cancel.setText("删除订单");
                            }else {
                                tv_pay.setVisibility(View.GONE);
                                tv_cancel.setText("删除订单");
                            }


                            if (entity.getOrder_info().getOrder().get(0).getShipping_code().equals("ziti")){
                                isQRcode=true;
                            }else {
                                isQRcode=false;
                            }
                            tv_payTime.setText(entity.getOrder_info().getOrder().get(0).getPay_time());
                            tv_fahuoTime.setText(entity.getOrder_info().getOrder().get(0).getShipping_time());
                            tv_makeTime.setText(entity.getOrder_info().getOrder().get(0).getConfirm_time());
                        }else if (type_status.equals("tkcg")){
                            // cancel_type and tv_cancel are not changed in this branch.
                            tv_pay.setVisibility(View.GONE);
                            status=3;
                            ll_tuikuangTime.setVisibility(View.VISIBLE);
                            tv_tuikuangTime.setText(entity.getOrder_info().getOrder().get(0).getRefund_time());


                        }else if (type_status.equals("xtqx")){
                            //系统取消：界面保持不变
                        }else if (type_status.equals("zqx")){
                            // The cancel time is shown in the pay-time view rather than in a
                            // separate row.
                            tv_payTime.setText(entity.getOrder_info().getOrder().get(0).getCancel_time());
                            ll_fahuoTime.setVisibility(View.GONE);
                            ll_makeTime.setVisibility(View.INVISIBLE);
                            tv_pay.setVisibility(View.GONE);
                            tv_cancel.setVisibility(View.GONE);

                        }
                        // These are stored before setList at the end, so row binding and the
                        // refund handlers, which read storeGoodDetailsEntity, see the new
                        // response.
                        phone=entity.getPhone();
                        storeGoodDetailsEntity=entity;
                        sign_sn=entity.getOrder_info().getOrder_sn();
                        if (entity.getOrder_info().getOrder().size()>0){
                            goods_type=entity.getOrder_info().getOrder().get(0).goods_type;
                        }

                        // Runs after the status mapping, so a group-buy order re-shows the bottom
                        // bar even in the "dfh" state and switches the left button to group-buy
                        // details (cancel_type 3) with the pay button hidden.
                        if (entity.getOrder_info().pink_info!=null&&entity.getOrder_info().pink_info.goods_type==6){
                            rl_button.setVisibility(View.VISIBLE);
                            tv_cancel.setVisibility(View.VISIBLE);
                            tv_cancel.setText("拼团详情");
                            cancel_type=3;
                            tv_pay.setVisibility(View.GONE);
                            //拼团状态判断
                            if (entity.getOrder_info().pink_info != null && "1".equals(entity.getOrder_info().pink_info.tag_status)) {
                                tv_status.setText("拼团中");
                                tv_syTime.setText("等待成团");

                            } else if (entity.getOrder_info().pink_info != null && "2".equals(entity.getOrder_info().pink_info.tag_status) && entity.getOrder_info().pink_info.tag_pink_ok == 1) {
                                tv_status.setText("成功中团");
                                tv_syTime.setText("等待卖家发货");

                            } else if (entity.getOrder_info().pink_info != null && "2".equals(entity.getOrder_info().pink_info.tag_status) && entity.getOrder_info().pink_info.tag_pink_ok == 0) {
                                tv_status.setText("未中拼团");
                                tv_syTime.setText("已退款");

                            } else if (entity.getOrder_info().pink_info != null && "3".equals(entity.getOrder_info().pink_info.tag_status)) {
                                tv_status.setText("拼团失败");
                                tv_syTime.setText("拼团失败");

                            }else {
                                tv_status.setText(entity.getOrder_info().getTitle());
                                tv_syTime.setText(entity.getOrder_info().getSubtitle());
                            }


                        }else {
                            tv_status.setText(entity.getOrder_info().getTitle());
                            tv_syTime.setText(entity.getOrder_info().getSubtitle());
                        }

                        tv_bianhao.setText(entity.getOrder_info().getOrder_sn());
                        tv_createTime.setText(entity.getOrder_info().getOrder().get(0).getAdd_time());
                        datas.addAll(entity.getOrder_info().getOrder());
                        // setList receives the same list that addAll just filled.
                        baseAdapter.setList(datas);
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortPositive(msg);
                    }
                });
    }


    @OnClick(R.id.tv_cancel)
    public void cancel(){

        // Each case matches a cancel_type set in getOrderAll; the events posted on success let
        // other screens on the bus react before this one finishes.
        switch (cancel_type){
            case 0:    //未付款取消订单
                // Cancelling uses order_all_id, unlike the other actions here, which use order_id.
                StoreRequest.cancelOrder(this, order_all_id)
                        .compose(DoTransform.applyScheduler(this, true))
                        .compose(bindToLifecycle())
                        .subscribe(new HttpSubscriber<BaseEntity>(this) {
                            @Override
                            protected void onSuccess(BaseEntity entity) {
                                ToastUtil.toastShortPositive(entity.getMsg());
                                YEventBuses.post(new YEventBuses.Event("store_order_cancel"));
                                finish();
                            }

                            @Override
                            protected void onFail(String msg) {
                                ToastUtil.toastShortNegative(msg);

                            }
                        });
                break;
            case 1:    //待收货
                // Confirming receipt opens TradeSuccessActivity with type 1 and closes this
                // screen; a "ziti" order shows the pickup code with type 1 instead and stays open.
                if (!isQRcode){
                    StoreRequest.confirmReceipt(this, order_id)
                            .compose(DoTransform.applyScheduler(this, true))
                            .compose(bindToLifecycle())
                            .subscribe(new HttpSubscriber<BaseEntity>(this) {
                                @Override
                                protected void onSuccess(BaseEntity entity) {
                                    YEventBuses.post(new YEventBuses.Event("querenshouhuo"));
                                    Intent intent = new Intent(OrderDetailsActivity.this, TradeSuccessActivity.class);
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                protected void onFail(String msg) {
                                    ToastUtil.toastShortNegative(msg);

                                }
                            });
                }else {
                    //显示领货码
                    Intent intent=new Intent(this,QRcodeActivity.class);
                    intent.putExtra("order_id",order_id);
                    intent.putExtra("type",1);
                    startActivity(intent);
                }

                break;
            case 2:
                StoreRequest.deleteOrder(this,order_id)
                        .compose(DoTransform.applyScheduler(this, true))
                        .compose(bindToLifecycle())
                        .subscribe(new HttpSubscriber<BaseEntity>(this) {
                            @Override
                            protected void onSuccess(BaseEntity entity) {
                                ToastUtil.toastLongPositive(entity.getMsg());
                                YEventBuses.post(new YEventBuses.Event("delete_cancel"));
                                finish();
                            }

                            @Override
                            protected void onFail(String msg) {
                                ToastUtil.toastShortNegative(msg);

                            }
                        });
                break;
            case 3:
                //拼团详情
                if (storeGoodDetailsEntity!=null){
                    Intent intent=new Intent(this, GroupBookingOrderDetailsActivity.class);
                    intent.putExtra("work_id",storeGoodDetailsEntity.getOrder_info().pink_info.work_id);
                    intent.putExtra("pink_id",storeGoodDetailsEntity.getOrder_info().pink_info.pink_id);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }


    }

    @OnClick(R.id.tv_pay)
    public void pay(){
        // Payment is not started here but posted as "order_details_pay" with "alipay" or "weixin";
        // onEventMainThread in this class receives it and calls pay(sign_sn, code).
        switch (cancel_type){
            case 0:  //未付款
                if(goods_type == 6){ //拼团直接微信支付
                    YEventBuses.post(new YEventBuses.Event("order_details_pay").setParams("weixin"));
                } else {
                    PayDialog payDialog = new PayDialog(this);
                    payDialog.setOnItemSelectListener(new PayDialog.OnItemSelectListener() {
                        @Override
                        public void alipay() {
                            YEventBuses.post(new YEventBuses.Event("order_details_pay").setParams("alipay"));
                        }

                        @Override
                        public void weixin() {
                            YEventBuses.post(new YEventBuses.Event("order_details_pay").setParams("weixin"));
                        }

                        @Override
                        public void close() {

                        }
                    });
                    payDialog.show();
                }
                break;
            // cancel_type 2 covers both "dpj" and "ypj", but the button is only visible for "dpj";
            // the image is the first order's goods image.
            case 2:   //待评价
                Intent intent=new Intent(this,PostEvaluationActivity.class);
                intent.putExtra("order_id",order_id);
                intent.putExtra("image",storeGoodDetailsEntity.getOrder_info().getOrder().get(0).getOrder_goods().getOriginal_img());
                startActivity(intent);
                break;
            default:
                break;
        }



    }

    /**
     * code picks the SDK: "alipay" stores the Alipay parameter string in orderInfo and runs payV2,
     * and any other code goes to weixiPay with the WeChat parameters.
     */
    public void pay(final String orderSn, final String code){
        StoreRequest.pay(this, orderSn, code)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<PayEntity>(this) {
                    @Override
                    protected void onSuccess(PayEntity entity) {
                        jiner=entity.getOrder_info().getOrder_price();
                        jifen=entity.getOrder_info().getOrder_all_give_money();
                        if (code.equals("alipay")){
                            orderInfo = entity.getAli_payment_params();
                            payV2(recyclerView);
                        }else {
                            weixiPay(entity);
                        }

                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);

                    }
                });
    }

    @Override
    public void onEventMainThread(final YEventBuses.Event event) {
        // super runs first so the base activity's own event handling still happens.
        super.onEventMainThread(event);
        if (event.is("order_details_pay")) {
            // Any parameter other than "alipay" is paid with WeChat, so both dialog choices and
            // the group-buy shortcut end up here.
            if (((String) event.getParams(0)).equals("alipay")) {
                pay(sign_sn, "alipay");
            } else {
                pay(sign_sn, "weixin");
            }
            return;
        }else  if (event.is("pay")){
            this.finish();
            return;
        }else  if (event.is("yipingjia")){
            this.finish();
            return;
        }else  if (event.is("yifukuang")){
            this.finish();
            return;
        }else   if (event.is("umeng_push")){
            // A push event only closes this screen when its first parameter equals "8".
            if (event.getParams(0).equals("8")){
                this.finish();
            }
            return;
        }else  if (event.is("revocation")){
            this.finish();
            return;
        }
    }



    // 支付宝
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;
    /**
     * The Handler is created in a field initializer on the main thread, so handleMessage runs
     * there and can update the UI with the result sent from payV2's worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.toastShortPositive("支付成功");
                        YEventBuses.post(new YEventBuses.Event("pay"));
                        Intent intent=new Intent(OrderDetailsActivity.this,TradeSuccessActivity.class);
                        intent.putExtra("type",2);
                        intent.putExtra("jiner",jiner);
                        intent.putExtra("jifen",jifen);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.toastShortNegative("支付失败");
                        YEventBuses.post(new YEventBuses.Event("pay"));
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtil.toastShortNegative(
                                "\"授权成功\\n\" + String.format(\"authCode:%s\", authResult.getAuthCode())");
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.toastShortNegative("授权失败"+
                                String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and the result
     * map comes back to the main thread through mHandler with SDK_PAY_FLAG.
     */
    public void payV2(View v) {

            /*PayTask 需要传入 Activity*/


        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailsActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();


    }

    /**
     * Static, so it is shared by all instances of this activity; pay(orderSn, code) sets it just
     * before payV2's thread reads it.
     */
    public static String orderInfo="";
    /**
     * No result comes back into this class on the WeChat path, so pay_type 2, the amount and the
     * points are saved with SPUtil for later reading once WeChat returns.
     */
    public void weixiPay(PayEntity entity){
        SPUtil.put(this,"pay_type",2);
        SPUtil.put(this,"jiner",jiner);
        SPUtil.put(this,"jifen",jifen);

        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Without WeChat installed no request is sent and the user is told to install it.
        boolean isPaySupported = api.isWXAppInstalled();
        if (isPaySupported) {
            PayReq request = new PayReq();
            request.appId = entity.getWeixin_payment_params().getAppid();
            request.partnerId = entity.getWeixin_payment_params().getPartnerid();
            request.prepayId = entity.getWeixin_payment_params().getPrepayid();
            // "Sign=WXPay" is the fixed package value the WeChat app-pay request expects; the
            // other fields are copied from the server's payment parameters.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = entity.getWeixin_payment_params().getNoncestr();
            // PayReq.timeStamp is a String, so the numeric timestamp is concatenated with "".
            request.timeStamp = entity.getWeixin_payment_params().getTimestamp() + "";
            request.sign = entity.getWeixin_payment_params().getSign();
            api.sendReq(request);

        } else {
            ToastUtil.toastShortPositive("请先安装微信");
        }
    }

    @OnClick(R.id.tv_link)
    public void link(){

    }

    @OnClick(R.id.tv_link)
    public void service(){
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * position indexes storeGoodDetailsEntity's order list, which lines up with adapter positions
     * because datas was filled from that same list.
     */
    public void toAlteration(int position){
        Intent intent = new Intent(this, AlterationActivity.class);
        intent.putExtra("order_id",order_id);
        // The "status" extra carries the refund_status string here, while toAlterationStatus sends
        // the int order status under the same key.
        intent.putExtra("status",refund_status);
        intent.putExtra("image",storeGoodDetailsEntity.getOrder_info().getOrder().get(position).getOrder_goods().getOriginal_img());
        intent.putExtra("title",storeGoodDetailsEntity.getOrder_info().getOrder().get(position).getOrder_goods().getGoods_name());
        intent.putExtra("model",storeGoodDetailsEntity.getOrder_info().getOrder().get(position).getOrder_goods().getSpec_key_name());
        intent.putExtra("jiner",storeGoodDetailsEntity.getOrder_info().getOrder().get(position).getOrder_amount());
        // The row's shipping status is passed as "istuhuang".
        intent.putExtra("istuhuang",storeGoodDetailsEntity.getOrder_info().getOrder().get(position).getShipping_status());
        startActivity(intent);
    }
    /**
     * Sends the order status (0 to 3 from getOrderAll) so the status screen knows which stage the
     * order is in.
     */
    public void toAlterationStatus(){
        Intent intent=new Intent(this,AlterationStatusActivity.class);
        intent.putExtra("order_id",order_id);
        intent.putExtra("status",status);
        startActivity(intent);
    }
}
