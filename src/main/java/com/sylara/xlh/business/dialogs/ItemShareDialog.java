/*
 * Builds a share sheet anchored to the bottom of the screen and as wide as the screen. Its buttons
 * send one web link, made of URL, title, thumbnail and description, to WeChat or QQ through the
 * Umeng ShareAction API. The constructor stores the link data, sets the layout, sizes the window
 * and wires the clicks, so callers only construct the sheet and call show. Each share click builds
 * a fresh UMWeb from the stored fields and starts the share with a ShareListener, which reports
 * the outcome by toast and log.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.sylara.xlh.R;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.ScreenUtil;
import com.sylara.xlh.core.util.ToastUtil;

public class ItemShareDialog implements View.OnClickListener {
    private Activity activity;
    private Dialog dialog;
    String share_url = "";
    String title = "";
    String logo = "";
    String content = "";

    public ItemShareDialog(Activity context,String url,String logo ,String title,String content) {
        this.activity = context;
        this.share_url = url;
        this.logo = logo;
        this.title = title;
        this.content = content;
        // The window is configured right after the content view is set, and setDialogWidth reads
        // this same window, so the dialog must exist before the width step runs.
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_work_share);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);

        setDialogWidth();
        initView();
    }

    public void initView() {
        dialog.findViewById(R.id.tv_weixin).setOnClickListener(this);
        dialog.findViewById(R.id.tv_qq).setOnClickListener(this);
        dialog.findViewById(R.id.tv_save).setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's space in the layout. The button also gets
        // no click listener.
        dialog.findViewById(R.id.tv_jubao).setVisibility(View.INVISIBLE);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setDialogWidth() {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Full screen width, so the sheet spans edge to edge at the bottom gravity set above.
        params.width = ScreenUtil.getScreenWidth(activity);
        dialog.getWindow().setAttributes(params);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_weixin:
                // The link is rebuilt from the stored fields on every tap, so each share reflects
                // what was passed to the constructor.
                UMWeb web = new UMWeb(share_url);
                web.setTitle(title);
                web.setThumb(new UMImage(activity, logo));
                web.setDescription(content);
                new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new ShareListener()).share();
                // Dismissal runs as soon as share() returns, not when the share finishes, so the
                // outcome is shown only by the listener's toasts.
                dialog.dismiss();
                break;

            case R.id.tv_qq:
                UMWeb umWeb = new UMWeb(share_url);
                umWeb.setTitle(title);
                umWeb.setThumb(new UMImage(activity, logo));
                umWeb.setDescription(content);
                new ShareAction(activity).withMedia(umWeb).setPlatform(SHARE_MEDIA.QQ).setCallback(new ShareListener())
                        .share();

                dialog.dismiss();
                break;
        }
    }

    /**
     * Static, so it keeps no reference to the dialog or the activity. Each share gets its own
     * instance, whose callbacks only toast and log under the "mylog" tag.
     */
    private static class ShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.i("mylog", "share start");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.toast("分享成功");
            LogUtil.i("mylog", "share success");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The toast shows the throwable's own message, so its text depends on the error raised
            // by the share library.
            ToastUtil.toast(t.getMessage());
            LogUtil.i("mylog", "share error");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.toast("分享已取消");
            LogUtil.i("mylog", "share cancel");
        }
    }
}
