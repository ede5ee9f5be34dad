/*
 * Shows a payment QR code image with the appointment entries it covers, in one of two modes chosen
 * by whether the intent carries an "id" extra. With an id, the entries are fetched from the
 * server, the QR path is built from that id, and the tv_cexiao button is shown so the pending
 * payment can be deleted. Without an id, the entries arrive as a serialized "data" extra and their
 * ids are joined into wa_ids to build the QR path. Both modes share the data list, the url prefix
 * field and the one adapter built in initData. A "umeng_push" event with status 1 closes the
 * screen and opens HistoryRecordActivity.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.AppointmentEntity;
import com.sylara.xlh.business.entities.PayingEntity;
import com.sylara.xlh.business.requests.MyAppointmentRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.TextStringUtils;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.Subscribe;

public class MergePaymentsActivity extends BaseCompatActivity {
    @BindView(R.id.tv_orderName)
    TextView tv_orderName;
    @BindView(R.id.iv_paying)
    ImageView iv_pay;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    BaseAdapter<AppointmentEntity.DataBean.AppointBean> baseAdapter;
    @BindView(R.id.tv_cexiao)
    TextView tv_cexiao;
    /**
     * Comma-separated appointment ids used in the QR path in the list mode; initData replaces this
     * with the "wa_ids" intent extra before handelData appends to it.
     */
    String wa_ids = "";
    String id = "";
    /**
     * Relative QR path prefix chosen in initData; the image URL is the base URL, then this prefix,
     * then either id or wa_ids.
     */
    String url = "";
    /**
     * Event name posted after a successful deletion so subscribers elsewhere can react; this
     * screen finishes right after posting it.
     */
    public static final String DELETE = "cexiao";
    /**
     * Backing list for the adapter; it is replaced by the intent list or by the server response,
     * so in the id mode the adapter only sees the new list through setList.
     */
    ArrayList<AppointmentEntity.DataBean.AppointBean> data = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_merge_payments;
    }

    @Override
    public String initTitle() {
        return "扫码付款";
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setTitleColorRes(R.color.white);
        setHomeAsUpIndicator(R.mipmap.normal_arrow_white_left);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        wa_ids = getIntent().getStringExtra("wa_ids");
        id = getIntent().getStringExtra("id");
        LogUtil.i("mylog", "ffffid:" + id);
        // In the id branch the request starts before url is assigned; onSuccess reads the url
        // field when it runs, not when the request begins.
        if (!TextUtil.isEmpty(id)) {
            getData();
            tv_cexiao.setVisibility(View.VISIBLE);
            url = "api/appoint/paying_sa_code?device=2&id=";
        } else {
            url = "api/appoint/paying_code?device=2&wa_ids=";
            // The list must be in place before handelData runs, because handelData builds wa_ids
            // and the title count from it.
            data = (ArrayList<AppointmentEntity.DataBean.AppointBean>) getIntent().getSerializableExtra("data");
            handelData();
        }
        // The adapter is built after both branches, so in the list mode it wraps the intent list
        // directly, while in the id mode it starts from the initial empty list and is refreshed by
        // getData's setList.
        baseAdapter = new BaseAdapter<AppointmentEntity.DataBean.AppointBean>(this, data) {
            @Override
            protected void getView(BaseViewHolder holder, AppointmentEntity.DataBean.AppointBean item, int position) {
                // Entries are numbered from 1, so position 0 shows as entry 1.
                holder.setText(R.id.tv_title, "预约单" + (position + 1));
                TextView tv_title = (TextView) holder.getView(R.id.tv_xianmu);
                // Only the project line is guarded: if reading the project name throws, the stack
                // trace is printed, this row's project text is left unset, and the rest of the row
                // still binds.
                try {
                    String xianName = item.getHair_project().getName();
                    String str = "预约项目：" + xianName;
                    // The span colors only the name at the end of the text: with the
                    // five-character prefix and a name of length 2, str has length 7 and the
                    // colored range is 5 to 7.
                    TextStringUtils.setSpanTextView(tv_title, str
                            , new TextStringUtils.SpanColorHolder(str.length() - xianName.length(), str.length(), tv_title.getContext().getResources().getColor(R.color.tv_333333)));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                TextView tv_zuoweiType = (TextView) holder.getView(R.id.tv_zuoweiType);
                String weiName = item.getSeat().getName();
                String str2 = "座位类型：" + weiName;
                // Same end-of-text coloring as the project line, applied to the seat name.
                TextStringUtils.setSpanTextView(tv_zuoweiType, str2
                        , new TextStringUtils.SpanColorHolder(str2.length() - weiName.length(), str2.length(), tv_zuoweiType.getContext().getResources().getColor(R.color.tv_333333)));

                holder.setText(R.id.tv_beizhu, item.getRemark());
                SimpleDraweeView view = (SimpleDraweeView) holder.getView(R.id.civ_head);
                // The agent's head image path is relative, so the base URL is prefixed before
                // loading.
                view.setImageURI(UrlConst.baseUrl() + item.getAgent().getHeadimg());
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_reservation_list;
            }

        };
        baseAdapter.setAnimationsLocked(true);//锁定item进入动画
        recyclerView.setAdapter(baseAdapter);
        recyclerView.setFocusable(false);
    }

    /**
     * Appends each entry's id plus a comma to whatever wa_ids already holds, then drops the last
     * character; for ids 7 and 9 added to an empty value this gives "7,9," and then "7,9". The
     * trim is skipped when wa_ids is empty, so an empty list leaves it empty. The QR image is then
     * loaded from the base URL, the paying_code prefix and wa_ids.
     */
    public void handelData() {
        for (int i = 0; i < data.size(); i++) {
            wa_ids += data.get(i).getId() + ",";
        }
        if (!TextUtil.isEmpty(wa_ids))
            wa_ids = wa_ids.substring(0, wa_ids.length() - 1);
        tv_orderName.setText("已生成" + data.size() + "个预约单,请用户扫码付款");

        String url = UrlConst.baseUrl() + this.url + wa_ids;
        LogUtil.i("mylog", url + "  " + wa_ids);
        ImageHelper.display(this, iv_pay, url);
    }

    /**
     * Fetches the entries for id; on success it loads the QR image from the base URL, the
     * paying_sa_code prefix and id, and sets the count text. It always passes the result to the
     * adapter, even null. A failure only shows a toast.
     */
    public void getData() {
        MyAppointmentRequest
                .paying(this, id)
                .compose(DoTransform.applyScheduler(this,true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<PayingEntity>(this) {
                    @Override
                    protected void onSuccess(PayingEntity bean) {
                        data = (ArrayList<AppointmentEntity.DataBean.AppointBean>) bean.getData();
                        if (data != null) {
                            String url = UrlConst.baseUrl() + MergePaymentsActivity.this.url + id;
                            ImageHelper.display(MergePaymentsActivity.this, iv_pay, url);
                            tv_orderName.setText("已生成" + data.size() + "个预约单,请用户扫码付款");
                        }
                        baseAdapter.setList(data);
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtil.toastShortNegative(error);
                    }
                });
    }

    @OnClick(R.id.tv_cexiao)
    public void cexiao() {
        MyAppointmentRequest.deletePaying(this, id)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity bean) {
                        ToastUtil.toastShortPositive(bean.getMsg());
                        YEventBuses.post(new YEventBuses.Event(DELETE));
                        finish();
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtil.toastShortNegative(error);
                    }
                });
    }

    @Subscribe
    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        // Push events are handled after the base handler runs. The first parameter must be a
        // String holding an integer; otherwise the cast or Integer.valueOf throws. Only status 1
        // counts as paid.
        if (event.is("umeng_push")) {
            Object status = event.getParams(0);
            int push_status1 = Integer.valueOf((String) status);
            LogUtil.i("mylog", " push_status1111:" + push_status1);
            if (push_status1 == 1) {
                // Posting through a view runs the Runnable on the main thread one second later,
                // then the screen opens HistoryRecordActivity and finishes.
                tv_cexiao.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toastLongPositive("付款成功");
                        Intent intent = new Intent(MergePaymentsActivity.this, HistoryRecordActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 1000);
            }
        }
    }
}
