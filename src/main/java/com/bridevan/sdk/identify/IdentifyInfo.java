/*
 * Parses one response object into verification and play-time flags, a date string and a times
 * array. It uses opt reads, so absent or mistyped keys give false, an empty string or null instead
 * of throwing. Only the verified and adult flags can change afterwards, and HWGameIDActivity sets
 * both after a successful submission.
 */
package com.bridevan.sdk.identify;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 实名认证信息，由FD_IDENTIFY_URL的返回数据构造。
 */
public class IdentifyInfo {

    private boolean isAuth;
    private boolean forceAuth;
    private boolean createTime;   // 是否已实名认证
    private boolean isAdult;
    private boolean isSwitch;     // 是否开启防沉迷
    private String dateString;
    private JSONArray jsonArray;  // 两个防沉迷提醒时长（秒）

    public IdentifyInfo(JSONObject data) {
        isAuth = data.optBoolean("isAuth");
        forceAuth = data.optBoolean("forceAuth");
        createTime = data.optBoolean("createTime");
        isAdult = data.optBoolean("isAdult");
        isSwitch = data.optBoolean("isSwitch");
        dateString = data.optString("date");
        // Null when "times" is missing or not an array, so callers must check before indexing it.
        jsonArray = data.optJSONArray("times");
    }

    public boolean getIsAuth() {
        return isAuth;
    }

    public boolean getForceAuth() {
        return forceAuth;
    }

    public boolean getCreateTime() {
        return createTime;
    }

    public void setCreateTime(boolean createTime) {
        this.createTime = createTime;
    }

    public boolean getIsAdult() {
        return isAdult;
    }

    public void setIsAdult(boolean isAdult) {
        this.isAdult = isAdult;
    }

    public boolean getIsSwitch() {
        return isSwitch;
    }

    /**
     * Returns the same value as getIsSwitch.
     */
    public boolean isSwitch() {
        return isSwitch;
    }

    public String getDateString() {
        return dateString;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }
}
