/*
 * Lists current appointments in a RecyclerView, with buttons chosen by the tab status given to the
 * constructor: 0 is waiting to start, 1 waiting to end, and 2 waiting for payment with
 * multi-select. Items whose type is 2 become a hint row that opens MergePaymentsActivity, and all
 * other items become appointment cards filled by showData. Card buttons open the work, checklist
 * and goods screens, or run the cancel and pay checks, each of which is a network request followed
 * by an optional confirm dialog. Selection is stored in each AppointBean's select flag: row taps
 * post a SELECT event, and getSelect, getSelects and isAllSelectOrCancel read or rebuild the
 * selects list from those flags.
 */
package com.sylara.xlh.business.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.MergePaymentsActivity;
import com.sylara.xlh.business.activitys.MyChecklistActivity;
import com.sylara.xlh.business.activitys.StartAppointmentActivity;
import com.sylara.xlh.business.activitys.TakeGoodsActivity;
import com.sylara.xlh.business.entities.AppointmentEntity;
import com.sylara.xlh.business.requests.AppointmentRequest;
import com.sylara.xlh.business.requests.MyAppointmentRequest;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class MyAppointmentAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * View types returned by getItemViewType: normal for appointment cards and hint for
     * merged-payment rows.
     */
    private static final int normal = 1;
    private static final int hint = 2;

    /**
     * Starts the screens, hosts the dialogs and is handed to the request scheduler.
     */
    FragmentActivity activity;
    /**
     * Tab this adapter serves, fixed at construction. It picks the button set in showData and is
     * passed on to StartAppointmentActivity.
     */
    int status = 0;
    ArrayList<AppointmentEntity.DataBean.AppointBean> datas = new ArrayList<>();
    /**
     * Snapshot of the selected beans, rebuilt only by getSelect and isAllSelectOrCancel.
     * Single-row taps change the flags but not this list.
     */
    ArrayList<AppointmentEntity.DataBean.AppointBean> selects = new ArrayList<>();


    public MyAppointmentAdapter(FragmentActivity activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view would stay null only for a type other than normal or hint, and getItemViewType
        // returns neither.
        View view = null;
        switch (viewType) {
            case normal:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_me_appointment, parent, false);
                break;
            case hint:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_wait_pay, parent, false);
                break;
        }

        BaseViewHolder baseViewHolder = new BaseViewHolder(view);
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case normal: {
                showData(holder, position);
                // Sets the checkbox state on every bind so that a recycled card from the payment
                // tab does not keep its checkbox in another tab.
                if (status == 2) {
                    holder.setVisibility(R.id.checkbox, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.checkbox, View.GONE);

                }
                break;
            }
            case hint: {
                // A tap anywhere on the hint row opens the merged-payment screen with an empty
                // wa_ids and the row's sa_id as id.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, MergePaymentsActivity.class);
                        intent.putExtra("wa_ids", "");
                        intent.putExtra("id", datas.get(position).getSa_id());
                        activity.startActivity(intent);
                    }
                });
                break;
            }
        }

    }


    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A type of 2 marks a merged-payment hint row; any other value gives a normal card.
        if (datas.get(position).getType() == 2) {
            return hint;
        } else {
            return normal;
        }
    }

    /**
     * Clears and refills the existing list, then redraws it. Selection flags come from the new
     * beans, and selects is not reset here.
     */
    public void setData(ArrayList<AppointmentEntity.DataBean.AppointBean> datas) {
        if (this.datas.size() > 0) {
            this.datas.clear();
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }


    public void showData(BaseViewHolder holder, final int position) {
        // Only normal rows are filled, so a hint position passed in does nothing.
        switch (getItemViewType(position)) {
            case normal:
                holder.setText(R.id.tv_shopName, datas.get(position).getAgent().getName());

                // Integer.valueOf throws on a null or non-numeric status. Values outside 0 to 5
                // leave tv_waitStart unchanged.
                int state = Integer.valueOf(datas.get(position).getStatus());
                switch (state) {
                    case 0:
                        holder.setText(R.id.tv_waitStart, "等待确认开始");
                        break;
                    case 1:
                        holder.setText(R.id.tv_waitStart, "等待确认结束");
                        break;
                    case 2:
                        holder.setText(R.id.tv_waitStart, "等待确认付款");
                        break;
                    case 3:
                        // Status 3 and status 4 show the same text, the first one with a trailing
                        // space.
                        holder.setText(R.id.tv_waitStart, "已结账完成 ");
                        break;
                    case 4:
                        holder.setText(R.id.tv_waitStart, "已结账完成");
                        break;
                    case 5:
                        holder.setText(R.id.tv_waitStart, "店取消");
                        break;
                }
                // Buttons follow the adapter's tab status, not the item's own status.
                switch (status) {
                    case 0: //等待开始
                        holder.setVisibility(R.id.tv_ddqx, View.VISIBLE);
                        holder.setVisibility(R.id.tv_cancle, View.VISIBLE);
                        holder.setVisibility(R.id.tv_take, View.VISIBLE);
                        holder.setVisibility(R.id.tv_startAppointment, View.VISIBLE);
                        holder.setText(R.id.tv_startAppointment, "开始工作");

                        // A dailinghuo of "1" shows the pick-up button. It opens
                        // MyChecklistActivity with the record id and agent id as strings and a cur
                        // of 2.
                        if (datas.get(position).getDailinghuo().equals("1")) {
                            holder.setVisibility(R.id.tv_linghuo, View.VISIBLE);
                            holder.setOnClickListener(R.id.tv_linghuo, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, MyChecklistActivity.class);
                                    intent.putExtra("wa_id", "" + datas.get(position).getId());
                                    intent.putExtra("agent_id", "" + datas.get(position).getAgent().getId());
                                    intent.putExtra("cur", 2);
                                    activity.startActivity(intent);
                                }
                            });
                        } else {
                            holder.setVisibility(R.id.tv_linghuo, View.GONE);
                        }
                        break;
                    case 1:   //等待结束
                        holder.setVisibility(R.id.tv_ddqx, View.GONE);
                        holder.setVisibility(R.id.tv_cancle, View.GONE);
                        holder.setVisibility(R.id.tv_take, View.VISIBLE);
                        holder.setVisibility(R.id.tv_startAppointment, View.VISIBLE);
                        holder.setText(R.id.tv_startAppointment, "结束工作");
                        if (datas.get(position).getDailinghuo().equals("1")) {
                            holder.setVisibility(R.id.tv_linghuo, View.VISIBLE);
                            holder.setOnClickListener(R.id.tv_linghuo, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, MyChecklistActivity.class);
                                    intent.putExtra("wa_id", "" + datas.get(position).getId());
                                    intent.putExtra("agent_id", "" + datas.get(position).getAgent().getId());
                                    intent.putExtra("cur", 2);
                                    activity.startActivity(intent);
                                }
                            });
                        } else {
                            holder.setVisibility(R.id.tv_linghuo, View.GONE);
                        }
                        break;

                    case 2:   //等待付款(多选)
                        holder.setVisibility(R.id.tv_ddqx, View.GONE);
                        holder.setVisibility(R.id.tv_cancle, View.GONE);
                        holder.setVisibility(R.id.tv_take, View.GONE);
                        holder.setVisibility(R.id.tv_startAppointment, View.GONE);
                        holder.setVisibility(R.id.checkbox, View.VISIBLE);
                        // The box is set from the bean's flag on every bind, so a recycled view
                        // cannot carry another row's check mark.
                        final CheckBox checkBox = holder.getView(R.id.checkbox);
                        if (datas.get(position).isSelect()) { //解决多次选中导致的checkbox出现莫名的多次选中的问题
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                        // Tapping anywhere on the row flips both the flag and the box, posts
                        // SELECT so that listeners can react, then redraws all rows.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (datas.get(position).isSelect()) {
                                    checkBox.setChecked(false);
                                    datas.get(position).setSelect(false);
                                } else {
                                    checkBox.setChecked(true);
                                    datas.get(position).setSelect(true);
                                }
                                YEventBuses.post(new YEventBuses.Event(SELECT));
                                notifyDataSetChanged();
                            }
                        });
                        break;
                }


                holder.setText(R.id.iv_address, datas.get(position).getAgent().getAddress());
                holder.setText(R.id.tv_time, datas.get(position).getStart_time() + "~" + datas.get(position).getEnd_time());
                String name = datas.get(position).getHair_project().getName();
                // An empty project name clears tv_type.
                holder.setText(R.id.tv_type, TextUtil.isEmpty(name) ? "" : name);
                holder.setText(R.id.tv_seat, datas.get(position).getSeat().getName());
                String remark = datas.get(position).getRemark();
                // A null or empty remark hides the remark line.
                if (TextUtils.isEmpty(remark)) {
                    holder.setVisibility(R.id.tv_beizhu, View.GONE);
                } else {
                    holder.setVisibility(R.id.tv_beizhu, View.VISIBLE);
                    holder.setText(R.id.tv_beizhu, remark);
                }
                holder.setOnClickListener(R.id.iv_phone, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + datas.get(position).getAgent().getPhone()));
                        activity.startActivity(intent);
                    }
                });
                // tv_ddqx runs the paying check in daoDianCancle before opening the work screen
                // with status 2.
                holder.setOnClickListener(R.id.tv_ddqx, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        daoDianCancle(v, datas.get(position).getId(), position);
                    }
                });
                holder.setOnClickListener(R.id.tv_cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling needs a confirming dialog; see cancle.
                        cancle(v, datas.get(position).getId());
                    }
                });
                holder.setOnClickListener(R.id.tv_startAppointment, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Passes the record together with the tab status, not the item's own
                        // status.
                        Intent intent = new Intent(v.getContext(), StartAppointmentActivity.class);
                        intent.putExtra("data", datas.get(position));
                        intent.putExtra("status", status);
                        v.getContext().startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.tv_take, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Intent intent = new Intent(v.getContext(), TakeGoodsActivity.class);
                        // Here the agent id is read from the nested agent object, and the record
                        // id is passed as wa_id.
                        intent.putExtra("id", datas.get(position).getAgent().getId());
                        intent.putExtra("wa_id", datas.get(position).getId());

                        v.getContext().startActivity(intent);
                    }
                });
                break;
        }
    }

    /**
     * Works in two steps. The hint request returns a message that is shown in a confirm dialog,
     * and only the positive button sends cancelAppoint for the same id. Success toasts and posts
     * CANCEL, but the adapter's list itself is not changed here. A failure at either step toasts
     * its message, and the negative button just closes the dialog.
     */
    public void cancle(final View view, final String id) {
        AppointmentRequest.hint(activity, id).compose(DoTransform.<BaseEntity>applyScheduler(activity, true)).subscribe(new HttpSubscriber<BaseEntity>(activity) {
            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(baseEntity.getMsg());
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyAppointmentRequest.cancelAppoint(view.getContext(), id).compose(DoTransform.<BaseEntity>applyScheduler(activity, true))
                                .subscribe(new HttpSubscriber<BaseEntity>(activity) {
                                    @Override
                                    protected void onSuccess(BaseEntity baseEntity) {
                                        ToastUtil.toastShortPositive(baseEntity.getMsg());
                                        LogUtil.i("mylog", "quxiao");
                                        YEventBuses.post(new YEventBuses.Event(CANCEL));
                                    }

                                    @Override
                                    protected void onFail(String msg) {
                                        ToastUtil.toastShortNegative(msg);
                                    }
                                });
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }

            @Override
            protected void onFail(String msg) {
                ToastUtil.toastShortNegative(msg);
            }
        });
    }

    /**
     * Sends the paying request for id. An empty reply message opens StartAppointmentActivity with
     * status 2 at once. Any other message is shown first, and the screen opens only after the
     * positive button. position must still point at the same bean when the reply arrives.
     */
    public void daoDianCancle(final View view, final String id, final int position) {

        MyAppointmentRequest.paying(activity, id).compose(DoTransform.<BaseEntity>applyScheduler(activity, true))
                .subscribe(new HttpSubscriber<BaseEntity>(activity) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) {
                        if (TextUtil.isEmpty(baseEntity.getMsg())) {
                            Intent intent = new Intent(view.getContext(), StartAppointmentActivity.class);
                            intent.putExtra("data", datas.get(position));
                            intent.putExtra("status", 2);
                            view.getContext().startActivity(intent);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(baseEntity.getMsg());
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(view.getContext(), StartAppointmentActivity.class);
                                    intent.putExtra("data", datas.get(position));
                                    intent.putExtra("status", 2);
                                    view.getContext().startActivity(intent);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.show();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });

    }

    /**
     * Event keys posted through YEventBuses for selection changes and for cancellations.
     */
    public static final String SELECT = "select";
    public static final String CANCEL = "cancel";

    /**
     * Rebuilds selects as a new list, in datas order, from the select flags. For example, flags
     * false, true, true give a list of the second and third beans. The returned list is the
     * adapter's own field.
     */
    public ArrayList<AppointmentEntity.DataBean.AppointBean> getSelect() {
        selects = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isSelect()) {
                selects.add(datas.get(i));
            }
        }
        return selects;
    }

    /**
     * Returns the last list built by getSelect or isAllSelectOrCancel without re-reading the
     * flags.
     */
    public ArrayList<AppointmentEntity.DataBean.AppointBean> getSelects() {
        return selects;
    }

    /**
     * Sets every bean's flag to the given value, so selects ends up holding all items for true and
     * is empty for false. clear() empties the same list object a caller may hold from an earlier
     * call.
     */
    public void isAllSelectOrCancel(boolean isAllSelect) {
        selects.clear();
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setSelect(isAllSelect);
            if (isAllSelect) {
                selects.add(datas.get(i));
            }
        }
        notifyDataSetChanged();
    }


}
