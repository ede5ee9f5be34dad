/*
 * Hosts the app's main screen: a five-item bottom navigation bar over one container that holds
 * five fragments, all added once and then switched by show/hide transactions, so each keeps its
 * state while hidden. The lecture and mine items, and the middle item's action, check the
 * "is_login" preference and open LoginActivity when it is false. The middle item never switches
 * fragments; jump instead requests home data with the latitude and longitude the location listener
 * stores between onStart and onStop, then opens a screen chosen by the returned sign status.
 * initData also checks for an app update and refreshes stored feature switches.
 */
package com.sylara.xlh.business.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.dialogs.update.DialogManager;
import com.sylara.xlh.business.dialogs.update.UpgradeDownloadDialog;
import com.sylara.xlh.business.entities.HomeEntity;
import com.sylara.xlh.business.entities.SwitchInfoEntity;
import com.sylara.xlh.business.entities.VersionEntity;
import com.sylara.xlh.business.fragments.HomeFragment;
import com.sylara.xlh.business.fragments.MineFragment;
import com.sylara.xlh.business.fragments.NewStoreFragment;
import com.sylara.xlh.business.fragments.SignFragment;
import com.sylara.xlh.business.requests.HomeRequest;
import com.sylara.xlh.business.requests.LiveRequest;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.business.util.AppUtil;
import com.sylara.xlh.component.view.BottomNavigationViewEx;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

public class HomeActivity extends BaseCompatActivity {

    @BindView(R.id.navigation)
    BottomNavigationViewEx navigation;
    /**
     * Created in the constructor so the fields are never null on a first launch; after recreation
     * initUI replaces these instances with the ones the FragmentManager restored by tag.
     */
    HomeFragment assistantFragment;
    /**
     * A plain Fragment that is added and hidden with the others; no transaction here ever shows
     * it.
     */
    Fragment journeyFragment;
    SignFragment signFragment;
    NewStoreFragment storeFragment;
    MineFragment mineFragment;

    public HomeActivity() {
        assistantFragment = new HomeFragment();
        journeyFragment = new Fragment();
        signFragment = new SignFragment();
        storeFragment = new NewStoreFragment();
        mineFragment = new MineFragment();

    }

    /**
     * Set in getLayout from stored switch values.
     */
    private boolean storeShow = false;
    private boolean livShow = false;

