/*
 * Displays a shareable goods card whose image, title and price come from the caller, plus a
 * details button. That button opens one of three goods detail screens chosen by the type code and
 * then closes the dialog. All content is set once in the constructor and nothing is reloaded
 * later.
 */
package com.sylara.xlh.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.store.SecondSellDetailsActivity;
import com.sylara.xlh.business.activitys.store.StoreGoodDetailsActivity;
import com.sylara.xlh.business.activitys.store.StoreGoodGroupBookingDetailsActivity;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.glide.ImageHelper;

public class ShareShopDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String image;
    private String name;
    private String goodId;
    public String price;
    private int type;

    public ShareShopDialog(@NonNull Context context, String id, String image, String name, String price, int type) {
        super(context, R.style.LiveBottomDialog);
        this.context = context;
        this.image = image;
        this.name = name;
        this.goodId = id;
        this.price = price;
        this.type = type;
        initView();
    }

    private void initView() {
        // Taps outside do not close the dialog; the close icon and the details button call
        // dismiss().
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_shop, null);
        setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Width is 80 percent of the screen width, so a 1080 px screen gives 864 px. The params
        // are read after setContentView, which is what supplies them.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        view.setLayoutParams(layoutParams);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_price.setText("￥" + price);
        tv_title.setText(name);
        CustomTopRoundAngleImageView civ = (CustomTopRoundAngleImageView) view.findViewById(R.id.civ);
        ImageHelper.display(context, civ, UrlConst.baseUrl() + image);
        // Looked up through the dialog rather than through view; this works because setContentView
        // has already installed view as the content.
        findViewById(R.id.tv_detial).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_detial:
                // 1 opens StoreGoodDetailsActivity, 2 SecondSellDetailsActivity and 3
                // StoreGoodGroupBookingDetailsActivity, each passing goodId as "goods_id". Any
                // other type leaves the button inert and the dialog open.
                switch (type) {
                    case 1:
                        //查看详情
                        Intent intent2 = new Intent(context, StoreGoodDetailsActivity.class);
                        intent2.putExtra("goods_id", goodId);
                        context.startActivity(intent2);
                        dismiss();
                        break;
                    case 2:
                        //查看详情
                        Intent intent1 = new Intent(context, SecondSellDetailsActivity.class);
                        intent1.putExtra("goods_id", goodId);
                        context.startActivity(intent1);
                        dismiss();
                        break;
                    case 3:
                        //查看详情
                        Intent intent = new Intent(context, StoreGoodGroupBookingDetailsActivity.class);
                        intent.putExtra("goods_id", goodId);
                        context.startActivity(intent);
                        dismiss();
                        break;
                }

                break;
        }
    }
}
