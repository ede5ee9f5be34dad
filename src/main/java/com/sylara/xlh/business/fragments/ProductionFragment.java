/*
 * Shows a two-column grid of shared works for one category, loaded page by page from
 * WorksRequest.home with the fields type, page, cate_id and order. onViewCreated reads "cate_id"
 * from the arguments, wires refresh and load-more, builds the adapter and loads page 1.
 * Pull-to-refresh resets page to 1, load-more increments it, and a failed load steps it back. The
 * "type" and "sift" events on YEventBuses replace the filter or the order and reload from page 1.
 * Tapping an item fetches its details and then opens ShareVideoPlayingActivity with the current
 * filters.
 */
package com.sylara.xlh.business.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.share.ShareVideoPlayingActivity;
import com.sylara.xlh.business.entities.ShareWorkEntity;
import com.sylara.xlh.business.entities.WorkDetailsEntity;
import com.sylara.xlh.business.requests.WorksRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatFragment;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 创作
 */
public class ProductionFragment extends BaseCompatFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Renders the items in datas; after each load, setList hands the same datas list back to it.
     */
    BaseAdapter<ShareWorkEntity.VideosBean> baseAdapter;
    ArrayList<ShareWorkEntity.VideosBean> datas = new ArrayList<>();
    /**
     * type, cate_id and order go with every page request and into the player intent; each change
     * of them resets page to 1.
     */
    String type = "0";
    /**
     * One-based page number, sent to the request as a string.
     */
    int page = 1;
    String cate_id = "0";
    String order = "default";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_production, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        YEventBuses.register(this);
        Bundle arguments = getArguments();
        // Requires a non-null arguments bundle. The "cate_id" value replaces the "0" default and
        // becomes null when the key is absent.
        cate_id = arguments.getString("cate_id");
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        GridLayoutManager mgr = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(mgr);
        baseAdapter = new BaseAdapter<ShareWorkEntity.VideosBean>(getActivity(), datas) {
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_production;
            }

            @Override
            protected void getView(BaseViewHolder holder, ShareWorkEntity.VideosBean entity, int position) {
                SimpleDraweeView sdv_cover = (SimpleDraweeView) holder.getView(R.id.sdv_cover);
                // The cover URI is used as given, while the avatar below is prefixed with
                // UrlConst.baseUrl(), so the avatar's head picture value is a relative path.
                sdv_cover.setImageURI(entity.getImg());
                SimpleDraweeView sdv_head = (SimpleDraweeView) holder.getView(R.id.sdv_head);
                sdv_head.setImageURI(UrlConst.baseUrl()+entity.getUser().getHead_pic());
                holder.setText(R.id.tv_name,entity.getUser().getNickname());
                holder.setText(R.id.tv_address,entity.getUser().getAddr());
                holder.setText(R.id.tv_num,entity.getRead_num());
                // The play icon appears only when the work has a non-empty video value; INVISIBLE
                // keeps every cell the same size.
                if (!TextUtils.isEmpty(entity.getVideo())){
                    holder.setVisibility(R.id.iv_play,View.VISIBLE);
                }else {
                    holder.setVisibility(R.id.iv_play,View.INVISIBLE);
                }
                // Each bind installs a new listener capturing this row's entity. The player
                // receives the fetched WorkDetailsEntity, not the list item, so the click first
                // requests details by id.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //接口id转化为实体
                        WorksRequest.workDetails(getActivity(),entity.getId())
                                .compose(DoTransform.applyScheduler(getActivity(),true))
                                .subscribe(new HttpSubscriber<WorkDetailsEntity>(getActivity()) {
                                    @Override
                                    protected void onSuccess(WorkDetailsEntity workDetails) {
                                        // This request is not bound to the lifecycle, so the reply
                                        // can arrive after the fragment is detached; returning
                                        // avoids building an intent with no activity.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        Intent intent = new Intent(getActivity(), ShareVideoPlayingActivity.class);
                                        intent.putExtra("data",workDetails);
                                        intent.putExtra("type",""+type);
                                        intent.putExtra("cate_id",cate_id);
                                        intent.putExtra("order",order);
                                        intent.putExtra("video_type","video_next");
                                        startActivity(intent);
                                    }

                                    @Override
                                    protected void onFail(String message) {
                                        ToastUtil.toastShortNegative(message);
                                    }
                                });
                    }
                });
            }
        };
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);
        // The first load passes true to applyScheduler; refresh, load-more and the events all pass
        // false.
        getData(true);
    }

    //获取数据
    public void getData(boolean showLoading){
        WorksRequest.home(type,page+"",cate_id,order)
                .compose(DoTransform.applyScheduler(getActivity(),showLoading))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<ShareWorkEntity>(getActivity()) {
                    @Override
                    protected void onSuccess(ShareWorkEntity entity) {
                        // Page 1 replaces the list, and later pages append to it.
                        if (page==1){
                            datas.clear();
                        }
                        datas.addAll(entity.getVideos());
                        baseAdapter.setList(datas);
                        // For example, with pageCount 3, loading page 3 disables load-more; a
                        // later refresh reloads page 1 and re-enables it through
                        // setNoMoreData(false).
                        if (page>=entity.getPageCount()){
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                        // Both finish calls run on every outcome, so whichever gesture started the
                        // load stops its indicator.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again. For example, a failure on page 3 sets page back to 2,
                        // and the next load-more requests 3. Page 1 never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    //刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getData(false);
    }

    //加载
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The increment happens before the request; onFail reverts it.
        page++;
        getData(false);
    }

    @Subscribe
    public void onEventMainThread(YEventBuses.Event event) {
        // The first parameter must be a String, or the cast throws. "type" replaces type and
        // "sift" replaces order; both restart at page 1, so the reply clears the old list.
        if (event.is("type")) {
            type = (String) event.getParams(0);
            page = 1;
            getData(false);
        }else if (event.is("sift")){
            order = (String) event.getParams(0);
            page = 1;
            getData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onViewCreated, so events stop reaching a destroyed fragment.
        YEventBuses.unregister(this);
    }

    @Override
    public void onClick(View v) {

    }
}
