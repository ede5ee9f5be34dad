/*
 * Base for screens with a custom title bar. setContentView stacks layout_toolbar above the
 * screen's own layout in a vertical LinearLayout and makes the left icon call finish().
 * initToolbar is overridden so that BaseCompatActivity's onCreate writes initTitle() into the
 * bar's title TextView instead of building its own bar.
 */
package com.sylara.xlh.core.app;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylara.xlh.R;

/**
 * 带自定义标题栏（layout_toolbar：返回键、标题、右侧文字和图标）的页面基类，标题栏自动加在布局上方
 */
public abstract class ToolBaseCompatActivity extends BaseCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        getLayoutInflater().inflate(R.layout.layout_toolbar, root, true);
        View layout = getLayoutInflater().inflate(layoutResID, root, false);
        // Height 0 with weight 1 gives the screen's layout all the height below the bar.
        root.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        // 子类的绑定会替换这个默认的返回
        findViewById(R.id.iv_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initToolbar(String title) {
        if (title != null) {
            setToolTitle(title);
        }
    }

    public void setToolTitle(String title) {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(title);
    }

    public void setToolRightText(String text) {
        TextView right = findViewById(R.id.tv_toolbar_right);
        right.setText(text);
        // Null or empty text hides the right-hand text completely instead of leaving a blank slot.
        right.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setToolRightImage(@DrawableRes int icon) {
        ImageView right = findViewById(R.id.iv_toolbar_right);
        right.setImageResource(icon);
        // The icon is shown on every call, and nothing here hides it again.
        right.setVisibility(View.VISIBLE);
    }
}
