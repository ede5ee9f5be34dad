/*
 * Shows one flash-sale item and lets the user buy, collect or share it. initUI reads the sale id
 * from the intent and sets up the header views and the detail WebView. getData then fetches the
 * item through StoreRequest and fills the banner, prices, stock, buy-button state and HTML
 * description. Ticks from SecondKillDetialTimeThread reach the handler, which counts the cached
 * entity's down_time toward zero while the sale runs and reloads when it runs out. The collect,
 * cart, add-cart and buy handlers re-read the stored is_login flag on each click and open
 * LoginActivity when it is false.
 */
package com.sylara.xlh.business.activitys.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.sylara.xlh.R;
import com.sylara.xlh.alipay.Base64;
import com.sylara.xlh.business.activitys.LoginActivity;
import com.sylara.xlh.business.activitys.WebActivity;
import com.sylara.xlh.business.entities.SecondSellDetialEntity;
import com.sylara.xlh.business.entities.ShareShopEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.business.util.HtmlUtil;
import com.sylara.xlh.business.util.SecondKillDetialTimeThread;
import com.sylara.xlh.business.widget.NoScrollWebView;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ShareUtil;
import com.sylara.xlh.core.util.StringUtils;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.net.URLEncoder;
import java.util.List;

public class SecondSellDetailsActivity extends BaseCompatActivity implements OnRefreshListener, View.OnClickListener {


