/*
 * Shows a download progress dialog that starts as an indeterminate bar with a waiting message.
 * Once download progress messages arrive, it switches to a percentage bar with a size readout.
 * onCreateDialog inflates the view and subscribes to DownloadMsg events on the RxBus, and each
 * event is posted to the bar so the UI update runs on the UI thread. onDestroyView cancels the
 * subscription, so updates stop along with the dialog's view.
 */
package com.sylara.xlh.business.dialogs.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.DownloadMsg;
import com.sylara.xlh.core.rxbus.RxBus;
import com.sylara.xlh.core.util.TextExtend;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Desc : apk下载进度条
 */

public class UpgradeDownloadDialog extends DialogFragment {

    private ProgressBar pb;
    private TextView tv;
    /**
     * Kept so onDestroyView can cancel it; null when no subscription is active.
     */
    private Subscription subscription;

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.progress_download, null);
        pb = (ProgressBar) view.findViewById(R.id.pbDownload);
        pb.setIndeterminate(true);
        tv = (TextView) view.findViewById(R.id.tvProgressDownload);
        tv.setText("正在下载，请稍候...");
        builder.setView(view);
        // Subscribes only after pb and tv are assigned, because the event callbacks write to both.
        receive();
        return builder.create();
    }

    /**
     * The host activity must be an RxAppCompatActivity; the cast throws ClassCastException
     * otherwise.
     */
    private void receive() {
        // The subscription ends when the dialog's view is destroyed, or at the latest when the
        // host activity is destroyed.
        subscription = RxBus.getDefault().toObservable(DownloadMsg.class)
                .compose(((RxAppCompatActivity) getActivity()).<DownloadMsg>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<DownloadMsg>() {
                    @Override
                    public void call(final DownloadMsg downloadMsg) {
                        // View.post runs the update on the UI thread, whichever thread delivers
                        // the event.
                        pb.post(new Runnable() {
                            @Override
                            public void run() {
                                pb.setIndeterminate(false);
                                pb.setMax(100);
                                pb.setProgress(0);
                                // Percentage of the content length: currentLen 300 and contentLen
                                // 1200 give 300*100/1200 = 25; multiplying before dividing keeps
                                // whole-number results from truncating to 0.
                                pb.setProgress((int) (downloadMsg.getCurrentLen() * 100 / downloadMsg.getContentLen()));
                                tv.setText(TextExtend.formatStorage(downloadMsg.getCurrentLen()) + "/" + TextExtend.formatStorage(downloadMsg.getContentLen()));
                            }
                        });
                    }
                });
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            // Cleared so a second onDestroyView call skips the unsubscribe.
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroyView();
    }
}
