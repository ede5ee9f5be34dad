/*
 * Shows a cart list for the id and wa_id passed in the intent and lets the user select items,
 * change quantities or specs, and then check out or delete the selection. Each user action calls a
 * MyAppointmentRequest method and changes the local GoodsBean only in that request's success
 * callback. After that, handle() recomputes the selected count, the total and the select-all box
 * from goodsBeans. getData() loads the list; it runs from initData(), after a delete, and on a
 * "cartupdate" event. isManage chooses what the bottom button does, and isCheckAll lets changes
 * the code makes to the select-all box skip its request.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylara.xlh.R;
import com.sylara.xlh.business.dialogs.MarqueDialog;
import com.sylara.xlh.business.entities.BalanceEntity;
import com.sylara.xlh.business.entities.CartListEntity;
import com.sylara.xlh.business.entities.CheckEntity;
import com.sylara.xlh.business.entities.GoodDetailsEntity;
import com.sylara.xlh.business.requests.MyAppointmentRequest;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ChecklistActivity extends ToolBaseCompatActivity {
    @Override
    public int getLayout() {
        return R.layout.activity_checklist;
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Adapter over goodsBeans. After each change the same list is handed back through setList, so
     * rows are rebound from this one list.
     */
    BaseAdapter<CartListEntity.GoodsBean> baseAdapter;
    ArrayList<CartListEntity.GoodsBean> goodsBeans = new ArrayList<>();
    @BindView(R.id.cb_allSelect)
    CheckBox cb_all;
    @BindView(R.id.tv_jiesuan)
    TextView tv_jiesuan;
    @BindView(R.id.tv_totalNum)
    TextView tv_totalNum;
    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    /**
     * True is checkout mode, where the bottom button checks out and shows the count and total.
     * False is delete mode, where the same button deletes the selected rows.
     */
    boolean isManage = true;

    /**
     * Toggles between checkout mode and delete mode. In delete mode the total is hidden and the
     * button label becomes a delete label.
     */
    @OnClick(R.id.tv_toolbar_right)
    public void manage() {
        if (isManage) {
            setToolRightText("完成");
            tv_totalNum.setVisibility(View.INVISIBLE);
            tv_jiesuan.setText("删除");
            isManage = false;
        } else {
            setToolRightText("管理");
            tv_totalNum.setVisibility(View.VISIBLE);
            // The fixed count shown here is replaced straight away by handle(), which runs with
            // isManage already back to true and writes the real selected count.
            tv_jiesuan.setText("结算(3)");
            isManage = true;
            handle();
        }
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("清单");
        setToolRightText("管理");
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.view_line
                , R.dimen.divider_line, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter = new BaseAdapter<CartListEntity.GoodsBean>(this, goodsBeans) {
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_checklist;
            }

            @Override
            protected void getView(BaseViewHolder holder, final CartListEntity.GoodsBean entity, final int position) {
                CustomRoundAngleImageView imageView = (CustomRoundAngleImageView) holder.getView(R.id.iv_shop_img);
                // The item's image path is relative, so the base URL is put in front of it.
                ImageHelper.display(ChecklistActivity.this, imageView, UrlConst.baseUrl() + entity.getOriginal_img());
                holder.setText(R.id.tv_shopName, entity.getGoods_name());
                String spec_key_name = entity.getSpec_key_name();
                // With no spec text the label is made INVISIBLE rather than GONE, so the row keeps
                // its layout space.
                if (TextUtil.isEmpty(spec_key_name)) {
                    holder.setVisibility(R.id.tv_model, View.INVISIBLE);
                } else {
                    holder.setVisibility(R.id.tv_model, View.VISIBLE);
                    holder.setText(R.id.tv_model, spec_key_name);
                }
                holder.setText(R.id.tv_price, "￥" + entity.getGoods_price());
                holder.setText(R.id.tv_num, entity.getGoods_num() + "");
                CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_select);
                // a recycled view still carries the listener of its previous item
                checkBox.setOnCheckedChangeListener(null);
                // Only "1" checks the box here, while handle() counts any value other than "0" as
                // selected.
                if (entity.getSelected().equals("1")) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // Attached after setChecked, so binding a row sends no request. Only a later
                // change of the box sends one, carrying the item id and the new flag.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        String select;
                        if (isChecked) {
                            select = "1";
                        } else {
                            select = "0";
                        }
                        final String finalSelect = select;
                        MyAppointmentRequest.checkGood(ChecklistActivity.this, id, entity.getId() + "", select)
                                .compose(DoTransform.applyScheduler(ChecklistActivity.this, false))
                                .subscribe(new HttpSubscriber<CheckEntity>(ChecklistActivity.this) {
                                    @Override
                                    protected void onSuccess(CheckEntity checkEntity) {
                                        // The local flag changes only after the server accepts.
                                        // Recomputing totals reads it back from the bound item.
                                        entity.setSelected(finalSelect);
                                        handle();
                                    }

                                    @Override
                                    protected void onFail(String message) {
                                        // The item's flag was not changed, so rebinding from
                                        // goodsBeans turns the box back to the accepted state. The
                                        // binder clears the listener before setChecked, so this
                                        // rebind sends no second request.
                                        baseAdapter.setList(goodsBeans);
                                        ToastUtil.toastShortNegative(message);
                                    }
                                });
                    }
                });
                holder.setOnClickListener(R.id.tv_model, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the item's values when the label is tapped, for the dialog opened
                        // once the spec details arrive.
                        final String good_id = entity.getGoods_id() + "";
                        final String good_num = entity.getGoods_num() + "";
                        final String mid = entity.getId() + "";
                        MyAppointmentRequest.goodSpce(ChecklistActivity.this, entity.getId() + "", id + "")
                                .compose(DoTransform.applyScheduler(ChecklistActivity.this, true))
                                .subscribe(new HttpSubscriber<GoodDetailsEntity>(ChecklistActivity.this) {
                                    @Override
                                    protected void onSuccess(GoodDetailsEntity goodDetailsEntity) {
                                        new MarqueDialog(ChecklistActivity.this, goodDetailsEntity, mid, good_id, id, good_num, wa_id).show();
                                    }

                                    @Override
                                    protected void onFail(String message) {
                                        ToastUtil.toastShortNegative(message);
                                    }
                                });
                    }
                });
                holder.setOnClickListener(R.id.iv_jian, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int good_num = entity.getGoods_num();
                        // Quantity never goes below 1 here. From 3 the request sends 2, and from 1
                        // the request still goes out, carrying 1.
                        if (good_num > 1) {
                            good_num--;
                        }
                        final int finalGood_num1 = good_num;
                        MyAppointmentRequest.updateCart(ChecklistActivity.this, entity.getId() + "", id, "", good_num + "", wa_id)
                                .compose(DoTransform.applyScheduler(ChecklistActivity.this, true))
                                .compose(ChecklistActivity.this.bindToLifecycle())
                                .subscribe(new HttpSubscriber<BaseEntity>(ChecklistActivity.this) {
                                    @Override
                                    protected void onSuccess(BaseEntity baseEntity) {
                                        entity.setGoods_num(finalGood_num1);
                                        // Rebinds the rows so the new quantity shows wherever
                                        // this item is currently displayed.
                                        baseAdapter.notifyDataSetChanged();
                                        handle();
                                    }

                                    @Override
                                    protected void onFail(String message) {
                                        ToastUtil.toastShortNegative(message);
                                    }
                                });
                    }
                });
                holder.setOnClickListener(R.id.iv_jia, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No upper limit is applied on this side. From 4 the request sends 5, and
                        // the local count changes only on success.
                        final int finalGood_num = entity.getGoods_num() + 1;
                        MyAppointmentRequest.updateCart(ChecklistActivity.this, entity.getId() + "", id, "", finalGood_num + "", wa_id)
                                .compose(DoTransform.applyScheduler(ChecklistActivity.this, true))
                                .compose(ChecklistActivity.this.bindToLifecycle())
                                .subscribe(new HttpSubscriber<BaseEntity>(ChecklistActivity.this) {
                                    @Override
                                    protected void onSuccess(BaseEntity baseEntity) {
                                        entity.setGoods_num(finalGood_num);
                                        baseAdapter.notifyDataSetChanged();
                                        handle();
                                    }

                                    @Override
                                    protected void onFail(String message) {
                                        ToastUtil.toastShortNegative(message);
                                    }
                                });
                    }
                });
            }
        };
        baseAdapter.setAnimationsLocked(true);
        recyclerView.setAdapter(baseAdapter);
        // Fires for user taps and also for setChecked calls made by handle() and getData(). Those
        // calls clear isCheckAll first when they need the request skipped.
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String select;
                if (isChecked) {
                    select = "1";
                } else {
                    select = "0";
                }
                if (!isCheckAll) {//点击单个清单,影响到全选时,不发送请求
                    // Consumes the skip. The flag is set back to true so the next change reaches
                    // the request again.
                    isCheckAll = true;
                    return;
                } else {
                    isCheckAll = true;
                }
                final String finalSelect = select;
                MyAppointmentRequest.checkAll(ChecklistActivity.this, select, id)
                        .compose(DoTransform.applyScheduler(ChecklistActivity.this, true))
                        .subscribe(new HttpSubscriber<CheckEntity>(ChecklistActivity.this) {
                            @Override
                            protected void onSuccess(CheckEntity checkEntity) {
                                int size = goodsBeans.size();
                                // With an empty list the request is still sent, but nothing local
                                // changes and handle() is not called.
                                if (size > 0) {
                                    for (int j = 0; j < size; j++) {
                                        goodsBeans.get(j).setSelected(finalSelect);
                                    }
                                    // Rebinds every row so each checkbox shows the new flag.
                                    baseAdapter.setList(goodsBeans);
                                    handle();
                                }
                            }

                            @Override
                            protected void onFail(String message) {
                                ToastUtil.toastShortNegative(message);
                            }
                        });
            }
        });
    }


    Intent intent;
    @OnClick(R.id.tv_jiesuan)
    public void jiesuan() {
        //结算
        if (jiesuanNum > 0) {
            if (isManage) {
                // Checkout mode. The server computes the balance, and the result is passed on to
                // ConfirmListingActivity with the same id and wa_id.
                MyAppointmentRequest.jiesuan(this, id, wa_id)
                        .compose(DoTransform.applyScheduler(this, true))
                        .compose(bindToLifecycle())
                        .subscribe(new HttpSubscriber<BalanceEntity>(this) {
                            @Override
                            protected void onSuccess(BalanceEntity balanceEntity) {
                                intent = new Intent(ChecklistActivity.this, ConfirmListingActivity.class);
                                intent.putExtra("data", balanceEntity);
                                intent.putExtra("agent_id", id);
                                intent.putExtra("wa_id", wa_id);
                                ChecklistActivity.this.startActivity(intent);
                            }

                            @Override
                            protected void onFail(String message) {
                                ToastUtil.toastShortNegative(message);
                            }
                        });
            } else {
                // The selected rows' ids are sent, joined with ",". The list is then reloaded
                // from the server through getData().
                String ids = "";
                for (CartListEntity.GoodsBean bean : goodsBeans) {
                    // Any flag other than "0" counts as selected. With rows of ids 5, 7 and 8
                    // where 7 is "0", ids becomes "5,8".
                    if (!bean.getSelected().equals("0")) ids += (ids.isEmpty() ? "" : ",") + bean.getId();
                }
                MyAppointmentRequest.deleteGoods(ChecklistActivity.this, ids)
                        .compose(DoTransform.applyScheduler(ChecklistActivity.this, true))
                        .compose(ChecklistActivity.this.bindToLifecycle())
                        .subscribe(new HttpSubscriber<BaseEntity>(ChecklistActivity.this) {
                            @Override
                            protected void onSuccess(BaseEntity baseEntity) {
                                getData();
                            }

                            @Override
                            protected void onFail(String message) {
                                ToastUtil.toastShortNegative(message);
                            }
                        });
            }
        } else {
            ToastUtil.toastShortNegative("请选择商品");
        }
    }

    int page = 1;
    String id = "";
    String wa_id = "";

    @Override
    public void initData() {
        // Both values come from the starting intent and go into every cart request. getStringExtra
        // gives null when an extra is absent.
        id = getIntent().getStringExtra("id");
        wa_id = getIntent().getStringExtra("wa_id");
        getData();
    }

    public void getData() {
        MyAppointmentRequest
                .cartlist(this, id, wa_id)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(ChecklistActivity.this.bindToLifecycle())
                .subscribe(new HttpSubscriber<CartListEntity>(this) {
                    @Override
                    protected void onSuccess(CartListEntity cartListEntity) {
                        // Clearing and refilling keeps the same list instance the adapter and
                        // handle() read.
                        goodsBeans.clear();
                        goodsBeans.addAll(cartListEntity.getGoods());
                        qingdannum = goodsBeans.size();
                        setToolTitle("清单(" + qingdannum + ")");

                        if (goodsBeans.size() > 0) {
                            boolean able = true;
                            // A single "0" flag makes able false. For flags "1","0","1" the box
                            // ends unchecked.
                            for (int i = 0; i < goodsBeans.size(); i++) {
                                if (goodsBeans.get(i).getSelected().equals("0")) {
                                    able = false;
                                }
                            }
                            // Checked only when no item is "0". With an empty list the box keeps
                            // its previous state. A change made here skips the select-all request,
                            // as in handle().
                            if (cb_all.isChecked() != able) isCheckAll = false;
                            cb_all.setChecked(able);
                        }
                        baseAdapter.setList(goodsBeans);
                        handle();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                    }
                });
    }

    @Override
    public String initTitle() {
        return null;
    }

    /**
     * "cartupdate" reloads the list from the server, and "pay" closes this screen.
     */
    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        if (event.is("cartupdate")) {
            getData();
        } else if (event.is("pay")) {
            finish();
        }
    }

    int qingdannum = 0;
    float jiesuanJiner = 0;
    int jiesuanNum = 0;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Cleared just before a change of the select-all box that the code makes. The box's listener
     * then skips the request and sets the flag back to true.
     */
    boolean isCheckAll = true;

    /**
     * Walks goodsBeans once to count selected rows, sum price times quantity over them, and set
     * the select-all box. Every success path above calls it after changing an item.
     */
    public void handle() {
        jiesuanNum = 0;
        boolean b = true;
        float temp = 0;
        for (int i = 0; i < goodsBeans.size(); i++) {
            if (goodsBeans.get(i).getSelected().equals("0")) {
                b = false;
            } else {
                jiesuanNum++;
                // Prices arrive as strings. "12.5" with quantity 2 adds 25.0, and decimalFormat
                // later shows "25.00". A price string that is not a number makes Float.valueOf
                // throw.
                float s = Float.valueOf(goodsBeans.get(i).getGoods_price());
                int goods_num = goodsBeans.get(i).getGoods_num();
                temp = temp + (goods_num * s);
                LogUtil.i("mylog", "计算：" + s + " " + goods_num + "=" + temp);
            }
        }
        // The flag is cleared only when the box goes from checked to unchecked. When it goes from
        // unchecked to checked, the flag stays true and the listener sends a select-all request
        // with "1". If the state does not change, setChecked fires no listener at all.
        if (cb_all.isChecked() && !b) {
            isCheckAll = false;
        } else {
            isCheckAll = true;
        }
        cb_all.setChecked(b);
        // In delete mode the labels are left alone, but jiesuanNum is still updated for jiesuan().
        if (isManage) {
            tv_jiesuan.setText("结算(" + jiesuanNum + ")");
            tv_totalNum.setText("合计：￥" + decimalFormat.format(temp));
        }
    }
}
