/*
 * Drives the union screens under Robolectric as user 1, checking both what the screens show and
 * what the fake server's tables hold afterwards. The first test posts an opinion on a message,
 * reads it back with the seeded reply in the detail screen, and checks that the unread badge is
 * cleared. The second test switches the user's union through a wheel dialog. Screens are opened,
 * clicked and read through helpers inherited from MineScreens, and server.db is the backend the
 * app talks to.
 */
package com.sylara.xlh.mine;

import android.content.Intent;
import android.view.View;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.EditOpinionActivity;
import com.sylara.xlh.business.activitys.UnionActivity;
import com.sylara.xlh.business.activitys.UnionDetialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Db;

import static org.junit.Assert.assertEquals;

/**
 * User 1 is in union GH001, whose message 1 carries an opinion of theirs with one unread reply.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionTest extends MineScreens {

    @Test
    public void anOpinionOnAUnionMessageIsStoredAndShownWithItsReplies() {
        login("1");
        UnionActivity a = open(UnionActivity.class, null);
        // Two rows load; the message under test sits at index 1, and its count of 1 is the one
        // unread reply.
        List<View> rows = rows(a, R.id.recyclerview, 2);
        assertEquals("美发行业工会", text(a, R.id.tv_mylabour_name));
        View first = rows.get(1);
        assertEquals("年度技能大赛报名", text(first, R.id.tv_title));
        assertEquals("1", text(first, R.id.tv_count));

        click(first.findViewById(R.id.tv_opinion));
        EditOpinionActivity opinion = open(EditOpinionActivity.class, started(a, EditOpinionActivity.class));
        type(opinion, R.id.et_content, "建议比赛在周一举行");
        click(opinion, R.id.tv_toolbar_right);
        Host.waitFor(opinion::isFinishing);
        assertEquals("提交成功", Host.lastToast());
        // The new opinion is stored at index 1 of union_ideas, after the entry already there.
        assertEquals("建议比赛在周一举行", Db.text(server.db.table("union_ideas").get(1), "content"));

        click(first.findViewById(R.id.ll_content));
        Intent open = started(a, UnionDetialActivity.class);
        UnionDetialActivity detail = open(UnionDetialActivity.class, open);
        assertEquals("年度技能大赛报名", text(detail, R.id.tv_title));
        List<View> ideas = rows(detail, R.id.recyclerview, 2);
        assertEquals("建议比赛在周一举行", text(ideas.get(0), R.id.tv_content));
        // The fresh opinion has no reply, so its reply line is hidden; the opinion below it shows
        // the union's answer.
        assertEquals(View.GONE, ideas.get(0).findViewById(R.id.tv_content2).getVisibility());
        assertEquals("工会回复：已采纳，比赛将增加烫染项目。", text(ideas.get(1), R.id.tv_content2));

        // read: the badge is gone when the list comes back
        UnionActivity again = open(UnionActivity.class, null);
        // The badge is INVISIBLE rather than GONE, so it keeps its space in the row once opening
        // the detail has marked the reply read.
        assertEquals(View.INVISIBLE, rows(again, R.id.recyclerview, 2).get(1).findViewById(R.id.tv_count).getVisibility());
    }

    @Test
    public void changingTheUnionShowsItsMessages() {
        login("1");
        UnionActivity a = open(UnionActivity.class, null);
        rows(a, R.id.recyclerview, 2);
        click(a, R.id.tv_changes);
        // Turning the wheel to index 1 and confirming picks the second union. The server then
        // stores GH002 as the user's numberid, and the list reloads with that union's single
        // message.
        turn(dialogWith(R.id.loopView).findViewById(R.id.loopView), 1);
        click(dialogWith(R.id.loopView).findViewById(R.id.tvConfirm));
        Host.waitFor(() -> "美容行业工会".equals(text(a, R.id.tv_mylabour_name)));
        assertEquals("美容培训课程", text(rows(a, R.id.recyclerview, 1).get(0), R.id.tv_title));
        assertEquals("GH002", Db.text(server.db.find("union_members", "user_id", "1"), "numberid"));
    }
}
