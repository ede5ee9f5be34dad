/*
 * Shows one member's profile page for the user whose id arrives in the launching intent under the
 * extra "id". onCreate binds the views, builds a two-page pager of WorksFragment instances that
 * each receive that id, and then calls getData. getData fetches the profile and fills the header
 * texts, the avatar and the follow icon. The follow icon's selected state mirrors isFollow. That
 * flag is set from the server response and flipped locally after each successful follow request.
 * The toolbar buttons close the page or open a share dialog for the same id.
 */
package com.sylara.xlh.business.activitys.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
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
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;
import com.xyz.library.TabLayout;

/**
 * Describe: 会员主页
 */
public class HomePageActivity extends RxAppCompatActivity {
    /**
     * The views below are assigned when ButterKnife.bind runs in onCreate, so they are null before
     * that call.
     */
    @BindView(R.id.sdv)
    SimpleDraweeView sdv;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.iv_clockGuanzhu)
    ImageView iv_clockGuanzhu;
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
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Member id read from the intent. It is passed to both pager fragments, the profile and follow
     * requests, and the share dialog. getStringExtra returns null when the extra is absent.
     */
    String id = "";
    /**
     * Sent as a decimal string, the last argument of the profile request.
     */
    int page = 1;
    /**
     * Whether the viewer follows this member. iv_clockGuanzhu's selected state is always set to
     * this value right after it changes.
     */
    boolean isFollow = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        // This must run after setContentView, since binding looks views up in the window's
        // content, and before any bound field is touched.
        ButterKnife.bind(this);
        // getItem reads this field when the pager creates each fragment, so it has to be set
        // before the adapter starts building pages.
        id = getIntent().getStringExtra("id");
        tv_title.setText("会员主页");

        // With only two pages, a limit of 2 keeps both fragments attached while either one is
        // shown, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter calls getItem only for a position that has no fragment in the
                // fragment manager yet. Its arguments must therefore be complete before the
                // fragment is returned.
                android.support.v4.app.Fragment fragment = new WorksFragment();
                Bundle bundle = new Bundle();
                int type = 0;
                // Position 0 maps to type 1 and position 1 to type 2. Any other position would
                // keep 0, but getCount limits positions to 0 and 1.
                switch (position) {
                    case 0:
                        type = 1;//作品
                        break;
                    case 1:
                        type = 2;//收藏
                        break;
                }
                // Example: position 1 yields the arguments class=2, id=<member id>, type="2". The
                // type goes in as a String, not an int.
                bundle.putInt("class", 2);
                bundle.putString("id", id);
                bundle.putString("type", "" + type);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // The tab strip reads its pages from the pager, so it is attached only after the adapter
        // is set.
        tabLayout.setViewPager(viewPager);
        // The header is filled asynchronously. Until the response arrives, the views show their
        // layout defaults.
        getData();
    }

    //获取数据
    public void getData() {
        // bindToLifecycle ends the subscription with the activity's lifecycle, so onSuccess does
        // not touch views after the activity is destroyed.
        WorksRequest.userHome(this, id, "1", page + "").compose(DoTransform.<PersonPageEntity>applyScheduler(this, true)).compose(bindToLifecycle()).subscribe(
                new HttpSubscriber<PersonPageEntity>(this) {
                    @Override
                    protected void onSuccess(PersonPageEntity personPageEntity) {
                        // The avatar URL is the base URL with the relative head_pic path appended
                        // directly.
                        sdv.setImageURI(UrlConst.baseUrl() + personPageEntity.getUser().getHead_pic());
                        tv_name.setText(personPageEntity.getUser().getNickname());
                        tv_sign.setText(personPageEntity.getUser().getIs_sign());
                        tv_address.setText(personPageEntity.getUser().getAddress());
                        tv_intro.setText(personPageEntity.getUser().getSignature());
                        tv_guanzhu_num.setText(personPageEntity.getUser().getFollow_num());
                        tv_fans_num.setText(personPageEntity.getUser().getFans_num());
                        tv_fragment1.setText("作品" + personPageEntity.getUser().getVideos_count());
                        tv_fragment2.setText("收藏" + personPageEntity.getUser().getVideos_collect_count());
                        // Only the exact string "1" counts as followed. Any other value clears the
                        // flag and deselects the icon.
                        if (personPageEntity.getUser().getIs_follow().equals("1")) {
                            isFollow = true;
                            iv_clockGuanzhu.setSelected(isFollow);
                        } else {
                            isFollow = false;
                            iv_clockGuanzhu.setSelected(isFollow);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                }
        );
    }

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_toolbar_right)
    public void share() {
        // A new dialog is built on every click, carrying this member's id.
        WorkShareDialog dialog = new WorkShareDialog(this, id, "2", null);
        dialog.show();
    }

    @OnClick(R.id.iv_clockGuanzhu)
    public void clockGuanZhu() {
        // The request carries only the member id, not the desired state. On success the local flag
        // is inverted instead of reloading: for example, true becomes false and the icon is
        // deselected. On failure the flag and icon stay unchanged.
        WorksRequest.follow(this, id).compose(DoTransform.<BaseEntity>applyScheduler(this, true)).compose(bindToLifecycle()).subscribe(new HttpSubscriber<BaseEntity>(this) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                isFollow = !isFollow;
                iv_clockGuanzhu.setSelected(isFollow);
                ToastUtil.toastShortPositive(baseEntity.getMsg());
            }

            @Override
            protected void onFail(String msg) {
                ToastUtil.toastShortNegative(msg);
            }
        });
    }

    @OnClick({R.id.tv_fans_num, R.id.tv_fans})
    public void fans() {
    }

    @OnClick({R.id.tv_guanzhu_num, R.id.tv_guanzhu})
    public void guanzhu() {
    }
}
