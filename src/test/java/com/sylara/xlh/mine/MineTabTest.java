/*
 * Checks the home screen's mine tab for a user who holds a grant and for an agent. Which of the
 * two proxy rows is visible depends on the logged-in user, and each visible entry row starts its
 * own screen. The tab is selected through the bottom navigation, and the test waits for the
 * backend's user data before it reads anything.
 */
package com.sylara.xlh.mine;

import android.content.Intent;
import android.view.View;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.CommissionActivity;
import com.sylara.xlh.business.activitys.CreditScoreActivity;
import com.sylara.xlh.business.activitys.GrantActivity;
import com.sylara.xlh.business.activitys.HomeActivity;
import com.sylara.xlh.business.activitys.IntegralActivity;
import com.sylara.xlh.business.activitys.ProxyActivity;
import com.sylara.xlh.business.activitys.RewardActivity;
import com.sylara.xlh.business.activitys.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends MineScreens {

    @Test
    public void theMineTabShowsTheStoredUserAndOpensItsEntries() {
        login("1");
        HomeActivity home = open(HomeActivity.class, null);
        click(home.findViewById(R.id.navigation).findViewById(R.id.navigation_mine));
        Host.waitFor(() -> "小林".equals(text(home, R.id.tv_nick)));
        // The nickname arrives after the first layout, so the screen is laid out again before the
        // rest is read.
        frame(home);
        assertEquals("400-800-1234", text(home, R.id.tv_phone));
        // user 1 holds a grant from an agent and is no agent
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_myproxy).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_proxy).getVisibility());

        int[] rows = {R.id.rl_yongji, R.id.rl_integral, R.id.rl_credit_score, R.id.rl_credit_reward, R.id.rl_myproxy};
        Class<?>[] screens = {CommissionActivity.class, IntegralActivity.class, CreditScoreActivity.class,
                RewardActivity.class, GrantActivity.class};
        // started consumes the intent it checks, so each click is matched against its own screen.
        for (int i = 0; i < rows.length; i++) {
            click(home, rows[i]);
            started(home, screens[i]);
        }
        click(home, R.id.iv_kefu);
        Intent kefu = started(home, WebActivity.class);
        assertEquals(5, kefu.getIntExtra("type", 0));
        assertTrue(kefu.getStringExtra("url").startsWith(server.url()));
    }

    @Test
    public void anAgentSeesTheAgentEntry() {
        login("2");
        HomeActivity home = open(HomeActivity.class, null);
        click(home.findViewById(R.id.navigation).findViewById(R.id.navigation_mine));
        // User 2 is an agent, so rl_proxy appears and rl_myproxy stays hidden, the reverse of user
        // 1.
        Host.waitFor(() -> home.findViewById(R.id.rl_proxy).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.rl_myproxy).getVisibility());
        click(home, R.id.rl_proxy);
        started(home, ProxyActivity.class);
    }
}
