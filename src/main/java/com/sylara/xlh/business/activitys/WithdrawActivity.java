/*
 * Drives a withdrawal form: initUI reads the WithdrawEntity passed under the "data" extra,
 * restores the last withdrawal's method and account details when it has a bank name, wires the row
 * clicks and recomputes the net amount as the amount is typed. initData fills the balance, the fee
 * hint and the method and bank lists from the same entity. The method, region and bank pickers
 * write into shared string fields and the isYinHang flag. submit validates those fields in a fixed
 * order and sends them through MineRequest.applyWithdraw, closing the screen on success.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weigan.loopview.LoopView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.dialogs.AddressPickerDialog;
import com.sylara.xlh.business.dialogs.PickerViewDialog;
import com.sylara.xlh.business.entities.AreaEntity;
import com.sylara.xlh.business.entities.WithdrawEntity;
import com.sylara.xlh.business.requests.MineRequest;
import com.sylara.xlh.business.requests.SignedRequest;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class WithdrawActivity extends ToolBaseCompatActivity implements View.OnClickListener {
    @BindView(R.id.tv_withdraw)
    TextView tv_withdraw_hint;

    @BindView(R.id.ll_kahao)
    LinearLayout ll_kahao;

    @BindView(R.id.ll_zhihang)
    LinearLayout ll_zhihang;

    @BindView(R.id.tv_hint)
    TextView tv_hint;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.et_zhihang)
    EditText et_zhihang;

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_toolbar_right)
    public void record() {
        startActivity(new Intent(WithdrawActivity.this, WithdrawRecordActivity.class));
    }


    @BindView(R.id.et_applyJiner)
    EditText et_applyJiner;

    @BindView(R.id.ll_way)
    LinearLayout ll_way;

    @BindView(R.id.ll_address)
    LinearLayout ll_address;

    @BindView(R.id.ll_kaihuhang)
    LinearLayout ll_kaihuhang;

    @BindView(R.id.tv_way)
    TextView tv_way;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.tv_kaihuhang)
    TextView tv_kaihuhang;

    @BindView(R.id.tv_shouruJiner)
    TextView tv_shouruJiner;


    @BindView(R.id.tv_jiner)
    TextView tv_jiner;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.et_kahao)
    EditText et_kahao;

    @BindView(R.id.tv_hint_kahao)
    TextView tv_hint_kahao;

    /**
     * Payment methods offered by way(); filled from the entity in initData, so the picker has
     * nothing to show before that runs.
     */
    ArrayList<WithdrawEntity.ApplicationMethodBeanX> ways = new ArrayList<>();

    /**
     * Bank names offered by kaihuhuang(); filled in initData.
     */
    ArrayList<String> zhihangs = new ArrayList<>();

    /**
     * Form state shared by initUI's prefill, the pickers and submit; an empty string means nothing
     * chosen, which is what submit tests with TextUtil.isEmpty.
     */
    String way = "", name = "", huhangh = "";
    String address = "";

    String zhihang = "";
    String kahao = "";
    String jiner = "";
    /**
     * Region ids for the chosen province and city, sent with the request, while address holds the
     * matching "province city" display text.
     */
    String mProvince = "", mCity = "";
    /**
     * Method type code taken from the selected method, or from the last withdrawal's method, and
     * passed unchanged to applyWithdraw.
     */
    String type = "";
    /**
     * Fee percentage once initData has turned the server rate into 100 minus that rate; it stays 0
     * before then, so the net amount equals the typed amount.
     */
    float rate = 0;
    /**
     * True only for the bank method; it decides which rows are shown and whether submit requires
     * bank, region and branch.
     */
    boolean isYinHang = false;

    @BindView(R.id.view_line)
    View view_line;

    @BindView(R.id.view_line2)
    View view_line2;

    @BindView(R.id.view_line3)
    View view_line3;

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {

        setToolTitle("提现申请");
        setToolRightText("提现记录");
        withdrawEntity = (WithdrawEntity) getIntent().getSerializableExtra("data");

        // Prefill runs only when the last withdrawal has a bank name. Its type "1" restores the
        // bank layout with bank, branch and region ids, "2" switches to the account-only layout,
        // and any other type just fills method, name and account.
        if (!TextUtil.isEmpty(withdrawEntity.getLast_withdrawals().getBank_name())) {
            way = withdrawEntity.getLast_withdrawals().getApplication_method().getName();
            type = withdrawEntity.getLast_withdrawals().getApplication_method().getType();
            if (withdrawEntity.getLast_withdrawals().getType().equals("2")) {
                handleShow(View.GONE);
                tv_hint_kahao.setText("支付宝账号");
                et_kahao.setHint("请输入支付宝账号");
                isYinHang = false;
            } else if (withdrawEntity.getLast_withdrawals().getType().equals("1")) {
                handleShow(View.VISIBLE);
                tv_hint_kahao.setText("银行卡号");
                et_kahao.setHint("请输入银行卡号");
                isYinHang = true;
                huhangh = withdrawEntity.getLast_withdrawals().getBank_name();
                zhihang = withdrawEntity.getLast_withdrawals().getSubordinate();
                // The region text is rebuilt as province and city names joined by a space, the
                // same form the address picker produces, while the ids go to mProvince and mCity.
                address = withdrawEntity.getLast_withdrawals().getProvince().getName() + " " + withdrawEntity.getLast_withdrawals().getCity().getName();
                tv_address.setText(address);
                tv_kaihuhang.setText(huhangh);
                et_zhihang.setText(zhihang);
                mProvince = withdrawEntity.getLast_withdrawals().getProvince().getId();
                mCity = withdrawEntity.getLast_withdrawals().getCity().getId();
            }
            tv_way.setText(withdrawEntity.getLast_withdrawals().getApplication_method().getName());
            et_name.setText(withdrawEntity.getLast_withdrawals().getRealname());
            et_kahao.setText(withdrawEntity.getLast_withdrawals().getBank_card());

        }
        ll_way.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_kaihuhang.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        et_applyJiner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Text that is empty or starts with "." clears the net amount instead of being
                // parsed. Otherwise net = amount − rate × amount / 100, so with rate 2 and "50"
                // typed, 50 − 1 gives 49.0.
                if (s.length() >= 1 && !s.toString().startsWith(".")) {
                    float amount = Float.valueOf(s.toString());
                    float shouru = amount - rate * amount / 100f;
                    tv_shouruJiner.setText("" + shouru);
                } else {
                    tv_shouruJiner.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Set from the Intent in initUI; initData reads it and skips all of its setup when it is null.
     */
    WithdrawEntity withdrawEntity = null;

    @Override
    public void initData() {
        if (withdrawEntity != null) {
            tv_jiner.setText("￥" + withdrawEntity.cantake_money);
            LogUtil.i("mylog", "" + withdrawEntity.getWithdrawals_rate());
            // The server rate is trimmed and parsed, then inverted: a value of 98 becomes a fee of
            // 2 percent, which both the hint text and the net-amount watcher use.
            rate = Float.valueOf(withdrawEntity.getWithdrawals_rate().trim());

            rate = 100f - rate;
            tv_hint.setText("实际到账金额为提现金额扣除" + rate + "%的手续费后计算所得");
            ways = (ArrayList) withdrawEntity.getApplication_method();
            zhihangs = (ArrayList) withdrawEntity.getBank();
            tv_withdraw_hint.setText("每次提现最小金额￥" + withdrawEntity.getMin_money() + "," + withdrawEntity.getWithdrawals_warn());
        }
    }

    public void way() {
        // Opens the method picker at index 0; setItems shows only each method's name, and
        // onConfirm receives the matching bean.
        new PickerViewDialog<WithdrawEntity.ApplicationMethodBeanX>(this, ways, 0) {

            @Override
            protected void setItems(LoopView loopView, List<WithdrawEntity.ApplicationMethodBeanX> items) {

                ArrayList<String> strings = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    strings.add(items.get(i).getName());
                }
                loopView.setItems(strings);
            }

            @Override
            protected void onConfirm(WithdrawEntity.ApplicationMethodBeanX data, int position) {
                String txt = data.getName();
                type = data.getType();
                tv_way.setText(txt);
                way = txt;
                // The layout is chosen by the exact display name; a name matching none of the
                // three still updates way and type but leaves visibility, labels and isYinHang as
                // they were.
                if (txt.equals("银行转账")) {
                    handleShow(View.VISIBLE);
                    tv_hint_kahao.setText("银行卡号");
                    et_kahao.setHint("请输入银行卡号");
                    isYinHang = true;
                } else if (txt.equals("支付宝转账")) {
                    handleShow(View.GONE);
                    tv_hint_kahao.setText("支付宝账号");
                    et_kahao.setHint("请输入支付宝账号");
                    isYinHang = false;
                } else if (txt.equals("微信转账")) {
                    handleShow(View.GONE);
                    tv_hint_kahao.setText("微信账号");
                    et_kahao.setHint("请输入微信账号");
                    isYinHang = false;
                }

            }


        }.show();
    }

    public void address() {
        // A cached AreaEntity under "address" is used if present. Otherwise the regions are fetched,
        // and the same two-level picker is shown on success.
        AreaEntity entity = (AreaEntity) SPUtil.getObject("address");
        if (entity != null) {
            AddressPickerDialog dialog = new AddressPickerDialog(WithdrawActivity.this);
            dialog.setCallback(new AddressPickerDialog.Callback() {
                @Override
                public void onSelected(String province, String city, String district, String mProvince, String mCity, String mDistrict) {
                    address = province + " " + city;
                    WithdrawActivity.this.mProvince = mProvince;
                    WithdrawActivity.this.mCity = mCity;
                    tv_address.setText(address);
                }
            });
            dialog.setLayer(AddressPickerDialog.Layer.TWO);
            dialog.setData(entity);
            dialog.show();
        } else
            SignedRequest.getAddress(this).compose(DoTransform.applyScheduler(this, true)).compose(bindToLifecycle())
                    .subscribe(new HttpSubscriber<AreaEntity>(this) {
                        @Override
                        protected void onSuccess(AreaEntity getAddressEntity) {
                            AddressPickerDialog dialog = new AddressPickerDialog(WithdrawActivity.this);
                            dialog.setCallback(new AddressPickerDialog.Callback() {
                                @Override
                                public void onSelected(String province, String city, String district, String mProvince, String mCity, String mDistrict) {
                                    address = province + " " + city;
                                    tv_address.setText(address);
                                    WithdrawActivity.this.mProvince = mProvince;
                                    WithdrawActivity.this.mCity = mCity;
                                }
                            });
                            dialog.setLayer(AddressPickerDialog.Layer.TWO);
                            dialog.setData(getAddressEntity);
                            dialog.show();
                        }

                        @Override
                        protected void onFail(String message) {
                            ToastUtil.toastShortNegative(message);
                        }
                    });

    }

    public void kaihuhuang() {
        // The bank picker starts at index 0 and shows the names as they are; the chosen name
        // becomes huhangh, which submit requires for the bank method.
        new PickerViewDialog<String>(this, zhihangs, 0) {
            @Override
            protected void setItems(LoopView loopView, List<String> items) {
                loopView.setItems(items);
            }

            @Override
            protected void onConfirm(String data, int position) {
                huhangh = data;
                tv_kaihuhang.setText(data);
            }
        }.show();
    }

    /**
     * Checks run in order and the first failure shows a toast and returns: method, name, then
     * bank, region and branch for the bank method, then account, then amount presence and format.
     * Nothing is sent until all of them pass.
     */
    public void submit() {

        if (TextUtil.isEmpty(way)) {
            ToastUtil.toastShortNegative("请选择提现方式");
            return;
        }
        name = et_name.getText().toString();
        if (TextUtil.isEmpty(name)) {
            ToastUtil.toastShortNegative("请输入姓名");
            return;
        }
        if (isYinHang) {
            if (TextUtil.isEmpty(huhangh)) {
                ToastUtil.toastShortNegative("请选择开户行");
                return;
            }
            if (TextUtil.isEmpty(address)) {
                ToastUtil.toastShortNegative("请选择开户行所在地");
                return;
            }
            zhihang = et_zhihang.getText().toString();
            if (TextUtil.isEmpty(zhihang)) {
                ToastUtil.toastShortNegative("请输入所属支行");
                return;
            }
        } else {
            // For non-bank methods the bank fields are cleared, so an earlier bank selection is
            // sent as empty strings.
            huhangh = "";
            address = "";
            zhihang = "";
            mProvince = "";
            mCity = "";
        }
        kahao = et_kahao.getText().toString();
        if (TextUtil.isEmpty(kahao)) {
            if (isYinHang) {
                ToastUtil.toastShortNegative("请输入银行卡号");
            } else {
                ToastUtil.toastShortNegative("请输入账号");
            }
            return;
        }
        // Only the amount is trimmed; name, account and branch are sent exactly as typed.
        jiner = et_applyJiner.getText().toString().trim();
        if (TextUtil.isEmpty(jiner)) {
            ToastUtil.toastShortNegative("请输入提现金额");
            return;
        }
        if (!isNumber(jiner)) {
            ToastUtil.toastShortNegative("请输入正确金额");
            return;
        }


        // Arguments go in the order amount, bank name, account, name, province id, city id,
        // branch, method type. On success the server message is shown and the screen closes; on
        // failure the message is shown and the form keeps its values.
        MineRequest.applyWithdraw(this, jiner, huhangh, kahao, name, mProvince, mCity, zhihang, type).compose(DoTransform.applyScheduler(this, true)).compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity getWithdrawEntity) {
                        ToastUtil.toastShortPositive(getWithdrawEntity.getMsg());
                        finish();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                    }
                });


    }

    // Non-negative amount without leading zeros and at most two decimal places
    private boolean isNumber(String value) {
        // Accepts "0", "12", "12.5", "12.50" and also "12.", since the decimal part may have zero
        // digits; rejects "012", ".5" and "1.234".
        String pattern = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(value);
        if (!m.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Shows or hides the bank-only rows and their three dividers together; the account row is left
     * alone, so it stays visible for every method.
     */
    public void handleShow(int visible) {
        view_line.setVisibility(visible);
        view_line2.setVisibility(visible);
        view_line3.setVisibility(visible);

        ll_zhihang.setVisibility(visible);
        ll_kaihuhang.setVisibility(visible);
        ll_address.setVisibility(visible);

    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Routes the four views registered in initUI; the toolbar clicks are bound separately to
        // back() and record().
        switch (v.getId()) {
            case R.id.ll_way:
                way();
                break;
            case R.id.ll_address:
                address();
                break;
            case R.id.ll_kaihuhang:
                kaihuhuang();
                break;
            case R.id.tv_submit:
                submit();
                break;

        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_withdraw;
    }
}
