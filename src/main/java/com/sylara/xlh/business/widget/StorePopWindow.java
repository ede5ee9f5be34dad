/*
 * Shows a drop-down menu of four goods sorting choices. Picking one closes the popup, shows a
 * toast and posts a STORE_SIFT event on YEventBuses whose parameter is a code from "1" to "4".
 * Construction and showing follow the same steps as the other popup menus: inflate, bind the
 * options, then set size, focus and animation.
 */
package com.sylara.xlh.business.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylara.xlh.R;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

public class StorePopWindow extends PopupWindow implements View.OnClickListener {
    private View view;
    /**
     * Event name that subscribers match on; the codes are "1" sales volume, "2" publish time, "3"
     * price descending and "4" price ascending, as the toasts label them.
     */
    public static final String STORE_SIFT = "store_sift";
    private TextView tv_volue;
    private TextView tv_time;
    private TextView tv_jianxu;
    private TextView tv_shengxu;
    public StorePopWindow(Activity con) {
        view = LayoutInflater.from(con).inflate(R.layout.popup_store,null);
        initView();
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so a tap outside dismisses the popup and it receives
        // key events such as back.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimationPreview);
    }

    public void initView() {
        tv_volue = (TextView) view.findViewById(R.id.tv_spxl);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_jianxu = (TextView) view.findViewById(R.id.tv_jiagejiangxu);
        tv_shengxu = (TextView) view.findViewById(R.id.tv_jiageshengxu);

        tv_volue.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_jianxu.setOnClickListener(this);
        tv_shengxu.setOnClickListener(this);
    }

    public void show(View view) {
        if (view != null) {
            // Anchors under the given view, raised by 20 px; a null anchor is ignored and nothing
            // is shown.
            showAsDropDown(view, 0, -20);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the switch, so the popup closes on any click it receives.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_spxl:
                ToastUtil.toastShortPositive("商品销量排序");
                YEventBuses.post(new YEventBuses.Event(STORE_SIFT).setParams("1"));
                break;
            case R.id.tv_time:
                ToastUtil.toastShortPositive("商品发布时间排序");
                YEventBuses.post(new YEventBuses.Event(STORE_SIFT).setParams("2"));
                break;
            case R.id.tv_jiagejiangxu:
                ToastUtil.toastShortPositive("价格降序");
                YEventBuses.post(new YEventBuses.Event(STORE_SIFT).setParams("3"));
                break;
            case R.id.tv_jiageshengxu:
                ToastUtil.toastShortPositive("价格升序");
                YEventBuses.post(new YEventBuses.Event(STORE_SIFT).setParams("4"));
                break;
        }
    }


}
