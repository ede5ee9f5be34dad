/*
 * Offers an app update in two forms, forced or optional, and both lead into download. download
 * shows the caller's UpgradeDownloadDialog as a fragment and fetches the APK into the cache
 * directory through DownloadManager. It then closes the dialog and either hands the file to the
 * system installer or shows the failure. On the forced path a failure reopens the forced prompt,
 * so the user is asked again until a download succeeds. The activity passed in must be a
 * FragmentActivity, because download casts it to reach the support fragment manager.
 */
package com.sylara.xlh.business.dialogs.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;

import com.sylara.xlh.business.manager.DownloadManager;
import com.sylara.xlh.core.util.CacheUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.io.File;

/**
 * Desc : 版本更新提示；确认后显示下载进度（UpgradeDownloadDialog），下载完成后打开安装
 */
public class DialogManager {

    /**
     * 强制升级：不可取消，只有“立即更新”；下载失败时再次提示
     */
    public static void upgradeForce(final Activity activity, final String apkUrl, final UpgradeDownloadDialog dialog) {
        // Not cancellable, so neither back nor an outside tap dismisses it; the update button is
        // the only way forward.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("当前版本已停止使用，请更新到最新版本")
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // force=true: a failed download brings this prompt back.
                        download(activity, apkUrl, dialog, true);
                    }
                })
                .show();
    }

    /**
     * 普通升级：“立即更新”或“以后再说”
     */
    public static void upgradeNormal(final Activity activity, final String apkUrl, final UpgradeDownloadDialog dialog) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("是否更新到最新版本？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // force=false: a failure only shows the toast, and the flow ends there.
                        download(activity, apkUrl, dialog, false);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private static void download(final Activity activity, final String apkUrl, final UpgradeDownloadDialog dialog, final boolean force) {
        // The activity must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        // The same dialog instance is shown again on each forced retry, always under the tag
        // "upgrade".
        dialog.show(manager, "upgrade");
        // the dialog subscribes to the progress when it is created: create it before downloading
        manager.executePendingTransactions();
        // Every attempt, including forced retries, targets the same update.apk path.
        File apk = new File(CacheUtil.getCacheDirectory(activity, true), "update.apk");
        DownloadManager.download(apkUrl, apk, new DownloadManager.Callback() {
            @Override
            public void onDone(File file) {
                // dismissAllowingStateLoss avoids an IllegalStateException if the callback arrives
                // after the activity has saved its state.
                dialog.dismissAllowingStateLoss();
                install(activity, file);
            }

            @Override
            public void onFail(String msg) {
                dialog.dismissAllowingStateLoss();
                ToastUtil.toastShortNegative(msg);
                if (force) {
                    // Not a loop: each retry waits for a fresh press of the update button.
                    upgradeForce(activity, apkUrl, dialog);
                }
            }
        });
    }

    private static void install(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
            // Grants the installer temporary read access to that content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        // The APK MIME type is what routes the intent to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because the install screen is started as a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
