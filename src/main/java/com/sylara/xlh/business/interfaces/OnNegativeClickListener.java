/*
 * Callback with one method that takes no arguments and returns nothing, so a press carries no
 * extra data.
 */
package com.sylara.xlh.business.interfaces;

/**
 * 点击取消系统弹出框回调
 */
public interface OnNegativeClickListener {
    public void onClick();
}
