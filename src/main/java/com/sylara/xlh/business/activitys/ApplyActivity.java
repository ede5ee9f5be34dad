/*
 * Collects a sign-up application. The user picks a work photo, sex, birth date and region through
 * dialogs, types a name, prices, years and an ID number, and uploads three ID photos. onClick
 * sends each tapped view to its picker. Image picks go through showSelectImage, which records a
 * slot number in type, then onSelected and upload; upload's success handler stores the returned
 * image path in that slot's field and shows the picture. Picker results and upload paths build up
 * in the string fields, which submit checks in a fixed order before sending them all in one
 * request; on success it posts an event and closes the screen.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weigan.loopview.LoopView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.dialogs.AddressPickerDialog;
import com.sylara.xlh.business.dialogs.DatePickerDialog;
import com.sylara.xlh.business.dialogs.PickerViewDialog;
import com.sylara.xlh.business.entities.AreaEntity;
import com.sylara.xlh.business.entities.UploadingEntity;
import com.sylara.xlh.business.requests.SignedRequest;
import com.sylara.xlh.component.ipicker.IPicker;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.TimeFormatUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ApplyActivity extends BaseCompatActivity implements View.OnClickListener, IPicker.OnSelectedListener {
    @BindView(R.id.sdv_head)
    SimpleDraweeView sdv;

    @BindView(R.id.ll_headImage)
    LinearLayout ll_headImage;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.ll_sex)
    LinearLayout ll_sex;
    @BindView(R.id.ll_year)
    LinearLayout ll_year;
    @BindView(R.id.ll_annual)
    LinearLayout ll_annual;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.ll_identity)
    LinearLayout ll_identity;

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.tv_annual)
    TextView tv_annual;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_identity)
    EditText et_identity;

    @BindView(R.id.iv_zhengmian)
    ImageView iv_zhengmian;
    @BindView(R.id.iv_fangmian)
    ImageView iv_fangmian;
    @BindView(R.id.iv_shouchi)
    ImageView iv_shouchi;
    @BindView(R.id.checkbox)
    CheckBox checkBox;

    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;

    @BindView(R.id.et_cat_price)
    TextView et_cat_price;
    @BindView(R.id.et_lanfa_price)
    TextView et_lanfa_price;
    @BindView(R.id.et_tangfa_price)
    TextView et_tangfa_price;
    @BindView(R.id.et_nian)
    EditText et_nian;

    /**
     * Slot of the image being picked: 1 is the head photo, and 2, 3 and 4 are the three ID image
     * views. showSelectImage sets it and onSelected reads it, because the picker's callback
     * carries only file paths.
     */
    private int type = 0;  //选择图片的类型
    /**
     * Starts as the current time in seconds and is the date picker's starting date. After a pick
     * it holds TimeFormatUtil.toSeconds's result, which is also sent as birthday.
     */
    private long endTime = System.currentTimeMillis() / 1000;



    @Override
    public int getLayout() {
        return R.layout.activity_apply;
    }

    @Override
    public void initData() {
    }

    @Override
    public String initTitle() {
        return "签约申请";
    }

    /**
     * Registers this activity as click handler for the rows, the three ID image views, submit and
     * protocol. ll_name and ll_identity get no listener, so their inputs are only typed into.
     */
    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        ll_headImage.setOnClickListener(this);
        ll_year.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_annual.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        iv_zhengmian.setOnClickListener(this);
        iv_fangmian.setOnClickListener(this);
        iv_shouchi.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);

    }

    /**
     * Offers 22 choices, "0年" to "20年" plus "20年以上", and on confirm stores a number in
     * working_age. For example "7年" drops its last character and becomes "7", while "20年以上" maps
     * to "21".
     */
    public void selectIdentity() {

        List<String> data1 = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            data1.add(i + "年");
        }
        data1.add("20年以上");

        LogUtil.i("mylog", "data:");
        new PickerViewDialog<String>(this, data1, 0) {
            @Override
            protected void setItems(LoopView loopView, List<String> data) {
                loopView.setItems(data);
            }

            @Override
            protected void onConfirm(String s, int position) {
                tv_annual.setText(s);
                if (s.equals("20年以上")) {
                    working_age = "21";
                } else {
                    working_age = s.substring(0, s.length() - 1);
                }

            }
        }.show();

    }

    /**
     * Maps the picked label to the code sent as sex: 男 gives "1" and the other choice gives "2".
     */
    public void selectSex() {
        List<String> data1 = new ArrayList<>();
        data1.add("男");
        data1.add("女");
        new PickerViewDialog<String>(this, data1, 0) {
            @Override
            protected void setItems(LoopView loopView, List<String> data) {
                loopView.setItems(data);
            }

            @Override
            protected void onConfirm(String s, int position) {
                tv_sex.setText(s);
                if (s.equals("男")) {
                    sex = "1";
                } else {
                    sex = "2";
                }
            }
        }.show();
    }

    /**
     * Uses the area tree cached under the "address" key when there is one, so the dialog opens
     * without a request. Otherwise address() fetches the tree, caches it and opens the same
     * dialog.
     */
    public void selectAddress() {
        AreaEntity areaEntity = (AreaEntity) SPUtil.getObject("address");
        if (areaEntity != null) {
            AddressPickerDialog dialog = new AddressPickerDialog(this);
            dialog.setCallback(new AddressPickerDialog.Callback() {
                @Override
                public void onSelected(String province, String city, String county, String pId, String cityId, String countyId) {
                    // The display text joins the three names with spaces. Only the three ids are
                    // sent on submit, and submit checks only mProvinceId.
                    address = province + " " + city + " " + county;
                    mProvinceId = pId;
                    mCityId = cityId;
                    mCountyId = countyId;
                    tv_address.setText(address);
                }
            });
            dialog.setData(areaEntity);
            dialog.show();
        } else {
            address();
        }
    }

    /**
     * Form values gathered for submit. An empty string means "not set yet", and submit's isEmpty
     * checks depend on that. birthday holds endTime as text, and head_pic and the idcard_img
     * fields hold server paths returned by upload.
     */
    String head_pic = "", read_name = "", sex = "", birthday = "", working_age = "";
    private String address = "";
    private String mProvinceId = "";
    private String mCityId = "";
    private String mCountyId = "";
    private String catPrice = "";
    private String tangfaPrice = "";
    private String lanfaPrice = "";
    String idcard = "";
    String idcard_img_hand = "";
    String idcard_img_back = "";
    String idcard_img_front = "";

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Image slots 1 to 4 go to the head photo and the three ID image
        // views, and an id with no case falls to default and does nothing.
        switch (view.getId()) {
            case R.id.ll_headImage:
                showSelectImage(1);
                break;
            case R.id.ll_year:
                // The dialog opens at endTime, so after one pick it reopens on the last chosen
                // date; its minimal date is 1920, 1, 1.
                new DatePickerDialog(this)
                        .setCurrentDate(endTime)
                        .setMinimalDate(1920, 1, 1)
                        .setCallback(new DatePickerDialog.Callback() {
                            @Override
                            public void onSelected(int year, int month, int day) {
                                endTime = TimeFormatUtil.toSeconds(year + "-" + month + "-" + day);
                                // timeHandle pads month and day, so 2000, 3, 7 shows as
                                // 2000-03-07. The toSeconds input above stays unpadded
                                // ("2000-3-7").
                                tv_year.setText(year + "" + "-" + timeHandle(month) + "-" + timeHandle(day));
                                // The server receives the numeric value from toSeconds, not the
                                // displayed text.
                                birthday = endTime + "";
                            }
                        })
                        .show();

                break;
            case R.id.ll_sex:
                selectSex();
                break;
            case R.id.ll_address:
                selectAddress();
                break;
            case R.id.iv_zhengmian:
                LogUtil.i("mylog", "zhengmian");
                showSelectImage(2);
                break;
            case R.id.iv_fangmian:
                showSelectImage(3);
                break;
            case R.id.iv_shouchi:
                showSelectImage(4);
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_protocol:
                // Opens WebActivity with the extra type set to 2; no result is awaited.
                Intent intent=new Intent(this,WebActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the slot before opening the picker, because onSelected receives only paths. The
     * picker is limited to one image, has cropping on and reports back to this activity.
     */
    public void showSelectImage(int type) {
        this.type = type;
        IPicker ipicker = IPicker.getInstance();
        ipicker.setLimit(1);
        ipicker.setCropEnable(true);
        ipicker.setOnSelectedListener(this);
        ipicker.open(this);
    }

    /**
     * Takes only the first path, which matches the limit of 1, and uploads it for the slot saved
     * in type. An empty list throws IndexOutOfBoundsException here.
     */
    @Override
    public void onSelected(List<String> list) {
        upload(type, list.get(0));
    }


    /**
     * Compresses and uploads the file; on success it stores the returned relative path and shows
     * it with UrlConst.baseUrl() in front. ty is final, so the callback uses the slot captured at
     * call time even if type changes before the reply. bindToLifecycle ties the request to this
     * activity's lifecycle.
     */
    public void upload(final int ty, String path) {
        SignedRequest.uploadImgAndCompress(this, path)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpSubscriber<UploadingEntity>(this) {
                               @Override
                               protected void onSuccess(UploadingEntity entity) {
                                   ToastUtil.toastShortPositive(entity.getMsg());
                                   // Slot 1 loads into the SimpleDraweeView by URI, and slots 2 to
                                   // 4 load through ImageHelper into their image views. Any other
                                   // slot keeps the upload but stores no path.
                                   switch (ty) {
                                       case 1:   //头像
                                           head_pic = entity.getImg_url();
                                           String url = UrlConst.baseUrl() + head_pic;
                                           sdv.setImageURI(url);
                                           LogUtil.i("mylog", "head_pic" + UrlConst.baseUrl() + head_pic);
                                           break;
                                       case 2:   //身份证正面
                                           idcard_img_hand = entity.getImg_url();
                                           ImageHelper.display(ApplyActivity.this, iv_zhengmian, UrlConst.baseUrl() + idcard_img_hand);
                                           break;
                                       case 3:   //身份证反面
                                           idcard_img_back = entity.getImg_url();
                                           ImageHelper.display(ApplyActivity.this, iv_fangmian, UrlConst.baseUrl() + idcard_img_back);
                                           break;
                                       case 4:   //手持身份证
                                           idcard_img_front = entity.getImg_url();
                                           ImageHelper.display(ApplyActivity.this, iv_shouchi, UrlConst.baseUrl() + idcard_img_front);
                                           break;
                                       default:
                                           break;
                                   }
                               }

                               @Override
                               protected void onFail(String errMsg) {
                                   ToastUtil.toastShortPositive(errMsg);
                               }
                           }
                );
    }


    /**
     * 获取地址信息
     */
    public void address() {
        SignedRequest.getAddress(this)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpSubscriber<AreaEntity>(this) {
                    @Override
                    protected void onSuccess(AreaEntity entity) {
                        AddressPickerDialog dialog = new AddressPickerDialog(ApplyActivity.this);
                        dialog.setCallback(new AddressPickerDialog.Callback() {
                            @Override
                            public void onSelected(String province, String city, String county, String provinceId, String cityId, String countyId) {
                                address = province + " " + city + " " + county;
                                mProvinceId = provinceId;
                                mCityId = cityId;
                                mCountyId = countyId;
                                tv_address.setText(address);
                            }
                        });
                        dialog.setData(entity);
                        dialog.show();
                        // The tree is cached after show, so it stays cached even if the user
                        // dismisses the dialog without choosing.
                        SPUtil.putObject("address", entity);
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        ToastUtil.toastShortNegative(errMsg);
                    }
                });
    }

    /**
     * Pads to two digits for display: 3 gives "03" and 12 stays "12".
     */
    public String timeHandle(int time) {
        if (time < 10) {
            return "0" + time;
        }
        return time + "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Checks the fields in order and stops at the first empty one with a message, so each tap
     * shows at most one message. Text inputs are read here rather than as they change, and all are
     * trimmed except et_nian. The request is sent only when every check passes, including the
     * agreement checkbox.
     */
    public void submit() {

        if (TextUtil.isEmpty(head_pic)) {
            ToastUtil.toastShortNegative("请上传工作照");
            return;
        }

        read_name = et_name.getText().toString().trim();
        if (TextUtil.isEmpty(read_name)) {
            ToastUtil.toastShortNegative("请输入真实姓名");
            return;
        }

        if (TextUtil.isEmpty(sex)) {
            ToastUtil.toastShortNegative("请选择性别");
            return;
        }
        if (TextUtil.isEmpty(birthday)) {
            ToastUtil.toastShortNegative("请选择出生年月");
            return;
        }

        // working_age is read again from et_nian on every submit and replaces any value set by
        // selectIdentity.
        working_age = et_nian.getText().toString();
        if (TextUtil.isEmpty(working_age)) {
            ToastUtil.toastShortNegative("请输入行业年薪");
            return;
        }

        // Only the province id is required; the city and county ids are sent as they stand, even
        // if empty.
        if (TextUtil.isEmpty(mProvinceId)) {
            ToastUtil.toastShortNegative("请选择所在地址");
            return;
        }

        catPrice = et_cat_price.getText().toString().trim();
        if (TextUtil.isEmpty(catPrice)) {
            ToastUtil.toastShortNegative("请输入剪发价格");
            return;
        }

        tangfaPrice = et_tangfa_price.getText().toString().trim();
        if (TextUtil.isEmpty(tangfaPrice)) {
            ToastUtil.toastShortNegative("请输入烫发价格");
            return;
        }

        lanfaPrice = et_lanfa_price.getText().toString().trim();
        if (TextUtil.isEmpty(lanfaPrice)) {
            ToastUtil.toastShortNegative("请输入染发价格");
            return;
        }

        idcard = et_identity.getText().toString().trim();
        if (TextUtil.isEmpty(idcard)) {
            ToastUtil.toastShortNegative("请输入身份证号码");
            return;
        }

        if (TextUtil.isEmpty(idcard_img_hand)) {
            ToastUtil.toastShortNegative("请上传身份证正面");
            return;
        }
        if (TextUtil.isEmpty(idcard_img_back)) {
            ToastUtil.toastShortNegative("请上传身份证反面");
            return;
        }

        if (TextUtil.isEmpty(idcard_img_front)) {
            ToastUtil.toastShortNegative("请上传手持身份证");
            return;
        }

        if (!checkBox.isChecked()) {
            ToastUtil.toastShortNegative("请先同意服务协议");
            return;
        }

        // The argument order must match SignedRequest.submit's parameter list, because every value
        // is a String and a swap would not fail to compile.
        SignedRequest.submit(this, head_pic, read_name, sex, birthday, working_age, mProvinceId, mCityId, mCountyId, idcard, idcard_img_hand, idcard_img_back, idcard_img_front, catPrice, tangfaPrice, lanfaPrice)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        ToastUtil.toastShortPositive(entity.getMsg());
                        // Posts the "login_" event before finish(), so listeners hear of it before
                        // this screen is closed.
                        YEventBuses.post(new YEventBuses.Event("login_"));
                        finish();
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        ToastUtil.toastShortNegative(errMsg);
                    }
                });
    }
}
