/*
 * Background ticker that sends an empty message with what 0 to a caller-supplied Handler about
 * once a second, until exit is called.
 */
package com.sylara.xlh.business.util;

import android.os.Handler;

public class SecondKillDetialTimeThread extends Thread {
    private Handler mHandler; // 消息(信使)
    private volatile boolean isRun;

    public SecondKillDetialTimeThread() {
        isRun = true;
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void exit() {
        isRun = false;
    }

    @Override
    public void run() {
        // exit is only seen at this check, so one more tick can still be sent after it; an
        // interrupt just cuts the current sleep short and the loop goes on.
        while (isRun) {
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mHandler != null) {
                mHandler.sendEmptyMessage(0);
            }
        }
    }
}
