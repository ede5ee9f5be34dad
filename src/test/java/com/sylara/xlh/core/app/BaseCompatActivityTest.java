/*
 * Checks that an activity on the app's base class opens with its toolbar title, bound views and
 * first server answer. It points the app at a test server and stores user 1's token. It then opens
 * MsgActivity and waits for its two message rows.
 */
package com.sylara.xlh.core.app;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.MsgActivity;
import com.sylara.xlh.core.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseCompatActivityTest {

    @Test
    public void screenOpensWithTitleBoundViewsAndItsFirstAnswer() {
        assertTrue(BaseApplication.get() instanceof BaseApplication);
        BackendServer server = Host.pointAtServer();
        // The token from db.login is stored in preferences so the message request is made as user
        // 1.
        SPUtil.put(BaseApplication.get(), "token", server.db.login(server.db.find("users", "user_id", "1")));

        MsgActivity activity = Robolectric.buildActivity(MsgActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("消息", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // The RecyclerView has no child rows until it is measured and laid out, so getChildAt(0)
        // would be null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView first = list.getChildAt(0).findViewById(R.id.tv_titleType);
        assertEquals("订单消息", first.getText().toString());
    }
}
