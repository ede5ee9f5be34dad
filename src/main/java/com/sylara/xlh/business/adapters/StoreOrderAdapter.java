/*
 * Binds a list of store orders to a RecyclerView, using one of two row layouts for each order. An
 * order whose type is 1 is shown as a merged row: its goods sit in a nested list, and it has
 * cancel and pay buttons. Every other order is shown as a single-good row, and its type_status
 * code decides which buttons appear and what they do. Button clicks call StoreRequest and then
 * either open another screen or post a YEventBuses event. The adapter never edits its own list
 * after a request; rows change only when setData supplies a new list. Two public helpers, cancle
 * and daoDianCancle, run appointment requests that take confirmation dialogs.
 */
package com.sylara.xlh.business.adapters;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.StartAppointmentActivity;
import com.sylara.xlh.business.activitys.store.OrderDetailsActivity;
import com.sylara.xlh.business.activitys.store.PostEvaluationActivity;
import com.sylara.xlh.business.activitys.store.QRcodeActivity;
import com.sylara.xlh.business.activitys.store.TradeSuccessActivity;
import com.sylara.xlh.business.dialogs.PayDialog;
import com.sylara.xlh.business.entities.PayEntity;
import com.sylara.xlh.business.entities.PublicOrderEntity;
import com.sylara.xlh.business.requests.AppointmentRequest;
import com.sylara.xlh.business.requests.MyAppointmentRequest;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * Each bind reads its order from datas by adapter position, and the click listeners read it again
 * by the same captured position when they fire.
 */
