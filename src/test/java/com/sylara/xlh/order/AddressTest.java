/*
 * Covers the delivery address of an order: adding one from the confirm-order screen, and choosing
 * which saved address is the default. Each test builds an OrderFixture, which seeds the fake
 * server, reached as f.db, for a user and opens screens, and close runs OrderFixture.closeAll
 * after each test. The first test walks confirm order → address list → add address and back. It
 * checks the stored row, the list's tick, and that the confirm screen picks up the new address.
 * The second test ticks another address and checks that the server moves the default.
 */
package com.sylara.xlh.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.store.AddAddressActivity;
import com.sylara.xlh.business.activitys.store.AddressActivity;
import com.sylara.xlh.business.activitys.store.ConfirmOrderActivity;
import com.sylara.xlh.core.util.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import backend.Db;

import static com.sylara.xlh.order.OrderFixture.row;
import static com.sylara.xlh.order.OrderFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address of an order (job 2): added from the confirm-order screen, and the default chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @After
    public void close() {
        OrderFixture.closeAll();
    }

    @Test
    public void anAddressAddedFromTheConfirmOrderScreenBecomesTheOrdersAddress() {
        // The argument is the user's starting points, as the checkout tests show; none are needed
        // here.
        OrderFixture f = new OrderFixture(0);
        f.addCartLine("6", "", 1, "1");
        // With the cached region tree cleared, the assertNotNull after the picker shows that the
        // add screen stores it again.
        SPUtil.putObject("address", null);
        // Type 1 is also what the cart passes when checking out.
        ConfirmOrderActivity confirm = OrderFixture.open(ConfirmOrderActivity.class, new Intent().putExtra("type", 1));
        RecyclerView rows = confirm.findViewById(R.id.recyclerview);
        Host.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View head = row(confirm, rows, 0);
        // With no address yet, the head row's name field shows the prompt to choose one.
        assertEquals("选择收货地址", text(head, R.id.tv_shopName));

        head.findViewById(R.id.constrantLayout).performClick();
        Intent toList = shadowOf(confirm).getNextStartedActivity();
        AddressActivity list = OrderFixture.open(AddressActivity.class, toList);
        RecyclerView addresses = list.findViewById(R.id.recyclerview);
        Host.waitFor(() -> true);
        list.findViewById(R.id.tv_toolbar_right).performClick();
        AddAddressActivity add = OrderFixture.open(AddAddressActivity.class, shadowOf(list).getNextStartedActivity());

        ((EditText) add.findViewById(R.id.et_name)).setText("王五");
        ((EditText) add.findViewById(R.id.et_phoneNum)).setText("1390000");
        add.findViewById(R.id.tv_toolbar_right).performClick();
        // Seven digits are refused with a toast before the region is chosen.
        assertEquals("请输入正确的手机号码", Host.lastToast());
        OrderFixture.settle();
        ((EditText) add.findViewById(R.id.et_phoneNum)).setText("13900001111");
        add.findViewById(R.id.ll_address).performClick();
        // The region picker dialog appears asynchronously, so the test waits until a dialog
        // holding tvConfirm exists.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tvConfirm).performClick();
        // Confirming without scrolling takes the opening entries, and the label joins them with
        // spaces.
        assertEquals("上海市 上海市 黄浦区", text(add.findViewById(android.R.id.content), R.id.tv_address));
        assertNotNull(SPUtil.getObject("address"));
        ((EditText) add.findViewById(R.id.et_details)).setText("人民大道 8 号");
        add.findViewById(R.id.tv_toolbar_right).performClick();
        Host.waitFor(() -> add.isFinishing());

        List<JsonObject> mine = f.db.where("addresses", "user_id", f.id());
        assertEquals(1, mine.size());
        // The stored row carries the district of the confirmed region and is marked as the
        // default.
        assertEquals("310101", Db.text(mine.get(0), "district"));
        assertEquals("1", Db.text(mine.get(0), "is_default"));
        Host.waitFor(() -> addresses.getAdapter().getItemCount() == 1);
        // The list reloads after the add screen closes and ticks the new default.
        assertTrue(row(list, addresses, 0).findViewById(R.id.tv_check).isSelected());

        // Moving the main looper clock on by a second lets delayed work run before the confirm
        // screen is checked for the new address.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.waitFor(() -> "王五".equals(text(row(confirm, rows, 0), R.id.tv_shopName)));
        // Here the region parts and the detail are joined without spaces, unlike the picker's
        // label.
        assertEquals("上海市上海市黄浦区人民大道 8 号", text(row(confirm, rows, 0), R.id.tv_address));
    }

    @Test
    public void tickingAnotherAddressMakesItTheOnlyDefault() {
        OrderFixture f = new OrderFixture(0);
        // addAddress returns the stored rows themselves. The edits below change what the server
        // holds, and the later checks read the server's changes through these same objects.
        JsonObject first = f.addAddress();
        JsonObject second = f.addAddress();
        second.addProperty("is_default", "0");
        second.addProperty("consignee", "第二个");
        AddressActivity list = OrderFixture.open(AddressActivity.class, null);
        RecyclerView addresses = list.findViewById(R.id.recyclerview);
        Host.waitFor(() -> addresses.getAdapter().getItemCount() == 2);
        // Ticking row 1 moves the default on the server: second becomes 1 and first becomes 0.
        row(list, addresses, 1).findViewById(R.id.tv_check).performClick();
        Host.waitFor(() -> row(list, addresses, 1).findViewById(R.id.tv_check).isSelected());
        assertEquals("1", Db.text(second, "is_default"));
        assertEquals("0", Db.text(first, "is_default"));
        assertEquals("第二个", text(row(list, addresses, 1), R.id.tv_name));
    }
}
