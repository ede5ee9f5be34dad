/*
 * Shows an order-confirmation screen and turns it into a placed, paid order. A draft order is
 * loaded from the server, from the cart when type is 1 or as a direct purchase for types 2, 5 and
 * 6. Each goods row gets an address header (first row only) plus delivery, coupon, points and note
 * controls. Per-row state lives in the arrays xiaoji, shiyongjifen, agent_ids and beizhu, indexed
 * by adapter position and rebuilt on every load. Ticking points or choosing a coupon rewrites one
 * row's subtotal and the shared jifen balance, and handle() re-sums every row into the footer.
 * Tapping the total checks that every row has a delivery agent, then addOrder posts the rows as
 * JSON, fetches payment parameters and hands off to Alipay on a worker thread or to the WeChat
 * SDK; Alipay's result returns through mHandler.
 */
package com.sylara.xlh.business.activitys.store;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylara.xlh.R;
import com.sylara.xlh.alipay.AuthResult;
import com.sylara.xlh.alipay.PayResult;
import com.sylara.xlh.business.dialogs.CouponDialog;
import com.sylara.xlh.business.dialogs.DistributionDialog;
import com.sylara.xlh.business.dialogs.InputDialog;
import com.sylara.xlh.business.dialogs.PayDialog;
import com.sylara.xlh.business.entities.ConfirmOrderEntity;
import com.sylara.xlh.business.entities.CouponEntity;
import com.sylara.xlh.business.entities.PayEntity;
import com.sylara.xlh.business.entities.StoreGetPay;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends BaseCompatActivity implements OnRefreshListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Binds each row; its click and tick closures capture the row position and use it to index the
     * parallel arrays below.
     */
    BaseAdapter<ConfirmOrderEntity.OrderBean.PStatusArrayBean> baseAdapter;
    /**
     * Rows shown by the adapter, replaced wholesale on each load at the same moment the per-row
     * arrays are resized to its length.
     */
    ArrayList<ConfirmOrderEntity.OrderBean.PStatusArrayBean> data = new ArrayList<>();
    /**
     * Coupons handed to CouponDialog; getCoupon replaces its contents on every initial load and
     * refresh.
     */
    ArrayList<CouponEntity.Data> couponList = new ArrayList<>();
    @BindView(R.id.tv_total_jifeng)
    TextView tv_total_jifeng;
    @BindView(R.id.tv_totalPrice)
    TextView tv_total_price;
    /**
     * Unspent points balance: seeded from getPay_points on load, lowered when a row spends points
     * and raised again when the row is unticked.
     */
    int jifen = 0;
    /**
     * Points counted by the most recent tick; reset to 0 on load. The footer's "used" figure comes
     * from summing shiyongjifen, not from this field.
     */
    int yjifen = 0;
    /**
     * Points per yuan, from getPoint_rate. It divides the balance to get a yuan credit and
     * multiplies a price to get a point count.
     */
    int rate = 0;
    /**
     * Server's order total, shown in the footer until the first handle() call replaces it with the
     * sum of xiaoji.
     */
    float sum_jier = 0;
    /**
     * Per-row payable subtotal after coupon and points. It starts at each row's getTotal_price and
     * is summed by handle() into the footer.
     */
    Float[] xiaoji;
    /**
     * Points spent by each row, initialised to 0, summed into the footer and sent as integral in
     * addOrder.
     */
    Integer[] shiyongjifen;
    /**
     * Delivery agent chosen per row. Entries stay null until DistributionDialog sets them, and
     * fukuang will not proceed while any entry is empty.
     */
    String[] agent_ids;
    /**
     * Buyer note per row, initialised to "" so addOrder always has a value to send as user_note.
     */
    String[] beizhu;
    /**
     * h_jifen and h_yjifen hold one snapshot shared by every row, taken at the most recent tick.
     */
    int h_jifen = 0;
    int h_yjifen = 0;
    Intent intent;
    /**
     * Latest load response. The first row reads the shipping address from it, and addOrder reads
     * the address id from it.
     */
    ConfirmOrderEntity confirmOrderEntity;
    /**
     * Checkout mode read from the intent. Type 5 hides the coupon row, and type 6 also hides
     * points and always pays through weixin.
     */
    int type = 1;
    String coupon_id = "";
    /**
     * These intent extras are passed unchanged to lijibuy; they stay "" on the cart path.
     */
    String goods_id = "";
    String goods_num = "";
    String item_id = "";
    String sale_id = "";
    String work_id = "";
    /**
     * Defaults to "0", so non-group direct purchases still send a value.
     */
    String pink_id = "0";
    /**
     * Alipay parameter string written in addOrder and read by the worker thread started in payV2.
     */
    public static String orderInfo = "";
    /**
     * jiner and dyJiner are filled from the pay response and forwarded to TradeSuccessActivity, or
     * saved in SPUtil before a WeChat hand-off.
     */
    String jiner = "";
    String dyJiner = "";
    String order_all_id = "";
    /**
     * These values tag messages for mHandler. payV2 is the only sender in this class, and it
     * always uses SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2 in payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Log.i("mylog", "dddddd"+resultStatus);
                    // A status of "9000" is treated as paid: "pay" and "store_join_goods" are
                    // posted and TradeSuccessActivity opens with type 2 and the amounts. Any other
                    // status also posts "pay" and opens StoreOrderActivity. Because
                    // onEventMainThread finishes this screen on "pay", it closes in both cases.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.toastShortPositive("支付成功");
                        YEventBuses.post(new YEventBuses.Event("pay"));
                        YEventBuses.post(new YEventBuses.Event("store_join_goods"));
                        Intent intent = new Intent(ConfirmOrderActivity.this, TradeSuccessActivity.class);
                        intent.putExtra("type",2);
                        intent.putExtra("jiner",jiner);
                        intent.putExtra("jifen",dyJiner);
                        startActivity(intent);
                        Log.i("mylog","支付成功");
                    } else {
                        ToastUtil.toastShortNegative("支付失败");
                        YEventBuses.post(new YEventBuses.Event("pay"));
                        Intent intent = new Intent(ConfirmOrderActivity.this,StoreOrderActivity.class);
                        startActivity(intent);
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
                        ToastUtil.toastShortNegative("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.toastShortNegative("授权失败" +
                                String.format("authCode:%s", authResult.getAuthCode()));

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public String initTitle() {
        return "确认订单";
    }

    /**
     * Sets up pull-to-refresh with load-more switched off, a vertical list and the row adapter.
     * Rows stay empty until initData's request fills data.
     */
    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter = new BaseAdapter<ConfirmOrderEntity.OrderBean.PStatusArrayBean>(this, data) {
            @Override
            protected void getView(BaseViewHolder holder, ConfirmOrderEntity.OrderBean.PStatusArrayBean entity, int position) {
                // Only the first row shows the address header; every other row hides it so the
                // address appears once.
                if (position == 0) {
                    holder.setVisibility(R.id.constrantLayout, View.VISIBLE);
                    TextView shopName = holder.getView(R.id.tv_shopName);
                    TextView phone = holder.getView(R.id.tv_phone);
                    TextView address = holder.getView(R.id.tv_address);
                    // An empty address id means no address is set. The header then invites
                    // choosing one and opens AddressActivity, and the screen reloads when an
                    // "add_address" event arrives.
                    if (TextUtil.isEmpty(confirmOrderEntity.getAddress().getAddress_id())) {
                        shopName.setText("选择收货地址");
                        address.setVisibility(View.GONE);
                        phone.setText("");
                        holder.setOnClickListener(R.id.constrantLayout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ConfirmOrderActivity.this, AddressActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        shopName.setText(confirmOrderEntity.getAddress().getConsignee());
                        phone.setText(confirmOrderEntity.getAddress().getMobile());
                        phone.setCompoundDrawables(null, null, null, null);
                        // Province, city, district and street are joined with no separator.
                        address.setText(confirmOrderEntity.getAddress().getProvince().getName() + confirmOrderEntity.getAddress().getCity().getName() + confirmOrderEntity.getAddress().getDistrict().getName() + confirmOrderEntity.getAddress().getAddress());
                        address.setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.setVisibility(R.id.constrantLayout, View.GONE);
                }
                CustomRoundAngleImageView goodImg = holder.getView(R.id.iv_good_img);
                ImageHelper.display(ConfirmOrderActivity.this, goodImg, UrlConst.baseUrl() + entity.getOriginal_img());
                holder.setText(R.id.tv_name, entity.getGoods_name());
                // Types 5 and 6 show the raw spec field; other types show getSpec_key_name.
                if (type == 5 || type == 6) {
                    holder.setText(R.id.tv_model, entity.spec);
                } else {
                    holder.setText(R.id.tv_model, entity.getSpec_key_name());
                }
                holder.setText(R.id.tv_jian_num, "共" + entity.getGoods_num() + "件商品，小计：");
                holder.setText(R.id.tv_place, "￥" + entity.getGoods_price());
                holder.setText(R.id.tv_totalNum, "x" + entity.getGoods_num());
                // Row price before any discount. Every points and coupon calculation below
                // subtracts couponMoney from this value, never from xiaoji.
                float totalPrice = entity.getTotal_price();
                TextView tv_peisong = holder.getView(R.id.tv_peisong);//配送方式
                TextView tv_hint_jifeng = holder.getView(R.id.tv_hint_jifeng);//米币限制文字
                CheckBox cb_jifeng = holder.getView(R.id.cb_user_jifeng);//使用积分勾选
                // The previous binding's listener is detached first, so restoring this row's tick
                // state touches no balance or subtotal.
                cb_jifeng.setOnCheckedChangeListener(null);
                // Rebinding shows the stored selected flag, so a recycled view reflects this row
                // rather than the previous one.
                cb_jifeng.setChecked(entity.isSelect());
                // Only unticked rows clear the hint here; ticked rows keep the text set when
                // points were applied.
                if (!entity.isSelect()) {
                    tv_hint_jifeng.setText("");
                }
                TextView tv_xiaoji = holder.getView(R.id.tv_xiaoji);//小计
                // The subtotal is always read from xiaoji, so a rebind shows the value left by
                // earlier ticks and coupon choices.
                tv_xiaoji.setText("￥" + String.format("%.2f", xiaoji[position]));
                cb_jifeng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The credit keeps fractions of a yuan: with jifen 250 and rate 100 it is
                        // 2.5. rate is only set when a load succeeds.
                        float cbMi = (float) jifen / rate;
                        // Ticking with a zero balance does nothing: the entity stays unselected
                        // and no totals change.
                        if (isChecked) {
                            if (jifen > 0) {
                                // Snapshot taken before spending; the coupon path's untick branch
                                // restores from it.
                                h_jifen = jifen;
                                h_yjifen = yjifen;
                                // Case one: the whole balance fits under the price left after the
                                // coupon, so every point is spent and the balance drops to 0. With
                                // totalPrice 10, couponMoney 3, jifen 250 and rate 100, cbMi is 2.5,
                                // the subtotal becomes 4.50 and shiyongjifen[position] becomes
                                // 250.
                                if (totalPrice - entity.couponMoney >= cbMi) {
                                    float a = totalPrice - entity.couponMoney - cbMi;
                                    tv_xiaoji.setText("￥" + String.format("%.2f", a));
                                    xiaoji[position] = a;
                                    shiyongjifen[position] = jifen;
                                    tv_hint_jifeng.setText("已用" + jifen + "米币抵用" + cbMi + "元");
                                    yjifen = jifen;
                                    jifen = 0;
                                } else if (totalPrice - entity.couponMoney <= 0) {
                                    tv_xiaoji.setText("￥0");
                                    tv_hint_jifeng.setText("已用0米币抵用0元");
                                } else {
                                    // The balance is worth more than the remaining price, so only
                                    // enough points to cover it are spent, rounding up. With
                                    // totalPrice 10, couponMoney 3, rate 100 and jifen 1000, yjf
                                    // is ceil(700) = 700, the subtotal becomes 0 and jifen drops
                                    // to 300.
                                    int yjf = (int) Math.ceil((totalPrice - entity.couponMoney) * rate);
                                    // Keeps at least one point charged whenever this branch runs.
                                    if (yjf == 0) {
                                        yjf = 1;
                                    }
                                    jifen = jifen - yjf;
                                    yjifen = yjf;
                                    tv_xiaoji.setText("￥0");
                                    xiaoji[position] = 0f;
                                    shiyongjifen[position] = yjf;
                                    tv_hint_jifeng.setText("已用" + yjf + "米币抵用" + (totalPrice - entity.couponMoney) + "元");
                                }
                                // The selected flag is what the untick branch checks, so it must
                                // be set before the box can be unticked.
                                entity.setSelect(true);
                                handle();
                            }
                        } else {
                            // Only rows that actually applied points are reversed. Exactly the
                            // row's spent points go back to jifen, e.g. 250 spent with jifen 0
                            // leaves jifen 250. The subtotal returns to price minus coupon.
                            if (entity.isSelect()) {
                                jifen = jifen + shiyongjifen[position];
                                yjifen = h_yjifen;
                                tv_hint_jifeng.setText("");
                                // A coupon worth more than the price leaves a negative remainder,
                                // which is shown and stored as 0.
                                if (totalPrice - entity.couponMoney < 0) {
                                    tv_xiaoji.setText("￥0");
                                    xiaoji[position] = 0f;
                                } else {
                                    tv_xiaoji.setText("￥" + String.format("%.2f", (totalPrice - entity.couponMoney)));
                                    xiaoji[position] = totalPrice - entity.couponMoney;
                                }
                                shiyongjifen[position] = 0;
                                handle();
                                entity.setSelect(false);
                            }
                        }
                    }
                });
                // couponMoney is the discount actually applied, which the coupon callback caps at
                // the subtotal available.
                if (entity.couponMoney == 0) {
                    holder.setText(R.id.tv_coupon, "不使用");
                } else {
                    holder.setText(R.id.tv_coupon, "-¥" + entity.couponMoney);
                }

                // Type 5 hides the coupon row; type 6 also hides the points row and the footer
                // points text.
                if (type == 5) {
                    holder.getView(R.id.ll_coupon).setVisibility(View.GONE);
                    holder.getView(R.id.view_line5).setVisibility(View.GONE);
                }
                if (type == 6) {
                    tv_total_jifeng.setVisibility(View.GONE);
                    holder.getView(R.id.ll_coupon).setVisibility(View.GONE);
                    holder.getView(R.id.view_line5).setVisibility(View.GONE);
                    holder.getView(R.id.ll_jifeng).setVisibility(View.GONE);
                    holder.getView(R.id.view_line2).setVisibility(View.GONE);
                }
                //选择优惠券
                holder.setOnClickListener(R.id.ll_coupon, new View.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onClick(View v) {
                        // The dialog receives the row's current coupon id and undiscounted price
                        // along with the shared coupon list.
                        CouponDialog couponDialog = new CouponDialog(ConfirmOrderActivity.this, couponList, entity.coupon_id, entity.getTotal_price());
                        couponDialog.setOnSelectItem(new CouponDialog.select() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void select(float source, int new_coupon_id, int po) {
                                // A source of 0 means no coupon: the old discount is added back to
                                // the subtotal and cleared.
                                if (source == 0) {
                                    holder.setText(R.id.tv_coupon, "不使用");
                                    xiaoji[position] = xiaoji[position] + entity.couponMoney;
                                    entity.couponMoney = source;
                                } else {
                                    // The old discount is added back before the new one applies,
                                    // and the new one is capped at that subtotal. For example,
                                    // xiaoji 4.5 with an old 3 coupon becomes 7.5; a 10 coupon
                                    // then sets couponMoney 7.5 and xiaoji 0, while a 5 coupon
                                    // leaves xiaoji 2.5. The label still shows the coupon's face
                                    // value.
                                    xiaoji[position] = xiaoji[position] + entity.couponMoney;
                                    if (xiaoji[position] < source) {
                                        entity.couponMoney = xiaoji[position];
                                        xiaoji[position] = 0f;
                                    } else {
                                        xiaoji[position] = xiaoji[position] - source;
                                        entity.couponMoney = source;
                                    }
                                    holder.setText(R.id.tv_coupon, "-¥" + source);
                                }
                                entity.coupon_id = new_coupon_id;
                                tv_xiaoji.setText("￥" + String.format("%.2f", xiaoji[position]));
                                // This returns the row's earlier points, then repeats the tick
                                // logic against the new couponMoney. It only recomputes while the
                                // box is ticked and jifen is above 0.
                                jifen = jifen + shiyongjifen[position];
                                shiyongjifen[position] = 0;
                                float cbMi = (float) jifen / rate;
                                if (cb_jifeng.isChecked()) {
                                    if (jifen > 0) {
                                        h_jifen = jifen;
                                        h_yjifen = yjifen;
                                        // These are the same three cases as the tick listener, now
                                        // measured against the updated couponMoney and the balance
                                        // after the row's points were returned.
                                        if (totalPrice - entity.couponMoney >= cbMi) {
                                            float a = totalPrice - entity.couponMoney - cbMi;
                                            tv_xiaoji.setText("￥" + String.format("%.2f", a));
                                            xiaoji[position] = a;
                                            shiyongjifen[position] = jifen;
                                            tv_hint_jifeng.setText("已用" + jifen + "米币抵用" + cbMi + "元");
                                            yjifen = jifen;
                                            jifen = 0;
                                        } else if (totalPrice - entity.couponMoney <= 0) {
                                            tv_xiaoji.setText("￥0");
                                            tv_hint_jifeng.setText("已用0米币抵用0元");
                                        } else {
                                            int yjf = (int) Math.ceil((totalPrice - entity.couponMoney) * rate);
                                            if (yjf == 0) {
                                                yjf = 1;
                                            }
                                            jifen = jifen - yjf;
                                            yjifen = yjf;
                                            tv_xiaoji.setText("￥0");
                                            xiaoji[position] = 0f;
                                            shiyongjifen[position] = yjf;
                                            tv_hint_jifeng.setText("已用" + yjf + "米币抵用" + (totalPrice - entity.couponMoney) + "元");
                                        }
                                        entity.setSelect(true);
                                        handle();
                                    }
                                } else {
                                    // The box is unticked but the row was marked selected, so both
                                    // counters are restored from the snapshot and the subtotal
                                    // goes back to price minus coupon.
                                    if (entity.isSelect()) {
                                        jifen = h_jifen;
                                        yjifen = h_yjifen;
                                        tv_hint_jifeng.setText("");
                                        if (totalPrice - entity.couponMoney < 0) {
                                            tv_xiaoji.setText("￥0");
                                            xiaoji[position] = 0f;
                                        } else {
                                            tv_xiaoji.setText("￥" + String.format("%.2f", (totalPrice - entity.couponMoney)));
                                            xiaoji[position] = totalPrice - entity.couponMoney;
                                        }
                                        shiyongjifen[position] = 0;
                                        handle();
                                        entity.setSelect(false);
                                    }
                                }
                                // Runs unconditionally, so the footer reflects the coupon change
                                // even when points were not involved.
                                handle();
                                couponDialog.dismiss();
                            }
                        });
                        couponDialog.show();
                    }
                });
                //配送方式
                holder.setOnClickListener(R.id.ll_peisong, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog lists this row's delivery options.
                        DistributionDialog distributionDialog = new DistributionDialog(ConfirmOrderActivity.this, (ArrayList<ConfirmOrderEntity.OrderBean.PStatusArrayBean.DeliveriesBean>) entity.getDeliveries());
                        distributionDialog.setOnSelectItem(new DistributionDialog.select() {
                            @Override
                            public void select(String s, String agent_id, int ppp) {
                                // Flags only the chosen index, so the dialog can show that option
                                // as selected when reopened.
                                for (int i = 0; i < entity.getDeliveries().size(); i++) {
                                    if (i == ppp) {
                                        entity.getDeliveries().get(i).setFlag(true);
                                    } else {
                                        entity.getDeliveries().get(i).setFlag(false);
                                    }
                                }
                                holder.setText(R.id.tv_peisong, s);
                                // The agent id recorded here is what fukuang checks and addOrder
                                // sends.
                                agent_ids[position] = agent_id;
                            }
                        });
                        distributionDialog.show();
                    }
                });
                //备注
                holder.setOnClickListener(R.id.ll_beizhu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputDialog inputDialog = new InputDialog(ConfirmOrderActivity.this);
                        inputDialog.setOnInputListener(new InputDialog.OnInputListener() {
                            @Override
                            public void beizhu(String beizhuStr) {
                                // The note is stored by row position and sent as user_note.
                                beizhu[position] = beizhuStr;
                                holder.setText(R.id.tv_beizhu, beizhuStr);
                            }
                        });
                        inputDialog.show();
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_confirm_order;
            }
        };
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);
    }

    /**
     * Fetches the user's coupon list, passing 1 to the request. Success replaces couponList;
     * failure keeps the old list and shows the message. bindToLifecycle ends the subscription with
     * the activity.
     */
    public void getCoupon(boolean isShowLoading) {
        StoreRequest.mycoupon(this, 1).compose(DoTransform.applyScheduler(this, isShowLoading))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<CouponEntity>(this) {
                    @Override
                    protected void onSuccess(CouponEntity couponEntity) {
                        couponList.clear();
                        couponList.addAll(couponEntity.data);
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                    }
                });
    }

    /**
     * Re-sums spent points and subtotals across all rows and rewrites the footer, showing jifen as
     * the remaining balance. Subtotals 4.5 and 7 give "￥11.50". The arrays must already be sized
     * by a load.
     */
    public void handle() {
        int yusejifen = 0;
        for (int i = 0; i < shiyongjifen.length; i++) {
            yusejifen += shiyongjifen[i];
        }
        tv_total_jifeng.setText("可用" + jifen + "米币,已用" + yusejifen + "米币");
        float sum = 0;
        for (int i = 0; i < xiaoji.length; i++) {
            sum += xiaoji[i];
        }
        tv_total_price.setText("￥" + String.format("%.2f", sum));
    }

    /**
     * Coupons load first without a spinner. The type extra defaults to 1, and each direct-purchase
     * type reads its own extras before calling lijibuy. Any other type loads no order.
     */
    @Override
    public void initData() {
        getCoupon(false);
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {//购物车
            getData();
        } else if (type == 2) {//立即购物
            goods_id = getIntent().getStringExtra("goods_id");
            goods_num = getIntent().getStringExtra("goods_num");
            item_id = getIntent().getStringExtra("item_id");
            lijibuy();
        } else if (type == 5) {//砍价商品立即购买
            goods_id = getIntent().getStringExtra("goods_id");
            goods_num = getIntent().getStringExtra("goods_num");
            item_id = getIntent().getStringExtra("item_id");
            sale_id = getIntent().getStringExtra("sale_id");
            lijibuy();
        } else if (type == 6) {//拼团商品立即购买
            goods_id = getIntent().getStringExtra("goods_id");
            goods_num = getIntent().getStringExtra("goods_num");
            item_id = getIntent().getStringExtra("item_id");
            work_id = getIntent().getStringExtra("work_id");
            pink_id = getIntent().getStringExtra("pink_id");
            lijibuy();
        }
    }

    /**
     * Loads the cart checkout. A successful response rebuilds every per-row array to match the new
     * rows and resets the points state. A failure only stops the refresh spinner and shows the
     * message.
     */
    public void getData() {
        StoreRequest.confirmOrder(this).compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<ConfirmOrderEntity>(this) {
                    @Override
                    protected void onSuccess(ConfirmOrderEntity confirmOrderEntity) {
                        // An isPass of "0" shows the server message and finishes the activity.
                        if (confirmOrderEntity.getOrder().isPass().equals("0")) {
                            ToastUtil.toastLongNegative(confirmOrderEntity.getOrder().getMsg());
                            finish();
                        }
                        data.clear();
                        data.addAll(confirmOrderEntity.getOrder().getPStatusArray());
                        // Fresh arrays discard earlier points, notes and delivery choices, so
                        // indexes always match the new row list.
                        xiaoji = new Float[data.size()];
                        shiyongjifen = new Integer[data.size()];
                        for (int i = 0; i < shiyongjifen.length; i++) {
                            shiyongjifen[i] = 0;
                        }
                        agent_ids = new String[data.size()];
                        beizhu = new String[data.size()];
                        for (int i = 0; i < beizhu.length; i++) {
                            beizhu[i] = "";
                        }
                        for (int i = 0; i < data.size(); i++) {
                            xiaoji[i] = data.get(i).getTotal_price();
                        }
                        ConfirmOrderActivity.this.confirmOrderEntity = confirmOrderEntity;
                        // The list is set after the arrays are ready because binding reads
                        // xiaoji[position].
                        baseAdapter.setList(data);
                        jifen = confirmOrderEntity.getPay_points();
                        yjifen = 0;
                        rate = confirmOrderEntity.getPoint_rate();
                        sum_jier = confirmOrderEntity.getOrder().getOrder_all_price();
                        tv_total_jifeng.setText("可用" + jifen + "米币,已用" + yjifen + "米币");
                        tv_total_price.setText("￥" + String.format("%.2f", sum_jier));
                        // Both finish calls run on success and failure so a pull-to-refresh
                        // spinner always stops.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String message) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        ToastUtil.toastShortNegative(message);
                    }
                });
    }

    /**
     * Same flow as getData for direct buying. It sends goods, count, item, type and the bargain or
     * group ids, then rebuilds the rows and arrays in the same order.
     */
    public void lijibuy() {
        StoreRequest.lijibuy(this, goods_id, "" + goods_num, item_id, type + "", sale_id, work_id, pink_id).compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<ConfirmOrderEntity>(this) {
                    @Override
                    protected void onSuccess(ConfirmOrderEntity entity) {
                        if (entity.getOrder().isPass().equals("0")) {
                            ToastUtil.toastLongNegative(entity.getOrder().getMsg());
                            finish();
                        }
                        data.clear();
                        data.addAll(entity.getOrder().getPStatusArray());
                        xiaoji = new Float[data.size()];
                        shiyongjifen = new Integer[data.size()];
                        for (int i = 0; i < shiyongjifen.length; i++) {
                            shiyongjifen[i] = 0;
                        }
                        agent_ids = new String[data.size()];
                        beizhu = new String[data.size()];
                        for (int i = 0; i < beizhu.length; i++) {
                            beizhu[i] = "";
                        }
                        for (int i = 0; i < data.size(); i++) {
                            xiaoji[i] = data.get(i).getTotal_price();
                        }
                        ConfirmOrderActivity.this.confirmOrderEntity = entity;
                        baseAdapter.setList(data);
                        jifen = entity.getPay_points();
                        yjifen = 0;
                        rate = entity.getPoint_rate();
                        sum_jier = entity.getOrder().getOrder_all_price();
                        tv_total_jifeng.setText("可用" + jifen + "米币,已用" + yjifen + "米币");
                        tv_total_price.setText("￥" + String.format("%.2f", sum_jier));
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String message) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        ToastUtil.toastShortNegative(message);
                    }
                });
    }

    /**
     * Pull-to-refresh reloads coupons and the order by type, which resets all per-row choices.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getCoupon(false);
        if (type == 1) {
            getData();
        } else {
            lijibuy();
        }
    }

    /**
     * Checkout: every row needs a delivery agent first. Type 6 goes straight to weixin. A zero
     * total, matched against the footer text "￥0", "￥0.00" or "￥0.000", also skips the dialog;
     * otherwise PayDialog picks the channel, and close does nothing.
     */
    @OnClick(R.id.tv_totalPrice)
    public void fukuang() {
        for (int i = 0; i < agent_ids.length; i++) {
            if (TextUtil.isEmpty(agent_ids[i])) {
                ToastUtil.toastShortNegative("请选择配送方式");
                return;
            }
        }
        if (type == 6 || "6".equals(type)) {
            addOrder("weixin");
        } else {
            String price = tv_total_price.getText().toString();
            if ("￥0".equals(price) || "￥0.00".equals(price) || "￥0.000".equals(price)) {
                addOrder("weixin");
            } else {
                PayDialog payDialog = new PayDialog(this);
                payDialog.setOnItemSelectListener(new PayDialog.OnItemSelectListener() {
                    @Override
                    public void alipay() {
                        addOrder("alipay");
                    }

                    @Override
                    public void weixin() {
                        addOrder("weixin");
                    }

                    @Override
                    public void close() {

                    }
                });
                payDialog.show();
            }
        }
    }

    /**
     * Sends one JSON object per row in list order with its goods, spec, note, points and agent;
     * type 6 sends work_id and pink_id in place of coupon_id. An order_id of -1 shows the server
     * message and stops. Otherwise the order number is exchanged for payment parameters on the
     * chosen channel.
     */
    public void addOrder(String pay) {
        try {
            JSONArray jsonArray = new JSONArray();
            if (type == 6) {
                for (int i = 0; i < data.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", data.get(i).getId());
                    jsonObject.put("work_id", work_id);
                    jsonObject.put("pink_id", pink_id);
                    jsonObject.put("goods_id", data.get(i).getGoods_id());
                    jsonObject.put("goods_num", data.get(i).getGoods_num());
                    jsonObject.put("spec_item_id", data.get(i).getSpec_item_id());

                    jsonObject.put("user_note", beizhu[i]);
                    jsonObject.put("integral", shiyongjifen[i]);
                    jsonObject.put("agent_id", agent_ids[i]);
                    // put(i, ...) writes at index i; since i counts up from 0 this is the same as
                    // appending.
                    jsonArray.put(i, jsonObject);
                }
            } else {
                for (int i = 0; i < data.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", data.get(i).getId());
                    jsonObject.put("coupon_id", data.get(i).coupon_id);
                    jsonObject.put("goods_id", data.get(i).getGoods_id());
                    jsonObject.put("goods_num", data.get(i).getGoods_num());
                    jsonObject.put("spec_item_id", data.get(i).getSpec_item_id());

                    jsonObject.put("user_note", beizhu[i]);
                    jsonObject.put("integral", shiyongjifen[i]);
                    jsonObject.put("agent_id", agent_ids[i]);
                    jsonArray.put(i, jsonObject);
                }
            }
            StoreRequest.addOrder(this, confirmOrderEntity.getAddress().getAddress_id(), type + "", sale_id,
                    jsonArray.toString())
                    .compose(DoTransform.applyScheduler(this, true))
                    .compose(bindToLifecycle())
                    .subscribe(new HttpSubscriber<StoreGetPay>(this) {
                        @Override
                        protected void onSuccess(StoreGetPay storeGetPay) {
                            if (storeGetPay.getOrder_id() == -1) {
                                ToastUtil.toast(storeGetPay.getMsg());
                                return;
                            }
                            StoreRequest.pay(ConfirmOrderActivity.this, storeGetPay.getOrder_no(), pay).compose(DoTransform.applyScheduler(ConfirmOrderActivity.this, true))
                                    .subscribe(new HttpSubscriber<PayEntity>(ConfirmOrderActivity.this) {
                                        @Override
                                        protected void onSuccess(PayEntity payEntity) {
                                            jiner = payEntity.getOrder_info().getOrder_price();
                                            dyJiner = payEntity.getOrder_info().getOrder_all_give_money();
                                            // The branch uses the price from the addOrder
                                            // response. A positive price goes to the payment SDK;
                                            // otherwise success is shown directly and the same
                                            // events are posted as after a paid Alipay order.
                                            if (storeGetPay.getOrder_price() > 0) {
                                                if (pay.equals("alipay")) {
                                                    orderInfo = payEntity.getAli_payment_params();
                                                    payV2(tv_total_jifeng);
                                                } else if (pay.equals("weixin")) {
                                                    // No intent is started on the WeChat path, so the
                                                    // amounts are saved in SPUtil instead of passed as
                                                    // extras.
                                                    SPUtil.put(ConfirmOrderActivity.this, "jiner", jiner);
                                                    SPUtil.put(ConfirmOrderActivity.this, "jifen", dyJiner);
                                                    SPUtil.put(ConfirmOrderActivity.this, "order_id", order_all_id);
                                                    weixiPay(payEntity);
                                                }
                                            } else {
                                                Intent intent = new Intent(ConfirmOrderActivity.this, TradeSuccessActivity.class);
                                                intent.putExtra("jiner", jiner);
                                                intent.putExtra("jifen", dyJiner);
                                                intent.putExtra("type", 2);
                                                startActivity(intent);
                                                YEventBuses.post(new YEventBuses.Event("pay"));
                                                YEventBuses.post(new YEventBuses.Event("store_join_goods"));
                                            }
                                        }

                                        @Override
                                        protected void onFail(String message) {
                                            ToastUtil.toastShortNegative(message);
                                        }
                                    });

                        }

                        @Override
                        protected void onFail(String message) {
                            ToastUtil.toastShortNegative(message);
                        }
                    });
        } catch (JSONException e) {
            // A JSON error is only printed and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Marks pay_type 2 and is_store_tiaozhuang in SPUtil, registers with the WeChat API and sends
     * a PayReq built from the server's parameters. If WeChat is not installed it only shows a
     * toast.
     */
    public void weixiPay(PayEntity payEntity) {
        LogUtil.i("mylog", "weixi_pay" + payEntity.toString());
        SPUtil.put(ConfirmOrderActivity.this, "pay_type", 2);
        SPUtil.put(ConfirmOrderActivity.this, "is_store_tiaozhuang", true);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);
        api.registerApp("WECHAT_APP_ID");
        if (api.isWXAppInstalled()) {
            PayReq request = new PayReq();
            request.appId = payEntity.getWeixin_payment_params().getAppid();
            request.partnerId = payEntity.getWeixin_payment_params().getPartnerid();
            request.prepayId = payEntity.getWeixin_payment_params().getPrepayid();
            // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payments.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = payEntity.getWeixin_payment_params().getNoncestr();
            request.timeStamp = "" + payEntity.getWeixin_payment_params().getTimestamp();
            request.sign = payEntity.getWeixin_payment_params().getSign();
            api.sendReq(request);
        } else {
            ToastUtil.toastShortPositive("请先安装微信");
        }
    }

    /**
     * PayTask.payV2 blocks until the user finishes, so it runs on a new thread. Its result map is
     * posted to mHandler tagged SDK_PAY_FLAG; the true argument asks the SDK to show its loading
     * view.
     */
    public void payV2(View v) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * "add_address" reloads the order by type after 1000 ms, queued on tv_total_jifeng's handler.
     * "pay" closes this screen.
     */
    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        if (event.is("add_address")) {
            tv_total_jifeng.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (type == 1) {
                        getData();
                    } else {
                        lijibuy();
                    }
                }
            }, 1000);
        } else if (event.is("pay")) {
            finish();
        }
    }
}
