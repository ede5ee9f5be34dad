/*
 * Each toggle maps to a public BottomNavigationView setter: shifting mode to the label visibility
 * mode, item shifting to horizontal translation, animation to the text appearances. The per-index
 * icon methods walk from the BottomNavigationMenuView child to the item at that index and then to
 * its icon view. An out-of-range index or a missing view makes them do nothing. The constructor
 * captures the original text appearances so enableAnimation(true) can restore them.
 */
package com.sylara.xlh.component.view;

import android.content.Context;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sylara.xlh.R;

import java.lang.reflect.Field;

/**
 * 底部导航栏：在 BottomNavigationView（support 28）上加关闭切换模式/动画、按位置设置图标大小与上边距。
 * Public API is used where support 28 has one; the icon's top margin needs reflection (see
 * setIconMarginTop).
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    /**
     * Read after super has applied the XML attributes, so these hold whatever the layout or theme
     * set.
     */
    private final int defaultTextAppearanceActive;
    private final int defaultTextAppearanceInactive;

    public BottomNavigationViewEx(Context context) {
        this(context, null);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultTextAppearanceActive = getItemTextAppearanceActive();
        defaultTextAppearanceInactive = getItemTextAppearanceInactive();
    }

    /**
     * 切换模式：false 时所有条目都显示文字且宽度相同（labelled）；true 时按条目数自动（多于 3 个时切换）。
     */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_AUTO
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    /**
     * 条目切换：false 时选中条目不再横向平移
     */
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    /**
     * 选中动画：false 时选中与未选中的文字同样大小，选中时文字不再缩放
     */
    public void enableAnimation(boolean enable) {
        if (enable) {
            setItemTextAppearanceInactive(defaultTextAppearanceInactive);
            setItemTextAppearanceActive(defaultTextAppearanceActive);
        } else {
            setItemTextAppearanceInactive(R.style.BottomNavigationViewEx_Label);
            setItemTextAppearanceActive(R.style.BottomNavigationViewEx_Label);
        }
    }

    /**
     * 设置第 index 个条目的图标大小（dp）
     */
    public void setIconSizeAt(int index, int widthDp, int heightDp) {
        // A bad index or a missing icon leaves the item untouched.
        View icon = getIconAt(index);
        if (icon == null) {
            return;
        }
        // The existing params object is edited rather than replaced, so its other fields are kept;
        // setLayoutParams then requests a new layout.
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        // Sizes are in dp, e.g. 24 dp at density 2 gives 48 px.
        params.width = dp2px(widthDp);
        params.height = dp2px(heightDp);
        icon.setLayoutParams(params);
    }

    /**
     * 设置第 index 个条目图标的上边距（dp）。
     * The item view resets the icon's top margin to its private defaultMargin whenever its checked
     * state changes, and support 28 has no public setter for it, so that field is set by
     * reflection as well as the margin itself.
     */
    public void setIconMarginTop(int index, int marginTopDp) {
        BottomNavigationItemView item = getItemAt(index);
        View icon = getIconAt(index);
        if (item == null || icon == null) {
            return;
        }
        // The same pixel value goes both into the item's private default and into the icon's
        // current margin.
        int px = dp2px(marginTopDp);
        try {
            // The name must match the private field in the support library. If it does not, the
            // exception is only logged and just the margin below is set, which lasts until the
            // item's checked state next changes.
            Field field = BottomNavigationItemView.class.getDeclaredField("defaultMargin");
            field.setAccessible(true);
            field.setInt(item, px);
        } catch (Exception e) {
            Log.e("BottomNavigationViewEx", "defaultMargin: " + e);
        }
        // Relies on the icon's params being FrameLayout.LayoutParams; any other type would throw
        // ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
        params.topMargin = px;
        icon.setLayoutParams(params);
    }

    private BottomNavigationMenuView getMenuView() {
        // Returns the first child that is a BottomNavigationMenuView, or null when there is none.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomNavigationMenuView) {
                return (BottomNavigationMenuView) getChildAt(i);
            }
        }
        return null;
    }

    private BottomNavigationItemView getItemAt(int index) {
        BottomNavigationMenuView menuView = getMenuView();
        // The index counts the menu's item views in order and must lie in 0..childCount-1.
        if (menuView == null || index < 0 || index >= menuView.getChildCount()) {
            return null;
        }
        // Every child of the menu view is taken to be a BottomNavigationItemView.
        return (BottomNavigationItemView) menuView.getChildAt(index);
    }

    private View getIconAt(int index) {
        BottomNavigationItemView item = getItemAt(index);
        // The icon is found by the support design library's own icon id.
        return item == null ? null : item.findViewById(android.support.design.R.id.icon);
    }

    private int dp2px(int dp) {
        // The cast truncates rather than rounds, unlike DisplayUtils.dip2px: 3 dp at density 1.5
        // gives 4 here but 5 there.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
