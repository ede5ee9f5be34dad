/*
 * Shows a bottom dialog that lists delivery options from the given list and reports the tapped
 * option to a select listener. The constructor creates the Dialog, then initView builds the list
 * and sets it as the content view, and finally the window is stretched to full screen width.
 * Tapping a row passes the option's name, its agent id as a string and its position to the
 * listener, then closes the dialog. Tapping the image view closes it without a choice.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.ConfirmOrderEntity;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.core.util.ScreenUtil;

import java.util.ArrayList;

public class DistributionDialog implements View.OnClickListener {

    Activity activity;
    Dialog dialog;
    RecyclerView recyclerView;
    ImageView imageView;
    ArrayList<ConfirmOrderEntity.OrderBean.PStatusArrayBean.DeliveriesBean> data = new ArrayList<>();
    BaseAdapter<ConfirmOrderEntity.OrderBean.PStatusArrayBean.DeliveriesBean> baseAdapter;
    /**
     * setOnSelectItem must set this before any row is tapped, because the row handler calls it
     * with no null check.
     */
    select select;

    /**
     * The list passed in replaces the field's initial empty list and is the list handed to the
     * adapter.
     */
    public DistributionDialog(Activity activity, ArrayList<ConfirmOrderEntity.OrderBean.PStatusArrayBean.DeliveriesBean> data) {
        this.activity = activity;
        this.data = data;
        dialog = new Dialog(activity, R.style.Dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        initView();
        setDialogWidth();
    }

    /**
     * Relies on the Dialog created in the constructor. Only the width is changed; the height keeps
     * its existing window attribute.
     */
    public void setDialogWidth() {
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtil.getScreenWidth(activity);
        dialog.getWindow().setAttributes(layoutParams);
    }


    public void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_distribution, null);
        imageView = (ImageView) view.findViewById(R.id.iv);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        imageView.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        baseAdapter = new BaseAdapter<ConfirmOrderEntity.OrderBean.PStatusArrayBean.DeliveriesBean>(activity, data) {
            @Override
            protected void getView(BaseViewHolder holder, final ConfirmOrderEntity.OrderBean.PStatusArrayBean.DeliveriesBean entity, final int position) {
                holder.setText(R.id.tv_type, entity.getName());
                CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
                // The check box appears only for options whose flag is set. Other rows use GONE,
                // so they take up no space for the box.
                if (entity.isFlag()) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Appending "" turns the agent id into a string. The position is the one
                        // bound when the row was last drawn.
                        select.select(entity.getName(), entity.getAgent_id() + "", position);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_dialog_distribution;
            }
        };
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);//设置刷新的时候不需要动画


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
        dialog.dismiss();
    }

    public interface select {
        void select(String name, String id, int position);
    }

    public void setOnSelectItem(select selects) {
        select = selects;
    }

}
