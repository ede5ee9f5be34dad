/*
 * Drives a list whose first row is a header with a banner carousel and six action buttons, and
 * whose remaining rows are store entries. Callers fill it through setDatas, setBanner,
 * setActiviyItem, setSingStatus and setIsAppoint; each list setter replaces its list's contents
 * and refreshes the view. Header buttons and store clicks first check a login flag, and most
 * header buttons then branch on the stored sign status to open a feature screen, show a toast or
 * open ApplyActivity. setDatas puts a placeholder at index 0 so that indexes into datas line up
 * with adapter positions, with the header in slot 0.
 */
package com.sylara.xlh.business.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.ApplyActivity;
import com.sylara.xlh.business.activitys.AppointmentActivity;
import com.sylara.xlh.business.activitys.CourseDetailsActivity;
import com.sylara.xlh.business.activitys.GoAppointmenActivity;
import com.sylara.xlh.business.activitys.JoinStoresActivity;
import com.sylara.xlh.business.activitys.LiveDetailsActivity;
import com.sylara.xlh.business.activitys.LoginActivity;
import com.sylara.xlh.business.activitys.MsgActivity;
import com.sylara.xlh.business.activitys.PromoCodeActivity;
import com.sylara.xlh.business.activitys.StoreDetailsActivity;
import com.sylara.xlh.business.activitys.WebActivity;
import com.sylara.xlh.business.activitys.store.StoreGoodDetailsActivity;
import com.sylara.xlh.business.entities.AgentsEntity;
import com.sylara.xlh.business.entities.HomeEntity;
import com.sylara.xlh.business.requests.SignedRequest;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.view.Banner;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class AssistanAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * View-type codes; HEAD is also the adapter position of the header, which onBindViewHolder
     * relies on by switching on position.
     */
    private static final int HEAD = 0;
    private static final int SHOP = 1;
    /**
     * Shared by the store-row click listeners; each click overwrites it before starting the
     * activity.
     */
    Intent intent;
    private Context context;
    private Banner banner;
    private Banner banner_item;
    /**
     * Empty until setSingStatus is called; the header buttons treat an empty value like any status
     * other than "3" or "1" and open ApplyActivity.
     */
    String sign_status="";

    /**
     * Backing lists; the setters refill them in place instead of replacing the references.
     */
    ArrayList<HomeEntity.BannerBean>  banners=new ArrayList<>();
    ArrayList<HomeEntity.ActivityItem>  banners_item=new ArrayList<>();
    ArrayList<AgentsEntity> datas = new ArrayList<>();
    /**
     * Read only by the tv_yaoyuye button when the sign status is "3", so it has to be set through
     * setIsAppoint before that click.
     */
    HomeEntity.IsAppoint appoint;
    public AssistanAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case HEAD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_head_assistan, parent, false);
                break;
            case SHOP:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_shop, parent, false);
                break;
        }
        return new BaseViewHolder(view);
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Switching on position works because the header is always at position 0 and HEAD is 0;
        // every other position is a store row.
        switch (position) {
            case HEAD:
                bindHead(holder);
                break;
            default:
                // datas.get(position) needs no offset because setDatas put a placeholder at index
                // 0; the address line appends " | 约" and the distance from getJuli.
                holder.setText(R.id.tv_shopName, datas.get(position).getName());
                holder.setText(R.id.tv_address, datas.get(position).getAddress()+" | 约"+datas.get(position).getJuli());
                String score = datas.get(position).getScore();
                // An empty score is shown as unrated. A non-numeric score makes
                // parseFloat throw NumberFormatException.
                if (!TextUtil.isEmpty(score)) {
                    // Example: a score of "4.5" shows the rating bar at 4.5 with the text "4.5分";
                    // "0" or "0.0" parses to zero and is shown the same way as an empty score.
                    float v = Float.parseFloat(score);

                    if (v == 0) {
                        holder.setVisibility(R.id.ratingBar, View.GONE);
                        holder.setText(R.id.tv_pingfeng, "暂无评分");
                    } else {
                        holder.setVisibility(R.id.ratingBar, View.VISIBLE);
                        holder.setRating(R.id.ratingBar, v);
                        holder.setText(R.id.tv_pingfeng, v + "分");
                    }
                } else {
                    holder.setVisibility(R.id.ratingBar, View.GONE);
                    holder.setText(R.id.tv_pingfeng, "暂无评分");
                }
                SimpleDraweeView sdv_shopLogo = holder.getView(R.id.sdv_shopLogo);

                // The logo URL is the base URL from UrlConst joined directly to the entity's
                // picture path.
                sdv_shopLogo.setImageURI(UrlConst.baseUrl()+datas.get(position).getBackground_picture_url());
                // The lint suppression lets this listener capture the bind-time position; the
                // click reads datas at that index to pass the store id to StoreDetailsActivity,
                // and sends signed-out users to LoginActivity instead.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (isLogin()){
                            intent = new Intent(context, StoreDetailsActivity.class);
                            intent.putExtra("id", datas.get(position).getId());
                            context.startActivity(intent);
                        }else {

                            context.startActivity(new Intent(context, LoginActivity.class));
                        }

                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The placeholder counts as the header row, so before setDatas is first called the list is
        // empty and even the header is not shown; after setDatas with an empty list, only the
        // header appears.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        } else return 0;
    }

    /**
     * Maps a banner's type to a destination: 1 opens course details and 2 live details, both with
     * "id"; 3 opens goods details with "goods_id"; 4 opens WebActivity with the url and type 5.
     * Any other type does nothing.
     */
    protected void bannerJump(int type, String id, String url){
        Intent intent;
        switch (type) {
            case 1:
                intent = new Intent(context, CourseDetailsActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
                break;
            case 2:
                intent = new Intent(context, LiveDetailsActivity.class);//直播
                intent.putExtra("id", id);
                context.startActivity(intent);
                break;
            case 3://商品
                intent = new Intent(context, StoreGoodDetailsActivity.class);
                intent.putExtra("goods_id", id);
                context.startActivity(intent);
                break;

            case 4://链接
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("url", url);
                context.startActivity(intent);
                break;


        }
    }

    public void bindHead(BaseViewHolder holder) {
        // The banner is re-sized and restarted on every header bind, so setBanner, which calls
        // notifyDataSetChanged, rebuilds the carousel from the current banners list.
        banner = holder.getView(R.id.banner);
        banner.setSize(banners.size(), new Banner.Callback(){
            @Override
            public void onItemView(ImageView view, int position) {

                // Each slide's image URL is the base URL plus that banner's ad_code; a tap on a
                // slide goes through bannerJump only for signed-in users.
                ImageHelper.display(context,view,  UrlConst.baseUrl()+banners.get(position).getAd_code());
            }

            @Override
            public void onItemClicked(ImageView view, int position) {
                if(isLogin()){
                    bannerJump(banners.get(position).type,banners.get(position).type_id,banners.get(position).ad_link);
                }else{
                    context.startActivity(new Intent(context, LoginActivity.class));

                }

            }
        });
        banner.fly();

           // Sign status "3" opens the feature, "1" shows the "审核中" toast and anything else opens
           // ApplyActivity; this button also needs appoint's status to be "1", otherwise it toasts
           // appoint's message.
           holder.setOnClickListener(R.id.tv_yaoyuye, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isLogin()){
                    if (sign_status .equals("3")){
                        if (appoint.getStatus().equals("1")){
                            context.startActivity(new Intent(context, GoAppointmenActivity.class));

                        }else {
                            ToastUtil.toastShortNegative(appoint.getMsg());

                        }
                    }else  if (sign_status.equals("1")){
                    ToastUtil.toastShortNegative("审核中");
                }else {
                    context.startActivity(new Intent(context, ApplyActivity.class));
                }

                }else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }

            }
        });
        // Same sign-status branching as the button above, opening AppointmentActivity when the
        // status is "3".
        holder.setOnClickListener(R.id.tv_yuye, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    if (sign_status .equals("3")){
                        context.startActivity(new Intent(context, AppointmentActivity.class));

                    }else  if (sign_status.equals("1")){
                        ToastUtil.toastShortNegative("审核中");
                    }else {
                        context.startActivity(new Intent(context, ApplyActivity.class));
                    }

                }else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }

            }
        });
        // Status "3" opens MsgActivity; the other branches match the buttons above.
        holder.setOnClickListener(R.id.tv_qiangdan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    if (sign_status .equals("3")){
                        context.startActivity(new Intent(context, MsgActivity.class));

                    }else  if (sign_status.equals("1")){
                        ToastUtil.toastShortNegative("审核中");
                    }else {
                        context.startActivity(new Intent(context, ApplyActivity.class));
                    }

                }else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }

            }
        });
        // Unlike the other buttons, this one ignores the sign status and asks the server through
        // SignedRequest.isApply; ApplyActivity opens only on success, and a failure message is
        // shown as a toast. The casts require the constructor's context to be a FragmentActivity.
        holder.setOnClickListener(R.id.tv_shengqin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    SignedRequest.isApply(v.getContext())
                            .compose(DoTransform.applyScheduler((FragmentActivity) context, true))
                            .subscribe(new HttpSubscriber<BaseEntity>((Activity) context) {
                                @Override
                                protected void onSuccess(BaseEntity entity) {
                                    context.startActivity(new Intent(context, ApplyActivity.class));

                                }

                                @Override
                                protected void onFail(String msg) {
                                    ToastUtil.toastShortNegative( msg);
                                }
                            });

                }else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });

        // Status "3" opens PromoCodeActivity; the other branches match the buttons above.
        holder.setOnClickListener(R.id.tv_tuiguangma, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    if (sign_status .equals("3")){
                        context.startActivity(new Intent(context, PromoCodeActivity.class));

                    }else  if (sign_status.equals("1")){
                        ToastUtil.toastShortNegative("审核中");
                    }else {
                        context.startActivity(new Intent(context, ApplyActivity.class));
                    }

                }else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }

            }
        });
        // Status "3" opens JoinStoresActivity; the other branches match the buttons above.
        holder.setOnClickListener(R.id.tv_mendian, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()){
                    if (sign_status .equals("3")){

                        context.startActivity(new Intent(context, JoinStoresActivity.class));

                    }else  if (sign_status.equals("1")){
                        ToastUtil.toastShortNegative("审核中");
                    }else {
                        context.startActivity(new Intent(context, ApplyActivity.class));
                    }

                }else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });

    }
    /**
     * Replaces the banner list contents and refreshes the whole list, which rebinds the header;
     * the clear is skipped when the list is already empty.
     */
    public  void setBanner(ArrayList<HomeEntity.BannerBean> banners) {
        if (this.banners!=null&&this.banners.size()>0){
            this.banners.clear();
        }
        this.banners.addAll(banners);
        notifyDataSetChanged();
    }
    /**
     * Replaces the activity item list in the same way and refreshes the list.
     */
    public  void setActiviyItem(ArrayList<HomeEntity.ActivityItem> activiyItem) {
        if (this.banners_item!=null&&this.banners_item.size()>0){
            this.banners_item.clear();
        }
        this.banners_item.addAll(activiyItem);

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD;
        } else
            return SHOP;
    }

    /**
     * Example: passing three agents leaves datas with four entries, a placeholder scored "0" at
     * index 0 followed by the agents at 1 to 3, so getItemCount returns 4 and positions 1 to 3
     * show the agents. The placeholder is never bound as a store row because position 0 is the
     * header.
     */
    public void setDatas(ArrayList<AgentsEntity> datas){
        if (this.datas!=null&&this.datas.size()>0){
            this.datas.clear();
        }
        AgentsEntity entity = new AgentsEntity();
        entity.setScore("0");
        this.datas.add(entity);

        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
    /**
     * The header buttons read this value when clicked, so a change takes effect without a rebind.
     */
    public void setSingStatus(String sing) {
        this.sign_status = sing;
    }


    /**
     * Reads the flag through SPUtil under the key "is_login" on each call, with false as the
     * default when nothing is stored.
     */
    public boolean isLogin() {
        return ((boolean) SPUtil.get(context, "is_login", false));

    }

    public void setIsAppoint(HomeEntity.IsAppoint isAppoint) {
        appoint = isAppoint;
    }
}
