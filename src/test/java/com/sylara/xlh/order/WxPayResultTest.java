/*
 * Checks how WXPayEntryActivity reacts to WeChat's pay answer, for both store and project
 * payments. Before each test the instance registers on YEventBuses and records each event's
 * source, and after each test it unregisters and destroys the opened screens. answer() builds a
 * PayResp with the given errCode and sends it through the SDK's MMessageActV2. It then takes the
 * activity intent Robolectric recorded and opens the entry screen with it. Values put into SPUtil
 * before answer(), such as pay_type, is_store_tiaozhuang, jiner and jifen, decide which screen
 * follows and what it is given.
 */
package com.sylara.xlh.order;

import android.content.Intent;
import android.os.Bundle;

import com.sylara.xlh.business.activitys.store.StoreOrderActivity;
import com.sylara.xlh.business.activitys.store.TradeSuccessActivity;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.YEventBuses;
import com.sylara.xlh.Host;
import com.sylara.xlh.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat's answer to a payment reaches wxapi.WXPayEntryActivity through the real SDK; only a
 * success counts as paid.
 */
@RunWith(RobolectricTestRunner.class)
public class WxPayResultTest {

    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(YEventBuses.Event event) {
        // Only the source string is kept, so tests check posted events by source.
        events.add(event.getSource());
    }

    @Before
    public void listen() {
        YEventBuses.register(this);
    }

    @After
    public void stopListening() {
        OrderFixture.closeAll();
        YEventBuses.unregister(this);
    }

    /**
     * Sends WeChat's pay answer the way the SDK delivers it, and returns the entry screen.
     */
    private WXPayEntryActivity answer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wxSO1";
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields in the SDK's own bundle form, the form the entry
        // screen reads back.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = BaseApplication.get().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(BaseApplication.get(), args);
        // send only starts an activity, which Robolectric records instead of running, so the
        // intent is taken from the application's shadow.
        Intent intent = shadowOf(BaseApplication.get()).getNextStartedActivity();
        // WeChat adds its token to what it sends back
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        WXPayEntryActivity entry = OrderFixture.open(WXPayEntryActivity.class, intent);
        Host.waitFor(() -> true);
        return entry;
    }

    @Test
    public void aFailedStorePaymentOpensTheOrdersAndNotTheSuccessScreen() {
        SPUtil.put(BaseApplication.get(), "pay_type", 2);
        SPUtil.put(BaseApplication.get(), "is_store_tiaozhuang", true);
        // errCode −1 is WeChat's general failure; with the store flags set the screen toasts the
        // failure, starts the store orders and finishes.
        WXPayEntryActivity entry = answer(-1);
        assertEquals("支付失败", Host.lastToast());
        assertEquals(StoreOrderActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void onlyASuccessfulPaymentPostsTheProjectOrderPaidEvent() {
        SPUtil.put(BaseApplication.get(), "pay_type", 4);
        // −2 is the user cancelling; events keeps growing over both answers, so only the success
        // afterwards may add the item_pay_success source.
        answer(-2);
        assertTrue(events.toString(), !events.contains("item_pay_success"));
        answer(0);
        assertTrue(events.toString(), events.contains("item_pay_success"));
    }

    @Test
    public void aSuccessfulStorePaymentShowsTheStoredAmounts() {
        SPUtil.put(BaseApplication.get(), "pay_type", 2);
        SPUtil.put(BaseApplication.get(), "is_store_tiaozhuang", true);
        // The amounts stored here are what the success screen receives; jiner is passed on
        // unchanged as its extra.
        SPUtil.put(BaseApplication.get(), "jiner", "29.00");
        SPUtil.put(BaseApplication.get(), "jifen", "10.00");
        WXPayEntryActivity entry = answer(0);
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(TradeSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("29.00", next.getStringExtra("jiner"));
    }
}
