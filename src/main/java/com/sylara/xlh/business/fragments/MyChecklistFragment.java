/*
 * Shows a paged list of orders filtered by two ids and a status, and lets the user cancel, pay
 * for, collect or delete each order. Fragment arguments set the filter in getExtras, then getData
 * fetches a page and either refills or extends the shared datas list that the outer adapter
 * renders; pull-to-refresh resets page to 1 and load-more increments it. Each order row builds a
 * nested list of its goods and wires its buttons through handleStatus according to the order
 * status. Paying first asks the server for payment parameters, kept in orderInfo and weixinBean,
 * then runs payV2 or weixiPay; an Alipay result reaches mHandler, whose success event reloads the
 * first page through onEventMainThread.
 */
package com.sylara.xlh.business.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylara.xlh.R;
import com.sylara.xlh.alipay.AuthResult;
import com.sylara.xlh.alipay.PayResult;
import com.sylara.xlh.business.activitys.TakeGoodCodeActivity;
import com.sylara.xlh.business.dialogs.PayDialog;
import com.sylara.xlh.business.entities.AddOrderEntity;
import com.sylara.xlh.business.entities.MyOrderEntity;
import com.sylara.xlh.business.requests.MyAppointmentRequest;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatFragment;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.exception.DefaultExceptionListener;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own refresh and load-more listener, so onRefresh and onLoadMore are the
 * entry points that onViewCreated registers on the SmartRefreshLayout.
 */
