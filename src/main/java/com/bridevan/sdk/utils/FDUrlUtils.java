/*
 * Fetches the SDK's table of service addresses on a background thread: it queries the FD_URL
 * address with the app, channel and version identifiers, copies the JSON reply into the address
 * map and hands the map to FDSDK. Only after that does it start the update module on the main
 * thread.
 */
package com.bridevan.sdk.utils;

import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.updata.ApkUpdata;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取游戏所用到的地址抽到统一的类中
 */
public class FDUrlUtils {

    private Map<String, String> address;

    /**
     * 获取所有url
     */
    public void getAllUrls() {
        //初始化map
        if (address == null) {
            // The map is created once and reused, so a second call adds to or overwrites the
            // entries from the first.
            address = new HashMap<String, String>();
        }
        final String addr = FDSDK.getInstance().getURL("FD_URL");
        FDSDK.dLog("FDUrlUtils", addr);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String httpUrl = addr + "?appId=" + FDSDK.getInstance().getAppID()
                        + "&channelId=" + FDSDK.getInstance().getCurrChannel()
                        + "&logicChannelId=" + FDSDK.getInstance().getLogicChannel()
                        + "&sdkVersionCode=" + FDSDK.getInstance().getSDKVersionCode()
                        + "&versionCode=" + FDSDK.getInstance().getVersionCode()
                        + "&subId=" + FDSDK.getInstance().getSubId();
                String result = FDHttpUtils.httpGet(httpUrl);
                FDSDK.wLog("FDSDK", "获取地址：" + httpUrl + ", The result is " + result);
                JSONObject jObject = FDJsonUtils.resultMessage(result);
                FDJsonUtils.jsonObjectInsertToMap(address, jObject);

                // A missing reply or an empty table stops here, so setAddress and the update
                // module are skipped.
                if (result == null || address.size() == 0) {
                    return;
                }
                if (!address.containsKey("payFinish")) {
                    // payFinish gets a default address only when the server did not send one.
                    address.put("payFinish", "http://cdn.example/sdk/checkOrder.html");
                }
                FDSDK.getInstance().setAddress(address);

                FDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ApkUpdata.getInstance().init(FDSDK.getInstance().getContext());//实例化下载模块
                    }
                });
            }
        }).start();
    }
}
