/*
 * Single-method callback that hands the implementer an int position and expects no result.
 */
package com.sylara.xlh.business.interfaces;

public interface OnDismissListener {
    void onDismiss(int position);
}