    /**
     * sale_id is filled from the intent extra named "goods_id" and is the key sent to the detail
     * request. goods_id and item_id stay empty until a detail load succeeds.
     */
    String sale_id = "", goods_id = "", item_id = "";
    int page = 1;
    /**
     * Holds the collect state as "0" or "1". Only a successful collectCart request changes it;
     * getData leaves it alone, so it starts at "0" each time the screen opens.
     */
    String collect = "0";
    boolean isLogin = false;
    /**
     * These header views are looked up in initHeadView rather than bound by annotation, so they
     * are null until that method runs.
     */
    TextView tv_volue, tv_jinfeng, tv_evaluationNum, tv_title, tv_yunfei, tv_price, tv_juli,
            tv_hour, tv_minute, tv_second, tv_nomal_orice;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    View ll_downtime;
    Banner banner;
    NoScrollWebView tv_details_text;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.tv_totalPrice)
    TextView tv_totalPrice;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.tv_spec)
    TextView tv_spec;


    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        isLogin = (boolean) SPUtil.get(this, "is_login", false);
        // iVRightImage is handed to this activity's onClick.
        iVRightImage.setVisibility(View.VISIBLE);
        iVRightImage.setOnClickListener(this);
        // The extra key is "goods_id", but the value is used as the sale id.
        sale_id = getIntent().getStringExtra("goods_id");
        smartRefreshLayout.setOnRefreshListener(this);
        // The screen shows a single item, so pull-to-refresh only reloads it and there is no
        // load-more.
        smartRefreshLayout.setEnableLoadMore(false);
        // Must run before getData, because onSuccess writes into the views this method looks up.
        initHeadView();
        getData(true);
    }

    @Override
    public void initData() {
        // The tick thread is created here and sent messages to handler; onDestroy calls its exit.
        timeThread = new SecondKillDetialTimeThread();
        timeThread.start();
        timeThread.setHandler(handler);
       getData(true);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_store_secondsell_details;
    }

    @Override
    public String initTitle() {
        return "商品详情";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timeThread.exit();
    }

    private SecondKillDetialTimeThread timeThread;

    /**
     * Created on the UI thread, so handleMessage runs there and can touch views. Each message
     * takes one second off down_time. For example, 3725 becomes 3724, which shows as 01:02:04.
     * When down_time reaches 0, the item is reloaded quietly, and the new kill_status decides
     * whether the countdown continues.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (storeDetailsEntity != null && storeDetailsEntity.data.kill_status == 1) {
                if (storeDetailsEntity.data.down_time > 0) {
                    --storeDetailsEntity.data.down_time;
                    // Hours are not wrapped at 24, so 90000 seconds shows "25".
                    tv_hour.setText(String.format("%02d", storeDetailsEntity.data.down_time / 60 / 60));
                    tv_minute.setText(String.format("%02d", storeDetailsEntity.data.down_time / 60 % 60));
                    tv_second.setText(String.format("%02d", storeDetailsEntity.data.down_time % 60));
                    // 这里只是写了倒计时，无定时更新服务器的时间
                } else {
                    getData(false);
                }
            }
        }
    };


    public void initHeadView() {
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_kefu).setOnClickListener(this);
        banner = findViewById(R.id.banner);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_nomal_orice = (TextView) findViewById(R.id.tv_nomal_price);
        tv_title = (TextView) findViewById(R.id.tv_name);
        tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
        tv_volue = (TextView) findViewById(R.id.tv_num);
        tv_jinfeng = (TextView) findViewById(R.id.tv_jifen);
        tv_evaluationNum = (TextView) findViewById(R.id.tv_pingjia);
        tv_juli = (TextView) findViewById(R.id.tv_juli);
        ll_downtime = findViewById(R.id.ll_downtime);
        tv_hour = (TextView) findViewById(R.id.tv_hour);
        tv_minute = (TextView) findViewById(R.id.tv_minute);
        tv_second = (TextView) findViewById(R.id.tv_second);

        // JavaScript is enabled and a wide viewport is used so the description HTML is laid out to
        // the screen width.
        tv_details_text = findViewById(R.id.tv_details_text);
        tv_details_text.setBackgroundColor(getResources().getColor(R.color.transparent)); // 设置背景色
        tv_details_text.getSettings().setJavaScriptEnabled(true);
        tv_details_text.getSettings().setLoadWithOverviewMode(true);
        tv_details_text.getSettings().setUseWideViewPort(true);
        tv_details_text.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        tv_details_text.setScrollbarFadingEnabled(true);
        // After each page load, a viewport meta tag is injected that fixes the scale at 1 and
        // turns off zoom; the script result is ignored. evaluateJavascript needs API 19, which is
        // what the NewApi suppression covers.
        tv_details_text.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            @SuppressLint("NewApi")
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.evaluateJavascript("var script = document.createElement('meta');" +
                        "script.name = 'viewport';" +
                        "script.content=\"width=device-width,initial-scale=1, maximum-scale=1, minimum-scale=1,user-scalable=no\";" +
                        "document.getElementsByTagName('head')[0].appendChild(script);", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
    }


    /**
     * Holds the last successful response. While it is null, the countdown handler and the share
     * button do nothing.
     */
    SecondSellDetialEntity storeDetailsEntity;

    /**
     * show is passed to DoTransform.applyScheduler. The initial loads pass true; pull-to-refresh
     * and countdown reloads pass false. bindToLifecycle ties the request to this activity's
     * lifecycle.
     */
    public void getData(boolean show) {
        StoreRequest.secondSellDetails(this, sale_id).compose(DoTransform.applyScheduler(this, show))
                .compose(bindToLifecycle()).subscribe(new HttpSubscriber<SecondSellDetialEntity>(this) {
            @Override
            protected void onSuccess(final SecondSellDetialEntity entity) {
                storeDetailsEntity = entity;
                goods_id = entity.data.goods_id;
                item_id = entity.data.goods_spec.item_id;
                // Banner items are GoodImage objects. The loader casts each one back and puts
                // UrlConst.baseUrl() in front of its image_url.
                banner.setImages(entity.data.goods_imgs);
                banner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        SecondSellDetialEntity.GoodImage goodImage = (SecondSellDetialEntity.GoodImage) path;
                        ImageHelper.display(SecondSellDetailsActivity.this, imageView, UrlConst.baseUrl() + goodImage.image_url);
                    }
                });
                banner.start();
                // The refresh indicator is stopped on both success and failure, so a pull never
                // stays spinning.
                smartRefreshLayout.finishRefresh();
                tv_spec.setText("规格："+entity.data.Spec);
                tv_price.setText("￥" + entity.data.price);
                tv_totalPrice.setText("￥" + entity.data.price);
                tv_nomal_orice.setText("￥" + entity.data.original_price);
                tv_nomal_orice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_title.setText(entity.data.name);
                // kill_status 0 means not started and 1 means running; any other value is treated
                // as ended. Only status 1 enables the buy button and shows the countdown.
                if (entity.data.kill_status == 0) {
                    tv_juli.setVisibility(View.INVISIBLE);
                    ll_downtime.setVisibility(View.INVISIBLE);
                    tv_buy.setText("秒杀未开始");
                    tv_buy.setEnabled(false);
                } else if (entity.data.kill_status == 1) {
                    tv_buy.setEnabled(true);
                    tv_buy.setText("立即抢购");
                    tv_juli.setVisibility(View.VISIBLE);
                    ll_downtime.setVisibility(View.VISIBLE);
                    // Uses the same formatting as the handler, so the countdown is correct right
                    // after loading, before the first tick.
                    tv_hour.setText(String.format("%02d", entity.data.down_time / 60 / 60));
                    tv_minute.setText(String.format("%02d", entity.data.down_time / 60 % 60));
                    tv_second.setText(String.format("%02d", entity.data.down_time % 60));
                } else {
                    tv_juli.setVisibility(View.INVISIBLE);
                    ll_downtime.setVisibility(View.INVISIBLE);
                    tv_buy.setText("秒杀结束");
                    tv_buy.setEnabled(false);
                }

                // tv_yunfei shows the stock count under a "库存" (stock) label.
                tv_yunfei.setText("库存："+ entity.data.number);

                // Html.fromHtml(...).toString() turns escaped markup in goods_content into tag
                // text. That text is split around img tags, and the src of each image piece gets
                // the base URL in front. For example, <img src="/up/a.jpg"> becomes <img
                // src="BASE/up/a.jpg">.
                List<String> texts = StringUtils.cutStringByImgTag(Html.fromHtml(entity.data.goods_content).toString());
                StringBuffer sb = new StringBuffer();

                for (int i = 0; i < texts.size(); i++) {
                    String text = texts.get(i);
                    if (text.contains("<img") && text.contains("src=")) {
                        String imagePath = StringUtils.getImgSrc(text);
                        String newText = text.replace(imagePath, UrlConst.baseUrl() + imagePath);
                        sb.append(newText);
                    } else {
                        sb.append(text);
                    }
                }
                // 使用 webview 加载商品详情
                tv_details_text.loadDataWithBaseURL(null, "<head><style>img{width:100%;height:auto;}</style></head>" + sb.toString(),
                        "text/html; charset=UTF-8", "UTF-8", null);
            }

            @Override
            protected void onFail(String msg) {
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getData(false);
    }


    @OnClick(R.id.tv_collect)
    public void collectCart() {
        isLogin = (boolean) SPUtil.get(this, "is_login", false);
        if (isLogin) {
            String finalType;
            if (collect.equals("1")) {
                finalType = "0";
            } else {
                if (collect.equals("0")) {
                    finalType = "1";
                } else {
                    finalType = "";
                }
            }
            StoreRequest.collectCart(this, goods_id,finalType).compose(DoTransform.applyScheduler(this, true))
                    .compose(bindToLifecycle()).subscribe(new HttpSubscriber<BaseEntity>(this) {
                @Override
                protected void onSuccess(BaseEntity entity) {
                    collect = finalType;
                    ToastUtil.toastShortPositive(entity.getMsg());
                    handleImage(collect);
                }

                @Override
                protected void onFail(String msg) {
                    ToastUtil.toastShortNegative(msg);
                }
            });
        } else {
            goLogin();
        }
    }

    @OnClick(R.id.tv_cart)
    public void goCart() {
        isLogin = (boolean) SPUtil.get(this, "is_login", false);
        if (isLogin) {
            startActivity(new Intent(this, CartActivity.class));
            finish();
        } else {
            goLogin();
        }
    }

    @OnClick(R.id.tv_addCart)
    public void addCart() {
        isLogin = (boolean) SPUtil.get(this, "is_login", false);
        if (!isLogin) {
            goLogin();
        }
    }

    /**
     * Opens order confirmation as order type 5 with quantity "1". goods_id and item_id come from
     * the last successful load, and sale_id comes from the intent.
     */
    @OnClick(R.id.tv_buy)
    public void buy() {
        isLogin = (boolean) SPUtil.get(this, "is_login", false);
        if (isLogin) {

            Intent intent=new Intent(this,ConfirmOrderActivity.class);

            intent.putExtra("type",5);
            intent.putExtra("goods_id", goods_id);
            intent.putExtra("goods_num","1");
            intent.putExtra("item_id", item_id);
            intent.putExtra("sale_id",sale_id);

            startActivity(intent);


        } else {
            goLogin();
        }
    }

    /**
     * "1" shows the filled collect icon; any other value shows the empty one.
     */
    public void handleImage(String type) {
        if (type.equals("1")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_shop_collected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
            tv_collect.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_shop_collect);//本地
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
            tv_collect.setCompoundDrawables(null, drawable, null, null);
        }
    }

    public void goLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        if (event.is("pay")) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                if (storeDetailsEntity != null) {
                    ShareShopEntity entity = new ShareShopEntity();
                    entity.type = 2;
                    entity.goodsId = storeDetailsEntity.data.id;
                    // The share command is a ShareShopEntity of type 2 holding the item id,
                    // serialized to JSON, Base64-encoded and wrapped in ¥ marks. Only the title is
                    // URL-encoded in the query.
                    String command = "¥" + Base64.encode(JSON.toJSONString(entity).getBytes()) + "¥";
                    String shareUrl = "https://h5.shop.example/#/pages/index/lists/share?image="
                            + UrlConst.baseUrl() + storeDetailsEntity.data.image
                            + "&title=" + URLEncoder.encode(storeDetailsEntity.data.name)
                            + "&price=" + storeDetailsEntity.data.price
                            + "&command=" + command
                            + "&userid=" + SPUtil.get(this, "user_id", "");
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(storeDetailsEntity.data.name);//标题
                    web.setThumb(new UMImage(this, UrlConst.baseUrl() + storeDetailsEntity.data.image));  //缩略图
                    // The share description is the HTML-decoded goods content.
                    web.setDescription(HtmlUtil.htmlDecode(storeDetailsEntity.data.goods_content));//描述
                    ShareUtil.shareBoard(this, web, ShareUtil.Platform.ALL);
                }
                break;
            case R.id.iv_kefu:
                // Opens the customer-service page in WebActivity as type 5, using the URL saved
                // under "kefu". That is an empty string if nothing was saved.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("url", (String) SPUtil.get(this, "kefu", ""));
                startActivity(intent);
                break;
        }
    }


}
