/*
 * Stand-in for SmartRefreshLayout's OnRefreshListener (not served by any registry): called when a
 * pull-down on the layout is released past the trigger distance.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
