/*
 * Robolectric tests for reporting a work as user 1, first choosing a report type and then writing
 * and sending the report text. The successful path checks the messages shown, that both screens
 * close, and the fields of the stored works_complain row. The refused path sends a report for an
 * unknown work and checks that the screen stays open and nothing is stored.
 */
package com.sylara.xlh.works;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.share.ReportActivity;
import com.sylara.xlh.business.activitys.share.ReportTypeActivity;
import com.sylara.xlh.core.app.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @After
    public void settle() {
        Works.settle();
    }

    @Test
    public void aSentReportIsStoredAndClosesTheReportTypeScreen() {
        BackendServer server = Works.loggedIn("1");
        // These extras travel on from the type screen to the report screen and end up in the
        // stored row.
        Intent intent = new Intent(BaseApplication.get(), ReportTypeActivity.class)
                .putExtra("video_id", "1").putExtra("complain_type", "1");
        ReportTypeActivity types = Robolectric.buildActivity(ReportTypeActivity.class, intent).setup().get();
        RecyclerView list = types.findViewById(R.id.recyclerview);
        // Four report types load; row 1 is chosen, which is shown as 侵权抄袭 and stored as c_id "2".
        Host.waitFor(() -> list.getAdapter().getItemCount() == 4);
        Works.row(list, 1).performClick();
        Intent next = shadowOf(types).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());

        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, next).setup().get();
        assertEquals("侵权抄袭", ((TextView) report.findViewById(R.id.tv_report_type)).getText().toString());
        report.findViewById(R.id.tv_submit).performClick();
        // Empty content is refused right on the click; settling afterwards re-enables the submit
        // button for the next tap.
        assertEquals("请填写举报内容", Host.lastToast());
        Works.settle();

        ((EditText) report.findViewById(R.id.et_content)).setText("盗用了我的照片");
        // The counter shows the typed length over a limit of 200: 盗用了我的照片 is 7 characters, giving
        // "7/200".
        assertEquals("7/200", ((TextView) report.findViewById(R.id.tv_leng)).getText().toString());
        report.findViewById(R.id.tv_submit).performClick();
        Host.waitFor(report::isFinishing);
        assertEquals("举报成功，我们会尽快处理", Host.lastToast());
        // A successful send also finishes the report-type screen that opened this one.
        assertTrue(types.isFinishing());
        assertEquals(1, server.db.table("works_complain").size());
        JsonObject stored = server.db.table("works_complain").get(0);
        // c_id comes from the chosen type, from_id from the video_id extra "1", and user_id from
        // the logged-in user.
        assertEquals("2", stored.get("c_id").getAsString());
        assertEquals("1", stored.get("from_id").getAsString());
        assertEquals("1", stored.get("complain_type").getAsString());
        assertEquals("盗用了我的照片", stored.get("remark").getAsString());
        assertEquals("1", stored.get("user_id").getAsString());
    }

    @Test
    public void aReportOfAWorkThatIsGoneIsRefusedAndTheScreenStays() {
        BackendServer server = Works.loggedIn("1");
        // The report screen is opened directly with video_id "404", which the server answers with
        // 举报对象不存在.
        Intent intent = new Intent(BaseApplication.get(), ReportActivity.class).putExtra("id", "1")
                .putExtra("title", "色情低俗").putExtra("video_id", "404").putExtra("complain_type", "1");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        ((EditText) report.findViewById(R.id.et_content)).setText("不当内容");
        report.findViewById(R.id.tv_submit).performClick();
        Host.waitFor(() -> "举报对象不存在".equals(Host.lastToast()));
        assertFalse(report.isFinishing());
        assertTrue(server.db.table("works_complain").isEmpty());
    }
}
