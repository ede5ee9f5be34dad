/*
 * Checks DoTransform.applyScheduler with the loading flag set. The upstream map runs off the main
 * thread. The subscriber runs on the main thread while a fragment tagged "loading" is attached,
 * and that fragment is removed afterwards. threads records each stage's thread in order, so index
 * 0 is the work thread and index 1 the delivery thread.
 */
package com.sylara.xlh.core.http;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.sylara.xlh.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class DoTransformTest {

    @Test
    public void worksOffTheMainThreadAndDeliversOnItWithLoadingShownMeanwhile() {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Thread> threads = new ArrayList<>();
        Observable.just(1)
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer value) {
                        threads.add(Thread.currentThread());
                        return value;
                    }
                })
                .compose(DoTransform.<Integer>applyScheduler(activity, true))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer value) {
                        // Checked inside onNext: the loading fragment must still be attached when
                        // the value is delivered.
                        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("loading"));
                        threads.add(Thread.currentThread());
                    }
                });
        // Both stages run asynchronously, so the test waits until each has recorded its thread.
        Host.waitFor(() -> threads.size() == 2);

        assertNotSame(Looper.getMainLooper().getThread(), threads.get(0));
        assertSame(Looper.getMainLooper().getThread(), threads.get(1));
        // The loading fragment is removed after completion, asynchronously, so its absence is
        // waited for before it is asserted.
        Host.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("loading") == null);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("loading"));
        // Still exactly two entries: the value was mapped once and delivered once.
        assertEquals(2, threads.size());
    }
}
