/*
 * Shows one course, named by the "id" intent extra, plays its video and takes the user through
 * buying it. getData fetches the course and fills the title, tags, description and buyer avatars.
 * It then picks one of four layouts from the price, the is_buy flag and the preview id, and calls
 * getVideo, which fills the episode strip and passes URLs to the IjkPlayerView. A second path
 * handles payment: buy creates an order, pay fetches payment parameters for order_sn, and a
 * successful result or a "ketang_pay" event reloads the page with getData(false). Network
 * callbacks write fields such as price, is_buy, jinfeng, yuan and order_sn, and later clicks and
 * orientation changes read them.
 */
package com.sylara.xlh.business.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dl7.player.media.IjkPlayerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.sylara.xlh.R;
import com.sylara.xlh.alipay.AuthResult;
import com.sylara.xlh.alipay.PayResult;
import com.sylara.xlh.business.dialogs.PayDialog;
import com.sylara.xlh.business.entities.CourseDetailsEntity;
import com.sylara.xlh.business.entities.CoursePayEntity;
import com.sylara.xlh.business.entities.PayEntity;
import com.sylara.xlh.business.entities.PlayVideoEntity;
import com.sylara.xlh.business.requests.LectureRoomRequest;
import com.sylara.xlh.business.util.HtmlUtil;
import com.sylara.xlh.business.widget.NoScrollWebView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ShareUtil;
import com.sylara.xlh.core.util.StringUtils;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseDetailsActivity extends ToolBaseCompatActivity {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_shopName)
    TextView tv_shopName;
    @BindView(R.id.tv_haoping)
    TextView tv_haoping;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_jiner)
    TextView tv_jiner;
    @BindView(R.id.tv_details)
    NoScrollWebView tv_details;/////webview
    Intent intent;
    /**
     * Holds the buyer list shown as avatars in recyclerView; getData swaps in the server's list on
     * each load.
     */
    ArrayList<CourseDetailsEntity.DataBean.CourseOrderBean> courseOrderBeans = new ArrayList<>();
    /**
     * The last course response, kept so shareOnClick can read the title, image and description; it
     * stays null until the first load succeeds.
     */
    CourseDetailsEntity entity;
    BaseAdapter<CourseDetailsEntity.DataBean.CourseOrderBean> baseAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.player_view)
    IjkPlayerView ijkPlayerView;
    @BindView(R.id.tv_user_jifeng)
    TextView tv_user_jifeng;
    @BindView(R.id.iv_nopay_hint)
    ImageView iv_nopay_hint;
    @BindView(R.id.tv_tag1)
    TextView tv_tag1;
    @BindView(R.id.tv_tag2)
    TextView tv_tag2;
    @BindView(R.id.tv_tag3)
    TextView tv_tag3;
    @BindView(R.id.recyclerview_collect)
    RecyclerView recyclerview_collect;

    @BindView(R.id.ll_ligoumai)
    LinearLayout ll_ligoumai;
    @BindView(R.id.tv_price)
    TextView tv_jiner_hint;

    @BindView(R.id.view_play)
    View view_play;
    @BindView(R.id.tv_zan_up)
    TextView tv_zan_up;
    @BindView(R.id.tv_zan_down)
    TextView tv_zan_down;
    @BindView(R.id.tv_goumai_num)
    TextView tv_goumai_num;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.constrantLayout)
    ConstraintLayout constraintLayout;
    /**
     * Episode entries shared by collectAdapter and getVideo; at most one has select set, and
     * getVideo and the episode click keep it that way.
     */
    private List<Collect> collects = new ArrayList<>();
    BaseAdapter<Collect> collectAdapter;


    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_course_details;
    }

    /**
     * Course id from the intent; every request in this activity sends it.
     */
    String id = "";
    /**
     * Both URLs always hold the same value here, set from the first episode, the selected episode
     * or the first play-info entry.
     */
    String VIDEO_URL = "";
    String VIDEO_HD_URL = "";
    /**
     * Money the chosen points cover, written by getData and sent by buy when the points toggle is
     * selected.
     */
    float yuan;
    /**
     * Number of points to spend, worked out with yuan in getData; it stays 0 until that
     * calculation runs.
     */
    float jinfeng = 0;
    /**
     * Raw shop_price text; only the exact string "0.00" counts as free, here and in
     * onConfigurationChanged.
     */
    String price = "";
    /**
     * Like and dislike counts, seeded from good_num and bad_num in getData and then raised locally
     * by zanUp and zanDown.
     */
    int zan_up = 0;
    int zan_down = 0;
    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("课程详情");
        // A transparent background lets the layout behind show through the description web view.
        tv_details.setBackgroundColor(getResources().getColor(R.color.transparent));

        tv_details.getSettings().setJavaScriptEnabled(true);  // 设置可以使用js

        // Overview mode and wide viewport fit the page to the view's width; the viewport meta tag
        // injected after loading then locks the scale.
        tv_details.getSettings().setLoadWithOverviewMode(true);
        tv_details.getSettings().setUseWideViewPort(true);
        tv_details.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        tv_details.setScrollbarFadingEnabled(true);
        tv_details.setWebViewClient(new WebViewClient() {
            @SuppressLint("NewApi")
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // 页面加载完成后注入viewport的meta标签
                webView.evaluateJavascript("var script = document.createElement('meta');script.name = 'viewport';script.content=\"width=device-width,initial-scale=1, maximum-scale=1, minimum-scale=1,user-scalable=no\";document.getElementsByTagName('head')[0].appendChild(script);", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });

            }
        });
        // The id is read here, so getData, getVideo and the like, buy and share requests all
        // depend on initUI running first.
        id = getIntent().getStringExtra("id");
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayout);
        // The buyer avatar adapter; each head_pic path is relative, so UrlConst.baseUrl() is put
        // in front of it.
        baseAdapter = new BaseAdapter<CourseDetailsEntity.DataBean.CourseOrderBean>(this, courseOrderBeans) {
            @Override
            protected void getView(BaseViewHolder holder, CourseDetailsEntity.DataBean.CourseOrderBean entity, int position) {
                SimpleDraweeView sdv = (SimpleDraweeView) holder.getView(R.id.sdv);
                sdv.setImageURI(UrlConst.baseUrl() + entity.getUser().getHead_pic());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       // Tapping any avatar reloads the whole course with the loading indicator
                       // flag on.
                       getData(true);
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_goumai;
            }

        };
        recyclerView.setAdapter(baseAdapter);
        ijkPlayerView.init();

        // The points toggle starts off. Its selected state is the only switch buy checks before
        // sending jinfeng and yuan.
        tv_user_jifeng.setSelected(false);
        tv_user_jifeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_user_jifeng.setSelected(!tv_user_jifeng.isSelected());
            }
        });

        // Episode strip: each cell is labelled with its 1-based position, and tapping one moves
        // the selection and restarts the player on that URL.
        collectAdapter = new BaseAdapter<Collect>(this, collects) {
            @Override
            protected void getView(BaseViewHolder holder, Collect item, int position) {
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                tv_title.setText("第" + (position + 1) + "集");
                tv_title.setSelected(item.select);
                holder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears every selection before marking the tapped item, so only one cell
                        // shows as selected after notifyDataSetChanged.
                        for (int i = 0; i < collects.size(); i++) {
                            collects.get(i).select = false;
                        }
                        item.select = true;
                        collectAdapter.notifyDataSetChanged();
                        VIDEO_URL = item.url;
                        VIDEO_HD_URL = VIDEO_URL;
                        // The player is reset before the new path is set, so the previous stream
                        // is dropped before the tapped episode starts.
                        ijkPlayerView.reset();
                        ijkPlayerView.setVideoPath(VIDEO_URL);
                        ijkPlayerView.start();
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_video;
            }
        };
        // A second horizontal manager is needed because a LinearLayoutManager can be attached to
        // only one RecyclerView.
        LinearLayoutManager linearLayout2 = new LinearLayoutManager(this);
        linearLayout2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_collect.setLayoutManager(linearLayout2);
        recyclerview_collect.setAdapter(collectAdapter);
    }

    @Override
    public void initData() {
        getData(true);
    }

    public void getData(boolean isShow) {
        // isShow is passed to DoTransform.applyScheduler, and bindToLifecycle ties the request to
        // this activity's lifecycle; the same chain is used by every request here.
        LectureRoomRequest.courseDetails(this, id).compose(DoTransform.applyScheduler(this, isShow)).compose(bindToLifecycle()).subscribe(new HttpSubscriber<CourseDetailsEntity>(this) {
            @Override
            protected void onSuccess(CourseDetailsEntity courseDetailsEntity) {
                // Stored first so the share button works even if a later step in this callback
                // throws.
                entity = courseDetailsEntity;
                tv_name.setText(courseDetailsEntity.getData().getTitle());
                // Shows up to three category tags in order; with four or more, only the first
                // three appear, and with none, all tags keep their layout visibility.
                ArrayList<CourseDetailsEntity.DataBean.CourseWithCateBean> course_with_cate = (ArrayList<CourseDetailsEntity.DataBean.CourseWithCateBean>) courseDetailsEntity.getData().getCourse_with_cate();
                if (course_with_cate != null && course_with_cate.size() > 0) {
                    if (course_with_cate.size() == 1) {
                        tv_tag1.setVisibility(View.VISIBLE);
                        tv_tag1.setText(course_with_cate.get(0).getCate_name());

                    } else if (course_with_cate.size() == 2) {
                        tv_tag1.setVisibility(View.VISIBLE);
                        tv_tag1.setText(course_with_cate.get(0).getCate_name());
                        tv_tag2.setVisibility(View.VISIBLE);
                        tv_tag2.setText(course_with_cate.get(1).getCate_name());

                    } else if (course_with_cate.size() > 2) {
                        tv_tag1.setVisibility(View.VISIBLE);
                        tv_tag1.setText(course_with_cate.get(0).getCate_name());
                        tv_tag2.setVisibility(View.VISIBLE);
                        tv_tag2.setText(course_with_cate.get(1).getCate_name());
                        tv_tag3.setVisibility(View.VISIBLE);
                        tv_tag3.setText(course_with_cate.get(2).getCate_name());

                    }
                }
                tv_shopName.setText(courseDetailsEntity.getData().getTeacher().getNickname());
                tv_haoping.setText(courseDetailsEntity.getData().getFavourable_rate() + "%好评");
                tv_time.setText(courseDetailsEntity.getData().getTime());
                // Price is shown with a currency sign. A null shop_price would throw at the equals
                // check below.
                price = courseDetailsEntity.getData().getShop_price();
                tv_jiner.setText("￥" + price);
                // Four layouts follow: free, bought, unbought with a preview, and unbought without
                // one. Only the last shows the view_play overlay and the no-pay hint, and all four
                // call getVideo.
                if(price.equals("0.00")){
                    view_play.setVisibility(View.GONE);
                    tv_jiner_hint.setVisibility(View.GONE);
                    tv_jiner.setVisibility(View.GONE);
                    iv_nopay_hint.setVisibility(View.GONE);
                    tv_zan_up.setVisibility(View.VISIBLE);
                    tv_zan_down.setVisibility(View.VISIBLE);
                    // good_num and bad_num must parse as ints, or Integer.valueOf throws inside
                    // this callback.
                    zan_up = Integer.valueOf(courseDetailsEntity.getData().getGood_num());
                    zan_down = Integer.valueOf(courseDetailsEntity.getData().getBad_num());
                    tv_zan_up.setText(zan_up+"");
                    tv_zan_down.setText(zan_down+"");
                    ll_ligoumai.setVisibility(View.GONE);
                    getVideo(isShow);
                }else{
                    // is_buy is kept as text so onConfigurationChanged can restore the buy bar
                    // after a rotation; it is only set for paid courses.
                    is_buy =  (courseDetailsEntity.getIs_buy()+"");
                    //已购买
                    if (courseDetailsEntity.getIs_buy() == 1) {
                        view_play.setVisibility(View.GONE);
                        tv_jiner_hint.setVisibility(View.GONE);
                        tv_jiner.setVisibility(View.GONE);
                        iv_nopay_hint.setVisibility(View.GONE);
                        tv_zan_up.setVisibility(View.VISIBLE);
                        tv_zan_down.setVisibility(View.VISIBLE);
                        zan_up = Integer.valueOf(courseDetailsEntity.getData().getGood_num());
                        zan_down = Integer.valueOf(courseDetailsEntity.getData().getBad_num());
                        tv_zan_up.setText(zan_up+"");
                        tv_zan_down.setText(zan_down+"");
                        ll_ligoumai.setVisibility(View.GONE);

                        getVideo(isShow);

                    } else {
                        // A non-empty preview id means a preview can be played: the price and buy
                        // bar stay visible and the video is still requested.
                        if(!TextUtils.isEmpty( courseDetailsEntity.getData().getPreview_videoId())){
                            view_play.setVisibility(View.GONE);
                            tv_jiner_hint.setVisibility(View.VISIBLE);
                            tv_jiner.setVisibility(View.VISIBLE);
                            iv_nopay_hint.setVisibility(View.GONE);
                            tv_zan_up.setVisibility(View.VISIBLE);
                            tv_zan_down.setVisibility(View.VISIBLE);
                            zan_up = Integer.valueOf(courseDetailsEntity.getData().getGood_num());
                            zan_down = Integer.valueOf(courseDetailsEntity.getData().getBad_num());
                            tv_zan_up.setText(zan_up+"");
                            tv_zan_down.setText(zan_down+"");
                            ll_ligoumai.setVisibility(View.VISIBLE);
                            getVideo(isShow);
                        }else{
                            // With no purchase and no preview, the overlay and buy bar are shown;
                            // the existing onFail check in getVideo then keeps the refused video
                            // request quiet.
                            getVideo(isShow);
                            view_play.setVisibility(View.VISIBLE);
                            iv_nopay_hint.setVisibility(View.VISIBLE);
                            ll_ligoumai.setVisibility(View.VISIBLE);
                        }

                    }
                }

                // The buyer count comes straight from buy_num, whatever its form.
                tv_goumai_num.setText("已有" + courseDetailsEntity.getData().getBuy_num() + "人购买");
                // The description is first decoded with Html.fromHtml and then split into pieces
                // by StringUtils.cutStringByImgTag, so that image tags can be rewritten one by
                // one.
                List<String> htmls = StringUtils.cutStringByImgTag(Html.fromHtml(courseDetailsEntity.getData().getDesc()).toString());
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < htmls.size(); i++) {
                    String s = htmls.get(i);
                    // Each piece holding an image tag has its src made absolute. For example, src
                    // "/up/a.jpg" becomes UrlConst.baseUrl() + "/up/a.jpg". replace changes every
                    // copy of that text in the piece.
                    if (s.contains("<img") && s.contains("src=")) {
                        String s2 = StringUtils.getImgSrc(s);
                        s = s.replace(s2, UrlConst.baseUrl() + s2);
                    }
                    sb.append(s);
                }

                // The style rule scales every image to the view's width and keeps its aspect
                // ratio.
                String htmlString = "<head><style>img{width:100%;height:auto}</style></head>" + sb.toString();

                // The base URL is null, so relative image paths would not resolve; that is why the
                // sources are prefixed above.
                tv_details.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
                // Both values are parsed as ints and divided as floats, so 250 points at rate 100
                // give 2.5. An empty pay_points or an empty or "0" point_rate skips the points line,
                // as LiveDetailsActivity skips an empty pay_points.
                if (!TextUtils.isEmpty(courseDetailsEntity.getMy_info().getPay_points())
                        && !TextUtils.isEmpty(courseDetailsEntity.getData().getPoint_rate())
                        && Integer.valueOf(courseDetailsEntity.getData().getPoint_rate()) != 0) {
                    yuan = (float) Integer.valueOf(courseDetailsEntity.getMy_info().getPay_points()) / Integer.valueOf(courseDetailsEntity.getData().getPoint_rate());
                    // The points cover the price. For example, price "3.00", rate 100 and 500
                    // points give yuan 5.0, so jinfeng becomes 300.0 and yuan is cut to 3.0.
                    if (yuan >= Float.valueOf(price)) {
                        jinfeng = Float.valueOf(price) * Integer.valueOf(courseDetailsEntity.getData().getPoint_rate());
                        // A tiny price can give less than one point, such as "0.01" at rate 10
                        // giving 0.1, so at least 1 point is charged.
                        if (jinfeng <= 1.0f) {
                            jinfeng = 1.0f;
                        }
                        yuan =Float.valueOf(price);
                    } else {
                        // If the points don't cover the price, every point is used, and yuan keeps the
                        // quotient from above.
                        jinfeng = Integer.valueOf(courseDetailsEntity.getMy_info().getPay_points());

                    }
                    // Both numbers are floats, so the label reads like "300.0" points and "3.0" in
                    // money. If the check above fails, the label and both fields keep their
                    // earlier values.
                    tv_user_jifeng.setText("使用米币\n" + "已使用" + jinfeng + "米币抵用" + yuan + "元");
                }
                // The field is replaced with the server's list and given to the adapter through
                // setList; the cast needs getCourse_order to return an ArrayList.
                courseOrderBeans = (ArrayList<CourseDetailsEntity.DataBean.CourseOrderBean>) courseDetailsEntity.getData().getCourse_order();
                baseAdapter.setList(courseOrderBeans);
                baseAdapter.setAnimationsLocked(true);
            }

            @Override
            protected void onFail(String failMsg) {
                ToastUtil.toastShortNegative(failMsg);
            }
        });
    }


    public void getVideo(boolean isShow) {
        LectureRoomRequest.playVideo(this, id).compose(DoTransform.applyScheduler(this, isShow)).compose(bindToLifecycle()).subscribe(new HttpSubscriber<PlayVideoEntity>(this) {
            @Override
            protected void onSuccess(PlayVideoEntity playVideoEntity) {
                // A non-empty episode list wins over play info: the first episode is selected and
                // becomes the player URL.
                if (playVideoEntity.getData().video_url_list2.size() > 0) {
                    recyclerview_collect.setVisibility(View.VISIBLE);
                    collects.clear();
                    // The list is cleared first, so reloading the course after a payment does not
                    // duplicate episodes.
                    for (int i = 0; i <  playVideoEntity.getData().video_url_list2.size(); i++) {
                        Collect collect = new Collect();
                        collect.url =  playVideoEntity.getData().video_url_list2.get(i);
                        if (i == 0) {
                            collect.select = true;
                            VIDEO_URL = collect.url;
                            VIDEO_HD_URL = VIDEO_URL;
                        }
                        collects.add(collect);
                    }
                    collectAdapter.notifyDataSetChanged();
                } else {
                    // Without episodes, the strip is hidden and the first play-info URL is used;
                    // an empty play-info list would make get(0) throw.
                    recyclerview_collect.setVisibility(View.GONE);
                    VIDEO_URL = playVideoEntity.getData().getPlayInfoList().getPlayInfo().get(0).getPlayURL();
                    VIDEO_HD_URL = VIDEO_URL;
                }
                // The source is set with the same URL for both quality slots. Danmaku is switched
                // off and hidden just after this chain.
                ijkPlayerView.setTitle(playVideoEntity.getData().getVideoBase().getTitle())
                        .enableDanmaku()
                        .setVideoSource(null, VIDEO_URL, VIDEO_HD_URL, null, null)
                        .setMediaQuality(2);
                ijkPlayerView.enableDanmaku(false);
                ijkPlayerView.showOrHideDanmaku(false);
                ijkPlayerView.setHapticFeedbackEnabled(false);
                ijkPlayerView.setEnabled(true);
                // A tap on the player view starts playback; nothing here starts it automatically.
                ijkPlayerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ijkPlayerView.start();
                    }
                });
            }

            @Override
            protected void onFail(String failMsg) {
                // An unbought course without a preview is refused by design; its overlay says so.
                if (view_play.getVisibility() != View.VISIBLE) {
                    ToastUtil.toastShortNegative(failMsg);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ijkPlayerView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        ijkPlayerView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ijkPlayerView.onDestroy();
    }

    /**
     * One episode cell: its stream URL and whether it is the highlighted one.
     */
    public static class Collect {
        public String url;
        public boolean select;
    }

    @OnClick(R.id.tv_zan_up)
    public void zanUp(){
        // Sends "1" for a like; the count shown is raised by one only after the server accepts,
        // without fetching the total again.
        LectureRoomRequest.courseZan(this,id,"1").compose(DoTransform.applyScheduler(this, true)).compose(bindToLifecycle()).subscribe(new HttpSubscriber<BaseEntity>(this) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                zan_up++;
                tv_zan_up.setText(zan_up+"");
            }

            @Override
            protected void onFail(String failMsg) {
                ToastUtil.toastShortNegative(failMsg);
            }
        });
    }

    @OnClick(R.id.tv_zan_down)
    public void zanDown(){
        // Sends "0" for a dislike and, like zanUp, raises only the local count on success.
        LectureRoomRequest.courseZan(this,id,"0").compose(DoTransform.applyScheduler(this, true)).compose(bindToLifecycle()).subscribe(new HttpSubscriber<BaseEntity>(this) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                zan_down++;
                tv_zan_down.setText(zan_down+"");
            }

            @Override
            protected void onFail(String failMsg) {
                ToastUtil.toastShortNegative(failMsg);
            }
        });
    }
    /**
     * Order number from the last wakePay response; pay reads it, so buy must succeed before a
     * payment method is chosen.
     */
    String order_sn="";
    @OnClick(R.id.tv_buy)
    public void buy() {
      // The point fields stay empty strings unless the toggle is selected, so the order is placed
      // without points by default.
      String jinfeng_ = "";
      String yuan_ = "";
        if(tv_user_jifeng.isSelected()){
            jinfeng_ = jinfeng + "";
            yuan_ = yuan+"";
        }
        LogUtil.i("mylog","lll:"+tv_user_jifeng.isSelected()+ jinfeng_);
        // Creates the order with the id and the optional points and money. The server's
        // order_price decides whether payment is still needed.
        LectureRoomRequest.wakePay(
                CourseDetailsActivity.this,
                id,
                jinfeng_, yuan_ + "")
                .compose(DoTransform.applyScheduler(CourseDetailsActivity.this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<CoursePayEntity>(CourseDetailsActivity.this) {
                    @Override
                    protected void onSuccess(CoursePayEntity coursePayEntity) {
                        // Only the exact text "0" means no money is owed, for example when points
                        // cover the whole price; the page then reloads quietly to show the bought
                        // layout.
                        if (coursePayEntity.getOrder_price().equals("0")) {
                            ToastUtil.toastShortPositive("购买成功");
                            getData(false);
                        } else {
                            order_sn = coursePayEntity.getOrder_sn();
                            // The dialog's two choices both go through pay with "alipay" or
                            // "weixin"; closing it leaves order_sn set for a later try.
                            PayDialog payDialog = new PayDialog(CourseDetailsActivity.this);
                            payDialog.setOnItemSelectListener(new PayDialog.OnItemSelectListener() {
                                @Override
                                public void alipay() {
                                    pay("alipay");
                                }

                                @Override
                                public void weixin() {
                                    pay("weixin");
                                }

                                @Override
                                public void close() {

                                }
                            });
                            payDialog.show();
                        }
                    }

                    @Override
                    protected void onFail(String failMsg) {
                        ToastUtil.toastShortNegative(failMsg);
                    }
                });
    }

    ///支付
    public void pay(String code) {
        // Asks the server for payment parameters for order_sn. Any code other than "alipay" is
        // treated as WeChat in onSuccess.
        LectureRoomRequest.pay(this, code, order_sn)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<PayEntity>(this) {
                    @Override
                    protected void onSuccess(PayEntity payEntity) {
                        if (code.equals("alipay")) {
                            // The order string goes into the static orderInfo, which payV2's
                            // worker thread reads.
                            orderInfo = payEntity.getAli_payment_params();
                            payV2(tv_details);
                        } else {
                            weixiPay(payEntity);
                        }
                    }

                    @Override
                    protected void onFail(String failMsg) {
                        ToastUtil.toastShortNegative(failMsg);
                    }
                });
    }

    /**
     * Message tags that mHandler uses to tell payment results from authorisation results.
     */
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Static, so it is shared by every instance of this activity; it holds the last order string
     * handed to payV2.
     */
    public static String orderInfo = "";
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The view argument is not read. The payment call runs on a new thread, and its result map is
     * posted to mHandler so the UI is updated on the main thread.
     */
    public void payV2(View v) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CourseDetailsActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // A fresh Message carries the SDK's result map as obj; handleMessage casts it
                // back.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }


    /**
     * Created in a field initializer with no Looper argument, so it uses the looper of the thread
     * that builds the activity, which is the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.i("mylog","dddddd"+resultStatus);
                    // Success reloads the page quietly so the bought layout replaces the buy bar.
                    // Any other status only shows a failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.toastShortPositive("支付成功");
                        getData(false);
                    } else {
                        ToastUtil.toastShortNegative("支付失败");
                    }
                    break;
                }
                // The authorisation branch toasts the outcome and the auth code; it changes no
                // state.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtil.toastShortNegative(
                                "\"授权成功\\n\" + String.format(\"authCode:%s\", authResult.getAuthCode())"
                        );
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.toastShortNegative(
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Sends a WeChat payment request built from the server's weixin_payment_params after
     * registering the app id. The outcome is not handled here.
     */
    public void weixiPay(PayEntity entity) {
        LogUtil.i("mylog", "weixi_pay" + entity.toString());
        // Stores pay_type 3 in shared preferences before the request is sent.
        SPUtil.put(this, "pay_type", 3);
        String WECHAT_APPID = "YOUR_WECHAT_APP_ID";//微信APP_ID
        IWXAPI api = WXAPIFactory.createWXAPI(this, WECHAT_APPID, true);
        // 将该app注册到微信
        api.registerApp(WECHAT_APPID);
        // Without WeChat installed, no request is sent and the order stays unpaid.
        if (api.isWXAppInstalled()) {
            PayReq request = new PayReq();
            request.appId = entity.getWeixin_payment_params().getAppid();
            request.partnerId = entity.getWeixin_payment_params().getPartnerid();
            request.prepayId = entity.getWeixin_payment_params().getPrepayid();
            // The package value is a fixed text; all other fields come from the server, and the
            // timestamp is turned into a string.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = entity.getWeixin_payment_params().getNoncestr();
            request.timeStamp = entity.getWeixin_payment_params().getTimestamp() + "";
            request.sign = entity.getWeixin_payment_params().getSign();
            api.sendReq(request);
        } else {
            ToastUtil.toastShortPositive("请先安装微信");
        }
    }

    @Override
    public void onEventMainThread(YEventBuses.Event event) {
        super.onEventMainThread(event);
        // A "ketang_pay" event reloads the course after 1000 ms, posted on the web view, so the
        // new purchase state is fetched from the server.
        if (event.is("ketang_pay")) {
            tv_details.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData(false);
                }
            }, 1000);
        }
    }

    @Override
    public String initTitle() {
        return null;
    }
    String is_buy = "";
    /**
     * The player gets the new configuration first. Landscape hides the toolbar, the details block
     * and the buy bar for full screen; other orientations besides portrait change nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("mylog","config"+newConfig.orientation);
        ijkPlayerView.configurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //全屏了
            ll_ligoumai.setVisibility(View.GONE);
            constraintLayout.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            constraintLayout.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.VISIBLE);
            // Restores the buy bar with the same rule getData used: hidden for a free course or
            // when is_buy is "1", shown otherwise.
            if(price.equals("0.00")){
                ll_ligoumai.setVisibility(View.GONE);
            }else{
                if(is_buy.equals("1")){
                    ll_ligoumai.setVisibility(View.GONE);
                }else{
                    ll_ligoumai.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @OnClick(R.id.tv_share)
    public void shareOnClick() {
        // Sharing does nothing until the first course load has set entity.
        if (entity == null) return;
        UMWeb umWeb = new UMWeb("https://h5.app.example/#/pages/index/detail/index?id=" + id);
        umWeb.setTitle(entity.getData().getTitle());
        umWeb.setThumb(new UMImage(this, UrlConst.baseUrl() + entity.getData().getHead_img()));
        // The description is passed through HtmlUtil.htmlDecode twice before it is used as the
        // share text.
        umWeb.setDescription(HtmlUtil.htmlDecode(HtmlUtil.htmlDecode(entity.getData().getDesc())));
        ShareUtil.shareBoard(this, umWeb, ShareUtil.Platform.ALL);
    }

}
