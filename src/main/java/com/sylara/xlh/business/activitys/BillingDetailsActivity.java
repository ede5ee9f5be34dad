/*
 * Shows the detail of one bill, picked by the "id" and "type" intent extras, in one of two modes.
 * When type is "0" it sets up two lists, one of appointment rows and one of deduction rows, and
 * fills every field from MineRequest.billDetail. For any other type it calls
 * MineRequest.storeBillDetail, relabels several shared rows, hides two rows and leaves both lists
 * without adapters. Both modes store the returned phone number, which a tap on tv_link dials.
 * initUI must run before getData, because the fetch branch and the adapters that getData fills are
 * set up there.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.BillDetailsEntity;
import com.sylara.xlh.business.entities.StoreBillDetailsEntity;
import com.sylara.xlh.business.requests.MineRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

public class BillingDetailsActivity extends BaseCompatActivity {

    @BindView(R.id.tv_link)
    TextView tv_link;

    @BindView(R.id.iv_status)
    ImageView iv_status;

    /**
     * Bound to R.id.tv_title rather than an ID matching the field name; both modes write the
     * bill's kind into it.
     */
    @BindView(R.id.tv_title)
    TextView tv_type;

    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(R.id.tv_time_type)
    TextView tv_time_type;

    @BindView(R.id.tv_dzTime)
    TextView tv_dzTime;

    @BindView(R.id.tv_isYuYue)
    TextView tv_isYuyue;

    @BindView(R.id.tv_zzType)
    TextView tv_zfType;

    @BindView(R.id.tv_fukuangJiner)
    TextView tv_fukuangJiner;

    @BindView(R.id.tv_fwyj)
    TextView tv_fwyj;

    @BindView(R.id.tv_fk_danhao)
    TextView tv_fkDanhao;

    /**
     * Bound to R.id.tv_tuikuanghint; only store mode changes it, setting its text or hiding it
     * according to the refund status.
     */
    @BindView(R.id.tv_tuikuanghint)
    TextView tv_huikuanghint;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerview2)
    RecyclerView recyclerView2;

    @BindView(R.id.tv_hint_status)
    TextView tv_hint_status;
    @BindView(R.id.tv_hint_isYuYue)
    TextView tv_hint_isYuYue;
    @BindView(R.id.tv_hint_fukuangJiner)
    TextView tv_hint_fukuangjiner;
    @BindView(R.id.tv_hint_zzType)
    TextView tv_hint_zzType;
    @BindView(R.id.ll_khfuyj)
    LinearLayout ll_khfuyj;
    @BindView(R.id.ll_fukdh)
    LinearLayout ll_fukdh;

    /**
     * Created only in type "0" mode; in the other mode they stay null, and getData calls setList
     * on them only in the matching branch.
     */
    BaseAdapter<BillDetailsEntity.DataBean.ServerAccountBean.WorkerAppointBean> baseAdapter;
    BaseAdapter<BillDetailsEntity.DataBean.DeductBean> baseAdapter2;

    /**
     * Replaced by the intent extras in initUI, so getData needs initUI to have run first.
     */
    String id = "";
    /**
     * Holds its initial value until onSuccess of either fetch assigns the number from the
     * response.
     */
    String phone = "";
    String type="";
    /**
     * Start as the empty backing lists handed to the adapters, then are replaced by the response
     * lists in onSuccess.
     */
    ArrayList<BillDetailsEntity.DataBean.ServerAccountBean.WorkerAppointBean> server = new ArrayList<>();
    ArrayList<BillDetailsEntity.DataBean.DeductBean> deduct = new ArrayList<>();
    @Override
    public int getLayout() {
        return R.layout.activity_bill_details;
    }

    @Override
    public String initTitle() {
        return "账单详情";
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // getData sends id and branches on type, so both must be read here before the fetch.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        // Only mode "0" shows the two lists; in any other mode the RecyclerViews get no layout
        // manager or adapter and stay empty.
        if(type.equals("0")) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView2.setLayoutManager(new LinearLayoutManager(this));
            // Fills five text views per appointment row, two of them from the item's nested agent
            // and hair-project objects.
            baseAdapter = new BaseAdapter<BillDetailsEntity.DataBean.ServerAccountBean.WorkerAppointBean>(this, server) {
                @Override
                protected void getView(BaseViewHolder holder, BillDetailsEntity.DataBean.ServerAccountBean.WorkerAppointBean worker_appointBean, int position) {
                    holder.setText(R.id.tv_zwsc, worker_appointBean.getTime_diff());
                    holder.setText(R.id.tv_zwsyfy, worker_appointBean.getSeat_money());
                    holder.setText(R.id.tv_yymd, worker_appointBean.getAgent().getName());
                    holder.setText(R.id.tv_type, worker_appointBean.getHair_project().getName());
                    holder.setText(R.id.tv_danhao, worker_appointBean.getAppoint_num());
                }

                @Override
                protected int setLayoutId() {
                    return R.layout.recycyler_item_bill_details;
                }
            };
            // Fills five text views per deduction row: money, deduct type, order number, add time
            // and remark.
            baseAdapter2 = new BaseAdapter<BillDetailsEntity.DataBean.DeductBean>(this, deduct) {
                @Override
                protected void getView(BaseViewHolder holder, BillDetailsEntity.DataBean.DeductBean deductBean, int position) {
                    holder.setText(R.id.tv_kfje, deductBean.getMoney());
                    holder.setText(R.id.tv_kf_type, deductBean.getDeduct_type());
                    holder.setText(R.id.tv_kf_danhao, deductBean.getOrder_num());
                    holder.setText(R.id.tv_kf_time, deductBean.getAdd_time());
                    holder.setText(R.id.tv_kf_explain, deductBean.getRemark());
                }

                @Override
                protected int setLayoutId() {
                    return R.layout.recycler_item_bill_kf;
                }
            };
            recyclerView.setAdapter(baseAdapter);
            recyclerView2.setAdapter(baseAdapter2);
        }

        // phone is read at tap time, so the number from the latest successful fetch is the one
        // dialled.
        tv_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 Intent intent = new Intent(Intent.ACTION_DIAL);
                 Uri data = Uri.parse("tel:" + phone);
                 intent.setData(data);
                 startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
      // Loads once; which request runs depends on the type read in initUI.
      getData();
    }

    public void getData() {
        if(type.equals("0")) {
            // The response passes through DoTransform's scheduler transform and is tied to this
            // activity's lifecycle before HttpSubscriber sends it to onSuccess or onFail.
            MineRequest.billDetail(this, id)
                    .compose(DoTransform.applyScheduler(this, true))
                    .compose(bindToLifecycle())
                    .subscribe(new HttpSubscriber<BillDetailsEntity>(this) {
                        @Override
                        protected void onSuccess(BillDetailsEntity billDetailsEntity) {
                            tv_type.setText(billDetailsEntity.getData().getZaitu_daozhang());
                            tv_num.setText("￥" + billDetailsEntity.getData().getMoney());
                            tv_status.setText(billDetailsEntity.getData().getDaozhang());
                            // Status "0" shows the expected time under one label; any other value,
                            // for example "1", shows getDaozhang_time under the other label.
                            if (billDetailsEntity.getData().getStatus().equals("0")) {
                                tv_time_type.setText("预计到账时间");
                                tv_dzTime.setText(billDetailsEntity.getData().getYuji_time());
                            } else {
                                tv_time_type.setText("到账时间");
                                tv_dzTime.setText(billDetailsEntity.getData().getDaozhang_time());
                            }
                            tv_isYuyue.setText(billDetailsEntity.getData().getYuyue());
                            tv_zfType.setText(billDetailsEntity.getData().getPay_type());
                            tv_fukuangJiner.setText("￥" + billDetailsEntity.getData().getServer_account().getMoney());
                            tv_fwyj.setText(billDetailsEntity.getData().getFuwuyongjin());
                            tv_fkDanhao.setText(billDetailsEntity.getData().getOrder_num());
                            // The response lists are cast to ArrayList and kept in the fields,
                            // then passed to the adapters through setList.
                            server = (ArrayList<BillDetailsEntity.DataBean.ServerAccountBean.WorkerAppointBean>) billDetailsEntity.getData().getServer_account().getWorker_appoint();
                            deduct = (ArrayList<BillDetailsEntity.DataBean.DeductBean>) billDetailsEntity.getData().getDeduct();
                            baseAdapter.setList(server);
                            baseAdapter2.setList(deduct);
                            phone=billDetailsEntity.getData().getPhone();
                        }

                        @Override
                        protected void onFail(String msg) {
                            ToastUtil.toastShortNegative(msg);
                        }
                    });
        }else{
            // Store mode reuses the same views for other data, so several hint labels are
            // rewritten below.
            MineRequest.storeBillDetail(this,id)
                    .compose(DoTransform.applyScheduler(this, true))
                    .compose(bindToLifecycle())
                    .subscribe(new HttpSubscriber<StoreBillDetailsEntity>(this) {
                        @Override
                        protected void onSuccess(StoreBillDetailsEntity storeBillDetailsEntity) {
                            // Status "0" sets the not-yet-arrived texts and the expected time. Any
                            // other value shows the extract time, and tv_time_type keeps whatever
                            // text it already had.
                            if (storeBillDetailsEntity.getData().getStatusX().equals("0")) {
                                tv_type.setText("在途分销佣金");
                                tv_status.setText("未到账");
                                tv_time_type.setText("预计到账时间");
                                tv_dzTime.setText(storeBillDetailsEntity.getData().getYuji_time());
                            } else {
                                tv_type.setText("到账分销佣金");
                                tv_status.setText("已到账");
                                tv_dzTime.setText(storeBillDetailsEntity.getData().getExtract_time());
                            }
                            // Refund status "1" or "2" sets one hint and the gold_coin_zaitu icon,
                            // and "4" sets another hint and the gold_coin_cexiao icon. Any other
                            // value hides the hint and leaves the icon unchanged.
                            String order_refund_status=storeBillDetailsEntity.getData().getOrder().getOrder_refund_status();
                            if (order_refund_status.equals("1") || order_refund_status.equals("2")) {
                                tv_huikuanghint.setText("该佣金对应的商品退货退款中");
                                iv_status.setImageResource(R.mipmap.gold_coin_zaitu);
                            } else if(order_refund_status.equals("4")) {
                                tv_huikuanghint.setText("发现退货退款，分销佣金已取消");
                                iv_status.setImageResource(R.mipmap.gold_coin_cexiao);
                            }else{
                                // Nothing in this class makes the hint visible again, so it stays
                                // hidden for the rest of this screen's life.
                                tv_huikuanghint.setVisibility(View.GONE);
                            }
                            tv_num.setText("￥" + storeBillDetailsEntity.getData().getMoney());

                            // Three label/value pairs are repurposed: the isYuYue row shows the
                            // order total, the fukuangJiner row shows the payment time, and the
                            // zzType row repeats the money shown in tv_num.
                            tv_hint_isYuYue.setText("商品总价");
                            tv_isYuyue.setText("￥" + storeBillDetailsEntity.getData().getOrder().getTotal_amount());

                            tv_hint_fukuangjiner.setText("付款时间");
                            tv_fukuangJiner.setText(storeBillDetailsEntity.getData().getOrder().getPay_time());

                            tv_hint_zzType.setText("可获分销佣金");
                            tv_zfType.setText("￥" + storeBillDetailsEntity.getData().getMoney());

                            // Both rows are hidden in store mode, so tv_fwyj and tv_fkDanhao,
                            // which this branch never sets, do not show any stale text from the
                            // layout.
                            ll_khfuyj.setVisibility(View.GONE);
                            ll_fukdh.setVisibility(View.GONE);
                            phone=storeBillDetailsEntity.getData().getPhone();
                        }

                        @Override
                        protected void onFail(String msg) {
                            ToastUtil.toastShortNegative(msg);
                        }
                    });
        }
    }


}
