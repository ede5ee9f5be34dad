/*
 * Shows a paged, pull-to-refresh list of item orders filtered by a status taken from the fragment
 * arguments, and lets the user open, delete or pay for an order. Paging state lives in page and
 * datas: refresh, load more, deletion and the pay-success event each set page and call getData,
 * which merges the server's page into datas. Paying runs in a fixed order: payItem stores the
 * server's order number in order_sn, the PayDialog choice calls pay, and pay hands the returned
 * parameters to the Alipay SDK on a background thread or to the WeChat SDK. An Alipay result comes
 * back through mHandler, which posts item_pay_success on the event bus so this fragment reloads
 * its list.
 */
package com.sylara.xlh.business.fragments;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.sylara.xlh.business.activitys.item.OrderDetailsActivity;
import com.sylara.xlh.business.dialogs.PayDialog;
import com.sylara.xlh.business.entities.CoursePayEntity;
import com.sylara.xlh.business.entities.ItemOrderEntity;
import com.sylara.xlh.business.entities.PayEntity;
import com.sylara.xlh.business.requests.ItemRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.core.app.BaseCompatFragment;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own refresh and load-more listener, so SmartRefreshLayout gestures drive the page
 * counter directly.
 */
public class ItemOrderFragment extends BaseCompatFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Built in onViewCreated over datas; setList is called with the same datas list after each
     * successful load.
     */
    BaseAdapter<ItemOrderEntity.DataBean> baseAdapter;
    Intent intent;
    /**
     * Accumulated rows of every page loaded so far; cleared only when a page 1 reply arrives.
     */
    ArrayList<ItemOrderEntity.DataBean> datas = new ArrayList<>();
    /**
     * 1-based page of the latest request; onLoadMore raises it before fetching and onFail may
     * lower it back.
     */
    int page = 1;
    /**
     * Order status filter read from the arguments and sent to the server as a decimal string, so 2
     * becomes "2".
     */
    int status = 0;
    /**
     * Message codes telling handleMessage which kind of SDK result map msg.obj holds.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Built with the no-argument Handler constructor, so handleMessage runs on the looper of the
     * thread that creates the fragment; payV2's worker thread posts the Alipay result here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // Only the status string decides the toast: "9000" counts as success and every
                    // other value shows the failure toast.
                    String resultStatus = payResult.getResultStatus();
                    Log.i("mylog","dddddd"+resultStatus);

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.toastShortPositive("支付成功");
                        // Broadcasts instead of reloading directly, so onEventMainThread performs
                        // the refresh, along with any other subscriber to this event.
                        YEventBuses.post(new YEventBuses.Event("item_pay_success"));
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
                        ToastUtil.toastShortNegative("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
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


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_item_order, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration lets onEventMainThread receive the pay-success event; onDestroy undoes it.
        YEventBuses.register(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        baseAdapter = new BaseAdapter<ItemOrderEntity.DataBean>(getActivity(), datas) {
            @Override
            protected void getView(BaseViewHolder holder, ItemOrderEntity.DataBean entity, int position) {
                holder.setText(R.id.tv_shopName, entity.getTitle());
                // This local order status string shadows the int status filter field; both
                // switches below use the local one.
                String status = entity.getOrder_status();
                TextView tv_user = (TextView) holder.getView(R.id.tv_user);
                TextView tv_fu = (TextView) holder.getView(R.id.tv_fukuang);
                // Unpaid orders ("0") show only the pay button; statuses "1" to "3" show the
                // action button with a label and make the whole row open the details screen.
                switch (status) {
                    case "0":
                        tv_user.setVisibility(View.INVISIBLE);
                        tv_fu.setVisibility(View.VISIBLE);
                        // Clearing the row listener matters because holders are recycled: a row
                        // once bound to a status 1 to 3 order would otherwise still open details.
                        holder.itemView.setOnClickListener(null);
                        break;
                    case "1":
                        tv_user.setVisibility(View.VISIBLE);
                        tv_user.setText("到店使用");
                        tv_fu.setVisibility(View.GONE);
                        toXiangqing(holder, entity);
                        break;
                    case "2":
                        tv_user.setVisibility(View.VISIBLE);
                        tv_user.setText("删除订单");
                        tv_fu.setVisibility(View.GONE);
                        toXiangqing(holder, entity);
                        break;
                    case "3":
                        tv_user.setVisibility(View.VISIBLE);
                        tv_user.setText("删除订单");
                        tv_fu.setVisibility(View.GONE);
                        toXiangqing(holder, entity);
                        break;
                }
                holder.setText(R.id.tv_status, entity.getOrder_status_name());
                // Requires the order's agent and its city to be non-null, or binding throws.
                holder.setText(R.id.tv_address, "活动地区：" + entity.getAgent().getCity().getName());
                holder.setText(R.id.tv_price, "￥" + entity.getOrder_amount());
                holder.setText(R.id.tv_time, "使用日期：" + entity.getStart_time() + "~" + entity.getEnd_time());
                holder.setText(R.id.tv_yuanjia, "原价：￥" + entity.getTotal_amount());
                // The listener captures this bind's status and entity, so a tap acts on the order
                // shown at the last bind; status "0" needs no case because tv_user is invisible
                // and takes no clicks.
                holder.setOnClickListener(R.id.tv_user, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (status) {
                            case "1":
                                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                                intent.putExtra("id", entity.getId());
                                startActivity(intent);
                                break;
                            case "2":
                                deleteItem(entity.getId());
                                break;
                            case "3":
                                deleteItem(entity.getId());
                                break;
                        }

                    }
                });
                holder.setOnClickListener(R.id.tv_fukuang, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes project id, points and order id to payItem, which starts the pay
                        // flow.
                        payItem(entity.getProject_id(), entity.getPay_points(), entity.getId());
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_itemorder;
            }
        };
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);
        // Arguments must be read before the first fetch, because getData sends status as the
        // filter.
        getArgument();
        // The only caller here that passes true for isShowLoading; refreshes, load more, deletion
        // and the pay event all pass false.
        getData(true);
    }

    /**
     * Replaces the row click listener, so a tap anywhere on the row opens OrderDetailsActivity
     * with the order id under the "id" extra, the same extra the status 1 button uses.
     */
    public void toXiangqing(BaseViewHolder holder, ItemOrderEntity.DataBean entity) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("id", entity.getId());
                startActivity(intent);
            }
        });
    }

    public void getArgument() {
        // Needs an arguments Bundle; when the "status" key is missing, getInt returns 0.
        status = getArguments().getInt("status");
    }


    public void getData(boolean isShowLoading) {
        // Snapshot of the requested page, compared in the callbacks to drop stale replies: if load
        // more asks for page 2 and a refresh then resets page to 1, the late page 2 reply sees 2
        // != 1 and is ignored.
        final int requestPage = page;
        ItemRequest.itemOrder(getContext(), page, status + "")
                .compose(DoTransform.applyScheduler(getActivity(), isShowLoading))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<ItemOrderEntity>(getActivity()) {
                    @Override
                    protected void onSuccess(ItemOrderEntity entity) {
                        if (requestPage != page) {
                            return;
                        }
                        // A first-page result replaces the list; later pages append to it.
                        if (page == 1) {
                            datas.clear();
                        }
                        datas.addAll(entity.getData());
                        baseAdapter.setList(datas);
                        // With pageCount 3, receiving page 3 stops further load more, while page 2
                        // re-enables it; this also clears an earlier no-more state after a
                        // refresh.
                        if (page >= entity.getPageCount()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                        // Both finish calls run whichever gesture started the request, so the
                        // spinner stops for refresh and load more alike.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                        // Undoes the increment onLoadMore made, so a failed page 3 leaves page at
                        // 2 and the next load more asks for 3 again; page 1 is never lowered, and
                        // a stale failure leaves page untouched.
                        if (requestPage == page && page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Deletes the order with the given id on the server; on success the list reloads from page 1,
     * so the removed row disappears.
     */
    public void deleteItem(String id) {
        ItemRequest.deleteActivity(getContext(), id)
                .compose(DoTransform.applyScheduler(getActivity(), true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        // A toast is shown and the list is reloaded from the first page.
                        ToastUtil.toastShortPositive(entity.getMsg());
                        page = 1;
                        getData(false);
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                    }
                });
    }

    /**
     * Order number set by a successful payItem and sent by pay, so pay relies on payItem having
     * succeeded first.
     */
    String order_sn = "";

    /**
     * First step of paying: asks the server to prepare payment for the project, points and order,
     * then lets the user pick a channel in PayDialog.
     */
    public void payItem(String id, String pay_points, String order_id) {
        ItemRequest.payItem(getContext(), id, pay_points, order_id)
                .compose(DoTransform.applyScheduler(getActivity(), true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<CoursePayEntity>(getActivity()) {
                    @Override
                    protected void onSuccess(CoursePayEntity entity) {
                        order_sn = entity.getOrder_sn();
                        PayDialog dialog = new PayDialog(getActivity());
                        dialog.setOnItemSelectListener(new PayDialog.OnItemSelectListener() {
                            @Override
                            public void alipay() {
                              pay("alipay");
                            }

                            @Override
                            public void weixin() {
                                pay("weixin");
                            }

                            // Closing the dialog does nothing, so order_sn keeps its last value.
                            @Override
                            public void close() {

                            }
                        });
                        dialog.show();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                    }
                });
    }

    /**
     * code comes from the dialog as "alipay" or "weixin"; any value other than "alipay" takes the
     * WeChat branch.
     */
    public void pay(String code){
        ItemRequest.pay(getActivity(), code, order_sn)
                .compose(DoTransform.applyScheduler(getActivity(), true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<PayEntity>(getActivity()) {
                    @Override
                    protected void onSuccess(PayEntity entity) {
                        if(code.equals("alipay")){
                            // The Alipay order string passes through the static orderInfo field,
                            // which payV2's thread reads.
                            orderInfo = entity.getAli_payment_params();
                            payV2();
                        }else{
                            weixiPay(entity);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                    }
                });
    }

    /**
     * Static, so every instance of this fragment shares it, and the last pay response written
     * wins.
     */
    public static String orderInfo = "";

    public void payV2() {

        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands
        // its result map to mHandler for handling on the main thread.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // Tagging the message with SDK_PAY_FLAG routes it to the PayResult branch of
                // handleMessage.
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

    public void weixiPay(PayEntity entity) {
        LogUtil.i("mylog", "weixi_pay" + entity.toString());
        // Records pay_type 4 in shared preferences before the WeChat request is sent.
        SPUtil.put(getActivity(), "pay_type", 4);
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Without the WeChat app installed, no request is sent and only a toast is shown.
        boolean isPaySupported = api.isWXAppInstalled();
        if (isPaySupported) {
            final PayReq request = new PayReq();
            request.appId = entity.getWeixin_payment_params().getAppid();//微信开放平台审核通过的应用APPID
            request.partnerId = entity.getWeixin_payment_params().getPartnerid();//微信支付分配的商户号
            request.prepayId = entity.getWeixin_payment_params().getPrepayid();//微信返回的支付交易会话ID
            // The fixed package value the WeChat pay request takes; every other field comes from
            // the server's signed parameters.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = entity.getWeixin_payment_params().getNoncestr();//随机字符串
            request.timeStamp = entity.getWeixin_payment_params().getTimestamp() + "";//时间戳
            request.sign = entity.getWeixin_payment_params().getSign();//签名
            // The WeChat result does not come back through mHandler, so this path does not itself
            // post item_pay_success.
            api.sendReq(request);
        } else {
            ToastUtil.toastShortPositive("请先安装微信");
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1, which makes getData clear datas when the reply
        // arrives.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request so getData asks for the next page; onFail restores it if
        // that request fails.
        page++;
        getData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated.
        YEventBuses.unregister(this);
    }

    /**
     * Runs for every event posted on the bus; only item_pay_success triggers any work.
     */
    @Subscribe
    public void onEventMainThread(YEventBuses.Event Event) {
        if (Event.is("item_pay_success")) {
            // Reset at once, so a load more still in flight is ignored when it returns, while the
            // new fetch waits two seconds after the payment success.
            page=1;
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData(false);
                }
            },2000);
        }
    }
}
