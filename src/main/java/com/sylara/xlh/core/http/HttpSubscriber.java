/*
 * Base RxJava subscriber for requests whose responses are BaseEntity. It turns transport errors
 * and server status codes into one of two subclass callbacks, onSuccess or onFail. For statuses -2
 * and -3 it instead posts a "ReLogin" event and clears the stored login state, and neither
 * callback fires.
 */
package com.sylara.xlh.core.http;

import android.app.Activity;

import com.sylara.xlh.R;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Subscriber;

/**
 * 网络请求的订阅者
 */
public abstract class HttpSubscriber<T extends BaseEntity> extends Subscriber<T> {

    private Activity activity;

    public HttpSubscriber(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFail(String message);

    @Override
    public void onError(Throwable e) {
        // 请求失败
        if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
            onFail(BaseApplication.get().getString(R.string.network_error));
            LogUtil.i("mylog", "network_error");
        } else {
            onFail(e.getMessage());
            LogUtil.i("mylog", "message" + e.toString());
        }
    }

    @Override
    public void onNext(T t) {
        // 请求成功
        LogUtil.i("mylog", "code" + t.getStatus());
        switch (t.getStatus()) {
            case 0: // 失败
                onFail(t.getMsg());
                LogUtil.i("mylog", "失败1：" + t.getMsg());
                break;

            case 1: // 成功
            case 2:
            case 3:
            case 3001:
                onSuccess(t);
                break;

            case -3: // 重新登录
            case -2:
                // The "login" preference acts as a guard: it is set to true just below, so later
                // -2 or -3 responses post no further ReLogin event while it stays true.
                if (!isLoginActivityInStack()) {
                    YEventBuses.post(new YEventBuses.Event("ReLogin").setParams(t.getMsg()));
                    SPUtil.put(BaseApplication.get(),"login",true);
                    SPUtil.put(BaseApplication.get(),"is_login",false);
                    SPUtil.put(BaseApplication.get(),"token","");
                }
                break;

            // Differs from the default branch only by showing a short toast before onFail.
            case 1002: // 提示后按失败处理
                ToastUtil.toastShortNegative(t.getMsg());
                onFail(t.getMsg());
                LogUtil.i("mylog:", "失败：" + t.getMsg());
                break;
            default:
                onFail(t.getMsg());
                LogUtil.i("mylog:", "失败：" + t.getMsg());
                break;
        }
    }


    private boolean isLoginActivityInStack() {
        boolean login = (boolean) SPUtil.get(BaseApplication.get(),"login",false);
        return login;
    }

}
