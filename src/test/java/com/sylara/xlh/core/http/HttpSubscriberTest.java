/*
 * Feeds BaseEntity answers and errors straight into an HttpSubscriber and records which callback
 * each one reaches in calls. The test instance also listens on YEventBuses and collects events.
 * Registering in @Before and unregistering in @After limits events to the running test.
 */
package com.sylara.xlh.core.http;

import android.app.Activity;

import com.sylara.xlh.R;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.YEventBuses;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.sylara.xlh.Host;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpSubscriberTest {

    private final List<String> calls = new ArrayList<>();
    private final List<YEventBuses.Event> events = new ArrayList<>();

    /**
     * The anonymous subclass turns each callback into a string, "success <status>" or "fail
     * <message>", so a whole run can be compared as one list.
     */
    private final HttpSubscriber<BaseEntity> subscriber = new HttpSubscriber<BaseEntity>(new Activity()) {
        @Override
        protected void onSuccess(BaseEntity entity) {
            calls.add("success " + entity.getStatus());
        }

        @Override
        protected void onFail(String message) {
            calls.add("fail " + message);
        }
    };

    @Subscribe
    public void onEvent(YEventBuses.Event event) {
        events.add(event);
    }

    @Before
    public void listen() {
        YEventBuses.register(this);
    }

    @After
    public void stop() {
        YEventBuses.unregister(this);
    }

    /**
     * Builds an answer with only status and message set, as the subscriber reads them.
     */
    private static BaseEntity answer(int status, String msg) {
        BaseEntity entity = new BaseEntity();
        entity.setStatus(status);
        entity.setMsg(msg);
        return entity;
    }

    @Test
    public void successCodesAndFailureCodesReachTheirCallbacks() {
        // Statuses 1, 2, 3 and 3001 count as success. 0, 1002 and 7 go to onFail with their
        // message. The toast shows the last failure's message, and no event is posted.
        for (int status : new int[]{1, 2, 3, 3001, 0, 1002, 7}) {
            subscriber.onNext(answer(status, "m" + status));
        }
        assertEquals("[success 1, success 2, success 3, success 3001, fail m0, fail m1002, fail m7]", calls.toString());
        assertEquals("m1002", Host.lastToast());
        assertTrue(events.isEmpty());
    }

    /**
     * -2 and -3 reach neither callback. Only one ReLogin event is posted, carrying the first
     * message. The token becomes "" and is_login false.
     */
    @Test
    public void reloginCodesPostReLoginOnceAndEndTheSession() {
        SPUtil.put(BaseApplication.get(), "token", "abc");
        SPUtil.put(BaseApplication.get(), "is_login", true);
        subscriber.onNext(answer(-2, "请重新登录"));
        subscriber.onNext(answer(-3, "again"));

        assertTrue(calls.isEmpty());
        assertEquals(1, events.size());
        assertTrue(events.get(0).is("ReLogin"));
        assertEquals("请重新登录", events.get(0).getParams(0));
        assertEquals("", SPUtil.get(BaseApplication.get(), "token", "x"));
        assertFalse((boolean) SPUtil.get(BaseApplication.get(), "is_login", true));
    }

    @Test
    public void aRefusedConnectionIsTheNetworkErrorText() {
        subscriber.onError(new ConnectException("refused"));
        subscriber.onError(new IllegalStateException("bad json"));
        assertEquals("[fail " + BaseApplication.get().getString(R.string.network_error) + ", fail bad json]", calls.toString());
    }
}
