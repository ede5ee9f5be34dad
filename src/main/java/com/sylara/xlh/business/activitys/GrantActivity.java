/*
 * Shows grant details fetched by LiveRequest.getGrant: a phone number, a start and finish time, a
 * checkbox for one grant flag, and a five-column grid of teacher names. initUI builds the grid and
 * its adapter over hotData, and then initData calls getProxyData. The success callback of
 * getProxyData fills the text views, rebuilds hotData and tells the adapter to redraw. The
 * toolbar's left icon closes the screen and its right text opens MyProxyListActivity.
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

public class GrantActivity extends ToolBaseCompatActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_start_time)
    TextView tvTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.cb_proxy)
    CheckBox cbProxy;
    @BindView(R.id.recyclerview_rot)
    RecyclerView recyclerView_rot;
    /**
     * Adapter and backing list for the grid. hotData is cleared and refilled rather than replaced,
     * so the list handed to the adapter at construction stays the one being updated.
     */
    BaseAdapter<HotKeyEntity.DataBean> hotAdapter;
    List<HotKeyEntity.DataBean> hotData=new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_grant;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("授权信息");
        // Five names per row; the divider decoration below adds white spacing of size
        // divider_space between items.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,5);
        recyclerView_rot.setLayoutManager(gridLayoutManager);
        recyclerView_rot.addItemDecoration(new LinearLayoutColorDivider(getResources(),android.R.color.white,R.dimen.divider_space,LinearLayoutManager.VERTICAL));
        hotAdapter=new BaseAdapter<HotKeyEntity.DataBean>(this,hotData) {

            @Override
            protected void getView(BaseViewHolder holder, HotKeyEntity.DataBean entity, int position) {
                // Each cell shows only the keywords text, which getProxyData fills with a teacher
                // nickname.
                holder.setText(R.id.tv_keyword,entity.getKeywords());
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

    @OnClick(R.id.iv_toolbar_left)
    public void leftOnClick() {
        finish();
    }

    @OnClick(R.id.tv_toolbar_right)
    public void rightOnClick() {
        startActivity(new Intent(this, MyProxyListActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * showLoading is passed to applyScheduler and is true for the first load. bindToLifecycle ties
     * the request to this activity's lifecycle, so results are not delivered after the screen is
     * torn down.
     */
    public void getProxyData(final boolean showLoading) {
        LiveRequest.getGrant(this)
                .compose(DoTransform.applyScheduler(this, showLoading))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpSubscriber<ProxyEntity>(this) {
                    @Override
                    protected void onSuccess(ProxyEntity entity) {
                        tvPhone.setText(entity.data.mobile);
                        tvTime.setText(entity.data.start_time);
                        tvEndTime.setText(entity.data.finish_time);
                        // The checkbox is checked only when is_grant_lvb is exactly 1; any other
                        // value, such as 0 or 2, leaves it unchecked.
                        if (entity.data.is_grant_lvb == 1) {
                            cbProxy.setChecked(true);
                        } else {
                            cbProxy.setChecked(false);
                        }
                        // Clearing first keeps a repeated call from appending the same names a
                        // second time.
                        hotData.clear();
                        for (int i=0;i<entity.data.grant_teacher.size();i++){
                            // Each granted teacher is wrapped in a HotKeyEntity.DataBean so the
                            // keyword cell layout can show its nickname; three teachers give three
                            // cells in one row.
                            HotKeyEntity.DataBean dataBean=new HotKeyEntity.DataBean();
                            dataBean.setKeywords(entity.data.grant_teacher.get(i).nickname);
                            hotData.add(dataBean);
                        }
                        // The list was changed in place, so the adapter is told to redraw every
                        // cell.
                        hotAdapter.notifyDataSetChanged();

                    }

                    @Override
                    protected void onFail(String message) {
                        // On failure only a toast is shown, and the views keep whatever they held
                        // before.
                        ToastUtil.toastShortNegative(message);
                    }
                });
    }


}
