/*
 * Shows a tabbed appointment list. initUI puts three titled pages in a ViewPager, each a
 * WeAppointmentFragment that gets its page index through the "my_appointment" argument. It then
 * links the pager to the TabLayout and widens the tab spacing with setIndicator. The toolbar's
 * left button closes the screen and its right text opens HistoryRecordActivity. setIndicator has
 * to run after setupWithViewPager, because the tab views it changes exist only once the TabLayout
 * has been filled from the pager.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylara.xlh.R;
import com.sylara.xlh.business.adapters.BasePagerAdapter;
import com.sylara.xlh.business.fragments.WeAppointmentFragment;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 预约
 */
public class AppointmentActivity extends ToolBaseCompatActivity{
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @Override
    public int getLayout() {
        return R.layout.activity_apponitment;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }
    @OnClick(R.id.tv_toolbar_right)
    public void history() {
        startActivity(new Intent(this,HistoryRecordActivity.class));
    }
    @Override
    public void initData() {

    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("我的预约");
        setToolRightText("历史记录");
        // These titles go to BasePagerAdapter along with the fragment callback below, so keep
        // their order in step with the index each fragment receives.
        ArrayList<String> pages=new ArrayList<>();
        pages.add("待开始");
        pages.add("待结束");
        pages.add("待收款");

        BasePagerAdapter fargmentPagerAdapter=new BasePagerAdapter(getSupportFragmentManager(),this,pages);

        fargmentPagerAdapter.setItemFragment(new BasePagerAdapter.getItemFragment() {
            @Override
            public Fragment getItem(int i) {
                // A new fragment is built for each index, so one fragment class serves every tab
                // and differs only by the int stored under "my_appointment".
                WeAppointmentFragment weAppointmentFragment=new WeAppointmentFragment();
                Bundle bundle=new Bundle();
                bundle.putInt("my_appointment",i);
                weAppointmentFragment.setArguments(bundle);
                return weAppointmentFragment;
            }
        });

        viewPager.setAdapter(fargmentPagerAdapter);
        // With three pages, a limit of 2 keeps every page alive once it is created, so switching
        // tabs does not destroy and rebuild the fragments.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);


        // Gives each tab a 20dp margin on both sides.
        setIndicator(tabLayout, 20,20);

    }

    /**
     * Sets left and right margins (in dp) on each tab view through the TabLayout's internal tab strip.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // This reads TabLayout's private tab strip field by name ("slidingTabIndicator" in the
            // design library 28 this app builds with), so the method depends on that field existing.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // The field is private, so it must be made accessible before it can be read.
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels with the system display metrics. At a density of 3.0, 20dp gives
        // 60px, and the int cast drops any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so that the margins alone set the gap between tabs.
            child.setPadding(0, 0, 0, 0);

            // Width 0 with weight 1 shares the space left after the margins evenly. For example,
            // three tabs in a 1080px strip with 60px margins on each side get (1080 - 360) / 3 =
            // 240px each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }

    }

}
