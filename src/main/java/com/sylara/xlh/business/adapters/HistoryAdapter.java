/*
 * Shows past appointment records in a RecyclerView, one card for each AppointBean held in datas.
 * setDatas replaces the list contents and redraws it. onBindViewHolder fills each card from the
 * record at its position and wires its buttons. The buttons dial the store, open the details
 * screen, open the goods screen, open the store evaluation, or call delete. delete sends a removal
 * request for the record's id and, on success, drops the entry from datas and redraws the whole
 * list. Status "3" and "4" are the only values that change the card's labels and action buttons.
 */
package com.sylara.xlh.business.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.BookingDetailsActivity;
import com.sylara.xlh.business.activitys.EvaluationStoreActivity;
import com.sylara.xlh.business.activitys.TakeGoodsActivity;
import com.sylara.xlh.business.entities.HistoryEntity;
import com.sylara.xlh.business.requests.MyAppointmentRequest;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class HistoryAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Backing list, cleared and refilled in place by setDatas rather than reassigned.
     */
    ArrayList<HistoryEntity.AppointBean> datas = new ArrayList<>();
    /**
     * Used as the request context, and cast to FragmentActivity for the scheduler in delete, so
     * the caller must pass a FragmentActivity there.
     */
    Activity activity;
    int status = 0;

    public HistoryAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same appointment card layout, and viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_me_appointment, parent, false);
        BaseViewHolder baseViewHolder = new BaseViewHolder(view);
        return baseViewHolder;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {

        holder.setText(R.id.tv_shopName, datas.get(position).getAgent().getName());
        // This local String shadows the int field of the same name. The click handler further down
        // reads this local as it was when the row was bound.
        String status = datas.get(position).getStatus();
        // Status is compared with equals on the string, so a null status throws here.
        if (status.equals("3")) {
            holder.setText(R.id.tv_waitStart, "已完成");
            holder.setText(R.id.tv_startAppointment, "评价门店");
            holder.setVisibility(R.id.tv_ddqx, View.VISIBLE);
            holder.setText(R.id.tv_ddqx, "仓库买货");
        } else if (status.equals("4")) {
            // For status "4" the state label shows the server's cancel_type text instead of a
            // fixed label.
            holder.setText(R.id.tv_waitStart, datas.get(position).getCancel_type());
            holder.setVisibility(R.id.tv_cancle, View.GONE);
            holder.setVisibility(R.id.tv_take, View.GONE);
            holder.setText(R.id.tv_startAppointment, "删除");
            holder.setVisibility(R.id.tv_ddqx, View.GONE);
        }


        holder.setText(R.id.iv_address, datas.get(position).getAgent().getAddress());
        holder.setOnClickListener(R.id.iv_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only fills in the dialer with the agent's number; the user still
                // places the call.
                intent.setData(Uri.parse("tel:" + datas.get(position).getAgent().getPhone()));
                v.getContext().startActivity(intent);
            }
        });


        holder.setText(R.id.tv_time, datas.get(position).getStart_time() + "~" + datas.get(position).getEnd_time());
        holder.setText(R.id.tv_type, datas.get(position).getHair_project().getName());

        holder.setText(R.id.tv_seat, datas.get(position).getSeat().getName());
        holder.setText(R.id.tv_beizhu, datas.get(position).getRemark());
        holder.setVisibility(R.id.tv_cancle, View.GONE);

        // tv_take is reused as a details button. It passes the whole record as the "data" extra,
        // which putExtra accepts only because AppointBean is Serializable or Parcelable.
        holder.setVisibility(R.id.tv_take, View.VISIBLE);
        holder.setText(R.id.tv_take, "查看详情");
        holder.setOnClickListener(R.id.tv_take, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), BookingDetailsActivity.class);
                intent.putExtra("data", datas.get(position));
                v.getContext().startActivity(intent);

            }
        });
        holder.setOnClickListener(R.id.tv_ddqx, new View.OnClickListener() {
            //仓库买货
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), TakeGoodsActivity.class);
                // The agent id and the record id travel under the keys "id" and "wa_id".
                intent.putExtra("id", datas.get(position).getAgent_id());
                intent.putExtra("wa_id",datas.get(position).getId());

                v.getContext().startActivity(intent);
            }
        });


        // A comment_store of "1" hides the main action button, which carries both the evaluate
        // action and the delete action.
        if (datas.get(position).getComment_store().equals("1")) {
            holder.setVisibility(R.id.tv_startAppointment, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_startAppointment, View.VISIBLE);
        }


        String remark = datas.get(position).getRemark();
        // A null or empty remark hides tv_beizhu; otherwise it is shown with the remark text set
        // again.
        if (TextUtil.isEmpty(remark)) {
            holder.setVisibility(R.id.tv_beizhu, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_beizhu, View.VISIBLE);
            holder.setText(R.id.tv_beizhu, remark);
        }
        holder.setOnClickListener(R.id.tv_startAppointment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status "3" opens the evaluation screen with the record, and status "4" deletes
                // it. Any other status does nothing on click.
                if (status.equals("3")) {
                    Intent intent = new Intent(v.getContext(), EvaluationStoreActivity.class);
                    intent.putExtra("data", datas.get(position));
                    v.getContext().startActivity(intent);
                } else if (status.equals("4")) {
                    delete(position);
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    /**
     * Copies the given items into the existing list after clearing it, then redraws every row. A
     * null argument makes addAll throw.
     */
    public void setDatas(ArrayList<HistoryEntity.AppointBean> datas) {
        if (this.datas != null && this.datas.size() > 0) {
            this.datas.clear();
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }


    /*删除预约记录*/
    public void delete(final int position) {
        // Deletes the record whose id is at position. On success the server message is toasted,
        // the entry is removed and all rows are redrawn. On failure only the error message is
        // toasted and datas is unchanged.
        MyAppointmentRequest.deleteDistory(activity, datas.get(position).getId())
                .compose(DoTransform.<BaseEntity>applyScheduler((FragmentActivity) activity, true))
                .subscribe(new HttpSubscriber<BaseEntity>(activity) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) {
                        ToastUtil.toastShortPositive(baseEntity.getMsg());
                        datas.remove(position);
                        notifyDataSetChanged();

                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }


}
