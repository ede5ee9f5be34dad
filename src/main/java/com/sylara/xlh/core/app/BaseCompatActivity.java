/*
 * Base for every screen. onCreate sets the layout from getLayout() and adds a title bar when
 * initTitle() is non-null. It then binds views, registers on the event bus, and calls initUI
 * followed by initData. The bar is added by moving the layout out of android.R.id.content into a
 * vertical LinearLayout under the inflated bar. onResume checks the clipboard for a share command
 * each time the screen comes back, and onDestroy undoes the bus registration made in onCreate.
 */
package com.sylara.xlh.core.app;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylara.xlh.R;
import com.sylara.xlh.business.util.ShareCommandUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.YEventBuses;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * 所有页面的基类：设置布局、标题栏，绑定控件，注册事件总线，然后依次调用 initUI、initData
 */
public abstract class BaseCompatActivity extends RxAppCompatActivity {

    /**
     * 标题栏右侧的分享图标（id 为 iv_share，默认隐藏），标题栏存在时才有值
     */
    protected ImageView iVRightImage;

    /**
     * Non-null only after initToolbar has inflated a bar; setTitle and setTitleColorRes use it to
     * tell whether a bar exists.
     */
    private Toolbar toolbar;

    public abstract int getLayout();

    public abstract void initUI(@Nullable Bundle savedInstanceState);

    public abstract void initData();

    /**
     * 返回 null 时不显示标题栏
     */
    public String initTitle() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // This runs after setContentView because initToolbar moves the content view, and the
        // ToolBaseCompatActivity override looks up views in the layout that is already set.
        initToolbar(initTitle());
        ButterKnife.bind(this);
        // The empty onEventMainThread below gives every subclass at least one @Subscribe method
        // for this registration.
        YEventBuses.register(this);
        initUI(savedInstanceState);
        initData();
    }

    /**
     * 标题不为空时在布局上方加一个带返回键的标题栏，标题栏用布局自己的背景
     */
    protected void initToolbar(String title) {
        if (title == null) {
            return;
        }
        ViewGroup content = findViewById(android.R.id.content);
        // The first child of content is the view set by setContentView. It is detached here so it
        // can be re-added below the bar.
        View layout = content.getChildAt(0);
        content.removeView(layout);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View bar = getLayoutInflater().inflate(R.layout.layout_title_bar, root, false);
        toolbar = bar.findViewById(R.id.toolbar);
        iVRightImage = bar.findViewById(R.id.iv_share);
        if (layout.getBackground() != null) {
            // The bar gets a new drawable from the constant state because one Drawable instance
            // cannot back two views; it is a copy of the layout's background.
            bar.setBackground(layout.getBackground().getConstantState().newDrawable());
        }
        root.addView(bar);
        // Height 0 with weight 1 lets the layout fill whatever height the bar leaves.
        root.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        content.addView(root);
        setSupportActionBar(toolbar);
        super.setTitle(title);
        // getSupportActionBar() is non-null here because setSupportActionBar was just called with
        // the bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 没有标题栏的页面设标题时加上标题栏
     */
    @Override
    public void setTitle(CharSequence title) {
        // A bar is added only when none exists yet. A screen whose initTitle returned null gets a
        // bar the first time it sets a non-null title, for example setTitle("Orders") after data
        // loads.
        if (toolbar == null && title != null) {
            initToolbar(title.toString());
        }
        super.setTitle(title);
    }

    protected void setTitleColorRes(@ColorRes int color) {
        if (toolbar != null) {
            toolbar.setTitleTextColor(ContextCompat.getColor(this, color));
        }
    }

    protected void setHomeAsUpIndicator(@DrawableRes int icon) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(icon);
        }
    }

    /**
     * 状态栏透明，内容延伸到状态栏下；dark 为 true 时状态栏文字用深色
     */
    protected void initStatusBar(boolean dark) {
        // Below Lollipop nothing changes. The light status bar also needs Marshmallow, so on API
        // 21–22 dark has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.transparent));
            // LAYOUT_FULLSCREEN lets the content draw under the status bar; LAYOUT_STABLE keeps
            // the insets steady when system bars show or hide.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (dark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    public boolean isLogin() {
        // Returns false when is_login was never written.
        return (boolean) SPUtil.get(this, "is_login", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YEventBuses.Event event) {
    }

    /**
     * 回到前台时，剪贴板上的分享口令（¥…¥）打开对应商品的卡片
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreate.
        ShareCommandUtil.open(this);
    }

    @Override
    protected void onDestroy() {
        YEventBuses.unregister(this);
        super.onDestroy();
    }
}
