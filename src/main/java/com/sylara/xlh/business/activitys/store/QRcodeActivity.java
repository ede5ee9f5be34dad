/*
 * Shows an order's code image above a list that holds the order's goods. initUI reads order_id and
 * type, signs id, app_key and temptime, and loads the image from a signed URL. type 1, which is
 * also the default, uses the goods-code path; any other value uses the return-code path. initData
 * then fetches the order and puts its single order_info into the list. An "umeng_push" event whose
 * first parameter is "8" or "9" posts "yisouhuo" and closes the screen.
 */
package com.sylara.xlh.business.activitys.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.StoreGoodDetailsEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.SignUtil;
import com.sylara.xlh.core.util.TimeFormatUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;
import java.util.HashMap;

public class QRcodeActivity extends BaseCompatActivity {
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerView;
    /**
     * Shows datas as rows; after a load it holds exactly one order_info.
     */
    BaseAdapter<StoreGoodDetailsEntity.OrderInfoBean> beanBaseAdapter;
    String id = "";
    int type = 1;
    ArrayList<StoreGoodDetailsEntity.OrderInfoBean> datas = new ArrayList<>();


    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        id = getIntent().getStringExtra("order_id");
        // Defaults to 1 when the intent has no "type".
        type = getIntent().getIntExtra("type", 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header is inflated with no parent and then added to the list at addHeaderView below.
        View havder = LayoutInflater.from(this).inflate(R.layout.recycler_take_good_code_head, null);
        SimpleDraweeView sdv = havder.findViewById(R.id.sdv_code_img);
        TextView tv_hint = havder.findViewById(R.id.tv_hint);

        String token = (String) SPUtil.get(this, "token", "");
        // These three values are what gets signed. They are kept in fields so the URL below can
        // reuse exactly the same temptime.
        app_key="2";
        temptime=TimeFormatUtil.getTimestamp();
        map=new HashMap<>();
        map.put("id",id);
        map.put("app_key",app_key);
        map.put("temptime",temptime);

        // The sign covers only id, app_key and temptime, and the URL sends those same values, so a
        // change to any of them must be made in both the map and the URL.
        String sign=SignUtil.sign(map);

        if (type == 1) {
            setTitle("领货码");
            // With id "5", time T and sign S this gives
            // "/api/order/get_goods_code?id=5&temptime=T&app_key=2&sign=S", added to the base URL.
            String url = "/api/order/get_goods_code" + "?id=" + id + "&temptime=" + temptime
                    +"&app_key=2"+ "&sign=" + sign;
            sdv.setImageURI(UrlConst.baseUrl() +url);
        } else {
            setTitle("退款码");
            tv_hint.setText("退货请前往门店出示二维码");
            String url = "/api/return_goods/return_code" + "?id=" + id + "&temptime=" + temptime
                    +"&app_key=2"+ "&sign=" + sign;
            sdv.setImageURI(UrlConst.baseUrl() +url);
        }



        recyclerView.addHeaderView(havder);
        // Pull to refresh is off; the data loads only through initData.
        recyclerView.setPullRefreshEnabled(false);
        beanBaseAdapter = new BaseAdapter<StoreGoodDetailsEntity.OrderInfoBean>(this, datas) {
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_store_take_good;
            }

            @Override
            protected void getView(BaseViewHolder holder, StoreGoodDetailsEntity.OrderInfoBean bean, int position) {
                SimpleDraweeView sdv_img = holder.getView(R.id.iv_img);
                // Every field in a row comes from the first entry of bean.getOrder(), so that list
                // must not be empty.
                sdv_img.setImageURI(UrlConst.baseUrl() + bean.getOrder().get(0).getOrder_goods().getOriginal_img());
                holder.setText(R.id.tv_name, bean.getOrder().get(0).getOrder_goods().getGoods_name());
                holder.setText(R.id.tv_model, bean.getOrder().get(0).getOrder_goods().getSpec_key_name());
                holder.setText(R.id.tv_num, "x" + bean.getOrder().get(0).getOrder_goods().getGoods_num());
                holder.setText(R.id.tv_price, "￥" + bean.getOrder().get(0).getGoods_price());
                // The total is quantity times unit price: goods_num "3" and goods_price "12.5"
                // give 37.5, shown as "￥37.5".
                float tv_totalPrice = Integer.parseInt(bean.getOrder().get(0).getOrder_goods().getGoods_num()) * Float.valueOf(bean.getOrder().get(0).getGoods_price());
                holder.setText(R.id.tv_totalNum, "共" + bean.getOrder().get(0).getOrder_goods().getGoods_num() + "件商品 合计：");
                holder.setText(R.id.tv_totalPrice, "￥" + tv_totalPrice);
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

        StoreRequest.orderAllInfo(this, id, "")
                .compose(DoTransform.applyScheduler(this, true))
                .compose(this.<StoreGoodDetailsEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<StoreGoodDetailsEntity>(this) {
                    @Override
                    protected void onSuccess(StoreGoodDetailsEntity data) {
                        // Clearing first means a repeat load replaces the single row instead of
                        // adding a second one.
                        datas.clear();
                        datas.add(data.getOrder_info());
                        beanBaseAdapter.setList(datas);
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtil.toastShortNegative(error);
                    }
                });

    }

    /**
     * Set in initUI before the sign is computed.
     */
    HashMap<String, String> map;
    String app_key, temptime;

    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        if (event.is("umeng_push")) {
            // "8" and "9" are handled the same way: post "yisouhuo", then finish.
            if (event.getParams(0).equals("8")) {
                YEventBuses.post(new YEventBuses.Event("yisouhuo"));
                finish();
            } else if (event.getParams(0).equals("9")) {
                YEventBuses.post(new YEventBuses.Event("yisouhuo"));
                finish();
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_qrcode;
    }

    @Override
    public String initTitle() {
        // For any type other than 1, initUI calls setTitle with the return-code title instead.
        return "领货码";
    }
}
