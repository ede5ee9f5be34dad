/*
 * Shows one store product whose id arrives in the "goods_id" intent extra. initUI wires the header
 * views and two adapters, then starts getData and getGoods together. getData fills the banner,
 * price, shipping, sales, points, comment count, HTML description web view and comment list;
 * getGoods fills a paged two-column grid of recommended goods. Pull-to-refresh resets page to 1
 * and reloads both; load-more only advances the grid. The collect, cart, add-to-cart and buy
 * handlers re-read the login flag on each click and open LoginActivity when it is false; collect
 * and storeDetailsEntity are shared between the network callbacks and these handlers.
 */
package com.sylara.xlh.business.activitys.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.sylara.xlh.R;
import com.sylara.xlh.alipay.Base64;
import com.sylara.xlh.business.activitys.LoginActivity;
import com.sylara.xlh.business.activitys.WebActivity;
import com.sylara.xlh.business.dialogs.StoreBuyDialog;
import com.sylara.xlh.business.entities.RecommendGoodEntity;
import com.sylara.xlh.business.entities.ShareShopEntity;
import com.sylara.xlh.business.entities.StoreDetailsEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.business.util.HtmlUtil;
import com.sylara.xlh.business.widget.CustomTopRoundAngleImageView;
import com.sylara.xlh.business.widget.NoScrollWebView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as refresh and load-more listener for smartRefreshLayout, and as the click listener for the
 * share, customer-service and title-bar right icons registered in initUI and initHeadView.
 */
