// Stand-in for the Alipay SDK's PayTask (billing), which no registry serves: every payment answers unpaid (resultStatus 6001, cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public interface Answer {
        Map<String, String> answer(String orderInfo);
    }

    public static volatile Answer answer = new Answer() {
        @Override
        public Map<String, String> answer(String orderInfo) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
            return result;
        }
    };

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        return answer.answer(orderInfo);
    }
}
