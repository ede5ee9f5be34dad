/*
 * Shows five MyChecklistFragment pages in a ViewPager with a tab strip, one per status value 0 to
 * 4, and gives each page the wa_id and agent_id from the intent. The starting page comes from the
 * "cur" extra and is selected after a delay; a "yifukuang" event switches to page 2.
 */
package com.sylara.xlh.business.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.sylara.xlh.R;
import com.sylara.xlh.business.fragments.MyChecklistFragment;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.YEventBuses;
import com.xyz.library.TabLayout;

/*
 * 我的清单：按状态分页显示
 */
public class MyChecklistActivity extends BaseCompatActivity {
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    String wa_id = "";
    String agent_id = "";
    int cur = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_my_checklist;
    }

    @Override
    public String initTitle() {
        return "我的清单";
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        wa_id = getIntent().getStringExtra("wa_id");
        agent_id = getIntent().getStringExtra("agent_id");
        cur = getIntent().getIntExtra("cur", 0);
        LogUtil.i("mylog","cur"+cur);
        // A limit of 4 with five pages keeps every page alive once created, so switching tabs does
        // not rebuild the fragments.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                MyChecklistFragment fragment = new MyChecklistFragment();
                Bundle bundle = new Bundle();
                bundle.putString("wa_id", wa_id);
                bundle.putString("agent_id", agent_id);
                // The page position is used directly as the status, so the tab order must match
                // status codes 0 to 4.
                bundle.putInt("status", position);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return 5;
            }
        });
        tabLayout.setViewPager(viewPager);
        // cur is applied to both the pager and the tab strip 1500 ms later rather than at once.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(cur);
                tabLayout.setCurrentItem(cur);
            }
        },1500);
    }
    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        // Page index 2 is the fragment created with status 2.
        if (event.is("yifukuang")) {
            viewPager.setCurrentItem(2);
            LogUtil.i("mylog","2ddddd");
        }
    }

    @Override
    public void initData() {

    }
}
