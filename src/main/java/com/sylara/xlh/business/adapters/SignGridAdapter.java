/*
 * Draws a fixed grid of 30 numbered sign-in cells. The first signCount cells get the signed
 * background, accent text and a visible tick, and the rest get the unsigned background and the
 * sign_text colour.
 */
package com.sylara.xlh.business.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylara.xlh.R;

public class SignGridAdapter extends RecyclerView.Adapter<SignGridAdapter.Holder> {

    /**
     * Number of signed cells counted from the start. For example, 3 marks cells 1 to 3, and any
     * value of 30 or more marks every cell.
     */
    private int signCount;

    Context context;
    public SignGridAdapter(Context context,int signCount){
        this.context=context;
        this.signCount=signCount;
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.sign_grid_item, parent, false);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Labels are 1-based, so position 0 shows 1.
        holder.tvData.setText((position+1)+"");
        if (position<signCount){
            //已经签到过了
            holder.tvData.setBackgroundResource(R.mipmap.sign_s);
            holder.tvData.setTextColor(context.getResources().getColor(R.color.colorAccent));
            holder.ivSelect.setVisibility(View.VISIBLE);

        }else{
            //没有签到
            holder.tvData.setBackgroundResource(R.mipmap.sign_n);
            holder.tvData.setTextColor(context.getResources().getColor(R.color.sign_text));
            // INVISIBLE rather than GONE keeps the tick's layout space.
            holder.ivSelect.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Always 30 cells, whatever signCount is.
        return 30;
    }


    /**
     * Caches the label and tick views, looked up once by id.
     */
    class Holder extends RecyclerView.ViewHolder {
        public TextView tvData;
        public ImageView ivSelect;

        public Holder(View itemView) {
            super(itemView);
            tvData=itemView.findViewById(R.id.sign_grid_item_iv1);
            ivSelect=itemView.findViewById(R.id.sign_grid_item_iv2);
        }
    }
}
