/*
 * Stand-in for SmartRefreshLayout's OnLoadMoreListener (not served by any registry): called when a
 * pull-up at the end of the content is released past the trigger distance.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
