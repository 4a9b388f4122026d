/*
 * Gathers the app ID, current channel, device model, OS release, IMEI and MAC address into one
 * form map, then posts it once and asynchronously to the address FDSDK resolves for FD_DEVICE_URL.
 * The held Activity serves only as the Context for the IMEI and MAC lookups, and those lookups
 * give empty strings when the values are unavailable. The server reply is only written to the
 * debug log, so a failed post changes nothing.
 */
package com.bridevan.sdk.DeviceInfor;

import android.app.Activity;
import android.os.Build;

import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.SDKTools;
import com.bridevan.sdk.utils.ReqResult;
import com.bridevan.sdk.utils.RequestParams;
import com.bridevan.sdk.utils.RequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报设备信息（机型、系统版本、imei、mac）。
 */
public class FDPostDeviceInfo {

    private Activity mActivity;

    public FDPostDeviceInfo(Activity activity) {
        this.mActivity = activity;
    }

    public void postToService() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appID", FDSDK.getInstance().getAppID() + "");
        params.put("channelID", FDSDK.getInstance().getCurrChannel() + "");
        params.put("model", Build.MODEL);
        params.put("os", Build.VERSION.RELEASE);
        params.put("imei", SDKTools.getIMEI(mActivity));
        params.put("mac", SDKTools.getMacAddress(mActivity));
        FDSDK.dLog("FDPostDeviceInfo", "device request params is " + params.toString());
        RequestParams requestParams = new RequestParams(params, FDSDK.getInstance().getURL("FD_DEVICE_URL"));
        RequestTask requestTask = new RequestTask(new ReqResult() {
            @Override
            public void requestResult(String result) {
                FDSDK.dLog("FDPostDeviceInfo", "device post result is " + result);
            }
        });
        requestTask.execute(requestParams);
    }
}
