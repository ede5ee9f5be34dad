/*
 * Shows the shop's delivery addresses in a pull-to-refresh list, where each row can be made the
 * default, edited or deleted, and the toolbar opens a screen to add a new one. Marking a default,
 * deleting, pulling to refresh and an "add_address" event all end in getData. getData fetches the
 * whole list again, refills the shared data list and switches exceptionManager between the list
 * and the empty layout. Adding and editing both go to AddAddressActivity, and this screen reloads
 * when it receives the "add_address" event.
 */
package com.sylara.xlh.business.activitys.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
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
import com.sylara.xlh.business.entities.AddressEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.exception.DefaultExceptionListener;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

/**
 * 商城收货地址列表
 */
public class AddressActivity extends ToolBaseCompatActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Renders rows from data and wires each row's check, edit and delete actions; it is built in
     * initUI, so getData's callbacks rely on initUI having run.
     */
    BaseAdapter<AddressEntity.AddressListBean> baseAdapter;
    /**
     * Backing list shared by the adapter, getData and the row click handlers; getData clears and
     * refills this same instance on each successful fetch, and the edit and delete handlers index
     * into it by position.
     */
    ArrayList<AddressEntity.AddressListBean> data = new ArrayList<>();
    /**
     * Built in initUI over the refresh layout; getData calls hide when the list has rows and
     * showEmpty when it has none.
     */
    ExceptionManager exceptionManager;
    /**
     * Same object as this, kept in a field so the anonymous row listeners can pass it to requests
     * and cast it to FragmentActivity for the scheduler.
     */
    Activity activity = this;

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    /**
     * Opens AddAddressActivity without the "data" extra that the row's edit action passes.
     */
    @OnClick(R.id.tv_toolbar_right)
    public void addAddress() {
        Intent intent = new Intent(this, AddAddressActivity.class);
        startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_address;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("收货地址管理");
        setToolRightText("添加新地址");

        // The subclass only swaps in the empty_address layout; other handling comes from
        // DefaultExceptionListener.
        exceptionManager = new ExceptionManager(smartRefreshLayout, new DefaultExceptionListener(this)) {

            @Override
            protected int getEmptyView() {
                return R.layout.empty_address;
            }
        };
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Load-more is switched off in SmartRefreshLayout, so the listener registered above is not
        // triggered by pulling up and only refresh reloads the list.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.view_line,
                R.dimen.divider_space, LinearLayoutManager.VERTICAL));
        baseAdapter = new BaseAdapter<AddressEntity.AddressListBean>(this, data) {
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_address;
            }

            @Override
            protected void getView(BaseViewHolder holder, final AddressEntity.AddressListBean entity, final int position) {
                holder.setText(R.id.tv_name, entity.getConsignee());
                holder.setText(R.id.tv_phone, entity.getMobile());
                // Joins the province, city and district names and the street with no separator, so
                // "A", "B", "C" and "12 Road" show as "ABC12 Road".
                holder.setText(R.id.tv_address, entity.getProvince().getName() + entity.getCity().getName()
                        + entity.getDistrict().getName() + entity.getAddress());
                final TextView textView = (TextView) holder.getView(R.id.tv_check);
                // Only the exact string "1" marks the default; any other value clears the
                // selection, which also resets a recycled holder that showed a default row before.
                if (entity.getIs_default().equals("1")) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }
                holder.setOnClickListener(R.id.tv_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resends every field of this address unchanged, with the default flag set
                        // to "1", so tapping the check makes this row the default; on success the
                        // list reloads without the loading indicator so the checks follow the
                        // server.
                        StoreRequest.updateAddress(AddressActivity.this, entity.getAddress_id(), entity.getConsignee(),
                                entity.getProvince().getId(), entity.getCity().getId(), entity.getDistrict().getId(), entity.getMobile(), "1", entity.getAddress())
                                .compose(DoTransform.applyScheduler((FragmentActivity) activity, true))
                                .subscribe(new HttpSubscriber<BaseEntity>(activity) {
                                    @Override
                                    protected void onSuccess(BaseEntity result) {
                                        getData(false);
                                    }

                                    @Override
                                    protected void onFail(String s) {
                                        ToastUtil.toastShortNegative(s);
                                    }
                                });
                    }
                });
                holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
                        // Sends the row at the bound position under the key "data"; the putExtra
                        // overload used here needs the bean to be Serializable or Parcelable.
                        intent.putExtra("data", data.get(position));
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes by the row's address id with a loading indicator, toasts the
                        // server's message, then reloads the list with the loading indicator.
                        StoreRequest.deleteAddress(activity, data.get(position).getAddress_id())
                                .compose(DoTransform.applyScheduler((FragmentActivity) activity, true))
                                .subscribe(new HttpSubscriber<BaseEntity>(activity) {
                                    @Override
                                    protected void onSuccess(BaseEntity result) {
                                        ToastUtil.toastShortPositive(result.getMsg());
                                        getData(true);
                                    }

                                    @Override
                                    protected void onFail(String s) {
                                        ToastUtil.toastShortNegative(s);
                                    }
                                });
                    }
                });
            }
        };
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);
    }

    @Override
    public String initTitle() {
        // No title is returned here because initUI sets the toolbar title and right-hand text
        // itself.
        return null;
    }

    @Override
    public void initData() {
        // The first load shows the loading indicator; the later reloads after refresh, a default
        // change or an event pass false.
        getData(true);
    }


    /**
     * Fetches the full address list and replaces the shown rows with it; isLoading is passed to
     * DoTransform.applyScheduler, and bindToLifecycle ties the request to this activity's
     * lifecycle.
     */
    public void getData(boolean isLoading) {
        StoreRequest.address(this)
                .compose(DoTransform.applyScheduler(this, isLoading))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpSubscriber<AddressEntity>(this) {
                    @Override
                    protected void onSuccess(AddressEntity entity) {
                        // Clearing before addAll makes a reload replace the rows instead of
                        // appending, so two reloads of 3 addresses still show 3 rows.
                        AddressActivity.this.data.clear();
                        AddressActivity.this.data.addAll(entity.getAddress_list());
                        if (AddressActivity.this.data.size() > 0) {
                            exceptionManager.hide();
                        } else {
                            exceptionManager.showEmpty();
                        }
                        // Passes the same list instance the adapter was built with.
                        baseAdapter.setList(AddressActivity.this.data);
                        // Both refresh and load-more are finished on success and on failure, so
                        // the pull header stops in either case.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String s) {
                        ToastUtil.toastShortNegative(s);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads without the loading indicator because the pull header already shows progress.
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        // Keeps the base class's event handling, then reloads when another screen posts
        // "add_address".
        super.onEventMainThread(event);
        if (event.is("add_address")) {
            getData(false);
        }
    }
}
