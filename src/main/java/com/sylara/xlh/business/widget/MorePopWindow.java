/*
 * Shows a drop-down menu of three store sorting choices. Picking one closes the popup, shows a
 * toast and posts a SHOPSIFT event on YEventBuses carrying "often", "juli" or "score". The first
 * choice can be hidden and shown again with dismissTv and showTv.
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

public class MorePopWindow extends PopupWindow implements View.OnClickListener {

    private View view;
    public static final String SHOPSIFT = "shopsift";
    private TextView tv_changyong;
    private TextView tv_juli;
    private TextView tv_pingfei;
    public MorePopWindow(Activity context) {
        // initView runs before setContentView because it only needs the inflated view to find the
        // three options.
        view=LayoutInflater.from(context).inflate(R.layout.popup_more,null);
        initView();
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimationPreview);
    }


    public void initView() {
        tv_changyong = (TextView) view.findViewById(R.id.tv_changyong);
        tv_juli = (TextView) view.findViewById(R.id.tv_juli);
        tv_pingfei = (TextView) view.findViewById(R.id.tv_pingfen);

        tv_changyong.setOnClickListener(this);
        tv_juli.setOnClickListener(this);
        tv_pingfei.setOnClickListener(this);
    }

    public void show(View view){
        if (view !=null){
            // Anchors below the given view, shifted 20 px up; a null anchor shows nothing.
            showAsDropDown(view,0,-20);
        }
    }

    public void dismissTv(){//常用门店不显示
        tv_changyong.setVisibility(View.GONE);

    }
    public void showTv(){//显示常用门店
        tv_changyong.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Dismisses first, so every tap closes the popup even when the id matches no case.
        dismiss();
        switch (v.getId()){
            case R.id.tv_changyong://常用
                ToastUtil.toastShortPositive("常用门店");
                YEventBuses.post(new YEventBuses.Event(SHOPSIFT).setParams("often"));
                break;
            case R.id.tv_juli://距离
                ToastUtil.toastShortPositive("距离优先");
                YEventBuses.post(new YEventBuses.Event(SHOPSIFT).setParams("juli"));
                break;
            case R.id.tv_pingfen://评分
                ToastUtil.toastShortPositive("评分优先");
                YEventBuses.post(new YEventBuses.Event(SHOPSIFT).setParams("score"));
                break;
        }

    }




}
