/*
 * Reports SDK events to an analytics endpoint. adRequest fills a parameter map with app, channel,
 * version and device identifiers from getADBaseParams, adds the event type, and passes the map
 * with the FD_AD_URL address to RequestTask. Activation events first go through
 * readActivationRecord, which keeps a per-app-ID flag in SharedPreferences so the event is sent
 * once per app ID on this device. Device identifiers come from the telephony and Wi-Fi system
 * services.
 */
package com.bridevan.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.bridevan.sdk.FDSDK;

import java.util.HashMap;
import java.util.Map;

public class FDAnalyticsUtils {
    /**
     * 广告采集的类型
     */
    public final static String ADDATA_TYPE_CHANNELLOGINFAIL = "CHANNEL_LOGINFAIL";
    /**
     * Each of these values is sent unchanged as the adType parameter; only FDSDK_APPACTIV gets
     * extra handling in adRequest.
     */
    public final static String ADDATA_TYPE_CHANNELPAYFAIL = "CHANNEL_PAYFAIL";
    public final static String ADDATA_TYPE_CHANNELPAYSUC = "CHANNEL_PAYSUC";
    public final static String ADDATA_TYPE_FDSDKAPPACTIV = "FDSDK_APPACTIV";
    public final static String ADDATA_TYPE_FDSDKLOGINAPI = "FDSDK_LOGINAPI";
    public final static String ADDATA_TYPE_FDSDKAPPSTART = "FDSDK_APPSTART";
    public final static String ADDATA_TYPE_FDSDKLOGINFAIL = "FDSDK_LOGINFAIL";
    public final static String ADDATA_TYPE_FDSDKLOGINSUC = "FDSDK_LOGINSUC";
    public final static String ADDATA_TYPE_FDSDKORDERAPI = "FDSDK_ORDERAPI";
    public final static String ADDATA_TYPE_FDSDKORDERFAIL = "FDSDK_ORDERFAIL";
    public final static String ADDATA_TYPE_FDSDKORDERSUC = "FDSDK_ORDERSUC";
    public final static String ADDATA_TYPE_FDSDKSUBMIT = "FDSDK_SUBMIT";

    /**
     * 广告采集
     *
     * @param adDataType
     */
    public static void adRequest(final String adDataType) {
        // Activation is reported once per app ID. readActivationRecord sets the stored flag on its
        // first call, so every later activation request returns here without sending anything.
        if (adDataType.equals(ADDATA_TYPE_FDSDKAPPACTIV)) {
            if (readActivationRecord()) {
                return ;
            }
        }
        try {
            // getADBaseParams fills this same map and returns it, so adType is put in after the
            // common fields.
            Map<String, String> params = new HashMap<String, String>();
            //collect the common params
            params = getADBaseParams(params);
            //collect particular params
            params.put("adType", adDataType);
            FDSDK.dLog("FDSDK", "ad request params is " + params.toString());
            // The target address is looked up in the SDK's URL table under the key FD_AD_URL.
            final RequestParams requestParams = new RequestParams(params, FDSDK.getInstance().getURL("FD_AD_URL"));
            RequestTask requestTask = new RequestTask(FDSDK.getInstance().getContext(), new ReqResult() {
                @Override
                public void requestResult(String result) {
                    FDSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {

                        }

                    });

                }

            });
            requestTask.execute(requestParams);
        } catch (Exception e) {
            // Any exception while building or starting the request is printed and dropped, so
            // callers never learn that the event was not sent.
            e.printStackTrace();
        }
    }

    /**
     * 收集广告请求所需的通用参数
     */
    public static Map<String, String> getADBaseParams(Map<String, String> params) {
        // Fields are added in order inside one try, so an exception stops the rest: if
        // getPhoneIMEI throws, the map keeps appID, channelID and logicChannelID but lacks imei
        // and everything after it. The partly filled map is still returned.
        try {
            params.put("appID", FDSDK.getInstance().getAppID() + "");
            params.put("channelID", FDSDK.getInstance().getCurrChannel() + "");
            params.put("logicChannelID", FDSDK.getInstance().getLogicChannel() + "");
            params.put("imei", getPhoneIMEI(FDSDK.getInstance().getApplication()));
            params.put("mac", getPhoneMAC(FDSDK.getInstance().getApplication()));
            params.put("sdkVersionCode", FDSDK.getInstance().getSDKVersionCode());
            params.put("sdkVersionName", FDSDK.getInstance().getSDKVersionName());
            params.put("versionCode", FDSDK.getInstance().getVersionCode() + "");
            params.put("subID", FDSDK.getInstance().getSubId() + "");
            params.put("from", "FDSDK_CLIENT");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 获取手机imei
     *
     * @return
     */
    public static String getPhoneIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getDeviceId can also return null, for example on devices without telephony, and that
            // null goes into the map as is.
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            // Current Android refuses the device ID to ordinary apps; the request goes on without it.
            return "";
        }
    }

    /**
     * 获取手机Mac地址
     *
     * @return
     */
    public static String getPhoneMAC(Context context) {
        // The Wi-Fi service is taken from the application context so it is not tied to a single
        // activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    /**
     * 从SharedPreferences中读取appid标记
     *
     * @return
     */
    public static boolean readActivationRecord() {
        // The flag is stored under "appid" plus the app ID, so each app ID has its own record in
        // the FDSDKAppActivR file.
        SharedPreferences sharedPreferences = FDSDK.getInstance().getApplication().getSharedPreferences("FDSDKAppActivR", Context.MODE_PRIVATE);
        boolean isAppActive = sharedPreferences.getBoolean("appid" + FDSDK.getInstance().getAppID(), false);
        // On the first call the flag is written as true with commit, which writes before
        // returning, while the method still returns the value read before the write. So the first
        // call returns false and every later call returns true.
        if (!isAppActive) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("appid" + FDSDK.getInstance().getAppID(), true);
            editor.commit();
        }
        return isAppActive;
    }
}
