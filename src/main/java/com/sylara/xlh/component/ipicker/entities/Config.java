/*
 * Picker settings carried as a Serializable so they can travel as an Intent extra. IPickerActivity
 * reads only limit from them.
 */
package com.sylara.xlh.component.ipicker.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The picker's settings, copied by IPicker.open into the "config" extra of IPickerActivity.
 */
public class Config implements Serializable {

    /**
     * A default of 1 means single selection. A value of 0 or less makes the picker return no
     * paths.
     */
    private int limit = 1;
    /**
     * seleted starts as an empty list, so getSeleted returns null only after setSeleted(null).
     */
    private ArrayList<String> seleted = new ArrayList<>();
    /**
     * The crop settings are stored and serialized along with the rest; IPickerActivity never reads
     * them.
     */
    private boolean cropEnable;
    private boolean cropAsSquare;
    private int cropWidth;
    private int cropHeight;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public ArrayList<String> getSeleted() {
        return seleted;
    }

    public void setSeleted(ArrayList<String> seleted) {
        this.seleted = seleted;
    }

    public boolean isCropEnable() {
        return cropEnable;
    }

    public void setCropEnable(boolean cropEnable) {
        this.cropEnable = cropEnable;
    }

    public boolean isCropAsSquare() {
        return cropAsSquare;
    }

    public void setCropAsSquare(boolean cropAsSquare) {
        this.cropAsSquare = cropAsSquare;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }
}
