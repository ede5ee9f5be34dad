/*
 * Item decoration that reserves a gap after each item in getItemOffsets and paints that gap in
 * onDraw with one solid Paint. Both methods use isLast, so the last adapter item gets neither a
 * gap nor a line. The colour and pixel size are resolved from resources once, in the constructor.
 */
package com.sylara.xlh.component.recyclerview;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纯色分割线。
 * VERTICAL (1): a line of the given size below every item but the last (between rows).
 * HORIZONTAL (0): a line to the right of every item but the last (between columns).
 * A grid can take one of each.
 */
public class LinearLayoutColorDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    /**
     * Thickness in pixels, from getDimensionPixelSize.
     */
    private final int size;
    /**
     * Compared only with LinearLayoutManager.VERTICAL; any other value gives the horizontal
     * behaviour.
     */
    private final int orientation;

    public LinearLayoutColorDivider(Resources resources, @ColorRes int color, @DimenRes int size, int orientation) {
        paint.setColor(resources.getColor(color));
        paint.setStyle(Paint.Style.FILL);
        this.size = resources.getDimensionPixelSize(size);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item gets a zero inset, so no space is left after the final row or column.
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children currently laid out get a line, which is all that is on screen.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Translation is added so the line moves with the item during item animations.
            float tx = child.getTranslationX();
            float ty = child.getTranslationY();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts below the child's bottom margin, in the gap getItemOffsets
                // reserved.
                float top = child.getBottom() + params.bottomMargin + ty;
                c.drawRect(child.getLeft() + tx, top, child.getRight() + tx, top + size, paint);
            } else {
                float left = child.getRight() + params.rightMargin + tx;
                c.drawRect(left, child.getTop() + ty, left + size, child.getBottom() + ty, paint);
            }
        }
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position, such as one being removed, never counts as last and
        // so keeps its gap. The state's item count is the count for the current layout pass.
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }
}
