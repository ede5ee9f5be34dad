/*
 * Keeps picker settings in a lazily created shared singleton and starts IPickerActivity with them
 * packed into a Config under the "config" extra. Selected paths come back through
 * OnSelectedListener. Callers get the instance, apply setters, then call open. finish delivers the
 * result and drops both the listener and the singleton, so the next getInstance builds fresh
 * defaults.
 */
package com.sylara.xlh.component.ipicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sylara.xlh.component.ipicker.entities.Config;

import java.util.ArrayList;
import java.util.List;

public class IPicker {

    private static IPicker instance;

    private int limit;
    private OnSelectedListener onSelectedListener;
    private boolean cropEnable;
    private boolean cropAsSquare;
    private int width;
    private int height;

    private IPicker() {
        limit = 1;
        cropEnable = false;
        cropAsSquare = false;
    }

    /**
     * An existing instance is reset to defaults here, so settings must be applied after each
     * getInstance call, not carried over from earlier use.
     */
    public static IPicker getInstance() {
        if (null == instance) {
            instance = new IPicker();
        } else {
            // 当页面返回之后，清空数据
            init();
        }
        return instance;
    }

    /**
     * Returns the live object without resetting it. It is null before the first getInstance and
     * after finish.
     */
    static IPicker getCurrentInstance() {
        return instance;
    }

    private static void init() {
        instance.setLimit(1);
        instance.setCropEnable(false);
        instance.setCropDimension(0, 0);
        instance.clearCropAsSquare();
        instance.setOnSelectedListener(null);
    }

    private void clearCropAsSquare() {
        if (cropAsSquare) {
            cropAsSquare = false;
        }
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setCropEnable(boolean cropEnable) {
        this.cropEnable = cropEnable;
    }

    /**
     * Giving explicit dimensions always switches square cropping off.
     */
    public void setCropDimension(int width, int height) {
        this.cropAsSquare = false;
        this.width = width;
        this.height = height;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public interface OnSelectedListener {
        void onSelected(List<String> photos);
    }


    /**
     * Wraps a single path in a one-element list so listeners always receive a List.
     */
    void finish(String f) {
        List<String> fs = new ArrayList<>();
        fs.add(f);
        finish(fs);
    }

    void finish(List<String> photoPaths) {
        if (null != onSelectedListener)
            onSelectedListener.onSelected(photoPaths);
        this.onSelectedListener = null;
        // Clearing the singleton means getCurrentInstance returns null until getInstance is called
        // again.
        IPicker.instance = null;
    }

    public void open(Context context) {
        open(context, null);
    }

    public void open(Context context, ArrayList<String> selectedFiles) {
        Intent intent = new Intent(context, IPickerActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Config config = new Config();
        config.setLimit(limit);
        // With a null selection, the Config keeps whatever selection it starts with.
        if (null != selectedFiles) {
            config.setSeleted(selectedFiles);
        }
        config.setCropEnable(cropEnable);
        config.setCropAsSquare(cropAsSquare);
        config.setCropWidth(width);
        config.setCropHeight(height);
        intent.putExtra("config", config);
        context.startActivity(intent);
    }
}
