/*
 * Walks appointments through history. It covers paying a settlement made by the QR endpoint and
 * listing finished and cancelled appointments on pages 0 and 1 of HistoryRecordActivity. It also
 * covers booking details, evaluating the store once, deleting a cancelled entry and an evaluation
 * the server refuses. Tests seed and read backend rows through the Appointments fixture. They wait
 * on screen text or row fields with Host.waitFor.
 */
package com.sylara.xlh.appointment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.BookingDetailsActivity;
import com.sylara.xlh.business.activitys.EvaluationStoreActivity;
import com.sylara.xlh.business.activitys.FeedbackRecordActivity;
import com.sylara.xlh.business.activitys.HistoryRecordActivity;
import com.sylara.xlh.business.activitys.RobBillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import backend.AppointmentApi;
import backend.Db;

import static com.sylara.xlh.appointment.Appointments.click;
import static com.sylara.xlh.appointment.Appointments.pageList;
import static com.sylara.xlh.appointment.Appointments.row;
import static com.sylara.xlh.appointment.Appointments.text;
import static com.sylara.xlh.appointment.Appointments.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * History, booking details, evaluating the store and deleting from history (job 4).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Status "2" plus a customer payment makes the appointment "已完成" on page 0. Details show a
     * payment time. After one evaluation, the evaluate button is hidden when history is reopened.
     */
    @Test
    public void aPaidAppointmentIsListedAsFinishedAndCanBeEvaluatedOnce() throws Exception {
        Appointments f = new Appointments();
        JsonObject a = f.appointment("2", "付款后的预约");
        // The payment screen's QR image opens a settlement; the customer scans it and pays.
        HttpURLConnection qr = (HttpURLConnection) new URL(f.server.url()
                + "api/appoint/paying_code?device=2&wa_ids=" + Db.text(a, "id")).openConnection();
        // getContentType makes the connection send the request, so this both hits the QR endpoint
        // and checks that it answers with a PNG. The request creates the user's settlements row
        // read next.
        assertEquals("image/png", qr.getContentType());
        // The first settlement of the user is the one the QR request created; customerPaid settles
        // it and reports success.
        String sa = Db.text(f.db.where("settlements", "user_id", f.id()).get(0), "sa_id");
        assertTrue(AppointmentApi.customerPaid(f.db, sa));

        HistoryRecordActivity history = Robolectric.buildActivity(HistoryRecordActivity.class).setup().get();
        RecyclerView finished = pageList(history, 0);
        Host.waitFor(() -> texts(finished, R.id.tv_beizhu).contains("付款后的预约"));
        View item = row(finished, R.id.tv_beizhu, "付款后的预约");
        assertEquals("已完成", text(item, R.id.tv_waitStart));
        // The time text joins start and end as "start~end", each as date and hour:minute.
        assertEquals("2026-12-30 10:00~2026-12-30 12:00", text(item, R.id.tv_time));

        // tv_take on a finished row opens booking details, and tv_startAppointment opens the
        // evaluation form.
        click(item, R.id.tv_take);
        Intent details = shadowOf(history).getNextStartedActivity();
        BookingDetailsActivity booking = Robolectric.buildActivity(BookingDetailsActivity.class, details).setup().get();
        assertFalse(text(booking.getWindow().getDecorView(), R.id.tv_fukuang_time).isEmpty());

        click(item, R.id.tv_startAppointment);
        Intent evaluate = shadowOf(history).getNextStartedActivity();
        assertEquals(EvaluationStoreActivity.class.getName(), evaluate.getComponent().getClassName());
        EvaluationStoreActivity form = Robolectric.buildActivity(EvaluationStoreActivity.class, evaluate).setup().get();
        click(form, R.id.tv_submit);
        // Validation runs in order: empty content is refused first, then a missing rating, each
        // with its own toast.
        assertEquals("请输入评价", Host.lastToast());
        ((EditText) form.findViewById(R.id.et_content)).setText("工位整洁");
        click(form, R.id.tv_submit);
        assertEquals("请选择评分", Host.lastToast());
        ((RatingBar) form.findViewById(R.id.ratingBar)).setRating(4);
        click(form, R.id.tv_submit);
        // A valid submit sets comment_store to "1" on the appointment and moves on to
        // FeedbackRecordActivity. Both are waited for together.
        Host.waitFor(() -> "1".equals(Db.text(a, "comment_store")) && shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(FeedbackRecordActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        FeedbackRecordActivity record = Robolectric.buildActivity(FeedbackRecordActivity.class).setup().get();
        RecyclerView mine = record.findViewById(R.id.recyclerview);
        Host.waitFor(() -> texts(mine, R.id.tv_pingjia).contains("工位整洁"));
        HistoryRecordActivity again = Robolectric.buildActivity(HistoryRecordActivity.class).setup().get();
        RecyclerView list = pageList(again, 0);
        Host.waitFor(() -> texts(list, R.id.tv_beizhu).contains("付款后的预约"));
        // With comment_store set, the finished row no longer offers evaluation, so a store can be
        // evaluated once per appointment.
        assertEquals(View.GONE, row(list, R.id.tv_beizhu, "付款后的预约").findViewById(R.id.tv_startAppointment).getVisibility());
    }

    /**
     * Status "4" lists the appointment on the cancelled page only. It shows cancel_type as its
     * status and offers "删除", which sets history_deleted and drops the row.
     */
    @Test
    public void aCancelledAppointmentShowsWhyAndCanBeDeleted() {
        Appointments f = new Appointments();
        JsonObject a = f.appointment("4", "取消的预约");
        a.addProperty("cancel_type", "店取消");
        HistoryRecordActivity history = Robolectric.buildActivity(HistoryRecordActivity.class).setup().get();
        RecyclerView cancelled = pageList(history, 1);
        Host.waitFor(() -> texts(cancelled, R.id.tv_beizhu).contains("取消的预约"));
        // Page 0 must not list it: cancelled and finished appointments are split between the two
        // pages.
        assertFalse(texts(pageList(history, 0), R.id.tv_beizhu).contains("取消的预约"));
        View item = row(cancelled, R.id.tv_beizhu, "取消的预约");
        assertEquals("店取消", text(item, R.id.tv_waitStart));
        assertEquals("删除", text(item, R.id.tv_startAppointment));
        click(item, R.id.tv_startAppointment);
        Host.waitFor(() -> "1".equals(Db.text(a, "history_deleted")));
        Host.waitFor(() -> !texts(cancelled, R.id.tv_beizhu).contains("取消的预约"));
    }

    /**
     * A grab-bill row opens the same evaluation form, but a valid submit is answered with
     * "没有可评价的预约" by the server.
     */
    @Test
    public void aGrabBillRowOpensAnEvaluationTheServerRefusesWithoutAnAppointment() {
        new Appointments();
        RobBillActivity bills = Robolectric.buildActivity(RobBillActivity.class).setup().get();
        RecyclerView list = bills.findViewById(R.id.recyclerview);
        click(Appointments.rows(list).get(0));
        Intent next = shadowOf(bills).getNextStartedActivity();
        EvaluationStoreActivity form = Robolectric.buildActivity(EvaluationStoreActivity.class, next).setup().get();
        ((EditText) form.findViewById(R.id.et_content)).setText("抢单评价");
        ((RatingBar) form.findViewById(R.id.ratingBar)).setRating(5);
        click(form, R.id.tv_submit);
        Host.waitFor(() -> "没有可评价的预约".equals(Host.lastToast()));
    }
}
