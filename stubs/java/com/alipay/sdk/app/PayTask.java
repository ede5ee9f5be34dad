/*
 * Stand-in for the Alipay SDK's PayTask (not served by any registry; billing is not rebuilt):
 * payV2 always answers unpaid (resultStatus "6001", the user cancelled) with the keys the app's
 * PayResult reads (resultStatus, result, memo). Only a test's own call of setPaidForTest(true)
 * makes it answer paid ("9000"); nothing in src/main may call that setter.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paidForTest = false;

    public PayTask(Activity activity) {
    }

    /** Test-only: whether payV2 answers paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("memo", "支付成功");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
        }
        result.put("result", "");
        return result;
    }
}
