/*
 * Dropdown popup offering three choices. A tap dismisses it, shows a short toast and posts a
 * YEventBuses event keyed by JIFENG, whose parameter tells subscribers which row was chosen. The
 * constructor inflates the layout, binds and wires the three text views through initView, then
 * installs the inflated view as content.
 */
package com.sylara.xlh.business.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylara.xlh.R;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

public class JifengPopWindow extends PopupWindow implements View.OnClickListener{

    private TextView tv_changyong;

    private TextView tv_juli;
    private TextView tv_pingfei;
    /**
     * Event key that subscribers match; the parameter is the string "10086", "1" or "2" depending
     * on the row tapped.
     */
    public static final String JIFENG = "jifeng";
    private View view;

    public JifengPopWindow(Activity activity) {
        view = LayoutInflater.from(activity).inflate(R.layout.popup_jifeng,null);
        // initView must follow inflation because it looks up child views inside view.
        initView();
        setContentView(view);
        /*设置宽高*/
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        /*设置可以获取焦点*/
        setFocusable(true);
        /*设置点击外部可以消失*/
        setOutsideTouchable(true);
        //设置动画
        this.setAnimationStyle(R.style.AnimationPreview);

    }

    public void initView(){

        tv_changyong = view.findViewById(R.id.tv_changyong);
        tv_juli = view.findViewById(R.id.tv_juli);
        // tv_pingfei is bound to the tv_pingfen view, the same id the click switch checks.
        tv_pingfei = view.findViewById(R.id.tv_pingfen);

        tv_changyong.setOnClickListener(this);
        tv_juli.setOnClickListener(this);
        tv_pingfei.setOnClickListener(this);


    }
    public void show(View anchor) {
        // A null anchor shows nothing; the -20 vertical offset lifts the popup 20 pixels so it
        // overlaps the anchor's bottom edge.
        if(anchor != null){
            //显示在view的左下角
            showAsDropDown(anchor, 0,-20 );
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before the switch, so the popup closes even for an id matching no
        // case; each case then posts a distinct parameter so a single JIFENG subscriber can tell
        // the rows apart.
        dismiss();
        switch (v.getId()){
            case R.id.tv_changyong:
                ToastUtil.toastShortPositive("全部");
                YEventBuses.post(new YEventBuses.Event(JIFENG).setParams("10086"));
                break;
            case R.id.tv_juli:
                ToastUtil.toastShortPositive("获取");
                YEventBuses.post(new YEventBuses.Event(JIFENG).setParams("1"));
                break;
            case R.id.tv_pingfen:
                ToastUtil.toastShortPositive("使用");
                YEventBuses.post(new YEventBuses.Event(JIFENG).setParams("2"));
                break;

        }
    }



}
