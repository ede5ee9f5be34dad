/*
 * A bottom sheet for choosing a product's spec options and then updating a cart entry. The
 * constructor stores the cart and goods ids and takes the starting item id from the goods detail
 * entity. initView fills the header image, price and stock from that entity and builds a vertical
 * list with one row per spec group, each row holding a horizontal list of options. Tapping an
 * option marks it selected, joins the chosen option ids into one key and asks the server for that
 * combination's image, price, stock and item id, which replace the header and item_id. The confirm
 * button sends the current item_id with the stored ids to updateCart.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.GoodDetailsEntity;
import com.sylara.xlh.business.entities.SpecEntity;
import com.sylara.xlh.business.requests.MyAppointmentRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ScreenUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class MarqueDialog {
    private Dialog dialog;
    private Activity activity;
    GoodDetailsEntity detailsEntity;
    ArrayList<GoodDetailsEntity.FilterSpecBean> data;
    String id = "";
    String goods_id = "";
    String agent_id = "";
    /**
     * Starts as the entity's item id and is replaced by each successful spec lookup; confirm sends
     * whatever value it holds at the moment of the click.
     */
    String item_id = "";
    /**
     * The count passed in, sent unchanged with updateCart.
     */
    String num = "";
    String wa_id = "";

    public MarqueDialog(Activity context, GoodDetailsEntity entity, String id, String goods_id, String agentid,
                        String count,String wa_id) {

        this.activity = context;
        this.detailsEntity = entity;
        this.id = id;
        this.goods_id = goods_id;
        this.agent_id = agentid;
        // entity must be non-null; initView also reads its goods and filter spec list.
        this.item_id = entity.getItem_id();
        this.num = count;
        this.wa_id = wa_id;
        dialog = new Dialog(activity, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_marque);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        setDialogWidth();
        initView();
    }

    public void setDialogWidth() {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(activity);
        dialog.getWindow().setAttributes(params);
    }

    public void initView() {
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        simpleDraweeView = (SimpleDraweeView) dialog.findViewById(R.id.sdv_img);
        tv_price = (TextView) dialog.findViewById(R.id.tv_price);
        tv_kucuei = (TextView) dialog.findViewById(R.id.tv_kuchuen);
        iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        tv_queding = (TextView) dialog.findViewById(R.id.tv_qingdan);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity given to the constructor must be a FragmentActivity, because it is
                // cast here for the scheduler transform.
                MyAppointmentRequest.updateCart(activity, id, agent_id, item_id, num,wa_id)
                        .compose(DoTransform.applyScheduler((FragmentActivity) activity, true))
                        .subscribe(new HttpSubscriber<BaseEntity>(activity) {
                            @Override
                            protected void onSuccess(BaseEntity entity) {
                                ToastUtil.toastLongPositive(entity.getMsg());
                                // The sheet closes only on success. On failure it stays open with
                                // a toast, so the user can confirm again.
                                dialog.dismiss();
                                // The cart event is posted after dismissal, once the server has
                                // accepted the update.
                                YEventBuses.post(new YEventBuses.Event("cartupdate"));
                            }

                            @Override
                            protected void onFail(String message) {
                                ToastUtil.toastShortNegative(message);
                            }
                        });
            }
        });
        // The image address is the base URL joined directly to the goods' relative image path.
        simpleDraweeView.setImageURI(UrlConst.baseUrl() + detailsEntity.getGoods().getOriginal_img());
        tv_price.setText("￥" + detailsEntity.getGoods().getShop_price());
        tv_kucuei.setText("库存量" + detailsEntity.getGoods().getStore_count() + "件");
        // The cast needs getFilter_spec to return an ArrayList.
        data = (ArrayList<GoodDetailsEntity.FilterSpecBean>) detailsEntity.getFilter_spec();
        // One slot per spec group, indexed by the outer row position pos. A slot is filled when an
        // option in that group is bound with select "1", or when it is tapped.
        select = new String[data.size()];
        BaseAdapter baseAdapter = new BaseAdapter<GoodDetailsEntity.FilterSpecBean>(activity, data) {
            @Override
            protected void getView(BaseViewHolder holder, final GoodDetailsEntity.FilterSpecBean bean, final int pos) {
                holder.setText(R.id.tv_shuxing, bean.getName());
                RecyclerView r = (RecyclerView) holder.getView(R.id.recyclerview);
                r.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                final ArrayList<GoodDetailsEntity.FilterSpecBean.SpecBean> specBeans = (ArrayList<GoodDetailsEntity.FilterSpecBean.SpecBean>) bean.getSpec();
                BaseAdapter baseAdapter1 = new BaseAdapter<GoodDetailsEntity.FilterSpecBean.SpecBean>(activity,
                        specBeans) {
                    @Override
                    protected void getView(final BaseViewHolder holder, GoodDetailsEntity.FilterSpecBean.SpecBean bean1, final int position) {

                        holder.setText(R.id.tv, bean1.getItem());
                        // "1" marks the option the entity reports as selected. Binding it writes
                        // its item id into the group's slot, so defaults reach the select array as
                        // rows are bound.
                        if (bean1.getSelect().equals("1")) {
                            holder.setSelected(R.id.tv, true);
                            select[pos] = specBeans.get(position).getItem_id();
                        } else {
                            holder.setSelected(R.id.tv, false);
                        }

                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tapped option gets "1" and every other option in the same
                                // group gets "0", so a group ends with exactly one selected
                                // option. The server lookup fires only for the tapped index.
                                for (int i = 0; i < specBeans.size(); i++) {
                                    if (i == position) {
                                        specBeans.get(i).setSelect("1");
                                        select[pos] = specBeans.get(position).getItem_id();
                                        String sele = "";
                                        // Every slot is followed by "_", then the last character
                                        // is cut. For example, select {"12","34"} builds "12_34_"
                                        // and then "12_34".
                                        for (int j = 0; j < select.length; j++) {
                                            sele += select[j] + "_";
                                        }
                                        if (!TextUtil.isEmpty(sele)) {
                                            sele=sele.substring(0,sele.length()-1);
                                        }
                                        MyAppointmentRequest.spce(sele,goods_id)
                                                .compose(DoTransform.applyScheduler((FragmentActivity) activity, true))
                                                .subscribe(new HttpSubscriber<SpecEntity>(activity) {
                                                    @Override
                                                    protected void onSuccess(SpecEntity entity) {
                                                        simpleDraweeView.setImageURI(UrlConst.baseUrl()+entity.getSpec_goods().getSpec_img());
                                                        tv_price.setText("￥"+entity.getSpec_goods().getPrice());
                                                        tv_kucuei.setText("库存量"+entity.getSpec_goods().getStore_count()+"件");
                                                        // Header fields and item_id change only on success.
                                                        // On failure they keep their previous values, even
                                                        // though the tapped option is already marked
                                                        // selected locally.
                                                        item_id = entity.getItem_id();
                                                    }

                                                    @Override
                                                    protected void onFail(String message) {
                                                        ToastUtil.toastShortNegative(message);
                                                    }
                                                });
                                    } else {
                                        specBeans.get(i).setSelect("0");
                                    }
                                }
                                // Rebinds the inner list right away, before the request returns,
                                // so the new selection redraws at once. The rebind rewrites
                                // select[pos] from the updated flags.
                                notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    protected int setLayoutId() {
                        return R.layout.recycler_item_good_model;
                    }
                };
                baseAdapter1.setAnimationsLocked(true);
                r.setAdapter(baseAdapter1);
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_marque;
            }
        };
        baseAdapter.setAnimationsLocked(true);
        recyclerView.setAdapter(baseAdapter);

    }

    private ImageView iv_close;
    private TextView tv_queding;
    /**
     * Shared by both adapter levels: the outer row position picks the slot, and the inner binding
     * and click fill it.
     */
    String[] select;
    private SimpleDraweeView simpleDraweeView;
    private TextView tv_price;
    private TextView tv_kucuei;

    /**
     * The dialog is built in the constructor, so show can be called right away, and calling it
     * again reshows the same dialog.
     */
    public void show() {
        dialog.show();
    }
}
