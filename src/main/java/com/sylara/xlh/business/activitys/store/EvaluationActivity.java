/*
 * Shows the paged comments for one goods item, whose id arrives in the goods_id intent extra.
 * initUI reads that id and wires refresh and load-more. It sets up a divided list whose rows show
 * the commenter's avatar, nickname, rating icon, time and text, then requests page 1 itself, since
 * initData is empty. getData shares the page counter with onRefresh and onLoadMore: page 1
 * replaces the list, later pages append, and a failed later page rolls the counter back.
 */
package com.sylara.xlh.business.activitys.store;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.CommentEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;

import java.util.ArrayList;

/**
 * 全部评价列表
 */
public class EvaluationActivity extends BaseCompatActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    ArrayList<CommentEntity.CommentsBean> data = new ArrayList<>();
    BaseAdapter<CommentEntity.CommentsBean> baseAdapter;
    /**
     * Replaced in initUI by the intent extra and sent with every comment request.
     */
    private String goods_id = "";
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_evaluation;
    }

    @Override
    public String initTitle() {
        return "全部评价";
    }

    @Override
    public void initData() {

    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        goods_id = getIntent().getStringExtra("goods_id");
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.view_line, R.dimen.divider_line, LinearLayoutManager.VERTICAL));

        baseAdapter = new BaseAdapter<CommentEntity.CommentsBean>(this, data) {

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_store_evaluate;
            }

            @Override
            protected void getView(BaseViewHolder holder, CommentEntity.CommentsBean entity, int position) {
                SimpleDraweeView sdv_icon = holder.getView(R.id.sdv);
                sdv_icon.setImageURI(UrlConst.baseUrl() + entity.getUser().getHead_pic());
                TextView tv_username = holder.getView(R.id.tv_username);
                tv_username.setText(entity.getUser().getNickname());
                Drawable drawable = null;
                // zan_num picks the icon: "0" bad, "1" normal, "2" good; any other value leaves
                // drawable null, so no right icon is shown.
                String status = entity.getZan_num();
                if (status.equals("0")) {
                    drawable = getResources().getDrawable(R.mipmap.ic_eva_bad);
                } else if (status.equals("1")) {
                    drawable = getResources().getDrawable(R.mipmap.ic_eva_normal);
                } else if (status.equals("2")) {
                    drawable = getResources().getDrawable(R.mipmap.ic_eva_good);
                }
                // setCompoundDrawables only draws drawables that have bounds, so the bounds are
                // taken from the drawable's minimum size.
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//此为必须写的
                }
                // Passing a null drawable also clears an icon left on a recycled row.
                tv_username.setCompoundDrawables(null, null, drawable, null);//设置右侧图标

                holder.setText(R.id.tv_time, entity.getAdd_time());
                holder.setText(R.id.tv_pingjia, entity.getContent());
            }
        };
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);
        // Runs after the adapter is created, so onSuccess can call setList on it.
        getData(true);
    }

    public void getData(boolean isShowLoading) {
        StoreRequest.comment(goods_id, page)
                .compose(DoTransform.<CommentEntity>applyScheduler(EvaluationActivity.this, isShowLoading))
                .compose(this.<CommentEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<CommentEntity>(EvaluationActivity.this) {
                    @Override
                    protected void onSuccess(CommentEntity entity) {
                        if (page == 1) {
                            data.clear();
                        }
                        data.addAll(entity.getComments());
                        baseAdapter.setList(data);
                        // With pageCount 4, loading page 4 disables further loading, and any
                        // earlier page re-enables it after a previous end was reached.
                        if (page >= entity.getPageCount()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Undo onLoadMore's increment so the same page is requested again on the
                        // next load-more.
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
        // Restart at page 1 so the next success clears the old comments.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter advances before the request and onFail reverts it.
        page++;
        getData(false);
    }
}
