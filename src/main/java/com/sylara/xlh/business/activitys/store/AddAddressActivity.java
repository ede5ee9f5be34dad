/*
 * Form for creating a new shipping address or editing one passed in as the "data" extra. Save
 * checks the fields, then calls addAddress or updateAddress depending on xiugai. On success it
 * finishes and posts "add_address". The region comes from AddressPickerDialog, whose callback
 * fills the province, city and district id fields that both requests send. The region tree is
 * fetched by address() the first time, cached through SPUtil under "address", and read from there
 * by selectAddress after that.
 */
package com.sylara.xlh.business.activitys.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylara.xlh.R;
import com.sylara.xlh.business.dialogs.AddressPickerDialog;
import com.sylara.xlh.business.entities.AddressEntity;
import com.sylara.xlh.business.entities.AreaEntity;
import com.sylara.xlh.business.requests.SignedRequest;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.TextExtend;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class AddAddressActivity extends ToolBaseCompatActivity {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phoneNum)
    EditText et_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_details)
    EditText et_details;
    @BindView(R.id.cb_defalut)
    CheckBox checkBox;
    /**
     * The region ids stay empty until they are prefilled from an edited address or chosen in the
     * picker. is_default is always set again from the checkbox before sending.
     */
    String name = "", phone = "", province_id = "", city_id = "", district_id = "", address = "", is_default = "1";
    AddressEntity.AddressListBean addressListBean = null;
    // true when an existing address was passed in for editing
    boolean xiugai = false;

    @Override
    public int getLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("添加收货地址");
        setToolRightText("保存");
        // A missing extra gives null, which keeps the screen in create mode.
        addressListBean = (AddressEntity.AddressListBean) getIntent().getSerializableExtra("data");
        if (addressListBean != null) {
            name = addressListBean.getConsignee();
            phone = addressListBean.getMobile();
            province_id = addressListBean.getProvince().getId();
            city_id = addressListBean.getCity().getId();
            district_id = addressListBean.getDistrict().getId();
            et_name.setText(name);
            // setSelection moves the cursor to the end of the prefilled text.
            et_name.setSelection(name.length());
            et_phone.setText(phone);
            et_phone.setSelection(phone.length());
            // The region is shown as province, city and district names joined by spaces.
            // Validation checks only that this text is not empty.
            tv_address.setText(addressListBean.getProvince().getName() + " " + addressListBean.getCity().getName() + " " + addressListBean.getDistrict().getName());
            String msg = addressListBean.getAddress();
            et_details.setText(msg);
            et_details.setSelection(msg.length());
            // Only this line sets edit mode, so updateData runs only when addressListBean is
            // non-null.
            xiugai = true;
        }

    }

    @Override
    public void initData() {

    }


    @Override
    public String initTitle() {
        return null;
    }


    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.ll_address)
    public void selectAddress() {
        // The cached region tree lets the picker open without a request. When nothing is cached,
        // address() fetches it, shows the picker and fills the cache.
        AreaEntity object = (AreaEntity) SPUtil.getObject("address");
        if (object != null) {
            AddressPickerDialog addressPickerDialog = new AddressPickerDialog(this);
            addressPickerDialog.setCallback(new AddressPickerDialog.Callback() {
                @Override
                public void onSelected(String province, String city, String district, String pro_id, String city_id_, String district_id_) {
                    tv_address.setText(province + " " + city + " " + district);
                    province_id = pro_id;
                    city_id = city_id_;
                    district_id = district_id_;
                }
            });
            addressPickerDialog.setData(object);
            addressPickerDialog.show();
        } else {
            address();
        }
    }

    @OnClick(R.id.tv_toolbar_right)
    public void save() {
        if (xiugai) {
            updateData();
        } else {
            submit();
        }
    }

    public void submit() {
        name = et_name.getText().toString();
        phone = et_phone.getText().toString();
        String province = tv_address.getText().toString();
        address = et_details.getText().toString();
        if (TextUtil.isEmpty(name)) {
            ToastUtil.toastShortNegative("请输入收货人");
            return;
        }
        // Checks run in order; the first failing field shows a toast and returns before any
        // request is made. An empty phone number fails here even before isMobile is called.
        if (TextUtil.isEmpty(phone) || !TextExtend.isMobile(phone)) {
            ToastUtil.toastShortNegative("请输入正确的手机号码");
            return;
        }
        if (TextUtil.isEmpty(province)) {
            ToastUtil.toastShortNegative("请选择所在地区");
            return;
        }
        if (TextUtil.isEmpty(address)) {
            ToastUtil.toastShortNegative("请输入详情地址");
            return;
        }
        // The server takes the default flag as the string "1" or "0".
        if (checkBox.isChecked()) {
            is_default = "1";
        } else {
            is_default = "0";
        }
        StoreRequest.addAddress(this, name, province_id, city_id, district_id, phone, is_default, address)
                .compose(DoTransform.<BaseEntity>applyScheduler(this, true))
                .compose(AddAddressActivity.this.<BaseEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        ToastUtil.toastShortPositive(entity.getMsg());
                        // The activity finishes and then posts "add_address" so that screens
                        // listening for it can reload their address lists.
                        finish();
                        YEventBuses.post(new YEventBuses.Event("add_address"));
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtil.toastShortNegative(error);
                    }
                });
    }
    public void address() {
        SignedRequest.getAddress(this)
                .compose(DoTransform.<AreaEntity>applyScheduler(this, true))
                .compose(AddAddressActivity.this.<AreaEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<AreaEntity>(this) {
                    @Override
                    protected void onSuccess(AreaEntity entity) {
                        AddressPickerDialog addressPickerDialog = new AddressPickerDialog(AddAddressActivity.this);
                        addressPickerDialog.setCallback(new AddressPickerDialog.Callback() {
                            @Override
                            public void onSelected(String province, String city, String district, String pro_id, String city_id_, String district_id_) {
                                tv_address.setText(province + " " + city + " " + district);
                                province_id = pro_id;
                                city_id = city_id_;
                                district_id = district_id_;
                            }
                        });
                        addressPickerDialog.setData(entity);
                        addressPickerDialog.show();
                        // The entity is cached only after a successful fetch, so a failed fetch
                        // makes the next tap request it again.
                        SPUtil.putObject("address", entity);
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtil.toastShortNegative(error);
                    }
                });
    }

    /**
     * Same checks and flag handling as submit. The difference is that the request also sends the
     * id of the address being edited.
     */
    public void updateData() {
        name = et_name.getText().toString();
        phone = et_phone.getText().toString();
        String province = tv_address.getText().toString();
        address = et_details.getText().toString();
        if (TextUtil.isEmpty(name)) {
            ToastUtil.toastShortNegative("请输入收货人");
            return;
        }
        if (TextUtil.isEmpty(phone) || !TextExtend.isMobile(phone)) {
            ToastUtil.toastShortNegative("请输入正确的手机号码");
            return;
        }
        if (TextUtil.isEmpty(province)) {
            ToastUtil.toastShortNegative("请选择所在地区");
            return;
        }
        if (TextUtil.isEmpty(address)) {
            ToastUtil.toastShortNegative("请输入详情地址");
            return;
        }
        if (checkBox.isChecked()) {
            is_default = "1";
        } else {
            is_default = "0";
        }
        StoreRequest.updateAddress(this, addressListBean.getAddress_id(), name, province_id, city_id, district_id, phone, is_default, address)
                .compose(DoTransform.<BaseEntity>applyScheduler(this, true))
                .compose(AddAddressActivity.this.<BaseEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        ToastUtil.toastShortPositive(entity.getMsg());
                        finish();
                        YEventBuses.post(new YEventBuses.Event("add_address"));
                    }

                    @Override
                    protected void onFail(String error) {
                        ToastUtil.toastShortNegative(error);
                    }
                });
    }
}
