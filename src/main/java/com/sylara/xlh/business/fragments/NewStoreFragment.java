/*
 * Hosts the store screen: on view creation it reads the saved login flag, loads the store home
 * data and, when logged in, the cart count. The home data becomes one ViewPager tab per goods
 * category, linked to a TabLayout. An empty category list or a failed request shows iv_chongxing
 * instead, and clicking it repeats the load. The toolbar clicks open the trading center, search,
 * cart and coupon screens, re-reading the login flag each time and opening login when it is false.
 * A "store_join_goods" event on YEventBuses reloads the cart badge, between the register in
 * onViewCreated and the unregister in onDestroy.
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
import com.sylara.xlh.business.activitys.DiscountCouponActivity;
import com.sylara.xlh.business.activitys.LoginActivity;
import com.sylara.xlh.business.activitys.WebActivity;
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

public class NewStoreFragment extends BaseCompatFragment{

    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_goodNum)
    TextView tv_goodNum;
    @BindView(R.id.iv_chongxing)
    ImageView iv_chongxing;
    /**
     * Caches the "is_login" preference; each guarded click refreshes it before use, so a login
     * made in another screen is seen there.
     */
    boolean isLogin=false;
    /**
     * Page number passed to StoreRequest.home; nothing in this class changes it.
     */
    int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_newstore, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is what lets onEventMainThread receive "store_join_goods" events; it is
        // paired with the unregister in onDestroy.
        YEventBuses.register(this);
        // Defaults to false when the key was never stored, so in that case the cart request below
        // is skipped.
        isLogin= (boolean) SPUtil.get(getActivity(),"is_login",false);
        getData();
        if (isLogin){
            getJoinGoods();
        }
    }

    //获取数据
    public void getData(){
        // Passes true to applyScheduler where the cart request passes false. bindToLifecycle ends
        // the subscription with the fragment's lifecycle, so the callbacks below do not run
        // against views after that point.
        StoreRequest.home(page)
                .compose(DoTransform.applyScheduler(getActivity(),true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<StoreHomeDataEntity>(getActivity()) {
                    @Override
                    protected void onSuccess(StoreHomeDataEntity entity) {
                        // The raw cast requires getGoods_categories to return an ArrayList; any
                        // other List implementation would throw ClassCastException here.
                        ArrayList<StoreHomeDataEntity.GoodsCategoriesBean> goods_categories = (ArrayList) entity.getGoods_categories();
                        ArrayList<String> list = new ArrayList<>();
                        // Both branches set iv_chongxing: it is hidden when categories exist and
                        // shown for null or empty, so a later successful retry removes it.
                        if (goods_categories!=null&&goods_categories.size()>0){
                            iv_chongxing.setVisibility(View.GONE);
                            for (int i = 0; i < goods_categories.size(); i++) {
                                // Tab titles are the categories' mobile names in list order, so
                                // tab i always corresponds to category i.
                                list.add(goods_categories.get(i).getMobile_name());
                            }
                            BasePagerAdapter adapter = new BasePagerAdapter(getActivity().getSupportFragmentManager(), getActivity(), list);
                            adapter.setItemFragment(new BasePagerAdapter.getItemFragment() {
                                @Override
                                public Fragment getItem(int position) {
                                    // Position 0 always gets NewStoreAllFragment and never reads
                                    // category 0's id. Every other position passes its category's
                                    // id as "cate_id" to a StoreOtherFragment. For example, with
                                    // three categories, tab 2 receives the id of element 2.
                                    if (position==0){
                                        NewStoreAllFragment allFragment = new NewStoreAllFragment();
                                        return allFragment;
                                    }else {
                                        StoreOtherFragment fragment = new StoreOtherFragment();
                                        Bundle bundle = new Bundle();
                                        // Reads the list from entity again; the cast above did not
                                        // copy it, so positions match the tab titles.
                                        bundle.putString("cate_id",entity.getGoods_categories().get(position).getId());
                                        fragment.setArguments(bundle);
                                        return fragment;
                                    }
                                }
                            });
                            viewPager.setAdapter(adapter);
                            // setupWithViewPager takes the tab titles from the adapter, so it must
                            // come after setAdapter.
                            tabLayout.setupWithViewPager(viewPager);
                        }else {
                            iv_chongxing.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        // A failed load shows the retry image and leaves any existing tabs as they
                        // were.
                        iv_chongxing.setVisibility(View.VISIBLE);
                    }
                });


    }



    @OnClick(R.id.tv_trading_center)
    public void tradingCenter() {
        // Reads the flag fresh on every click. search, cart and disCount repeat the same pattern:
        // open the screen when logged in, otherwise open LoginActivity.
        isLogin= (boolean) SPUtil.get(getActivity(),"is_login",false);
        if (isLogin){
            startActivity(new Intent(getActivity(), TradingCenterActivity.class));
        }else {
            goLogin();
        }
    }


    @OnClick(R.id.tv_search)
    public void search(){
        isLogin= (boolean) SPUtil.get(getActivity(),"is_login",false);
        if (isLogin){
            startActivity(new Intent(getActivity(), StoreSearchActivity.class));
        }else {
            goLogin();
        }
    }

    @OnClick(R.id.iv_search)
    public void kefu(){
        // Unlike the other toolbar actions, this one has no login check. It opens WebActivity with
        // type 5 and the URL stored under the "kefu" preference key.
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("type",5);
        intent.putExtra("url", (String) SPUtil.get(getActivity(),"kefu",""));
        startActivity(intent);
    }


    @OnClick(R.id.iv_cart)
    public void cart(){
        isLogin= (boolean) SPUtil.get(getActivity(),"is_login",false);
        if (isLogin){
            startActivity(new Intent(getActivity(), CartActivity.class));
        }else {
            goLogin();
        }
    }

    @OnClick(R.id.iv_chongxing)
    public void chongxing(){
        // A retry repeats the whole home load; a successful reply builds a new adapter and tabs.
        getData();
    }

    @OnClick(R.id.iv_discount)
    public void disCount(){
        isLogin= (boolean) SPUtil.get(getActivity(),"is_login",false);
        if (isLogin){
            startActivity(new Intent(getActivity(), DiscountCouponActivity.class));
        }else {
            goLogin();
        }
    }

    //获取购物车数据
    public void getJoinGoods() {
        // Called only from onViewCreated when logged in, or when the "store_join_goods" event
        // arrives; it passes false to applyScheduler.
        StoreRequest.cartList(getContext())
                .compose(DoTransform.applyScheduler(getActivity(),false))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<StoreCartListEntity>(getActivity()) {
                    @Override
                    protected void onSuccess(StoreCartListEntity datas) {
                        // The badge shows the number of goods entries, so three entries show "3"
                        // and an empty list shows "0". A null list hides the badge with INVISIBLE,
                        // which keeps its layout space.
                        if (datas.getGoods()!=null){
                            int size = datas.getGoods().size();
                            tv_goodNum.setVisibility(View.VISIBLE);
                            tv_goodNum.setText(""+size);
                        }else {
                            tv_goodNum.setVisibility(View.INVISIBLE);
                        }
                    }

                    // On failure the badge keeps whatever it last showed.
                    @Override
                    protected void onFail(String message) {

                    }
                });
    }

    public void goLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Subscribe
    public void onEventMainThread(YEventBuses.Event event) {
        // Only "store_join_goods" triggers a reload; every other event is ignored, and the login
        // flag is not checked here.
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
