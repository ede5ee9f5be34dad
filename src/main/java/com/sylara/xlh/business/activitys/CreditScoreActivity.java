/*
 * Shows the user's credit score page: a header with level, score, evaluation time and the A/B/C
 * score bands, above a paged list of score change records. initUI builds the header and the list
 * adapter, and initData loads page 1. Pull-to-refresh resets page to 1, while load-more increments
 * it, and both call getData. The page field is shared between these listeners and the asynchronous
 * callbacks. On success the header is filled only for page 1, records are appended, and load-more
 * is closed once the last page arrives. On failure a later page number is rolled back.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.CreditEntity;
import com.sylara.xlh.business.requests.MineRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

/**
 * 我的信用分
 */
public class CreditScoreActivity extends BaseCompatActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerView;
    /**
     * Backed by the data list below; getData changes that list and then passes it back through
     * setList.
     */
    BaseAdapter<CreditEntity.CreditListBean> baseAdapter;

    ArrayList<CreditEntity.CreditListBean> data = new ArrayList<>();

    /**
     * 1-based page requested by getData; onLoadMore raises it before the request and onFail lowers
     * it again.
     */
    int page = 1;

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    /**
     * Opens the rules page, WebActivity with type 3, the same target the header's tv_guizhe link
     * reaches through onClick.
     */
    @OnClick(R.id.tv_right)
    public void right() {
        //规则
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_credit_score;
    }

    @Override
    public String initTitle() {
        return "我的信用分";
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {

        initHead();

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // XRecyclerView's built-in load-more is turned off so paging is driven only by
        // SmartRefreshLayout's onLoadMore.
        recyclerView.setLoadingMoreEnabled(false);
        baseAdapter = new BaseAdapter<CreditEntity.CreditListBean>(CreditScoreActivity.this, data) {
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_integral2;
            }

            @Override
            protected void getView(BaseViewHolder holder, CreditEntity.CreditListBean bean, int position) {
                // The score arrives as a string and is parsed here, so a non-numeric or null score
                // throws. For example, "0" and "12" get tv_fb4e44, while "-3" gets tv_333333.
                if (Integer.valueOf(bean.getScore()) >= 0) {
                    holder.setTextColor(CreditScoreActivity.this, R.id.tv_num, R.color.tv_fb4e44);
                } else {
                    holder.setTextColor(CreditScoreActivity.this, R.id.tv_num, R.color.tv_333333);
                }
                holder.setText(R.id.tv_title, bean.getRemark());
                holder.setText(R.id.tv_time, bean.getAdd_time());
                holder.setText(R.id.tv_num, bean.getScore());
            }
        };
        recyclerView.setAdapter(baseAdapter);
    }

    /**
     * Header views assigned in initHead; a page 1 success writes to them, so initUI must have run
     * before any response arrives.
     */
    TextView tv_level, tv_score, tv_time, tv_guizhe;
    ImageView iv_level;
    TextView tv_xy_a, tv_xy_b, tv_xy_c, tv_a_hint, tv_b_hint, tv_c_hint;

    public void initHead() {
        // The header is inflated without a parent and then added through addHeaderView, so it
        // scrolls with the records.
        View view = LayoutInflater.from(this).inflate(R.layout.recycler_item_credit_score_head, null);

        tv_level = view.findViewById(R.id.tv_level);
        iv_level = view.findViewById(R.id.iv_level);
        tv_score = view.findViewById(R.id.tv_score);
        tv_time = view.findViewById(R.id.tv_time);
        tv_xy_a = view.findViewById(R.id.tv_xy_a);
        tv_xy_b = view.findViewById(R.id.tv_xy_b);
        tv_xy_c = view.findViewById(R.id.tv_xy_c);
        tv_a_hint = view.findViewById(R.id.tv_a_hint);
        tv_b_hint = view.findViewById(R.id.tv_b_hint);
        tv_c_hint = view.findViewById(R.id.tv_c_hint);
        tv_guizhe = view.findViewById(R.id.tv_guizhe);

        // The activity itself handles this click; onClick does not check the view id because the
        // rules link is its only source.
        tv_guizhe.setOnClickListener(this);

        //内部添加了头部
        recyclerView.addHeaderView(view);
    }

    @Override
    public void initData() {
        getData(true);
    }

    /**
     * isShow is true only for the first load from initData and false for refresh and load-more.
     * bindToLifecycle ties the request to the activity's lifecycle, so callbacks stop once that
     * lifecycle ends.
     */
    public void getData(boolean isShow) {
        MineRequest.credit(this, page).compose(DoTransform.applyScheduler(this, isShow)).compose(this.bindToLifecycle()).subscribe(new HttpSubscriber<CreditEntity>(this) {
            @Override
            protected void onSuccess(CreditEntity model) {
                // Clearing on page 1 makes a refresh replace the list instead of appending
                // duplicates to the old records.
                if (page == 1) {
                    data.clear();
                    String credit_level = model.getCredit_level();
                    setImage(credit_level);
                    tv_level.setText("信用" + credit_level + "级");

                    tv_score.setText(model.getCredit_score());
                    tv_time.setText("评估时间：" + model.getBegin_time());
                    tv_xy_a.setText(model.getA());
                    tv_xy_b.setText(model.getB());
                    tv_xy_c.setText(model.getC());

                    tv_a_hint.setText("信用分≥" + model.getCredit_a());
                    // With credit_a 80 and credit_b 60, the three hints read 信用分≥80, 60<信用分<80 and
                    // 信用分≤60.
                    tv_b_hint.setText(model.getCredit_b() + "<信用分<" + model.getCredit_a());
                    tv_c_hint.setText("信用分≤" + model.getCredit_b());
                }

                data.addAll(model.getCreditList());
                baseAdapter.setList(data);

                // Both are called because the same callback serves refresh and load-more; each
                // call closes whichever indicator is active.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

                //总页数
                if (page >= model.getPageCount()) {
                    // 没有更多数据
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // 恢复没有更多数据的原始状态
                    smartRefreshLayout.setNoMoreData(false);
                }
            }

            @Override
            protected void onFail(String message) {
                ToastUtil.toastShortNegative(message);
                // A failed later page is requested again on the next load more.
                if (page > 1) {
                    page--;
                }
                // Both indicators are stopped here too, so a failed request never leaves a spinner
                // running.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Only the levels "A", "B" and "C" change the image; any other value keeps the previous image
     * and color. A null level throws because equals is called on it.
     */
    public void setImage(String credit_level) {
        if (credit_level.equals("A")) {
            iv_level.setImageResource(R.mipmap.level_a);
            tv_score.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (credit_level.equals("B")) {
            iv_level.setImageResource(R.mipmap.level_b);
            tv_score.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (credit_level.equals("C")) {
            iv_level.setImageResource(R.mipmap.level_c);
            tv_score.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Returning to page 1 makes the success handler clear the list and refill the header.
        page = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances before the request; if it fails, onFail steps page back so the same page is
        // asked for again.
        page++;
        getData(false);
    }

    /**
     * Reached from the header's tv_guizhe link registered in initHead; it opens the same rules
     * page as right().
     */
    @Override
    public void onClick(View view) {
        //规则
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("type", 3);
        startActivity(intent);
    }
}
