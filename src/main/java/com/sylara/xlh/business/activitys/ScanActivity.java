/*
 * Runs a camera QR scanner whose result is expected to be JSON carrying an integer id. That id
 * goes either to the appointment request or to the join-shop request, chosen by the "type" extra
 * read in initUI. The scanner view is set up in initUI and then paused and resumed with the
 * activity, and scan results arrive through OnScannerCompletion. A successful request opens the
 * next screen and closes this one. A failed request shows a toast and leaves the scanner running
 * for another try.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.ItemsEntity;
import com.sylara.xlh.business.requests.AppointmentRequest;
import com.sylara.xlh.business.requests.JoinShopRequest;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.StatusBarUtil;
import com.sylara.xlh.core.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanActivity extends BaseCompatActivity implements OnScannerCompletionListener {
    private ScannerView scannerView;
    /**
     * Starts at 1, meaning appointment. initUI overwrites it from the intent extra, which also
     * falls back to 1 when the extra is absent.
     */
    int type =1;
    @Override
    public int getLayout() {
        return R.layout.activity_scan;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {

        // On Lollipop and later the status bar is made transparent and the spacer view is shown.
        // On older versions the spacer is removed from layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.space).setVisibility(View.VISIBLE);
            StatusBarUtil.setStatusBarTransparentAndLight(this);
        } else {
            findViewById(R.id.space).setVisibility(View.GONE);
        }
        setTitleColorRes(android.R.color.white);
        setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white);
        type=getIntent().getIntExtra("type",1);  // type=1 立即预约   其他 加入门店
        scannerView = findViewById(R.id.scannerView);
        scannerView.setLaserLineResId(R.mipmap.qrcode_default_scan_line);
        scannerView.setLaserFrameTopMargin(150);//扫描框与屏幕头部距离
        scannerView.setLaserFrameBoundColor(getResources().getColor(R.color.colorAccent));//扫描框颜色
        scannerView.setLaserColor(getResources().getColor(R.color.colorAccent));
        scannerView.setOnScannerCompletionListener(this);
        final ImageView ivFlash = findViewById(R.id.ivFlash);
        // The icon's selected state doubles as the torch flag. Each tap flips it and switches the
        // light to match, so the icon and the torch stay in step.
        ivFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isSelected()) {
                    view.setSelected(false);
                    scannerView.toggleLight(false);
                } else {
                    view.setSelected(true);
                    scannerView.toggleLight(true);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        // The null check covers a lifecycle call that arrives before initUI has assigned
        // scannerView.
        if (scannerView != null)
            scannerView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (scannerView != null)
            scannerView.onPause();
        super.onPause();
    }

    @Override
    public void initData() {

    }

    @Override
    public String initTitle() {
        return "扫一扫";
    }

    @Override
    public void OnScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        /**
         * 二维码解析回调函数
         * @param rawResult   返回码
         * @param parsedResult  解析后的二维码
         * @param barcode  二维码图片
         */

            LogUtil.e(parsedResult.getDisplayResult());
            LogUtil.i("mylog", "扫码二维码：" + parsedResult.getDisplayResult());
            Vibrator vibrator = (Vibrator) getSystemService(getApplicationContext().VIBRATOR_SERVICE);
            vibrator.vibrate(200);
            // Vibrates for 200 ms and restarts the preview after 500 ms, so another code can be
            // scanned if this one leads to no successful request.
            scannerView.restartPreviewAfterDelay(500);

        try {
            // Example: a code reading {"id":12} calls yuyue(12) when type is 1 and joinShop(12)
            // otherwise. Text that is not a JSON object, or that lacks an integer id, ends in the
            // JSONException catch, so only the vibration and restart happen.
            JSONObject object=new JSONObject(parsedResult.getDisplayResult().toString());
            int id=object.getInt("id");   //获取二维码中的id
            if (type==1){
                yuyue(id);
            }else {
                joinShop(id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * 立即预约
     */
    public void yuyue(int id){
        // bindToLifecycle ties the subscription to this activity's lifecycle. The true flag is
        // only passed on to DoTransform's scheduler setup.
        AppointmentRequest.lijiyuyue(id).compose(DoTransform.<ItemsEntity>applyScheduler(this, true)).
                compose(this.<ItemsEntity>bindToLifecycle()).subscribe(new HttpSubscriber<ItemsEntity>(this) {
            @Override
            protected void onSuccess(ItemsEntity data) {
                // The returned ItemsEntity is handed on under the "data" extra, and finish() takes
                // the scanner off the back stack.
                Intent intent=new Intent(ScanActivity.this,GoAppointmenActivity.class);
                intent.putExtra("data",data);
                startActivity(intent);
                finish();

            }

            @Override
            protected void onFail(String errMsg) {
                ToastUtil.toastShortNegative(errMsg);

            }
        });
    }

    /**
     * 加入门店
     */

    public void joinShop(int id){
        // The id is sent as a string. On success the next screen opens without extras, and this
        // one closes.
        JoinShopRequest.joinShop(this,id+"").compose(DoTransform.<BaseEntity>applyScheduler(this, true)).
                compose(this.<BaseEntity>bindToLifecycle()).subscribe(new HttpSubscriber<BaseEntity>(this) {
            @Override
            protected void onSuccess(BaseEntity data) {
                Intent intent=new Intent(ScanActivity.this,JoinStoresActivity.class);
                startActivity(intent);
                finish();
                LogUtil.i("mylog","success");
            }

            @Override
            protected void onFail(String errMsg) {
                ToastUtil.toastShortNegative(errMsg);
                LogUtil.i("mylog","fail");
            }
        });
    }

}
