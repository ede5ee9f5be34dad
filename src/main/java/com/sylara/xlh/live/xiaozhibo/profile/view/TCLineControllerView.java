/*
 * A reusable row for edit pages. It inflates view_line_controller into itself, reads the
 * TCLineView attributes name, content, isBottom, canNav and isSwitch from XML, and applies them
 * once in setUpView. The three flags only switch child views between VISIBLE and GONE, and
 * isSwitch swaps the content text block for a switch. After that, setContent changes the shown
 * text, and getContent reads it back from the TextView rather than from the stored field.
 */
package com.sylara.xlh.live.xiaozhibo.profile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.sylara.xlh.R;
import com.sylara.xlh.live.xiaozhibo.common.utils.TCUtils;

/**
 * Module:   TCLineControllerView
 * <p>
 * 编辑页面控制条view
 */
public class TCLineControllerView extends LinearLayout {

    private String  name;
    private String  content;
    private boolean isBottom;
    private boolean canNav;
    private boolean isSwitch;


    public TCLineControllerView(Context context, AttributeSet attr) {
        super(context, attr);

        LayoutInflater.from(context).inflate(R.layout.view_line_controller, this);

        // Attributes are read after inflation because setUpView looks up the inflated children.
        // The recycle in finally releases the TypedArray even if setUpView throws.
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.TCLineView, 0, 0);
        try {
            name = typedArray.getString(R.styleable.TCLineView_name);
            content = typedArray.getString(R.styleable.TCLineView_content);
            // All three flags default to false, so a row with no attributes set shows only its
            // name and content text, with no bottom line, arrow or switch.
            isBottom = typedArray.getBoolean(R.styleable.TCLineView_isBottom, false);
            canNav = typedArray.getBoolean(R.styleable.TCLineView_canNav, false);
            isSwitch = typedArray.getBoolean(R.styleable.TCLineView_isSwitch, false);
            setUpView();
        } finally {
            typedArray.recycle();
        }
    }

    private void setUpView() {
        ((TextView) findViewById(R.id.ctl_name)).setText(name);
        ((TextView) findViewById(R.id.ctl_content)).setText(TCUtils.getLimitString(content, 20));
        // Whatever the flags, the row keeps both the name and its content block laid out.
        findViewById(R.id.ctl_bottomLine).setVisibility(isBottom ? VISIBLE: GONE);
        ((ImageView) findViewById(R.id.ctl_rightArrow)).setVisibility(canNav ? VISIBLE: GONE);
        ((LinearLayout)findViewById(R.id.ctl_contentText)).setVisibility(isSwitch ? GONE: VISIBLE);
        ((Switch) findViewById(R.id.ctl_btnSwitch)).setVisibility(isSwitch ? VISIBLE: GONE);
    }

    public void setContent(String content) {
        this.content = content;
        ((TextView) findViewById(R.id.ctl_content)).setText(TCUtils.getLimitString(content, 20));
    }

    /**
     * Returns the displayed text, which has already passed through TCUtils.getLimitString with
     * limit 20, so it can differ from the string last given to setContent.
     */
    public String getContent(){
        return ((TextView) findViewById(R.id.ctl_content)).getText().toString();
    }


}
