/*
 * State is the selected index plus a pixel offset. onDraw draws the row i steps from the selection
 * at centerY + i*itemHeight + offset. onTouchEvent changes this state through drag on moves and a
 * row hit on a tap. On lift or cancel, settle zeroes the offset and notifies the listener if the
 * index differs from the one at the finger's down. setDataList and setInitPosition change the data
 * or the index without notifying anyone.
 */
package com.sylara.xlh.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖排显示文字条目，选中项居中（两条分割线之间）。
 * A vertical drag moves the wheel one item per item height; on release it settles on the item
 * nearest the centre. A tap on a row above or below the centre selects that row. The listener
 * hears of a changed selection when the finger lifts. The wheel does not wrap around.
 */
public class LoopView extends View {

    /**
     * Receives the new index after a gesture that changed the selection.
     */
    public interface LoopScrollListener {
        void onItemSelect(int item);
    }

    /**
     * Sets the preferred height: seven rows of itemHeight.
     */
    private static final int VISIBLE_ITEMS = 7;
    /**
     * ARGB colours with full alpha; onDraw then overrides the text alpha for each row.
     */
    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_OTHER = 0xFFB4B4B4;
    private static final int COLOR_LINE = 0xFFDDDDDD;

    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * 2.4 times the text size, e.g. 16 sp at a scaled density of 3 gives 48 px text and 115.2 px
     * rows.
     */
    private final float itemHeight;
    /**
     * How far the finger must move from the down point before a move counts as a drag rather than
     * a tap.
     */
    private final int touchSlop;

    private LoopScrollListener listener;
    /**
     * clamp keeps this within 0..size-1, or at 0 when there are no items.
     */
    private int selected;
    /**
     * Pixels the wheel is dragged away from the selected item's rest position (down is positive).
     */
    private float offset;
    private float lastY;
    private float downY;
    /**
     * Compared with selected in settle to decide whether the listener is told.
     */
    private int selectedAtDown;
    private boolean dragging;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(COLOR_LINE);
        // The line is one density unit thick, and never thinner than 1 px.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        itemHeight = textSize * 2.4f;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 设置条目（会复制一份）；选中位置超出新条目数时取最后一项
     */
    public void setDataList(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Keeps the old index if it is still valid; with selected 5 and a new list of 3 items it
        // becomes 2.
        selected = clamp(selected);
        offset = 0;
        invalidate();
    }

    /**
     * 设置选中位置（不通知监听器）
     */
    public void setInitPosition(int position) {
        selected = clamp(position);
        offset = 0;
        invalidate();
    }

    public void setLoopListener(LoopScrollListener listener) {
        this.listener = listener;
    }

    private int clamp(int position) {
        // Both an empty list and a negative position give 0.
        if (items.isEmpty() || position < 0) {
            return 0;
        }
        // E.g. position 10 with 4 items gives 3.
        return Math.min(position, items.size() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The preferred height is 7 rows (115.2 × 7 = 806.4, truncated to 806). An exact or
        // at-most spec from the parent can override it.
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float half = itemHeight / 2f;
        // The two lines are half a row above and below the centre, framing the selected row.
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, linePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, linePaint);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so this shift puts the glyphs' vertical middle
        // on y instead of the baseline.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // Rows on each side needed to fill half the height, plus 2 for rows pushed in by the
        // offset; e.g. 806 / 115.2 / 2 = 3.5 → 3, + 2 = 5, so i runs from -5 to 5.
        int range = (int) (getHeight() / itemHeight / 2) + 2;
        for (int i = -range; i <= range; i++) {
            int index = selected + i;
            // Indices past either end are skipped, which is why the wheel shows blanks instead of
            // wrapping.
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            float distance = Math.abs(y - centerY);
            // A row whose centre lies between the two lines gets the selected colour.
            textPaint.setColor(distance < half ? COLOR_SELECTED : COLOR_OTHER);
            // rows fade towards the edges
            int alpha = (int) (255 * Math.max(0.25f, 1f - distance / (getHeight() / 2f + half)));
            // With height 806 and rows of 115.2, the divisor is 460.6: the centre row gets 255, a
            // row two steps away (230.4 px) gets 127, and distant rows bottom out at 63 (the 0.25
            // floor).
            textPaint.setAlpha(alpha);
            canvas.drawText(items.get(index), centerX, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the view does not claim the gesture.
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downY = lastY;
                selectedAtDown = selected;
                dragging = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from stealing the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true on down is what brings the rest of the gesture here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // lastY is updated on every move, so movement inside the slop is never applied to
                // the wheel.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    drag(event.getY() - lastY);
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // a tap: select the row under the finger
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    // Taps beyond the ends select the first or last item.
                    selected = clamp(selected + rows);
                    // Lets click listeners and accessibility services see the tap.
                    performClick();
                }
                // Runs after a tap as well, so the listener hears of a selection made by tapping.
                settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag keeps whatever row it reached and still notifies if that row
                // changed.
                settle();
                return true;
            default:
                // Other actions, such as extra pointers, are consumed and ignored.
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void drag(float dy) {
        offset += dy;
        float half = itemHeight / 2f;
        // Each time the offset passes half a row, the neighbouring item becomes selected and the
        // offset shifts by a row, so a fast move can step several items; e.g. rows of 100 and an
        // offset of 130 select the previous item and leave 30. At the first or last item the loop
        // stops, and the clamp that follows holds the offset within half a row.
        while (offset > half && selected > 0) {
            selected--;
            offset -= itemHeight;
        }
        while (offset < -half && selected < items.size() - 1) {
            selected++;
            offset += itemHeight;
        }
        // no rows beyond the ends
        offset = Math.max(-half, Math.min(half, offset));
        invalidate();
    }

    private void settle() {
        dragging = false;
        // Snaps the selected row straight to the centre without animation.
        offset = 0;
        invalidate();
        // Only a changed selection is reported; a drag that ends on the starting item stays
        // silent.
        if (selected != selectedAtDown && listener != null) {
            listener.onItemSelect(selected);
        }
    }
}
