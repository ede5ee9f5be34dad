/*
 * Hosts the works feed fragment in a bare AppCompatActivity and checks what it shows as user 1. It
 * covers the category tabs, the first page's list of works, re-sorting by views and by an order
 * chosen from a popup, and the filter that shows only signed members' works. Authors are read from
 * list rows, so the expected order is that of the seeded works.
 */
package com.sylara.xlh.works;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.fragments.ProductionFragment;
import com.sylara.xlh.business.fragments.ShareFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The works feed is not joined to the home screen (its tab is a placeholder), so a plain activity
 * hosts it here.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareFragmentTest {

    private ActivityController<AppCompatActivity> controller;

    @After
    public void close() {
        // the bus is shared by all tests: a feed left open would answer their events
        controller.pause().stop().destroy();
        Works.settle();
    }

    private static RecyclerView firstPage(AppCompatActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            // The first page is the ProductionFragment whose "cate_id" argument is "0"; the method
            // returns null until it exists, which the wait below allows for.
            if (f instanceof ProductionFragment && "0".equals(f.getArguments().getString("cate_id"))) {
                return f.getView().findViewById(R.id.recyclerview);
            }
        }
        return null;
    }

    private static String author(RecyclerView list, int position) {
        return Works.text(Works.row(list, position), R.id.tv_name);
    }

    @Test
    public void theFeedListsWorksByCategoryAndReordersByTheChosenSort() {
        Works.loggedIn("1");
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = controller.get();
        ShareFragment feed = new ShareFragment();
        // commitNow adds the fragment right away, so its view can be read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        View root = feed.getView();
        // taps before the first answer do nothing
        root.findViewById(R.id.ll_left_sift).performClick();
        root.findViewById(R.id.tv_user).performClick();
        // Drains whatever the early taps queued before the feed's own answer is awaited.
        Works.settle();

        TabLayout tabs = root.findViewById(R.id.tablayout);
        // Loaded means 4 tabs, with tab 1 labelled 美发, and 5 works on the first page.
        Host.waitFor(() -> tabs.getTabCount() == 4 && firstPage(host) != null
                && firstPage(host).getAdapter().getItemCount() == 5);
        assertEquals("美发", tabs.getTabAt(1).getText().toString());
        RecyclerView list = firstPage(host);
        assertEquals("官方", author(list, 0));
        assertEquals("阿梅", author(list, 1));

        TextView sort = root.findViewById(R.id.tv_zonghe);
        root.findViewById(R.id.tv_pageview).performClick();
        // Sorting by views moves 小林 to row 1 and sets the sort label to 浏览量.
        Host.waitFor(() -> "小林".equals(author(list, 1)));
        assertEquals("浏览量", sort.getText().toString());

        // Settling re-enables clicks before the sort popup is opened.
        Works.settle();
        root.findViewById(R.id.ll_left_sift).performClick();
        PopupWindow popup = shadowOf(host.getApplication()).getLatestPopupWindow();
        LinearLayout orders = popup.getContentView().findViewById(R.id.ll_sift_items);
        assertEquals(4, orders.getChildCount());
        // The popup lists 4 orders; item 1 sets the label to 最新发布 and puts 阿梅 first while all 5
        // works stay.
        orders.getChildAt(1).performClick();
        Host.waitFor(() -> "阿梅".equals(author(list, 0)) && list.getAdapter().getItemCount() == 5);
        assertEquals("最新发布", sort.getText().toString());

        // 行家: works of signed members only
        root.findViewById(R.id.tv_hangjia).performClick();
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("小林", author(list, 0));
        assertEquals("小林", author(list, 1));
    }
}
