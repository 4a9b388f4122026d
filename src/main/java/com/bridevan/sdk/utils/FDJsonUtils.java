/*
 * Helpers for the request and reply protocol: sorting parameters, signing them with the app key,
 * unwrapping the errorCode/data envelope of replies and copying JSON fields into a map.
 */
package com.bridevan.sdk.utils;

import com.bridevan.sdk.FDSDK;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class FDJsonUtils {

    /**
     * 按key升序排列参数
     */
    public static Map<String, String> sortMapByKey(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        // TreeMap orders keys by String natural order, so uppercase sorts before lowercase, e.g.
        // "Z" before "a".
        return new TreeMap<String, String>(map);
    }

    /**
     * 签名：md5(按key排序的 k=v 用&连接 + AppKey)；null值按""计
     */
    public static String reqDataMD5(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Sorts again here, so unsorted input signs the same; e.g. {price=6, appID=1} hashes
        // "appID=1&price=6" followed directly by the app key.
        for (Map.Entry<String, String> entry : sortMapByKey(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
        }
        sb.append(FDSDK.getInstance().getAppKey());
        return EncryptUtils.md5(sb.toString());
    }

    /**
     * errorCode为0时返回data对象，否则（含null或无法解析）返回null
     */
    public static JSONObject resultMessage(String result) {
        if (result == null) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(result);
            // A missing or non-numeric errorCode throws, and the catch treats it as a failure.
            if (jsonObj.getInt("errorCode") != 0) {
                FDSDK.eLog("FDJsonUtils", "request failed: " + jsonObj.optString("msg"));
                return null;
            }
            // A success reply without an object "data" also throws here, so it returns null just
            // like an error.
            return jsonObj.getJSONObject("data");
        } catch (Exception e) {
            FDSDK.eLog("FDJsonUtils", "parse result failed: " + e);
            return null;
        }
    }

    /**
     * 把JSON对象的每个键及其字符串值放入map
     */
    public static void jsonObjectInsertToMap(Map<String, String> map, JSONObject jsonObject) {
        if (map == null || jsonObject == null) {
            return;
        }
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Existing map entries with the same key are overwritten.
            map.put(key, jsonObject.optString(key));
        }
    }
}
