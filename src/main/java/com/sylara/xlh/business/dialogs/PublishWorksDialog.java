/*
 * A bottom-anchored dialog as wide as the screen, with three tappable rows: two report a choice to
 * the registered listener and then close the dialog, and the third only closes it. The listener is
 * called without a null check, so setOnItemSelectListener must run before either of the first two
 * rows can be tapped.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.sylara.xlh.R;
import com.sylara.xlh.core.util.ScreenUtil;

public class PublishWorksDialog implements View.OnClickListener {

    Activity mActivity;
    private OnItemSelectListener listener;

    public PublishWorksDialog(Activity mActivity) {
        this.mActivity = mActivity;
        // The dialog is built and filled here, so initView and setDialogWidth can use it.
        mDialog = new Dialog(mActivity, R.style.Dialog);
        //setContentView对应的布局文件
        mDialog.setContentView(R.layout.dialog_publish_works);
        mDialog.setCancelable(true);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.setCanceledOnTouchOutside(true);//设置外部可点击
        setDialogWidth();
        initView();
    }

    private Dialog mDialog;


    public void initView() {


        mDialog.findViewById(R.id.tv_recover).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_image).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void show() {
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        // tv_recover maps to video() and tv_image to image(). Each calls the listener before
        // dismissing; tv_cancel dismisses without any callback.
        switch (v.getId()) {
            case R.id.tv_recover:
                listener.video();
                mDialog.dismiss();
                break;
            case R.id.tv_image:
                listener.image();
                mDialog.dismiss();
                break;
            case R.id.tv_cancel:
                mDialog.dismiss();
                break;


        }

    }

    public void setDialogWidth() {
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // Setting the window width to the full screen width makes the bottom dialog span edge to
        // edge, which the Dialog style alone may not do.
        lp.width = ScreenUtil.getScreenWidth(mActivity); // 设置宽度
        mDialog.getWindow().setAttributes(lp);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void video();

        void image();

        void close();
    }

}
