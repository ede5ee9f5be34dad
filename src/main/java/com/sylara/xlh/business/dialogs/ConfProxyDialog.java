/*
 * Shows a centred, cancellable dialog built from dialog_proxy, with its title and hint set in
 * code. Cancel only closes it; confirm closes it and passes the typed remark to the listener. The
 * listener must be set before confirm is pressed, because the handler calls it directly.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylara.xlh.R;

/**
 * 确认取消授权：可填备注，确定后把备注交给监听
 */
public class ConfProxyDialog {
    Dialog dialog;
    EditText et_input;
    private OnInputListener listener;

    public ConfProxyDialog(Activity activity) {
        dialog = new Dialog(activity, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_proxy);
        // Back press or an outside tap closes the dialog without reaching the listener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText("确认取消授权");
        et_input = dialog.findViewById(R.id.et_input);
        et_input.setHint("备注（选填）");
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sends the text as typed, which may be empty because the remark is optional;
                // dismiss has already run, but the field still holds its text.
                listener.beizhu(et_input.getText().toString());
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    public interface OnInputListener {
        void beizhu(String content);
    }
}
