/*
 * Shows one group-buying order, identified by the work_id and pink_id intent extras, and lets the
 * user share it. initUI reads the extras and sets up a five-column grid of avatar cells. initData
 * then calls getData, whose success callback fills the header views, keeps the response in entity
 * and rebuilds headImage. The share button reads entity, so it does nothing until a load has
 * succeeded. headImage is the list the grid adapter draws from, so it is changed in place and the
 * adapter notified rather than replaced.
 */
package com.sylara.xlh.business.activitys.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.sylara.xlh.R;
import com.sylara.xlh.alipay.Base64;
import com.sylara.xlh.business.entities.GroupBookingOrderDetialEntity;
import com.sylara.xlh.business.entities.ShareShopEntity;
import com.sylara.xlh.business.requests.StoreRequest;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ShareUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class GroupBookingOrderDetailsActivity extends BaseCompatActivity {

    @BindView(R.id.sdv)
    CustomRoundAngleImageView sdv;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.groupbooking_pb)
    ProgressBar groupbooking_pb;
    @BindView(R.id.tv_pecent)
    TextView tv_pecent;
    @BindView(R.id.tv_pecent2)
    TextView tv_pecent2;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_return_money)
    TextView tv_return_money;
    @BindView(R.id.tv_excess_num)
    TextView tv_excess_num;
    @BindView(R.id.tv_status_title)
    TextView tv_status_title;
    @BindView(R.id.recyclerview_tp)
    RecyclerView recyclerview_tp;
    /**
     * Last successful response, null until getData succeeds; sharePnClick checks it before
     * building a share.
     */
    private GroupBookingOrderDetialEntity entity;

    private BaseAdapter imageAdapter;
    /**
     * Backing list handed to imageAdapter by reference; getData clears and refills this same
     * instance so the adapter sees the new rows.
     */
    private List<GroupBookingOrderDetialEntity.PinkList> headImage = new ArrayList<>();
    /**
     * Read from the intent in initUI and sent unchanged with the detail request; work_id also goes
     * into the share payload.
     */
    private String work_id;
    private String pink_id;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(false);
    }
    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        work_id = getIntent().getStringExtra("work_id");
        pink_id = getIntent().getStringExtra("pink_id");
        recyclerview_tp.setLayoutManager(new GridLayoutManager(this,5));
        // The divider is drawn in a transparent colour, so it only adds spacing between the avatar
        // cells.
        recyclerview_tp.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.transparent, R.dimen.divider_space, LinearLayoutManager.VERTICAL));
        imageAdapter = new BaseAdapter<GroupBookingOrderDetialEntity.PinkList>(this,headImage) {
            @Override
            protected void getView(BaseViewHolder holder, GroupBookingOrderDetialEntity.PinkList list, int position) {
                SimpleDraweeView sdv = (SimpleDraweeView) holder.getView(R.id.sdv);
                // Placeholder slots created in getData have no head_pic, so they show the default
                // avatar; filled slots load the path appended to the base URL.
                if(null==list.head_pic){
                    sdv.setImageResource(R.mipmap.head_group_default);
                }else {
                    sdv.setImageURI(UrlConst.baseUrl()+list.head_pic);
                }
            }
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_groupbooking_img;
            }
        };
        recyclerview_tp.setAdapter(imageAdapter);

    }
    @Override
    public void initData() {
        // The only load in this class, and the only one that shows the loading indicator.
        getData(true);
    }
    @OnClick(R.id.iv_back)
    public void backOnClick(){
        finish();
    }
    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_groupbookingorderdetails;
    }


    /**
     * Requests the order details for work_id and pink_id, passes isShowLoading to the DoTransform
     * scheduler and ties the subscription to the activity lifecycle.
     */
    public void getData(boolean isShowLoading) {
        StoreRequest.groupBookingOrderDetails(this,work_id,pink_id)
                .compose(DoTransform.applyScheduler(this, isShowLoading))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<GroupBookingOrderDetialEntity>(this) {
                    @Override
                    protected void onSuccess(GroupBookingOrderDetialEntity data) {
                        entity = data;
                        ImageHelper.display(GroupBookingOrderDetailsActivity.this,sdv, UrlConst.baseUrl()+data.data.work_image);
                        tv_title.setText(data.data.work_name);
                        tv_price.setText("￥"+data.data.price);
                        // Integer cast truncates the percentage: join_num 3 of total_num 5 gives
                        // 0.6 × 100 = 60 and shows 60%, while 2 of 3 gives 66.66… and shows 66%.
                        tv_pecent.setText((int)((data.data.join_num*1.0/(double)data.data.total_num)*100) +"%");
                        // Max is the total, so the bar and the join_num/total_num text show the
                        // same ratio.
                        groupbooking_pb.setMax(data.data.total_num);
                        groupbooking_pb.setProgress(data.data.join_num);
                        tv_pecent2.setText(data.data.join_num +"/"+data.data.total_num);
                        tv_return_money.setText("预计获得红包 ￥"+data.data.cashback);

                        // Statuses 1, 2 and 3 each set a title and message; any other value leaves
                        // the previous text in place.
                        if(data.data.status==1){
                            tv_status_title.setText(" 拼团中");
                            tv_excess_num.setText("还差"+data.data.excess_num+"份成团，请留意成团通知！");
                        }else if(data.data.status==2){
                            tv_status_title.setText(" 拼团完成");
                            tv_excess_num.setText("拼团完成，请留意成团通知！");
                        }else if(data.data.status==3){
                            tv_status_title.setText(" 拼团失败");
                            tv_excess_num.setText("拼团失败");
                        }
                        // Builds one placeholder per total_num seat, then copies head_pic from
                        // pink_list into the first slots in order; with total_num 5 and two
                        // members, two avatars are followed by three default images.
                        headImage.clear();
                        for (int i = 0; i <data.data.total_num ; i++) {
                            GroupBookingOrderDetialEntity.PinkList pinkList = new GroupBookingOrderDetialEntity.PinkList();
                            headImage.add(pinkList);
                        }
                        for (int i = 0; i <data.data.pink_list.size() ; i++) {
                            headImage.get(i).head_pic = data.data.pink_list.get(i).head_pic;
                        }
                        imageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toast(message);

                    }
                });
    }

    @OnClick(R.id.tv_share)
    public void sharePnClick(){
        // Taps are ignored until getData has stored a response.
        if(null!=entity){
            ShareShopEntity shareShopEntity = new ShareShopEntity();
            shareShopEntity.type=3;
            shareShopEntity.goodsId=work_id;
            // The command is the share entity (type 3 with work_id) serialised to JSON,
            // Base64-encoded and wrapped in ¥ on both sides.
            String s ="¥"+ Base64.encode(JSON.toJSONString(shareShopEntity).getBytes())+"¥";
            // The work name is URL-encoded, while the other query values are appended as built;
            // the user id comes from SPUtil with an empty default.
            String url ="https://h5.shop.example/#/pages/index/lists/share"+
                    "?image="+UrlConst.baseUrl()+entity.data.work_image +
                    "&title="+URLEncoder.encode(entity.data.work_name)+ "&price="+entity.data.price+
                    "&command="+s+"&userid="+SPUtil.get(this,"user_id","");
            // The share card reuses the loaded order's name and image plus the saved nickname, and
            // ShareUtil offers it on all platforms.
            UMWeb web = new UMWeb(url);
            web.setTitle(entity.data.work_name);//标题
            web.setThumb(new UMImage(this, UrlConst.baseUrl()+entity.data.work_image));  //缩略图
            web.setDescription(SPUtil.get(this,"nick","")+"邀请你参团");//描述
            ShareUtil.shareBoard(this,web, ShareUtil.Platform.ALL);
        }


    }
}
