/*
 * getIdentifyInfo posts appID, user ID and token to FD_IDENTIFY_URL. On a successful reply it
 * stores an IdentifyInfo on FDSDK and starts the FDTimeCalculation timer. identify, isIdentify and
 * isAudlt all read that stored object, so they reflect the last successful query. identify opens
 * HWGameIDActivity with the anti-addiction URL and the stored flags as JSON. The two checks return
 * false until a query has succeeded.
 */
package com.bridevan.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.FDTimeCalculation;
import com.bridevan.sdk.identify.HWGameIDActivity;
import com.bridevan.sdk.identify.IdentifyInfo;
import com.bridevan.sdk.utils.FDJsonUtils;
import com.bridevan.sdk.utils.ReqResult;
import com.bridevan.sdk.utils.RequestParams;
import com.bridevan.sdk.utils.RequestTask;
import com.bridevan.sdk.verify.UToken;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实名认证插件：查询用户的实名信息，打开实名认证页面。
 */
public class FDIdentify {

    private static FDIdentify instance;

    private FDIdentify() {

    }

    public static FDIdentify getInstance() {
        if (instance == null) {
            instance = new FDIdentify();
        }
        return instance;
    }

    public void init() {

    }

    /**
     * 打开实名认证页面
     */
    public void identify() {
        // Needs a completed getIdentifyInfo first, because the stored info is read here without a
        // null check.
        IdentifyInfo info = FDSDK.getInstance().identifyInfo;
        // 与FDTimeCalculation相同的格式：字符串形式的标记，再经Gson编码一次
        String json = "{\"createTime\":\"" + info.getCreateTime() + "\",\"isSwitch\":\"" + info.getIsSwitch()
                + "\",\"isAuth\":\"" + info.getIsAuth() + "\",\"isAdult\":\"" + info.getIsAdult()
                + "\",\"forceAuth\":\"" + info.getForceAuth() + "\"}";
        Activity activity = FDSDK.getInstance().getContext();
        Intent intent = new Intent(activity, HWGameIDActivity.class);
        intent.putExtra("url", FDSDK.getInstance().getURL("FD_ANTIADDTION_URL"));
        intent.putExtra("fcm2", 1);
        // toJson of a String yields a JSON string literal: the text is wrapped in quotes and each
        // inner quote becomes \" , so the receiver has to parse the extra twice to reach the
        // fields.
        intent.putExtra("json", new Gson().toJson(json));
        activity.startActivity(intent);
    }

    public boolean isIdentify() {
        IdentifyInfo info = FDSDK.getInstance().identifyInfo;
        // False while no info has been fetched yet, since identifyInfo is then null.
        return info != null && info.getCreateTime();
    }

    public boolean isAudlt() {
        IdentifyInfo info = FDSDK.getInstance().identifyInfo;
        // Same rule as isIdentify: with no stored info the user is not treated as adult.
        return info != null && info.getIsAdult();
    }

    /**
     * 查询当前用户的实名信息，成功后开始防沉迷计时
     */
    public void getIdentifyInfo() {
        try {
            // With no token, the reads below throw; the catch prints it and no request is sent.
            UToken token = FDSDK.getInstance().getUToken();
            Map<String, String> params = new HashMap<String, String>();
            params.put("appID", FDSDK.getInstance().getAppID() + "");
            params.put("userID", token.getUserID() + "");
            params.put("token", token.getToken());
            FDSDK.dLog("FDIdentify", "identify request params is " + params.toString());
            RequestParams requestParams = new RequestParams(params, FDSDK.getInstance().getURL("FD_IDENTIFY_URL"));
            RequestTask requestTask = new RequestTask(new ReqResult() {
                @Override
                public void requestResult(final String result) {
                    // The reply is handled on the main thread, so identifyInfo is replaced and the
                    // timer started there.
                    FDSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject data = FDJsonUtils.resultMessage(result);
                            // A null result, a non-zero errorCode and a missing data object all
                            // end here; the previous identifyInfo stays and the timer is not
                            // started.
                            if (data == null) {
                                FDSDK.eLog("FDIdentify", "get identify info failed: " + result);
                                return;
                            }
                            FDSDK.getInstance().identifyInfo = new IdentifyInfo(data);
                            FDTimeCalculation.getInstance().startTimer();
                        }
                    });
                }
            });
            requestTask.execute(requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
