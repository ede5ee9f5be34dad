/*
 * Shows one group-buy product: it loads the product by an id passed in the intent, fills the
 * banner, prices, group rules and an HTML description, and switches the buy button between joining
 * the first open group and opening a new one. When an open group exists, a second request loads
 * its members' avatars into a row. Ids taken from the detail response (goods_id, item_id, pink_id)
 * are shared fields that the order, collect and detail actions send on. Until the first load
 * succeeds they hold empty strings. Every action re-reads the login flag from SPUtil and sends
 * logged-out users to LoginActivity, and a "pay" event closes the screen.
 */
package com.sylara.xlh.business.activitys.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.sylara.xlh.business.entities.GroupBookingDetialEntity;
import com.sylara.xlh.business.entities.GroupBookingOrderDetialEntity;
import com.sylara.xlh.business.entities.ShareShopEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.business.util.HtmlUtil;
import com.sylara.xlh.business.widget.NoScrollWebView;
import com.sylara.xlh.component.ipicker.internal.DisplayUtils;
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

/**
 * Listens for pull-to-refresh to reload the product, and handles clicks on the share and
 * customer-service icons that initHeadView wires to this object.
 */
public class StoreGoodGroupBookingDetailsActivity extends BaseCompatActivity
        implements OnRefreshListener, View.OnClickListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_less)
    TextView tv_less;
    Banner banner;
    @BindView(R.id.ll_headimage)
    LinearLayout ll_headimage;
    @BindView(R.id.ll_head)
    View ll_head;
    @BindView(R.id.cl_bottom)
    View cl_bottom;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_center)
    TextView tv_center;
    @BindView(R.id.tv_right)
    TextView tv_right;
    TextView tv_price;//价格
    @BindView(R.id.tv_spec)
    TextView tv_spec;//规格
    TextView tv_nomalPrice;//非团价格
    TextView tv_title;//名字
    TextView tv_yunfei;
    TextView tv_volue;
    TextView tv_jinfeng;//已拼件
    NoScrollWebView tv_details_text; //商品详情信息
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tv_totalPrice)
    TextView mTvBuyTotal;
    /**
     * Last successful detail response; null until a load succeeds, which the share branch of
     * onClick checks before reading it.
     */
    GroupBookingDetialEntity storeDetailsEntity;
    /**
     * Product id read from the detail response, sent with order and collect requests.
     */
    String goods_id = "";
    /**
     * Group-buy id taken from the intent extra named "goods_id"; it keys both the detail and the
     * member requests.
     */
    String work_id = "";
    String item_id = "";
    /**
     * Id of the open group the buy button joins; each successful load sets it, to "" when no group
     * is open.
     */
    String pink_id = "";
    int page = 1;
    /**
     * Collect state as "0" or "1"; it starts at "0" and changes only after a collect request
     * succeeds.
     */
    String collect = "0";
    boolean isLogin = false;

    @Override
    public int getLayout() {
        return R.layout.activity_groupbooking_details;
    }

    @Override
    public String initTitle() {
        return "商品详情";
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // Read with a false default; the action methods read it again, so a login made elsewhere
        // takes effect without reopening this screen.
        isLogin = (boolean) SPUtil.get(this, "is_login", false);
        iVRightImage.setVisibility(View.VISIBLE);
        iVRightImage.setOnClickListener(this);
        // The extra called "goods_id" holds the group-buy id, so it goes into work_id; the real
        // goods_id arrives later in the response.
        work_id = getIntent().getStringExtra("goods_id");
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setEnableLoadMore(false);
        // Must run before getData, because the success callback writes into the views this looks
        // up.
        initHeadView();
        getData(false);
    }

    @Override
    public void initData() {

    }

    /**
     * Looks up the views that are not bound and sets up the description WebView: transparent
     * background, JavaScript enabled so onPageFinished can run its script, and overview mode with
     * a wide viewport so content is scaled to the screen width.
     */
    public void initHeadView() {
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_kefu).setOnClickListener(this);
        banner = findViewById(R.id.banner);
        tv_price = findViewById(R.id.tv_price);
        tv_nomalPrice = findViewById(R.id.tv_nomalprice);
        tv_title = findViewById(R.id.tv_name);
        tv_yunfei = findViewById(R.id.tv_yunfei);
        tv_volue = findViewById(R.id.tv_num);
        tv_jinfeng = findViewById(R.id.tv_jifen);
        tv_details_text = findViewById(R.id.tv_details_text);
        tv_details_text.setBackgroundColor(getResources().getColor(R.color.transparent));
        tv_details_text.getSettings().setJavaScriptEnabled(true);
        //自适应屏幕
        tv_details_text.getSettings().setLoadWithOverviewMode(true);
        tv_details_text.getSettings().setUseWideViewPort(true);
        tv_details_text.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        tv_details_text.setScrollbarFadingEnabled(true);
        // After each page load, appends a viewport meta tag to the head that fixes the scale at 1
        // and turns off user zoom; the script's result is ignored.
        tv_details_text.setWebViewClient(new WebViewClient() {
            @SuppressLint("NewApi")
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                webView.evaluateJavascript("var script = document.createElement('meta');script.name = 'viewport';script.content=\"width=device-width,initial-scale=1," +
                        " maximum-scale=1, minimum-scale=1,user-scalable=no\";document.getElementsByTagName('head')[0].appendChild(script);", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
    }

    /**
     * Fetches the detail for work_id; bindToLifecycle drops the callback once the screen's
     * lifecycle ends. On success it fills every view and picks join or open mode, and on failure
     * it only stops the refresh spinner. isShowLoading is passed to the scheduler transform.
     */
    public void getData(boolean isShowLoading) {
        StoreRequest.groupBookingdetails(this, work_id)
                .compose(DoTransform.applyScheduler(this, isShowLoading))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<GroupBookingDetialEntity>(this) {
                    @Override
                    protected void onSuccess(final GroupBookingDetialEntity storeDetailsEntity) {
                        // Kept for the share action, which builds its link from this response.
                        StoreGoodGroupBookingDetailsActivity.this.storeDetailsEntity = storeDetailsEntity;
                        // The order intents read item_id and goods_id, so a buy tap before this
                        // runs sends empty strings.
                        item_id = StoreGoodGroupBookingDetailsActivity.this.storeDetailsEntity.data.goods_spec.item_id;
                        goods_id = StoreGoodGroupBookingDetailsActivity.this.storeDetailsEntity.data.goods_id;
                        banner.setImages(storeDetailsEntity.data.goods_imgs);
                        // Banner items are GoodImage objects, so the loader casts each one and
                        // prefixes baseUrl to its relative image_url.
                        banner.setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                GroupBookingDetialEntity.GoodImage goodImages = (GroupBookingDetialEntity.GoodImage) path;
                                ImageHelper.display(StoreGoodGroupBookingDetailsActivity.this, imageView, UrlConst.baseUrl() + goodImages.image_url);
                            }
                        });
                        banner.start();
                        smartRefreshLayout.finishRefresh();
                        mTvBuyTotal.setText("￥" + storeDetailsEntity.data.group_work_price);
                        tv_price.setText("￥" + storeDetailsEntity.data.group_work_price);
                        tv_nomalPrice.setText("￥" + storeDetailsEntity.data.original_price);
                        // Strikes through the original price so it reads as the price without the
                        // group deal.
                        tv_nomalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tv_title.setText(storeDetailsEntity.data.name);
                        tv_spec.setText("规格：" + storeDetailsEntity.data.Spec);
                        // Passed through Html.fromHtml, which turns any markup in the numbers into
                        // text styling.
                        String s = storeDetailsEntity.data.count_number + "人拼团" + storeDetailsEntity.data.success_number + "人返现";
                        tv_yunfei.setText(Html.fromHtml(s));
                        tv_volue.setText("拼不中返" + storeDetailsEntity.data.cashback + "元");
                        tv_jinfeng.setText("已拼：" + storeDetailsEntity.data.pinkSuccess + "件");
                        // The description is split around img tags. In each piece that has an img
                        // with a src, the src is prefixed with baseUrl, so "/up/a.jpg" becomes
                        // baseUrl + "/up/a.jpg". Other pieces are appended unchanged. replace
                        // swaps every occurrence of that src text within the piece.
                        List<String> img = StringUtils.cutStringByImgTag(Html.fromHtml(storeDetailsEntity.data.goods_content).toString());
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < img.size(); i++) {
                            String info = img.get(i);
                            if (info.contains("<img") && info.contains("src=")) {
                                String imgUrl = StringUtils.getImgSrc(info);
                                String newUrl = UrlConst.baseUrl() + imgUrl;
                                info = info.replace(imgUrl, newUrl);
                            }
                            sb.append(info);
                        }
                        String left = "参与拼团<br> <font color='#A40268'>" + storeDetailsEntity.data.count_number + "</font>人成团";
                        tv_left.setText(Html.fromHtml(left));
                        // The highlighted number is count_number minus success_number; a group of
                        // 5 with 3 winners shows 2 refunded.
                        String center = storeDetailsEntity.data.success_number + "人拼中发货<br> <font color='#A40268'>" + (storeDetailsEntity.data.count_number - storeDetailsEntity.data.success_number) + "</font>人未中退款";
                        tv_center.setText(Html.fromHtml(center));
                        String right = "未拼中得奖励<br> <font color='#A40268'>¥" + storeDetailsEntity.data.cashback + "</font>红包";
                        tv_right.setText(Html.fromHtml(right));
                        // A non-empty pinkList means an open group exists, and the buy button
                        // joins the first one. Otherwise pink_id is set to "" and the button
                        // opens a new group.
                        if (storeDetailsEntity.data.pinkList.size() > 0) {
                            pink_id = storeDetailsEntity.data.pinkList.get(0).pink_id;
                            tv_less.setText(Html.fromHtml("还差<font color='#A40268'>" + storeDetailsEntity.data.pinkList.get(0).excess_num + "</font>人成团"));
                            // Avatars are requested only here, after pink_id has been set to the
                            // first open group.
                            getHeadImg(false);
                            ll_head.setVisibility(View.VISIBLE);
                            cl_bottom.setVisibility(View.VISIBLE);
                            mTvBuy.setText("立即参团");
                            // When the response's participate flag is 1, the bottom bar shown just
                            // above is hidden again.
                            if (storeDetailsEntity.data.participate == 1) {
                                cl_bottom.setVisibility(View.GONE);
                            }

                        } else {
                            pink_id = "";
                            ll_head.setVisibility(View.GONE);
                            mTvBuy.setText("我要开团");
                            cl_bottom.setVisibility(View.VISIBLE);
                        }
                        // Makes every description image fill the width. The base URL is null
                        // because the img sources were made absolute above.
                        String script = "<head><style>img{width:100%;height:auto;}</style></head>";
                        tv_details_text.loadDataWithBaseURL(null, script + sb.toString(), "text/html; charset=UTF-8", "UTF-8", null);
                    }

                    @Override
                    protected void onFail(String message) {
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Loads the members of group pink_id under work_id and rebuilds the avatar row. The row is
     * emptied first, so a pull-to-refresh does not add the avatars twice. A failure shows the
     * message as a toast.
     */
    public void getHeadImg(boolean isShowLoading) {
        StoreRequest.groupBookingOrderDetails(this, work_id, pink_id)
                .compose(DoTransform.applyScheduler(this, isShowLoading))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<GroupBookingOrderDetialEntity>(this) {
                    @Override
                    protected void onSuccess(final GroupBookingOrderDetialEntity groupBookingOrderDetialEntity) {
                        ll_headimage.removeAllViews();
                        // 30dp in pixels, used for both width and height of each avatar.
                        int size = DisplayUtils.dip2px(StoreGoodGroupBookingDetailsActivity.this, 30);
                        for (int i = 0; i < groupBookingOrderDetialEntity.data.pink_list.size(); i++) {
                            // Only the first 10 members get an avatar.
                            if (i < 10) {
                                ImageView head = new ImageView(StoreGoodGroupBookingDetailsActivity.this);
                                RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                relLayoutParams.width = size;
                                relLayoutParams.height = size;
                                // overlap each avatar by half of its width
                                if (i != 0)
                                    relLayoutParams.setMargins(-(size / 2), 0, 0, 0);
                                head.setLayoutParams(relLayoutParams);
                                head.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                                // Rounded with radius 15, falling back to the default user photo.
                                ImageHelper.displayRounded(StoreGoodGroupBookingDetailsActivity.this, head, UrlConst.baseUrl() + groupBookingOrderDetialEntity.data.pink_list.get(i).head_pic, 15, R.mipmap.default_user_photo);
                                ll_headimage.addView(head);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toast(message);
                    }
                });
    }

    /**
     * Opens order confirmation as type 6 with quantity "1" and the current ids, including pink_id,
     * which is "" when no group is open. Logged-out users go to login instead.
     */
    public void pinkOnClick() {
        isLogin = (boolean) SPUtil.get(this, "is_login", false);
        if (isLogin) {
            Intent intent = new Intent(this, ConfirmOrderActivity.class);
            intent.putExtra("type", 6);
            intent.putExtra("goods_id", goods_id);
            intent.putExtra("goods_num", "1");
            intent.putExtra("item_id", item_id);
            intent.putExtra("work_id", work_id);
            intent.putExtra("pink_id", pink_id);
            startActivity(intent);
        } else {
            goLogin();
        }


    }

    @Override
    public void onRefresh(@NonNull RefreshLayout smartRefreshLayout) {
        // Resets the page counter and reloads without a loading dialog; getData's callbacks end
        // the refresh animation.
        page = 1;
        getData(false);
    }

    /**
     * Tapping the total price opens the group's order details for the current work_id and pink_id.
     */
    @OnClick(R.id.tv_totalPrice)
    public void detialOnClick() {
        Intent intent = new Intent(this, GroupBookingOrderDetailsActivity.class);
        intent.putExtra("work_id", work_id);
        intent.putExtra("pink_id", pink_id);
        startActivity(intent);
    }

    /**
     * Toggles the collect flag: "1" sends "0", "0" sends "1", any other value sends "". Only a
     * successful request stores the new value and swaps the icon, so a failure leaves the state as
     * it was.
     */
    @OnClick(R.id.tv_collect)
    public void collectCart() {
        isLogin = (boolean) SPUtil.get(this, "is_login", false);
        if (isLogin) {
            String finalType;
            if (collect.equals("1")) {
                finalType = "0";
            } else if (collect.equals("0")) {
                finalType = "1";
            } else {
                finalType = "";
            }
            StoreRequest.collectCart(this, goods_id, finalType)
                    .compose(DoTransform.applyScheduler(this, true))
                    .compose(bindToLifecycle())
                    .subscribe(new HttpSubscriber<BaseEntity>(this) {
                        @Override
                        protected void onSuccess(BaseEntity baseEntity) {
                            // finalType is captured by the callback, so the stored state is always
                            // the value that was sent.
                            collect = finalType;
                            ToastUtil.toastShortPositive(baseEntity.getMsg());
                            handleImage(collect);
                        }

                        @Override
                        protected void onFail(String message) {
                            ToastUtil.toastShortNegative(message);
                        }
                    });

        } else {
            goLogin();
        }
    }

    /**
     * Opens the cart and closes this screen; logged-out users go to login and this screen stays
     * open.
     */
    @OnClick(R.id.tv_cart)
    public void goCart() {
        isLogin = (boolean) SPUtil.get(this, "is_login", false);
        if (isLogin) {
            Intent intent = new Intent(this, CartActivity.class);
            startActivity(intent);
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
     * When logged in, a null pink_id opens order confirmation with the same extras except pink_id.
     * Any other value, "" included, goes through pinkOnClick.
     */
    @OnClick(R.id.tv_buy)
    public void buy() {
        isLogin = (boolean) SPUtil.get(this, "is_login", false);
        if (isLogin) {
            if (pink_id == null) {
                Intent intent = new Intent(this, ConfirmOrderActivity.class);
                intent.putExtra("type", 6);
                intent.putExtra("goods_id", goods_id);
                intent.putExtra("goods_num", "1");
                intent.putExtra("item_id", item_id);
                intent.putExtra("work_id", work_id);
                startActivity(intent);

            } else {
                pinkOnClick();
            }
        } else {
            goLogin();
        }
    }

    /**
     * "1" shows the collected icon and any other value the plain one. The bounds are set by hand
     * because setCompoundDrawables draws nothing for a drawable without bounds.
     */
    public void handleImage(String type) {
        if (type.equals("1")) {
            Drawable first = getResources().getDrawable(R.mipmap.ic_shop_collected);
            first.setBounds(0, 0, first.getMinimumWidth(), first.getMinimumHeight());
            tv_collect.setCompoundDrawables(null, first, null, null);
        } else {
            Drawable first = getResources().getDrawable(R.mipmap.ic_shop_collect);
            first.setBounds(0, 0, first.getMinimumWidth(), first.getMinimumHeight());
            tv_collect.setCompoundDrawables(null, first, null, null);
        }
    }

    public void goLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * After the base class has handled the event, a "pay" event closes this screen.
     */
    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        if (event.is("pay")) {
            finish();
        }
    }

    /**
     * Share works only once the detail is loaded. It serialises a type-3 ShareShopEntity holding
     * the product id to JSON, Base64-encodes it and wraps it in ¥ marks as the command. The link
     * then carries the image, the URL-encoded name, the group price, that command and the stored
     * user id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                if (storeDetailsEntity != null) {
                    ShareShopEntity shareShopEntity = new ShareShopEntity();
                    shareShopEntity.type = 3;
                    shareShopEntity.goodsId = storeDetailsEntity.data.id;
                    String u = "¥" + Base64.encode(JSON.toJSONString(shareShopEntity).getBytes()) + "¥";
                    // Only the title is URL-encoded; the one-argument encode uses the platform
                    // default charset.
                    String url = "https://h5.shop.example/#/pages/index/lists/share?image=" + UrlConst.baseUrl() + storeDetailsEntity.data.image + "&title=" + URLEncoder.encode(storeDetailsEntity.data.name) + "&price=" + storeDetailsEntity.data.group_work_price + "&command=" + u + "&userid=" + SPUtil.get(this, "user_id", "");
                    UMWeb web = new UMWeb(url);
                    web.setTitle(storeDetailsEntity.data.name);
                    UMImage thumb = new UMImage(this, UrlConst.baseUrl() + storeDetailsEntity.data.image);
                    web.setThumb(thumb);  //缩略图
                    // The share description is the HTML description decoded by HtmlUtil.
                    web.setDescription(HtmlUtil.htmlDecode(storeDetailsEntity.data.goods_content));
                    ShareUtil.shareBoard(this, web, ShareUtil.Platform.ALL);
                }

                break;
            // Opens WebActivity as type 5 with the customer-service URL saved under "kefu", or an
            // empty string if none is saved.
            case R.id.iv_kefu:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("url", (String) SPUtil.get(this, "kefu", ""));
                startActivity(intent);
                break;
        }
    }
}
