/*
 * A bottom share picker as wide as the screen, with four target rows and two views that close it.
 * A target tap dismisses the dialog first, then passes one of the four int constants to the
 * optional callback. The cancel views call cancel() and report nothing, as does a touch outside.
 * The visibility setters use views bound in the constructor, so they may be called at any time
 * after construction, before or after show(). Hidden rows use GONE, so the rows left visible close
 * the gap.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sylara.xlh.R;

public class ShareDialog implements View.OnClickListener {
    /**
     * These four values are the only ones passed to onSelected; callers should compare against
     * them rather than against view ids.
     */
    public static final int WEIXIN = 0;
    public static final int WEIXIN_CIRCLE = 1;
    public static final int QQ = 2;
    public static final int QZONE = 3;

    private Dialog dialog;
    private DialogShareCallBack mCallBack;
    private TextView tvWechat;
    private TextView tvWechatCircle;
    private TextView tvQQ;
    private TextView tvQZone;


    public ShareDialog(Context context) {
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_share);
        Window mWindow = dialog.getWindow();
        // The null check only guards the gravity call; the width code below reads the window
        // again.
        if (mWindow != null) {
            mWindow.setGravity(Gravity.BOTTOM);
        }

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // widthPixels is the current display width in pixels, so the sheet spans the screen in the
        // current orientation.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(params);

        tvWechat = (TextView) dialog.findViewById(R.id.tv_share_wx);
        tvWechat.setOnClickListener(this);
        tvWechatCircle = (TextView) dialog.findViewById(R.id.tv_share_wx_circle);
        tvWechatCircle.setOnClickListener(this);
        tvQQ = (TextView) dialog.findViewById(R.id.tv_share_qq);
        tvQZone = (TextView) dialog.findViewById(R.id.tv_share_qzone);
        tvQQ.setOnClickListener(this);
        tvQZone.setOnClickListener(this);
        dialog.findViewById(R.id.pop_share_cancel).setOnClickListener(this);
        // info_outter takes the same path as the cancel button, so a tap on it closes the dialog
        // without a selection.
        dialog.findViewById(R.id.info_outter).setOnClickListener(this);
        dialog.setCanceledOnTouchOutside(true);
    }

    public void setCallBack(DialogShareCallBack callBack) {
        mCallBack = callBack;
    }

    public void setWechatVisible(boolean flag) {
        if (flag) {
            tvWechat.setVisibility(View.VISIBLE);
        } else {
            tvWechat.setVisibility(View.GONE);
        }
    }

    public void setWechatCircleVisible(boolean flag) {
        if (flag) {
            tvWechatCircle.setVisibility(View.VISIBLE);
        } else {
            tvWechatCircle.setVisibility(View.GONE);
        }
    }

    public void setQQVisible(boolean flag) {
        if (flag) {
            tvQQ.setVisibility(View.VISIBLE);
        } else {
            tvQQ.setVisibility(View.GONE);
        }
    }

    public void setQZoneVisible(boolean flag) {
        if (flag) {
            tvQZone.setVisibility(View.VISIBLE);
        } else {
            tvQZone.setVisibility(View.GONE);
        }
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View view) {

        // Each target closes the dialog before the callback runs, so a callback that opens another
        // screen finds the picker already gone. With no callback set, a tap only closes the
        // dialog.
        switch (view.getId()) {
            case R.id.tv_share_qq:
                dialog.dismiss();
                if (mCallBack != null) mCallBack.onSelected(QQ);
                break;

            case R.id.tv_share_qzone:
                dialog.dismiss();
                if (mCallBack != null) mCallBack.onSelected(QZONE);
                break;

            case R.id.tv_share_wx:
                dialog.dismiss();
                if (mCallBack != null) mCallBack.onSelected(WEIXIN);
                break;

            case R.id.tv_share_wx_circle:
                dialog.dismiss();
                if (mCallBack != null) mCallBack.onSelected(WEIXIN_CIRCLE);
                break;


            // These two ids fall through to one cancel(), so both leave the callback uncalled.
            case R.id.info_outter:
            case R.id.pop_share_cancel:
                dialog.cancel();
                break;

        }
    }


    public interface DialogShareCallBack {
        /**
         * from is one of WEIXIN, WEIXIN_CIRCLE, QQ or QZONE.
         */
        void onSelected(int from);

    }
}
