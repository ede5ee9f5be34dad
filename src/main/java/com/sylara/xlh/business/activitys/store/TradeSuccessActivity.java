/*
 * Shows the result page after a trade. initUI reads type, jiner and jifen from the launching
 * Intent and, only when type is 2, writes the payment status and the amount text. Its two buttons
 * either close the page or open StoreOrderActivity and then close it.
 */
package com.sylara.xlh.business.activitys.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylara.xlh.R;
import com.sylara.xlh.core.app.BaseCompatActivity;

public class TradeSuccessActivity extends BaseCompatActivity {
    @BindView(R.id.tv_payStatus)
    TextView tv_payStatus;
    @BindView(R.id.tv_content)
    TextView tv_content;
    int type = 0;
    /**
     * Start empty; initUI overwrites jiner and jifen with the Intent extras, which may be null.
     */
    String jiner = "", jifen = "", order_id = "";

    @OnClick(R.id.tv_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.tv_ckdd)
    public void ckdd(){
        startActivity(new Intent(this,StoreOrderActivity.class));
        // Finishing after the start means going back from the order list does not return to this
        // page.
        finish();
    }
    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_trade_success;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // Defaults to 1 when the extra is missing, so the layout's own text stays unless the
        // caller passes 2.
        type = getIntent().getIntExtra("type", 1);

        jiner = getIntent().getStringExtra("jiner");
        jifen = getIntent().getStringExtra("jifen");
        if (type == 2) {
            tv_payStatus.setText("支付成功");
            // Without jifen only the paid amount is shown. With jiner "30" and jifen "5", both
            // amounts appear in one line.
            if (jifen == null) {
                tv_content.setText("实付￥" + jiner);
            } else {
                tv_content.setText("实付￥" + jiner + " 米币抵用￥" + jifen);
            }


        }
    }
}
