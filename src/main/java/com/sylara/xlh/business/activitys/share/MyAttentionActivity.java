/*
 * Shows a paged list of the users the current user follows, with pull-to-refresh and load-more.
 * getLayout and initTitle give the base class the layout and title. initUI wires the refresh
 * layout and an adapter over datas, and initData loads the first page. onRefresh, onLoadMore and
 * follow each set page before calling getData, which replaces or appends rows depending on that
 * page. Tapping a row's follow icon sends a follow toggle for that user. A failed load undoes the
 * page increment made by load-more.
 */
package com.sylara.xlh.business.activitys.share;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.MyFansEntivity;
import com.sylara.xlh.business.requests.WorksRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

/**
 * Describe:我的关注
 */
public class MyAttentionActivity extends BaseCompatActivity implements OnRefreshListener, OnLoadMoreListener {

    @Override
    public int getLayout() {
        // The layout must contain the recyclerview and smartRefreshLayout ids bound below.
        return R.layout.activity_my_fans;
    }

    @Override
    public String initTitle() {
        return "我的关注";
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Rows from every page loaded so far, in page order. The adapter is handed this same list
     * after each load.
     */
    ArrayList<MyFansEntivity.FansBean> datas = new ArrayList<>();
    BaseAdapter<MyFansEntivity.FansBean> baseAdapter;
    /**
     * Page number of the latest request, starting at 1. onLoadMore raises it before requesting,
     * and onFail lowers it again.
     */
    int page = 1;

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // The activity serves as both the refresh and the load-more listener.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter =
                new BaseAdapter<MyFansEntivity.FansBean>(this, datas) {
                    @Override
                    protected void getView(BaseViewHolder holder, final MyFansEntivity.FansBean entity, int position) {
                        SimpleDraweeView sdv = holder.getView(R.id.sdv);
                        // When head_pic is empty or null, setImageURI is skipped and the view
                        // keeps whatever image it showed before.
                        String head_url = entity.getUsers_follow().getHead_pic();
                        LogUtil.i("mylog","head_url"+head_url);
                        if (!TextUtils.isEmpty(head_url)) {
                            sdv.setImageURI(UrlConst.baseUrl() + head_url);
                        }
                        holder.setText(R.id.tv_name, entity.getUsers_follow().getNickname());
                        holder.setText(R.id.tv_address, entity.getUsers_follow().getAddr());
                        ImageView iv_attention = holder.getView(R.id.iv_attention);
                        // Every row here is a followed user, so the icon is drawn selected
                        // unconditionally.
                        iv_attention.setSelected(true);
                        iv_attention.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles the follow on the server. On success the list is
                                // requested again from page 1 rather than the row being removed
                                // locally.
                                follow(entity.getUsers_follow().getUser_id());
                            }
                        });
                    }

                    @Override
                    protected int setLayoutId() {
                        return R.layout.recycler_item_my_fans;
                    }
                };
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);
    }

    @Override
    public void initData() {
        // The argument is true only for this first load. Refresh, load-more and the reload after
        // follow pass false.
        getData(true);
    }

    //获取数据
    public void getData(boolean is) {
        WorksRequest.myAttention(this, page).compose(DoTransform.<MyFansEntivity>applyScheduler(this, is)).compose(bindToLifecycle()).subscribe(
                new HttpSubscriber<MyFansEntivity>(this) {
                    @Override
                    protected void onSuccess(MyFansEntivity entivity) {
                        // Page 1 replaces the list and later pages append. Example: with 10 rows
                        // loaded, page 2 adds its rows after them.
                        if (page == 1) {
                            datas.clear();
                        }
                        datas.addAll(entivity.getFans());
                        baseAdapter.setList(datas);

                        // Example: page 2 of 3 re-enables load-more. Page 3 of 3, or page 1 when
                        // the page count is 0, switches to the no-more-data state.
                        if (page < entivity.getPageCount()) {
                            smartRefreshLayout.setNoMoreData(false);
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Both finish calls run whichever gesture started the load, so neither
                        // indicator is left spinning.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                        // Example: a failed load of page 3 returns page to 2, so the next
                        // load-more asks for 3 again. A failed page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                }
        );
    }

    //关注或取消关注
    public void follow(String id) {
        WorksRequest.follow(this, id).compose(DoTransform.<BaseEntity>applyScheduler(this, true)).compose(bindToLifecycle()).subscribe(
                new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) {
                        // Resetting to 1 makes the reload clear datas before adding. Rows from
                        // later pages disappear until they are loaded again.
                        page = 1;
                        getData(false);
                        ToastUtil.toastShortPositive(baseEntity.getMsg());
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                }
        );
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Returns to the first page so the response replaces the whole list.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request. onFail rolls it back if the load fails.
        page++;
        getData(false);
    }
}
