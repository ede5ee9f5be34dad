/*
 * Wraps a confirm-style AlertDialog in a DialogFragment, configured through chained setters that
 * each return the fragment. Setters take effect only if called before the dialog is created,
 * because onCreateDialog reads the texts and listeners then. onCreateDialog takes the message from
 * the "msg" argument, wires the positive and negative buttons, and adds a neutral button only when
 * a neutral listener is set. Each button records its code in target before calling its listener,
 * and onDismiss passes that code to the dismiss listener, so one callback can tell which button
 * closed the dialog.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.sylara.xlh.business.interfaces.OnDismissListener;
import com.sylara.xlh.business.interfaces.OnNegativeClickListener;
import com.sylara.xlh.business.interfaces.OnNeutralClickListener;
import com.sylara.xlh.business.interfaces.OnPositiveClickListener;

public class MaterialDialogFragment extends DialogFragment {
    private String positive = "确定";
    private String negative = "取消";
    private String neutral = "";
    private OnPositiveClickListener positiveClickListener;
    private OnNegativeClickListener negativeClickListener;
    private OnNeutralClickListener neutralClickListener;
    private OnDismissListener dismissListener;
    /**
     * Returned by every setter. It is set to null in onDestroyView and onDestroy, so setters
     * called after those return null.
     */
    private MaterialDialogFragment fragment = this;
    /**
     * Codes handed to the dismiss listener. A dismissal with no button pressed, such as back press
     * or an outside touch on a fresh fragment, reports target's initial 0.
     */
    public static final int CONFIRM = 256;
    public static final int CANCEL = 512;
    public static final int NEUTRAL = 768;
    private int target;

    public MaterialDialogFragment setButtonText(String positive, String negative) {
        this.positive = positive;
        this.negative = negative;
        return fragment;
    }

    public MaterialDialogFragment setButtonTextNeutral(String n) {
        this.neutral = n;
        return fragment;
    }

    public MaterialDialogFragment setOnPositiveClickListener(OnPositiveClickListener listener) {
        this.positiveClickListener = listener;
        return fragment;
    }

    public MaterialDialogFragment setOnNegativeClickListener(OnNegativeClickListener listener) {
        this.negativeClickListener = listener;
        return fragment;
    }

    public MaterialDialogFragment setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
        return fragment;
    }

    public MaterialDialogFragment setOnNeutralClickListener(OnNeutralClickListener listener) {
        this.neutralClickListener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle b) {
        // The fragment must have an arguments bundle set before it is shown. The dialog text comes
        // from its "msg" entry.
        String msg = getArguments().getString("msg");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg).setPositiveButton(positive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                target = CONFIRM;
                if (positiveClickListener != null) {
                    positiveClickListener.onClick();
                }
            }
        })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        target = CANCEL;
                        if (negativeClickListener != null) {
                            negativeClickListener.onClick();
                        }
                    }
                });
        // Setting neutral text alone adds no button; the neutral button appears only once
        // setOnNeutralClickListener has supplied a listener.
        if (neutralClickListener != null) {
            builder.setNeutralButton(neutral, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    target = NEUTRAL;
                    if (neutralClickListener != null) {
                        neutralClickListener.onClick();
                    }
                }
            });
        }

        return builder.create();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dismiss listener runs before the framework's own dismissal handling, and it receives
        // the last button code recorded.
        if (dismissListener != null) {
            dismissListener.onDismiss(target);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        fragment = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        fragment = null;
        super.onDestroy();
    }
}
