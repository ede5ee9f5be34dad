/*
 * Lets the user ask for a refund on an order item, either refund only or return and refund, as
 * chosen by the "istuhuang" extra. initUI reads the order id, item title, image path, model and
 * amount from the intent extras and shows them, making no request on start. submit sends the order
 * id and the optional remark through StoreRequest.applyReturn. On success it toasts the server's
 * message, closes the screen and posts a "revocation" event. getData separately fetches the return
 * details for the order id.
 */
package com.sylara.xlh.business.activitys.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.RefundEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 仅退款/退货退款 申请
 */
public class AlterationActivity extends BaseCompatActivity {

    @BindView(R.id.sdv)
    SimpleDraweeView sdv;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_model)
    TextView tv_model;
    @BindView(R.id.et_beizhu)
    EditText et_beizhu;
    @BindView(R.id.tv_jiner)
    TextView tv_jiner;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Empty by default, but initUI overwrites each one with getStringExtra, which gives null for
     * an extra that was not passed; image_url reads the "image" key.
     */
    String order_id = "";
    String status = "";
    String image_url = "";
    String title = "";
    String model = "";
    String jiner = "";
    String istuhuang = "";

    RefundEntity refundEntity;

    @Override
    public int getLayout() {
        return R.layout.activity_alteration;
    }

    @Override
    public String initTitle() {
        // Starting title only; initUI replaces it according to istuhuang.
        return "仅退款";
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        order_id = getIntent().getStringExtra("order_id");
        status = getIntent().getStringExtra("status");
        title = getIntent().getStringExtra("title");
        image_url = getIntent().getStringExtra("image");
        model = getIntent().getStringExtra("model");
        jiner = getIntent().getStringExtra("jiner");
        istuhuang = getIntent().getStringExtra("istuhuang");

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        // The image extra is a relative path joined onto the base URL from UrlConst.
        sdv.setImageURI(UrlConst.baseUrl() + image_url);
        tv_title.setText(title);
        tv_model.setText(model);
        // The amount is shown with a yuan sign in front, so "12.50" becomes "￥12.50".
        tv_jiner.setText("￥" + jiner);

        // Only "0" means refund only; any other value gets the return-and-refund title.
        if (istuhuang.equals("0")) {
            setTitle("仅退款");
        } else {
            setTitle("退货退款");
        }

    }

    @Override
    public void initData() {

    }

    /**
     * Fetches the return details for order_id with a loading indicator; on success it logs the
     * original image URL from the response but redraws the views from the intent values.
     */
    public void getData() {
        StoreRequest.returnGoods(this, order_id)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<RefundEntity>(this) {
                    @Override
                    protected void onSuccess(RefundEntity entity) {
                        LogUtil.i("mylog", "url:" + (UrlConst.baseUrl() + entity.getInfo().getOrder_goods().getOriginal_img()));
                        sdv.setImageURI(UrlConst.baseUrl() + image_url);
                        tv_title.setText(title);
                        tv_model.setText(model);
                    }

                    @Override
                    protected void onFail(String s) {
                        ToastUtil.toastShortNegative(s);
                    }
                });
    }

    public void submit() {
        // An empty remark is sent as an empty string; otherwise the typed text is sent unchanged.
        String remark = "";
        if (TextUtil.isEmpty(et_beizhu.getText().toString())) {
            remark = "";
        } else {
            remark = et_beizhu.getText().toString();
        }
        // Shows a loading indicator and ties the request to this activity's lifecycle.
        StoreRequest.applyReturn(this, order_id, remark)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        ToastUtil.toastShortPositive(entity.getMsg());
                        finish();
                        // Other screens that listen for "revocation" can reload the order after
                        // the request has gone through.
                        YEventBuses.post(new YEventBuses.Event("revocation"));
                    }

                    @Override
                    protected void onFail(String s) {
                        ToastUtil.toastShortNegative(s);
                    }
                });
    }
}
