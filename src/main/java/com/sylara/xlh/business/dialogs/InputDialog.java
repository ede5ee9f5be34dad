/*
 * Shows a centered dialog with one text field and hands the entered text to an OnInputListener.
 * Confirming with empty text only shows a toast and keeps the dialog open. Otherwise the
 * listener's beizhu receives the text and the dialog closes, while cancel closes it without
 * calling the listener.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylara.xlh.R;
import com.sylara.xlh.core.util.ToastUtil;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class InputDialog {

    Activity activity;
    Dialog dialog;
    EditText et_input;
    TextView tv_cancel, tv_sure;
    private OnInputListener listener;

    /**
     * All views and handlers are set up here, so show() can be called right after construction.
     */
    public InputDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_input);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        initView();
    }

    public void initView() {
        et_input = (EditText) dialog.findViewById(R.id.et_input);
        tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_sure = (TextView) dialog.findViewById(R.id.tv_sure);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtil.isEmpty(et_input.getText().toString())) {
                    ToastUtil.toastShortNegative("请输入备注");
                    return;
                }
                // setOnInputListener must have run before confirm, because the listener is called
                // without a null check.
                listener.beizhu(et_input.getText().toString());
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    public interface OnInputListener {
        public void beizhu(String beizhu);
    }

}
