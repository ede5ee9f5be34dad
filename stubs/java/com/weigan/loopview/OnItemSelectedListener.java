/*
 * Stand-in for LoopView's OnItemSelectedListener (not served by any registry): told the index of
 * the item a drag or fling of the wheel came to rest on.
 */
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
