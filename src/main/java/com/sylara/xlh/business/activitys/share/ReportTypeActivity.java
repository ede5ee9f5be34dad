/*
 * Shows a list of report reasons fetched from the server. Tapping a reason opens ReportActivity
 * with that reason's id and title, plus the video id and complaint type this screen was started
 * with. initUI builds the adapter over the shared datas list before initData runs the fetch. The
 * fetch refills datas in place and hands it back to the adapter. The screen closes itself when a
 * "jubao" event arrives on the event bus.
 */
package com.sylara.xlh.business.activitys.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.ReportEntity;
import com.sylara.xlh.business.requests.WorksRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

public class ReportTypeActivity extends BaseCompatActivity {

    /**
     * Owned here and given to the adapter at construction; getData clears and refills this same
     * list rather than swapping in a new one.
     */
    ArrayList<ReportEntity.DataBean> datas = new ArrayList<>();
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    BaseAdapter<ReportEntity.DataBean> baseAdapter;
    /**
     * Overwritten in initUI by the intent extra, which is null if the starting intent did not set
     * it.
     */
    String video_id = "";//视频id
    String complain_type ="";//投诉类型

    @Override
    public int getLayout() {
        return R.layout.activity_report_type;
    }

    @Override
    public String initTitle() {
        return "用户举报";
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        video_id = getIntent().getStringExtra("video_id");
        complain_type = getIntent().getStringExtra("complain_type");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter = new BaseAdapter<ReportEntity.DataBean>(this, datas) {
            @Override
            protected void getView(BaseViewHolder holder, final ReportEntity.DataBean entity, int position) {
                holder.setText(R.id.tv_title, entity.getTitle());

                // Set on every bind and captures that row's entity, so a recycled row opens the
                // reason it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ReportTypeActivity.this, ReportActivity.class);
                        intent.putExtra("id", entity.getId());
                        intent.putExtra("title", entity.getTitle());
                        // video_id and complain_type are only passed on to ReportActivity; this
                        // screen does not use them otherwise.
                        intent.putExtra("video_id", video_id);
                        intent.putExtra("complain_type",complain_type);
                        startActivity(intent);
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_report;
            }
        };
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);
    }

    @Override
    public void initData() {
        getData();
    }

    public void getData() {
        // The reasons arrive in onSuccess or the error text in onFail; bindToLifecycle ties the
        // subscription to this activity's lifecycle.
        WorksRequest.reportType()
                .compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<ReportEntity>(this) {
                    @Override
                    protected void onSuccess(ReportEntity entity) {
                        // Clearing first means a repeated fetch replaces the rows instead of
                        // doubling them.
                        datas.clear();
                        datas.addAll(entity.getData());
                        baseAdapter.setList(datas);
                    }

                    @Override
                    protected void onFail(String failMessage) {
                        ToastUtil.toastShortNegative(failMessage);
                    }
                });
    }

    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        // Other events go only to the base handler above; this one also closes the screen.
        if (event.is("jubao")) {
            finish();
        }
    }
}
