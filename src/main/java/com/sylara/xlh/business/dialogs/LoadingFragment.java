/*
 * Shows a loading indicator as a DialogFragment. onCreateDialog inflates the progress layout into
 * a dialog styled LoadingDialog and makes the window background fully transparent, so only the
 * layout's own content is drawn; back press or a touch outside dismisses it.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sylara.xlh.R;

public class LoadingFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = new Dialog(getContext(), R.style.LoadingDialog);
        View v = View.inflate(getContext(), R.layout.progress_loading, (ViewGroup) dialog.findViewById(R.id
                .relative));
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        if (window != null) {
            // 0x00000000 has alpha 0, which removes the default window background behind the
            // progress layout.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
