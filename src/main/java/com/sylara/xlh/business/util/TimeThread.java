/*
 * Polls a shared list of live entries once a second on a background thread and triggers a full
 * adapter refresh on the Handler's thread while any entry's start is near. setAdapter has to run
 * before start because run reads the list without a null check; exit ends the loop after the
 * current tick.
 */
package com.sylara.xlh.business.util;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;

import com.sylara.xlh.business.entities.LiveListEntity;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;

import java.util.ArrayList;

public class TimeThread extends Thread {
    private RecyclerView.Adapter<BaseViewHolder> adapter;
    // 消息(信使)
    private Handler mHandler = new Handler() {
        // Runs on the Looper of the thread that built this object, which should be the UI thread
        // so the adapter is refreshed there.
        @Override
        public void handleMessage(Message msg) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    private volatile boolean isRun;
    private ArrayList<LiveListEntity.DataBean> recommentBeans;

    public TimeThread() {
        isRun = true;
    }

    public void setAdapter(RecyclerView.Adapter<BaseViewHolder> adapter,ArrayList<LiveListEntity.DataBean> recommentBeans) {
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
            // start_time is multiplied by 1000L, so the product is a long in milliseconds.
            // Example: a start 120000 ms away sends one refresh and break ends the scan, while a
            // start exactly 300000 ms away or already past sends nothing.
            for (int i = 0; i < recommentBeans.size(); i++) {
                LiveListEntity.DataBean recommentBean = recommentBeans.get(i);
                // 距开播不足5分钟时刷新列表
                if ((recommentBean.start_time * 1000L) - System.currentTimeMillis() > 0 && (recommentBean.start_time * 1000L) - System.currentTimeMillis() < 5 * 60 *1000) {
                    mHandler.sendEmptyMessage(0);
                    break;

                }
            }

        }
    }
}
