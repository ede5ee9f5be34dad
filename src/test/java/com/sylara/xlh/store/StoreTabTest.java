/*
 * Tests the store tab while logged out. It attaches NewStoreFragment to a bare activity, waits for
 * the categories to fill the pager and tabs, and reads the hot goods list on the all tab,
 * including a second page. It then switches to the washing tab's grid. find looks fragments up by
 * class, since the pager creates them.
 */
package com.sylara.xlh.store;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.LoginActivity;
import com.sylara.xlh.business.fragments.NewStoreAllFragment;
import com.sylara.xlh.business.fragments.NewStoreFragment;
import com.sylara.xlh.business.fragments.StoreOtherFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreTabTest {

    /**
     * Returns the first fragment in the manager that is of the given class, or null if none is
     * attached.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void storeTabListsCategoriesHotGoodsPageByPageAndACategoryGrid() {
        Store.loggedOut();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NewStoreFragment()).commitNow();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The pager gets its adapter only after the categories load.
        Host.waitFor(() -> pager.getAdapter() != null);
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        // Four tabs are shown, and tab 1 is the washing category.
        assertEquals(4, tabs.getTabCount());
        assertEquals("洗护", tabs.getTabAt(1).getText().toString());

        NewStoreAllFragment all = find(activity, NewStoreAllFragment.class);
        RecyclerView hot = all.getView().findViewById(R.id.recyclerview);
        // Five rows are the header plus four goods.
        Host.waitFor(() -> hot.getAdapter().getItemCount() == 5);
        // row 0 is the header (banner, coupons, group, seckill and new goods strips)
        assertEquals(Arrays.asList("丝绒哑光口红", "玫瑰保湿洗发露", "薄荷清爽护发素", "茶树控油洗发水"),
                Store.texts(hot, R.id.tv_title).subList(1, 5));
        // onLoadMore is called directly to fetch page 2, which adds one goods row.
        all.onLoadMore(all.getView().<SmartRefreshLayout>findViewById(R.id.smartRefreshLayout));
        Host.waitFor(() -> hot.getAdapter().getItemCount() == 6);
        assertEquals("负离子吹风机", Store.texts(hot, R.id.tv_title).get(5));

        pager.setCurrentItem(1);
        // Switching the pager to tab 1 creates the StoreOtherFragment read here.
        StoreOtherFragment washing = find(activity, StoreOtherFragment.class);
        RecyclerView grid = washing.getView().findViewById(R.id.recyclerview);
        Host.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("玫瑰保湿洗发露", "薄荷清爽护发素", "茶树控油洗发水"), Store.texts(grid, R.id.tv_title));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_chongxing).getVisibility());
        Store.click(activity.findViewById(R.id.tv_search));
        // Logged out, the search entry opens LoginActivity instead of search.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
