/*
 * Shows a user's profile header and three tabbed lists of works. onCreate binds the views and
 * starts the profile request, then gives the ViewPager a three-page adapter whose pages are
 * WorksFragment instances told which list to show, and hands the pager to the tab strip. getData
 * fills the header text views when the request succeeds and toasts the message when it fails.
 * Tapping tv_guanzhu_num or tv_guanzhu opens MyAttentionActivity, tapping tv_fans_num or tv_fans
 * opens MyFansActivity, and the toolbar buttons close the screen or open a share dialog.
 */
package com.sylara.xlh.business.activitys.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.sylara.xlh.R;
import com.sylara.xlh.business.dialogs.WorkShareDialog;
import com.sylara.xlh.business.entities.PersonPageEntity;
import com.sylara.xlh.business.fragments.WorksFragment;
import com.sylara.xlh.business.requests.WorksRequest;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;
import com.xyz.library.TabLayout;

public class PersonHomePageActivity extends RxAppCompatActivity {
    @BindView(R.id.sdv)
    SimpleDraweeView sdv;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.tv_guanzhu_num)
    TextView tv_guanzhu_num;
    @BindView(R.id.tv_guanzhu)
    TextView tv_guanzhu;
    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.tv_fans)
    TextView tv_fans;
    @BindView(R.id.tv_fragment1)
    TextView tv_fragment1;
    @BindView(R.id.tv_fragment2)
    TextView tv_fragment2;
    @BindView(R.id.tv_fragment3)
    TextView tv_fragment3;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_title;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Sent to personHome as a string. This class never changes it, so every request asks for page
     * "1".
     */
    int page = 1;
    String user_id = "";

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        this.finish();
    }

    @OnClick(R.id.iv_toolbar_right)
    public void share() {
        // Built and shown on each tap, with the current user_id.
        WorkShareDialog dialog = new WorkShareDialog(this, user_id, "2", null);
        dialog.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_person_home_page);
        // Has to follow setContentView, because binding looks the annotated views up in the
        // inflated layout; getData's callback later writes to those fields.
        ButterKnife.bind(this);
        tv_title.setText("个人主页");
        getData();
        // With three pages, a limit of 2 keeps all three fragments alive whichever page is
        // visible.
        viewPager.setOffscreenPageLimit(2);


        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A new fragment is made each time the adapter asks for a position;
                // FragmentPagerAdapter asks only when that position's fragment is not already held
                // by the fragment manager.
                WorksFragment worksFragment = new WorksFragment();
                Bundle bundle=new Bundle();
                // Maps position to a 1-based type: position 0 gives "1", 1 gives "2", 2 gives "3".
                // The initial 0 is never used, because getCount limits positions to 0..2.
                int type = 0;
                switch (position) {
                    case 0://作品
                        type = 1;
                        break;
                    case 1://收藏
                        type = 2;
                        break;
                    case 2://待审核
                        type = 3;
                        break;
                }
                // "class" is always 1 on this screen; only "type" differs between pages, and it is
                // passed as a string.
                bundle.putInt("class",1);
                bundle.putString("type",type+"");
                worksFragment.setArguments(bundle);
                return worksFragment;
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        tabLayout.setViewPager(viewPager);
    }

    @OnClick({R.id.tv_guanzhu_num, R.id.tv_guanzhu})
    public void guanzhu_num() {
        startActivity(new Intent(this, MyAttentionActivity.class));
    }

    @OnClick({R.id.tv_fans_num, R.id.tv_fans})
    public void fans() {
        startActivity(new Intent(this, MyFansActivity.class));

    }

    public void getData() {
        WorksRequest
                .personHome(this, page + "", "1")
                .compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<PersonPageEntity>(this) {
                    @Override
                    protected void onSuccess(PersonPageEntity personPageEntity) {
                        // The head picture path is relative and is joined to the base URL.
                        sdv.setImageURI(UrlConst.baseUrl() + personPageEntity.getUser().getHead_pic());
                        tv_name.setText(personPageEntity.getUser().getNickname());
                        tv_sign.setText(personPageEntity.getUser().getIs_sign());
                        tv_address.setText(personPageEntity.getUser().getAddress());
                        tv_intro.setText(personPageEntity.getUser().getSignature());
                        tv_guanzhu_num.setText(personPageEntity.getUser().getFollow_num());
                        tv_fans_num.setText(personPageEntity.getUser().getFans_num());
                        // Each tab label is a fixed prefix followed by the count from the
                        // response.
                        tv_fragment1.setText("作品" + personPageEntity.getUser().getVideos_count());
                        tv_fragment2.setText("收藏" + personPageEntity.getUser().getVideos_collect_count());
                        tv_fragment3.setText("待审核" + personPageEntity.getUser().getVideos_auditing_count());
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }
}
