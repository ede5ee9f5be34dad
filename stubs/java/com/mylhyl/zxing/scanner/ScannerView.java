/*
 * Stand-in for the zxing scanner library's ScannerView (not served by any registry; the camera is
 * a device this host has not): a plain FrameLayout that keeps its settings and the listener. It
 * receives no camera frames, so it decodes nothing and never calls the listener by itself.
 */
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScannerView extends FrameLayout {

    private OnScannerCompletionListener listener;
    private boolean lightOn;
    private boolean previewing;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    public void setLaserLineResId(int resId) {
    }

    public void setLaserFrameTopMargin(int margin) {
    }

    public void setLaserFrameBoundColor(int color) {
    }

    public void setLaserColor(int color) {
    }

    public void toggleLight(boolean on) {
        lightOn = on;
    }

    public void onResume() {
        previewing = true;
    }

    public void onPause() {
        previewing = false;
    }

    public void restartPreviewAfterDelay(long delayMs) {
        previewing = true;
    }
}
