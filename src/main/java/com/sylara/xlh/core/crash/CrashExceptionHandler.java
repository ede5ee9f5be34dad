/*
 * Installs one process-wide handler for uncaught exceptions that records the crash and ends the
 * process. On a crash it builds a report of app version, OS release and SDK level, vendor, model
 * and stack trace. It writes the report to logcat and to a timestamped file on external storage,
 * shows a toast from a helper thread, waits two seconds, then kills the process.
 */
package com.sylara.xlh.core.crash;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常处理器
 */
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler{

    private static final String TAG = "AndroidRuntime";

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static CrashExceptionHandler instance = new CrashExceptionHandler();
    private CrashExceptionHandler(){};

    public static CrashExceptionHandler getInstance(){
        return instance;
    }

    /**
     * 设置该类为异常处理类
     */
    public void init(){
        // Replaces the default handler for every thread that has no handler of its own; the
        // previous default is neither kept nor called.
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    /**
     * 初始化完成后的异常处理
     */
    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        LogUtil.e("uncaughtException "+Thread.currentThread().getName());
        // Saving comes first so the report is written before the toast appears and the process is
        // killed.
        save(ex);

        //提示异常信息
        remind();
        try {
            // Gives the toast thread about two seconds to show before the process is killed.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        //杀死进程
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    private void remind(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A plain worker thread has no Looper, and the toast needs one; loop then keeps
                // this thread alive until the process dies.
                Looper.prepare();
                ToastUtil.toastException();
                Looper.loop();
            }
        }).start();
    }

    private void save(Throwable ex){
        StringBuilder sb = new StringBuilder();

        //获取version name
        PackageInfo packageInfo = getPackageInfo(BaseApplication.get().getPackageName());
        sb.append("App Version：");
        sb.append(packageInfo.versionName);
        sb.append("\n");

        //获取系统及vendor信息
        sb.append("OS Version：");
        sb.append(Build.VERSION.RELEASE);
        sb.append(" SDK ");
        sb.append(Build.VERSION.SDK_INT);
        sb.append("\n");
        sb.append("Vendor: ");
        sb.append(Build.MANUFACTURER);
        sb.append("\n");
        sb.append("Model: ");
        sb.append(Build.MODEL);
        sb.append("\n");

        //获取异常堆栈
        String exception = Log.getStackTraceString(ex);
        LogUtil.e(TAG,sb.toString()+exception);
        saveExceptionToSdcard(sb.toString()+exception);
    }

    /**
     * 将异常信息保存至sdcard的日志文件中
     */
    private void saveExceptionToSdcard(String exception) {
        FileOutputStream fos = null;
        try {
            // Without mounted external storage nothing is written and no error is raised.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String time = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss", Locale.getDefault())
                        .format(new Date());
                // The name changes only once per second, so two crashes in the same second write
                // to the same file and the later one replaces the earlier.
                String fileName = "Crash_" + time + ".log";

                String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/QianRuiJi/crash/";
                File path = new File(dirPath);
                if (!path.exists()) {
                    // If the folder cannot be created the report is dropped, and the finally block
                    // still runs with fos null.
                    boolean result = path.mkdirs();
                    if (!result) {
                        return;
                    }
                }

                //保存至内存卡
                fos = new FileOutputStream(dirPath + fileName);
                fos.write(exception.getBytes());
                fos.flush();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }finally{
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private PackageInfo getPackageInfo(String packageName){
        PackageInfo packageInfo = null;
        try {
            // Flags of 0 ask only for the basic package fields, which include versionName.
            packageInfo = BaseApplication.get().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }
}
