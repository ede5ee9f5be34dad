/*
 * A menu page with a fixed title. Each tappable row opens one related store page: coupons, orders,
 * collected items, addresses or the user's posted evaluations. Butter Knife routes the row clicks
 * to the annotated methods, and the page loads no data itself.
 */
package com.sylara.xlh.business.activitys.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.MyCouponActivity;
import com.sylara.xlh.core.app.BaseCompatActivity;

public class TradingCenterActivity extends BaseCompatActivity {
    /**
     * Reused by each navigation method and overwritten on every tap.
     */
    Intent intent;

    @OnClick(R.id.rl_coupon)
    public void coupon(){
        intent=new Intent(this,MyCouponActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_order)
    public void order(){
        intent=new Intent(this,StoreOrderActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_collet)
    public void collet(){
        intent=new Intent(this,CollectListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_address)
    public void address(){
        intent=new Intent(this,AddressActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_evaluation)
    public void evaluation(){
        intent=new Intent(this,WePostEvaluationActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_service)
    public void service(){

    }

    @Override
    public String initTitle() {
        // The base activity shows this as the toolbar title.
        return "交易中心";
    }

    @Override
    public int getLayout() {
        return R.layout.activity_trading_center;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {

    }
}
