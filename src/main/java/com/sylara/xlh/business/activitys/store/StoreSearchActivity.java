/*
 * Shows a paged, pull-to-refresh list of goods matching a keyword and a sort order, loaded through
 * StoreRequest.searchGoods. The fields keyword, orderby and page are shared state: the refresh and
 * load-more callbacks and the event handler change them, then call getData, which reads them when
 * it builds the request. Each response fills the data list that the adapter draws, with page 1
 * replacing the list and later pages appending to it. Tapping a row opens
 * StoreGoodDetailsActivity, and events named store_sift and search change the sort or keyword and
 * restart from page 1.
 */
package com.sylara.xlh.business.activitys.store;

import android.content.Intent;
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
import com.sylara.xlh.business.entities.SearchGoodsEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.business.widget.StorePopWindow;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.exception.DefaultExceptionListener;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

public class StoreSearchActivity extends BaseCompatActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {


    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Draws the data list; getData hands the same list back through setList after each response.
     */
    BaseAdapter<SearchGoodsEntity.GoodsBean> beanBaseAdapter;
    /**
     * Backing list for the adapter. Page 1 clears it and every page appends to it.
     */
    ArrayList<SearchGoodsEntity.GoodsBean> data = new ArrayList<>();
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    ExceptionManager exceptionManager;
    @BindView(R.id.tv_toolbar_right)
    TextView tv_toolbar_right;
    StorePopWindow popWindow;
    /**
     * Both start empty, so the first request from initUI carries no keyword and no sort. Only
     * onEventMainThread changes them.
     */
    String keyword = "", orderby = "";
    /**
     * One-based page number. onLoadMore raises it before the request, onFail lowers it again, and
     * refresh and both events reset it to 1.
     */
    int page = 1;
    /**
     * Reused for each row tap and overwritten every time.
     */
    Intent intent;

    @OnClick(R.id.iv_toolbar_left)
    public void back(){
        finish();
    }

    @OnClick(R.id.tv_toolbar_title)
    public void toSearch(){
        startActivity(new Intent(this,StoreHisSearchActivity.class));
    }

    @OnClick(R.id.tv_toolbar_right)
    public void sift(){
        // Each tap builds a new popup anchored under the right toolbar text.
        popWindow = new StorePopWindow(this);
        popWindow.show(tv_toolbar_right);
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_store_search;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // Handles the empty state over the refresh layout and swaps in the empty_search layout.
        // onSuccess shows or hides it only for page 1.
        exceptionManager = new ExceptionManager(smartRefreshLayout, new DefaultExceptionListener(this)) {
            @Override
            protected int getEmptyView() {
                return R.layout.empty_search;
            }
        };
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Binds each GoodsBean in data to one recycyler_item_shop_good_new row.
        beanBaseAdapter = new BaseAdapter<SearchGoodsEntity.GoodsBean>(this, data) {
            @Override
            protected void getView(BaseViewHolder holder, SearchGoodsEntity.GoodsBean entity, int i) {

                CustomRoundAngleImageView view = (CustomRoundAngleImageView) holder.getView(R.id.sdv);
                // The image URL is UrlConst.baseUrl() followed directly by the original_img path
                // from the response.
                ImageHelper.display(StoreSearchActivity.this, view, UrlConst.baseUrl() + entity.getOriginal_img());
                holder.setText(R.id.tv_title, entity.getGoods_name());
                holder.setText(R.id.tv_num, "已售" + entity.getSales_sum() + "件");
                holder.setText(R.id.tv_price, "￥" + entity.getShop_price());
                // Each bind sets a new listener, so a recycled row always opens the goods it
                // currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(StoreSearchActivity.this, StoreGoodDetailsActivity.class);
                        intent.putExtra("goods_id", entity.getGoods_id());
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycyler_item_shop_good_new;
            }
        };
        recyclerView.setAdapter(beanBaseAdapter);

        beanBaseAdapter.setAnimationsLocked(true);
        // The first load passes true as isLoad to applyScheduler. Refresh and load-more pass
        // false.
        getData(true);
    }

    /**
     * Sends keyword, orderby and page as they stand at call time. The callbacks then stop
     * whichever refresh or load-more indicator is active.
     */
    public void getData(boolean isLoad) {
        StoreRequest.searchGoods(keyword, orderby, page)
                .compose(DoTransform.<SearchGoodsEntity>applyScheduler(this, isLoad))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<SearchGoodsEntity>(this) {
                    @Override
                    protected void onSuccess(SearchGoodsEntity entity) {
                        // Only the first page decides between the empty view and the list. An
                        // empty later page just appends nothing.
                        if (page == 1) {
                            data.clear();
                            if (entity.getGoods().size() < 1) {
                                exceptionManager.showEmpty();
                            } else {
                                exceptionManager.hide();
                            }

                        }
                        // With 20 rows already shown and page 3 returning 10, the list holds 30
                        // rows after this line.
                        data.addAll(entity.getGoods());
                        beanBaseAdapter.setList(data);
                        // With pageCount 3, page 3 turns off load-more. Page 2 turns it back on,
                        // which matters after a refresh that follows an earlier end of data.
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
                        // On failure the refresh and load-more indicators stop and a later page
                        // goes back so it is requested again. The data list is left as it is.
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
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raises the page before the request. A failure lowers it so the same page is asked for
        // again.
        page++;
        getData(false);
    }

    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        // Maps the sort choice "1" to "4" onto the orderby values sent to the server. Any other
        // value keeps the current sort but still reloads page 1.
        if (event.is("store_sift")) {
            String type = (String) event.getParams(0);
            page = 1;
            if (type.equals("1")) {
                orderby = "sales_sum";
            } else if (type.equals("2")) {
                orderby = "goods_id";
            } else if (type.equals("3")) {
                orderby = "price_down";
            } else if (type.equals("4")) {
                orderby = "price_up";
            }
            getData(true);
        } else if (event.is("search")) {
            // Replaces the keyword and keeps the current sort, then reloads from the first page.
            keyword = (String) event.getParams(0);
            page = 1;
            getData(true);
        }

    }

    @Override
    public void onClick(View v) {

    }


}
