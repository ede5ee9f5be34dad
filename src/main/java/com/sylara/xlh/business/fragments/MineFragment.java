/*
 * Shows the user's profile screen. It fills the header from values cached with SPUtil, refreshes
 * those values from the server, and sends each tapped row to its own activity. onViewCreated
 * registers with YEventBuses, paints the cached data through setInfo, and fires config. A later
 * "Mine" or "login_" event reruns getUserInfo and config. Both requests write back under the keys
 * setInfo reads ("nick", "head_image", "sign", "service_mobile", "kefu"), so a later setInfo
 * starts from the newest server data. The agent and grant rows keep their current visibility until
 * getUserInfo succeeds.
 */
package com.sylara.xlh.business.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.AccountInfoActivity;
import com.sylara.xlh.business.activitys.CommissionActivity;
import com.sylara.xlh.business.activitys.CreditScoreActivity;
import com.sylara.xlh.business.activitys.GrantActivity;
import com.sylara.xlh.business.activitys.IntegralActivity;
import com.sylara.xlh.business.activitys.ProxyActivity;
import com.sylara.xlh.business.activitys.RewardActivity;
import com.sylara.xlh.business.activitys.SettingActivity;
import com.sylara.xlh.business.activitys.VIPActivity;
import com.sylara.xlh.business.activitys.WebActivity;
import com.sylara.xlh.business.activitys.item.ItemOrderActivity;
import com.sylara.xlh.business.entities.ConfigEntity;
import com.sylara.xlh.business.entities.LoginEntity;
import com.sylara.xlh.business.requests.MineRequest;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatFragment;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseCompatFragment {

    @BindView(R.id.sdv_head)
    SimpleDraweeView sdv_head;

    @BindView(R.id.tv_phone)
    TextView mTvPhone;


    @BindView(R.id.rl_proxy)
    View viewProxy;
    @BindView(R.id.rl_myproxy)
    View viewGrant;

    @BindView(R.id.tv_nick)
    TextView tv_nick;

    @BindView(R.id.iv_class)
    ImageView iv_class;


    /**
     * These hold the values setInfo last read from the cache; getUserInfo does not update them.
     */
    String nick = "";
    String url = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the inflater from attaching the view, because the fragment adds the
        // returned view to container itself.
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // While registered, "Mine" and "login_" events reach onEventMainThread; onDestroy removes
        // the registration.
        YEventBuses.register(this);
        // Cached values are painted first so the header has content before any request answers;
        // config later overwrites the phone text.
        setInfo();
        config();
    }

    /**
     * Each key defaults to "", so an empty cache gives blank texts and the empty-status badge.
     */
    public void setInfo() {
        String service_mobile = (String) SPUtil.get(getContext(), "service_mobile", "");
        mTvPhone.setText(service_mobile);

        nick = (String) SPUtil.get(getContext(), "nick", "");
        tv_nick.setText(nick);

        url = (String) SPUtil.get(getContext(), "head_image", "");
        // The stored avatar path is appended to the base URL; for example, a stored "a.png" gives
        // baseUrl() + "a.png", and an empty cache gives baseUrl() alone.
        url = UrlConst.baseUrl() + url;
        sdv_head.setImageURI(url);

        String sign = (String) SPUtil.get(getContext(), "sign", "");
        // Only an exact match with this literal shows ic_unsign; any other status, including the
        // "" default, shows ic_signing.
        if (sign.equals("普通会员")) {
            iv_class.setImageResource(R.mipmap.ic_unsign);
        } else {
            iv_class.setImageResource(R.mipmap.ic_signing);
        }
    }

    @OnClick(R.id.iv_kefu)
    public void kefu() {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("type", 5);
        // This URL is cached by config, so before config's first success the page gets "" as its
        // url extra.
        String mUrl = (String) SPUtil.get(getActivity(), "kefu", "");
        intent.putExtra("url", mUrl);
        startActivity(intent);
    }

    @OnClick({R.id.rl_vip})
    public void vip() {
        startActivity(new Intent(getContext(), VIPActivity.class));
    }

    @OnClick({R.id.cl_info})
    public void info() {
        startActivity(new Intent(getContext(), AccountInfoActivity.class));
    }

    //佣金明细
    @OnClick({R.id.rl_yongji})
    public void yongji() {
        startActivity(new Intent(getContext(), CommissionActivity.class));
    }

    //积分
    @OnClick({R.id.rl_integral})
    public void integral() {
        startActivity(new Intent(getContext(), IntegralActivity.class));
    }

    //信用积分
    @OnClick({R.id.rl_credit_score})
    public void creditScore() {
        startActivity(new Intent(getContext(), CreditScoreActivity.class));
    }

    @OnClick({R.id.rl_item_order})
    public void itemOrder() {
        startActivity(new Intent(getContext(), ItemOrderActivity.class));
    }

    //设置
    @OnClick({R.id.rl_setting})
    public void setting() {
        startActivity(new Intent(getContext(), SettingActivity.class));
    }

    //我的代理
    @OnClick({R.id.rl_proxy})
    public void proxy() {
        // This row is shown only after getUserInfo receives is_agent == 1.
        startActivity(new Intent(getContext(), ProxyActivity.class));
    }

    @OnClick({R.id.rl_myproxy})
    public void grant() {
        // This row is shown only after getUserInfo receives is_has_grant == 1.
        startActivity(new Intent(getContext(), GrantActivity.class));
    }

    //奖励页
    @OnClick({R.id.rl_credit_reward})
    public void reward() {
        startActivity(new Intent(getContext(), RewardActivity.class));
    }


    @Subscribe
    public void onEventMainThread(YEventBuses.Event event) {
        // Both events run the same two requests; only "Mine" also writes a log line.
        if (event.is("Mine")) {
            getUserInfo();
            config();
            LogUtil.i("mylog", "mine");
        } else if (event.is("login_")) {
            getUserInfo();
            config();
        }
    }


    /**
     * Fetches the service phone and support URL, shows the phone, and caches both for setInfo and
     * kefu. The request goes through DoTransform's scheduler step and the fragment's
     * bindToLifecycle before subscribing.
     */
    private void config() {
        MineRequest.config(getContext())
                .compose(DoTransform.applyScheduler(getActivity(), true))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpSubscriber<ConfigEntity>(getActivity()) {
                    @Override
                    protected void onSuccess(ConfigEntity result) {
                        mTvPhone.setText(result.data.service_mobile);
                        // The phone is stored as well as shown, so the next setInfo starts from
                        // the server value.
                        SPUtil.put(getContext(), "service_mobile", result.data.service_mobile);
                        SPUtil.put(getContext(), "kefu", result.data.kefu);
                    }

                    @Override
                    protected void onFail(String msg) {
                    }
                });
    }

    /**
     * Fetches the profile and repeats setInfo's display rules on the fresh data. It also caches
     * nick, avatar path and sign status, and sets the agent and grant row visibility that only
     * this method controls.
     */
    public void getUserInfo() {
        MineRequest.mine(getContext()).compose(DoTransform
                .<LoginEntity>applyScheduler(getActivity(), true))
                .compose(this.<LoginEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<LoginEntity>(getActivity()) {
                    @Override
                    protected void onSuccess(LoginEntity result) {
                        SPUtil.put(getContext(), "nick", result.getNickname());
                        SPUtil.put(getContext(), "head_image", result.getHead_pic());
                        SPUtil.put(getContext(), "sign", result.getSign_status());
                        sdv_head.setImageURI(UrlConst.baseUrl() + result.getHead_pic());

                        tv_nick.setText(result.getNickname());

                        // The badge rule matches setInfo: only this exact literal gives ic_unsign.
                        if (result.getSign_status().equals("普通会员")) {
                            iv_class.setImageResource(R.mipmap.ic_unsign);
                        } else {
                            iv_class.setImageResource(R.mipmap.ic_signing);
                        }

                        // Only a value of exactly 1 shows the row; 0 or any other value makes it
                        // GONE, so it takes no layout space.
                        if (result.is_agent == 1) {
                            viewProxy.setVisibility(View.VISIBLE);
                        } else {
                            viewProxy.setVisibility(View.GONE);
                        }

                        if (result.is_has_grant == 1) {
                            viewGrant.setVisibility(View.VISIBLE);
                        } else {
                            viewGrant.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Unlike config, a failed profile request is reported to the user.
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YEventBuses.unregister(this);
    }
}
