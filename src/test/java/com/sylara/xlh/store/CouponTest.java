/*
 * Drives the coupon flow against the test backend with user 1 logged in. It claims coupon 2 from
 * the coupon centre, checks that the claim shows under My Coupons, and then uses the store tab's
 * coupon strip to show two server refusals. The first refusal is a repeat claim by user 1. The
 * second is a claim by user 2 after the single unit of stock is gone. The coupon row is fetched
 * once and read again later, so each stock check sees the server's own count.
 */
package com.sylara.xlh.store;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.DiscountCouponActivity;
import com.sylara.xlh.business.activitys.MyCouponActivity;
import com.sylara.xlh.business.activitys.store.TradingCenterActivity;
import com.sylara.xlh.business.fragments.NewStoreAllFragment;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Test
    public void aClaimedCouponShowsInMyCouponsAndCannotBeClaimedTwiceNorBeyondItsStock() {
        BackendServer server = Store.loggedIn();
        // This JsonObject is the backend's row itself, so the decrement the server makes on a
        // claim is visible through it at the later assert.
        JsonObject coupon = server.db.find("coupons", "id", "2");
        assertEquals(1, coupon.get("createnum").getAsInt());

        DiscountCouponActivity centre = Robolectric.buildActivity(DiscountCouponActivity.class).setup().get();
        RecyclerView list = centre.findViewById(R.id.recyclerview);
        // The list fills asynchronously from the server, so the test polls until all three rows
        // arrive before reading them.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("新人福利", "满100.0元即减", "分享3次商品，领福利"), Store.texts(list, R.id.tv_type));
        // Row 1 is the coupon whose stock drops from 1 to 0 at the next assert, which ties it to
        // coupon id 2.
        Store.click(list.getChildAt(1).findViewById(R.id.tv_get));
        Host.waitFor(() -> "领取成功".equals(Host.lastToast()));
        Host.waitFor(() -> "已领取".equals(Store.texts(list, R.id.tv_get).get(1)));
        assertFalse(list.getChildAt(1).findViewById(R.id.tv_get).isEnabled());
        assertEquals(0, coupon.get("createnum").getAsInt());

        TradingCenterActivity center = Robolectric.buildActivity(TradingCenterActivity.class).setup().get();
        Store.click(center.findViewById(R.id.rl_coupon));
        // The intent fired by the rl_coupon tap is reused to build My Coupons, so that screen gets
        // whatever extras the trading centre sets.
        MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class,
                shadowOf(center).getNextStartedActivity()).setup().get();
        RecyclerView mineList = mine.findViewById(R.id.recyclerview);
        Host.waitFor(() -> mineList.getAdapter().getItemCount() > 0);
        assertEquals(Collections.singletonList("满100减20"), Store.texts(mineList, R.id.tv_title));

        // the store tab's coupon rows always offer the claim; the server refuses a second one
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewStoreAllFragment all = new NewStoreAllFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, all).commitNow();
        RecyclerView page = all.getView().findViewById(R.id.recyclerview);
        Host.waitFor(() -> page.getAdapter().getItemCount() > 1);
        // Called only for its measure and layout, so that getChildAt(0) returns a laid-out header
        // row.
        Store.texts(page, R.id.tv_title);
        RecyclerView coupons = page.getChildAt(0).findViewById(R.id.recyclerview_discount);
        assertEquals(3, coupons.getAdapter().getItemCount());
        // Lays out the inner coupon strip so that getChildAt(1) exists.
        Store.texts(coupons, R.id.tv_title);
        Store.click(coupons.getChildAt(1).findViewById(R.id.tv_get));
        Host.waitFor(() -> "您已领取过该优惠券".equals(Host.lastToast()));

        // Swaps the token to user 2, who has claimed nothing, so the refusal can only come from
        // coupon 2's stock being zero.
        SPUtil.put(BaseApplication.get(), "token", server.db.login(server.db.find("users", "user_id", "2")));
        Store.click(coupons.getChildAt(1).findViewById(R.id.tv_get));
        Host.waitFor(() -> "优惠券已领完".equals(Host.lastToast()));
        // Only user 1's claim produced a row; both refusals left the table unchanged.
        assertEquals(1, server.db.where("user_coupons", "cid", "2").size());
    }
}
