/*
 * Collects an appointment booking and submits it through AppointmentRequest. The booking is a
 * store (agent_id), a project, a seat type, a start and an end time, and a note. In normal mode
 * the store arrives as an RxBus AgentsEntity event, the project and seat come from pickers filled
 * by a server items call, and both times come from TimeSelector. Scan mode starts when the
 * launching intent carries an ItemsEntity under "data". That mode fixes the store and start time,
 * hides the end time and submits through lijiyuyueSubmit. Picker results update the shared ids,
 * then call handleSubmit, which enables the submit button once the current mode's required fields
 * are set.
 */
package com.sylara.xlh.business.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.weigan.loopview.LoopView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.dialogs.PickerViewDialog;
import com.sylara.xlh.business.entities.AgentsEntity;
import com.sylara.xlh.business.entities.ItemsEntity;
import com.sylara.xlh.business.requests.AppointmentRequest;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.rxbus.RxBus;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;
import org.feezu.liuli.timeselector.Utils.TextUtil;

import rx.functions.Action1;

public class GoAppointmenActivity extends ToolBaseCompatActivity {
    @BindView(R.id.ll_shop_mine_appointmen)
    LinearLayout ll_shop;
    @BindView(R.id.ll_start_time)
    LinearLayout ll_start;
    @BindView(R.id.ll_end_time)
    LinearLayout ll_end_time;
    @BindView(R.id.tv_shopName)
    TextView tv_shopName;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;
    @BindView(R.id.tv_items)
    TextView tv_items;
    @BindView(R.id.tv_zuoweiType)
    TextView tv_zuoweiType;
    @BindView(R.id.et_notes)
    EditText et_notes;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.iv_toolbar_right)
    ImageView iv_right;
    /**
     * Filled in initUI from the current calendar. month is made 1-based by adding 1 to
     * Calendar.MONTH.
     */
    int year, month, day, hour;
    /**
     * Last parsed picker time, shared by both time handlers.
     */
    Date date;
    /**
     * format parses the dash-separated strings TimeSelector returns, and format1 parses the
     * dot-separated time of a scanned ItemsEntity. Both use the default time zone, and each
     * millisecond result is divided by 1000 into seconds.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    SimpleDateFormat format1 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    Calendar calendar = Calendar.getInstance();
    /**
     * Bounds of the TimeSelector range, built in initUI without zero padding. For day 5 of month 3
     * of year Y the start is "Y-3-5" and the end is "(Y+1)-12-12".
     */
    String startTimeStr = "";
    String endTimeStr = "";
    private Intent intent;
    /**
     * -1 means not chosen for store, project and seat; 0 means not set for the times, which are
     * seconds since the epoch. handleSubmit tests exactly these values.
     */
    private int agent_id = -1;
    private int project_id = -1;
    private int seat_type = -1;
    private long start_time = 0;
    private long end_time = 0;
    private String note = "";
    /**
     * datas is the project list from the latest items() response. zuoweiType holds the seat types
     * of the confirmed project and is cleared and refilled on each project confirm.
     */
    ArrayList<ItemsEntity.DataBean> datas;
    ArrayList<ItemsEntity.DataBean.SeatNameBean> zuoweiType = new ArrayList<>();
    /**
     * Non-null only when the activity was launched with scan data.
     */
    ItemsEntity itemsEntity = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_appointmen;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("我要预约");
        setToolRightImage(R.mipmap.btn_flicking4);
        // Starts disabled; only handleSubmit or the scan branch of initData turns it on.
        tv_submit.setEnabled(false);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        startTimeStr = year + "-" + month + "-" + day;
        endTimeStr = (year + 1) + "-" + 12 + "-" + 12;

    }

    @Override
    public void initData() {
        // A scan passes an ItemsEntity, while other callers pass "id" and "shopName". When the
        // entity is present, its id and name replace those extras.
        itemsEntity = (ItemsEntity) getIntent().getSerializableExtra("data");
        String id = getIntent().getStringExtra("id");
        String shopName = getIntent().getStringExtra("shopName");
        /**
         * 判断是否存在
         * */
        if (itemsEntity != null) {
            id = itemsEntity.getId();
            shopName = itemsEntity.getName();
            try {
                LogUtil.i("mylog", "f:" + itemsEntity.getTime());
                // On a ParseException start_time stays 0 and the label still shows the raw scanned
                // string.
                start_time = format1.parse(itemsEntity.getTime()).getTime() / 1000;
                LogUtil.i("mylog", "t" + start_time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //条码扫描传回来的数据，
            tv_shopName.setCompoundDrawables(null, null, null, null);
            tv_startTime.setCompoundDrawables(null, null, null, null);
            tv_shopName.setText(itemsEntity.getName());
            tv_startTime.setText(itemsEntity.getTime());
            // Preselects the first project and its first seat type, when it has one, so the scanned
            // booking can be submitted without opening the pickers.
            if (itemsEntity.getData() != null && itemsEntity.getData().size() > 0) {
                tv_items.setText(itemsEntity.getData().get(0).getName());
                project_id = itemsEntity.getData().get(0).getProject_id();
                if (itemsEntity.getData().get(0).getSeat_name().size() > 0) {
                    tv_zuoweiType.setText(itemsEntity.getData().get(0).getSeat_name().get(0).getName());
                    seat_type = itemsEntity.getData().get(0).getSeat_name().get(0).getId();
                }
            }
            // The store and start rows stop responding to clicks. The end row is hidden because
            // the scan submission sends no end time.
            ll_shop.setEnabled(false);
            ll_start.setEnabled(false);
            ll_end_time.setVisibility(View.GONE);
            // Switches handleSubmit and submit to the scan rules. The button is enabled here
            // directly, without running the handleSubmit checks.
            isScan = true;
            tv_submit.setSelected(true);
            tv_submit.setEnabled(true);
        }
        // Integer.valueOf turns the text id from either source into agent_id.
        if (!TextUtil.isEmpty(id)) {
            agent_id = Integer.valueOf(id);
            tv_shopName.setText(shopName);
        }
        // A store chosen elsewhere arrives as an AgentsEntity event for as long as the activity is
        // not destroyed. Project and seat are reset because they were picked for the previous
        // store, so the button is disabled again until they are re-picked.
        RxBus.getDefault().toObservable(AgentsEntity.class).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Action1<AgentsEntity>() {
            @Override
            public void call(AgentsEntity bean) {
                tv_shopName.setText(bean.getName());
                agent_id = Integer.valueOf(bean.getId());
                project_id = -1;
                seat_type = -1;
                tv_items.setText("");
                tv_zuoweiType.setText("");
                handleSubmit();
            }
        });
    }

    @OnClick(R.id.ll_shop_mine_appointmen)
    public void appointmenStores() {
        // No result is read from this activity; the chosen store comes back through the RxBus
        // subscription set up in initData.
        intent = new Intent(GoAppointmenActivity.this, AppointmentStoresActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_start_time)
    public void selectStartTime() {
        // The handler receives the picked time as a string that format parses, and the picker is
        // limited to the startTimeStr and endTimeStr range.
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_startTime.setText(time);
                try {
                    date = format.parse(time);
                    // A pick of 10:00 and one of 10:01 on the same day differ by 60 in start_time.
                    start_time = date.getTime() / 1000;
                    LogUtil.i("mylog", start_time + "start——time");
                    // An end time that is no longer later than the new start is cleared, so it
                    // has to be picked again.
                    if (end_time != 0 && end_time <= start_time) {
                        end_time = 0;
                        tv_endTime.setText("");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Runs even when parsing failed, so the button state follows whatever start_time
                // now holds.
                handleSubmit();
            }
        }, startTimeStr, endTimeStr);
        // MODE.YMDHM lets the user choose year, month, day, hour and minute, matching the minute
        // precision of format.
        timeSelector.setIsLoop(true);
        timeSelector.setMode(TimeSelector.MODE.YMDHM);
        timeSelector.show();

    }

    @OnClick(R.id.ll_end_time)
    public void selectEndTime() {
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                try {
                    date = format.parse(time);
                    // The end time must be strictly later than the start, compared in seconds. A
                    // rejected pick leaves end_time and the label unchanged and skips handleSubmit.
                    if (date.getTime() / 1000 <= start_time) {
                        ToastUtil.toastShortNegative("结束时间请大于开始时间");
                        return;
                    }
                    end_time = date.getTime() / 1000;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tv_endTime.setText(time);
                handleSubmit();
            }
        }, startTimeStr, endTimeStr);
        // Same picker setup as the start time, so both strings come back in the form format
        // expects.
        timeSelector.setIsLoop(true);
        timeSelector.setMode(TimeSelector.MODE.YMDHM);
        timeSelector.show();
    }

    @OnClick(R.id.ll_items)
    public void items() {
        // The items request is keyed by agent_id, so a store has to be chosen before any project
        // can be listed.
        if (agent_id != -1) {
            AppointmentRequest
                    .items(agent_id)
                    .compose(DoTransform.<ItemsEntity>applyLoading(GoAppointmenActivity.this))
                    .compose(this.<ItemsEntity>bindToLifecycle())
                    .subscribe(new HttpSubscriber<ItemsEntity>(GoAppointmenActivity.this) {
                        @Override
                        protected void onSuccess(ItemsEntity itemsEntity) {
                            // The cast assumes getData returns an ArrayList; an empty list shows a
                            // toast instead of the picker.
                            datas = (ArrayList<ItemsEntity.DataBean>) itemsEntity.getData();
                            if (datas.size() > 0) {
                                showXianmu();
                            } else {
                                ToastUtil.toastShortNegative("改门店没有预约项目,请重新选择门店");
                            }
                        }

                        @Override
                        protected void onFail(String msg) {
                            ToastUtil.toastShortNegative(msg);
                        }
                    });
        } else {
            ToastUtil.toastShortNegative("请选择预约门店");
        }
    }

    public void showXianmu() {
        // The picker opens on index 0 of datas and shows each project by name.
        new PickerViewDialog<ItemsEntity.DataBean>(this, datas, 0) {
            @Override
            protected void setItems(LoopView loopView, List<ItemsEntity.DataBean> items) {
                ArrayList<String> nameItems = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    nameItems.add(items.get(i).getName());
                }
                loopView.setItems(nameItems);
            }

            @Override
            protected void onConfirm(ItemsEntity.DataBean item, int index) {
                tv_items.setText(item.getName());
                // Replaces the seat list with the confirmed project's. seat_type is reset even if
                // the same project is picked again, so a seat must be chosen anew.
                zuoweiType.clear();
                zuoweiType.addAll(item.getSeat_name());
                project_id = item.getProject_id();
                if (zuoweiType.size() < 1) {
                    ToastUtil.toastShortNegative("该预约项目没有座位类型");
                }
                seat_type = -1;
                tv_zuoweiType.setText("");
                handleSubmit();
            }
        }.show();
    }

    @OnClick(R.id.rl_type)
    public void selectType() {
        // Seat choices only exist after a project with at least one seat type has been confirmed.
        if (zuoweiType.size() > 0) {
            new PickerViewDialog<ItemsEntity.DataBean.SeatNameBean>(this, zuoweiType, 0) {
                @Override
                protected void setItems(LoopView loopView, List<ItemsEntity.DataBean.SeatNameBean> items) {
                    ArrayList<String> nameItems = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        nameItems.add(items.get(i).getName());
                    }
                    loopView.setItems(nameItems);
                }

                @Override
                protected void onConfirm(ItemsEntity.DataBean.SeatNameBean item, int index) {
                    tv_zuoweiType.setText(item.getName());
                    seat_type = item.getId();
                    handleSubmit();
                }
            }.show();
        } else {
            ToastUtil.toastShortNegative("请先选择预约项目");
        }
    }

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_toolbar_right)
    public void qrcode() {
        // The request emits true once the camera permission is granted; this activity then
        // finishes after starting ScanActivity.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            startActivity(new Intent(GoAppointmenActivity.this, ScanActivity.class));
                            finish();
                        } else {
                            ToastUtil.toastShortNegative("您还未开启访问摄像头权限，请到应用管理中开启");
                        }
                    }
                });
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        // The note is read only at submit time, so edits need no listener.
        note = et_notes.getText().toString();
        if (isScan) {
            lijiyuyueSubmit();
        } else {
            // Disabled while the request is in flight so a second tap cannot send it again. It is
            // re-enabled only in onFail; on success it stays off and the activity finishes 1500 ms
            // later, leaving time for the toast.
            tv_submit.setEnabled(false);
            AppointmentRequest
                    .submit(GoAppointmenActivity.this, agent_id, project_id, seat_type, start_time, end_time, note)
                    .compose(DoTransform.<BaseEntity>applyLoading(GoAppointmenActivity.this))
                    .compose(this.<BaseEntity>bindToLifecycle())
                    .subscribe(new HttpSubscriber<BaseEntity>(GoAppointmenActivity.this) {
                        @Override
                        protected void onSuccess(BaseEntity baseEntity) {
                            ToastUtil.toastLongPositive(baseEntity.getMsg());
                            tv_submit.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1500);
                        }

                        @Override
                        protected void onFail(String msg) {
                            tv_submit.setEnabled(true);
                            ToastUtil.toastShortNegative(msg);
                        }
                    });
        }
    }

    /**
     * The scan submission sends every value as a string and passes no end time. It uses
     * applyScheduler rather than applyLoading.
     */
    public void lijiyuyueSubmit() {
        tv_submit.setEnabled(false);
        AppointmentRequest
                .lijiyuyueSubmit(GoAppointmenActivity.this, agent_id + "", project_id + "", seat_type + "", start_time + "", note)
                .compose(DoTransform.<BaseEntity>applyScheduler(GoAppointmenActivity.this, true))
                .compose(this.<BaseEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(GoAppointmenActivity.this) {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity) {
                        ToastUtil.toastLongPositive(baseEntity.getMsg());
                        tv_submit.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1500);
                    }

                    @Override
                    protected void onFail(String msg) {
                        tv_submit.setEnabled(true);
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }

    /**
     * Scan mode needs store, project, seat and start time; normal mode also needs an end time. For
     * example, with store, project and start set but seat_type still -1, the button stays
     * deselected and disabled.
     */
    public void handleSubmit() {
        if (isScan) {
            if (agent_id != -1 && project_id != -1 && seat_type != -1 && start_time != 0) {
                tv_submit.setSelected(true);
                tv_submit.setEnabled(true);
            } else {
                tv_submit.setSelected(false);
                tv_submit.setEnabled(false);
            }
        } else {
            if (agent_id != -1 && project_id != -1 && seat_type != -1 && start_time != 0 && end_time != 0) {
                tv_submit.setSelected(true);
                tv_submit.setEnabled(true);
            } else {
                tv_submit.setSelected(false);
                tv_submit.setEnabled(false);
            }
        }
    }

    /**
     * Stays false unless initData finds scan data; read by handleSubmit and submit.
     */
    boolean isScan = false;


    /**
     * The RxBus subscription needs no cleanup here because bindUntilEvent(DESTROY) ends it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
