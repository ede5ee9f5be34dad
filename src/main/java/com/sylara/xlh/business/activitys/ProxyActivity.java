/*
 * Shows the current user's agent authorization details and the list of granted users. One request
 * fills the text fields and the checkbox, and it rebuilds the grid of names. The request runs from
 * initData with a loading indicator and again on every onResume without one, so the screen
 * refreshes when the user returns from MyProxyListActivity. The toolbar title and right-hand text
 * are set in initUI rather than through initTitle.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.HotKeyEntity;
import com.sylara.xlh.business.entities.ProxyEntity;
import com.sylara.xlh.business.requests.LiveRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ProxyActivity extends ToolBaseCompatActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_start_time)
    TextView tvTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_mannum)
    TextView tvMannum;
    @BindView(R.id.tv_proxynum)
    TextView tvProxynum;
    @BindView(R.id.cb_proxy)
    CheckBox cbProxy;
    @BindView(R.id.recyclerview_rot)
    RecyclerView recyclerView_rot;
    /**
     * The adapter is built over hotData itself, so later changes to that list appear after
     * notifyDataSetChanged.
     */
    BaseAdapter<HotKeyEntity.DataBean> hotAdapter;
    List<HotKeyEntity.DataBean> hotData = new ArrayList<>();

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("代理商授权");
        setToolRightText("授权列表");

        // Despite the variable name, this is a grid that places five names in each row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 5);
        recyclerView_rot.setLayoutManager(linearLayoutManager);
        recyclerView_rot.addItemDecoration(
                new LinearLayoutColorDivider(getResources(), android.R.color.white,
                        R.dimen.divider_space, LinearLayoutManager.VERTICAL));

        // Reuses the keyword item layout, so each granted user is wrapped as a
        // HotKeyEntity.DataBean whose keyword is the nickname.
        hotAdapter = new BaseAdapter<HotKeyEntity.DataBean>(this, hotData) {
            @Override
            protected void getView(BaseViewHolder holder, HotKeyEntity.DataBean dataBean, int position) {
                holder.setText(R.id.tv_keyword, dataBean.getKeywords());
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_search_keyword;
            }
        };

        recyclerView_rot.setAdapter(hotAdapter);
        hotAdapter.setAnimationsLocked(true);

    }

    @Override
    public void initData() {
        getProxyData(true);

    }

    /**
     * The toolbar's left icon closes this screen.
     */
    @OnClick(R.id.iv_toolbar_left)
    public void leftOnClick() {
        finish();
    }

    /**
     * The toolbar's right text opens the full authorization list.
     */
    @OnClick(R.id.tv_toolbar_right)
    public void rightOnClick() {
        startActivity(new Intent(ProxyActivity.this, MyProxyListActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getProxyData(false);
    }

    /**
     * showLoading is passed to DoTransform.applyScheduler: the first load uses true, refreshes from
     * onResume use false. bindToLifecycle ends the request at the matching teardown event.
     */
    public void getProxyData(boolean showLoading) {

        LiveRequest.getProxy(this)
                .compose(DoTransform.applyScheduler(this, showLoading))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<ProxyEntity>(this) {
                    @Override
                    protected void onSuccess(ProxyEntity proxyEntity) {
                        tvName.setText(proxyEntity.data.nickname);
                        tvPhone.setText(proxyEntity.data.mobile);
                        tvTime.setText(proxyEntity.data.start_time);
                        tvEndTime.setText(proxyEntity.data.finish_time);
                        // Appending "" turns the count into a String, which selects the
                        // CharSequence overload of setText instead of the int overload that
                        // expects a resource id.
                        tvMannum.setText(proxyEntity.data.total_grant_num+"");
                        tvProxynum.setText(proxyEntity.data.can_grant_num+"");
                        // Only the value 1 checks the box; 0 or any other value leaves it
                        // unchecked.
                        if(proxyEntity.data.is_grant_lvb==1){
                            cbProxy.setChecked(true);
                        }else{
                            cbProxy.setChecked(false);
                        }

                        // The list is cleared and rebuilt on each success, so repeated refreshes
                        // replace the names instead of duplicating them. For example, with three
                        // granted users the grid shows exactly three names.
                        hotData.clear();
                        for (int i = 0; i < proxyEntity.data.grant_teacher.size(); i++) {
                            HotKeyEntity.DataBean dataBean = new HotKeyEntity.DataBean();
                            dataBean.setKeywords(proxyEntity.data.grant_teacher.get(i).nickname);
                            hotData.add(dataBean);
                        }

                        hotAdapter.notifyDataSetChanged();


                    }

                    @Override
                    protected void onFail(String message) {
                        // On failure only a toast is shown, and the fields and grid keep whatever
                        // the last successful load put in them.
                        ToastUtil.toastShortNegative(message);
                    }
                });


    }

    @Override
    public int getLayout() {
        return R.layout.activity_proxy;
    }

    @Override
    public String initTitle() {
        // Returns null because the title is supplied through setToolTitle in initUI.
        return null;
    }
}
