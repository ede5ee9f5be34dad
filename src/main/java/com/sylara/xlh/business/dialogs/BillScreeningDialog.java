/*
 * Shows a full-width dialog at the bottom of the screen with a grid of account statistic entries
 * drawn by BillAdapter and a cancel text. The constructor copies the given list, builds the view
 * and sets up the window, so show can be called right after construction. The only click listener
 * set here is on the cancel text, and it closes the dialog.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.sylara.xlh.R;
import com.sylara.xlh.business.adapters.BillAdapter;
import com.sylara.xlh.business.entities.AccountEntity;
import com.sylara.xlh.core.util.ScreenUtil;

import java.util.ArrayList;

public class BillScreeningDialog implements View.OnClickListener {
    BillAdapter billAdapter;
    /**
     * The dialog's own list, filled from the constructor argument. Adding to or removing from the
     * caller's list later does not change the grid.
     */
    ArrayList<AccountEntity.StaBean> data=new ArrayList<>();
    private GridView gridView;
    private TextView textView;
    private Activity activity;
    private Dialog dialog;
    public BillScreeningDialog(Activity activity, ArrayList<AccountEntity.StaBean> datas) {
        this.activity = activity;

        // A null list makes addAll throw NullPointerException.
        data.addAll(datas);

        dialog = new Dialog(this.activity, R.style.Dialog);
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bill_screening, null);
        gridView = view.findViewById(R.id.gridview);
        textView = view.findViewById(R.id.tv_cancle);
        textView.setOnClickListener(this);

        // The adapter gets the copied list, so the grid shows the entries as they were at
        // construction.
        billAdapter = new BillAdapter(activity, data);
        gridView.setAdapter(billAdapter);
        // The content is set first; setDialogWidth and setGravity then change the dialog's window.
        dialog.setContentView(view);
        setDialogWidth();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置弹出dialog可点击的属性
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    public void setDialogWidth() {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Only the width is changed, so the height keeps the window's current value.
        lp.width = ScreenUtil.getScreenWidth(activity);
        dialog.getWindow().setAttributes(lp);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Every click routed here, which in this class means only the cancel text, just closes the
        // dialog.
        dialog.dismiss();
    }
}
