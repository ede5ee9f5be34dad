/*
 * Shows a bottom dialog with a paged list of comments for one item id and a field for posting a
 * new comment. The constructor sets the layout, bottom gravity and full width, and initView then
 * wires the views and loads page 1 at once. The refresh and load-more callbacks share the page
 * field with getData: refresh resets it to 1, load-more increments it, and getData clears or
 * appends the list based on it. Both requests cast the Activity to ShareVideoPlayingActivity, so
 * the host activity must be of that type.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.share.ShareVideoPlayingActivity;
import com.sylara.xlh.business.entities.CommentsEntity;
import com.sylara.xlh.business.requests.WorksRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ScreenUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

public class EvaluateDialog implements OnRefreshListener, OnLoadMoreListener {
    private Activity activity;
    private Dialog dialog;
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    ImageView imageView;
    EditText et_content;
    TextView tv_send;
    /**
     * The id of the item whose comments are listed and posted to; every request sends it.
     */
    String id = "";
    BaseAdapter<CommentsEntity.DataBean> baseAdapter;
    /**
     * The page to request, starting at 1.
     */
    int page = 1;
    ArrayList<CommentsEntity.DataBean> data = new ArrayList<>();

    public EvaluateDialog(Activity activity, String id) {
        this.activity = activity;
        this.id = id;

        dialog = new Dialog(activity, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_evaluate);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        setDialogWidth();
        initView();
    }

    public void initView() {
        smartRefreshLayout = (SmartRefreshLayout) dialog.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        baseAdapter = new BaseAdapter<CommentsEntity.DataBean>(activity, data) {
            @Override
            protected void getView(BaseViewHolder holder, CommentsEntity.DataBean entity, int position) {
                SimpleDraweeView sdv = (SimpleDraweeView) holder.getView(R.id.sdv);
                sdv.setImageURI(UrlConst.baseUrl() + EvaluateDialog.this.data.get(position).getUsers().getHead_pic());
                holder.setText(R.id.tv_name, EvaluateDialog.this.data.get(position).getUsers().getNickname());
                holder.setText(R.id.tv_time, EvaluateDialog.this.data.get(position).getAdd_time());
                holder.setText(R.id.tv_content, EvaluateDialog.this.data.get(position).getContent());
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_dialog_evaluate;
            }
        };
        recyclerView.setAdapter(baseAdapter);

        imageView = (ImageView) dialog.findViewById(R.id.iv_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        et_content = (EditText) dialog.findViewById(R.id.et_content);
        tv_send = (TextView) dialog.findViewById(R.id.tv_send);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publishEvaluate();
            }
        });

        // The first load passes true to applyScheduler, while refresh and load-more pass false.
        getData(true);
    }


    public void setDialogWidth() {
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtil.getScreenWidth(activity);
        dialog.getWindow().setAttributes(layoutParams);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Requests page `page` of comments for id. On success, page 1 replaces the list and later
     * pages are appended to it.
     */
    public void getData(boolean need) {
        WorksRequest.infoComments(id, page + "")
                .compose(DoTransform.applyScheduler((ShareVideoPlayingActivity) activity, need))
                .subscribe(new HttpSubscriber<CommentsEntity>(activity) {
                    @Override
                    protected void onSuccess(CommentsEntity entity) {
                        if (page == 1) {
                            data.clear();
                        }
                        data.addAll(entity.getData());
                        baseAdapter.setList(data);
                        // Example: with a page count of 3, loading page 3 marks the list as having
                        // no more data. Pages 1 and 2 clear that mark, so load-more works again
                        // after a refresh.
                        if (page >= entity.getPageCount()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                        // Both finish calls run regardless of which gesture started the load, so
                        // the active indicator always stops.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtil.toastShortNegative(error);
                        // After a failed load-more, stepping page back makes the next load-more
                        // ask for the same page again. Page 1 is never lowered.
                        if (page > 1) {
                            page = page - 1;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Posts the text in et_content as a new comment on id; empty text only shows a toast. On
     * success the server's message is shown and the dialog closes, without reloading the list.
     */
    public void publishEvaluate() {
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            ToastUtil.toastShortNegative("请输入内容");
            return;
        }
        WorksRequest.comments(activity, id, et_content.getText().toString())
                .compose(DoTransform.applyScheduler((ShareVideoPlayingActivity) activity, true))
                .subscribe(new HttpSubscriber<BaseEntity>(activity) {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        ToastUtil.toastShortPositive(entity.getMsg());
                        dialog.dismiss();
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtil.toastShortNegative(error);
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
        page = page + 1;
        getData(false);
    }
}
