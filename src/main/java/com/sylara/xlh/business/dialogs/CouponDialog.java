/*
 * Shows the user's coupons in a bottom-sheet list and reports the coupon the user chooses to a
 * listener. The constructor first rewrites each coupon's used flag. The coupon matching
 * selectCouponId becomes usable (0) again, and then any usable type 2 coupon whose condition
 * exceeds totalPrice becomes unavailable (2). Each row enables its button only when used is 0.
 * Tapping the button sets used to 1 and passes money, cid and position to the listener, while the
 * close icon passes 0, -1, -1. A listener must be set with setOnSelectItem before the close icon
 * is tapped, because that path calls it without a null check.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.CouponEntity;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.core.util.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CouponDialog implements View.OnClickListener {


    private int selectCouponId;
    Activity activity;
    Dialog dialog;
    ImageView imageView;
    TextView tv_nocoupom;
    select selectListener;
    /**
     * Callback that receives the chosen coupon's money, cid and list position, or 0, -1, -1 from
     * the close icon.
     */
    public interface select{
        void select(float money,int cid,int position);
    }

    public CouponDialog(Activity activity, ArrayList<CouponEntity.Data> data, int selectCouponId, float totalPrice) {
        this.activity = activity;
        // The list is kept by reference, so the used flags rewritten below also change in the
        // caller's list.
        this.data = data;
        this.selectCouponId=selectCouponId;
        for (int i = 0; i <data.size() ; i++) {
            // Resetting the selected coupon comes before the threshold check, so a selected coupon
            // can still end up unavailable. Example: a type 2 coupon with condition 100 and
            // totalPrice 80 ends with used 2.
            if (data.get(i).cid==selectCouponId){
                data.get(i).used=0;
            }
            if (data.get(i).used==0&&data.get(i).type==2){
                if (totalPrice<data.get(i).condition){
                    data.get(i).used=2;
                }

            }
        }
        dialog = new Dialog(activity, R.style.Dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        // initView sets the content view here, before the window width is applied.
        initView();
        setDialogWidth();
    }

    public void setDialogWidth() {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getScreenWidth(activity);
        dialog.getWindow().setAttributes(lp);
    }

    BaseAdapter<CouponEntity.Data> baseAdapter;
    /**
     * The empty list from this initializer is replaced in the constructor, because field
     * initializers run before the constructor body.
     */
    ArrayList<CouponEntity.Data> data = new ArrayList<>();

    RecyclerView recyclerView;

    public void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_coupon, null);

        imageView = view.findViewById(R.id.iv);
        tv_nocoupom = view.findViewById(R.id.tv_nocoupom);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        imageView.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The empty-state text shows only when there are no coupons at all.
        if (data.size() != 0) {
            tv_nocoupom.setVisibility(View.GONE);
        } else {
            tv_nocoupom.setVisibility(View.VISIBLE);
        }
        baseAdapter = new BaseAdapter<CouponEntity.Data>(activity, data) {
            @Override
            protected void getView(BaseViewHolder holder, CouponEntity.Data entity, int position) {
                holder.setText(R.id.tv_title, entity.name);
                // The end time is in seconds; multiplying by 1000L makes the product a long, so a
                // value above about 2.1 million seconds does not overflow int arithmetic.
                holder.setText(R.id.tv_time, "有效期：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(entity.use_end_time * 1000L)));
                switch (entity.type) {
                    case 1:
                        holder.setText(R.id.tv_type, "新人福利");
                        break;
                    case 2:
                        holder.setText(R.id.tv_type, "满" + entity.condition + "元即减");
                        break;
                    case 3:
                        holder.setText(R.id.tv_type, "分享领福利");
                        break;
                }
                holder.setText(R.id.tv_price, entity.money + "");
                TextView getText = holder.getView(R.id.tv_get);
                // used 0 means selectable, 1 means used, and any other value means unavailable;
                // only the first state enables the button.
                if (entity.used == 0) {
                    getText.setEnabled(true);
                    getText.setText("使用");
                } else if(entity.used==1){
                    getText.setEnabled(false);
                    getText.setText("已使用");
                }else {
                    getText.setEnabled(false);
                    getText.setText("不可用");
                }
                getText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Marks the coupon as used in the shared list before telling the listener;
                        // the row is not redrawn here.
                        entity.used = 1;
                        if (selectListener!=null){
                            selectListener.select(entity.money,entity.cid,position);
                        }
                    }
                });

            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_discountcoupon;
            }
        };
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);
        dialog.setContentView(view);

    }

    public void show() {
        dialog.show();

    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The close icon reports a cleared choice with cid -1 and position -1 and does not dismiss
        // the dialog itself; the caller can call dismiss.
        selectListener.select(0,-1,-1);

    }

    public void setOnSelectItem(select onSelectListener) {
        this.selectListener=onSelectListener;
    }
}
