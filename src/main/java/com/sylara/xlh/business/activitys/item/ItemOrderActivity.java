/*
 * Project-order screen with four tabs. Each tab is an ItemOrderFragment that receives an int
 * "status" argument chosen from its position. An "item_pay_success" event switches the pager to
 * the third tab.
 */
package com.sylara.xlh.business.activitys.item;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.sylara.xlh.R;
import com.sylara.xlh.business.fragments.ItemOrderFragment;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.YEventBuses;
import com.xyz.library.TabLayout;

/**
 * 项目订单
 */
public class ItemOrderActivity extends BaseCompatActivity {
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public int getLayout() {
        return R.layout.activity_item_order;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // A limit of 4 covers the three neighbours of any page, so all four fragments stay alive
        // while switching tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A fresh fragment is configured through its arguments Bundle;
                // FragmentPagerAdapter asks for it only when no fragment exists yet for that
                // position.
                ItemOrderFragment itemOrderFragment = new ItemOrderFragment();
                Bundle bundle = new Bundle();
                // Mapping: position 0 sends 10086, and positions 1 to 3 send the same number as
                // the position. The 0 default applies only outside 0..3, which getCount never
                // produces.
                int orderType = 0;
                switch (position) {
                    case 0:
                        orderType = 10086;
                        break;
                    case 1:
                        orderType = 1;
                        break;
                    case 2:
                        orderType = 2;
                        break;
                    case 3:
                        orderType = 3;
                        break;
                }
                bundle.putInt("status", orderType);
                itemOrderFragment.setArguments(bundle);
                return itemOrderFragment;
            }

            @Override
            public int getCount() {
                // Must match the switch cases and the tab count.
                return 4;
            }
        });
        // The tab strip is attached after the adapter is set, so it can read the four pages.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public String initTitle() {
        return "项目订单";
    }
    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        // The base handling runs before the payment check.
        super.onEventMainThread(event);
        if (event.is("item_pay_success")){
            // Index 2 is the third tab, the fragment created with status 2.
            viewPager.setCurrentItem(2);
            LogUtil.i("mylog","2ddddd");
        }
    }
}
