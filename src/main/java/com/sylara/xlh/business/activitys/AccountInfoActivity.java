/*
 * Shows the signed-in user's account details and lets the user change the avatar or open editors
 * for nickname and signature. initData loads the profile through MineRequest.userInfo and fills
 * the bound views, and the same load runs again whenever an "sx" event arrives on the event bus.
 * Picking an avatar goes headImage, then IPicker, then onSelected, then upload, which uploads the
 * image and then saves its returned path as head_pic. The avatar therefore only changes after both
 * requests succeed. Each request is bound to the activity lifecycle and goes through DoTransform's
 * scheduler with its flag set to true.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.UploadingEntity;
import com.sylara.xlh.business.entities.UserEntity;
import com.sylara.xlh.business.requests.MineRequest;
import com.sylara.xlh.business.requests.SignedRequest;
import com.sylara.xlh.component.ipicker.IPicker;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AccountInfoActivity extends BaseCompatActivity implements IPicker.OnSelectedListener {

    @BindView(R.id.sdv_head)
    SimpleDraweeView sdv;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    /**
     * ll_name is tied to the layout id ll_namde, so the field name and the id differ.
     */
    @BindView(R.id.ll_namde)
    LinearLayout ll_name;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;

    @BindView(R.id.view_line1)
    View view1;

    @BindView(R.id.view_line2)
    View view2;
    /**
     * nick and sign both reuse this field, so it only holds the most recently launched intent.
     */
    Intent intent;

    @Override
    public int getLayout() {
        return R.layout.activity_account_info;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public String initTitle() {
        return "账号信息";
    }

    @Override
    public void initData() {
        getData();
    }

    /**
     * Fetches the profile at startup and again on an "sx" event. On success every value comes from
     * entity.getData(), and image paths are relative, so they are prefixed with
     * UrlConst.baseUrl().
     */
    public void getData() {
        MineRequest.userInfo(this).compose(DoTransform.applyScheduler(this, true)).compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<UserEntity>(this) {
                    @Override
                    protected void onSuccess(UserEntity entity) {
                        sdv.setImageURI(UrlConst.baseUrl() + entity.getData().getHead_pic());
                        tv_nick.setText(entity.getData().getNickname());
                        tv_name.setText(entity.getData().getReal_name());

                        tv_address.setText(entity.getData().getAddr());
                        tv_sign.setText(entity.getData().getSignature());
                        // Posts a "Mine" event after each successful load, so other subscribers
                        // can react to the refreshed profile.
                        YEventBuses.post(new YEventBuses.Event("Mine"));
                        // The real-name and address rows and their divider lines stay visible only
                        // when sign_status is exactly the string "3". Any other value hides all
                        // four. Nothing here makes them visible again, so once hidden they stay
                        // hidden for this instance.
                        if (!entity.getData().getSign_status().equals("3")) {
                            view1.setVisibility(View.GONE);
                            view2.setVisibility(View.GONE);
                            ll_name.setVisibility(View.GONE);
                            ll_address.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }


    /**
     * Opens the picker for a single image with cropping on. The result comes back through
     * onSelected because this activity is registered as the listener.
     */
    @OnClick(R.id.ll_headImage)
    public void headImage() {
        IPicker pickerImg = IPicker.getInstance();
        pickerImg.setLimit(1);
        // 剪切参数
        pickerImg.setCropEnable(true);
        pickerImg.setOnSelectedListener(this);
        pickerImg.open(this);
    }

    @OnClick(R.id.ll_nick)
    public void nick() {
        intent = new Intent(this, EditNameActivity.class);
        // The type extra is the only data passed to the editor. It is 1 here and 2 in sign.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @OnClick(R.id.ll_sign)
    public void sign() {
        intent = new Intent(this, EditActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @Override
    public void onSelected(List<String> datas) {
        upload(datas.get(0));
    }

    /**
     * Two requests run in sequence. The compressed image is uploaded first, and only on success is
     * its returned img_url saved as the user's head_pic. A failure at either step shows the
     * message and leaves the displayed avatar unchanged.
     */
    public void upload(String datas) {
        SignedRequest.uploadImgAndCompress(this, datas).compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<UploadingEntity>(this) {
                    @Override
                    protected void onSuccess(UploadingEntity data) {
                        ToastUtil.toastShortPositive(data.getMsg());
                        String url = data.getImg_url();
                        // AccountInfoActivity.this is needed because a plain this inside the
                        // subscriber refers to the anonymous HttpSubscriber.
                        MineRequest.userSave(AccountInfoActivity.this, "head_pic", url)
                                .compose(DoTransform.applyScheduler(AccountInfoActivity.this, true))
                                .compose(bindToLifecycle())
                                .subscribe(new HttpSubscriber<BaseEntity>(AccountInfoActivity.this) {
                                    @Override
                                    protected void onSuccess(BaseEntity entity) {
                                        ToastUtil.toastShortPositive(entity.getMsg());
                                        // url is the relative path returned by the upload, so it
                                        // gets the same base prefix as in getData.
                                        sdv.setImageURI(UrlConst.baseUrl() + url);
                                    }

                                    @Override
                                    protected void onFail(String msg) {
                                        ToastUtil.toastShortPositive(msg);
                                    }
                                });
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortPositive(msg);
                    }
                });
    }

    @Subscribe
    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        // The base class handles every event first. Only "sx" triggers a reload here.
        super.onEventMainThread(event);
        if (event.is("sx")) {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
