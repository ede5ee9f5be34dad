/*
 * The same bottom payment layout as PatternDialog, but it reports the choice through an
 * OnItemSelectListener instead of events. A listener must be set with setOnItemSelectListener
 * before either payment button is tapped, because onClick calls it without a null check. The close
 * button only dismisses.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;

import com.sylara.xlh.R;

public class PayDialog implements View.OnClickListener {
    Dialog dialog;
    Activity activity;
    private OnItemSelectListener listener;

    public PayDialog(Activity context) {
        this.activity = context;
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_pattern);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        initView();
    }

    public void initView() {
        dialog.findViewById(R.id.iv_close).setOnClickListener(this);
        dialog.findViewById(R.id.alipay).setOnClickListener(this);
        dialog.findViewById(R.id.weixin).setOnClickListener(this);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dialog.dismiss();
                break;

            case R.id.alipay:
                // The listener runs before the sheet is dismissed, so it executes while the dialog
                // is still showing.
                listener.alipay();
                dialog.dismiss();
                break;

            case R.id.weixin:
                listener.weixin();
                dialog.dismiss();
                break;
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * alipay and weixin are invoked from the matching button taps in onClick.
     */
    public interface OnItemSelectListener {
        void alipay();

        void weixin();

        void close();
    }
}
