/*
 * Auto-paging is driven by a single Runnable, next, posted on the view itself. fly, stop, touch
 * handling and attach each remove any pending copy before posting again, so at most one is queued.
 * flying records whether auto-turning is wanted. Whether next is actually queued changes with
 * touches and with attaching and detaching.
 */
package com.sylara.xlh.component.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 轮播图：自动翻页的图片 ViewPager。
 * setSize(count, callback) sets the number of pages; the callback fills each page's ImageView
 * and handles taps. fly() starts turning a page every 3 seconds (wrapping from the last page to
 * the first), stop() stops it. A finger on the pager pauses the turning.
 */
public class Banner extends ViewPager {

    /**
     * Implemented by the owner to load each page's image and react to taps on it.
     */
    public interface Callback {
        /**
         * 填充第 position 页的图片
         */
        void onItemView(ImageView view, int position);

        /**
         * 第 position 页被点击
         */
        void onItemClicked(ImageView view, int position);
    }

    /**
     * Delay between page turns, in milliseconds.
     */
    private static final long INTERVAL = 3000;

    private int size;
    private Callback callback;
    /**
     * Set by fly and cleared by stop. Touch handling and attach only reschedule next while it is
     * true.
     */
    private boolean flying;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 pages there is nothing to turn, and the guard also avoids a modulo by
            // zero. The runnable keeps reposting regardless.
            if (size > 1) {
                // With 4 pages on page 3, (3 + 1) % 4 = 0, so it animates back to the first page.
                setCurrentItem((getCurrentItem() + 1) % size, true);
            }
            // Reposts itself unconditionally, so turning continues until removeCallbacks takes it
            // off.
            postDelayed(this, INTERVAL);
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置页数和回调，从第一页开始显示
     */
    public void setSize(int size, Callback callback) {
        this.size = size;
        this.callback = callback;
        // A new adapter is made on every call, so a changed size or callback rebuilds all pages.
        setAdapter(new ImageAdapter());
    }

    /**
     * 开始自动翻页（已在翻页时不重复开始）
     */
    public void fly() {
        flying = true;
        // Without this removal, calling fly twice would queue two copies, and each would keep
        // reposting, doubling the turning rate.
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    /**
     * 停止自动翻页
     */
    public void stop() {
        flying = false;
        removeCallbacks(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only while flying, so touching a stopped banner never starts it.
        if (flying) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // A finger down cancels the pending turn so the page does not move under the
                // finger.
                removeCallbacks(next);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(next);
                // On lift or cancel, a full interval counts again from that moment.
                postDelayed(next, INTERVAL);
            }
        }
        // Events always reach ViewPager, so swiping by hand keeps working.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after re-attach, because onDetachedFromWindow removed the pending turn but kept
        // flying.
        if (flying) {
            removeCallbacks(next);
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // pending callbacks of a detached view would never run; fly() state is kept for re-attach
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The callback in effect when the page is created is captured for that page's tap
            // handler.
            final Callback cb = callback;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback, taps do nothing and pages stay empty.
                    if (cb != null) {
                        cb.onItemClicked(imageView, position);
                    }
                }
            });
            // The same ImageView is returned as the page key, which isViewFromObject relies on.
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (cb != null) {
                cb.onItemView(imageView, position);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // ViewPager destroys pages far from the current one and re-creates them later, so
            // onItemView may run more than once for a position.
            container.removeView((View) object);
        }
    }
}
