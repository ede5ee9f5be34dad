/*
 * Shows goods for a warehouse as one tab per category, plus a badge with how many entries the cart
 * holds. initUI reads the agent id and wa_id from the launching intent, and initData then starts
 * two independent requests: getData builds the tabs and getNum fills the badge. The toolbar's
 * right text and the checklist icon open other screens and pass the same two ids along. Cart
 * events posted on the event bus ("joinGoods" or "pay") refresh only the badge, not the tabs.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylara.xlh.R;
import com.sylara.xlh.business.adapters.BasePagerAdapter;
import com.sylara.xlh.business.entities.CartListEntity;
import com.sylara.xlh.business.entities.TakeGoodsEntity;
import com.sylara.xlh.business.fragments.TakeGoodsFragment;
import com.sylara.xlh.business.requests.MyAppointmentRequest;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

public class TakeGoodsActivity extends ToolBaseCompatActivity {
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_goodNum)
    TextView tv_goodNum;
    /**
     * Shared by both click handlers; it holds only the intent most recently built.
     */
    Intent intent;
    /**
     * Starts at 1, and getData builds tabs only while it is 1.
     */
    int page = 1;
    String id = "";
    /**
     * Starts empty and getData sends it unchanged; each tab fragment gets its own category id in
     * its arguments instead.
     */
    String cate_id = "";
    String wa_id = "";
    int cur = 0;

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_toolbar_right)
    public void webill() {
        // The agent id goes under the key "agent_id" here but under "id" in checklist(), so each
        // target screen reads a different key.
        intent = new Intent(this, MyChecklistActivity.class);
        intent.putExtra("wa_id", wa_id);
        intent.putExtra("agent_id", id);
        startActivity(intent);
    }

    @OnClick(R.id.iv_checklist)
    public void checklist() {
        intent = new Intent(this, ChecklistActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("wa_id", wa_id);
        startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_take_goods;
    }

    @Override
    public String initTitle() {
        return null;
    }


    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("仓库买货");
        setToolRightText("我的清单");
        // Must run before initData because both requests read these fields. getStringExtra returns
        // null for a missing extra, which replaces the "" defaults.
        id = getIntent().getStringExtra("id");
        wa_id = getIntent().getStringExtra("wa_id");
    }

    @Override
    public void initData() {
        // The two requests are not chained, so either can finish first, and one failing does not
        // stop the other.
        getData();
        getNum();
    }


    /**
     * Tabs are only built when the category list is non-empty. An empty list or a failed request
     * leaves the pager with no adapter; a failed request also shows its error message.
     */
    public void getData() {
        MyAppointmentRequest.takeGoods(this, id, cate_id, page,wa_id)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<TakeGoodsEntity>(this) {
                    @Override
                    protected void onSuccess(TakeGoodsEntity data) {
                        if (page == 1) {
                            // The cast needs getCategories to return an ArrayList at runtime; any
                            // other List type throws ClassCastException here.
                            final ArrayList<TakeGoodsEntity.CategoriesBean> top = (ArrayList<TakeGoodsEntity.CategoriesBean>) data.getCategories();
                            if (top.size() > 0) {
                                ArrayList<String> strings = new ArrayList<>();
                                // Titles are added in category order, so tab position n matches
                                // top.get(n). The adapter depends on this when it picks a category
                                // id.
                                for (int i = 0; i < top.size(); i++) {
                                    strings.add(top.get(i).getMobile_name());
                                }
                                BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager(), TakeGoodsActivity.this, strings);
                                adapter.setItemFragment(new BasePagerAdapter.getItemFragment() {
                                    @Override
                                    public Fragment getItem(int position) {
                                        TakeGoodsFragment fragment = new TakeGoodsFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", id);
                                        bundle.putString("cate_id", top.get(position).getId());
                                        bundle.putString("wa_id", wa_id);
                                        fragment.setArguments(bundle);
                                        return fragment;
                                    }
                                });
                                viewPager.setAdapter(adapter);
                                // Tab labels come from the adapter's titles, so this must follow
                                // setAdapter.
                                tabLayout.setupWithViewPager(viewPager);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtil.toastShortNegative(error);
                    }
                });
    }

    public void getNum() {
        MyAppointmentRequest.cartlist(this, id, wa_id)
                .compose(DoTransform.applyScheduler(this, false))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<CartListEntity>(this) {
                    @Override
                    protected void onSuccess(CartListEntity data) {
                        // Counts list entries, not item quantities. Three cart lines show "3" even
                        // if one line has several units.
                        int size = data.getGoods().size();
                        if (size > 0) {
                            tv_goodNum.setText(size + "");
                            tv_goodNum.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE hides the badge but keeps its layout space, so nearby
                            // views do not shift.
                            tv_goodNum.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtil.toastShortNegative(error);
                    }
                });
    }

    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        // The base handling runs first. This screen then adds its own reaction to the two cart
        // events.
        super.onEventMainThread(event);
        //刷新购物车
        if (event.is("joinGoods") || event.is("pay")) {
            LogUtil.i("mylog", "刷新购物车");
            getNum();
        }
    }

}
