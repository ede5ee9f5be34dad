/*
 * Shows a user's videos in a three-column grid, paged by load-more only. getExtras reads whether
 * this is the user's own page or another user's, which category to show and the other user's id.
 * getData then calls the matching endpoint for the shared page counter and adds the results to
 * datas. Tapping a cell first fetches that work's details and, on success, opens the player with
 * extras derived from those arguments.
 */
package com.sylara.xlh.business.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.sylara.xlh.business.entities.PersonPageEntity;
import com.sylara.xlh.business.entities.WorkDetailsEntity;
import com.sylara.xlh.business.requests.WorksRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
import com.sylara.xlh.core.app.BaseCompatFragment;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

public class WorksFragment extends BaseCompatFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    //用于显示主页的作品

    BaseAdapter<PersonPageEntity.VideosBean> baseAdapter;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter; it is cleared when page 1 arrives and appended to on
     * later pages.
     */
    ArrayList<PersonPageEntity.VideosBean> datas = new ArrayList<>();

    int page = 1;
    int classType = 1; //初始化页面的时候 默认为 1  页面显示为我的  是2的话 显示的就是他的
    String type = ""; // 1 取出视频  2收藏   3通过
    /**
     * Other user's id, sent only when classType is 2.
     */
    String id = "";
    /**
     * "my" or "other" from classType; it stays empty for any other value.
     */
    String video_type ="";
    /**
     * Category name derived from type, passed to the player.
     */
    String sub_type ="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_works, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is off and only the load-more listener is attached, so paging only moves
        // forward.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // A vertical and a horizontal divider together draw the lines between grid cells.
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.view_line, R.dimen.divider_line, LinearLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.view_line, R.dimen.divider_line, LinearLayoutManager.HORIZONTAL));

        //获取参数
        getExtras();
        // getExtras must run before this, since both the click handler and the first getData read
        // classType, type and id.
        baseAdapter = new BaseAdapter<PersonPageEntity.VideosBean>(getActivity(), datas) {
            @Override
            protected void getView(BaseViewHolder holder, PersonPageEntity.VideosBean entity, int position) {
                SimpleDraweeView sdv = (SimpleDraweeView) holder.getView(R.id.sdv);
                sdv.setImageURI(entity.getImg());

                // The play badge appears only for items with a video URL; INVISIBLE keeps the cell
                // layout the same either way.
                if (!TextUtils.isEmpty(entity.getVideo())) {
                    holder.setVisibility(R.id.iv_play, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.iv_play, View.INVISIBLE);
                }

                holder.setText(R.id.tv_num, entity.getRead_num());

                // A fresh listener is set on each bind, so it always uses the entity now shown in
                // this cell.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //先请求作品详情，成功后再跳转到播放页面

                        WorksRequest.workDetails(getActivity(), entity.getId())
                                .compose(DoTransform.applyScheduler(getActivity(), true))
                                .subscribe(new HttpSubscriber<WorkDetailsEntity>(getActivity()) {
                                    @Override
                                    protected void onSuccess(WorkDetailsEntity entity) {
                                        //这里为用户进入主页视频点击事件
                                        Intent intent = new Intent(getActivity(), ShareVideoPlayingActivity.class);
                                        // The fetched details object, not the list item, goes to
                                        // the player as "data".
                                        intent.putExtra("data", entity);
                                        // Besides the details, the player gets the raw type, a
                                        // fixed "home_video_next" marker, and video_type and
                                        // sub_type as person_type and sub_type.
                                        intent.putExtra("type", type + "");
                                        intent.putExtra("video_type","home_video_next");
                                        intent.putExtra("person_type",video_type);
                                        intent.putExtra("sub_type",sub_type);
                                        startActivity(intent);
                                    }

                                    @Override
                                    protected void onFail(String msg) {
                                        ToastUtil.toastShortNegative(msg);
                                    }
                                });
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_works;
            }
        };
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);
        getData(true);
    }

    private void getExtras() {
        // Arguments must exist; a missing "class" reads as 0, which leaves video_type empty and
        // makes getData send no request.
        classType = getArguments().getInt("class"); //默认是1 如果是2的话 直接走获取他人的接口
        type = getArguments().getString("type");
        id = getArguments().getString("id");
        if (classType == 1)
        {
          video_type = "my";
        }
        else if (classType == 2)
        {
          video_type = "other";
        }

        // "type" must be present, since equals is called on it; values other than "1", "2" or "3"
        // leave sub_type empty.
        if (type.equals("1"))
        {
          sub_type = "video";
        }

        else if (type.equals("2"))
        {
          sub_type = "collect";

        }

        else if (type.equals("3"))
        {
          sub_type = "pass";
        }




    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request; a failure steps page back so the same page is asked for
        // next time.
        page++;
        getData(false);
    }


    public void getData(boolean isShow) {
        //这里需要 判别  他是处于哪个页面的
        if (classType == 1) {
            // Own page: the request takes the page as text and the category.
            WorksRequest.personHome(getActivity(), page + "", type)
                    .compose(DoTransform.applyScheduler(getActivity(), isShow))
                    .compose(bindToLifecycle())
                    .subscribe(new HttpSubscriber<PersonPageEntity>(getActivity()) {
                        @Override
                        protected void onSuccess(PersonPageEntity entity) {
                            // The callback reads the field page, so it uses the value held when
                            // the response arrives.
                            if (page == 1)
                                datas.clear();
                            datas.addAll(entity.getVideos());

                            baseAdapter.setList(datas);
                            // Example: with a page count of 2, page 2 marks the end and stops
                            // load-more, while page 1 keeps it enabled.
                            if (page >= entity.getPageCount())
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            else
                                smartRefreshLayout.setNoMoreData(false);
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }

                        @Override
                        protected void onFail(String msg) {
                            // A failed first page leaves page at 1; a failed later page steps
                            // back, so if page 3 fails it returns to 2 and the next load-more asks
                            // for 3 again.
                            if (page > 1)
                                page--;
                            ToastUtil.toastShortNegative(msg);
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                    });
        } else if (classType == 2) {
            // Another user's page: handled the same way as above, with that user's id added to the
            // request.
            WorksRequest.userHome(getActivity(), id, type, page + "")
                    .compose(DoTransform.applyScheduler(getActivity(), isShow))
                    .compose(bindToLifecycle())
                    .subscribe(new HttpSubscriber<PersonPageEntity>(getActivity()) {
                        @Override
                        protected void onSuccess(PersonPageEntity entity) {
                            if (page == 1)
                                datas.clear();
                            datas.addAll(entity.getVideos());

                            baseAdapter.setList(datas);
                            if (page >= entity.getPageCount())
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            else
                                smartRefreshLayout.setNoMoreData(false);
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }

                        @Override
                        protected void onFail(String msg) {
                            if (page > 1)
                                page--;
                            ToastUtil.toastShortNegative(msg);
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {

    }
}
