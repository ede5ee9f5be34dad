/*
 * Shows a paged list of flash-sale goods in a pull-to-refresh list. Pages come from
 * StoreRequest.secondSell and go into one list that is passed to the adapter and to a
 * SecondKillListTimeThread. Refresh resets the page counter to 1 and clears the list on success.
 * Load-more raises the counter and appends, and a failure lowers it again. Each row's state comes
 * from kill_status, and tapping a row opens SecondSellDetailsActivity with the goods id.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.graphics.Paint;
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
import com.sylara.xlh.business.activitys.store.SecondSellDetailsActivity;
import com.sylara.xlh.business.entities.GroupBookingEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.business.util.SecondKillListTimeThread;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.exception.DefaultExceptionListener;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SecondSellActivity extends ToolBaseCompatActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Built in initUI; initData hands it to the timer thread, so it relies on initUI having run
     * first.
     */
    BaseAdapter<GroupBookingEntity.Shop> baseAdapter;
    ExceptionManager exceptionManager;
    /**
     * Backing list for the rows; this instance is passed to the adapter constructor, to setList
     * and to the timer thread, and getData clears and appends to it in place.
     */
    ArrayList<GroupBookingEntity.Shop> data = new ArrayList<>();

    String id = "1";
    /**
     * 1-based number of the page last asked for; onRefresh resets it, onLoadMore raises it before
     * the request, and onFail lowers it again when it is above 1.
     */
    int page = 1;

    /**
     * Created and started in initData and stopped in onDestroy, which calls exit with no null
     * check and so expects initData to have run.
     */
    private SecondKillListTimeThread timeThread;

    @OnClick(R.id.iv_toolbar_left)
    public void back(){finish();}

    @OnClick(R.id.iv_toolbar_right)
    public void search(){}

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_all_lesson;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("米蕊秒杀");
        // Empty-state handler around the refresh layout; the override supplies the empty_search
        // layout, which onSuccess shows when the list holds no rows.
        exceptionManager = new ExceptionManager(smartRefreshLayout, new DefaultExceptionListener(this)) {
            @Override
            protected int getEmptyView() {
                return R.layout.empty_search;
            }
        };
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter = new BaseAdapter<GroupBookingEntity.Shop>(this, data) {
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_secondsell;
            }

            @Override
            protected void getView(BaseViewHolder myViewHolder, GroupBookingEntity.Shop entity, int position) {
                CustomRoundAngleImageView sdv = (CustomRoundAngleImageView)myViewHolder.getView(R.id.sdv);
                // The entity's image path is joined onto the base URL before loading.
                ImageHelper.display(SecondSellActivity.this,sdv, UrlConst.baseUrl() + entity.image);
                myViewHolder.setText(R.id.tv_title,entity.name);
                myViewHolder.setText(R.id.tv_price,"¥" + entity.price);
                myViewHolder.setText(R.id.tv_nomalprice,"¥" + entity.original_price);
                TextView tv_nomalprice = (TextView) myViewHolder.getView(R.id.tv_nomalprice);
                // setFlags sets the paint's whole flag set to strike-through, marking the original
                // price.
                tv_nomalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // start_time is in seconds, so it is multiplied by 1000 into the milliseconds Date
                // expects, e.g. 1700000000 becomes 1700000000000; the text uses the device's
                // default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                myViewHolder.setText(R.id.tv_time,"开始时间 " +
                        sdf.format(new Date(entity.start_time * 1000L)));
                TextView tv_down_time = (TextView) myViewHolder.getView(R.id.tv_down_time);
                TextView tv_buy = (TextView) myViewHolder.getView(R.id.tv_buy);
                // A new listener is set on every bind so a recycled row opens the goods of the
                // entity it now shows.
                myViewHolder.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SecondSellActivity.this,SecondSellDetailsActivity.class);
                        intent.putExtra("goods_id",entity.id);

                        startActivity(intent);
                    }
                });
                // kill_status 0 is not started, 1 is running and any other value is ended. Each
                // branch sets the enabled state and colour itself, so a recycled row keeps none
                // from its last item.
                if (entity.kill_status == 0){
                    tv_down_time.setText("秒杀未开始");
                    tv_down_time.setEnabled(false);
                    tv_buy.setEnabled(false);
                    tv_buy.setTextColor(getResources().getColor(R.color.text_gray2));
                }else if(entity.kill_status == 1){
                    tv_down_time.setEnabled(true);
                    tv_buy.setEnabled(true);
                    tv_buy.setTextColor(getResources().getColor(R.color.colorAccent));
                    // down_time is seconds left, split into hours, minutes and seconds: 3725 gives
                    // 3725/3600 = 1, 62 % 60 = 2 and 3725 % 60 = 5, shown as 01:02:05. Hours are
                    // not wrapped, so 90000 shows 25:00:00.
                    tv_down_time.setText("秒杀倒计时 " +
                            String.format("%02d:%02d:%02d", entity.down_time / 60L / 60L, (entity.down_time / 60L) % 60L, entity.down_time % 60L));
                }else{
                    tv_down_time.setText("秒杀结束");
                    tv_down_time.setEnabled(false);
                    tv_buy.setEnabled(false);
                    tv_buy.setTextColor(getResources().getColor(R.color.text_gray2));
                }
            }
        };
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);
    }

    @Override
    public void initData() {
        // The thread is started before it is given the adapter and the same list that getData
        // fills.
        timeThread = new SecondKillListTimeThread();
        timeThread.start();
        timeThread.setAdapter(baseAdapter, data);

        // The first load shows the blocking dialog; refresh and load-more pass false and use the
        // refresh layout's own indicator.
        getData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timeThread.exit();
    }

    /**
     * bindToLifecycle ties the subscription to the activity's lifecycle, so its callbacks stop
     * once the activity ends.
     */
    public void getData(boolean showDialog) {
        StoreRequest.secondSell(page).compose(DoTransform.applyScheduler(this, showDialog))
                .compose(bindToLifecycle()).subscribe(new HttpSubscriber<GroupBookingEntity>(this) {
            @Override
            protected void onSuccess(GroupBookingEntity entity) {
                // Only a first-page result replaces the rows; later pages append to them.
                if (page == 1) {
                    data.clear();
                }
                data.addAll(entity.data);
                baseAdapter.setList(data);
                // The empty state is judged on the whole list, not on this page, so an empty later
                // page keeps earlier rows showing.
                if (data != null && data.size() > 0) {
                    exceptionManager.hide();
                } else {
                    exceptionManager.showEmpty();
                }
                // With pageCount 3, page 3 closes load-more. A later refresh back to page 1 clears
                // that no-more flag again so loading can resume.
                if (page >= entity.pageCount) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.setNoMoreData(false);
                }
                // The same callback serves both refresh and load-more, so both finish calls run to
                // end whichever one is pending.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            protected void onFail(String message) {
                ToastUtil.toastShortNegative(message);
                // A failed load-more gives back its page number so the same page is asked again.
                if (page > 1) {
                    page--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Going back to page 1 makes onSuccess clear the list before adding.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request, and onFail lowers it back if the request fails.
        page++;
        getData(false);
    }

    @Override
    public String initTitle() {
        return null;
    }
}
