/*
 * Static wrappers for the personal-centre calls: rewards, VIP levels, withdrawals, monthly
 * settlement, profile, credit, points, account records and bill details. Each method reads the
 * saved token through SPUtil with the given Context and passes it first, followed by its own
 * arguments, to the matching MineService method. The resulting Observable is returned as is. Only
 * vipList adds a signature, built from the fixed app_key "2" and a fresh timestamp; the rest send
 * their values unsigned.
 */
package com.sylara.xlh.business.requests;

import android.content.Context;

import com.sylara.xlh.business.entities.AccountEntity;
import com.sylara.xlh.business.entities.BillDetailsEntity;
import com.sylara.xlh.business.entities.ConfigEntity;
import com.sylara.xlh.business.entities.CreditEntity;
import com.sylara.xlh.business.entities.IntegralEntity;
import com.sylara.xlh.business.entities.LoginEntity;
import com.sylara.xlh.business.entities.MonthMoneyEntity;
import com.sylara.xlh.business.entities.RewardEntity;
import com.sylara.xlh.business.entities.RewardListEntity;
import com.sylara.xlh.business.entities.StoreBillDetailsEntity;
import com.sylara.xlh.business.entities.UserEntity;
import com.sylara.xlh.business.entities.VIPListEntity;
import com.sylara.xlh.business.entities.WithdrawDetailEntity;
import com.sylara.xlh.business.entities.WithdrawEntity;
import com.sylara.xlh.business.entities.WithdrawRecordEntity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.HttpManager;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.SignUtil;
import com.sylara.xlh.core.util.TimeFormatUtil;

import java.util.HashMap;

import rx.Observable;

public class MineRequest {
    /**
     * A single MineService proxy shared by every method; it is created at class initialisation, so
     * HttpManager.getRetrofit() must be usable by then.
     */
    public static MineService mineService = HttpManager.getRetrofit().create(MineService.class);

    /**
     * 悬赏列表
     *
     * @param context
     */
    public static Observable<RewardListEntity> rewardList(Context context) {

        // The cast assumes the value stored under "token" is a String; any other stored type would
        // throw ClassCastException here.
        String token = (String) SPUtil.get(context, "token", "");

        return mineService.rewardList(token);
    }

    /**
     * 悬赏页面
     *
     * @param context
     */
    public static Observable<RewardEntity> reward(Context context) {

        String token = (String) SPUtil.get(context, "token", "");

        return mineService.reward(token);
    }

    /**
     * VIP等级
     *
     * @param context
     */
    public static Observable<VIPListEntity> vipList(Context context) {
        //加密参数
        String temptime = TimeFormatUtil.getTimestamp();

        // The map holds only app_key and temptime, so the token read below is sent but not signed;
        // the timestamp is taken once so that the signed temptime equals the one sent.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("app_key", "2");
        paramsMap.put("temptime", temptime);

        String token = (String) SPUtil.get(context, "token", "");

        return mineService.vipList(token, temptime, "2", SignUtil.sign(paramsMap));
    }

    /**
     * 是否购买成为VIP
     *
     * @param context
     */
    public static Observable<BaseEntity> isBuyVIP(Context context) {

        String token = (String) SPUtil.get(context, "token", "");

        return mineService.isBuyVIP(token);
    }

    /**
     * 申请提现信息
     *
     * @param context
     */
    public static Observable<WithdrawEntity> withdrawInfo(Context context) {

        String token = (String) SPUtil.get(context, "token", "");

        return mineService.withdrawInfo(token);
    }

    /**
     * 月度结算信息
     *
     * @param context
     */
    public static Observable<MonthMoneyEntity> monthMoney(Context context, String timer_stamp) {

        String token = (String) SPUtil.get(context, "token", "");

        // timer_stamp is forwarded unchanged; no formatting or validation happens here.
        return mineService.monthMoney(token, timer_stamp);
    }

    /**
     * 申请提现提交
     *
     * @param context
     */
    public static Observable<BaseEntity> applyWithdraw(Context context, String money, String bank_name,
                                                       String bank_card, String realname, String province,
                                                       String city, String subordinate, String type) {

        String token = (String) SPUtil.get(context, "token", "");

        // Nine arguments are forwarded by position to applySubmit, token first; swapping two
        // String arguments such as bank_name and bank_card would still compile, so keep the order
        // in step with MineService.
        return mineService.applySubmit(token, money, bank_name, bank_card,
                realname, province, city, subordinate, type);
    }

    /**
     * 个人信息
     *
     * @param context
     */
    public static Observable<UserEntity> userInfo(Context context) {

        String token = (String) SPUtil.get(context, "token", "");

        return mineService.userInfo(token);
    }

    /**
     * 完善信息
     *
     * @param context
     */
    public static Observable<BaseEntity> userSave(Context context, String field, String value) {

        String token = (String) SPUtil.get(context, "token", "");

        // field and value are forwarded as a pair, so this one method covers whatever attribute
        // the caller names.
        return mineService.userSave(token, field, value);
    }

    /**
     * 信用列表
     *
     * @param context
     */
    public static Observable<CreditEntity> credit(Context context, int page) {

        String token = (String) SPUtil.get(context, "token", "");

        // page is passed straight through as an int; no lower bound is checked here.
        return mineService.credit(token, page);
    }

    /**
     * 个人中心
     *
     * @param context
     */
    public static Observable<LoginEntity> mine(Context context) {

        String token = (String) SPUtil.get(context, "token", "");

        // Returns a LoginEntity, the same type the login calls produce.
        return mineService.mine(token);
    }


    public static Observable<ConfigEntity> config(Context context) {

        String token = (String) SPUtil.get(context, "token", "");

        return mineService.config(token);
    }

    public static Observable<IntegralEntity> integral(Context context, int page, String dir) {

        String token = (String) SPUtil.get(context, "token", "");

        // dir is forwarded as a string next to page; its accepted values are not checked here.
        return mineService.integral(token, page, dir);
    }

    public static Observable<WithdrawRecordEntity> withdrawRecord(Context context, int page, String status) {

        String token = (String) SPUtil.get(context, "token", "");

        return mineService.withdrawRecord(token, page, status);
    }

    public static Observable<WithdrawDetailEntity> detail(Context context, String id) {

        String token = (String) SPUtil.get(context, "token", "");

        return mineService.detail(token, id);
    }

    public static Observable<AccountEntity> accountList(Context context, int page, String type, String timetype, String startTime) {
        String token = (String) SPUtil.get(context, "token", "");

        // "2.0" is fixed here rather than taken from the caller; timetype and startTime are passed
        // through as given.
        return mineService.accountList(token, page, type, timetype, startTime, "2.0");
    }

    public static Observable<BillDetailsEntity> billDetail(Context context, String id) {

        String token = (String) SPUtil.get(context, "token", "");

        return mineService.billDetail(token, id);
    }

    public static Observable<StoreBillDetailsEntity> storeBillDetail(Context context, String id) {

        String token = (String) SPUtil.get(context, "token", "");

        // Delegates to MineService.storebillDetail, a separate service method from billDetail, so
        // the two kinds of bill id go to different calls.
        return mineService.storebillDetail(token, id);
    }
}
