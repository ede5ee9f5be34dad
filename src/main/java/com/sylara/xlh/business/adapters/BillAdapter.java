/*
 * Lists bill filter entries from a caller-supplied list. Tapping an entry marks it as the only
 * selected one, posts a "bill_sift" event with its type and name, and redraws the list so the
 * selected entry is highlighted.
 */
package com.sylara.xlh.business.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.AccountEntity;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

public class BillAdapter extends BaseAdapter {

    ArrayList<AccountEntity.StaBean> data = new ArrayList<>();
    private Context context;
    public BillAdapter(Context context, ArrayList<AccountEntity.StaBean> data) {
        this.context = context;
        this.data.clear();
        // The adapter keeps the caller's list itself, so selection changes made on click are also
        // visible through the caller's entities.
        this.data = data;

    }

    @Override
    public int getCount() {
        if (data != null && data.size() > 0) {

            return data.size();
        } else {

            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view ;

        // Rows are recycled: a new row stores its ViewHolder as the view tag, and a reused
        // convertView hands it back, so findViewById runs once per row view.
        if (convertView==null){
            holder=new ViewHolder();
            view=LayoutInflater.from(context).inflate(R.layout.recycler_item_bill_sift,null);
            holder.textView = view.findViewById(R.id.tv_title);
            view.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Selection state lives in the entity, not the view, so every bind resets both the
        // selected state and the text colour to match it; without this, recycled rows would keep a
        // previous entry's highlight.
        if (data.get(position).isSelect()) {

            holder.textView.setSelected(true);
            holder.textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.textView.setSelected(false);
            holder.textView.setTextColor(context.getResources().getColor(R.color.tv_333333));

        }

        holder.textView.setText(data.get(position).getName());
        // The listener captures the bind-time position, so it always acts on the entry this row
        // was bound to.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects the tapped entry and clears every other one, then posts its type and
                // name under "bill_sift" for any subscriber before redrawing.
                data.get(position).setSelect(true);
                for (int i = 0; i < data.size(); i++) {
                    if (i != position) {
                        data.get(i).setSelect(false);

                    }
                }
                YEventBuses.post(new YEventBuses.Event("bill_sift").setParams(data.get(position).getType(),data.get(position).getName()));

                notifyDataSetChanged();

            }
        });
        return view;
    }
    class ViewHolder{
         TextView textView;
    }
}