public class MyChecklistFragment extends BaseCompatFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Outer adapter over datas, built once in onViewCreated; getData refreshes it with setList
     * after each page arrives.
     */
    BaseAdapter<MyOrderEntity.DeportOrderBean> beanBaseAdapter;
    /**
     * Orders gathered across pages; it is cleared only when a first page arrives, so load-more
     * responses append to it.
     */
    ArrayList<MyOrderEntity.DeportOrderBean> datas = new ArrayList<>();
    /**
     * Filter ids taken from the fragment arguments and sent with every order query; they stay
     * empty strings when the argument is absent.
     */
    String wa_id = "";
    String agent_id = "";
    /**
     * Status filter sent to the server. getExtras maps argument values 1 to 4 onto "0" to "3" and
     * anything else onto "10086", the same value as this initial default.
     */
    String status = "10086";
    /**
     * One-based page number for the next request: onRefresh and the order actions reset it to 1,
     * onLoadMore increments it, and a failed later page steps it back.
     */
    int page = 1;
    /**
     * Agent name from the latest response, shown at the top of every order row.
     */
    String shopName = "";
    ExceptionManager exceptionManager;
    Intent intent;
    /**
     * Message codes that mHandler switches on; payV2 sends SDK_PAY_FLAG with the raw result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Alipay order string from the latest myPay response. It is static, so every instance shares
     * it, and payV2 reads whatever value was stored last.
     */
    public static String orderInfo = "";
    /**
     * WeChat payment parameters from the latest myPay response; null until a pay request has
     * succeeded, and weixiPay dereferences it.
     */
    AddOrderEntity.PaymentParamsBean.WeixinBean weixinBean;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_checklist, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroy; onEventMainThread receives the payment and push
        // events while registered.
        YEventBuses.register(this);
        // Empty-state helper over the refresh layout; the override supplies the layout shown when
        // the first page comes back with no orders.
        exceptionManager = new ExceptionManager(smartRefreshLayout, new DefaultExceptionListener(this)) {
            @Override
            protected int getEmptyView() {
                return R.layout.empty_dingdan;
            }
        };
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.view_line, R.dimen.divider_space, LinearLayout.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Binds one order: header, status and action buttons, totals, and a nested list of the
        // order's goods.
        beanBaseAdapter = new BaseAdapter<MyOrderEntity.DeportOrderBean>(getActivity(), datas) {
            @Override
            protected void getView(BaseViewHolder holder, final MyOrderEntity.DeportOrderBean bean, int position) {
                holder.setText(R.id.tv_shopName, shopName);
                TextView tv_status = (TextView) holder.getView(R.id.tv_status);
                TextView tv_cancle = (TextView) holder.getView(R.id.tv_cancle);
                TextView tv_fukuang = (TextView) holder.getView(R.id.tv_fukuang);
                // Status text, button visibility, labels and click listeners all depend on the
                // order status, and the listeners capture this row's order id.
                handleStatus(bean.getOrder_status(), tv_status, tv_cancle, tv_fukuang, bean.getOrder_id());
                // Example: goods_num 3 and goods_price 59.00 render as the item count 3 followed
                // by the total ￥59.00.
                holder.setText(R.id.tv_Price, "共" + bean.getGoods_num() + "件商品 合计￥" + bean.getGoods_price());

                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerview);
                // A recycled row already holds the layout manager set on its first bind, so this
                // check adds the divider only once per nested RecyclerView; adding it on every
                // bind would stack dividers.
                if (recyclerView.getLayoutManager() == null) {
                    recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.view_line, R.dimen.divider_line, LinearLayout.VERTICAL));
                }
                // A fresh layout manager and a fresh adapter are set on every bind, so the nested
                // list always shows the goods of the order now bound, not of the row's previous
                // order.
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // The cast expects the entity to return an ArrayList; any other List
                // implementation would throw ClassCastException while binding.
                ArrayList<MyOrderEntity.DeportOrderBean.DeportOrderGoodsBean> datas1 = (ArrayList<MyOrderEntity.DeportOrderBean.DeportOrderGoodsBean>) bean.getDeport_order_goods();
                BaseAdapter<MyOrderEntity.DeportOrderBean.DeportOrderGoodsBean> beanBaseAdapter = new BaseAdapter<MyOrderEntity.DeportOrderBean.DeportOrderGoodsBean>(getActivity(), datas1) {
                    @Override
                    protected void getView(BaseViewHolder holder, MyOrderEntity.DeportOrderBean.DeportOrderGoodsBean bean, int position) {
                        CustomRoundAngleImageView iv_img = (CustomRoundAngleImageView) holder.getView(R.id.iv_img);
                        // The image path from the server is joined to UrlConst.baseUrl() before
                        // loading.
                        ImageHelper.display(getActivity(), iv_img, UrlConst.baseUrl() + bean.getOriginal_img());
                        holder.setText(R.id.tv_name, bean.getGoods_name());
                        holder.setText(R.id.tv_model, bean.getSpec_key_name());
                        holder.setText(R.id.tv_num, "x" + bean.getGoods_num());
                        holder.setText(R.id.tv_price, "￥" + bean.getGoods_price());
                    }

                    @Override
                    protected int setLayoutId() {
                        return R.layout.recycler_item_shop_bill;
                    }
                };
                beanBaseAdapter.setAnimationsLocked(true);
                recyclerView.setAdapter(beanBaseAdapter);
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_my_checklist;
            }
        };
        recyclerView.setAdapter(beanBaseAdapter);
        beanBaseAdapter.setAnimationsLocked(true);
        // Arguments must be read before the first request, because getData sends wa_id, agent_id
        // and status.
        getExtras();
        // Initial load passes isLoad true; pull-to-refresh, load-more and the event reloads call
        // getData with false.
        getData(true);
    }

    /**
     * Requires arguments to be set on the fragment, since getArguments() is dereferenced directly.
     * Example: status 3 yields "2"; a missing status reads as 0 and falls to the default branch.
     */
    private void getExtras() {
        wa_id = getArguments().getString("wa_id", "");
        agent_id = getArguments().getString("agent_id", "");
        int statusInt = getArguments().getInt("status", 0);
        switch (statusInt) {
            case 1:
                status = "0";
                break;
            case 2:
                status = "1";
                break;
            case 3:
                status = "2";
                break;
            case 4:
                status = "3";
                break;
            default:
                status = "10086";
                break;
        }
    }

    /**
     * Requests the current page with the current filters. isLoad is passed through to
     * DoTransform.applyScheduler, and bindToLifecycle ties the subscription to this fragment's
     * lifecycle.
     */
    public void getData(final boolean isLoad) {
        MyAppointmentRequest.myOrder(getActivity(), wa_id, agent_id, status, page)
                .compose(DoTransform.<MyOrderEntity>applyScheduler(getActivity(), isLoad)).compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<MyOrderEntity>(getActivity()) {
                    @Override
                    protected void onSuccess(MyOrderEntity entity) {
                        // Only a first page clears the list and chooses between the empty view and
                        // the list; later pages go straight to the append.
                        if (page == 1) {
                            datas.clear();
                            int size = entity.getDeport_order().size();
                            if (size < 1) {
                                exceptionManager.showEmpty();
                            } else {
                                exceptionManager.hide();
                            }
                        }
                        shopName = entity.getAgent_name();
                        datas.addAll(entity.getDeport_order());
                        // setList receives the same datas list the adapter was built with, now
                        // holding every page loaded so far.
                        beanBaseAdapter.setList(datas);
                        // Both finish calls run after any load, so whichever indicator started the
                        // request, refresh or load-more, stops.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // Example: page 3 with pageCount 3 shuts off further load-more; page 1
                        // with pageCount 3 turns it back on, which matters when a refresh follows
                        // an earlier end-of-data.
                        if (page >= entity.getPageCount()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();// 全部加载完成
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        // Undoes the increment from onLoadMore so the next pull asks for the same
                        // page again; page never drops below 1 here.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        ToastUtil.toastShortNegative(errorMsg);
                    }
                });
    }

    /**
     * The status parameter shadows the list-filter field of the same name. "0" shows cancel and
     * pay, "1" a collect button, "2" no buttons, "3" a delete button; any other value leaves the
     * three views as they were.
     */
    public void handleStatus(String status, TextView tv_status, TextView tv_cancle, TextView tv_fukuang, final String id) {

        //status=0,1,2,3  0待付款1待领货2已领货3已取消
        if (status.equals("0")) {//待付款
            tv_status.setText("待付款");
            tv_cancle.setVisibility(View.VISIBLE);
            tv_fukuang.setVisibility(View.VISIBLE);
            tv_cancle.setText("取消订单");
            tv_fukuang.setText("去付款");

            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("提示");
                    dialog.setMessage("是否取消删除订单");
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancels the order on the server; on success the list reloads from
                            // page 1 so the order shows its new status.
                            MyAppointmentRequest.cancelOrder(getActivity(), id)
                                    .compose(DoTransform.<BaseEntity>applyScheduler(getActivity(), true))
                                    .subscribe(new HttpSubscriber<BaseEntity>(getActivity()) {
                                        @Override
                                        protected void onSuccess(BaseEntity entity) {
                                            ToastUtil.toastShortPositive(entity.getMsg());
                                            page = 1;
                                            getData(true);
                                        }

                                        @Override
                                        protected void onFail(String errorMsg) {
                                            ToastUtil.toastShortNegative(errorMsg);
                                        }
                                    });

                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.show();
                }
            });
            tv_fukuang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    // Asks the user to confirm stock before the payment request is sent.
                    dialog.setMessage("请确认清单的商品门店库存充足");
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Fetches payment parameters for this order, then lets the user choose
                            // a payment method in PayDialog.
                            MyAppointmentRequest.myPay(getActivity(), id)
                                    .compose(DoTransform.<AddOrderEntity>applyScheduler(getActivity(), true))
                                    .subscribe(new HttpSubscriber<AddOrderEntity>(getActivity()) {
                                        @Override
                                        protected void onSuccess(final AddOrderEntity entity) {
                                            // Both parameter sets are stored before the dialog
                                            // opens, because payV2 and weixiPay read them from
                                            // fields rather than taking them as arguments.
                                            orderInfo = entity.getPayment_params().getAlipay();
                                            weixinBean = entity.getPayment_params().getWeixin();
                                            PayDialog payDialog = new PayDialog(getActivity());
                                            payDialog.setOnItemSelectListener(new PayDialog.OnItemSelectListener() {
                                                @Override
                                                public void alipay() {
                                                    payV2(recyclerView);
                                                }

                                                @Override
                                                public void weixin() {

                                                    weixiPay();
                                                }

                                                @Override
                                                public void close() {

                                                }
                                            });
                                            payDialog.show();


                                        }

                                        @Override
                                        protected void onFail(String errorMsg) {
                                            ToastUtil.toastShortNegative(errorMsg);
                                        }
                                    });

                        }
                    });
                    dialog.show();
                }
            });
        } else if (status.equals("1")) {//待领取
            tv_status.setText("待领货");
            tv_cancle.setVisibility(View.GONE);
            tv_fukuang.setVisibility(View.VISIBLE);
            tv_fukuang.setText("领货");
            tv_fukuang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the order id to TakeGoodCodeActivity under the extra key "id".
                    intent = new Intent(getActivity(), TakeGoodCodeActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            });

        } else if (status.equals("2")) {//已领取
            tv_status.setText("已领货");
            tv_cancle.setVisibility(View.GONE);
            tv_fukuang.setVisibility(View.GONE);
        } else if (status.equals("3")) {
            // A cancelled order reuses tv_cancle as its delete button and hides the pay button.
            tv_status.setText("已取消");
            tv_cancle.setVisibility(View.VISIBLE);
            tv_fukuang.setVisibility(View.GONE);
            tv_cancle.setText("删除");
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("提示");
                    dialog.setMessage("是否确认删除订单");
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes the order on the server; on success the list reloads from
                            // page 1, as after a cancel.
                            MyAppointmentRequest.deleteOrder(getContext(), id)
                                    .compose(DoTransform.<BaseEntity>applyScheduler(getActivity(), true))
                                    .subscribe(new HttpSubscriber<BaseEntity>(getActivity()) {
                                        @Override
                                        protected void onSuccess(BaseEntity entity) {
                                            ToastUtil.toastShortNegative(entity.getMsg());
                                            page = 1;
                                            getData(true);
                                        }

                                        @Override
                                        protected void onFail(String errorMsg) {
                                            ToastUtil.toastShortNegative(errorMsg);
                                        }
                                    });
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment,
     * normally the main thread, so results posted from the payment thread are handled there and
     * may touch views and show toasts.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.toastShortPositive("支付成功");
                        // A successful payment posts "yifukuang"; onEventMainThread in every
                        // registered subscriber, this fragment included, turns it into a reload of
                        // page 1.
                        YEventBuses.post(new YEventBuses.Event("yifukuang"));
                    } else {
                        ToastUtil.toastShortNegative("支付失败");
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
                        ToastUtil.toastShortNegative("\"授权成功\\n\" + String.format(\"authCode:%s\", authResult.getAuthCode())");
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.toastShortNegative("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Each call starts a new thread; the result map travels back in a message with what set to
     * SDK_PAY_FLAG, and mHandler wraps it in PayResult.
     */
    public  void payV2(View v) {
        // PayTask blocks, so it runs off the main thread and reports back through mHandler
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // getActivity() is read on the worker thread when the task runs, and the task uses
                // the orderInfo stored by the latest myPay response.
                PayTask alipay = new PayTask(getActivity());
                // The second argument asks the Alipay SDK to show its own loading UI while the
                // call blocks.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void weixiPay() {
        // pay_type 1 is saved in SPUtil before the install check, so it is stored even when WeChat
        // is absent.
        SPUtil.put(getActivity(), "pay_type", 1);
        // Depends on weixinBean having been set by a successful myPay response, since every field
        // below comes from it.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(), weixinBean.getAppid(), true);
        wxapi.registerApp(weixinBean.getAppid());//appID
        boolean weixin_pay = wxapi.isWXAppInstalled();
        if (weixin_pay) {
            PayReq payReq = new PayReq();
            payReq.appId = weixinBean.getAppid();
            payReq.partnerId = weixinBean.getPartnerid();
            payReq.prepayId = weixinBean.getPrepayid();
            // Fixed package value the WeChat SDK expects for app payments; the other fields copy
            // the server's signed parameters unchanged.
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = weixinBean.getNoncestr();
            payReq.timeStamp = weixinBean.getTimestamp();
            payReq.sign = weixinBean.getSign();
            wxapi.sendReq(payReq);
        } else {
            ToastUtil.toastShortPositive("请先安装微信");
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, so getData clears the list when the response
        // arrives.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; the onFail handler in getData steps it back if this page
        // fails.
        page++;
        getData(false);
    }


    @Subscribe
    public void onEventMainThread(YEventBuses.Event messageEvent) {
        // After a payment, page is reset at once but the reload runs 2000 ms later through the
        // RecyclerView's message queue.
        if (messageEvent.is("yifukuang")) {
            page=1;
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData(false);
                }
            }, 2000);
        } else if (messageEvent.is("umeng_push")) {
            // A push event reloads page 1 immediately, with no delay.
            page=1;
            getData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onViewCreated, so events posted after destruction no longer
        // reach this fragment.
        YEventBuses.unregister(this);
    }

    @Override
    public void onClick(View v) {

    }
}
