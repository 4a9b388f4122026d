/*
 * Static facade the game calls into; almost every method logs through FDSDK and then delegates to
 * a singleton. FDSDK handles the listener, init, orientation, version data and Activity lifecycle
 * forwarding. FDUser handles login, logout, exit and role data, FDPay and FDIdentify handle
 * payment and identity checks, and FDShare handles sharing. Payment is the only method that
 * branches: when FDSDK holds identity info that calls for verification, the pay parameters are
 * kept on FDPay and identification runs in place of the order.
 */
package com.bridevan.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.bridevan.sdk.identify.IdentifyInfo;
import com.bridevan.sdk.plugin.FDIdentify;
import com.bridevan.sdk.plugin.FDPay;
import com.bridevan.sdk.plugin.FDShare;
import com.bridevan.sdk.plugin.FDUser;

public class FDGameCenter {
    /**
     * Log tag passed with each FDSDK.log call in this class.
     */
    public static final String TAG = "FDGameCenter";

    /**
     * SDK初始化监听
     *
     * @param sdkListener 监听回调
     */
    public static void setSDKListener(FDSDKListener sdkListener) {
        FDSDK.log(TAG, "setSDKListener");
        FDSDK.getInstance().setSDKListener(sdkListener);
    }

    /**
     * SDK初始化
     *
     * @param activity 游戏入口Activity
     */
    public static void init(Activity activity) {
        FDSDK.log(TAG, "init");
        FDSDK.getInstance().init(activity);
    }

    /**
     * SDK登录
     */
    public static void login() {
        FDSDK.log(TAG, "login");
        // The flag is set on FDSDK before FDUser.login runs, so it already reads true while login
        // proceeds.
        FDSDK.getInstance().isLogin = true;
        FDUser.getInstance().login();
    }

    /**
     * SDK获取游戏横竖屏状态
     */
    public static String getOrientation() {
        // Unlike the other methods, this one does not log before delegating.
        return FDSDK.getInstance().getOrientation();
    }

    /**
     * SDK登出
     */
    public static void logout() {
        FDSDK.log(TAG, "logout");
        FDUser.getInstance().logout();
    }

    /**
     * 提交角色和关卡数据
     *
     * @param userExtraData 角色和关卡数据
     */
    public static void submitExtraData(UserExtraData userExtraData) {
        // toString() is called to build the log text, so a null argument throws
        // NullPointerException before FDUser is reached.
        FDSDK.log(TAG, "submitExtraData->" + userExtraData.toString());
        FDUser.getInstance().submitExtraData(userExtraData);
    }

    /**
     * SDK退出
     */
    public static void exit() {
        FDSDK.log(TAG, "exit");
        FDUser.getInstance().exit();
    }

    /**
     * 获取SDK订单并支付
     *
     * @param data 游戏支付信息
     */
    public static void orderAndPay(PayParams data) {
        // toString() is called for logging, so a null data throws NullPointerException before any
        // payment or identity step.
        FDSDK.log(TAG, "orderAndPay->" + data.toString());
        IdentifyInfo info = FDSDK.getInstance().identifyInfo;
        // 需要实名认证时先保存支付参数，转去实名认证
        if (info != null && (info.getIsAuth() || info.getForceAuth())  && !info.getCreateTime()) {
            FDSDK.dLog(TAG, " 测试支付实名认证 ");
            // The parameters are stored on the FDPay singleton instead of being ordered now;
            // another call that takes this branch overwrites them.
            FDPay.getInstance().params = data;
            FDIdentify.getInstance().identify();
        } else {
            FDPay.getInstance().orderAndPay(data);
        }
    }

    /**
     * 分享接口
     *
     * @param shareParams 分享参数
     */
    public static void share(ShareParams shareParams) {
        // A null shareParams throws NullPointerException here, while the log text is built.
        FDSDK.log(TAG, "share->" + shareParams.toString());
        FDShare.getInstance().share(shareParams);
    }

    /**
     * 是否实名认证
     *
     * @return true代表实名认证完成，否则未实名认证
     */
    public static boolean isIdentify() {
        FDSDK.log(TAG, "isIdentify");
        return FDIdentify.getInstance().isIdentify();
    }

    /**
     * 是否为成年人
     *
     * @return true代表渠道绑定账号为成年人，否则为未成年
     */
    public static boolean isAudlt() {
        FDSDK.log(TAG, "isAudlt");
        return FDIdentify.getInstance().isAudlt();
    }

    /**
     * 获取APK版本号
     *
     * @return APK版本号
     */
    public static int getApkVersionCode() {
        FDSDK.log(TAG, "getApkVersionCode");
        // The version code comes from FDSDK's getGameVersionCode, not from a method named after
        // the APK.
        return FDSDK.getInstance().getGameVersionCode();
    }


    /**
     * 获取APK版本名
     *
     * @return APK版本名
     */
    public static String getApkVersionName() {
        FDSDK.log(TAG, "getApkVersionName");
        return FDSDK.getInstance().getVersionName();
    }

    ///////////////////////////////////////////////////////////////////////////
    // **********************/游戏Activity个生命周期方法/********************//
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 转发Activity的onActivityResult()
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        FDSDK.log(TAG, "onActivityResult");
        // This and the lifecycle methods below only log and forward to the FDSDK method of the
        // same name, with the arguments unchanged.
        FDSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Activity 回退事件处理
     *
     */
    public static void onBackPressed() {
        FDSDK.log(TAG, "onBackPressed");
        FDSDK.getInstance().onBackPressed();
    }

    /**
     * 转发onCreate()生命周期
     */
    public static void onCreate() {
        FDSDK.log(TAG, "onCreate");
        FDSDK.getInstance().onCreate();
    }

    /**
     * 转发Activity的onStart()
     */
    public static void onStart() {
        FDSDK.log(TAG, "onStart");
        FDSDK.getInstance().onStart();
    }

    /**
     * 转发Activity的onPause()
     */
    public static void onPause() {
        FDSDK.log(TAG, "onPause");
        FDSDK.getInstance().onPause();
    }


    /**
     * 转发Activity的onResume()
     */
    public static void onResume() {
        FDSDK.log(TAG, "onResume");
        FDSDK.getInstance().onResume();
    }

    /**
     * 转发Activity的onNewIntent()
     */
    public static void onNewIntent(Intent newIntent) {
        FDSDK.log(TAG, "onNewIntent");
        FDSDK.getInstance().onNewIntent(newIntent);
    }

    /**
     * 转发Activity的onStop()
     */
    public static void onStop() {
        FDSDK.log(TAG, "onStop");
        FDSDK.getInstance().onStop();
    }

    /**
     * 转发Activity的onDestroy()
     */
    public static void onDestroy() {
        FDSDK.log(TAG, "onDestroy");
        FDSDK.getInstance().onDestroy();
    }

    /**
     * 转发Activity的onRestart()
     */
    public static void onRestart() {
        FDSDK.log(TAG, "onRestart");
        FDSDK.getInstance().onRestart();
    }

    /**
     * 转发Activity的onConfigurationChanged()
     * @param newConfig 屏幕状态信息
     */
    public static void onConfigurationChanged(Configuration newConfig) {
        FDSDK.log(TAG, "onConfigurationChanged");
        FDSDK.getInstance().onConfigurationChanged(newConfig);
    }
}
