/*
 * Has the same no-argument, no-result shape as the other click callbacks, but is declared as a
 * separate type.
 */
package com.sylara.xlh.business.interfaces;

/**
 * 点击中间按钮的系统弹出框回调
 */
public interface OnNeutralClickListener {
    public void onClick();
}
