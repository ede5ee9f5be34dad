/*
 * Stand-in for LoopView (not served by any registry): a wheel picker that draws VISIBLE_ITEMS rows
 * of text around the selected item (in the middle, between two lines). A vertical drag moves the
 * rows with the finger; on release, the fling velocity carries it on a little, the wheel snaps to
 * the nearest row and the listener is told that row's index. The wheel wraps around the ends
 * unless setNotLoop() was called.
 */
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 7;
    /** Seconds of travel a release velocity adds before the wheel snaps. */
    private static final float FLING_SECONDS = 0.15f;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;

    private List<String> items = new ArrayList<>();
    private int selected;
    private boolean loop = true;
    private OnItemSelectedListener listener;

    private float lastY;
    private float dragOffset;
    private VelocityTracker velocityTracker;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF313131);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(0xFFAFAFAF);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        itemHeight = (int) (textSize * 2.4f);
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : new ArrayList<>(items);
        selected = this.items.isEmpty() ? 0 : Math.min(selected, this.items.size() - 1);
        dragOffset = 0;
        invalidate();
    }

    public void setCurrentPosition(int position) {
        if (position >= 0 && position < items.size()) {
            selected = position;
            dragOffset = 0;
            invalidate();
        }
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        if (items.isEmpty()) {
            return;
        }
        // Rows shifted by whole items so far in the drag, and the remaining pixel offset.
        int shift = (int) Math.floor(-dragOffset / itemHeight);
        float rest = dragOffset + shift * itemHeight;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = indexAt(selected + shift + row);
            if (index < 0) {
                continue;
            }
            float rowCenter = centerY + row * itemHeight + rest;
            boolean inCenter = Math.abs(rowCenter - centerY) < itemHeight / 2f;
            Paint paint = inCenter ? centerPaint : outerPaint;
            float baseline = rowCenter - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(items.get(index), getWidth() / 2f, baseline, paint);
        }
    }

    /** The item shown at an unbounded position: wrapped when looping, -1 past the ends otherwise. */
    private int indexAt(int position) {
        int size = items.size();
        if (loop) {
            return ((position % size) + size) % size;
        }
        return position >= 0 && position < size ? position : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset += event.getY() - lastY;
                velocityTracker.computeCurrentVelocity(1000);
                float travel = dragOffset + velocityTracker.getYVelocity() * FLING_SECONDS;
                velocityTracker.recycle();
                velocityTracker = null;
                settle(travel);
                break;
            default:
                break;
        }
        return true;
    }

    /** Moves the selection by the rows that travel covers (down = earlier items) and reports it. */
    private void settle(float travel) {
        dragOffset = 0;
        if (items.isEmpty()) {
            invalidate();
            return;
        }
        int target = selected - Math.round(travel / itemHeight);
        if (loop) {
            target = indexAt(target);
        } else {
            target = Math.max(0, Math.min(items.size() - 1, target));
        }
        selected = target;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(selected);
        }
    }
}
