/*
 * Shows the user's coupons as a pull-to-refresh list. initUI sets the title and reads the "type"
 * extra, which adds a "不使用" right-side label when it is 1. It also wraps the refresh layout in an
 * ExceptionManager with a custom empty layout and binds an adapter to the shared data list.
 * initData then loads the first page through getData, whose success callback clears or appends to
 * that list depending on page. Those callbacks use baseAdapter, exceptionManager and
 * smartRefreshLayout, so initUI has to run before any request completes.
 */
package com.sylara.xlh.business.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.CouponEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.exception.DefaultExceptionListener;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends ToolBaseCompatActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {


    /**
     * Assigned by MyCouponActivity_ViewBinding; null before binding and after unbind.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    BaseAdapter<CouponEntity.Data> baseAdapter;
    /**
     * The one list the adapter shows; getData's callback mutates it in place and then hands the
     * same instance back through setList.
     */
    ArrayList<CouponEntity.Data> data = new ArrayList<>();
    ExceptionManager exceptionManager;

    String id = "1";
    /**
     * Page number sent to StoreRequest.mycoupon; page 1 makes the success callback replace the
     * list instead of appending to it.
     */
    int page = 1;
    /**
     * Read from the intent in initUI, defaulting to 0; only the value 1 changes the toolbar.
     */
    int type = 0;


    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_toolbar_right)
    public void search() {
    }


    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("我的优惠券");
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setToolRightText("不使用");
        }
        // The anonymous subclass swaps in R.layout.empty_search as the empty view, which getData
        // shows through showEmpty() and removes through hide().
        exceptionManager = new ExceptionManager(smartRefreshLayout, new DefaultExceptionListener(this)) {
            @Override
            protected int getEmptyView() {
                return R.layout.empty_search;
            }
        };
        smartRefreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is enabled here, and no load-more listener is registered in this
        // class.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter = new BaseAdapter<CouponEntity.Data>(this, data) {

            @Override
            protected void getView(BaseViewHolder holder, CouponEntity.Data entity, int position) {
                holder.setText(R.id.tv_title, entity.name);
                // use_end_time is in seconds, and 1000L makes the product a long, so 1700000000
                // becomes 1700000000000 ms instead of overflowing int.
                holder.setText(R.id.tv_time, "有效期：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(entity.use_end_time * 1000L)));
                // Types 1, 2 and 3 get their own label; any other value sets no text on tv_type.
                switch (entity.type) {
                    case 1:
                        holder.setText(R.id.tv_type, "新人福利");
                        break;
                    case 2:
                        // For example, condition 100 gives "满100元即减".
                        holder.setText(R.id.tv_type, "满" + entity.condition + "元即减");
                        break;
                    case 3:
                        holder.setText(R.id.tv_type, "分享" + entity.share_num + "次商品，领福利");
                        break;
                }
                holder.setText(R.id.tv_price, entity.money + "");
                // The claim button in the shared item layout is hidden because these coupons are
                // already the user's own.
                holder.<TextView>getView(R.id.tv_get).setVisibility(View.GONE);
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_discountcoupon;
            }
        };
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);

    }

    @Override
    public void initData() {
        getData(true);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_all_lesson;
    }

    /**
     * isShow is passed to applyScheduler; initData passes true and onRefresh passes false. The
     * lifecycle binding ties the request to this activity.
     */
    public void getData(boolean isShow) {
        StoreRequest.mycoupon(this, page)
                .compose(DoTransform.<CouponEntity>applyScheduler(this, isShow))
                .compose(this.<CouponEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<CouponEntity>(this) {
                    @Override
                    protected void onSuccess(CouponEntity entity) {
                        // On page 1 the list is cleared first, so a refresh replaces the content,
                        // while any later page is appended.
                        if (page == 1) {
                            data.clear();
                        }
                        data.addAll(entity.data);
                        baseAdapter.setList(data);
                        // The empty view is chosen from the merged list, so an empty later page
                        // still keeps the earlier rows visible.
                        if (data == null || data.size() <= 0) {
                            exceptionManager.showEmpty();
                        } else {
                            exceptionManager.hide();
                        }
                        // Both indicators are finished, because the callback does not know which
                        // gesture started the request.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();

                    }

                    @Override
                    protected void onFail(String message) {
                        // On failure the list and page stay as they were; only the message is
                        // shown and the indicators are stopped.
                        ToastUtil.toastShortNegative(message);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Sends the coupon id and its type as a string (type 2 is sent as "2"), then shows the
     * server's message whether the call succeeds or fails.
     */
    public void getCoupon(CouponEntity.Data entity) {
        StoreRequest.couponGet(this, entity.id, entity.type + "")
                .compose(DoTransform.<BaseEntity>applyScheduler(this, true))
                .compose(this.<BaseEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) {
                        ToastUtil.toastShortNegative(baseEntity.getMsg());
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                    }
                });
    }

    @Override
    public String initTitle() {
        // Returns null; the visible title is set through setToolTitle in initUI.
        return null;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resetting to 1 makes getData's success callback clear the list before adding the fresh
        // rows.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The page advances before the request, and the result is appended to the rows already
        // loaded.
        page += 1;
        getData(false);
    }
}
