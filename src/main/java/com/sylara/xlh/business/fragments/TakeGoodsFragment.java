/*
 * Lists goods that can be taken, filtered by id, cate_id and wa_id from the fragment arguments,
 * with pull-to-refresh, load-more and an empty view. getData fetches the current page, replaces
 * the list on page 1 or appends on later pages, and then has exceptionManager show the empty_goods
 * layout or hide it depending on whether any goods are held. Each row's take button requests that
 * goods' details and, on success, opens a BuyDialog with them plus id and wa_id. Refresh resets
 * page to 1 and load-more increments it before fetching.
 */
package com.sylara.xlh.business.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.dialogs.BuyDialog;
import com.sylara.xlh.business.entities.GoodDetailsEntity;
import com.sylara.xlh.business.entities.TakeGoodsEntity;
import com.sylara.xlh.business.requests.MyAppointmentRequest;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatFragment;
import com.sylara.xlh.core.exception.DefaultExceptionListener;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

public class TakeGoodsFragment extends BaseCompatFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    BaseAdapter<TakeGoodsEntity.GoodsBean> baseAdapter;
    /**
     * Every goods row loaded so far; the adapter wraps it and receives it again through setList.
     */
    ArrayList<TakeGoodsEntity.GoodsBean> goods = new ArrayList<TakeGoodsEntity.GoodsBean>();

    int page = 1;
    /**
     * id, cate_id and wa_id are all sent with each list request and default to empty strings; id
     * and wa_id are also given to BuyDialog.
     */
    String id = "";
    String cate_id = "";
    String wa_id = "";
    /**
     * Created first in onViewCreated, before any request, because onSuccess calls hide or
     * showEmpty on it.
     */
    ExceptionManager exceptionManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_take_goods, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wraps the refresh layout and returns empty_goods as the layout for an empty list.
        exceptionManager = new ExceptionManager(smartRefreshLayout, new DefaultExceptionListener(this)) {
            @Override
            protected int getEmptyView() {
                return R.layout.empty_goods;
            }
        };
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        baseAdapter = new BaseAdapter<TakeGoodsEntity.GoodsBean>(getActivity(), goods) {
            @Override
            protected void getView(BaseViewHolder viewHolder, final TakeGoodsEntity.GoodsBean entity, int position) {
                CustomRoundAngleImageView round = viewHolder.getView(R.id.iv_img);
                ImageHelper.display(TakeGoodsFragment.this, round, UrlConst.baseUrl() + entity.getOriginal_img());
                viewHolder.setText(R.id.tv_shopName, entity.getGoods_name());
                viewHolder.setText(R.id.tv_price, "￥" + entity.getShop_price());
                // Only the take button gets a listener; it is set on each bind and captures that
                // bind's entity, so a recycled row acts on the goods it currently shows.
                viewHolder.setOnClickListener(R.id.tv_take, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The details request passes true as the applyScheduler flag that getData
                        // receives as b. Its onSuccess parameter, also named entity, shadows the
                        // row's entity, so BuyDialog gets the fetched details.
                        MyAppointmentRequest.goodDetails(getActivity(), entity.getGoods_id()).compose(DoTransform.applyScheduler(getActivity(), true)).subscribe(new HttpSubscriber<GoodDetailsEntity>(getActivity()) {
                            @Override
                            protected void onSuccess(GoodDetailsEntity entity) {
                                new BuyDialog(getActivity(), entity, id, wa_id).show();
                            }

                            @Override
                            protected void onFail(String tips) {
                                ToastUtil.toastShortNegative(tips);
                            }
                        });

                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_take_goods;
            }
        };
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.view_line, R.dimen.divider_line, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);
        // Arguments must be read before the first getData, which sends id, cate_id and wa_id; an
        // arguments bundle is expected.
        getExtras();
        getData(true);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取参数
     */
    private void getExtras() {
        Bundle bundle = getArguments();
        id = bundle.getString("id", "");
        cate_id = bundle.getString("cate_id", "");
        wa_id = bundle.getString("wa_id", "");
    }

    public void getData(boolean b) {
        // Request arguments go in the order id, cate_id, page, wa_id; b is the loading flag for
        // applyScheduler and is true only for the first load.
        MyAppointmentRequest.takeGoods(getActivity(), id, cate_id, page, wa_id).compose(DoTransform.applyScheduler(getActivity(), b)).compose(bindToLifecycle()).subscribe(new HttpSubscriber<TakeGoodsEntity>(getActivity()) {
            @Override
            protected void onSuccess(TakeGoodsEntity entity) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (page == 1) {
                    goods.clear();
                }
                goods.addAll(entity.getGoods());
                baseAdapter.setList(goods);
                // The check is on the accumulated list. An empty page 1 shows the empty view,
                // while an empty later page keeps the earlier rows and hides it.
                if (goods.size() > 0) {
                    exceptionManager.hide();
                } else {
                    exceptionManager.showEmpty();
                }

                // The no-more state is set once the last page has loaded. With pageCount 3, page 3
                // disables load-more.
                if (page >= entity.getPageCount()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.setNoMoreData(false);
                }


            }

            // On failure, the indicators are stopped and a failed later page is rolled back.
            // Neither the list nor the empty view changes.
            @Override
            protected void onFail(String tips) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh starts again from page 1, so onSuccess clears goods before adding.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is advanced before the request, so getData fetches the next page.
        page++;
        getData(false);
    }
}
