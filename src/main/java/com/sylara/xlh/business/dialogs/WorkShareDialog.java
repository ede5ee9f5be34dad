/*
 * Shows a dialog pinned to the bottom of the screen and stretched to the screen width. From it the
 * user can share a work to WeChat or QQ through the Umeng share SDK, or open the report screen.
 * The constructor stores the video id, complaint type and page entity, builds the dialog, and only
 * then wires the buttons, so every field is set before initView reads them. Each tap goes to
 * onClick. For a share button it builds a web payload from the entity and hands it to ShareAction
 * with a ShareListener that reports the result; for report it starts ReportTypeActivity. Both the
 * share and report paths then dismiss the dialog.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.share.ReportTypeActivity;
import com.sylara.xlh.business.entities.HtmlEntity;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.ScreenUtil;
import com.sylara.xlh.core.util.ToastUtil;

/**
 * 作品分享
 */

public class WorkShareDialog implements View.OnClickListener {
    private Dialog dialog;
    private Activity activity;
    String video_id = "";
    String complain_type = "";
    /**
     * Read only when a share button is tapped, so with complain_type "2" it is never dereferenced,
     * because both share buttons are hidden then.
     */
    HtmlEntity htmlEntity;

    public WorkShareDialog(Activity mActivity, String video_id, String complain_type, HtmlEntity htmlEntity) {
        this.activity = mActivity;
        this.video_id = video_id;
        this.complain_type = complain_type;
        this.htmlEntity = htmlEntity;
        dialog = new Dialog(activity, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_work_share);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // Bottom gravity makes the dialog slide up as a sheet; back press and touches outside both
        // cancel it.
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        // initView runs last because it reads complain_type, which must already be assigned; a
        // null value throws there because equals is called on it.
        setDialogWidth();
        initView();

    }

    public void initView() {
        dialog.findViewById(R.id.tv_weixin).setOnClickListener(this);
        dialog.findViewById(R.id.tv_qq).setOnClickListener(this);
        dialog.findViewById(R.id.tv_save).setOnClickListener(this);
        dialog.findViewById(R.id.tv_jubao).setOnClickListener(this);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);

        // Type "2" hides both share buttons and leaves save, report and cancel; the match is exact
        // on the string, so "02" or " 2" keep them visible.
        if (complain_type.equals("2")) {
            dialog.findViewById(R.id.tv_weixin).setVisibility(View.GONE);
            dialog.findViewById(R.id.tv_qq).setVisibility(View.GONE);
        }
    }

    public void setDialogWidth() {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Replaces the theme's width with ScreenUtil.getScreenWidth so the sheet spans edge to
        // edge.
        lp.width = ScreenUtil.getScreenWidth(activity);
        dialog.getWindow().setAttributes(lp);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:     // 取消
                dialog.dismiss();
                break;
            case R.id.tv_save:      // 保存
                dialog.dismiss();
                break;
            case R.id.tv_weixin:    // 微信
                // Needs a non-null data object and at least one entry in video_with_category_many,
                // because the first entry's category name becomes the description; an empty list
                // throws IndexOutOfBoundsException before anything is shared.
                UMWeb web = new UMWeb(htmlEntity.getData().getUrl());
                web.setTitle(htmlEntity.getData().getRemark());//标题
                web.setThumb(new UMImage(activity, htmlEntity.getData().getLogo()));
                web.setDescription(htmlEntity.getData().getVideo_with_category_many().get(0).getVideo_category().getName());//描述
                // share() only starts the hand-off and the outcome comes later through
                // ShareListener, so the dialog is dismissed at once rather than waiting.
                new ShareAction(activity)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(new ShareListener()).share();
                dialog.dismiss();
                break;
            case R.id.tv_qq:        // QQ
                // Builds the same payload as the WeChat branch with only the platform changed;
                // edits to one branch should be mirrored in the other.
                UMWeb web1 = new UMWeb(htmlEntity.getData().getUrl());
                web1.setTitle(htmlEntity.getData().getRemark());//标题
                web1.setThumb(new UMImage(activity, htmlEntity.getData().getLogo()));
                web1.setDescription(htmlEntity.getData().getVideo_with_category_many().get(0).getVideo_category().getName());//描述
                new ShareAction(activity)
                        .withMedia(web1)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(new ShareListener()).share();
                dialog.dismiss();
                break;
            case R.id.tv_jubao:     // 举报
                // Forwards the same video_id and complain_type the dialog was built with, so the
                // report screen gets the type that also decided button visibility.
                Intent intent = new Intent(activity, ReportTypeActivity.class);
                intent.putExtra("video_id", video_id);
                intent.putExtra("complain_type", complain_type);
                activity.startActivity(intent);
                dialog.dismiss();
                break;
        }
    }

    /**
     * Static, so the callback holds no reference to the dialog or its activity; each outcome only
     * logs under the "mylog" tag and shows a toast.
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
            // Throwable.getMessage can return null, in which case the toast has no message text.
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
