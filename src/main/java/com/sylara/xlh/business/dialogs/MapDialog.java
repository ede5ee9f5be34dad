/*
 * Opens a full-width bottom dialog whose two entries share one onClick. The map entry turns the
 * stored lat and lng into a geo: intent. It starts the app that resolves it, or shows a toast
 * asking the user to install a map app, and closes the dialog in both cases. Cancel only closes
 * it.
 */
package com.sylara.xlh.business.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.sylara.xlh.R;
import com.sylara.xlh.core.util.ToastUtil;

/**
 * Bottom sheet for a shop's place: opens it in a map app (a geo: intent at lat,lng, as the entities
 * give them), or is cancelled.
 */
public class MapDialog implements View.OnClickListener {
    Dialog dialog;
    Activity activity;
    String lat;
    String lng;

    public MapDialog(Activity activity, String lat, String lng) {
        this.activity = activity;
        this.lat = lat;
        this.lng = lng;
        dialog = new Dialog(activity, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_map);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Set after the gravity, so the sheet spans the screen width at the bottom and its height
        // follows its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.tv_map).setOnClickListener(this);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_map:
                // With lat "30.5" and lng "114.3" this becomes geo:30.5,114.3?q=30.5,114.3. The
                // strings are inserted as they are, so they must already be plain numbers.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng));
                // Checking for a handler first avoids ActivityNotFoundException when no map app is
                // installed.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                } else {
                    ToastUtil.toastShortNegative("请先安装地图应用");
                }
                dialog.dismiss();
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
        }
    }
}
