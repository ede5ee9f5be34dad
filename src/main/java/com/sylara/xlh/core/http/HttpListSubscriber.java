/*
 * Extends HttpSubscriber for list screens: it remembers whether the request came from a refresh or
 * a load-more, and on each response it first calls the matching after-hook. It then lets the base
 * class dispatch by status, and finally always asks the subclass to check for an empty result.
 * Failures, whether from onError or from a non-success status, end in checkRetry.
 */
package com.sylara.xlh.core.http;

import android.app.Activity;

import com.sylara.xlh.core.app.BaseEntity;

/**
 * 网络请求的订阅者（列表）
 */
public abstract class HttpListSubscriber<T extends BaseEntity> extends HttpSubscriber<T> {

    private boolean isRefreshing;
    private final boolean isLoadingMore;

    /**
     * 构造函数
     *
     * @param activity
     * @param isRefreshing 是否正在刷新列表
     * @param isLoadingMore 是否正在加载更多
     */
    public HttpListSubscriber(Activity activity, boolean isRefreshing, boolean isLoadingMore) {
        super(activity);
        this.isRefreshing = isRefreshing;
        this.isLoadingMore = isLoadingMore;
    }

    protected abstract void checkEmpty(T data);

    protected abstract void checkRetry(String message);

    protected abstract void afterLoadMore();

    protected abstract void afterRefresh();

    @Override
    protected void onFail(String message) {
        checkRetry(message);
    }

    @Override
    public void onNext(T t) {
        //请求完成后
        if (isRefreshing) {
            // If both flags are true, refresh wins. These hooks run for failing statuses too, but
            // not when onError is called.
            afterRefresh();
        } else if (isLoadingMore) {
            afterLoadMore();
        }

        super.onNext(t);

        //检查是否数据为空
        checkEmpty(t);
    }
}