    @Override
    public int getLayout() {
        // A key missing from preferences reads as the default 1, so on a first launch both flags
        // are true; any other stored value, for example 0, sets the flag false. The stored values
        // come from the switchInfo response of an earlier run.
        int storeInt = (int) SPUtil.get(HomeActivity.this, "switchinfo", 1);
        int livInt = (int) SPUtil.get(HomeActivity.this, "lvbenable", 1);
        if (storeInt == 1)
            storeShow = true;
        else
            storeShow = false;
        if (livInt == 1)
            livShow = true;
        else
            livShow = false;
        return R.layout.activity_home1;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "logout" extra picks a tab: 1 selects the first item, 2 the mine item, and 3 the
        // first item and then opens login; 0 (extra absent) or any other value leaves the tab
        // unchanged.
        int isLogout = intent.getIntExtra("logout", 0);
        if (isLogout == 1) {
            // setCurrentTab clicks the item, so the selection listener runs with its login checks.
            setCurrentTab(R.id.navigation_assistan);
        } else if (isLogout == 2) {
            setCurrentTab(R.id.navigation_mine);
        } else if (isLogout == 3) {
            setCurrentTab(R.id.navigation_assistan);
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        initNavigationView();

        // One transaction carries both the initial adds and the show/hide below, so they are
        // committed together.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // On a fresh start the fragments are added under fixed tags; after recreation the
        // FragmentManager has already re-added them, so they are looked up by the same tags
        // instead, since adding again would put a second set in the container.
        if (savedInstanceState == null) {
            ft.add(R.id.container, assistantFragment, "assistant");
            ft.add(R.id.container, signFragment, "lecture");
            ft.add(R.id.container, journeyFragment, "share");
            ft.add(R.id.container, storeFragment, "store");
            ft.add(R.id.container, mineFragment, "mine");
        } else {
            assistantFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("assistant");
            signFragment = (SignFragment) getSupportFragmentManager().findFragmentByTag("lecture");
            journeyFragment = getSupportFragmentManager().findFragmentByTag("share");
            storeFragment = (NewStoreFragment) getSupportFragmentManager().findFragmentByTag("store");
            mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("mine");
        }

        // Always starts on the first item's fragment, including after recreation.
        ft.show(assistantFragment)
                .hide(journeyFragment)
                .hide(signFragment)
                .hide(storeFragment)
                .hide(mineFragment)
                .commit();
    }

    @Override
    public void initData() {
        checkUpdate();
        // Stores the switches that getLayout and HomeFragment read, for the next open.
        LiveRequest.switchInfo(this).compose(DoTransform.<SwitchInfoEntity>applyScheduler(this, false)).subscribe(new HttpSubscriber<SwitchInfoEntity>(this) {
            @Override
            protected void onSuccess(SwitchInfoEntity entity) {
                SPUtil.put(HomeActivity.this, "switchinfo", entity.data.switchinfo);
                SPUtil.put(HomeActivity.this, "lvbenable", entity.data.lvbenable);
            }

            @Override
            protected void onFail(String message) {
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(false);
    }

    public void initNavigationView() {
        navigation.enableShiftingMode(false);
        navigation.enableItemShiftingMode(false);
        navigation.enableAnimation(false);

        // A null tint list makes the items draw their icons in their own colours instead of a
        // selection tint.
        navigation.setItemIconTintList(null);

        navigation.setIconSizeAt(0, 20, 20);
        navigation.setIconSizeAt(1, 20, 20);
        // Index 2, the middle item, gets a 42 by 42 icon and a zero top margin, against 20 by 20
        // for the other four.
        navigation.setIconSizeAt(2, 42, 42);
        navigation.setIconSizeAt(3, 20, 20);
        navigation.setIconSizeAt(4, 20, 20);

        navigation.setIconMarginTop(2, 0);


        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true lets the bar mark the tapped item selected; returning false keeps
                // the previous item highlighted.
                switch (item.getItemId()) {
                    case R.id.navigation_assistan:
                        getSupportFragmentManager().beginTransaction()
                                .show(assistantFragment)
                                .hide(journeyFragment)
                                .hide(signFragment)
                                .hide(storeFragment)
                                .hide(mineFragment)
                                .commit();
                        return true;
                    case R.id.navigation_lecture:
                        // The login check runs on every tap; without login the visible fragment
                        // stays as it is and LoginActivity opens.
                        if (isLogin()) {
                            getSupportFragmentManager().beginTransaction()
                                    .show(signFragment)
                                    .hide(journeyFragment)
                                    .hide(assistantFragment)
                                    .hide(storeFragment)
                                    .hide(mineFragment)
                                    .commit();
                        } else {
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        }
                        return true;
                    case R.id.navigation_share:
                        // Returns false so the selection stays on the current tab while jump opens
                        // another screen.
                        jump();
                        return false;
                    case R.id.navigation_store:
                        getSupportFragmentManager().beginTransaction()
                                .show(storeFragment)
                                .hide(journeyFragment)
                                .hide(signFragment)
                                .hide(assistantFragment)
                                .hide(mineFragment)
                                .commit();
                        return true;
                    case R.id.navigation_mine:
                        if (isLogin()) {
                            getSupportFragmentManager().beginTransaction()
                                    .show(mineFragment)
                                    .hide(journeyFragment)
                                    .hide(signFragment)
                                    .hide(storeFragment)
                                    .hide(assistantFragment)
                                    .commit();
                            // Posted after the switch, so subscribers hear of each time this tab
                            // is shown.
                            YEventBuses.post(new YEventBuses.Event("Mine"));
                        } else {
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        }
                        return true;
                }
                return false;
            }
        });
    }

    private void jump() {
        if (isLogin()) {
            // The coordinates are the strings the location listener stored; before any fix both
            // default to "0".
            HomeRequest.getHome(HomeActivity.this, (String) SPUtil.get(this, "lat", "0"), (String) SPUtil.get(this, "lng", "0"), 1)
                    .compose(DoTransform.applyScheduler(this, true)).subscribe(new HttpSubscriber<HomeEntity>(this) {
                @Override
                protected void onSuccess(HomeEntity entity) {
                    // Status "3" opens AppointmentActivity, "1" shows a toast and stays on this
                    // screen, and every other value opens ApplyActivity.
                    String sign_status = entity.getSign_status();
                    if (sign_status.equals("3")) {
                        startActivity(new Intent(HomeActivity.this, AppointmentActivity.class));
                    } else if(sign_status.equals("1")){
                        ToastUtil.toastShortNegative("审核中");
                    }else {
                        startActivity(new Intent(HomeActivity.this, ApplyActivity.class));
                    }
                }

                @Override
                protected void onFail(String message) {
                    ToastUtil.toastShortNegative(message);
                }
            });
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    public boolean isLogin() {
        // A missing key reads as false, so a fresh install counts as logged out.
        return (boolean) SPUtil.get(this, "is_login", false);
    }

    /**
     * Receives fixes from the continuous client; it logs first, then drops any fix with a nonzero
     * error code, so a failed fix leaves the previously stored coordinates in place.
     */
    AMapLocationListener locationContinueListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            LogUtil.i("location","location:"+amapLocation.getAddress()+" "+amapLocation.getLongitude()+amapLocation.getLatitude());
            if (amapLocation.getErrorCode() != 0) {
                return;
            }
            // Stored as decimal strings because jump reads them back as String with "0" defaults.
            String lat = amapLocation.getLatitude() + "", lng = amapLocation.getLongitude() + "";
            SPUtil.put(HomeActivity.this, "lat", lat);
            SPUtil.put(HomeActivity.this, "lng", lng);


            LogUtil.i("location", "地址：" + (String)SPUtil.get(HomeActivity.this, "lat","0.0") + (String)SPUtil.get(HomeActivity.this, "lng","0.0"));
        }
    };
    /**
     * Created lazily and reused across onStart calls; released only in onDestroy.
     */
    private AMapLocationClient locationClientContinue = null;

    /**
     * desc:连续定位
     */
    void startContinueLocation() {
        if(locationClientContinue == null){
            // The application context keeps the client from holding a reference to this activity.
            locationClientContinue = new AMapLocationClient(getApplicationContext());
        }
        // A new option is built on each start, with address lookup on and an 8000 ms interval
        // between fixes.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(true);
        option.setInterval(8000);
        locationClientContinue.setLocationOption(option);
        locationClientContinue.setLocationListener(locationContinueListener);
        locationClientContinue.startLocation();
    }

    /**
     * desc: 停止连续定位
     */
    void stopContinueLocation() {
        if (locationClientContinue != null) {
            locationClientContinue.stopLocation();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location runs only while the activity is visible: started here and stopped in onStop.
        startContinueLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopContinueLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Putting an entry means initUI receives a non-null Bundle on recreation and takes the
        // tag-lookup branch.
        outState.putString("state", "防止fragment资源被回收让outState不为null");
    }

    //查询版本更新
    public void checkUpdate() {
        // Resets the stored "apk_update_time" to 0 on every check, before the request is sent.
        SPUtil.put(this, "apk_update_time", 0L);
        // The dialog is built up front and cannot be cancelled, then handed to DialogManager on
        // either upgrade path.
        final UpgradeDownloadDialog upgradeDownloadDialog = new UpgradeDownloadDialog();
        upgradeDownloadDialog.setCancelable(false);
        StoreRequest.checkVersion(AppUtil.getVersionName(this)).compose(DoTransform.<VersionEntity>applyScheduler(this, false))
                .compose(this.<VersionEntity>bindToLifecycle()).subscribe(new HttpSubscriber<VersionEntity>(this) {
            @Override
            protected void onSuccess(VersionEntity versionEntity) {
                String force = versionEntity.getData().getForce();
                // Only "1" means forced; any other value takes the normal upgrade path, and a
                // failed request is ignored.
                if (force.equals("1")) {//强制升级
                    DialogManager.upgradeForce(HomeActivity.this, versionEntity.getData().getApp_path(), upgradeDownloadDialog);
                } else {
                    DialogManager.upgradeNormal(HomeActivity.this, versionEntity.getData().getApp_path(), upgradeDownloadDialog);
                }
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    @Override
    public void onEventMainThread(YEventBuses.Event event) {

        // The message shown is the event's first parameter; confirming opens LoginActivity without
        // finishing this screen.
        if (event.is("ReLogin")) {

            new AlertDialog.Builder(this).setMessage((String) event.getParams(0)).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }).show();

        }
    }

    public void setCurrentTab(@IdRes int tabId) {
        // navigation is null before binding and after unbind, so the click is skipped then.
        if (navigation != null) {
            navigation.findViewById(tabId).performClick();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位
        if (locationClientContinue != null) {
            // Destroying and nulling the client means a later startContinueLocation builds a new
            // one.
            locationClientContinue.onDestroy();
            locationClientContinue = null;
        }

    }

    @Override
    public String initTitle() {
        return null;
    }
}
