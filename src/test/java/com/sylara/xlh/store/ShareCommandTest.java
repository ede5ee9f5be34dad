/*
 * Checks the share-command round trip for plain goods, seckill and group items. roundTrip shares
 * from a details screen and places the shared text on the clipboard. It then opens the trading
 * centre, which recognises the command and shows a ShareShopDialog card. Tapping the card's
 * details button starts the screen for the item's type.
 */
package com.sylara.xlh.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.store.SecondSellDetailsActivity;
import com.sylara.xlh.business.activitys.store.StoreGoodDetailsActivity;
import com.sylara.xlh.business.activitys.store.StoreGoodGroupBookingDetailsActivity;
import com.sylara.xlh.business.activitys.store.TradingCenterActivity;
import com.sylara.xlh.business.util.ClipBoardUtil;
import com.sylara.xlh.business.widget.ShareShopDialog;
import com.sylara.xlh.core.app.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareCommandTest {

    /**
     * Shares from a details screen once it has loaded, copies the shared text as a receiver would,
     * brings a screen to the front, taps the card's details button and returns what it opens.
     */
    private static Intent roundTrip(Class<? extends Activity> screen, String id, int loadedView,
                                    String title, String price) {
        Activity details = Robolectric.buildActivity(screen, new Intent().putExtra("goods_id", id)).setup().get();
        // Sharing before the details load would share empty data, so the test waits for the given
        // view to show text.
        Host.waitFor(() -> ((TextView) details.findViewById(loadedView)).getText().length() > 0);
        Store.click(details.findViewById(R.id.iv_share));
        Intent chooser = shadowOf(details).getNextStartedActivity();
        // The share goes through a chooser, so the text sits in the wrapped intent's EXTRA_TEXT.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("command=¥"));
        ((ClipboardManager) BaseApplication.get().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("share", shared));

        // Opening this screen makes it read the clipboard; the dialog appears asynchronously,
        // hence the wait.
        TradingCenterActivity front = Robolectric.buildActivity(TradingCenterActivity.class).setup().get();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareShopDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(price, ((TextView) card.findViewById(R.id.tv_price)).getText().toString());
        // The clipboard is empty once the card shows, so the same command does not raise the card
        // again.
        assertEquals("", ClipBoardUtil.paste());
        card.findViewById(R.id.tv_detial).performClick();
        // The card's tap is started from the front screen, so its intent is read from there.
        return shadowOf(front).getNextStartedActivity();
    }

    @Test
    public void aCopiedShareCommandOpensItsCardWhoseTapOpensTheItemByItsType() {
        // Each item type must open its own details class with the same goods id it was shared
        // with.
        Store.loggedIn();
        Intent goods = roundTrip(StoreGoodDetailsActivity.class, "3", R.id.tv_name, "丝绒哑光口红", "￥129.00");
        assertEquals(StoreGoodDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("3", goods.getStringExtra("goods_id"));

        Intent seckill = roundTrip(SecondSellDetailsActivity.class, "1", R.id.tv_name, "檀木宽齿梳 限时秒杀", "￥19.90");
        assertEquals(SecondSellDetailsActivity.class.getName(), seckill.getComponent().getClassName());
        assertEquals("1", seckill.getStringExtra("goods_id"));

        Intent group = roundTrip(StoreGoodGroupBookingDetailsActivity.class, "2", R.id.tv_name, "轻薄气垫粉底 三人团", "￥149.00");
        assertEquals(StoreGoodGroupBookingDetailsActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("2", group.getStringExtra("goods_id"));
    }
}