public class StoreGoodDetailsActivity extends BaseCompatActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    /**
     * These three fields are filled by StoreGoodDetailsActivity_ViewBinding; the header views
     * below are looked up with findViewById in initHeadView instead.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_collect)
    TextView tv_collect;

    Banner banner;
    TextView tv_price;
    TextView tv_yunfei;
    TextView tv_volue;
    TextView tv_jinfeng;
    TextView tv_evaluationNum;
    NoScrollWebView tv_details_text;
    RecyclerView recyclerView_pj;
    TextView tv_see_Evaluation;
    TextView tv_title;

    /**
     * Renders commentData, which getData replaces with the comments of the loaded product.
     */
    BaseAdapter<StoreDetailsEntity.GoodsInfoBean.GetcommentBean> conmentAdpater;


    /**
     * Overwritten in initUI from the intent; used by the detail request, the evaluation page, the
     * collect request and the buy dialogs.
     */
    String goods_id = "";
    /**
     * One-based page of recommended goods; onLoadMore increments it before requesting, and a
     * failed request rolls it back.
     */
    int page = 1;
    /**
     * Server collect flag; handleImage shows the filled icon only for "1", and collectCart flips
     * it after a successful request.
     */
    String collect = "0";
    /**
     * Cached login flag; every button handler re-reads it from SPUtil before use, so a login made
     * in LoginActivity takes effect on the next click.
     */
    boolean isLogin = false;

    ArrayList<StoreDetailsEntity.GoodsInfoBean.GoodsImagesBean> bannerData = new ArrayList<>();
    ArrayList<StoreDetailsEntity.GoodsInfoBean.GetcommentBean> commentData = new ArrayList<>();
    ArrayList<StoreDetailsEntity.GoodsInfoBean.GoodsContentImagesBean> imageData = new ArrayList<>();

    BaseAdapter<RecommendGoodEntity.GoodsBean> baseAdapter;
    ArrayList<RecommendGoodEntity.GoodsBean> goodsBeans = new ArrayList<>();

    /**
     * Stays null until the first successful getData; the share case in onClick checks for null,
     * while addCart and buy pass it on unchecked.
     */
    StoreDetailsEntity storeDetailsEntity;


    /**
     * Left empty; all loading starts from initUI.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // iVRightImage is inherited from BaseCompatActivity; its clicks go to onClick below.
        iVRightImage.setVisibility(View.VISIBLE);


        iVRightImage.setOnClickListener(this);

        isLogin = (boolean) SPUtil.get(this, "is_login", false);
        goods_id = getIntent().getStringExtra("goods_id");

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        // Two columns with one horizontal and one vertical divider, so recommended items are
        // spaced both across and down.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.tv_color_fff, R.dimen.divider_space, LinearLayoutManager.HORIZONTAL));
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.tv_color_fff, R.dimen.divider_space, LinearLayoutManager.VERTICAL));


        // Must run before getData, because its success callback writes into the header views found
        // here.
        initHeadView();

        baseAdapter = new BaseAdapter<RecommendGoodEntity.GoodsBean>(this, goodsBeans) {
            @Override
            protected void getView(BaseViewHolder holder, RecommendGoodEntity.GoodsBean bean, int position) {
                CustomTopRoundAngleImageView customTopRoundAngleImageView = (CustomTopRoundAngleImageView) holder.getView(R.id.sdv);
                // Image paths from the server are relative, so the base URL is prefixed.
                ImageHelper.display(StoreGoodDetailsActivity.this, customTopRoundAngleImageView, UrlConst.baseUrl() + bean.getOriginal_img());
                holder.setText(R.id.tv_title, bean.getGoods_name());
                holder.setText(R.id.tv_price, "￥" + bean.getShop_price());
                holder.setText(R.id.tv_num, "售出" + bean.getSales_sum() + "件");

                // Opens a new details page for the tapped product and finishes this one, so
                // hopping between recommendations replaces the page instead of stacking them.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(StoreGoodDetailsActivity.this, StoreGoodDetailsActivity.class);
                        intent.putExtra("goods_id", bean.getGoods_id());
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_shop_good;
            }
        };
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(false);


        // Both requests run independently; each calls finishRefresh on its own, and only the
        // recommended list reacts to paging.
        getData(true);
        getGoods(true);
    }


    /**
     * Registers the share and customer-service icons, finds the header views, configures the
     * description web view and builds the comment list.
     */
    public void initHeadView() {

        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_kefu).setOnClickListener(this);

        banner = (Banner) findViewById(R.id.banner);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_title = (TextView) findViewById(R.id.tv_name);
        tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
        tv_volue = (TextView) findViewById(R.id.tv_num);
        tv_jinfeng = (TextView) findViewById(R.id.tv_jifen);
        tv_evaluationNum = (TextView) findViewById(R.id.tv_pingjia);
        tv_details_text = (NoScrollWebView) findViewById(R.id.tv_details_text);
        tv_details_text.setBackgroundColor(getResources().getColor(R.color.transparent));

        WebSettings webSettings = tv_details_text.getSettings();
        // JavaScript is needed for the viewport meta tag that onPageFinished injects; the two
        // settings below fit the page to the view width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        tv_details_text.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        tv_details_text.setScrollbarFadingEnabled(true); // 设置滚动条的显示模式：就是那个横向和竖直方向的滑动条是不是一直显示着。

        tv_details_text.setWebViewClient(new WebViewClient() {
            // evaluateJavascript needs API 19, hence the suppression.
            @SuppressLint("NewApi")
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //页面加载完成后注入viewport,禁止缩放

                view.evaluateJavascript("var script = document.createElement('meta');"
                        + "script.name = 'viewport';"
                        + "script.content=\"" + "width=device-width," + "initial-scale=1, " + "maximum-scale=1, minimum-scale=1,"
                        + "user-scalable=no" + "\";"
                        + "document.getElementsByTagName('head')[0].appendChild(script);", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        });

        recyclerView_pj = (RecyclerView) findViewById(R.id.recyclerview_pj);
        tv_see_Evaluation = (TextView) findViewById(R.id.tv_see_pingjia);
        tv_see_Evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same goods_id so the evaluation page lists this product's reviews.
                Intent intent = new Intent(StoreGoodDetailsActivity.this, EvaluationActivity.class);
                intent.putExtra("goods_id", goods_id);
                startActivity(intent);
            }
        });
        recyclerView_pj.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_pj.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.view_line, R.dimen.divider_line, LinearLayoutManager.VERTICAL));


        conmentAdpater = new BaseAdapter<StoreDetailsEntity.GoodsInfoBean.GetcommentBean>(this, commentData) {
            @Override
            protected void getView(BaseViewHolder holder, StoreDetailsEntity.GoodsInfoBean.GetcommentBean bean, int position) {

                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.sdv);
                simpleDraweeView.setImageURI(UrlConst.baseUrl() + bean.getUser().getHead_pic());
                TextView tv_username = (TextView) holder.getView(R.id.tv_username);
                tv_username.setText(bean.getUser().getNickname());

                // zan_num selects the rating icon: "0" bad, "1" normal, "2" good, any other value
                // no icon. For example "2" puts ic_eva_good to the right of the user name.
                String num = bean.getZan_num();
                Drawable drawableHaoping;

                if (num.equals("0")) {
                    drawableHaoping = getResources().getDrawable(R.mipmap.ic_eva_bad);

                } else if (num.equals("1")) {
                    drawableHaoping = getResources().getDrawable(R.mipmap.ic_eva_normal);
                } else if (num.equals("2")) {
                    drawableHaoping = getResources().getDrawable(R.mipmap.ic_eva_good);
                } else {
                    drawableHaoping = null;
                }

                if (drawableHaoping != null) {
                    // setCompoundDrawables draws nothing for a drawable without bounds, so each
                    // icon is sized to its minimum width and height first.
                    drawableHaoping.setBounds(0, 0, drawableHaoping.getMinimumWidth(), drawableHaoping.getMinimumHeight());
                }
                tv_username.setCompoundDrawables(null, null, drawableHaoping, null);


                holder.setText(R.id.tv_time, bean.getAdd_time());
                holder.setText(R.id.tv_pingjia, bean.getContent());


            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_store_evaluate;
            }
        };
        recyclerView_pj.setAdapter(conmentAdpater);
        conmentAdpater.setAnimationsLocked(true);

    }

    /**
     * Loads product details and fills every header view; isShow is forwarded to
     * DoTransform.applyScheduler, and bindToLifecycle ties the request to this activity.
     */
    public void getData(boolean isShow) {
        StoreRequest.details(this, goods_id).compose(DoTransform.applyScheduler(this, isShow))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<StoreDetailsEntity>(this) {
                    @Override
                    protected void onSuccess(StoreDetailsEntity storeDetailsEntity) {

                        StoreGoodDetailsActivity.this.storeDetailsEntity = storeDetailsEntity;
                        // Kept in the field so collectCart knows which way to toggle.
                        collect = storeDetailsEntity.getCollect();

                        handleImage(collect);

                        List<StoreDetailsEntity.GoodsInfoBean.GoodsImagesBean> banners = storeDetailsEntity.getGoods_info().getGoods_images();
                        // The banner receives the image beans themselves; the loader below casts
                        // each back and loads its prefixed URL.
                        banner.setImages(banners);
                        banner.setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object o, ImageView imageView) {
                                StoreDetailsEntity.GoodsInfoBean.GoodsImagesBean data = (StoreDetailsEntity.GoodsInfoBean.GoodsImagesBean) o;
                                ImageHelper.display(StoreGoodDetailsActivity.this, imageView, UrlConst.baseUrl() + data.getImage_url());
                            }
                        });
                        banner.start();

                        tv_price.setText("￥" + storeDetailsEntity.getGoods_info().getShop_price());

                        tv_title.setText(storeDetailsEntity.getGoods_info().getGoods_name());

                        String yunfei;

                        // Only "1" counts as free shipping; any other value gets the not-free
                        // label.
                        if (storeDetailsEntity.getGoods_info().getIs_free_shipping().equals("1")) {
                            yunfei = "包邮";
                        } else {
                            yunfei = "不包邮";
                        }

                        tv_yunfei.setText("运费：" + yunfei);

                        tv_volue.setText("已销售" + storeDetailsEntity.getGoods_info().getSales_sum() + "件");

                        tv_jinfeng.setText("购买可得" + storeDetailsEntity.getGoods_info().getGive_integral() + "米币");

                        tv_evaluationNum.setText("宝贝评价(" + storeDetailsEntity.getGoods_info().getComment_num() + ")");


                        // The content is passed through Html.fromHtml and converted to text; the
                        // loop below then looks for literal <img tags in that text.
                        String msg = Html.fromHtml(storeDetailsEntity.getGoods_info().getGoods_content()).toString();
                        // Splits the text around img tags; each piece holding both "<img" and
                        // "src=" gets the server base prefixed to its src. For example src
                        // "/upload/a.jpg" becomes baseUrl() + "/upload/a.jpg". replace rewrites
                        // every occurrence of that path within the piece.
                        List<String> imglist = StringUtils.cutStringByImgTag(msg);
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < imglist.size(); i++) {
                            String img = imglist.get(i);
                            //图片地址前拼接服务器地址
                            if (img.contains("<img") && img.contains("src=")) {
                                String imgUrl = StringUtils.getImgSrc(img);

                                img = img.replace(imgUrl, UrlConst.baseUrl() + imgUrl);
                            }
                            sb.append(img);
                        }
                        Log.d("111222214", "webviewload");
                        // The base URL is null, so relative image paths would not resolve, which
                        // is why they were prefixed above; the inline style stretches every image
                        // to full width with proportional height.
                        tv_details_text.loadDataWithBaseURL(null, "<head><style>img{width:100%;height:auto}</style></head>" + sb.toString(), "text/html; charset=UTF-8", "UTF-8", null);


                        // Clears first so a refresh replaces the comments rather than appending to
                        // them.
                        commentData.clear();
                        commentData.addAll(storeDetailsEntity.getGoods_info().getGetcomment());
                        conmentAdpater.setList(commentData);

                        smartRefreshLayout.finishRefresh();

                    }

                    @Override
                    protected void onFail(String message) {
                        // On failure only the refresh indicator is stopped; the header keeps
                        // whatever it showed before.
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }


    /**
     * Requests page number page of recommended goods; the same callback serves first load, refresh
     * and load-more.
     */
    public void getGoods(boolean isShow) {
        StoreRequest.recommendGood(page).compose(DoTransform.applyScheduler(this, isShow))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<RecommendGoodEntity>(this) {
                    @Override
                    protected void onSuccess(RecommendGoodEntity recommendGoodEntity) {
                        // Page 1 replaces the list, so a refresh does not duplicate items; later
                        // pages append.
                        if (page == 1) {
                            goodsBeans.clear();
                        }
                        goodsBeans.addAll(recommendGoodEntity.getGoods());
                        baseAdapter.setList(goodsBeans);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // Example: with getPageCount 3, loading page 3 ends load-more with the
                        // no-more-data footer; on pages 1 and 2 the flag is reset, which also
                        // re-enables load-more after a refresh.
                        if (page >= recommendGoodEntity.getPageCount()) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortNegative(message);
                        // Undoes the increment from onLoadMore so the next pull retries the same
                        // page; page 1 is never decremented below 1.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets paging so getGoods clears and refills the grid.
        page = 1;
        getData(false);
        getGoods(false);
    }

    @OnClick(R.id.tv_collect)
    public void collectCart() {
        isLogin = (boolean) SPUtil.get(this, "is_login", false);
        if (isLogin) {
            String type = "";//1 收藏,0 取消收藏

            // Sends the opposite of the current state: "1" sends "0", "0" sends "1".
            if (collect.equals("1")) {
                type = "0";
            } else if (collect.equals("0")) {
                type = "1";
            }
            // Effectively final copy so the callback can store it after success.
            String finalType = type;
            StoreRequest.collectCart(this, goods_id, type).compose(DoTransform.applyScheduler(this, true))
                    .compose(bindToLifecycle())
                    .subscribe(new HttpSubscriber<BaseEntity>(this) {
                        @Override
                        protected void onSuccess(BaseEntity bean) {
                            // Local state and icon change only after the server accepts, so a
                            // failed request leaves the icon as it was.
                            collect = finalType;
                            ToastUtil.toastShortPositive(bean.getMsg());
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

    @OnClick(R.id.tv_cart)
    public void goCart() {
        isLogin = (boolean) SPUtil.get(this, "is_login", false);
        if (isLogin) {
            Intent intent = new Intent(this, CartActivity.class);
            startActivity(intent);
            // The cart opens in place of this page rather than above it.
            finish();
        } else {
            goLogin();
        }

    }


    @OnClick(R.id.tv_addCart)
    public void addCart() {

        isLogin = (boolean) SPUtil.get(this, "is_login", false);
        if (isLogin) {
            // addCart and buy open the same dialog and differ only in the last argument, 1 here
            // and 2 in buy.
            new StoreBuyDialog(this, storeDetailsEntity, goods_id, "", 1, 1).show();
        } else {
            goLogin();
        }


    }

    @OnClick(R.id.tv_buy)
    public void buy() {
        isLogin = (boolean) SPUtil.get(this, "is_login", false);
        if (isLogin) {
            new StoreBuyDialog(this, storeDetailsEntity, goods_id, "", 1, 2).show();
        } else {
            goLogin();
        }


    }

    /**
     * The parameter shadows the field; "1" shows the collected icon, anything else the outline
     * icon, always as the top drawable.
     */
    public void handleImage(String collect) {
        if (collect.equals("1")) {
            Drawable drawableCollect = getResources().getDrawable(R.mipmap.ic_shop_collected);
            drawableCollect.setBounds(0, 0, drawableCollect.getMinimumWidth(), drawableCollect.getMinimumHeight());
            tv_collect.setCompoundDrawables(null, drawableCollect, null, null);//只放上边

        } else {

            Drawable drawableCollect = getResources().getDrawable(R.mipmap.ic_shop_collect);
            drawableCollect.setBounds(0, 0, drawableCollect.getMinimumWidth(), drawableCollect.getMinimumHeight());
            tv_collect.setCompoundDrawables(null, drawableCollect, null, null);//只放上边

        }


    }

    /**
     * Opens login without finishing, so the user returns to this product afterwards.
     */
    public void goLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request; getGoods rolls it back on failure.
        page++;
        getGoods(false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_store_good_details;
    }

    @Override
    public String initTitle() {
        return "商品详情";
    }

    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        // A "pay" event closes this page.
        if (event.is("pay")) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_kefu:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("type", 5);
                // The customer-service URL is read from SPUtil, defaulting to an empty string.
                intent.putExtra("url", (String) SPUtil.get(this, "kefu", ""));
                startActivity(intent);
                break;
            case R.id.iv_share:
                // Sharing needs the loaded details, so taps before the first successful getData do
                // nothing.
                if (storeDetailsEntity != null) {
                    ShareShopEntity shareShopEntity = new ShareShopEntity();
                    shareShopEntity.type = 1;
                    shareShopEntity.goodsId = storeDetailsEntity.getGoods_info().getGoods_id();
                    // The share command is the JSON of a ShareShopEntity with type 1 and the goods
                    // id, Base64 encoded and wrapped in ¥ on both sides.
                    String code = Base64.encode(JSON.toJSONString(shareShopEntity).getBytes());
                    String cipherCode = "¥" + code + "¥";
                    // Only the title is URL-encoded; image, price, command and user id are
                    // appended as they are.
                    String shareUrl = "https://h5.share.example/#/pages/index/lists/share?"
                            + "image=" +
                            UrlConst.baseUrl() +
                            storeDetailsEntity.getGoods_info().getOriginal_img()
                            + "&title=" + URLEncoder.encode(storeDetailsEntity.getGoods_info().getGoods_name()) +
                            "&price=" + storeDetailsEntity.getGoods_info().getShop_price() +
                            "&command=" + cipherCode +
                            "&userid=" + SPUtil.get(this, "user_id", "");

                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(storeDetailsEntity.getGoods_info().getGoods_name());
                    web.setThumb(new UMImage(this, UrlConst.baseUrl() +
                            storeDetailsEntity.getGoods_info().getOriginal_img()));
                    // The share description is the goods content after HtmlUtil.htmlDecode.
                    web.setDescription(HtmlUtil.htmlDecode(storeDetailsEntity.getGoods_info().getGoods_content()));
                    ShareUtil.shareBoard(this, web, ShareUtil.Platform.ALL);
                }
                break;
        }
    }

}
