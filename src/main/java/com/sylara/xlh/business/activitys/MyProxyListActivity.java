/*
 * Shows a paged, pull-to-refresh list of entries from LiveRequest.getProxyList, with dialogs to
 * add, delete and search entries. Every load goes through getLiveData, which reads the shared page
 * field, clears recommentBeans when that page is 1, appends the response and redraws the adapter
 * built on that same list. Refresh, a successful add and a successful delete all reset page to 1
 * and reload with an empty keyword, so they end any search. Load-more raises page and reuses the
 * stored keyword, and a failed load rolls page back so the same page is asked for again.
 */
package com.sylara.xlh.business.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.dialogs.AddProxyDialog;
import com.sylara.xlh.business.dialogs.ConfProxyDialog;
import com.sylara.xlh.business.entities.ProxyListEntity;
import com.sylara.xlh.business.requests.LiveRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

/**
 * Acts as its own refresh and load-more listener, so both gestures share the page and keyword
 * state below.
 */
public class MyProxyListActivity extends ToolBaseCompatActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView_tbtj;
    @BindView(R.id.iv_toolbar_rightiv)
    ImageView mIvSearch;
    BaseAdapter<ProxyListEntity.Data> baseAdapter_tbtj;
    /**
     * Handed to the adapter in initUI and then changed in place before each notify, so the
     * reference must not be replaced.
     */
    ArrayList<ProxyListEntity.Data> recommentBeans = new ArrayList<>();
    /**
     * One-based number of the last requested page; it is changed before a request is sent and
     * lowered again if a load-more fails.
     */
    private int page = 1;
    /**
     * Keyword of the last request, reused by load-more so later pages follow the same search.
     */
    private String searchKeyword = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("授权列表");
        setToolRightText("添加授权");
        // The search icon in the toolbar layout is made visible here, and its click reaches
        // onSearch.
        mIvSearch.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        smartRefreshLayout.setEnableLoadMore(true);


        // Each row binds one ProxyListEntity.Data; entity is final so the delete callback below
        // acts on the row it was bound for.
        baseAdapter_tbtj = new BaseAdapter<ProxyListEntity.Data>(this, recommentBeans) {

            @Override
            protected void getView(BaseViewHolder holder, final ProxyListEntity.Data entity, int position) {
                SimpleDraweeView sdv = holder.getView(R.id.sdv);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_mobile = holder.getView(R.id.tv_mobile);
                TextView tv_start_time = holder.getView(R.id.tv_start_time);
                TextView tv_end_time = holder.getView(R.id.tv_end_time);


                // The fields are joined to their labels as they are, so a null field shows as the
                // text "null".
                tv_name.setText("昵称:" + entity.nickname);
                tv_mobile.setText("手机:" + entity.mobile);
                tv_start_time.setText("开始:" + entity.start_time);
                tv_end_time.setText("结束:" + entity.finish_time);
                // The listener is set again on every bind, so a recycled holder always deletes the
                // entry it currently shows.
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfProxyDialog dialog = new ConfProxyDialog(MyProxyListActivity.this);
                        dialog.show();
                        // The text typed in the confirm dialog is ignored; only the row's mobile
                        // number is sent to deleteProxy.
                        dialog.setOnInputListener(new ConfProxyDialog.OnInputListener() {
                            @Override
                            public void beizhu(String remark) {
                                deleteProxy(entity.mobile);
                            }
                        });

                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_proxy;
            }
        };

        recyclerView_tbtj.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_tbtj.setAdapter(baseAdapter_tbtj);
        baseAdapter_tbtj.setAnimationsLocked(false);

        getLiveData(false,"");
    }

    @Override
    public void initData() {
        // Passes true for the dialog flag here; refresh and load-more pass false because the
        // refresh layout shows its own header or footer.
        getLiveData(true, "");
    }

    /**
     * Requests the page currently held in the field. The keyword is kept for later load-more requests.
     */
    public void getLiveData(boolean isShowDialog,String keyword) {
        // Stored before the request is sent, so even a failed search leaves its keyword for the
        // next load-more.
        searchKeyword = keyword;

        // bindToLifecycle ties the subscription to the activity's lifecycle, so the callbacks
        // below do not run after the activity is gone.
        LiveRequest.getProxyList(this,  page, keyword)
                .compose(DoTransform.applyScheduler(this,isShowDialog))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpSubscriber<ProxyListEntity>(this) {
                    @Override
                    protected void onSuccess(ProxyListEntity o) {
                        // Page 1 means a fresh load (first load, refresh, search, add or delete),
                        // so the old rows are dropped; any later page is appended after them.
                        if (page == 1) {
                            recommentBeans.clear();
                        }
                        recommentBeans.addAll(o.data);
                        // The whole list is redrawn because rows may have been removed as well as
                        // added.
                        baseAdapter_tbtj.notifyDataSetChanged();
                        // Both are finished because this one callback ends whichever of refresh or
                        // load-more started the request.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                        // Undoes the increment made in onLoadMore: a failed request for page 3
                        // sets page back to 2, so the next load-more asks for page 3 again. Page 1
                        // is never lowered.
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
        // Reset before the request so onSuccess sees page 1 and clears the old rows.
        page = 1;
        // The empty keyword replaces searchKeyword, so a refresh also ends any search in progress.
        getLiveData(false, "");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised first because getLiveData reads the field; onFail lowers it again if the request
        // fails.
        page++;
        getLiveData(false, searchKeyword);
    }

    @OnClick(R.id.iv_toolbar_left)
    public void leftOnClick() {
        finish();
    }

    @OnClick(R.id.tv_toolbar_right)
    public void rightOnClick() {
        // The same dialog class serves search with argument 2; here the typed text is used as the
        // mobile number to add.
        final AddProxyDialog dialog=new AddProxyDialog(this,1);
        dialog.setOnInputListener(new AddProxyDialog.OnInputListener() {
            @Override
            public void beizhu(String remark) {
                addProxy(remark);

            }
        });
        dialog.show();
    }


    /**
     * 添加授權
     * @param user_mobile
     */
    private void addProxy(String user_mobile) {
        LiveRequest.addProxy(this, user_mobile)
                .compose(DoTransform.applyScheduler(this,true))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        // Only status 1 counts as success; any other status returns silently, with
                        // neither a toast nor a reload.
                        if (entity.getStatus() == 1) {
                            ToastUtil.toast("添加成功");
                            // Back to page 1 so the reload replaces the list instead of appending
                            // to it; the empty keyword also ends any search.
                            page=1;
                            getLiveData(true, "");
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtil.toastShortNegative(error);
                    }
                });
    }


    @OnClick(R.id.iv_toolbar_rightiv)
    public void onSearch() {
        final AddProxyDialog dialog=new AddProxyDialog(this,2);
        dialog.setOnInputListener(new AddProxyDialog.OnInputListener() {
            @Override
            public void beizhu(String remark) {
                // The typed keyword is kept for onLoadMore. onRefresh sends an empty keyword.
                page=1;
                getLiveData(true, remark);
            }
        });
        dialog.show();

    }

    /**
     * 删除授權
     */
    private void deleteProxy(String user_mobile) {
        // Removes by mobile number, the same value addProxy sends when adding.
        LiveRequest.removeProxy(this, user_mobile)
                .compose(DoTransform.applyScheduler(this,true))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        // Same status-1 rule and reload as addProxy, so a deleted row leaves the
                        // list only after the server confirms.
                        if (entity.getStatus() == 1) {
                            ToastUtil.toast("删除成功");
                            page=1;
                            getLiveData(true, "");
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtil.toastShortNegative(error);
                    }
                });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_myproxy;
    }

    @Override
    public String initTitle() {
        return "授权列表";
    }
}
