/*
 * ImageView that clips its drawing to a rectangle whose four corners are rounded with a fixed
 * 12-pixel radius. onLayout caches the view size, and onDraw builds the outline from those cached
 * values before the ImageView draws inside the clip.
 */
package com.sylara.xlh.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 功能：自定义圆角ImageView
 */

public class CustomRoundAngleImageView extends AppCompatImageView {
    /**
     * Each constructor delegates down the chain and also calls init, so init can run up to three
     * times; it only sets the layer type, so repeats change nothing.
     */
    public CustomRoundAngleImageView(Context context) {
        this(context,null);
        init(context,null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        init(context,attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Hardware-accelerated drawing supports clipping to a path only from API 18 on, so older
        // devices render this view in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
    float width, height;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 12 raw pixels, not density-scaled; a view narrower than 12 or no taller
        // than 12 pixels draws unclipped.
        float x = 12;
        float y = 12;
        if (width >= 12 && height > 12) {
            // Each corner is a quadratic curve with the corner itself as control point; for a
            // 100x80 view the top edge runs from (12,0) to (88,0) and then curves to (100,12).
            Path path = new Path();
            path.moveTo(x, 0);
            path.lineTo(width - x, 0);
            path.quadTo(width, 0, width, y);
            path.lineTo(width, height - y);
            path.quadTo(width, height, width - x, height);
            path.lineTo(x, height);
            path.quadTo(0, height, 0, height - y);
            path.lineTo(0, y);
            path.quadTo(0, 0, x, 0);
            // Clipping before super.onDraw confines the image to the rounded outline.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
