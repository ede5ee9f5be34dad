/*
 * Shows a list of store entries in a RecyclerView, each drawn with one of three layouts chosen by
 * the entry's show type. setData replaces the adapter's own list and refreshes the view.
 * getItemViewType maps show type 1 to a store row, 2 to the "line" layout and any other value to
 * the "head" layout, and onCreateViewHolder inflates the matching layout. Only store rows get data
 * bound: name, address with distance, logo and score. Tapping a store row posts that entry on the
 * RxBus and finishes the hosting activity 1.5 seconds later.
 */
package com.sylara.xlh.business.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.AgentsEntity;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.rxbus.RxBus;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class StoresAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View type returned for show type 1; it is the only type that gets data bound in
     * onBindViewHolder.
     */
    private static final int zhengchang = 1;
    /**
     * Owned list that only setData fills; it is never reassigned, so it is never null.
     */
    ArrayList<AgentsEntity> datas = new ArrayList<>();
    /**
     * Activity that is finished after a store is picked.
     */
    Activity activity;
    /**
     * View types for the "line" layout (show type 2) and the "head" layout (any other show type).
     */
    private static final int hint = 2;
    private static final int headhint = 3;

    public StoresAdapter(Activity activity) {
        this.activity=activity;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // Any view type other than 1 or 2 falls through to the head layout, matching the last
        // branch of getItemViewType.
        if (viewType == zhengchang) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_shop, parent, false);

        } else if (viewType == hint) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_appointment_store_line, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_appointment_store_head, parent, false);
        }


        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // Rows of type 2 or 3 get no data bound; their layouts are shown as inflated.
        if (getItemViewType(position) == zhengchang) {
            //显示名称
            holder.setText(R.id.tv_shopName, datas.get(position).getName());
            //显示地址
            holder.setText(R.id.tv_address, datas.get(position).getAddress() + " | 约" + datas.get(position).getJuli());
            //显示logo图
            SimpleDraweeView sdv = holder.getView(R.id.sdv_shopLogo);
            // The picture URL from the entity is concatenated directly after UrlConst.baseUrl(),
            // with no separator added.
            sdv.setImageURI(UrlConst.baseUrl() + datas.get(position).getBackground_picture_url());

            String poringfen = datas.get(position).getScore();
            // An empty score is shown like a score of 0: the bar is hidden and a placeholder
            // text is shown.
            if (!TextUtil.isEmpty(poringfen)) {
                // Score text that is not a number makes parseFloat throw NumberFormatException. A
                // score of "4.5" shows the bar at 4.5 with the text "4.5分"; "0" or "0.0" takes the
                // no-score branch.
                float df = Float.parseFloat(poringfen);
                if (df == 0) {
                    holder.setVisibility(R.id.ratingBar, View.GONE);
                    holder.setText(R.id.tv_pingfeng, "暂无评分");
                } else {
                    holder.setVisibility(R.id.ratingBar, View.VISIBLE);
                    holder.setRating(R.id.ratingBar, df);
                    holder.setText(R.id.tv_pingfeng, df + "分");
                }
            } else {
                holder.setVisibility(R.id.ratingBar, View.GONE);
                holder.setText(R.id.tv_pingfeng, "暂无评分");
            }
            //点击选中，并且关闭当前界面
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //RxBus发送店铺信息
                    RxBus.getDefault().post(datas.get(position));

                    // The finish runs 1500 ms after the post, so the list stays on screen for that
                    // time.
                    holder.itemView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    },1500);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives a count of 0.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Show type 1 maps to the store row, 2 to the line row, and any other value to the head
        // row.
        if (datas.get(position).getShowType()==1) {
            return zhengchang;
        }else if (datas.get(position).getShowType()==2){
            return hint;
        }else{
            return headhint;
        }

    }

    /**
     * Replaces the contents rather than appending: old entries are cleared, then the whole new
     * list is copied in. Passing null makes addAll throw NullPointerException.
     */
    public void setData(ArrayList<AgentsEntity> datas) {
        if (this.datas != null && this.datas.size() > 0) {
            this.datas.clear();
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
}
