/*
 * Shows a bottom-sheet purchase panel for one goods item. It lists each spec group with a
 * horizontal row of options. Tapping an option joins the chosen option ids of all groups with "_",
 * asks the server for that combination, and updates the stock, price and item_id. A quantity
 * counter and text field feed num. The checkout action opens ConfirmListingActivity with the
 * server result, and the cart action adds the item and posts an event. Both actions send the
 * latest item_id, so a spec pick whose request has finished changes what is bought. The activity
 * passed in must be a FragmentActivity, because every request casts it to one.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.ConfirmListingActivity;
import com.sylara.xlh.business.entities.BalanceEntity;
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

public class BuyDialog implements View.OnClickListener {
    private TextView tv_goumai, tv_count, tv_price;
    private Activity activity;
    private Dialog dialog;
    /**
     * Holds one entry per spec group, indexed like data; each slot keeps the item id of the option
     * chosen in that group and stays null until an option is bound as selected or tapped.
     */
    String[] select;
    ArrayList<GoodDetailsEntity.FilterSpecBean> data;
    private EditText et_num;

    GoodDetailsEntity detailsEntity;
    String goods_id = "";
    /**
     * Starts as the item id from the details entity and is replaced by the server's item id after
     * each successful spec lookup; checkout and cart requests send whatever value it holds at that
     * moment.
     */
    String item_id = "";
    String id = "";
    String wa_id = "";

    /**
     * The content view is set before initView, because initView looks up every widget through
     * dialog.findViewById.
     */
    public BuyDialog(Activity activity, GoodDetailsEntity detailsEntity, String id, String wa_id) {
        this.activity = activity;
        this.detailsEntity = detailsEntity;
        this.id = id;
        item_id = this.detailsEntity.getItem_id();
        this.wa_id = wa_id;
        goods_id = this.detailsEntity.getGoods().getGoods_id();
        dialog = new Dialog(activity, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_buy);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        setDialogWidth();
        initView();
    }

    public void initView() {
        RecyclerView recyclerview_jinhanliang = dialog.findViewById(R.id.recyclerview_jinhanliang);

        recyclerview_jinhanliang.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The cast requires getFilter_spec to return an ArrayList; any other List type would throw
        // ClassCastException here.
        data = (ArrayList<GoodDetailsEntity.FilterSpecBean>) detailsEntity.getFilter_spec();
        select = new String[data.size()];
        BaseAdapter<GoodDetailsEntity.FilterSpecBean> baseAdapter = new BaseAdapter<GoodDetailsEntity.FilterSpecBean>(activity, data) {
            @Override
            protected void getView(BaseViewHolder holder, GoodDetailsEntity.FilterSpecBean entity, int pos) {
                holder.setText(R.id.tv_shuxing, entity.getName());
                // Each spec group row holds its own horizontal RecyclerView of options; pos is the
                // group index and position below is the option index within it.
                RecyclerView Recyclerview = holder.getView(R.id.recyclerview);


                Recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));


                ArrayList<GoodDetailsEntity.FilterSpecBean.SpecBean> specBeans = (ArrayList<GoodDetailsEntity.FilterSpecBean.SpecBean>) entity.getSpec();
                final BaseAdapter<GoodDetailsEntity.FilterSpecBean.SpecBean> baseAdapter = new BaseAdapter<GoodDetailsEntity.FilterSpecBean.SpecBean>(activity, specBeans) {
                    @Override
                    protected void getView(BaseViewHolder holder, GoodDetailsEntity.FilterSpecBean.SpecBean entity, int position) {
                        holder.setText(R.id.tv, entity.getItem());
                        // Binding a row whose option is already marked "1" seeds select[pos], so
                        // groups preselected by the server count toward the joined ids without a
                        // tap.
                        if (entity.getSelect().equals("1")) {
                            holder.setSelected(R.id.tv, true);
                            select[pos]=specBeans.get(position).getItem_id();
                        } else {
                            holder.setSelected(R.id.tv, false);
                        }

                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Only the tapped index is set to "1" and all others in the same
                                // group to "0", so each group keeps exactly one selected option.
                                for (int i = 0; i < specBeans.size(); i++) {
                                    if (i == position) {
                                        specBeans.get(i).setSelect("1");
                                        select[pos]=specBeans.get(position).getItem_id();
                                        // Example: with select {"12", "34"} the loop builds
                                        // "12_34_", and the trailing underscore is cut to give
                                        // "12_34"; a group never picked adds "null" to the string.
                                        String ids = "";
                                        for (int j = 0; j < select.length; j++) {
                                            ids = ids + select[j]+"_";
                                        }
                                        // When select has no slots the loop never runs and ids
                                        // stays empty, so the substring is skipped rather than
                                        // failing on length -1.
                                        if (!TextUtil.isEmpty(ids)) {
                                            ids = ids.substring(0, ids.length() - 1);
                                        }
                                        // The lookup sends the joined ids with goods_id and, on
                                        // success, overwrites the shared stock label, price label
                                        // and item_id.
                                        MyAppointmentRequest.spce(ids,goods_id).compose(DoTransform.applyScheduler((FragmentActivity) activity,true)).subscribe(new HttpSubscriber<SpecEntity>(activity) {
                                            @Override
                                            protected void onSuccess(SpecEntity entity) {
                                                tv_count.setText("库存量" + entity.getSpec_goods().getStore_count() + "件");
                                                tv_price.setText("￥" + entity.getSpec_goods().getPrice());
                                                item_id=entity.getItem_id();
                                            }

                                            @Override
                                            protected void onFail(String msg) {
                                                ToastUtil.toastShortNegative(msg);
                                            }
                                        });



                                    } else {
                                        specBeans.get(i).setSelect("0");
                                    }
                                }
                                // Redraws this group's option row so the new "1"/"0" flags show as
                                // selected and unselected states.
                                notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    protected int setLayoutId() {
                        return R.layout.recycler_item_good_model;
                    }
                };
                baseAdapter.setAnimationsLocked(true);
                Recyclerview.setAdapter(baseAdapter);


            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_marque;
            }
        };
        recyclerview_jinhanliang.setAdapter(baseAdapter);

        et_num = dialog.findViewById(R.id.et_num);
        dialog.findViewById(R.id.iv_close).setOnClickListener(this);
        dialog.findViewById(R.id.iv_num_jian).setOnClickListener(this);
        dialog.findViewById(R.id.iv_num_jia).setOnClickListener(this);
        dialog.findViewById(R.id.tv_jiesuan).setOnClickListener(this);
        dialog.findViewById(R.id.tv_qingdan).setOnClickListener(this);
        SimpleDraweeView sdv_img = dialog.findViewById(R.id.sdv_img);
        sdv_img.setImageURI(UrlConst.baseUrl() + detailsEntity.getGoods().getOriginal_img());
        tv_goumai = dialog.findViewById(R.id.tv_goumai);
        String unit = detailsEntity.getGoods().getUnit();
        // The label gets the unit in brackets only when one is given; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(unit)){
        tv_goumai.setText("购买数量("+unit+")");}
        tv_price = dialog.findViewById(R.id.tv_price);
        // Price and stock start from the goods defaults and change only after a spec lookup
        // succeeds.
        tv_price.setText("￥" + detailsEntity.getGoods().getShop_price());
        tv_count = dialog.findViewById(R.id.tv_kuchuen);
        tv_count.setText("库存量" + detailsEntity.getGoods().getStore_count() + "件");


    }

    /**
     * The quantity counter starts at 0, so the user must press plus or type a number before either
     * action is allowed.
     */
    int num = 0;

    public void setDialogWidth() {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog window is stretched to the full screen width.
        lp.width = ScreenUtil.getScreenWidth(activity);
        dialog.getWindow().setAttributes(lp);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dialog.dismiss();
                break;
            case R.id.iv_num_jia:
                num++;
                et_num.setText(num + "");
                // Moves the cursor to the end of the new number so further typing appends to it.
                et_num.setSelection((num + "").length());
                break;
            case R.id.iv_num_jian:
                // The minus button floors the count at 0 instead of going negative.
                if (num > 0) {
                    num--;
                }
                et_num.setText(num + "");
                et_num.setSelection((num + "").length());
                break;
            case R.id.tv_jiesuan:

                // Typed text wins over the counter: a non-empty field is parsed into num, and
                // Integer.valueOf throws NumberFormatException for text that is not an integer.
                String numStr = et_num.getText().toString();
                if (!TextUtils.isEmpty(numStr)) {
                    num = Integer.valueOf(numStr);
                }
                // A quantity below 1 stops here with a toast and sends no request.
                if (num < 1) {
                    ToastUtil.toastShortNegative("请选择购买数量");
                    return;
                }
                // Checkout sends id, goods_id, the current item_id and the quantity; only on
                // success does it move on to the confirm screen.
                MyAppointmentRequest.lijijiesuan(id, goods_id, item_id, num + "").compose(DoTransform.applyScheduler((FragmentActivity) activity, true)).subscribe(new HttpSubscriber<BalanceEntity>(activity) {
                    @Override
                    protected void onSuccess(BalanceEntity entity) {
                        Intent intent = new Intent(BuyDialog.this.activity, ConfirmListingActivity.class);
                        // The server's BalanceEntity goes to ConfirmListingActivity together with
                        // the ids and quantity, and type 1 marks this entry path.
                        intent.putExtra("data", entity);
                        intent.putExtra("wa_id", wa_id);
                        intent.putExtra("agent_id", id);
                        intent.putExtra("type", 1);
                        intent.putExtra("goods_id", goods_id);
                        intent.putExtra("item_id", item_id);
                        intent.putExtra("num", num);
                        activity.startActivity(intent);
                        // The panel closes only after the next screen has been started; on failure
                        // it stays open and only shows a toast.
                        dialog.dismiss();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortPositive(msg);
                    }
                });
                break;
            case R.id.tv_qingdan:
                // Uses the same parse-and-check rule as checkout, so both actions accept the same
                // quantities.
                String number = et_num.getText().toString();
                if (!TextUtils.isEmpty(number)) {
                    num = Integer.valueOf(number);
                }
                if (num < 1) {
                    ToastUtil.toastShortNegative("请选择购买数量");
                    return;
                }
                MyAppointmentRequest.joinCart(activity, goods_id, num + "", item_id, id, wa_id).compose(DoTransform.applyScheduler((FragmentActivity) activity, true)).subscribe(new HttpSubscriber<BaseEntity>(activity) {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        // Posts a "joinGoods" event on YEventBuses for any subscribers before
                        // confirming with the server's message and closing the panel.
                        YEventBuses.post(new YEventBuses.Event("joinGoods"));
                        ToastUtil.toastShortPositive(entity.getMsg());
                        dialog.dismiss();

                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);

                    }
                });

                break;
            default:
                break;
        }
    }
}
