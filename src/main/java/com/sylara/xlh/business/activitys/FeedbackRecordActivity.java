/*
 * Shows the user's shop evaluations as a pull-to-refresh list. initUI sets up an empty-state view
 * over the refresh layout and an adapter that renders each EvaluateEntity.DataBean, then loads the
 * first page with getData. On success getData replaces or extends the shared datas list that the
 * adapter also holds. It also toggles the empty view and the refresh layout's no-more-data state.
 */
package com.sylara.xlh.business.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.EvaluateEntity;
import com.sylara.xlh.business.requests.MyAppointmentRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.exception.DefaultExceptionListener;
import com.sylara.xlh.core.exception.ExceptionManager;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

/**
 * des: 评价记录--我的评价
 */
public class FeedbackRecordActivity extends BaseCompatActivity implements View.OnClickListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    BaseAdapter<EvaluateEntity.DataBean> beanBaseAdapter;
    /**
     * This is the backing list shared with the adapter: getData clears and refills this same
     * instance and hands it back through setList.
     */
    ArrayList<EvaluateEntity.DataBean> datas=new ArrayList<>();
    ExceptionManager exceptionManager;
    /**
     * Starts at 1 and is passed to getData, which treats page 1 as a fresh load.
     */
    int page=1;

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {

        //暂无记录 视图
        exceptionManager = new ExceptionManager(smartRefreshLayout, new DefaultExceptionListener(this)) {
            protected int getEmptyView(){
                return R.layout.empty_recored;
            }
        };
        // Hidden until the first response decides whether the list is empty.
        exceptionManager.hide();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        beanBaseAdapter = new BaseAdapter<EvaluateEntity.DataBean>(this,datas) {
            protected void getView(BaseViewHolder holders, EvaluateEntity.DataBean data, int i){

                // Name and avatar come from the nick and head_image stored in local preferences,
                // not from the row, so every row shows the same name and picture.
                holders.setText(R.id.tv_name,(String) SPUtil.get(FeedbackRecordActivity.this,"nick",""));
               String head_image=(String) SPUtil.get(FeedbackRecordActivity.this,"head_image","");
                SimpleDraweeView civ=(SimpleDraweeView)holders.getView(R.id.civ_userHead);
                civ.setImageURI(UrlConst.baseUrl()+head_image);
               // zan_num arrives as text, and Float.parseFloat throws on a non-numeric value. The
               // label uses the float's own text, so "4" is shown as "4.0分".
               float star= Float.parseFloat(data.getZan_num());
               holders.setRating(R.id.ratingBar,star);
               holders.setText(R.id.tv_fengshu,star+"分");
               holders.setText(R.id.tv_pingjia,data.getContent());
               holders.setText(R.id.tv_shopName,data.getName());
                holders.setText(R.id.tv_time,"预约时间："+data.getStart_time()+"~"+data.getEnd_time());
                holders.setText(R.id.tv_xianmu,"预约项目："+data.getProject_name());
                holders.setText(R.id.tv_type,"座位类型："+data.getSeat_name());
            }
            protected int setLayoutId(){
                return R.layout.recycler_item_evaluate;
            }
        };
        recyclerView.setAdapter(beanBaseAdapter);


        getData(true, page);
    }

    /**
     * 获取数据
     */
    public void getData(boolean showDialog, final int page) {

        //评价列表
        MyAppointmentRequest.evaluateList(this).compose(DoTransform.<EvaluateEntity>applyScheduler(this, showDialog)).compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<EvaluateEntity>(this) {
                    @Override
                    protected void onSuccess(EvaluateEntity bean) {
                        // The request sends no page number; page only decides whether datas is
                        // cleared and emptiness re-checked before appending, and whether more
                        // pages remain.
                        if (page == 1) {
                            datas.clear();
                            // The empty-state view is decided only on the first page; later pages
                            // never toggle it.
                            if (bean.getData().size()<1){
                                exceptionManager.showEmpty();
                            }else {
                                exceptionManager.hide();
                            }

                        }
                        // Both finish calls run on every success, stopping whichever indicator,
                        // refresh or load-more, started this load.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();

                        // Example: with pageCount 3, page 3 marks no more data, while page 2
                        // resets the flag so load-more stays available.
                        if (page >= bean.getPageCount()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                        datas.addAll(bean.getData());
                        beanBaseAdapter.setList(datas);
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                        // On failure the existing rows stay as they are; only the indicators are
                        // stopped.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_feedback_record;
    }

    @Override
    public void initData() {
    }

    @Override
    public String initTitle() {
        return "评价记录";
    }

    @Override
    public void onClick(View view) {
    }



}
