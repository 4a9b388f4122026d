/*
 * Reports register and login events by posting the user ID, along with base ad parameters, to
 * FD_AD_URL. Both public calls go through report, which starts the request and ignores the reply.
 * isSupport names the two events handled, and init does nothing.
 */
package com.bridevan.sdk.plugin;

import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.utils.FDAnalyticsUtils;
import com.bridevan.sdk.utils.ReqResult;
import com.bridevan.sdk.utils.RequestParams;
import com.bridevan.sdk.utils.RequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计插件：向FD_AD_URL上报注册和登录的用户ID。
 */
public class FDAnalytics {

    private static FDAnalytics instance;

    private FDAnalytics() {

    }

    public static FDAnalytics getInstance() {
        if (instance == null) {
            instance = new FDAnalytics();
        }
        return instance;
    }

    public void init() {

    }

    public boolean isSupport(String method) {
        // Only the two names handled by register and login give true; any other name, and null,
        // give false.
        return "register".equals(method) || "login".equals(method);
    }

    public void register(String userID) {
        report("register", userID);
    }

    public void login(String userID) {
        report("login", userID);
    }

    private void report(String adType, String userID) {
        try {
            Map<String, String> params = FDAnalyticsUtils.getADBaseParams(new HashMap<String, String>());
            // Added after the base parameters, so these values replace any same keys returned by
            // getADBaseParams.
            params.put("adType", adType);
            params.put("userID", userID);
            FDSDK.dLog("FDAnalytics", adType + " request params is " + params.toString());
            RequestParams requestParams = new RequestParams(params, FDSDK.getInstance().getURL("FD_AD_URL"));
            // 不处理上报结果
            RequestTask requestTask = new RequestTask(new ReqResult() {
                @Override
                public void requestResult(String result) {

                }
            });
            requestTask.execute(requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
