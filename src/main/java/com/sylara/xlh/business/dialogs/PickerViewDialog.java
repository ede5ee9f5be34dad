/*
 * A generic single-column wheel picker in a bottom dialog. Subclasses supply how items are shown
 * (setItems) and what happens on confirm (onConfirm). The constructor records the list and
 * starting index and preselects that item. show builds a new dialog each time, full width and 40%
 * of screen height, with the wheel starting at pos. Scrolling updates the current item and index,
 * confirm passes them to onConfirm and dismisses, and cancel dismisses without a callback.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.sylara.xlh.R;
import com.sylara.xlh.core.util.ScreenUtil;

import java.util.List;

public abstract class PickerViewDialog<T> {
    private Context context;
    private List<T> list;
    private int pos;
    private T t;
    private Dialog dialog;

    /**
     * When the list is non-empty, pos must be a valid index, or list.get throws. An empty list
     * leaves the current item null.
     */
    public PickerViewDialog(Context context, List<T> list, int pos) {
        super();
        this.context = context;
        this.list = list;
        this.pos = pos;
        if (!list.isEmpty()) {
            t = list.get(pos);
        }
    }

    public void show() {
        // An empty list shows nothing and creates no dialog.
        if (list.isEmpty()) {
            return;
        }
        // A fresh dialog on every show. pos and t carry over, so reopening starts at the last
        // scrolled index, even after a cancel.
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_single_pick_view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        setMatchWidth();
        initView(list);
        dialog.show();
    }

    private void initView(final List<T> list) {
        dialog.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the last scrolled item and index, or the constructor's preselection if
                // the wheel was never moved.
                onConfirm(t, pos);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final LoopView loopView = (LoopView) dialog.findViewById(R.id.loopView);
        setItems(loopView, list);
        loopView.setCurrentPosition(pos);
        loopView.setNotLoop();
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Reads from the same list the wheel was filled with, so index maps directly to
                // the item.
                t = list.get(index);
                pos = index;
            }
        });
    }

    protected abstract void setItems(LoopView loopView, List<T> list);

    protected abstract void onConfirm(T currentItem, int pos);

    private void setMatchWidth() {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(context);
        // The cast truncates: a 1920 px tall screen gives 1920 * 0.4 = 768.0, so the dialog is 768
        // px high.
        params.height = (int) (ScreenUtil.getScreenHeight(context) * 0.4);
        dialog.getWindow().setAttributes(params);
    }


}
