/*
 * Covers the points, credit score and reward screens for user 1. Points are read from the
 * backend's user row, so setting pay_points before the screen opens fixes the shown balance. A
 * popup then filters the points list by type. The credit score screen maps its sum to a level and
 * hint texts, and the rewards screen must end its pull-to-refresh state even when the reload
 * fails.
 */
package com.sylara.xlh.mine;

import android.view.View;
import android.widget.PopupWindow;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.CreditScoreActivity;
import com.sylara.xlh.business.activitys.IntegralActivity;
import com.sylara.xlh.business.activitys.RewardActivity;
import com.sylara.xlh.business.activitys.WebActivity;
import com.sylara.xlh.core.app.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.Resp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointsTest extends MineScreens {

    @Test
    public void pointsFilterByType() {
        login("1");
        server.db.find("users", "user_id", "1").addProperty("pay_points", "35");
        IntegralActivity a = open(IntegralActivity.class, null);
        // Without a filter, the list holds three point records.
        rows(a, R.id.recyclerview, 3);
        assertEquals("35", text(a, R.id.tv_num));

        click(a, R.id.tv_all);
        PopupWindow popup = shadowOf(BaseApplication.get()).getLatestPopupWindow();
        // tv_pingfen leaves one record, the -120 deduction, and relabels the filter button 使用.
        click(popup.getContentView().findViewById(R.id.tv_pingfen));
        List<View> rows = rows(a, R.id.recyclerview, 1);
        assertEquals("使用", text(a, R.id.tv_all));
        assertEquals("购买会员抵扣", text(rows.get(0), R.id.tv_title));
        assertEquals("-120", text(rows.get(0), R.id.tv_num));

        click(a, R.id.tv_all);
        popup = shadowOf(BaseApplication.get()).getLatestPopupWindow();
        // tv_juli leaves two records, the first of them +20.
        click(popup.getContentView().findViewById(R.id.tv_juli));
        rows = rows(a, R.id.recyclerview, 2);
        assertEquals("+20", text(rows.get(0), R.id.tv_num));
    }

    @Test
    public void creditScoreShowsLevelScoreAndWhatEachLevelMeans() {
        login("1");
        CreditScoreActivity a = open(CreditScoreActivity.class, null);
        // the header plus three records; 85 + 5 - 2 + 5
        List<View> rows = rows(a, R.id.recyclerview, 4);
        assertEquals("信用A级", text(a, R.id.tv_level));
        // 93 is at least 90, so the level is A.
        assertEquals("93", text(a, R.id.tv_score));
        assertEquals("信用分≥90", text(a, R.id.tv_a_hint));
        assertEquals("70<信用分<90", text(a, R.id.tv_b_hint));
        assertEquals("优先派单，提现优先审核", text(a, R.id.tv_xy_a));
        assertEquals("正常派单", text(a, R.id.tv_xy_b));
        // rows.get(0) is the header, so index 2 is the second record.
        assertEquals("-2", text(rows.get(2), R.id.tv_num));
        click(a, R.id.tv_guizhe);
        assertEquals(3, started(a, WebActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void rewardsShowTotalsAndAFailedReloadStopsTheSpinner() {
        login("1");
        RewardActivity a = open(RewardActivity.class, null);
        rows(a, R.id.recyclerview, 3);
        Host.waitFor(() -> "总奖励：80.00元".equals(text(a, R.id.tv_num)));
        assertEquals("总惩罚：20.00元", text(a, R.id.tv_num2));

        // The list endpoint is swapped for a failure only after the first load, so the pull reload
        // is the call that fails.
        server.on("/api/rewardpus/get_rewardpus_list", req -> Resp.fail("奖惩记录暂不可用"));
        View refresh = a.findViewById(R.id.smartRefreshLayout);
        pull(refresh);
        Host.waitFor(() -> "奖惩记录暂不可用".equals(Host.lastToast()));
        // The refresh layout's own refreshing field must be false again; otherwise the spinner
        // would keep turning after the error.
        assertFalse(ReflectionHelpers.<Boolean>getField(refresh, "refreshing"));
    }
}
