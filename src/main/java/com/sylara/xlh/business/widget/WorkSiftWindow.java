package com.sylara.xlh.business.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.ShareWorkEntity;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

/**
 * Drop-down of the works feed's sort orders (the home response's order_type). A choice closes the
 * popup and posts a "sift" event with the order (param 0, sent as the feed's order) and its name
 * (param 1, shown as the sort label).
 */
public class WorkSiftWindow extends PopupWindow {

    public WorkSiftWindow(Activity activity, ArrayList<ShareWorkEntity.OrderTypeBean> orders) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.popup_work_sift, null);
        LinearLayout list = view.findViewById(R.id.ll_sift_items);
        for (final ShareWorkEntity.OrderTypeBean order : orders) {
            TextView item = (TextView) inflater.inflate(R.layout.item_work_sift, list, false);
            item.setText(order.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    YEventBuses.post(new YEventBuses.Event("sift").setParams(order.getOrder(), order.getName()));
                }
            });
            list.addView(item);
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimationPreview);
    }

    public void show(View anchor) {
        if (anchor != null) {
            showAsDropDown(anchor);
        }
    }
}
