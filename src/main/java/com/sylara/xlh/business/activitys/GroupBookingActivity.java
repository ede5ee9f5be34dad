/*
 * Lists group-buy products page by page in a pull-to-refresh list, and opens a product's group-buy
 * detail screen when a row is tapped. The page field drives paging: onRefresh sets it to 1,
 * onLoadMore increments it, and getData requests that page, replacing the list on page 1 and
 * appending otherwise. An empty result shows the empty_search layout through exceptionManager. A
 * failed request shows a toast and steps page back so the next load-more asks for the same page
 * again.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.store.StoreGoodGroupBookingDetailsActivity;
import com.sylara.xlh.business.entities.GroupBookingEntity;
import com.sylara.xlh.business.requests.StoreRequest;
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

import java.util.ArrayList;

public class GroupBookingActivity extends ToolBaseCompatActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Switches the refresh layout between the content and the empty layout returned by
     * getEmptyView.
     */
    ExceptionManager exceptionManager;
    BaseAdapter<GroupBookingEntity.Shop> baseAdapter;
    /**
     * All rows loaded so far, across every page fetched since the last refresh.
     */
    ArrayList<GroupBookingEntity.Shop> data = new ArrayList<>();
    String id = "1";
    /**
     * One-based number of the page most recently requested; onFail rolls it back when a load-more
     * fails.
     */
    int page = 1;

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }


    @OnClick(R.id.iv_toolbar_right)
    public void search() {

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public int getLayout() {
        return R.layout.activity_all_lesson;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("米蕊超拼");


        //空布局 当请求的数据为空时显示
        exceptionManager = new ExceptionManager(smartRefreshLayout, new DefaultExceptionListener(this)) {
            @Override
            protected int getEmptyView() {//设置为空时的布局
                return R.layout.empty_search;
            }
        };

        //下拉刷新 加载更多的监听
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        //适配器的设置
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter = new BaseAdapter<GroupBookingEntity.Shop>(this, data) {
            @Override
            protected void getView(BaseViewHolder holder, final GroupBookingEntity.Shop entity, int position) {
                CustomRoundAngleImageView image = (CustomRoundAngleImageView) holder.getView(R.id.sdv);
                // Image paths in the response are relative, so the base URL is prepended.
                ImageHelper.display(GroupBookingActivity.this, image, (UrlConst.baseUrl() + entity.image));
                holder.setText(R.id.tv_title, entity.name);
                ProgressBar progressBar = (ProgressBar) holder.getView(R.id.groupbooking_pb);
                // The bar's maximum is the group size and its progress is the number of members
                // who joined, so 3 of 5 fills three fifths of it.
                progressBar.setMax(entity.count_number);
                progressBar.setProgress(entity.group_work_ing_count);

                // The float casts avoid integer division, which would give 0 for any partly filled
                // group; 3 of 5 gives 0.6 × 100 = 60, shown as "60%".
                holder.setText(R.id.tv_pecent, (int)((float)entity.group_work_ing_count / (float)entity.count_number * 100)+"%");
                // Combines the group size, the number of winners and the cashback paid to those
                // who miss into one two-line description.
                holder.setText(R.id.tv_item_desc,entity.count_number+"人拼团，"+entity.success_number+"人拼中"+"\n"+"未拼中者 "+"立得"+entity.cashback+"元");
                holder.setText(R.id.tv_price,"¥"+entity.group_work_price);
                holder.setText(R.id.tv_nomalprice,"¥"+entity.original_price);
                TextView tv_normalprice=(TextView) holder.getView(R.id.tv_nomalprice);
                // ORing keeps the paint's existing flags while adding strikethrough to the
                // original price, and reapplying it to a reused row has no further effect.
                tv_normalprice.getPaint().setFlags(tv_normalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG );
                // Rows are reused, so every branch sets both avatars' visibility instead of
                // relying on the row's earlier state. With one member only iv1 shows; with more,
                // only the first two avatars show whatever the count; with none, both are hidden
                // and a text replaces the count.
                if (entity.group_work_user_info.size() == 1) {
                    holder.setVisibility(R.id.iv1, View.VISIBLE);
                    holder.setVisibility(R.id.iv2, View.GONE);
                    ImageView iv1 = (ImageView) holder.getView(R.id.iv1);
                    ImageHelper.displayRounded(GroupBookingActivity.this, iv1, (UrlConst.baseUrl() + entity.group_work_user_info.get(0).head_pic), 9,R.mipmap.default_user_photo);
                    holder.setText(R.id.tv_noman, entity.group_work_ing_count + "/" + entity.count_number);
                } else if (entity.group_work_user_info.size() > 1) {
                    holder.setVisibility(R.id.iv1, View.VISIBLE);
                    holder.setVisibility(R.id.iv2, View.VISIBLE);
                    ImageView image1 = (ImageView) holder.getView(R.id.iv1);
                    ImageHelper.displayRounded(GroupBookingActivity.this, image1, (UrlConst.baseUrl() + entity.group_work_user_info.get(0).head_pic), 9,R.mipmap.default_user_photo);
                    ImageView image2 = (ImageView) holder.getView(R.id.iv2);
                    ImageHelper.displayRounded(GroupBookingActivity.this, image2, (UrlConst.baseUrl() + entity.group_work_user_info.get(1).head_pic), 9,R.mipmap.default_user_photo);
                    holder.setText(R.id.tv_noman, entity.group_work_ing_count + "/" + entity.count_number);
                } else {
                    holder.setVisibility(R.id.iv1, View.GONE);
                    holder.setVisibility(R.id.iv2, View.GONE);
                    holder.setText(R.id.tv_noman, "暂无人拼团");
                }

                View mainView = holder.getView(R.id.item_groupbooking);
                // entity is final, so this listener captures the row's own product, and its id is
                // sent to the detail screen as goods_id.
                mainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//点击跳转至拼团详情界面

                        Intent intent=new Intent(GroupBookingActivity.this, StoreGoodGroupBookingDetailsActivity.class);
                        intent.putExtra("goods_id",entity.id);
                        startActivity(intent);
                    }
                });


            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_groupbooking;
            }
        };

        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);
    }

    @Override
    public void initData() {
        getData(true);
    }

    public void getData(final boolean showLoading) {
        // page is read when the request is built, so callers must set it before calling.
        StoreRequest.groupBooking(page).compose(DoTransform.applyScheduler(this, showLoading))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<GroupBookingEntity>(this) {
                    @Override
                    protected void onSuccess(GroupBookingEntity entity) {
                        // On page 1 the old rows are dropped so that a refresh replaces the list;
                        // later pages append.
                        if (page == 1) data.clear();

                        data.addAll(entity.data);
                        baseAdapter.setList(data);

                        if (data != null && data.size() > 0) exceptionManager.hide();
                        else exceptionManager.showEmpty();

                        // Once the last page is reached, load-more is switched off; otherwise it
                        // is re-enabled, which matters when a refresh follows a finished list.
                        // With pageCount 3, loading page 3 ends paging.
                        if (page >= entity.pageCount)
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        else smartRefreshLayout.setNoMoreData(false);

                        // Both indicators are closed whichever gesture started the request, so
                        // neither spinner is left running.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                        // The rollback keeps page pointing at the last page that loaded: if page 2
                        // fails, page returns to 1 and the next load-more requests 2 again. Page 1
                        // is never decremented.
                        if (page > 1) page--;
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    //下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes onSuccess clear the list before it adds the fresh first page.
        this.page = 1;
        getData(false);
    }

    //加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
       // The increment happens before the request, and onFail undoes it.
       this.page++;
        getData(false);
    }
}
