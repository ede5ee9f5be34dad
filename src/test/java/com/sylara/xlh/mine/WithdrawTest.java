/*
 * Exercises withdrawing commission under Robolectric: the amount form, its checks in order, the
 * stored withdrawal row, and the record list with its status filter. Each form test logs a user in
 * and goes through withdraw. That helper opens the commission screen, waits for its balance and
 * follows its button, so the withdraw screen always starts from what that screen passes on.
 * Results are checked on screen through toasts and widget text, and in the fake server's
 * withdrawals table through server.db.
 */
package com.sylara.xlh.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.CommissionActivity;
import com.sylara.xlh.business.activitys.ShowDetailActivity;
import com.sylara.xlh.business.activitys.WithdrawActivity;
import com.sylara.xlh.business.activitys.WithdrawRecordActivity;
import com.sylara.xlh.business.entities.AreaEntity;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends MineScreens {

    /** The withdraw screen as the commission screen opens it, with its loaded figures. */
    WithdrawActivity withdraw(String balance) {
        CommissionActivity commission = open(CommissionActivity.class, null);
        // Waiting for the exact balance text makes sure the figures are loaded before the click.
        // It also lets a caller assert the balance itself.
        Host.waitFor(() -> balance.equals(text(commission, R.id.tv_jiner)));
        click(commission, R.id.tv_withdraw);
        return open(WithdrawActivity.class, started(commission, WithdrawActivity.class));
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsRefusedOneWithinItIsRecordedAndLowersTheBalance() {
        login("1");
        WithdrawActivity a = withdraw("￥179.00");
        // prefilled from the last withdrawal, to the bank
        assertEquals("银行转账", text(a, R.id.tv_way));
        assertEquals("中国工商银行", text(a, R.id.tv_kaihuhang));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_zhihang).getVisibility());
        // Counted before submitting, so the refused attempt can be shown to add nothing and the
        // accepted one can be found at this index.
        int before = server.db.table("withdrawals").size();

        type(a, R.id.et_applyJiner, "200");
        // The received amount updates as the amount is typed. 200 gives 196.0, and the stored fee
        // for 50 is 1.00; both fit a two percent deduction.
        assertEquals("196.0", text(a, R.id.tv_shouruJiner));
        click(a, R.id.tv_submit);
        // Refused because 200 exceeds the ￥179.00 balance. The toast is awaited, and the table
        // size must not change.
        Host.waitFor(() -> "可提现佣金不足".equals(Host.lastToast()));
        assertEquals(before, server.db.table("withdrawals").size());

        type(a, R.id.et_applyJiner, "50");
        click(a, R.id.tv_submit);
        Host.waitFor(a::isFinishing);
        JsonObject stored = server.db.table("withdrawals").get(before);
        assertEquals("50.00", Db.text(stored, "money"));
        assertEquals("1.00", Db.text(stored, "taxfee"));
        assertEquals("0", Db.text(stored, "status"));
        // The city comes from the prefilled last withdrawal, like the way and the bank checked
        // above.
        assertEquals("310100", Db.text(stored, "city"));

        WithdrawRecordActivity records = open(WithdrawRecordActivity.class, null);
        // The list holds one more row than the table had before, and the new withdrawal is the
        // first row, still in review.
        List<View> rows = rows(records, R.id.recyclerview, before + 1);
        assertEquals("提现到中国工商银行(尾号1234)", text(rows.get(0), R.id.tv_title));
        assertEquals("￥50.00", text(rows.get(0), R.id.tv_num));
        assertEquals("审核中", text(rows.get(0), R.id.tv_status));
        // Reopening proves the balance fell by the 50 withdrawn, from ￥179.00 to ￥129.00.
        withdraw("￥129.00");
    }

    @Test
    public void theFormIsCheckedInOrderAndTheRegionComesFromTheCachedTree() {
        login("2");
        // a region tree cached by an earlier screen, without districts
        SPUtil.putObject("address", new Gson().fromJson("{\"data\":[{\"id\":\"330000\",\"name\":\"浙江省\","
                + "\"sub\":[{\"id\":\"330100\",\"name\":\"杭州市\"}]}]}", AreaEntity.class));
        WithdrawActivity a = withdraw("￥18.00");
        // User 2 has no earlier withdrawal to prefill from, so the way is empty and the bank rows
        // stay hidden.
        assertEquals("", text(a, R.id.tv_way));
        assertEquals(View.GONE, a.findViewById(R.id.ll_kaihuhang).getVisibility());

        // Each submitFails clicks submit with one more field filled. Together they prove the
        // checks run in this order: way, name, bank, region, branch, card number, amount.
        submitFails(a, "请选择提现方式");
        click(a, R.id.ll_way);
        // Confirming the wheel without turning it takes the entry it opens on. Choosing a way is
        // what shows the bank rows.
        click(dialogWith(R.id.loopView).findViewById(R.id.tvConfirm));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_kaihuhang).getVisibility());
        submitFails(a, "请输入姓名");
        type(a, R.id.et_name, "陈梅");
        submitFails(a, "请选择开户行");
        click(a, R.id.ll_kaihuhang);
        click(dialogWith(R.id.loopView).findViewById(R.id.tvConfirm));
        submitFails(a, "请选择开户行所在地");
        click(a, R.id.ll_address);
        // The region picker is built from the cached tree, so confirming gives the only province
        // and city there, with no district.
        click(dialogWith(R.id.picker_city).findViewById(R.id.tvConfirm));
        assertEquals("浙江省 杭州市", text(a, R.id.tv_address));
        submitFails(a, "请输入所属支行");
        type(a, R.id.et_zhihang, "徐家汇支行");
        submitFails(a, "请输入银行卡号");
        type(a, R.id.et_kahao, "6222020000005678");
        submitFails(a, "请输入提现金额");
        // Three decimal places are refused as a wrong amount even though 1.234 is also under the
        // minimum, so the format check comes first.
        type(a, R.id.et_applyJiner, "1.234");
        submitFails(a, "请输入正确金额");
        type(a, R.id.et_applyJiner, "5");
        click(a, R.id.tv_submit);
        // This toast is awaited instead of being read straight after the click, as submitFails
        // does.
        Host.waitFor(() -> "每次提现最小金额为10元".equals(Host.lastToast()));

        type(a, R.id.et_applyJiner, "15");
        click(a, R.id.tv_submit);
        Host.waitFor(a::isFinishing);
        // User 2's row is found by user id. The bank and province come from the wheel and the
        // cached tree.
        JsonObject stored = server.db.where("withdrawals", "user_id", "2").get(0);
        assertEquals("中国工商银行", Db.text(stored, "bank_name"));
        assertEquals("330000", Db.text(stored, "province"));
        assertEquals("徐家汇支行", Db.text(stored, "subordinate"));
    }

    /**
     * Reads the toast at once after the click and requires the screen to stay open, so the check
     * it targets must toast synchronously.
     */
    void submitFails(WithdrawActivity a, String toast) {
        click(a, R.id.tv_submit);
        assertEquals(toast, Host.lastToast());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void recordsFilterByStatusAndOpenTheirDetail() {
        login("1");
        WithdrawRecordActivity a = open(WithdrawRecordActivity.class, null);
        // User 1 starts with three records, unfiltered.
        rows(a, R.id.recyclerview, 3);

        click(a, R.id.tv_toolbar_right);
        // The status filter is a PopupWindow, reached through Robolectric's shadow of the
        // application.
        PopupWindow popup = shadowOf(BaseApplication.get()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tv_rejected));
        List<View> rows = rows(a, R.id.recyclerview, 1);
        assertEquals("已驳回", text(rows.get(0), R.id.tv_status));
        assertEquals("￥50.00", text(rows.get(0), R.id.tv_num));

        click(rows.get(0));
        ShowDetailActivity detail = open(ShowDetailActivity.class, started(a, ShowDetailActivity.class));
        // The detail loads asynchronously. A rejected record also shows its reason row and the way
        // it was paid.
        Host.waitFor(() -> "审核拒绝".equals(text(detail, R.id.tv_status)));
        assertEquals("开户名与实名信息不一致", text(detail, R.id.tv_jjHint));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_jujieyuanyin).getVisibility());
        assertEquals("银行转账", text(detail, R.id.tv_tx_type));

        // The list screen is still alive behind the detail, so its filter is changed again
        // directly; the paid filter leaves one ￥100.00 row.
        click(a, R.id.tv_toolbar_right);
        popup = shadowOf(BaseApplication.get()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tv_paid));
        Host.waitFor(() -> "￥100.00".equals(text(rows(a, R.id.recyclerview, 1).get(0), R.id.tv_num)));
        assertEquals("已到账", text(rows(a, R.id.recyclerview, 1).get(0), R.id.tv_status));
    }
}
