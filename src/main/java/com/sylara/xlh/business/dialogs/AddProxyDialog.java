/*
 * Shows a centred dialog with one text field whose title and hint depend on type: 1 adds an
 * authorization by phone number, 2 searches users by phone or nickname. On confirm, non-empty text
 * is handed to the registered OnInputListener and the dialog closes; empty text only shows a
 * toast. The constructor builds the dialog and wires its views, so show can be called right after
 * construction.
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

public class AddProxyDialog {
    Dialog dialog;
    Activity activity;
    EditText et_input;
    TextView tv_sure;
    TextView tv_cancel;
    TextView mTvTitle;
    /**
     * Chooses the title and hint in initView; values other than 1 and 2 leave the layout's own
     * text.
     */
    private int type;
    //type=1添加授权
    //type=2搜索用户
    public AddProxyDialog(Activity activity,int type) {
        this.activity = activity;
        this.type=type;
        dialog = new Dialog(activity, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_proxy);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        initView();
    }

    /**
     * Runs after setContentView, because it looks the views up in the dialog's content.
     */
    public void initView() {
        mTvTitle=dialog.findViewById(R.id.tv_title);
        et_input = dialog.findViewById(R.id.et_input);
        tv_cancel = dialog.findViewById(R.id.tv_cancel);
        tv_sure = dialog.findViewById(R.id.tv_sure);
        if (type==1){
            mTvTitle.setText("添加授权");
            et_input.setHint("请输入手机号");
        } else if (type==2){
            mTvTitle.setText("搜索用户");
            et_input.setHint("请输入手机号/昵称");
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //type=1添加的是手机号
                //type=2搜索的是手机号／昵称
                if (TextUtil.isEmpty(et_input.getText().toString())) {
                    ToastUtil.toastShortNegative("内容不能为空");
                    return;
                } else {
                    // The listener is called without a null check, so setOnInputListener has to be
                    // called before the user confirms.
                    listener.beizhu(et_input.getText().toString());
                    dialog.dismiss();

                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
    /**
     * Can be set after construction, because the click handler reads the field only when the
     * button is pressed.
     */
    public void setOnInputListener(OnInputListener listener){
        this.listener=listener;
    }
    private OnInputListener listener;
    /**
     * Receives the entered text; it is called only for non-empty input.
     */
    public interface OnInputListener{
        void beizhu(String content);
    }
}
