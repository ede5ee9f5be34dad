/*
 * Shows two tabs, each an AppointmentOrderFragment, in a ViewPager, and tells the pages apart by a
 * "type" argument equal to each page's position. A toolbar text opens FeedbackRecordActivity.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylara.xlh.R;
import com.sylara.xlh.business.fragments.AppointmentOrderFragment;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.xyz.library.TabLayout;

public class HistoryRecordActivity extends ToolBaseCompatActivity {


    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public int getLayout() {
        return R.layout.activity_history_record;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("历史记录");
        setToolRightText("评价记录");

        // Keeps the page that is not visible alive instead of destroying it when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                // The adapter calls getItem only for a page that has no fragment yet. Passing type
                // through the arguments lets the fragment read it again after it is recreated;
                // type is 0 for the first tab and 1 for the second.
                AppointmentOrderFragment fragment = new AppointmentOrderFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", position);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                // Fixes the pager at two pages, so getItem only ever receives position 0 or 1.
                return 2;
            }
        });
        // Links the tab strip to the pager once the pager's adapter is in place.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }


    @OnClick(R.id.tv_toolbar_right)
    public void feedbackRecord() {
        startActivity(new Intent(this, FeedbackRecordActivity.class));
    }
}
