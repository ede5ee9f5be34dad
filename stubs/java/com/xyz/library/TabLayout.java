/*
 * Stand-in for the com.xyz.library TabLayout (not served by any registry): a horizontal strip of
 * equal-width tabs for a ViewPager, with an indicator line under the selected tab and an optional
 * line along the bottom. setViewPager uses the children given in the layout as the tabs, one per
 * page; without children it makes one TextView per page from the adapter's page titles. Tapping a
 * tab shows its page; a page change moves the selection. Attributes (com.xyz.library.R.styleable
 * .TabLayout): indicatorColor, indicatorHeight, indicatorPadding (inset of the indicator from the
 * tab's sides), lineColor, tabTextColor and tabSelectedTextColor (applied to TextView tabs).
 */
package com.xyz.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends LinearLayout {

    private final Paint indicatorPaint = new Paint();
    private final Paint linePaint = new Paint();
    private final int indicatorHeight;
    private final int indicatorPadding;
    private final boolean hasLine;
    private final boolean hasTextColors;
    private final int textColor;
    private final int selectedTextColor;

    private ViewPager viewPager;
    // True when the tabs were made from page titles rather than given in the layout.
    private boolean madeTabs;
    private int selected;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabLayout, defStyleAttr, 0);
        indicatorPaint.setColor(a.getColor(R.styleable.TabLayout_indicatorColor, 0xFFFF4081));
        indicatorHeight = a.getDimensionPixelSize(R.styleable.TabLayout_indicatorHeight,
                (int) (2 * density + 0.5f));
        indicatorPadding = a.getDimensionPixelSize(R.styleable.TabLayout_indicatorPadding, 0);
        hasLine = a.hasValue(R.styleable.TabLayout_lineColor);
        linePaint.setColor(a.getColor(R.styleable.TabLayout_lineColor, 0));
        hasTextColors = a.hasValue(R.styleable.TabLayout_tabTextColor)
                || a.hasValue(R.styleable.TabLayout_tabSelectedTextColor);
        textColor = a.getColor(R.styleable.TabLayout_tabTextColor, 0xFF666666);
        selectedTextColor = a.getColor(R.styleable.TabLayout_tabSelectedTextColor, 0xFF333333);
        a.recycle();
    }

    public void setViewPager(final ViewPager viewPager) {
        this.viewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (getChildCount() == 0) {
            madeTabs = true;
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                TextView tab = new TextView(getContext());
                CharSequence title = adapter.getPageTitle(i);
                tab.setText(title == null ? "" : title);
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(0, pad, 0, pad);
                tab.setTextColor(textColor);
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                    select(position);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        select(position);
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == position);
            if (tab instanceof TextView && (hasTextColors || madeTabs)) {
                ((TextView) tab).setTextColor(i == position ? selectedTextColor : textColor);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int bottom = getHeight();
        if (hasLine) {
            canvas.drawRect(0, bottom - Math.max(1, indicatorHeight / 2), getWidth(), bottom, linePaint);
        }
        if (selected >= 0 && selected < getChildCount()) {
            View tab = getChildAt(selected);
            canvas.drawRect(tab.getLeft() + indicatorPadding, bottom - indicatorHeight,
                    tab.getRight() - indicatorPadding, bottom, indicatorPaint);
        }
    }
}
