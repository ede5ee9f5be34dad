/*
 * Shows a paged list of fan records in a pull-to-refresh list, and lets each row toggle its follow
 * state. initUI wires the refresh layout and builds an adapter over the shared datas list.
 * initData loads page 1, and onRefresh and onLoadMore reset or advance page before calling
 * getData. getData's success handler replaces datas on page 1 and appends to it otherwise, and its
 * failure handler rolls page back. follow sends a request for one row and, only on success, flips
 * that row's is_follow flag in place and redraws the list.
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

public class MyFansActivity extends BaseCompatActivity implements  OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Created in initUI. getData and follow call it from their callbacks, so initUI has to run
     * before either request is sent.
     */
    BaseAdapter<MyFansEntivity.FansBean> baseAdapter;
    /**
     * Single list owned by the activity: the adapter is built over it, getData clears or appends
     * to it, and follow mutates its entries in place.
     */
    ArrayList<MyFansEntivity.FansBean> datas = new ArrayList<>();
    /**
     * 1-based page to request. onRefresh resets it to 1, onLoadMore increments it, and a failed
     * load-more decrements it again.
     */
    int page = 1;

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter = new BaseAdapter<MyFansEntivity.FansBean>(this, datas) {
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_my_fans;
            }

            @Override
            protected void getView(BaseViewHolder holder, MyFansEntivity.FansBean entity, int position) {
                SimpleDraweeView sdv = (SimpleDraweeView) holder.getView(R.id.sdv);
                // Only a non-empty path is shown; it is relative, so the base URL is prefixed, and
                // a null or empty value leaves the image view untouched.
                String head_url = entity.getUsers_fans().getHead_pic();
                LogUtil.i("mylog", "head_url" + head_url);
                if (!TextUtils.isEmpty(head_url))
                    sdv.setImageURI(UrlConst.baseUrl() +head_url);
                holder.setText(R.id.tv_name, entity.getUsers_fans().getNickname());
                holder.setText(R.id.tv_address, entity.getUsers_fans().getAddr());
                ImageView iv_attention = (ImageView) holder.getView(R.id.iv_attention);
                // The listener is replaced on every bind, so it always acts on the entity
                // currently shown in this recycled row.
                iv_attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is flipped in the request's onSuccess.
                        MyFansActivity.this.follow(entity.getUsers_fans());
                    }
                });
                // The selected state of the icon mirrors the flag; only the exact string "1"
                // counts as followed.
                if (entity.getUsers_fans().getIs_follow().equals("1"))
                    iv_attention.setSelected(true);
                else
                    iv_attention.setSelected(false);
            }

        };
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);
    }

    @Override
    public void initData() {
        // The first load passes showLoading=true. Refresh and load-more gestures pass false.
        getData(true);
    }

    /**
     * showLoading is handed to the scheduler transform, and bindToLifecycle ties the subscription
     * to this activity's lifecycle.
     */
    public void getData(boolean showLoading) {
        WorksRequest
                .myFans(this, page)
                .compose(DoTransform.applyScheduler(this, showLoading))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<MyFansEntivity>(this) {
                    @Override
                    protected void onSuccess(MyFansEntivity myFansEntivity) {
                        // A refresh sets page to 1, so the old rows are dropped before adding; on
                        // page 2 or later the new rows are appended to what is already shown.
                        if (page == 1) {
                            datas.clear();
                        }
                        datas.addAll(myFansEntivity.getFans());
                        baseAdapter.setList(datas);
                        // Example: with a page count of 3, page 3 ends paging with no more data,
                        // while page 2 clears the no-more flag, so a refresh after reaching the
                        // end re-enables load-more.
                        if (page >= myFansEntivity.getPageCount())
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        else
                            smartRefreshLayout.setNoMoreData(false);
                        // Both finish calls run whichever gesture started the request, so the one
                        // that is actually active stops.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                        // Undoes onLoadMore's increment: a failed request for page 3 sets page
                        // back to 2, so the next load-more asks for page 3 again. Page 1 is never
                        // lowered.
                        if (page > 1)
                            --page;
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * The flag is not changed until the server replies successfully; a failure only shows the
     * message and leaves the row as it was.
     */
    public void follow(final MyFansEntivity.FansBean.UsersFansBean user) {
        WorksRequest
                .follow(this, user.getUser_id())
                .compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) {
                        // Any value other than "1" becomes "1".
                        if (user.getIs_follow().equals("1"))
                            user.setIs_follow("0");
                        else
                            user.setIs_follow("1");
                        // Rebinds every row, so the icon's selected state is read again from the
                        // updated flag.
                        baseAdapter.notifyDataSetChanged();
                        ToastUtil.toastShortPositive(baseEntity.getMsg());
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes onSuccess clear datas before adding the first page.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request; onFail reverts it if the load fails.
        ++page;
        getData(false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_fans;
    }

    @Override
    public String initTitle() {
        return "我的粉丝";
    }
}
