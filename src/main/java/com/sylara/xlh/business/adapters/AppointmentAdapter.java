/*
 * Shows a fixed eight-row appointment list built only from layouts, with no data source behind it.
 * getItemViewType maps each position to one of four row types, onCreateViewHolder inflates the
 * layout for that type, and onBindViewHolder either sets header text or wires buttons that open
 * other screens. Two of the types share the header layout and differ only in how they are bound.
 */
package com.sylara.xlh.business.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.MergePaymentsActivity;
import com.sylara.xlh.business.activitys.StartAppointmentActivity;
import com.sylara.xlh.business.activitys.TakeGoodsActivity;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;

public class AppointmentAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Row-type codes returned by getItemViewType and switched on in both the create and bind
     * steps; the values only need to be distinct.
     */
    private static final int DOHINt = 1;
    private static final int HINT = 3;
    private static final int DOTYPE = 2;
    private static final int YYPE = 4;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType only ever comes from getItemViewType, which returns one of the four codes, so
        // one case always assigns view.
        View view = null;
        switch (viewType) {
            case DOHINt:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_apponitment_head, parent, false);
                break;
            case HINT:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_apponitment_head, parent, false);
                break;
            case DOTYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_appointment, parent, false);
                break;
            case YYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_me_appointment, parent, false);
                break;
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case DOHINt:
                // The first header hides its rl_fukuang area and keeps the layout's default
                // styling apart from the text.
                holder.setVisibility(R.id.rl_fukuang, View.GONE);
                TextView tv_hint = holder.getView(R.id.tv_hint);
                tv_hint.setText("正在进行的预约");

                break;
            case HINT:
                TextView textView = holder.getView(R.id.tv_hint);
                // The second header restyles the shared layout to a dark background with white
                // text, and its tv_hebinfukuang control opens MergePaymentsActivity.
                textView.setBackgroundColor(textView.getContext().getResources().getColor(R.color.bg_383b3c));
                textView.setText("我的预约");
                textView.setTextColor(textView.getContext().getResources().getColor(android.R.color.white));
                holder.setOnClickListener(R.id.tv_hebinfukuang, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        textView.getContext().startActivity(new Intent(textView.getContext(), MergePaymentsActivity.class));
                    }
                });
                break;
            case DOTYPE:

                // Each ordinary row only wires its tv_take control to TakeGoodsActivity; nothing
                // else on the row is filled in.
                holder.setOnClickListener(R.id.tv_take, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.getContext().startActivity(new Intent(view.getContext(), TakeGoodsActivity.class));
                    }
                });

                break;
            case YYPE:

                // Rows of this type offer two actions: tv_take opens TakeGoodsActivity and
                // tv_startAppointment opens StartAppointmentActivity.
                holder.setOnClickListener(R.id.tv_take, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(view.getContext(), TakeGoodsActivity.class);
                        view.getContext().startActivity(new Intent(view.getContext(), TakeGoodsActivity.class));
                    }
                });
                holder.setOnClickListener(R.id.tv_startAppointment, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.getContext().startActivity(new Intent(view.getContext(), StartAppointmentActivity.class));
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed, so the list always holds eight rows whatever the screen state.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        // Position layout, traced: 0 is the first header, 1 and 2 are ordinary rows, 3 is the
        // second header and 4 through 7 are YYPE rows.
        if (position == 0) {
            return DOHINt;
        } else if (position <= 2) {
            return DOTYPE;
        } else if (position == 3) {
            return HINT;
        } else
            return YYPE;
    }
}
