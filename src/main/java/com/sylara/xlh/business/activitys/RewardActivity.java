/*
 * Shows the user's reward and penalty totals above a list of individual entries. initData starts
 * two independent requests through MineRequest: reward fills the two total labels, and rewardList
 * replaces the list contents. Pull-to-refresh asks again only for the list, and load-more is
 * turned off. Both requests are tied to the activity lifecycle via bindToLifecycle.
 */
package com.sylara.xlh.business.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.RewardEntity;
import com.sylara.xlh.business.entities.RewardListEntity;
import com.sylara.xlh.business.requests.MineRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

public class RewardActivity extends BaseCompatActivity implements OnRefreshListener {


    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_num2)
    TextView tv_num2;


    /**
     * Adapter built in initUI over the data list below; getDataList refills that same list and
     * then notifies this adapter.
     */
    BaseAdapter<RewardListEntity.Data> baseAdapter;


    /**
     * List shown by the adapter; the code here only clears and refills it in place and never
     * assigns a new list.
     */
    ArrayList<RewardListEntity.Data> data = new ArrayList<>();


    @Override
    public int getLayout() {
        return R.layout.activity_reward;
    }



    @Override
    public void initData() {
        // Both requests start at once and update separate views, so the order their results arrive
        // in does not matter. The summary request passes true as applyScheduler's isLoad flag; the
        // list request passes false.
        getData(true);
        getDataList(false);


    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter = new BaseAdapter<RewardListEntity.Data>(this,data) {
            @Override
            protected void getView(BaseViewHolder holder, RewardListEntity.Data data, int position) {
                // Each row shows mark as the title, then reason, upd_money as the amount and
                // add_times as the time.
                holder.setText(R.id.tv_title,data.mark);
                holder.setText(R.id.tv_reason,data.reason);
                holder.setText(R.id.tv_num,data.upd_money);

                holder.setText(R.id.tv_time,data.add_times);

            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_integral;
            }
        };
        recyclerView.setAdapter(baseAdapter);



    }

    @Override
    public String initTitle() {
        return "我的奖惩";
    }


    /**
     * 获取奖惩统计
     */
    public void getData(boolean isLoad){
        MineRequest.reward(this)
                .compose(DoTransform.applyScheduler(this,isLoad))
                .compose(this.<RewardEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<RewardEntity>(this) {
                    @Override
                    protected void onSuccess(RewardEntity result) {
                        // Totals are shown as received, with the 元 suffix added.
                        tv_num.setText("总奖励："+result.data.all_rewardmoney+"元");
                        tv_num2.setText("总惩罚："+result.data.all_pusmoney+"元");
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }

    /**
     * 获取奖惩列表数据
     */
    public void getDataList(boolean isLoad){
        MineRequest.rewardList(this)
                .compose(DoTransform.applyScheduler(this,isLoad))
                .compose(this.<RewardListEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<RewardListEntity>(this) {
                    @Override
                    protected void onSuccess(RewardListEntity result) {

                       // clear followed by addAll replaces the previous entries instead of
                       // appending, so repeated refreshes do not duplicate rows.
                       data.clear();
                       data.addAll(result.data);
                       baseAdapter.notifyDataSetChanged();
                       // finishRefresh is called on both success and failure, so the refresh
                       // header stops either way.
                       smartRefreshLayout.finishRefresh();

                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }



    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh reloads only the list; the totals keep the values from the first load.
        getDataList(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
