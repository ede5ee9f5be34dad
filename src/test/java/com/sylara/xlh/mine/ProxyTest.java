/*
 * Follows an agent's grant list through revoke, add and search, then checks the granted user's
 * view of the grant. Each change goes through the same input dialog (et_input confirmed with
 * tv_sure). After each change the test reads user 1's row in the backend to confirm that
 * is_has_grant moved along with the list.
 */
package com.sylara.xlh.mine;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.GrantActivity;
import com.sylara.xlh.business.activitys.MyProxyListActivity;
import com.sylara.xlh.business.activitys.ProxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * User 2 is an agent with 5 grants, one of them given to user 1 (13800000001).
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyTest extends MineScreens {

    @Test
    public void revokingAndAddingAGrantChangeTheAgentsList() {
        login("2");
        ProxyActivity proxy = open(ProxyActivity.class, null);
        // The screen is ready once tv_proxynum shows 4; the other header values are read after
        // that.
        Host.waitFor(() -> "4".equals(text(proxy, R.id.tv_proxynum)));
        assertEquals("阿梅", text(proxy, R.id.tv_name));
        assertEquals("5", text(proxy, R.id.tv_mannum));
        assertTrue(((CheckBox) proxy.findViewById(R.id.cb_proxy)).isChecked());
        assertEquals("王老师", text(rows(proxy, R.id.recyclerview_rot, 2).get(0), R.id.tv_keyword));
        click(proxy, R.id.tv_toolbar_right);

        // The started intent is passed to open, so the list screen gets the extras the agent
        // screen set.
        MyProxyListActivity a = open(MyProxyListActivity.class, started(proxy, MyProxyListActivity.class));
        List<View> rows = rows(a, R.id.recyclerview, 1);
        assertEquals("手机:13800000001", text(rows.get(0), R.id.tv_mobile));
        click(rows.get(0).findViewById(R.id.tv_delete));
        // The delete dialog holds an input but is confirmed unchanged.
        click(dialogWith(R.id.et_input).findViewById(R.id.tv_sure));
        rows(a, R.id.recyclerview, 0);
        assertEquals("删除成功", Host.lastToast());
        // Revoking the grant clears user 1's is_has_grant flag in the backend.
        assertEquals("0", Db.text(server.db.find("users", "user_id", "1"), "is_has_grant"));

        click(a, R.id.tv_toolbar_right);
        Dialog add = dialogWith(R.id.et_input);
        click(add.findViewById(R.id.tv_sure));
        // An empty input is refused with a toast that the test reads without waiting.
        assertEquals("内容不能为空", Host.lastToast());
        ((EditText) add.findViewById(R.id.et_input)).setText("13900000009");
        click(add.findViewById(R.id.tv_sure));
        // The backend refuses a number with no user, so this toast only comes after a round trip.
        Host.waitFor(() -> "该手机号还没有注册".equals(Host.lastToast()));

        click(a, R.id.tv_toolbar_right);
        add = dialogWith(R.id.et_input);
        ((EditText) add.findViewById(R.id.et_input)).setText("13800000001");
        click(add.findViewById(R.id.tv_sure));
        rows = rows(a, R.id.recyclerview, 1);
        assertEquals("添加成功", Host.lastToast());
        assertEquals("昵称:小林", text(rows.get(0), R.id.tv_name));
        // Granting user 1 again sets the flag back to "1", and the row shows user 1's nickname.
        assertEquals("1", Db.text(server.db.find("users", "user_id", "1"), "is_has_grant"));

        click(a, R.id.iv_toolbar_rightiv);
        Dialog search = dialogWith(R.id.et_input);
        ((EditText) search.findViewById(R.id.et_input)).setText("阿");
        click(search.findViewById(R.id.tv_sure));
        // Searching for 阿 matches no grant, which leaves the list empty.
        rows(a, R.id.recyclerview, 0);
    }

    @Test
    public void theGrantedUserSeesTheGrant() {
        login("1");
        GrantActivity a = open(GrantActivity.class, null);
        // User 1 sees the grant from the other side: their own phone, the end date and the checked
        // permission.
        Host.waitFor(() -> "13800000001".equals(text(a, R.id.tv_phone)));
        assertEquals("2028-12-31", text(a, R.id.tv_end_time));
        assertTrue(((CheckBox) a.findViewById(R.id.cb_proxy)).isChecked());
        rows(a, R.id.recyclerview_rot, 2);
    }
}
