/*
 * Opens HomeActivity through its launch lifecycle against a BackendServer whose db the tests edit
 * directly. It then checks tabs, fragment visibility, SPUtil preferences, started activities,
 * dialogs and toasts. setUp asks Host for a server for each test. Every activity built through
 * controller() is kept in opened so tearDown can end its lifecycle. frame, tab, click and the
 * prize helpers run the main looper 50 ms and lay out the window at 1080x1920 before reading
 * views, because pagers, banners and recycler rows have no children until laid out. Server answers
 * arrive asynchronously, so checks poll with Host.waitFor.
 */
package com.sylara.xlh.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.ApplyActivity;
import com.sylara.xlh.business.activitys.AppointmentActivity;
import com.sylara.xlh.business.activitys.AssistantActivity;
import com.sylara.xlh.business.activitys.CourseDetailsActivity;
import com.sylara.xlh.business.activitys.HomeActivity;
import com.sylara.xlh.business.activitys.ImageActivity;
import com.sylara.xlh.business.activitys.LectureActivity;
import com.sylara.xlh.business.activitys.LiveActivity;
import com.sylara.xlh.business.activitys.LiveDetailsActivity;
import com.sylara.xlh.business.activitys.LoginActivity;
import com.sylara.xlh.business.activitys.ScanActivity;
import com.sylara.xlh.business.activitys.UnionActivity;
import com.sylara.xlh.business.activitys.WebActivity;
import com.sylara.xlh.business.activitys.store.StoreGoodDetailsActivity;
import com.sylara.xlh.business.entities.DownloadMsg;
import com.sylara.xlh.business.fragments.NewStoreAllFragment;
import com.sylara.xlh.business.fragments.StoreOtherFragment;
import com.sylara.xlh.component.view.Banner;
import com.sylara.xlh.component.view.BottomNavigationViewEx;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.rxbus.RxBus;
import com.sylara.xlh.core.util.CacheUtil;
import com.sylara.xlh.core.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import backend.Resp;
import rx.Subscription;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home shell as the launcher opens it, against the stand-in backend: the home tab, the tabs,
 * the version check, session expiry, the logout extra, the home entries and the sign-in tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Set per test in setUp; tests edit server.db rows and routes while screens are open.
     */
    private BackendServer server;
    /**
     * Every controller created in the test, so tearDown can end all of them.
     */
    private final List<ActivityController<HomeActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = Host.pointAtServer();
    }

    @After
    public void tearDown() {
        // Pause, stop, destroy is the order Android ends a resumed activity in.
        for (ActivityController<HomeActivity> c : opened) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void openingShowsTheHomeTabFromTheServerAndLocationFeedsTheNextLoad() {
        // A GPS fix is granted and simulated before opening, but the first home load goes out
        // before it arrives.
        Location beijing = new Location(LocationManager.GPS_PROVIDER);
        beijing.setLatitude(39.91);
        beijing.setLongitude(116.41);
        beijing.setTime(System.currentTimeMillis());
        shadowOf(BaseApplication.get()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) BaseApplication.get().getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(beijing);

        HomeActivity a = open();
        TextView city = a.findViewById(R.id.tv_location);
        Banner banner = a.findViewById(R.id.banner);
        // the first load goes out before any fix: no coordinates, the server's first city
        Host.waitFor(() -> "上海市".equals(city.getText().toString()));
        // The banner has one page per home_banner row. The live icon shows by default, and the
        // assistant tab is shown and selected.
        assertEquals(server.db.table("home_banner").size(), banner.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_live).getVisibility());
        assertFalse(fragment(a, "assistant").isHidden());
        assertTrue(fragment(a, "store").isHidden());
        assertEquals(R.id.navigation_assistan, nav(a).getSelectedItemId());

        // The fix is saved as "lat"/"lng" strings. The next pull sends them, and the server
        // answers with the city for those coordinates.
        Host.waitFor(() -> "39.91".equals(SPUtil.get(a, "lat", "0")));
        assertEquals("116.41", SPUtil.get(a, "lng", "0"));
        pullToRefresh(a.findViewById(R.id.smartRefreshLayout));
        Host.waitFor(() -> "北京市".equals(city.getText().toString()));
    }

    @Test
    public void aFailedPullToRefreshStopsTheHeaderSoHomeCanBePulledAgain() {
        HomeActivity a = open();
        TextView city = a.findViewById(R.id.tv_location);
        Host.waitFor(() -> "上海市".equals(city.getText().toString()));
        // Overrides only the home route, so the refresh fails with the server's message shown as a
        // toast.
        server.on("api/index/mirui", req -> Resp.fail("首页暂不可用"));
        pullToRefresh(a.findViewById(R.id.smartRefreshLayout));
        Host.waitFor(() -> "首页暂不可用".equals(toast()));
        // the seed and its routes again, with another first city
        server.reset();
        server.db.table("cities").get(0).addProperty("city", "杭州市");
        // If the failed refresh had left the header refreshing, this second pull would not reload,
        // and the city would stay "上海市" instead of "杭州市".
        frame(a);
        pullToRefresh(a.findViewById(R.id.smartRefreshLayout));
        Host.waitFor(() -> "杭州市".equals(city.getText().toString()));
    }

    /**
     * The live switch fetched on open is saved as "lvbenable", read with default 1. Only a later
     * open reads it, hiding the live icon and its title.
     */
    @Test
    public void switchesFetchedOnOpenHideTheLiveEntryOnTheNextOpen() {
        server.db.find("switch_info", "type", "1").addProperty("lvbenable", 0);
        open();
        Host.waitFor(() -> (int) SPUtil.get(BaseApplication.get(), "lvbenable", 1) == 0);
        HomeActivity again = open();
        assertEquals(View.GONE, again.findViewById(R.id.iv_live).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.rl_live_title).getVisibility());
    }

    /**
     * With user 1 logged in, the sign tab lists one prize per signin_prize row. The mine tab shows
     * the profile and saves "sign". Neither tab starts another activity.
     */
    @Test
    public void loggedInTabsShowSignMineAndStore() {
        login("1");
        HomeActivity a = open();

        tab(a, R.id.navigation_lecture);
        Host.waitFor(() -> !fragment(a, "lecture").isHidden() && fragment(a, "assistant").isHidden());
        RecyclerView prizes = a.findViewById(R.id.rv_goods);
        Host.waitFor(() -> prizes.getAdapter().getItemCount() == server.db.table("signin_prize").size());
        assertEquals(R.id.navigation_lecture, nav(a).getSelectedItemId());

        tab(a, R.id.navigation_mine);
        TextView nick = a.findViewById(R.id.tv_nick);
        Host.waitFor(() -> "小林".equals(nick.getText().toString()));
        assertFalse(fragment(a, "mine").isHidden());
        assertTrue(fragment(a, "lecture").isHidden());
        assertEquals("400-800-1234", ((TextView) a.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("签约会员", SPUtil.get(a, "sign", ""));
        assertEquals(View.GONE, a.findViewById(R.id.rl_proxy).getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Logged out, the lecture, mine and share tabs each start LoginActivity and leave the
     * assistant tab showing. The store tab opens anyway, and its pager shows NewStoreAllFragment
     * on page 0 and StoreOtherFragment on page 1.
     */
    @Test
    public void loggedOutTabsAskForLoginButTheStoreOpensWithItsPages() {
        HomeActivity a = open();
        for (int tab : new int[]{R.id.navigation_lecture, R.id.navigation_mine, R.id.navigation_share}) {
            tab(a, tab);
            assertStarted(a, LoginActivity.class);
        }
        assertTrue(fragment(a, "lecture").isHidden());
        assertTrue(fragment(a, "mine").isHidden());
        assertFalse(fragment(a, "assistant").isHidden());

        tab(a, R.id.navigation_store);
        Host.waitFor(() -> !fragment(a, "store").isHidden() && fragment(a, "assistant").isHidden());
        ViewPager pages = a.findViewById(R.id.viewPager);
        Host.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 1);
        frame(a);
        Host.waitFor(() -> has(a, NewStoreAllFragment.class));
        pages.setCurrentItem(1, false);
        frame(a);
        Host.waitFor(() -> has(a, StoreOtherFragment.class));
    }

    /**
     * The share tab is routed by user 2's sign_status on each tap. The seeded status opens
     * ApplyActivity, "1" only toasts "审核中", and "3" opens AppointmentActivity. The nav selection
     * stays on the assistant tab every time.
     */
    @Test
    public void middleTabFollowsTheSignStatusAndIsNeverSelected() {
        JsonObject user = server.db.find("users", "user_id", "2");
        login("2");
        HomeActivity a = open();
        tab(a, R.id.navigation_share);
        assertStarted(a, ApplyActivity.class);
        user.addProperty("sign_status", "1");
        tab(a, R.id.navigation_share);
        Host.waitFor(() -> "审核中".equals(toast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        user.addProperty("sign_status", "3");
        tab(a, R.id.navigation_share);
        assertStarted(a, AppointmentActivity.class);
        assertEquals(R.id.navigation_assistan, nav(a).getSelectedItemId());
    }

    @Test
    public void versionCheckOffersOrForcesTheUpdateAndDownloadsIt() throws Exception {
        // Latest 1.0.2 with minimum 0.9 gives the optional dialog: cancelable, with a visible
        // cancel button.
        setVersion("1.0.2", "0.9");
        open();
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog normal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, normal.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertTrue(shadowOf(normal).isCancelable());
        normal.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Raising the minimum to 1.0.1 makes the dialog forced: not cancelable and without a
        // cancel button.
        setVersion("1.0.2", "1.0.1");
        HomeActivity a = open();
        // The latest dialog is the optional one until the new one shows, so the wait is for a
        // different dialog.
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != normal);
        AlertDialog force = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(force).isCancelable());
        assertEquals(View.GONE, force.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // Keeps only the last DownloadMsg posted during the download; unsubscribing in finally
        // stops later posts from reaching it.
        AtomicReference<DownloadMsg> progress = new AtomicReference<>();
        Subscription watch = RxBus.getDefault().toObservable(DownloadMsg.class).subscribe(progress::set);
        try {
            force.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // a frame attaches the progress dialog, so the progress it was posted is drawn
            // before the finished download dismisses it
            frame(a);
            Host.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        } finally {
            watch.unsubscribe();
        }
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The last message reports both content length and current length equal to the served
        // file's size, and the saved update.apk holds the same bytes.
        byte[] served = Files.readAllBytes(Paths.get("stubs/data/uploads/home_update.apk"));
        assertEquals(served.length, progress.get().getContentLen());
        assertEquals(served.length, progress.get().getCurrentLen());
        assertArrayEquals(served, Files.readAllBytes(new File(CacheUtil.getCacheDirectory(a, true), "update.apk").toPath()));
        // the progress dialog showed the download and is gone
        frame(a);
        Dialog shown = null;
        // Takes the last shown dialog that contains pbDownload, which is the download progress
        // dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            shown = d.findViewById(R.id.pbDownload) != null ? d : shown;
        }
        assertEquals(100, ((ProgressBar) shown.findViewById(R.id.pbDownload)).getProgress());
        assertFalse(shown.isShowing());
    }

    /**
     * An expired token with is_login true makes the first request come back as relogin. The dialog
     * shows the server message and the session is cleared, as in HttpSubscriberTest, before the
     * positive button opens login.
     */
    @Test
    public void expiredSessionShowsTheReloginDialogThatOpensLogin() {
        SPUtil.put(BaseApplication.get(), "token", "expired");
        SPUtil.put(BaseApplication.get(), "is_login", true);
        HomeActivity a = open();
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请重新登录", shadowOf(dialog).getMessage().toString());
        assertEquals(false, SPUtil.get(a, "is_login", true));
        assertEquals("", SPUtil.get(a, "token", "x"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertStarted(a, LoginActivity.class);
    }

    /**
     * The "logout" extra delivered to a running activity picks the tab. 1 shows assistant; 2 shows
     * mine and starts nothing; 3 shows assistant, keeps it selected and opens login.
     */
    @Test
    public void logoutExtraSelectsTheTabAndThreeOpensLogin() {
        login("1");
        ActivityController<HomeActivity> c = controller();
        HomeActivity a = c.get();
        tab(a, R.id.navigation_mine);
        Host.waitFor(() -> !fragment(a, "mine").isHidden());

        c.newIntent(new Intent(a, HomeActivity.class).putExtra("logout", 1));
        Host.waitFor(() -> !fragment(a, "assistant").isHidden() && fragment(a, "mine").isHidden());
        c.newIntent(new Intent(a, HomeActivity.class).putExtra("logout", 2));
        Host.waitFor(() -> !fragment(a, "mine").isHidden() && fragment(a, "assistant").isHidden());
        assertNull(shadowOf(a).getNextStartedActivity());

        c.newIntent(new Intent(a, HomeActivity.class).putExtra("logout", 3));
        Host.waitFor(() -> !fragment(a, "assistant").isHidden() && fragment(a, "mine").isHidden());
        assertEquals(R.id.navigation_assistan, nav(a).getSelectedItemId());
        assertStarted(a, LoginActivity.class);
    }

    @Test
    public void homeEntriesAndBannersOpenTheirScreens() throws Exception {
        login("1");
        // Camera permission is granted ahead so the scan entry goes straight to ScanActivity.
        shadowOf(BaseApplication.get()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity a = open();
        Banner banner = a.findViewById(R.id.banner);
        // Four banner pages are expected: web page, goods, course and live, checked in that order
        // below.
        Host.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 4);

        click(a, R.id.tv_yaoyuye);
        assertStarted(a, AssistantActivity.class);
        click(a, R.id.tv_yuye);
        assertStarted(a, LectureActivity.class);
        click(a, R.id.tv_more);
        assertStarted(a, LiveActivity.class);
        click(a, R.id.tv_shengqin);
        assertStarted(a, UnionActivity.class);
        click(a, R.id.tv_tuiguangma);
        assertTrue(assertStarted(a, ImageActivity.class).getStringExtra("IMG").endsWith("/uploads/home_class_join.png"));
        click(a, R.id.tv_qiangdan);
        assertTrue(assertStarted(a, ImageActivity.class).getStringExtra("IMG").endsWith("/uploads/home_class_edu.png"));
        click(a, R.id.tv_mendian);
        String jinfu = assertStarted(a, ImageActivity.class).getStringExtra("IMG");
        assertTrue(jinfu.endsWith("/uploads/home_class_jinfu.png"));
        // The image URL is fetched to check that the server actually serves it, answering 200.
        assertEquals(200, ((HttpURLConnection) new URL(jinfu).openConnection()).getResponseCode());
        click(a, R.id.iv_live);
        assertEquals("101", assertStarted(a, LiveDetailsActivity.class).getStringExtra("id"));
        click(a, R.id.iv_scan);
        assertEquals(2, assertStarted(a, ScanActivity.class).getIntExtra("type", 0));

        Intent web = clickBanner(a, banner, 0, WebActivity.class);
        assertEquals(5, web.getIntExtra("type", 0));
        assertEquals(server.url() + "uploads/home_activity.html", web.getStringExtra("url"));
        assertEquals("1", clickBanner(a, banner, 1, StoreGoodDetailsActivity.class).getStringExtra("goods_id"));
        assertEquals("1", clickBanner(a, banner, 2, CourseDetailsActivity.class).getStringExtra("id"));
        assertEquals("101", clickBanner(a, banner, 3, LiveDetailsActivity.class).getStringExtra("id"));

        // Only the is_login flag is cleared, and the union and live entries then open login. These
        // entries read the flag at click time.
        SPUtil.put(a, "is_login", false);
        click(a, R.id.tv_shengqin);
        assertStarted(a, LoginActivity.class);
        click(a, R.id.iv_live);
        assertStarted(a, LoginActivity.class);
    }

    /**
     * Sign rows yesterday, two days ago and four days ago give a run of 2, since the day three
     * back breaks it. Signing today makes the run 3, adds 10 points (5 to 15) and unlocks prize 1.
     * A second sign is refused, and claiming writes one signin_receive row.
     */
    @Test
    public void signingInRecordsTheDayOnceAddsPointsAndUnlocksAPrizeToClaim() {
        JsonObject user = server.db.find("users", "user_id", "1");
        int logs = server.db.where("points_log", "user_id", "1").size();
        // Dates are taken in the Asia/Shanghai zone, so the seeded days are relative to that
        // zone's today.
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
        signedOn("1", today.minusDays(1));
        signedOn("1", today.minusDays(2));
        signedOn("1", today.minusDays(4));
        user.addProperty("pay_points", "5");
        login("1");
        HomeActivity a = open();
        tab(a, R.id.navigation_lecture);
        TextView count = a.findViewById(R.id.tv_sign_count);
        Host.waitFor(() -> "已连续签到 2 天".equals(count.getText().toString()));
        assertEquals("未达成", prizeText(a, R.id.tv_tag1));
        assertFalse(prizeButton(a).isEnabled());

        click(a, R.id.tv_sign2);
        Host.waitFor(() -> "已连续签到 3 天".equals(count.getText().toString()));
        assertEquals("签到成功，获得 10 米币", toast());
        assertEquals("已达成", prizeText(a, R.id.tv_tag1));
        assertEquals("去领取", prizeText(a, R.id.tv_sign));
        assertEquals(15, user.get("pay_points").getAsInt());
        assertEquals(logs + 1, server.db.where("points_log", "user_id", "1").size());

        click(a, R.id.tv_sign2);
        Host.waitFor(() -> "今天已经签到过了".equals(toast()));
        assertEquals(15, user.get("pay_points").getAsInt());
        // Three seeded rows plus today's gives 4; the refused second sign added none.
        assertEquals(4, server.db.where("signin", "user_id", "1").size());

        prizeButton(a).performClick();
        Host.waitFor(() -> "待核销".equals(prizeText(a, R.id.tv_sign)));
        JsonObject claim = server.db.find("signin_receive", "user_id", "1");
        assertEquals("1", backend.Db.text(claim, "reward_id"));
        assertEquals("0", backend.Db.text(claim, "verified"));
        // A claimed but unverified prize only toasts; the claim count stays at 1.
        prizeButton(a).performClick();
        Host.waitFor(() -> "请前往门店领取".equals(toast()));
        assertEquals(1, server.db.where("signin_receive", "user_id", "1").size());
    }

    // ---- helpers

    private void setVersion(String latest, String min) {
        // Edits the app_version row with app_key "2", read by the version check on the next open.
        JsonObject version = server.db.find("app_version", "app_key", "2");
        version.addProperty("version", latest);
        version.addProperty("min_version", min);
    }

    private void login(String userId) {
        // Both the token from db.login and the is_login flag are set; the screens read both.
        SPUtil.put(BaseApplication.get(), "token", server.db.login(server.db.find("users", "user_id", userId)));
        SPUtil.put(BaseApplication.get(), "is_login", true);
    }

    private void signedOn(String userId, LocalDate day) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        // LocalDate.toString gives the yyyy-MM-dd form stored in "day".
        row.addProperty("day", day.toString());
        server.db.insert("signin", "id", row);
    }

    private ActivityController<HomeActivity> controller() {
        // setup() takes the activity through create, start and resume, like a launch.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(c);
        return c;
    }

    private HomeActivity open() {
        return controller().get();
    }

    private static BottomNavigationViewEx nav(HomeActivity a) {
        return a.findViewById(R.id.navigation);
    }

    private static void tab(HomeActivity a, int id) {
        // Clicks the menu item's view, then runs a frame so the fragment switch is applied before
        // checks.
        nav(a).findViewById(id).performClick();
        frame(a);
    }

    private static void click(Activity a, int id) {
        // Runs a frame first so the target view is laid out and its data bound before the click.
        frame(a);
        a.findViewById(id).performClick();
    }

    private static Fragment fragment(HomeActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static boolean has(HomeActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only fragments that reached resumed count, not ones merely added to the manager.
            if (type.isInstance(f) && f.isResumed()) {
                return true;
            }
        }
        return false;
    }

    /** Lets the main looper's clock run one frame, so layouts and pagers settle. */
    private static void frame(Activity a) {
        // Without an activity only the looper runs; with one, the decor view is measured exactly
        // at 1080x1920 and laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        if (a != null) {
            View screen = a.getWindow().getDecorView();
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
        }
    }

    private static Intent assertStarted(Activity a, Class<?> type) {
        Host.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so each check sees only starts
        // made after the previous one.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return started;
    }

    private static Intent clickBanner(Activity a, Banner banner, int page, Class<?> type) {
        // Jumps without animation, so after a frame the page in view has its left edge equal to
        // the pager's scroll offset; that child gets the click.
        banner.setCurrentItem(page, false);
        frame(a);
        for (int i = 0; i < banner.getChildCount(); i++) {
            View child = banner.getChildAt(i);
            if (child.getLeft() == banner.getScrollX()) {
                child.performClick();
                return assertStarted(a, type);
            }
        }
        throw new AssertionError("no banner page " + page);
    }

    private static View prizeRow(Activity a) {
        frame(a);
        RecyclerView prizes = a.findViewById(R.id.rv_goods);
        // Fails here rather than with a null pointer if the prize list has no rows yet.
        assertNotNull(prizes.getChildAt(0));
        return prizes.getChildAt(0);
    }

    private static TextView prizeButton(Activity a) {
        return prizeRow(a).findViewById(R.id.tv_sign);
    }

    private static String prizeText(Activity a, int id) {
        return ((TextView) prizeRow(a).findViewById(id)).getText().toString();
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses a custom layout, so its text is read from R.id.tv; null when no toast was
        // shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv)).getText().toString();
    }

    private static void pullToRefresh(View layout) {
        frame((Activity) layout.getContext());
        long t = SystemClock.uptimeMillis();
        // All events share timestamp t. Down at y 100, fifteen moves from 120 to 700 in steps of
        // 40, and up at 700 make a 600 px drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
    }
}
