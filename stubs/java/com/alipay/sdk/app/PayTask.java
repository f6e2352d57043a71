/*
 * Stand-in for the Alipay SDK's PayTask (not served by any registry). Alipay is a pay service that
 * cannot be had here, so every payment answers unpaid: resultStatus 6001, the user left the
 * payment. Only a test's own call to answerPaid(true) makes it answer 9000 (paid); no app code
 * calls it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the following payments answer paid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** Pays the order string; answers resultStatus, result and memo as the SDK's map does. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }
}
