/*
 * Shows a pull-to-refresh list of coupons fetched by page number and lets the user claim one from
 * a row. initUI wires the refresh layout, an empty-state manager and an adapter over the shared
 * data list; initData then loads the first page with the loading flag set. getData fills data from
 * each response, clearing it first when page is 1, and pushes the list to the adapter. getCoupon
 * posts a claim and, on success, reloads the current page without the loading flag. The page field
 * is shared state: onRefresh resets it and onLoadMore advances it before each reload.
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

public class DiscountCouponActivity extends ToolBaseCompatActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    ExceptionManager exceptionManager;
    /**
     * Backing list shared with the adapter; getData changes it in place and then passes the same
     * list back through setList.
     */
    ArrayList<CouponEntity.Data> data = new ArrayList<>();
    BaseAdapter<CouponEntity.Data> baseAdapter;
    String id = "1";
    @Override
    public int getLayout() {
        return R.layout.activity_all_lesson;
    }
    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }
    @OnClick(R.id.iv_toolbar_right)
    public void search() {

    }
    @Override
    public String initTitle() {
        return null;
    }

    /**
     * Page number sent to couponList; a value of 1 makes onSuccess clear data before appending,
     * any higher value appends.
     */
    int page=1;
    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("优惠券");
        // Wraps the refresh layout so the list area can show the empty-search layout when a load
        // returns no rows, and be hidden again when rows exist.
        exceptionManager=new ExceptionManager(smartRefreshLayout,new DefaultExceptionListener(this)) {
            @Override
            protected int getEmptyView() {
                return R.layout.empty_search;
            }
        };
        smartRefreshLayout.setOnRefreshListener(this);
        // Load-more is switched off here, so the layout only calls back into this activity for
        // pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter=new BaseAdapter<CouponEntity.Data>(this,data) {


            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_discountcoupon;
            }

            @Override
            protected void getView(BaseViewHolder holder, CouponEntity.Data entity, int position) {
                holder.setText(R.id.tv_title,entity.name);
                // use_end_time is in seconds
                holder.setText(R.id.tv_time,"有效期："+new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(entity.use_end_time*1000L)));
                // The type code picks the badge text: 1 is a fixed label, 2 embeds condition as
                // the spend threshold, 3 embeds share_num; any other value sets no text on
                // tv_type.
                switch (entity.type) {
                    case 1:
                        holder.setText(R.id.tv_type,"新人福利");
                        break;
                    case 2:
                        holder.setText(R.id.tv_type,"满"+entity.condition+"元即减");
                        break;
                    case 3:
                        holder.setText(R.id.tv_type,"分享"+entity.share_num+"次商品，领福利");
                        break;
                }
                holder.setText(R.id.tv_price,entity.money+"");
                TextView tv_get=holder.getView(R.id.tv_get);
                // A use_status of 0 means unclaimed, so the button is enabled with the claim
                // label; any other status disables it and shows the claimed label, and a disabled
                // view does not deliver the click set below.
                if(entity.use_status==0){
                    tv_get.setEnabled(true);
                    tv_get.setText("领取");
                }else {
                    tv_get.setEnabled(false);
                    tv_get.setText("已领取");
                }
                // The listener is set again on every bind, so a recycled holder claims the coupon
                // of the row it now shows, not an earlier one.
                tv_get.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCoupon(entity);
                    }
                });

            }

        };
        recyclerView.setAdapter(baseAdapter);

        baseAdapter.setAnimationsLocked(true);
    }

    @Override
    public void initData() {
        // The first load passes true to applyScheduler; reloads from a refresh or a claim pass
        // false.
        getData(true);
    }

    public void getData(boolean b){
        // bindToLifecycle ties the request to the activity, so a response that arrives after the
        // activity has ended is not delivered to the callbacks below.
        StoreRequest.couponList(this,page)
                .compose(DoTransform.applyScheduler(this,b))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<CouponEntity>(this) {
                    @Override
                    protected void onSuccess(CouponEntity entityList) {
                        // Page 1 replaces the list and any later page appends to it. For example,
                        // a refresh that returns 3 rows leaves 3 in data even if 5 were shown
                        // before, and a following page of 3 more gives 6.
                        if (page==1){
                            data.clear();
                        }
                        data.addAll(entityList.data);
                        baseAdapter.setList(data);
                        if (data!=null&&data.size()>0){
                            exceptionManager.hide();
                        }else {
                            exceptionManager.showEmpty();
                        }
                        // Both indicators are stopped on success and on failure alike, whichever
                        // gesture started the load.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();

                    }

                    @Override
                    protected void onFail(String fails) {
                        ToastUtil.toastShortNegative(fails);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }
    public void getCoupon(CouponEntity.Data list){
        // The coupon's type is sent as a string together with its id.
        StoreRequest.couponGet(this,list.id,list.type+"")
                .compose(DoTransform.applyScheduler(this,true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity entityList) {
                        ToastUtil.toastShortNegative(entityList.getMsg());
                        // Reloading after the claim brings back the row's new use_status from the
                        // server, and with it the disabled button state.
                        getData(false);


                    }

                    @Override
                    protected void onFail(String fails) {
                        ToastUtil.toastShortNegative(fails);

                    }
                });
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting page before getData makes onSuccess clear data rather than append to it.
        page=1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advancing page first makes getData request the next page, and onSuccess appends its
        // rows.
        page++;
        getData(false);
    }


    @Override
    public void onClick(View v) {

    }
}
