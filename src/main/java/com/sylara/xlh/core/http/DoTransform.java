/*
 * RxJava 1 transformers for use with compose(). They run the upstream on the io scheduler and
 * deliver results on the main thread. The loading variant also shows a LoadingFragment tagged
 * LOADING_TAG when the stream is subscribed, and dismisses it on completion, error or unsubscribe.
 */
package com.sylara.xlh.core.http;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.sylara.xlh.business.dialogs.LoadingFragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 请求在 io 线程执行、结果回到主线程；需要时在请求期间显示 LoadingFragment
 */
public class DoTransform {

    private static final String LOADING_TAG = "loading";

    public static <T> Observable.Transformer<T, T> applyScheduler() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> applyScheduler(final FragmentActivity activity, final boolean showLoading) {
        // With showLoading false this returns the plain scheduler transformer and no dialog is
        // shown.
        if (!showLoading) {
            return applyScheduler();
        }
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // The first subscribeOn(io) decides where the source runs. The later
                // subscribeOn(mainThread) only moves the doOnSubscribe action, so showLoading
                // touches the FragmentManager on the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                showLoading(activity);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                hideLoading(activity);
                            }
                        })
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Both termination and unsubscribe call hideLoading; a second call
                                // finds no fragment and does nothing.
                                hideLoading(activity);
                            }
                        });
            }
        };
    }

    public static <T> Observable.Transformer<T, T> applyLoading(FragmentActivity activity) {
        return applyScheduler(activity, true);
    }

    private static void showLoading(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // Nothing is shown while the activity is finishing or after its state is saved, because a
        // fragment commit then throws. Nothing is shown either when a dialog with this tag is
        // already up, so overlapping requests do not stack dialogs.
        if (activity.isFinishing() || manager.isStateSaved() || manager.findFragmentByTag(LOADING_TAG) != null) {
            return;
        }
        new LoadingFragment().show(manager, LOADING_TAG);
    }

    private static void hideLoading(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        LoadingFragment loading = (LoadingFragment) manager.findFragmentByTag(LOADING_TAG);
        if (loading != null) {
            // dismissAllowingStateLoss is used because termination can arrive after
            // onSaveInstanceState, when a plain dismiss would throw.
            loading.dismissAllowingStateLoss();
        }
    }
}
