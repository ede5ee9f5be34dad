/*
 * Shows the user's current union and its message list, and lets the user switch unions. onResume
 * and pull-to-refresh both call myUnion, which fills the name and the message list. Tapping
 * tv_changes calls labourList, which loads the unions into data and opens a picker. Confirming a
 * union calls editUnion, which on success calls myUnion again. Each message row opens either an
 * opinion editor or a detail screen for that message.
 */
package com.sylara.xlh.business.activitys;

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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weigan.loopview.LoopView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.dialogs.PickerViewDialog;
import com.sylara.xlh.business.entities.UnionEnity;
import com.sylara.xlh.business.entities.UnionListEnity;
import com.sylara.xlh.business.requests.UnionRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.TimeFormatUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的工会界面
 */

public class UnionActivity extends BaseCompatActivity implements OnRefreshListener {
    @BindView(R.id.tv_mylabour_name)
    TextView mTvLabourName;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private BaseAdapter baseAdapter;

    /**
     * Picker options. Each labourList success replaces them in full before the picker opens.
     */
    private ArrayList<UnionListEnity.Data> data = new ArrayList<>();
    /**
     * The same instance is handed to the adapter, so it must only be changed in place
     * (clear/addAll); reassigning it would leave the adapter showing the old list.
     */
    private ArrayList<UnionEnity.Message> messageArrayList = new ArrayList<>();

    @OnClick(R.id.tv_changes)
    public void labourList() {
        UnionRequest.labourInfo(this)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<UnionListEnity>(this) {
                    @Override
                    protected void onSuccess(UnionListEnity enity) {
                        // Only status 1 opens the picker; any other status does nothing and shows
                        // no message.
                        if (enity.getStatus() == 1) {
                            data.clear();
                            data.addAll(enity.data);
                            selectUnion();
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
        return R.layout.activity_union;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter = new BaseAdapter<UnionEnity.Message>(this, messageArrayList) {
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_union;
            }

            @Override
            protected void getView(BaseViewHolder holder, UnionEnity.Message message, int position) {
                holder.setText(R.id.tv_title, message.title);
                holder.setText(R.id.tv_content, message.content);
                holder.setText(R.id.tv_time, TimeFormatUtil.formatDate(message.add_times));
                TextView opinion = holder.getView(R.id.tv_opinion);
                TextView count = holder.getView(R.id.tv_count);
                // A count of 0 hides the number but keeps its space, so row layouts stay aligned.
                if (message.count == 0) {
                    count.setVisibility(View.INVISIBLE);
                } else {
                    count.setVisibility(View.VISIBLE);
                    count.setText(message.count + "");
                }
                // Listeners are set again on every bind because rows are recycled. Each click
                // therefore uses the message bound to that row at the time.
                opinion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UnionActivity.this, EditOpinionActivity.class);
                        intent.putExtra("LID", message.lid);
                        intent.putExtra("MSG_ID", message.id);
                        startActivity(intent);
                    }
                });
                holder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UnionActivity.this, UnionDetialActivity.class);
                        Bundle bundle = new Bundle();
                        // The message goes as a Serializable inside a Bundle, under "MESSAGE" at
                        // both levels. UnionDetialActivity reads it back the same way, with
                        // getBundleExtra then getSerializable.
                        bundle.putSerializable("MESSAGE", message);
                        intent.putExtra("MESSAGE", bundle);
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(baseAdapter);
        mSmartRefreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is offered; the whole list comes from one request.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so counts change after the opinion or detail
        // screens are used.
        myUnion();
    }

    public void selectUnion() {
        // The picker starts on the first union (position 0).
        PickerViewDialog<UnionListEnity.Data> pickerViewDialog = new PickerViewDialog<UnionListEnity.Data>(this, data, 0) {
            @Override
            protected void setItems(LoopView loopView, List<UnionListEnity.Data> data) {
                List<String> strings = new ArrayList<String>();
                for (int i = 0; i < data.size(); i++) {
                    strings.add(data.get(i).name);
                }
                loopView.setItems(strings);
            }

            @Override
            protected void onConfirm(UnionListEnity.Data selectData, int position) {
                // The chosen union's numberid is the id sent to the server.
                editUnion(selectData.numberid);
            }
        };
        pickerViewDialog.show();
    }

    public void editUnion(String labourId) {
        UnionRequest.editLabour(this, labourId)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity data) {
                        // The screen reloads only for status 1; any other status leaves it
                        // unchanged and shows no message.
                        if (data.getStatus() == 1)
                            myUnion();
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtil.toastShortNegative(error);
                    }
                });
    }

    public void myUnion() {
        UnionRequest.mylabour(this)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<UnionEnity>(this) {
                    @Override
                    protected void onSuccess(UnionEnity data) {
                        // Called before the status check and also in onFail, so the refresh
                        // spinner stops whatever the outcome.
                        mSmartRefreshLayout.finishRefresh();
                        if (data.getStatus() == 1) {
                            // Name, list and adapter change together, only when status is 1.
                            mTvLabourName.setText(data.data.labourname);
                            messageArrayList.clear();
                            messageArrayList.addAll(data.data.message);
                            baseAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        mSmartRefreshLayout.finishRefresh();
                        ToastUtil.toastShortNegative(error);
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        myUnion();
    }

    @Override
    public String initTitle() {
        return "我的工会";
    }
}
