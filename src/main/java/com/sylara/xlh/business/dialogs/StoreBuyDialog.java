/*
 * A bottom purchase sheet where the user picks one option per spec row and a quantity, then acts
 * according to type. Type 1 adds to the cart, type 2 opens ConfirmOrderActivity, and type 3
 * updates the cart line named by id with the quantity row hidden. One adapter holds a row per spec
 * group, and each row holds a horizontal list of options. The shared select array keeps the chosen
 * option id per row. A tap joins select into one string and asks guige for that combination. The
 * reply replaces the image, price, stock and item_id, and the confirm button later sends that
 * item_id. The activity must be a FragmentActivity, since every request casts it.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.store.ConfirmOrderActivity;
import com.sylara.xlh.business.entities.SpecEntity;
import com.sylara.xlh.business.entities.StoreDetailsEntity;
import com.sylara.xlh.business.requests.StoreRequest;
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
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class StoreBuyDialog {
    private Activity activity;
    private Dialog dialog;
    private SimpleDraweeView simpleDraweeView;
    private TextView tv_price, tv_kucuei, tv_queding, tv_goumai;
    private ImageView iv_close, iv_jian, iv_jia;
    private EditText et_num;
    /**
     * goods_id identifies the product for addCart, guige and the order screen, while id is used
     * only by the type 3 cart update.
     */
    String goods_id = "";
    String id = "";
    /**
     * Starts as the entity's item id and is replaced by each successful guige reply, so it always
     * reflects the last spec fetched.
     */
    String item_id = "";
    int type = 1;
    private LinearLayout ll_num;
    StoreDetailsEntity storeDetailsEntity;
    /**
     * Quantity in use. readNum syncs it from the text field before each button acts on it.
     */
    int num = 0;

    /**
     * storeDetailsEntity must be non-null. initView also reads its goods_spec, default_info and
     * filter_spec without checks.
     */
    public StoreBuyDialog(Activity activity, StoreDetailsEntity storeDetailsEntity, String goods_id, String id,int num, int type) {
        this.activity = activity;
        this.storeDetailsEntity = storeDetailsEntity;
        this.goods_id = goods_id;
        this.id = id;
        this.type = type;
        item_id = storeDetailsEntity.getItem_id();
        this.num = num;
        dialog = new Dialog(this.activity, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_store_buy);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        setDialogWidth();
        initView();

    }

    public void setDialogWidth() {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ScreenUtil.getScreenWidth(activity); // 设置宽度
        dialog.getWindow().setAttributes(lp);
    }

    ArrayList<StoreDetailsEntity.GoodsSpecBean.FilterSpecBean> data;

    public void initView() {
        RecyclerView recycler_good_marque = (RecyclerView) dialog.findViewById(R.id.recyclerview_jinhanliang);
        recycler_good_marque.setLayoutManager(new LinearLayoutManager(activity));
        simpleDraweeView = (SimpleDraweeView) dialog.findViewById(R.id.sdv_img);
        tv_price = (TextView) dialog.findViewById(R.id.tv_price);
        tv_kucuei = (TextView) dialog.findViewById(R.id.tv_kuchuen);
        iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        tv_queding = (TextView) dialog.findViewById(R.id.tv_qingdan);
        iv_jian = (ImageView) dialog.findViewById(R.id.iv_num_jian);
        et_num = (EditText) dialog.findViewById(R.id.et_num);
        iv_jia = (ImageView) dialog.findViewById(R.id.iv_num_jia);
        tv_goumai = (TextView) dialog.findViewById(R.id.tv_goumai);
        ll_num = (LinearLayout) dialog.findViewById(R.id.ll_num);
        // For a cart update (type 3) the quantity label and stepper are hidden, so the confirm
        // button uses whatever num holds after readNum.
        if (type == 3) {
            tv_goumai.setVisibility(View.GONE);
            ll_num.setVisibility(View.GONE);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // readNum runs first so a typed value is what gets decremented. Values stop at 0. If the
        // text does not parse, the old num is used. For example, with num 2 and text "abc", a tap
        // sets num to 1 and shows "1".
        iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readNum();
                if (num > 0) {
                    num--;
                    et_num.setText(num + "");
                }
            }
        });
        // Same as minus, with no upper limit: the text "4" becomes 5.
        iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readNum();
                num++;
                et_num.setText(num + "");
            }
        });

        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-empty text in the field overrides num. Text that is not an int, such as
                // "abc" or "3000000000", stops here with a toast.
                if (!readNum()) {
                    ToastUtil.toastShortNegative("请选择商品数量");
                    return;
                }
                // Parsed text can be zero or negative, such as "-2", which readNum accepts, so
                // this rejects it before any request.
                if (num <= 0) {
                    ToastUtil.toastShortNegative("请选择商品数量");
                    return;
                }
                if (type == 1) {

                    // The request runs asynchronously. On success the sheet closes, the server
                    // message is toasted, and a store_join_goods event is posted on YEventBuses.
                    // On failure the sheet stays open with the error toasted.
                    StoreRequest.addCart(activity, goods_id, num + "", item_id).compose(DoTransform.<BaseEntity>applyScheduler((FragmentActivity) activity, true)).subscribe(new HttpSubscriber<BaseEntity>(activity) {
                        @Override
                        protected void onSuccess(BaseEntity baseEntity) {
                            dialog.dismiss();
                            ToastUtil.toastShortPositive(baseEntity.getMsg());
                            YEventBuses.post(new YEventBuses.Event("store_join_goods"));
                        }

                        @Override
                        protected void onFail(String err) {
                            ToastUtil.toastShortNegative(err);
                        }
                    });
                    // This runs right after the request starts, not after it finishes, so the
                    // label gains the unit whatever the result. For example, unit "kg" gives
                    // 购买数量(kg).
                    String unit = storeDetailsEntity.getGoods_info().getUnit();
                    if (!TextUtil.isEmpty(unit)) {
                        tv_goumai.setText("购买数量(" + unit + ")");
                    }
                } else if (type == 2) {
                    if (num <= 0) {
                        ToastUtil.toastShortNegative("请选择商品数量");
                        return;
                    }
                    // The order screen receives type 2, goods_id, the quantity as a string and the
                    // current item_id. The sheet closes at once.
                    Intent intent = new Intent(activity, ConfirmOrderActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("goods_id", goods_id);
                    intent.putExtra("goods_num", num + "");
                    intent.putExtra("item_id", item_id);
                    activity.startActivity(intent);
                    dialog.dismiss();
                    String unit = storeDetailsEntity.getGoods_info().getUnit();
                    if (!TextUtil.isEmpty(unit)) {
                        tv_goumai.setText("购买数量(" + unit + ")");
                    }
                } else if (type == 3) {
                    // The update targets the cart line id rather than goods_id. On success it
                    // posts store_update instead of store_join_goods.
                    StoreRequest.updateCart(activity, id,item_id, num + "").compose(DoTransform.<BaseEntity>applyScheduler((FragmentActivity) activity, true)).subscribe(new HttpSubscriber<BaseEntity>(activity) {
                        @Override
                        protected void onSuccess(BaseEntity baseEntity) {
                            dialog.dismiss();
                            ToastUtil.toastShortPositive(baseEntity.getMsg());
                            YEventBuses.post(new YEventBuses.Event("store_update"));
                        }

                        @Override
                        protected void onFail(String err) {
                            ToastUtil.toastShortNegative(err);
                        }
                    });
                }
            }
        });

        // Before any option is tapped, the image, price and stock come from default_info. The
        // image URL is the base URL plus the relative path from the entity.
        simpleDraweeView.setImageURI(UrlConst.baseUrl() + storeDetailsEntity.getGoods_spec().getDefault_info().getOriginal_img());
        tv_price.setText("￥" + storeDetailsEntity.getGoods_spec().getDefault_info().getShop_price());
        tv_kucuei.setText("库存量" + storeDetailsEntity.getGoods_spec().getDefault_info().getStore_count() + "件");
        // The cast requires getFilter_spec to return an ArrayList; any other List type throws
        // ClassCastException here.
        data = (ArrayList<StoreDetailsEntity.GoodsSpecBean.FilterSpecBean>) storeDetailsEntity.getGoods_spec().getFilter_spec();
        // One slot per spec row, indexed by the outer position pos. A slot is filled when its row
        // binds a preselected option or the user taps one.
        select = new String[data.size()];
        // The outer list shows one row per spec group, each with its name and its own horizontal
        // option list built during binding.
        BaseAdapter baseAdapter = new BaseAdapter<StoreDetailsEntity.GoodsSpecBean.FilterSpecBean>(activity, data) {
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_marque;
            }

            @Override
            protected void getView(BaseViewHolder holder, StoreDetailsEntity.GoodsSpecBean.FilterSpecBean filterSpecBean, int pos) {
                holder.setText(R.id.tv_shuxing, filterSpecBean.getName());
                RecyclerView recyclerView = holder.getView(R.id.recyclerview);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                List<StoreDetailsEntity.GoodsSpecBean.FilterSpecBean.SpecBean> specBeans = filterSpecBean.getSpec();
                BaseAdapter baseAdapter = new BaseAdapter<StoreDetailsEntity.GoodsSpecBean.FilterSpecBean.SpecBean>(activity, specBeans) {
                    @Override
                    protected int setLayoutId() {
                        return R.layout.recycler_item_good_model;
                    }

                    @Override
                    protected void getView(BaseViewHolder holder, StoreDetailsEntity.GoodsSpecBean.FilterSpecBean.SpecBean specBean, int position) {
                        holder.setText(R.id.tv, specBean.getItem());

                        // An option whose select flag is "1" shows as selected. Binding also
                        // copies its id into select, so options preselected by the server count
                        // without a tap. getSelect must not return null.
                        if (specBean.getSelect().equals("1")) {
                            holder.setSelected(R.id.tv, true);
                            select[pos] = specBeans.get(position).getItem_id();
                        } else {
                            holder.setSelected(R.id.tv, false);
                        }
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the tapped index gets "1" and every other option in the row
                                // gets "0", giving one choice per row. The network request is sent
                                // once, at i == position.
                                for (int i = 0; i < specBeans.size(); i++) {
                                    if (i == position) {
                                        specBeans.get(i).setSelect("1");
                                        select[pos] = specBeans.get(position).getItem_id();
                                        // The ids are joined with underscores and the trailing one
                                        // is cut. For example, select {"12","34"} builds "12_34_",
                                        // which becomes "12_34".
                                        String item_ids = "";
                                        for (int j = 0; j < select.length; j++) {
                                            item_ids = item_ids + select[j] + "_";
                                        }
                                        if (!TextUtil.isEmpty(item_ids))
                                            item_ids = item_ids.substring(0, item_ids.length() - 1);
                                        // guige looks up the chosen combination. A reply updates
                                        // the picture, price, stock and item_id, so a later
                                        // confirm uses this combination. A failure leaves the
                                        // earlier values and toasts the error.
                                        StoreRequest.guige(item_ids, goods_id).compose(DoTransform.<SpecEntity>applyScheduler((FragmentActivity) activity, true)).subscribe(new HttpSubscriber<SpecEntity>(activity) {
                                            @Override
                                            protected void onSuccess(SpecEntity specEntity) {
                                                simpleDraweeView.setImageURI(UrlConst.baseUrl() + specEntity.getSpec_goods().getSpec_img());
                                                tv_price.setText("￥" + specEntity.getSpec_goods().getPrice());
                                                tv_kucuei.setText("库存量" + specEntity.getSpec_goods().getStore_count() + "件");
                                                item_id = specEntity.getItem_id();
                                            }

                                            @Override
                                            protected void onFail(String err) {
                                                ToastUtil.toastShortNegative(err);
                                            }
                                        });
                                    } else {
                                        specBeans.get(i).setSelect("0");
                                    }

                                }
                                // Re-binding the inner list moves the highlight to the new flags
                                // and re-records select[pos] from the selected option.
                                notifyDataSetChanged();
                            }
                        });
                    }
                };
                baseAdapter.setAnimationsLocked(true);
                recyclerView.setAdapter(baseAdapter);
            }
        };
        baseAdapter.setAnimationsLocked(true);
        recycler_good_marque.setAdapter(baseAdapter);
    }

    String[] select;


    public void show() {
        dialog.show();
    }

    /**
     * Non-empty text in the field overrides num. Returns false, keeping num, when the text is
     * not an int.
     */
    private boolean readNum() {
        // Empty text leaves num as it was and still returns true. For example, a cleared field
        // with num 3 keeps 3.
        String s = et_num.getText().toString();
        if (!TextUtil.isEmpty(s)) {
            try {
                // Integer.valueOf accepts a leading sign, so "-2" parses and is left for the
                // callers to reject.
                num = Integer.valueOf(s);
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }
}
