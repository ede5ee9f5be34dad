/*
 * Shows a pickup code image for one order as the list header, with that order's goods listed below
 * it. The order id from the intent feeds both the image URL, built with the token saved under
 * "token", and the takeCode request whose goods replace the list. The screen closes itself when a
 * "umeng_push" event arrives.
 */
package com.sylara.xlh.business.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.TakeCodeEntity;
import com.sylara.xlh.business.requests.MyAppointmentRequest;
import com.sylara.xlh.business.widget.CustomTopRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

/**
 * 功能：领货码页面
 */
public class TakeGoodCodeActivity extends BaseCompatActivity {
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerView;
    String id = "";
    BaseAdapter<TakeCodeEntity.DepotOrderGoodsBean> beanBaseAdapter;
    ArrayList<TakeCodeEntity.DepotOrderGoodsBean> datas = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_take_good_code;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(false);
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setTitleColorRes(R.color.white);
        setHomeAsUpIndicator(R.mipmap.normal_arrow_white_left);
        // getData sends this id, so it has to be read before initData runs the request.
        id = getIntent().getStringExtra("id");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        View headView = LayoutInflater.from(this).inflate(R.layout.recycler_take_good_code_head, null);
        SimpleDraweeView view = headView.findViewById(R.id.sdv_code_img);
        // An empty string is used when no token is stored; both token and id are appended to the
        // image URL as they are.
        String access_token = (String) SPUtil.get(this, "token", "");
        view.setImageURI(UrlConst.baseUrl() + "api/depot_order/use_goods_decode?&device=2&access_token=" +
                access_token + "&id=" + id);
        recyclerView.addHeaderView(headView);
        // Pull-to-refresh is off, so the goods are fetched only once, from initData.
        recyclerView.setPullRefreshEnabled(false);
        beanBaseAdapter = new BaseAdapter<TakeCodeEntity.DepotOrderGoodsBean>(this, datas) {
            @Override
            protected void getView(BaseViewHolder holder, TakeCodeEntity.DepotOrderGoodsBean bean, int pos) {
                CustomTopRoundAngleImageView imageView = holder.getView(R.id.iv_img);
                ImageHelper.display(TakeGoodCodeActivity.this, imageView, UrlConst.baseUrl() + bean
                        .getOriginal_img());
                holder.setText(R.id.tv_name, bean.getGoods_name());
                holder.setText(R.id.tv_model, bean.getSpec_key_name());
                // The quantity is shown after an "x" prefix, e.g. 2 shows as "x2".
                holder.setText(R.id.tv_num, "x" + bean.getGoods_num());
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_take_good;
            }
        };
        recyclerView.setAdapter(beanBaseAdapter);
        beanBaseAdapter.setAnimationsLocked(true);
    }

    @Override
    public void initData() {
        getData();
    }

    public void getData() {
        MyAppointmentRequest.takeCode(this, id).compose(DoTransform.applyScheduler(this, true)).compose
                (bindToLifecycle()).subscribe(new HttpSubscriber<TakeCodeEntity>(this) {
            @Override
            protected void onSuccess(TakeCodeEntity entity) {
                // Each response replaces the whole goods list; a failure only shows the message
                // and keeps the current list.
                datas.clear();
                datas.addAll(entity.getDepot_order_goods());
                beanBaseAdapter.setList(datas);
            }

            @Override
            protected void onFail(String msg) {
                ToastUtil.toastShortPositive(msg);
            }
        });
    }

    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        // Other events are left to the base class; only "umeng_push" closes this screen.
        if (event.is("umeng_push")) {
            finish();
        }
    }

    @Override
    public String initTitle() {
        return "领货码";
    }
}
