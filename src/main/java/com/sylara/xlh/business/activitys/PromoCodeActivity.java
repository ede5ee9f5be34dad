/*
 * Shows the user's promotion QR code and lets it be shared or saved. initUI loads the code image
 * straight from the extend_code endpoint with the stored token, while initData separately asks
 * SignedRequest.weixinQRCode for a share address. share and save act on that address, not on the
 * image on screen, so they do nothing until that request has succeeded.
 */
package com.sylara.xlh.business.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.media.UMImage;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.ShareEntity;
import com.sylara.xlh.business.manager.DownloadManager;
import com.sylara.xlh.business.requests.SignedRequest;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ShareUtil;
import com.sylara.xlh.core.util.ToastUtil;

/**
 * 推广码界面
 */
public class PromoCodeActivity extends BaseCompatActivity {

    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    /**
     * Set only when weixinQRCode succeeds. share and save do nothing while it is still empty.
     */
    String url ="";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(false);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // The value saved under "token" is appended as the access_token query parameter, so the
        // image request carries its authorisation in the URL.
        String extend_code_url = UrlConst.baseUrl() + "api/extend/extend_code?access_token="+ (String) SPUtil.get(this, "token", "");
        ImageHelper.display(this, iv_qrcode, extend_code_url);

    }

    @Override
    public void initData() {
        SignedRequest.weixinQRCode(this)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<ShareEntity>(PromoCodeActivity.this) {
                    @Override
                    protected void onSuccess(ShareEntity data) {
                        // The returned path is prefixed with the same base URL that is used for
                        // the image on screen.
                        url = UrlConst.baseUrl()+data.getUrl();
                    }

                    @Override
                    protected void onFail(String error) {
                        // Nothing retries the request, so after a failure share and save stay
                        // inactive until the screen is opened again.
                        ToastUtil.toastShortNegative(error);
                    }
                });
    }

    @OnClick(R.id.tv_share)
    public void share() {
        if (url.isEmpty()) return;
        // UMImage is given the address, so the sharing library loads the image from url rather
        // than from the on-screen ImageView.
        ShareUtil.shareImage(this, new UMImage(PromoCodeActivity.this, url), ShareUtil.Platform.ALL);
    }

    @OnClick(R.id.tv_save)
    public void save() {
        if (url.isEmpty()) return;
        // Downloads from url, the share address, not the extend_code address shown in iv_qrcode.
        DownloadManager.downloadImage(this, url);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_promo_code;
    }

    @Override
    public String initTitle() {
        return null;
    }
}
