/*
 * Builds a share action from the given activity for a web page or an image, then hands it to
 * share. share sets the target platform when one is named and starts the share with one listener
 * that every share uses. That listener logs the start and toasts success, failure or cancel. A new
 * media type only needs to wrap its media in a ShareAction and call share.
 */
package com.sylara.xlh.core.util;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享工具类（友盟分享）。
 * Platform.ALL shares without naming a platform, so the share service offers its own choice of
 * targets; the other values share straight to that platform. The outcome is shown as a toast.
 */
public class ShareUtil {

    public enum Platform {
        ALL, WEIXIN, QQ
    }

    /**
     * 分享网页链接
     */
    public static void shareBoard(Activity activity, UMWeb web, Platform platform) {
        share(new ShareAction(activity).withMedia(web), platform);
    }

    /**
     * 分享图片
     */
    public static void shareImage(Activity activity, UMImage image, Platform platform) {
        share(new ShareAction(activity).withMedia(image), platform);
    }

    private static void share(ShareAction action, Platform platform) {
        // ALL, and a null platform, fall through both branches and leave the platform unset.
        if (platform == Platform.WEIXIN) {
            action.setPlatform(SHARE_MEDIA.WEIXIN);
        } else if (platform == Platform.QQ) {
            action.setPlatform(SHARE_MEDIA.QQ);
        }
        action.setCallback(LISTENER).share();
    }

    private static final UMShareListener LISTENER = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.i("share", "share start");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.toast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.toast("分享失败");
            // String.valueOf keeps a null throwable from failing the log call; it then logs
            // "null".
            LogUtil.e("share", String.valueOf(t));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.toast("分享已取消");
        }
    };
}
