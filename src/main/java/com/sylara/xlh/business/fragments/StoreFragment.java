/*
 * Hosts the store screen: tabs built from the goods categories returned by the store home request,
 * a cart badge and buttons that require a login. getData builds one pager page per category, and
 * shows a retry image when the request fails or returns no categories. The badge is filled by
 * getJoinGoods on start when logged in, and again whenever a "store_join_goods" event arrives. The
 * event bus is registered in onViewCreated and unregistered in onDestroy. The login flag is read
 * again from SPUtil before each login-gated action.
 */
package com.sylara.xlh.business.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.LoginActivity;
import com.sylara.xlh.business.activitys.store.CartActivity;
import com.sylara.xlh.business.activitys.store.StoreSearchActivity;
import com.sylara.xlh.business.activitys.store.TradingCenterActivity;
import com.sylara.xlh.business.adapters.BasePagerAdapter;
import com.sylara.xlh.business.entities.StoreCartListEntity;
import com.sylara.xlh.business.entities.StoreHomeDataEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.core.app.BaseCompatFragment;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 商城
 */
public class StoreFragment extends BaseCompatFragment {
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_goodNum)
    TextView tv_goodNum;
    @BindView(R.id.iv_chongxing)
    ImageView iv_chongxing;
    /**
     * This is only a cached copy; each click handler reads the stored flag again before deciding.
     */
    boolean isLogin = false;
    /**
     * Stays 1 in this class; only the category list from the home response is used here.
     */
    int page = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        YEventBuses.register(this);
        // SPUtil.get returns an Object, cast to boolean; it defaults to false when "is_login" is
        // not stored.
        isLogin = (boolean) SPUtil.get(getActivity(), "is_login", false);
        getData();
        // The cart badge is requested only for a logged-in user; otherwise it keeps its layout
        // default.
        if (isLogin) {
            getJoinGoods();
        }
    }


    public void getData() {
        StoreRequest.home(page).compose(DoTransform.applyScheduler(getActivity(), true)).compose(bindToLifecycle()).subscribe(new HttpSubscriber<StoreHomeDataEntity>(getActivity()) {
            @Override
            protected void onSuccess(final StoreHomeDataEntity entity) {
                ArrayList<StoreHomeDataEntity.GoodsCategoriesBean> goodsCategoriesBeans = (ArrayList<StoreHomeDataEntity.GoodsCategoriesBean>) entity.getGoods_categories();
                ArrayList<String> strings = new ArrayList<>();
                // The tabs are built only when at least one category came back; an empty or
                // missing list shows the retry image instead.
                if (goodsCategoriesBeans != null && goodsCategoriesBeans.size() > 0) {
                    iv_chongxing.setVisibility(View.GONE);
                    for (int i = 0; i < goodsCategoriesBeans.size(); i++) {
                        strings.add(goodsCategoriesBeans.get(i).getMobile_name());
                    }
                    BasePagerAdapter basePagerAdapter = new BasePagerAdapter(getActivity().getSupportFragmentManager(), getActivity(), strings);
                    basePagerAdapter.setItemFragment(new BasePagerAdapter.getItemFragment() {
                        @Override
                        public Fragment getItem(int position) {
                            // Position 0 always shows all goods, whatever category 0 is. Every
                            // other position gets the id of the category at that index. For
                            // example, with categories A, B and C, the tabs are titled A, B and C;
                            // page 0 is StoreAllFragment and page 1 is StoreOtherFragment with B's
                            // id as "cate_id".
                            if (position == 0) {
                                return new StoreAllFragment();
                            } else {
                                StoreOtherFragment storeOtherFragment = new StoreOtherFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("cate_id", entity.getGoods_categories().get(position).getId());
                                storeOtherFragment.setArguments(bundle);
                                return storeOtherFragment;
                            }
                        }
                    });
                    viewPager.setAdapter(basePagerAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                } else {
                    iv_chongxing.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onFail(String msg) {
                iv_chongxing.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick(R.id.tv_trading_center)
    public void tradingCenter() {
        // The flag is read again here because the user may have logged in or out after
        // onViewCreated ran.
        isLogin = (boolean) SPUtil.get(getActivity(), "is_login", false);
        if (isLogin) {
            startActivity(new Intent(getActivity(), TradingCenterActivity.class));
        } else {
            goLogin();
        }
    }

    @OnClick(R.id.iv_search)
    public void search() {
        isLogin = (boolean) SPUtil.get(getActivity(), "is_login", false);
        if (isLogin) {
            startActivity(new Intent(getActivity(), StoreSearchActivity.class));
        } else {
            goLogin();
        }
    }

    @OnClick(R.id.iv_cart)
    public void cart() {
        isLogin = (boolean) SPUtil.get(getActivity(), "is_login", false);
        if (isLogin) {
            startActivity(new Intent(getActivity(), CartActivity.class));
        } else {
            goLogin();
        }
    }

    @OnClick(R.id.iv_chongxing)
    public void chongxing() {
        // Bound to the retry image, which is visible only after a failed or empty load; it repeats
        // the home request.
        getData();
    }

    public void getJoinGoods() {
        StoreRequest.cartList(getContext()).compose(DoTransform.applyScheduler(getActivity(), false)).compose(bindToLifecycle()).subscribe(new HttpSubscriber<StoreCartListEntity>(getActivity()) {
            @Override
            protected void onSuccess(StoreCartListEntity entity) {
                // The badge counts entries in the goods list, not item quantities. An empty list
                // still shows the badge, with "0"; a missing list hides it but keeps its space.
                if (entity.getGoods() != null) {
                    int number = entity.getGoods().size();
                    tv_goodNum.setVisibility(View.VISIBLE);
                    tv_goodNum.setText("" + number);
                } else {
                    tv_goodNum.setVisibility(View.INVISIBLE);
                }
            }

            // On failure the badge keeps whatever it showed before.
            @Override
            protected void onFail(String msg) {

            }
        });
    }

    public void goLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }


    @Subscribe
    public void onEventMainThread(final YEventBuses.Event event) {
        if (event.is("store_join_goods")) {
            getJoinGoods();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YEventBuses.unregister(this);
    }
}
