/*
 * Stands in as both the user and the pay plugin when no channel plugin is configured. Login and
 * pay are handed to VerifyUtils with server addresses taken from FDSDK. Most other account calls
 * do nothing. Exit is not finished here: it asks FDCheckUtils for its API-call list. checkAllApi
 * shows which APIs were called, and sends the exit result only after the user confirms.
 */
package com.bridevan.sdk.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.IPay;
import com.bridevan.sdk.IUser;
import com.bridevan.sdk.PayParams;
import com.bridevan.sdk.UserExtraData;
import com.bridevan.sdk.utils.FDCheckUtils;
import com.bridevan.sdk.utils.VerifyUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 没有配置渠道插件时使用的默认用户和支付插件（测试登录和支付）。
 */
public class FDSDKDefaultSDK implements IUser, IPay {

    /**
     * Created lazily on the first getInstance call and shared by FDUser and FDPay whenever either
     * finds no channel plugin.
     */
    private static FDSDKDefaultSDK instance;

    private FDSDKDefaultSDK() {

    }

    public static FDSDKDefaultSDK getInstance() {
        if (instance == null) {
            instance = new FDSDKDefaultSDK();
        }
        return instance;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Answers true for any name, including the methods here whose bodies are empty.
        return true;
    }

    @Override
    public void login() {
        // Verification of the login goes through VerifyUtils with the FD_LOGIN_URL address;
        // nothing is returned here.
        VerifyUtils.verify(FDSDK.getInstance().getURL("FD_LOGIN_URL"), VerifyUtils.VERIFY_LOGIN);
    }

    @Override
    public void loginCustom(String customData) {

    }

    @Override
    public void logout() {
        // Result code 8 is reported before the logout notification, so listeners see them in that
        // order.
        FDSDK.getInstance().onResult(8, "fdsdk logout success");
        FDSDK.getInstance().onLogout();
    }

    @Override
    public void switchLogin() {

    }

    @Override
    public boolean submitExtraData(UserExtraData extraData) {
        return true;
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void postGiftCode(String customData) {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void exit() {
        // In this class the exit result is sent only from the OK button of the dialog in
        // checkAllApi.
        FDCheckUtils.getInstance().checkApiList();
    }

    @Override
    public void pay(PayParams params) {
        VerifyUtils.payVerify(FDSDK.getInstance().getURL("FD_PAY_URL"), VerifyUtils.VERIFY_PAY, params);
    }

    /**
     * 显示接口调用情况，确定后回调退出结果
     */
    public void checkAllApi(final Map<String, String> apiData) {
        // Dialogs must be built on the UI thread, so the work is posted to the main thread.
        FDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                StringBuilder msg = new StringBuilder();
                // Copying into a TreeMap lists the APIs sorted by name, and only the value "1"
                // counts as called; e.g. {login=1, exit=0} gives "exit: 未调用" and then "login:
                // 已调用".
                for (Map.Entry<String, String> api : new TreeMap<String, String>(apiData).entrySet()) {
                    msg.append(api.getKey()).append(": ").append("1".equals(api.getValue()) ? "已调用" : "未调用").append("\n");
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(FDSDK.getInstance().getContext());
                builder.setTitle("接口检查");
                // trim drops the newline left after the last entry.
                builder.setMessage(msg.toString().trim());
                // Not cancelable, so OK is the only way to close it and reach onExitResult.
                builder.setCancelable(false);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FDSDK.getInstance().onExitResult();
                    }
                });
                builder.show();
            }
        });
    }
}