public class StoreOrderAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Used as the context for inflating nested layout managers, dialogs and network calls, and for
     * starting every screen this adapter opens.
     */
    FragmentActivity activity;
    /**
     * View-type constants returned by getItemViewType: merge selects the multi-goods layout and
     * one selects the single-good layout.
     */
    private static final int merge = 1;
    private static final int one = 2;
    /**
     * Created once and never reassigned, so it is never null; setData refills it in place.
     */
    ArrayList<PublicOrderEntity> datas = new ArrayList<>();
    /**
     * Passed as the "status" extra when a single-good row or a good inside a merged row opens
     * order details; a click on the merged row itself does not pass it.
     */
    int status = 0;

    public StoreOrderAdapter(FragmentActivity activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than merge or one would leave view null and hand a null view to
        // BaseViewHolder.
        View view = null;
        switch (viewType) {
            case merge:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_store_merge_order, parent, false);
                break;
            case one:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_store_order, parent, false);
                break;
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Works out the type again from the data instead of reading it from the holder; this gives
        // the same result as long as datas has not changed since the holder was created.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case merge:
                // The nested list gets a new layout manager and a new adapter on every bind, so a
                // recycled row drops the goods it showed before.
                RecyclerView view = (RecyclerView) holder.getView(R.id.recyclerview);
                view.setLayoutManager(new LinearLayoutManager(activity));
                ArrayList<PublicOrderEntity.OrderBean> list = new ArrayList<>();
                // The cast requires the list from getOrder to be an ArrayList at runtime; the
                // empty list created on the line above is simply replaced.
                list = (ArrayList<PublicOrderEntity.OrderBean>) datas.get(position).getOrder();
                BaseAdapter<PublicOrderEntity.OrderBean> goodsAdapter = new BaseAdapter<PublicOrderEntity.OrderBean>(activity, list) {
                    @Override
                    protected int setLayoutId() {
                        return R.layout.recycler_item_shop_bill;
                    }

                    @Override
                    protected void getView(BaseViewHolder holder, PublicOrderEntity.OrderBean item, int index) {
                        CustomRoundAngleImageView view = (CustomRoundAngleImageView) holder.getView(R.id.iv_img);
                        ImageHelper.display(context, view, UrlConst.baseUrl() + item.getOrder_goods().getOriginal_img());
                        holder.setText(R.id.tv_name, item.getOrder_goods().getGoods_name());
                        holder.setText(R.id.tv_model, item.getOrder_goods().getSpec_key_name());
                        holder.setText(R.id.tv_price, "￥" + item.getOrder_goods().getGoods_price());
                        holder.setText(R.id.tv_num, "x" + item.getOrder_goods().getGoods_num());
                        // position here is the outer row's position, so every nested good shows
                        // the parent order's refund status and not a status of its own.
                        holder.setText(R.id.tv_tuihuo_status, StoreOrderAdapter.this.datas.get(position).getOrder_refund_status_ch());
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(StoreOrderAdapter.this.activity, OrderDetailsActivity.class);
                                // A tap on any nested good opens the whole merged order (type 1)
                                // by its id, together with the adapter's status.
                                intent.putExtra("type", 1);//多商品的订单详情
                                intent.putExtra("order_all_id", StoreOrderAdapter.this.datas.get(position).getId());
                                intent.putExtra("status", StoreOrderAdapter.this.status);
                                StoreOrderAdapter.this.activity.startActivity(intent);
                            }
                        });
                    }
                };
                view.setAdapter(goodsAdapter);
                goodsAdapter.setAnimationsLocked(true);
                // A merged row shows no delivery method, so the label is emptied.
                holder.setText(R.id.tv_ziti, "");

                // For example, count 3 and money 59.90 give "共3件商品 合计：" and "￥59.90"; the total
                // comes from the server and is not computed here.
                holder.setText(R.id.tv_num, "共" + datas.get(position).getCount() + "件商品 合计：");
                holder.setText(R.id.tv_total_price, "￥" + datas.get(position).getMoney());

                holder.setOnClickListener(R.id.tv_cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The merged order is cancelled through the order_all_id of its first
                        // nested order, so an order with an empty nested list throws
                        // IndexOutOfBoundsException here.
                        StoreRequest.cancelOrder(activity, datas.get(position).getOrder().get(0).getOrder_all_id())
                                .compose(DoTransform.applyScheduler(activity, true))
                                .subscribe(new HttpSubscriber<BaseEntity>(activity) {
                                    @Override
                                    protected void onSuccess(BaseEntity entity) {
                                        ToastUtil.toastShortPositive(entity.getMsg());
                                        // After a successful cancel, only the event is posted and
                                        // datas stays as it is; the row updates only when setData
                                        // is called again.
                                        YEventBuses.post(new YEventBuses.Event("store_order_cancel"));
                                    }

                                    @Override
                                    protected void onFail(String message) {
                                        ToastUtil.toastShortNegative(message);
                                    }
                                });
                    }
                });

                holder.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Group-buy orders (goods_type 6) skip the payment choice and always pay
                        // with "weixin".
                        if (datas.get(position).goods_type == 6) {//拼团
                            pay(datas.get(position).getOrder_all_sn(), "weixin");
                            return;
                        }
                        // Other orders let the user pick a method; both choices go to pay with the
                        // same order_all_sn, and closing the dialog does nothing.
                        PayDialog payDialog = new PayDialog(activity);
                        payDialog.setOnItemSelectListener(new PayDialog.OnItemSelectListener() {
                            @Override
                            public void alipay() {
                                pay(datas.get(position).getOrder_all_sn(), "alipay");
                            }

                            @Override
                            public void weixin() {
                                pay(datas.get(position).getOrder_all_sn(), "weixin");
                            }

                            @Override
                            public void close() {

                            }
                        });
                        payDialog.show();
                    }
                });

                // Unlike the nested-good click, this row-level click does not add the "status"
                // extra.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, OrderDetailsActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("order_all_id", datas.get(position).getId());
                        activity.startActivity(intent);
                    }
                });
                holder.setText(R.id.tv_time, "下单时间：" + datas.get(position).getAdd_time());
                break;
            case one:
                ((TextView) holder.getView(R.id.tv_ziti)).setCompoundDrawables(null, null, null, null);
                // The shipping code must be non-null because equals is called on it; "ziti" means
                // store pickup, and any other value is shown as free express.
                String ziti = datas.get(position).getShipping_code();
                if (ziti.equals("ziti")) {
                    holder.setText(R.id.tv_ziti, "门店自提");
                } else {
                    holder.setText(R.id.tv_ziti, "快递包邮");
                }

                // A group-buy order's tag_status picks the label: "1" means in progress; "2" with
                // tag_pink_ok 1 means won and awaiting shipment; "2" with 0 means lost and
                // refunded; "3" means failed. Any other value falls back to the title.
                if (datas.get(position).goods_type == 6) {//拼团
                    if ("1".equals(datas.get(position).tag_status)) {
                        holder.setText(R.id.tv_status, "拼团中");
                        holder.setVisibility(R.id.tv_cancle, View.GONE);
                        holder.setVisibility(R.id.tv_pay, View.GONE);
                    } else if ("2".equals(datas.get(position).tag_status) && datas.get(position).tag_pink_ok == 1) {
                        holder.setText(R.id.tv_status, "成功中团，待发货");
                        holder.setVisibility(R.id.tv_cancle, View.GONE);
                        holder.setVisibility(R.id.tv_pay, View.GONE);
                    } else if ("2".equals(datas.get(position).tag_status) && datas.get(position).tag_pink_ok == 0) {
                        holder.setText(R.id.tv_status, "未中拼团，已退款");
                        holder.setVisibility(R.id.tv_cancle, View.GONE);
                        holder.setVisibility(R.id.tv_pay, View.GONE);
                    } else if ("3".equals(datas.get(position).tag_status)) {
                        holder.setText(R.id.tv_status, "拼团失败");
                        holder.setVisibility(R.id.tv_cancle, View.GONE);
                        holder.setVisibility(R.id.tv_pay, View.GONE);
                    } else {
                        // This branch leaves button visibility untouched, so the type_status block
                        // below decides it alone.
                        holder.setText(R.id.tv_status, datas.get(position).getTitle());
                    }
                } else {
                    holder.setText(R.id.tv_status, datas.get(position).getTitle());
                }
                holder.setText(R.id.tv_time, "下单时间：" + datas.get(position).getAdd_time());

                // This block runs after the group-buy block, so it can show buttons again that the
                // group-buy block hid. The dpj, jycg, ypj and tkcg branches set visibility
                // explicitly. Status codes not listed here hide both buttons.
                String type_status = datas.get(position).getType_status();
                // Like the shipping code, type_status must be non-null. "dfh" (awaiting shipment)
                // offers no actions.
                if (type_status.equals("dfh")) {//待发货
                    holder.setVisibility(R.id.tv_cancle, View.GONE);
                    holder.setVisibility(R.id.tv_pay, View.GONE);
                } else if (type_status.equals("dsh")) {//待收货
                    // INVISIBLE keeps the cancel button's space, so the pay button stays in the
                    // same place as in other rows; GONE would let the layout shift.
                    holder.setVisibility(R.id.tv_cancle, View.INVISIBLE);
                    holder.setVisibility(R.id.tv_pay, View.VISIBLE);
                    // Example: a pickup order awaiting receipt shows "领货码" and opens the QR code
                    // screen, while a delivered order shows "确认收货" and confirms receipt on the
                    // server.
                    if (ziti.equals("ziti")) {
                        holder.setText(R.id.tv_pay, "领货码");
                        holder.setText(R.id.tv_ziti, "门店自提");
                    } else {
                        holder.setText(R.id.tv_pay, "确认收货");
                        holder.setText(R.id.tv_ziti, "快递包邮");
                    }
                    holder.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ziti was captured at bind time, so the click follows the shipping
                            // code that was shown, not one read again later.
                            if (ziti.equals("ziti")) {
                                Intent intent = new Intent(activity, QRcodeActivity.class);
                                intent.putExtra("order_id", datas.get(position).getOrder_id());
                                activity.startActivity(intent);
                            } else {
                                StoreRequest.confirmReceipt(activity, datas.get(position).getOrder_id())
                                        .compose(DoTransform.applyScheduler(activity, true))
                                        .subscribe(new HttpSubscriber<BaseEntity>(activity) {
                                            @Override
                                            protected void onSuccess(BaseEntity entity) {
                                                // The event is posted first, and the success screen
                                                // (type 1) opens only after the server accepts the
                                                // confirmation.
                                                YEventBuses.post(new YEventBuses.Event("querenshouhuo"));

                                                Intent intent = new Intent(activity, TradeSuccessActivity.class);
                                                intent.putExtra("type", 1);
                                                activity.startActivity(intent);
                                            }

                                            @Override
                                            protected void onFail(String message) {
                                                ToastUtil.toastShortNegative(message);
                                            }
                                        });

                            }
                        }
                    });
                } else if (type_status.equals("dpj") || type_status.equals("jycg") || type_status.equals("ypj")) {//待评价
                    // "dpj", "jycg" and "ypj" all show delete and review buttons; "ypj" hides the
                    // review button and keeps only delete.
                    holder.setText(R.id.tv_cancle, "删掉订单");
                    holder.setText(R.id.tv_pay, "评价");
                    if (type_status.equals("ypj")) {
                        holder.setVisibility(R.id.tv_pay, View.GONE);
                        holder.setVisibility(R.id.tv_cancle, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.tv_cancle, View.VISIBLE);
                        holder.setVisibility(R.id.tv_pay, View.VISIBLE);
                    }
                    holder.setOnClickListener(R.id.tv_cancle, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes by the single order_id; on success it shows the server
                            // message as a long toast and posts "delete_cancel".
                            StoreRequest.deleteOrder(activity, datas.get(position).getOrder_id())
                                    .compose(DoTransform.applyScheduler(activity, true))
                                    .subscribe(new HttpSubscriber<BaseEntity>(activity) {
                                        @Override
                                        protected void onSuccess(BaseEntity entity) {
                                            ToastUtil.toastLongPositive(entity.getMsg());
                                            YEventBuses.post(new YEventBuses.Event("delete_cancel"));
                                        }

                                        @Override
                                        protected void onFail(String message) {
                                            ToastUtil.toastShortNegative(message);
                                        }
                                    });
                        }
                    });

                    holder.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, PostEvaluationActivity.class);
                            intent.putExtra("order_id", datas.get(position).getOrder_id());
                            // The image extra is the raw path from the server, without the baseUrl
                            // prefix that the row's own image display adds.
                            intent.putExtra("image", datas.get(position).getOrder_goods().getOriginal_img());
                            activity.startActivity(intent);
                        }
                    });
                } else if (type_status.equals("tkcg")) {//退款成功
                    // "tkcg" (refund succeeded) offers only deletion, through the same request and
                    // event as the review branch.
                    holder.setVisibility(R.id.tv_cancle, View.VISIBLE);
                    holder.setText(R.id.tv_cancle, "删掉订单");
                    holder.setVisibility(R.id.tv_pay, View.GONE);
                    holder.setOnClickListener(R.id.tv_cancle, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StoreRequest.deleteOrder(activity, datas.get(position).getOrder_id())
                                    .compose(DoTransform.applyScheduler(activity, true))
                                    .subscribe(new HttpSubscriber<BaseEntity>(activity) {
                                        @Override
                                        protected void onSuccess(BaseEntity entity) {
                                            ToastUtil.toastLongPositive(entity.getMsg());
                                            YEventBuses.post(new YEventBuses.Event("delete_cancel"));
                                        }

                                        @Override
                                        protected void onFail(String message) {
                                            ToastUtil.toastShortNegative(message);
                                        }
                                    });
                        }
                    });
                } else if (type_status.equals("zqx")) {
                    // "zqx" gets the same treatment as an unknown code: both buttons hidden.
                    holder.setVisibility(R.id.tv_cancle, View.GONE);
                    holder.setVisibility(R.id.tv_pay, View.GONE);
                } else {
                    holder.setVisibility(R.id.tv_cancle, View.GONE);
                    holder.setVisibility(R.id.tv_pay, View.GONE);
                }

                SimpleDraweeView sdv = (SimpleDraweeView) holder.getView(R.id.sdv);
                // Single rows load their picture through Fresco's SimpleDraweeView, while nested
                // goods use ImageHelper; both add baseUrl in front of the path.
                sdv.setImageURI(UrlConst.baseUrl() + datas.get(position).getOrder_goods().getOriginal_img());
                holder.setText(R.id.tv_name, datas.get(position).getOrder_goods().getGoods_name());
                holder.setText(R.id.tv_price, "￥" + datas.get(position).getOrder_goods().getGoods_price());
                holder.setText(R.id.tv_model, datas.get(position).getOrder_goods().getSpec_key_name());
                holder.setText(R.id.tv_goodNum, "x" + datas.get(position).getOrder_goods().getGoods_num());
                holder.setText(R.id.tv_tuihuo_status, datas.get(position).getOrder_refund_status_ch());

                // The quantity shown in the summary is the good's own count, because a single row
                // holds exactly one kind of good.
                holder.setText(R.id.tv_num, "共" + datas.get(position).getOrder_goods().getGoods_num() + "件商品 合计：");
                // The total is computed on the device as price × quantity. Both values go into
                // BigDecimal through their string form, which avoids binary rounding: price 19.9
                // and quantity 3 give "59.7". toPlainString prevents exponent notation in the
                // result.
                holder.setText(R.id.tv_total_price, "￥" + new BigDecimal(String.valueOf(datas.get(position).getOrder_goods().getGoods_price()))
                        .multiply(new BigDecimal(String.valueOf(datas.get(position).getOrder_goods().getGoods_num()))).toPlainString());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, OrderDetailsActivity.class);
                        // Type 2 tells the details screen to look the order up by order_id rather
                        // than order_all_id.
                        intent.putExtra("type", 2);//单商品的订单详情
                        intent.putExtra("order_id", datas.get(position).getOrder_id());
                        intent.putExtra("status", status);
                        activity.startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // datas is never null, so this simply returns its size, which is 0 for an empty list.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else {
            return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only type 1 selects the merged layout; every other value, including 0, gets the single
        // layout.
        if (datas.get(position).getType() == 1) {
            return merge;
        } else {
            return one;
        }
    }

    /**
     * Replaces the contents by copying the given elements into the adapter's own list, so later
     * changes to the caller's list do not reach the adapter. Passing null makes addAll throw
     * NullPointerException.
     */
    public void setData(ArrayList<PublicOrderEntity> data) {
        if (datas.size() > 0) {
            datas.clear();
        }
        datas.addAll(data);
        // A full refresh is needed because the positions captured by the listeners of the old rows
        // no longer match the new data.
        notifyDataSetChanged();
    }


    /**
     * Requests payment parameters for an order, with code set to "alipay" or "weixin". Nothing is
     * paid here: on success the adapter only posts a "store_pay" event holding the code and the
     * result.
     */
    public void pay(String order_all_sn, String code) {

        StoreRequest.pay(activity, order_all_sn, code)
                .compose(DoTransform.applyScheduler(activity, true))
                .subscribe(new HttpSubscriber<PayEntity>(activity) {
                    @Override
                    protected void onSuccess(PayEntity entity) {
                        // For Alipay, only the payment parameter string is posted; for any other
                        // code, the whole PayEntity is posted.
                        if (code.equals("alipay")) {
                            YEventBuses.post(new YEventBuses.Event("store_pay").setParams(code, entity.getAli_payment_params()));
                        } else {
                            YEventBuses.post(new YEventBuses.Event("store_pay").setParams(code, entity));
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                    }
                });
    }

    /**
     * Cancels an appointment in two steps: the hint request returns a message, which is shown for
     * confirmation, and cancelAppoint runs with the same id only when the user confirms. The view
     * serves only as a context for the second request.
     */
    public void cancle(View view, String id) {

        AppointmentRequest.hint(activity, id)
                .compose(DoTransform.applyScheduler(activity, true))
                .subscribe(new HttpSubscriber<BaseEntity>(activity) {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        AlertDialog.Builder tiaoZhuan = new AlertDialog.Builder(activity);
                        tiaoZhuan.setMessage(entity.getMsg());
                        tiaoZhuan.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MyAppointmentRequest.cancelAppoint(view.getContext(), id)
                                        .compose(DoTransform.applyScheduler(activity, true))
                                        .subscribe(new HttpSubscriber<BaseEntity>(activity) {
                                            @Override
                                            protected void onSuccess(BaseEntity entity) {
                                                ToastUtil.toastShortPositive(entity.getMsg());
                                                LogUtil.i("mylog", "quxiao");
                                            }

                                            @Override
                                            protected void onFail(String message) {
                                                ToastUtil.toastShortNegative(message);
                                            }
                                        });
                            }
                        });
                        // Choosing the negative button closes the dialog and sends no request.
                        tiaoZhuan.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        tiaoZhuan.show();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                    }
                });

    }

    //到店产品付款
    public void daoDianCancle(View view, String id, int position) {

        // Asks the server whether the appointment at this position can proceed to payment, then
        // opens StartAppointmentActivity with that order as "data" and status 2. position must
        // still be a valid index into datas when the response comes back.
        MyAppointmentRequest.paying(activity, id)
                .compose(DoTransform.applyScheduler(activity, true))
                .subscribe(new HttpSubscriber<BaseEntity>(activity) {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        // An empty message means there is nothing to warn about, so the screen
                        // opens at once; any other message is shown first, and the screen opens
                        // only after the user confirms.
                        if (TextUtil.isEmpty(entity.getMsg())) {
                            Intent intent = new Intent(view.getContext(), StartAppointmentActivity.class);
                            intent.putExtra("data", datas.get(position));
                            intent.putExtra("status", 2);
                            view.getContext().startActivity(intent);
                        } else {
                            AlertDialog.Builder tiaoZhuan = new AlertDialog.Builder(activity);
                            tiaoZhuan.setMessage(entity.getMsg());
                            tiaoZhuan.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(view.getContext(), StartAppointmentActivity.class);
                                    intent.putExtra("data", datas.get(position));
                                    intent.putExtra("status", 2);
                                    view.getContext().startActivity(intent);
                                }
                            });
                            tiaoZhuan.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            tiaoZhuan.show();
                        }


                    }

                    @Override
                    protected void onFail(String message) {
                        // If the request fails, only the error toast appears and no screen is
                        // opened.
                        ToastUtil.toastShortNegative(message);
                    }
                });

    }
}
