package com.sylara.xlh.live;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.MyLiveListActivity;
import com.sylara.xlh.business.activitys.store.SecondSellDetailsActivity;
import com.sylara.xlh.business.activitys.store.StoreGoodDetailsActivity;
import com.sylara.xlh.business.activitys.store.StoreGoodGroupBookingDetailsActivity;
import com.sylara.xlh.live.xiaozhibo.audience.TCAudienceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TCAudienceActivityTest {

    @Test
    public void aBoughtLivePlaysFromTheBoughtListAndItsGoodsOpenByType() {
        BackendServer server = Lives.loggedIn(0);
        // bought only inserts the paid order row; without it the bought list would be empty and
        // the wait for one item would time out.
        Lives.bought(server, "101");
        MyLiveListActivity bought = Robolectric.buildActivity(MyLiveListActivity.class).setup().get();
        RecyclerView list = bought.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Lives.row(list, 0).performClick();
        // The row's click starts the next screen asynchronously, so the test peeks until an intent
        // appears; getNextStartedActivity then consumes it.
        Host.waitFor(() -> shadowOf(bought).peekNextStartedActivity() != null);
        Intent intent = shadowOf(bought).getNextStartedActivity();
        // On this path the address is the backend's base url plus live/101.flv, and liveId stays
        // unset.
        assertEquals(server.url() + "live/101.flv", intent.getStringExtra("play_url"));
        assertNull(intent.getStringExtra("liveId"));

        TCAudienceActivity activity = Robolectric.buildActivity(TCAudienceActivity.class, intent).setup().get();
        View connecting = activity.findViewById(R.id.tv_audience_loading);
        // tv_audience_loading going GONE is taken as the player having connected; the name and
        // count are read only after that.
        Host.waitFor(() -> connecting.getVisibility() == View.GONE);
        assertEquals("周老师", ((TextView) activity.findViewById(R.id.tv_pusher_name)).getText().toString());
        assertEquals("62人观看", ((TextView) activity.findViewById(R.id.tv_member_count)).getText().toString());

        activity.findViewById(R.id.tv_live_store).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView goods = dialog.findViewById(R.id.recyclerview);
        Host.waitFor(() -> goods.getAdapter().getItemCount() == 3);
        assertEquals("¥89.00", Lives.text(Lives.row(goods, 0), R.id.tv_price));
        // The three goods rows are expected to open three different detail screens in row order,
        // each with goods_id "1", so the screen follows the row's type and not its id.
        Class<?>[] screens = {StoreGoodDetailsActivity.class, StoreGoodGroupBookingDetailsActivity.class, SecondSellDetailsActivity.class};
        for (int i = 0; i < 3; i++) {
            Lives.row(goods, i).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("1", next.getStringExtra("goods_id"));
        }
    }

    @Test
    public void anAddressThePlayerCannotTakeClosesTheScreen() {
        Lives.loggedIn(0);
        // liveId is set but play_url is the empty string, which the screen answers with a toast
        // before finishing.
        Intent intent = new Intent().putExtra("liveId", "101").putExtra("play_url", "");
        TCAudienceActivity activity = Robolectric.buildActivity(TCAudienceActivity.class, intent).setup().get();
        assertEquals("播放地址不合法", Host.lastToast());
        assertTrue(activity.isFinishing());
    }
}
