/*
 * Counts down the down_time of each shop in a shared list once a second on a background thread and
 * has the bound RecyclerView adapter redraw on the Handler's thread. setAdapter must supply the
 * list before start, since run reads it without a null check; exit ends the loop after the current
 * tick.
 */
package com.sylara.xlh.business.util;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;

import com.sylara.xlh.business.entities.GroupBookingEntity;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;

import java.util.ArrayList;

public class SecondKillListTimeThread extends Thread {
    private RecyclerView.Adapter<BaseViewHolder> adapter;
    // 消息(信使)
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that constructs this object,
        // so create it on the UI thread for notifyDataSetChanged to run there.
        @Override
        public void handleMessage(Message msg) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    private volatile boolean isRun;
    private ArrayList<GroupBookingEntity.Shop> recommentBeans;

    public SecondKillListTimeThread() {
        isRun = true;
    }

    public void setAdapter(RecyclerView.Adapter<BaseViewHolder> adapter,ArrayList<GroupBookingEntity.Shop> recommentBeans) {
        this.adapter = adapter;
        this.recommentBeans = recommentBeans;
    }

    public void exit() {
        isRun = false;
    }

    @Override
    public void run() {
        while (isRun) {
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // down_time drops by one per tick and stops at 0, and one message is sent per shop
            // that changed; e.g. values 5, 0, 2 become 4, 0, 1 and post two full refreshes.
            for (int i = 0; i < recommentBeans.size(); i++) {
                GroupBookingEntity.Shop recommentBean = recommentBeans.get(i);
                if (recommentBean.down_time > 0){
                    recommentBean.down_time--;
                    mHandler.sendEmptyMessage(0);
                }
            }

        }
    }
}
