/*
 * Robolectric tests of the evaluation and opinion screens against the test backend. The first test
 * seeds a user and signs them in by token, then checks the empty-records notice. It copies a
 * seeded appointment onto that user and submits a 4-star evaluation. Finally it opens the screen
 * the evaluation starts and checks the one record row. The second test checks that an empty
 * opinion is refused, that the characters-left count follows the text, and that a sent opinion is
 * stored with its message id and user.
 */
package com.sylara.xlh.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.EditOpinionActivity;
import com.sylara.xlh.business.activitys.EvaluationStoreActivity;
import com.sylara.xlh.business.activitys.FeedbackRecordActivity;
import com.sylara.xlh.business.entities.HistoryEntity;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends Screens {

    /**
     * Whether a text is on screen somewhere under view.
     */
    private static boolean shows(View view, String text) {
        // isShown needs this view and all its ancestors to be visible, so text inside a hidden
        // empty-state view does not count.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void anEvaluationIsStoredAndListedInTheRecords() {
        BackendServer server = Host.pointAtServer();
        JsonObject user = new JsonObject();
        user.addProperty("mobile", "13900000091");
        server.db.insert("users", "user_id", user);
        SPUtil.put(BaseApplication.get(), "token", server.db.login(user));
        SPUtil.put(BaseApplication.get(), "nick", "评价人");

        FeedbackRecordActivity none = open(FeedbackRecordActivity.class);
        Host.waitFor(() -> shows(none.getWindow().getDecorView(), "暂无评价记录"));

        // a finished appointment of this user, at the seeded shop 1
        JsonObject appointment = server.db.find("appointments", "id", "1").deepCopy();
        appointment.addProperty("user_id", Db.text(user, "user_id"));
        appointment.addProperty("comment_store", "0");
        server.db.insert("appointments", "id", appointment);
        String shop = Db.text(server.db.find("agents", "id", "1"), "name");
        // The bean carries only the fields this screen is given here: the appointment id, agent id
        // 1 and the seeded shop's name.
        HistoryEntity.AppointBean bean = new Gson().fromJson("{\"id\":\"" + Db.text(appointment, "id")
                + "\",\"agent_id\":\"1\",\"agent\":{\"name\":\"" + shop + "\"}}", HistoryEntity.AppointBean.class);
        EvaluationStoreActivity evaluate = open(EvaluationStoreActivity.class,
                new Intent(BaseApplication.get(), EvaluationStoreActivity.class).putExtra("data", bean));
        ((EditText) evaluate.findViewById(R.id.et_content)).setText("剪得很满意");
        ((RatingBar) evaluate.findViewById(R.id.ratingBar)).setRating(4);
        click(evaluate, R.id.tv_submit);
        Host.waitFor(evaluate::isFinishing);

        // The evaluation screen starts the records screen as it finishes; opening that intent
        // shows what the app would show next.
        Intent next = shadowOf(evaluate).getNextStartedActivity();
        FeedbackRecordActivity records = open(FeedbackRecordActivity.class, next);
        RecyclerView list = records.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying the list out by hand makes the RecyclerView create its first row;
        // without it getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("剪得很满意", text(row, R.id.tv_pingjia));
        // A rating of 4 is shown as the float with one decimal, "4.0分".
        assertEquals("4.0分", text(row, R.id.tv_fengshu));
        assertEquals(shop, text(row, R.id.tv_shopName));
        assertEquals("评价人", text(row, R.id.tv_name));
        // With one record, the empty-records notice must no longer be shown.
        assertFalse(shows(records.getWindow().getDecorView(), "暂无评价记录"));
    }

    @Test
    public void anOpinionOnAUnionMessageIsStored() {
        BackendServer server = Host.pointAtServer();
        SPUtil.put(BaseApplication.get(), "token", server.db.login(server.db.find("users", "user_id", "1")));
        int before = server.db.table("union_ideas").size();
        EditOpinionActivity opinion = open(EditOpinionActivity.class, new Intent(BaseApplication.get(), EditOpinionActivity.class)
                .putExtra("LID", "GH001").putExtra("MSG_ID", "2"));
        click(opinion, R.id.tv_toolbar_right);
        assertEquals("请输入内容", Host.lastToast());

        ((EditText) opinion.findViewById(R.id.et_content)).setText("体检能否延长到周末");
        // The 9-character opinion leaves 191 characters, so the counter starts from 200.
        assertEquals("191", ((TextView) opinion.findViewById(R.id.tv_num)).getText().toString());
        click(opinion, R.id.tv_toolbar_right);
        Host.waitFor(opinion::isFinishing);
        assertEquals(before + 1, server.db.table("union_ideas").size());
        // The stored row is found by msg_id 2, the MSG_ID extra, and must carry user 1, the user
        // whose token was set.
        JsonObject idea = server.db.where("union_ideas", "msg_id", "2").get(0);
        assertEquals("体检能否延长到周末", Db.text(idea, "content"));
        assertEquals("1", Db.text(idea, "user_id"));
    }
}
