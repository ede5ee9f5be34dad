/*
 * Robolectric tests for the signing application form. Each test first creates a logged-in user
 * through Appointments with sign_status "0". The first test fills the form step by step and
 * submits it several times. Each submit reports one missing requirement until everything is
 * present. It then checks the row the server stored, the user's new sign_status and the toast from
 * the home screen's middle tab. photo() stands in for the image picker by calling onSelected and
 * waiting for the upload toast. The second test opens the birthday date dialog on a February date
 * and counts the day wheel's entries.
 */
package com.sylara.xlh.appointment;

import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.ApplyActivity;
import com.sylara.xlh.business.activitys.HomeActivity;
import com.sylara.xlh.business.dialogs.DatePickerDialog;
import com.sylara.xlh.component.ipicker.IPickerActivity;
import com.sylara.xlh.component.view.BottomNavigationViewEx;
import com.sylara.xlh.component.view.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

import backend.Db;

import static com.sylara.xlh.appointment.Appointments.click;
import static com.sylara.xlh.appointment.Appointments.clickInDialog;
import static com.sylara.xlh.appointment.Appointments.dialogShows;
import static com.sylara.xlh.appointment.Appointments.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signing application (job 5): the form with its photos, pickers and checks, what the server
 * stores, and what the home screen's middle tab then does.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyTest {

    /**
     * Sets the text directly, without key events or focus changes.
     */
    private static void type(ApplyActivity apply, int id, String text) {
        ((EditText) apply.findViewById(id)).setText(text);
    }

    /**
     * Taps an image slot and hands the screen the picked photo, as the picker does.
     */
    private static void photo(ApplyActivity apply, int id, String path) {
        // The toast count is taken before the tap, so the wait below passes only on a new toast
        // and not on an earlier toast with the same text.
        int shown = ShadowToast.shownToastCount();
        click(apply, id);
        // The picker is only checked as started, never run; its result is delivered by calling
        // onSelected with a one-element list holding the path.
        assertEquals(IPickerActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        apply.onSelected(Collections.singletonList(path));
        // Both conditions are needed: a new toast must appear, and its text must be the upload
        // success message, before the next step runs.
        Host.waitFor(() -> ShadowToast.shownToastCount() > shown && "上传成功".equals(Host.lastToast()));
    }

    @Test
    public void theApplicationIsStoredAndTheMiddleTabThenSaysUnderReview() throws Exception {
        // Sign status "0" lets the final check see the server change it to "1" once the
        // application is stored.
        Appointments f = new Appointments("0");
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        // Submitting the empty form reports the work photo first.
        click(apply, R.id.tv_submit);
        assertEquals("请上传工作照", Host.lastToast());

        // The stub avatar is copied to a temporary file, and that file's path is handed back for
        // every image slot.
        File picked = File.createTempFile("photo", ".png");
        Files.write(picked.toPath(), Files.readAllBytes(Paths.get("stubs/data/uploads/avatar.png")));
        photo(apply, R.id.ll_headImage, picked.getPath());
        photo(apply, R.id.iv_zhengmian, picked.getPath());
        photo(apply, R.id.iv_fangmian, picked.getPath());
        type(apply, R.id.et_name, "林小美");
        click(apply, R.id.ll_sex);
        clickInDialog("确定");
        assertEquals("男", text(apply.getWindow().getDecorView(), R.id.tv_sex));
        click(apply, R.id.ll_year);
        // The year dialog is confirmed with its starting date, which the final birthday check
        // expects to be today's date.
        clickInDialog("确定");
        type(apply, R.id.et_nian, "6");
        click(apply, R.id.ll_address);
        // Unlike the sex and year dialogs, the address dialog is waited for before it is
        // confirmed.
        Host.waitFor(() -> dialogShows("确定"));
        clickInDialog("确定");
        assertEquals("上海市 上海市 黄浦区", text(apply.getWindow().getDecorView(), R.id.tv_address));
        type(apply, R.id.et_cat_price, "50");
        type(apply, R.id.et_tangfa_price, "200");
        type(apply, R.id.et_lanfa_price, "180");
        type(apply, R.id.et_identity, "31010119900101123X");
        // Each submit reports only the first unmet requirement: here the hand-held ID photo, then
        // the unchecked agreement.
        click(apply, R.id.tv_submit);
        assertEquals("请上传手持身份证", Host.lastToast());
        photo(apply, R.id.iv_shouchi, picked.getPath());
        click(apply, R.id.tv_submit);
        assertEquals("请先同意服务协议", Host.lastToast());
        ((CheckBox) apply.findViewById(R.id.checkbox)).setChecked(true);
        click(apply, R.id.tv_submit);

        // Polls the user object given to db.insert until its sign_status reads "1".
        Host.waitFor(() -> "1".equals(Db.text(f.user, "sign_status")));
        List<JsonObject> stored = f.db.where("applications", "user_id", f.id());
        assertEquals(1, stored.size());
        JsonObject row = stored.get(0);
        // Sex "1" is what was stored for the "男" choice shown on the form.
        assertEquals("1", Db.text(row, "sex"));
        assertEquals("310101", Db.text(row, "district"));
        assertEquals("6", Db.text(row, "working_age"));
        assertTrue(Db.text(row, "workphoto").startsWith("/uploads/"));
        assertTrue(Db.text(row, "idcard_img_front").startsWith("/uploads/"));
        // The stored birthday is in seconds, so it is multiplied by 1000 for Date; only the
        // calendar day is compared with today.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Long.parseLong(Db.text(row, "birthday")) * 1000)));
        // A successful submit finishes the form screen.
        Host.waitFor(apply::isFinishing);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The count is taken before the tab switch, so only a toast raised by that switch
        // satisfies the wait.
        int shown = ShadowToast.shownToastCount();
        ((BottomNavigationViewEx) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_share);
        Host.waitFor(() -> ShadowToast.shownToastCount() > shown && "审核中".equals(Host.lastToast()));
    }

    @Test
    public void theBirthdayWheelOffersTheDaysOfTheChosenMonth() throws Exception {
        // A logged-in user is created only so the screen can start; the returned object is not
        // used.
        new Appointments("0");
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        // Dividing by 1000 gives seconds, the unit setCurrentDate is given here.
        long feb = new SimpleDateFormat("yyyy-MM-dd").parse("2023-02-10").getTime() / 1000;
        new DatePickerDialog(apply).setCurrentDate(feb).setMinimalDate(1920, 1, 1).show();
        LoopView days = ShadowDialog.getLatestDialog().findViewById(R.id.picker_day);
        // The wheel's entries are read from its private "items" field by reflection.
        List<String> items = ReflectionHelpers.getField(days, "items");
        // 2023 is not a leap year, so February has 28 days.
        assertEquals(28, items.size());
    }
}
