/*
 * Single no-argument callback. Because it is a separate type, an implementation of another click
 * interface cannot be passed where this one is expected.
 */
package com.sylara.xlh.business.interfaces;

public interface OnPositiveClickListener {
    public void onClick();
}
