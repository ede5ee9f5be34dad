/*
 * Popup of withdrawal-status filters. The constructor wires all five options to this one onClick,
 * and onClick maps the clicked view's id to a status string and posts it on YEventBuses, so
 * whichever subscriber listens for that event applies the filter.
 */
package com.sylara.xlh.business.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sylara.xlh.R;
import com.sylara.xlh.core.util.YEventBuses;

/**
 * 提现记录筛选：点选后关闭并发出 JIFENG 事件，参数为提现状态（"10086" 全部）
 */
public class WithdrawPopWindow extends PopupWindow implements View.OnClickListener {

    public WithdrawPopWindow(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_withdraw, null);
        view.findViewById(R.id.tv_all).setOnClickListener(this);
        view.findViewById(R.id.tv_checking).setOnClickListener(this);
        view.findViewById(R.id.tv_passed).setOnClickListener(this);
        view.findViewById(R.id.tv_paid).setOnClickListener(this);
        view.findViewById(R.id.tv_rejected).setOnClickListener(this);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a tap outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimationPreview);
    }

    @Override
    public void onClick(View v) {
        // The popup closes before the event goes out, whatever the choice.
        dismiss();
        String status;
        switch (v.getId()) {
            case R.id.tv_checking:
                status = "0";
                break;
            case R.id.tv_passed:
                status = "1";
                break;
            case R.id.tv_paid:
                status = "2";
                break;
            case R.id.tv_rejected:
                status = "-1";
                break;
            // tv_all lands here, as does any other id.
            default:
                status = "10086";
                break;
        }
        // The event name comes from JifengPopWindow.JIFENG, so a subscriber to that name receives
        // these statuses in the same way, as the single param.
        YEventBuses.post(new YEventBuses.Event(JifengPopWindow.JIFENG).setParams(status));
    }
}
