/*
 * Shows one union message in full, with its replies below. initData reads the message from the
 * intent and fills the header from it. It then starts two requests: message() loads the reply list
 * into the adapter, and setRed is sent once with the message id. Pull-to-refresh reloads only the
 * reply list.
 */
package com.sylara.xlh.business.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.UnionEnity;
import com.sylara.xlh.business.entities.UnionMessageEnity;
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

public class UnionDetialActivity extends BaseCompatActivity implements OnRefreshListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    /**
     * Set in initData; message() and setRed read its id, so they must not run before it is set.
     */
    private UnionEnity.Message message;
    private BaseAdapter baseAdapter;
    /**
     * Backs the adapter, so it is changed only in place.
     */
    private ArrayList<UnionMessageEnity.Data> messageArrayList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_uniondetial;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter = new BaseAdapter<UnionMessageEnity.Data>(this, messageArrayList) {
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_uniondetial;
            }

            @Override
            protected void getView(BaseViewHolder holder, UnionMessageEnity.Data messageEnity, int position) {
                holder.setText(R.id.tv_content, messageEnity.content);
                // Joins all replies, each with the same prefix and separated by newlines. Two
                // replies "A" and "B" give "工会回复：A", a newline, then "工会回复：B", with no newline at
                // the end.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < messageEnity.answer.size(); i++) {
                    stringBuffer.append("工会回复：" + messageEnity.answer.get(i).content);
                    if (i != messageEnity.answer.size() - 1)
                        stringBuffer.append("\n");
                }
                TextView tv_content2 = holder.getView(R.id.tv_content2);
                // With no replies, the view is GONE and takes no space; otherwise it shows the
                // joined text.
                if (messageEnity.answer.size() == 0) {
                    tv_content2.setVisibility(View.GONE);
                } else {
                    tv_content2.setVisibility(View.VISIBLE);
                    tv_content2.setText(stringBuffer.toString());
                }
            }
        };
        mRecyclerView.setAdapter(baseAdapter);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        // Needs the "MESSAGE" bundle extra that UnionActivity sends. getBundleExtra returns null
        // when it is absent, and the next call then throws.
        message = (UnionEnity.Message) getIntent().getBundleExtra("MESSAGE").getSerializable("MESSAGE");
        mTvTitle.setText(message.title);
        mTvContent.setText(message.content);
        mTvTime.setText(TimeFormatUtil.formatDate(message.add_times));
        // Both requests start together and neither waits for the other.
        message();
        setRed();
    }

    public void message() {
        UnionRequest.message(this, message.id)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<UnionMessageEnity>(this) {
                    @Override
                    protected void onSuccess(UnionMessageEnity data) {
                        // The spinner stops before the status check and also in onFail, whatever
                        // the outcome.
                        mSmartRefreshLayout.finishRefresh();
                        // Only status 1 replaces the list; any other status leaves the old replies
                        // shown.
                        if (data.getStatus() == 1) {
                            messageArrayList.clear();
                            messageArrayList.addAll(data.data);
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

    /**
     * Both outcomes are ignored, so a failure here shows nothing to the user.
     */
    public void setRed() {
        UnionRequest.setRed(this, message.id)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity data) {

                    }

                    @Override
                    protected void onFail(String error) {

                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        message();
    }

    @Override
    public String initTitle() {
        return "工会消息";
    }
}
