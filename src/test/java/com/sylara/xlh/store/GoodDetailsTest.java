/*
 * Exercises the goods details screen for a logged-in or logged-out user. Each test opens details
 * through open(), which waits until the name is filled in from the server. The tests then drive
 * the spec sheet dialog, the cart, the collection toggle, the customer-service link and the
 * recommended list. They check the intents these start and the rows the backend stores. Dialogs
 * come from ShadowDialog.getLatestDialog, so a step must read the sheet right after the tap that
 * opened it.
 */
package com.sylara.xlh.store;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.LoginActivity;
import com.sylara.xlh.business.activitys.WebActivity;
import com.sylara.xlh.business.activitys.store.CollectListActivity;
import com.sylara.xlh.business.activitys.store.ConfirmOrderActivity;
import com.sylara.xlh.business.activitys.store.StoreGoodDetailsActivity;
import com.sylara.xlh.business.activitys.store.TradingCenterActivity;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import backend.BackendServer;
import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodDetailsTest {

    /**
     * The goods id travels as a String extra. A non-empty tv_name marks the point where the
     * details response has been applied.
     */
    static StoreGoodDetailsActivity open(String goodsId) {
        StoreGoodDetailsActivity activity = Robolectric.buildActivity(StoreGoodDetailsActivity.class,
                new Intent().putExtra("goods_id", goodsId)).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        Host.waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    /**
     * Reads a TextView from either a Dialog or an Activity, because sheet and screen share ids
     * such as tv_price.
     */
    private static String text(Object screen, int id) {
        TextView view = screen instanceof Dialog ? ((Dialog) screen).findViewById(id)
                : ((android.app.Activity) screen).findViewById(id);
        return view.getText().toString();
    }

    /** Taps choice index of spec group group in the sheet. */
    private static void pick(Dialog sheet, int group, int index) {
        RecyclerView groups = sheet.findViewById(R.id.recyclerview_jinhanliang);
        // Lays out the groups list first; without it, getChildAt(group) would find no rows.
        Store.texts(groups, R.id.tv_shuxing);
        RecyclerView choices = groups.getChildAt(group).findViewById(R.id.recyclerview);
        choices.getChildAt(index).performClick();
    }

    @Test
    public void detailsShowTheGoodsAndTheSheetPricesTheChosenSpecForBuyNow() {
        BackendServer server = Store.loggedIn();
        // The customer-service URL lives in preferences, and the iv_kefu tap passes it to
        // WebActivity unchanged, as checked further down.
        SPUtil.put(BaseApplication.get(), "kefu", "https://kefu.example/chat");
        StoreGoodDetailsActivity activity = open("1");
        assertEquals("玫瑰保湿洗发露", text(activity, R.id.tv_name));
        assertEquals("￥89.00", text(activity, R.id.tv_price));
        assertEquals("运费：包邮", text(activity, R.id.tv_yunfei));
        assertEquals("购买可得9米币", text(activity, R.id.tv_jifen));
        assertEquals("宝贝评价(2)", text(activity, R.id.tv_pingjia));
        assertEquals(Arrays.asList("包装一般，效果还行。", "味道很好闻，洗完很顺。"),
                Store.texts(activity.findViewById(R.id.recyclerview_pj), R.id.tv_pingjia));

        Store.click(activity.findViewById(R.id.tv_buy));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("￥89.00", text(sheet, R.id.tv_price));
        assertEquals(Arrays.asList("颜色", "容量"), Store.texts(sheet.findViewById(R.id.recyclerview_jinhanliang), R.id.tv_shuxing));
        // Choice 1 of group 1 raises the price from 89 to 119. Adding choice 1 of group 0 gives
        // 125, and that combination has zero stock.
        pick(sheet, 1, 1);
        Host.waitFor(() -> text(sheet, R.id.tv_price).equals("￥119.00"));
        pick(sheet, 0, 1);
        Host.waitFor(() -> text(sheet, R.id.tv_price).equals("￥125.00"));
        assertEquals("库存量0件", text(sheet, R.id.tv_kuchuen));

        // After one minus tap the sheet refuses the quantity with a toast and starts nothing, even
        // with the spec chosen.
        Store.click(sheet.findViewById(R.id.iv_num_jian));
        Store.click(sheet.findViewById(R.id.tv_qingdan));
        assertEquals("请选择商品数量", Host.lastToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Two plus taps bring the quantity to the 2 asserted below. The order still goes through
        // for item 104 although its stock reads 0.
        Store.click(sheet.findViewById(R.id.iv_num_jia));
        Store.click(sheet.findViewById(R.id.iv_num_jia));
        Store.click(sheet.findViewById(R.id.tv_qingdan));
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // Type 2 marks buy-now; the seckill and group tests expect 5 and 6 for their own flows.
        assertEquals(2, order.getIntExtra("type", 0));
        assertEquals("1", order.getStringExtra("goods_id"));
        assertEquals("2", order.getStringExtra("goods_num"));
        assertEquals("104", order.getStringExtra("item_id"));

        // Adding to the cart without picking a spec stores item 101 for user 1.
        Store.click(activity.findViewById(R.id.tv_addCart));
        Store.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_qingdan));
        Host.waitFor(() -> "已加入购物车".equals(Host.lastToast()));
        assertEquals("101", Db.text(server.db.find("cart", "user_id", "1"), "item_id"));

        Store.click(activity.findViewById(R.id.iv_kefu));
        Intent kefu = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), kefu.getComponent().getClassName());
        assertEquals("https://kefu.example/chat", kefu.getStringExtra("url"));

        RecyclerView recommended = activity.findViewById(R.id.recyclerview);
        // The recommended list loads separately from the details, hence its own wait for six
        // goods.
        Host.waitFor(() -> recommended.getAdapter().getItemCount() == 6);
        assertEquals("丝绒哑光口红", Store.texts(recommended, R.id.tv_title).get(0));
        Store.click(recommended.getChildAt(0));
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreGoodDetailsActivity.class.getName(), other.getComponent().getClassName());
        // Tapping a recommended row reopens the same details screen with that goods id, here 3.
        assertEquals("3", other.getStringExtra("goods_id"));
    }

    @Test
    public void theSheetRefusesAQuantityTooLargeForIntAndPlusCountsOnFromTheTypedOne() {
        BackendServer server = Store.loggedIn();
        StoreGoodDetailsActivity activity = open("2");
        Store.click(activity.findViewById(R.id.tv_addCart));
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText num = sheet.findViewById(R.id.et_num);
        // too large for an int: a toast, and the sheet stays
        num.setText("3000000000");
        Store.click(sheet.findViewById(R.id.tv_qingdan));
        assertEquals("请选择商品数量", Host.lastToast());
        assertTrue(sheet.isShowing());
        // + counts on from what was typed, and that is what the cart gets
        num.setText("5");
        // Plus reads the typed 5 and sets 6, rather than counting from an older stored quantity.
        Store.click(sheet.findViewById(R.id.iv_num_jia));
        assertEquals("6", num.getText().toString());
        Store.click(sheet.findViewById(R.id.tv_qingdan));
        Host.waitFor(() -> "已加入购物车".equals(Host.lastToast()));
        assertEquals("6", Db.text(server.db.find("cart", "goods_id", "2"), "goods_num"));
    }

    @Test
    public void aCollectedGoodsShowsInTheCollectionsUntilDeletedThere() {
        // The collect tap stores one row for user 1, which the collections list then shows.
        // Deleting it there empties both the list and the table. The tapped screen's toggle comes
        // from a collected flag read when details load.
        BackendServer server = Store.loggedIn();
        StoreGoodDetailsActivity activity = open("2");
        Store.click(activity.findViewById(R.id.tv_collect));
        Host.waitFor(() -> "收藏成功".equals(Host.lastToast()));
        assertEquals(1, server.db.where("collections", "user_id", "1").size());

        TradingCenterActivity center = Robolectric.buildActivity(TradingCenterActivity.class).setup().get();
        Store.click(center.findViewById(R.id.rl_collet));
        CollectListActivity collections = Robolectric.buildActivity(CollectListActivity.class,
                shadowOf(center).getNextStartedActivity()).setup().get();
        RecyclerView list = collections.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("薄荷清爽护发素"), Store.texts(list, R.id.tv_name));

        // tv_toolbar_right switches the list into a selection mode. Confirming with nothing
        // selected only shows "请选择".
        Store.click(collections.findViewById(R.id.tv_toolbar_right));
        Store.click(collections.findViewById(R.id.tv_jiesuan));
        assertEquals("请选择", Host.lastToast());
        // Select-all followed by tv_jiesuan deletes on the server, and the list reloads to zero
        // rows.
        Store.click(collections.findViewById(R.id.cb_allSelect));
        Store.click(collections.findViewById(R.id.tv_jiesuan));
        Host.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(server.db.where("collections", "user_id", "1").isEmpty());

        // the details screen reads the flag of this user: a tap collects, on the next opening a tap removes
        Store.click(open("2").findViewById(R.id.tv_collect));
        Host.waitFor(() -> server.db.where("collections", "user_id", "1").size() == 1);
        // A fresh details screen reads the flag as collected, so the same tap now removes the row.
        Store.click(open("2").findViewById(R.id.tv_collect));
        Host.waitFor(() -> "已取消收藏".equals(Host.lastToast()));
        assertTrue(server.db.where("collections", "user_id", "1").isEmpty());
    }

    @Test
    public void withoutLoginCollectAndBuyOpenTheLogin() {
        // With an empty token and is_login false, both taps start LoginActivity and no collection
        // row is written.
        BackendServer server = Store.loggedOut();
        StoreGoodDetailsActivity activity = open("2");
        Store.click(activity.findViewById(R.id.tv_collect));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Store.click(activity.findViewById(R.id.tv_addCart));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.db.table("collections").isEmpty());
    }
}
