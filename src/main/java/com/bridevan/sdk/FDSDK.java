/*
 * Central singleton that the host app and its plugins share. The Application hooks load plugin
 * configuration into developInfo and metaData, then build proxy application listeners by class
 * name and forward Application events to them. init(Activity) starts the plugin singletons, and
 * each Activity lifecycle method forwards to the registered IActivityCallback objects. The result
 * methods send analytics events and then fan out to the IFDSDKListener objects.
 * onAppAttachBaseContext must run first: before it, every developInfo getter returns its default,
 * and the getters that use application need it to be set.
 */
package com.bridevan.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bridevan.sdk.DeviceInfor.FDPostDeviceInfo;
import com.bridevan.sdk.identify.IdentifyInfo;
import com.bridevan.sdk.plugin.FDAnalytics;
import com.bridevan.sdk.plugin.FDDownload;
import com.bridevan.sdk.plugin.FDIdentify;
import com.bridevan.sdk.plugin.FDPay;
import com.bridevan.sdk.plugin.FDPush;
import com.bridevan.sdk.plugin.FDShare;
import com.bridevan.sdk.plugin.FDUser;
import com.bridevan.sdk.utils.FDAnalyticsUtils;
import com.bridevan.sdk.utils.FDCheckUtils;
import com.bridevan.sdk.utils.FDUrlUtils;
import com.bridevan.sdk.verify.FDVerify;
import com.bridevan.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BrideVan SDK 入口类，封装了所有SDK的业务和基础功能。
 */
public class FDSDK {

    /**
     * meta-data key whose value is a comma-separated list of proxy application class names, read
     * in onAppAttachBaseContext.
     */
    private static final String APP_PROXY_NAME = "FD_APPLICATION_PROXY_NAME";
    /**
     * meta-data key naming one game application class; it is added after the proxy list, so its
     * callbacks run last.
     */
    private static final String APP_GAME_NAME = "FD_Game_Application";
    private static final String DEFAULT_PKG_NAME = "com.bridevan.sdk";
    /**
     * Prefixes passed to SDKTools when getADChannel and getLogicChannel resolve their channel
     * strings.
     */
    private static final String AD_PREFIX = "ad_";
    private static final String LOGIC_CHANNEL_PREFIX = "fdchannel_";
    /**
     * Filled from PluginFactory in onAppAttachBaseContext; null until then.
     */
    private Bundle metaData;
    /**
     * URL overrides that getURL checks before developInfo and manifest meta-data; setAddress
     * replaces the whole map.
     */
    private Map<String, String> address;
    private static FDSDK instance;
    private SDKParams developInfo;
    private Activity context;
    private Application application;
    private Handler mainThreadHandler;
    private List<IFDSDKListener> listeners;
    private List<IActivityCallback> activityCallbacks;
    private List<IApplicationListener> applicationListeners;
    /**
     * Cached channel values; 0 means unresolved, so the lookup runs again on every call until it
     * yields a positive number.
     */
    private int channel;
    private int adchannel;
    public UToken tokenData = null;
    public IdentifyInfo identifyInfo = null;
    private String sdkUserID = null;
    public boolean isUpdate = true; //是否需要更新，默认需要更新

    public boolean isLogin = false;
    private FDSDK() {
        // Bound to the main looper at construction, so runOnMainThread can be called from any
        // thread.
        mainThreadHandler = new Handler(Looper.getMainLooper());
        listeners = new ArrayList<>();
        activityCallbacks = new ArrayList<>(1);
        applicationListeners = new ArrayList<>(2);
        address = new HashMap<>();
    }
    // debug text print...
    private boolean logcat = false;

    /**
     * SDK log print
     */
    public static void log(String pluginName, String msg) {
        // Output is enabled either by openLogcat(true) or by a nonzero FD_Logcat config value;
        // otherwise nothing is printed.
        if (FDSDK.getInstance().logcat || FDSDK.getInstance().getFDLogcat() != 0) {
            // Tags other than the plain "FDSDK" literal are decorated, e.g. "Pay" becomes
            // "FDSDK_Pay  >>>>>".
            if (pluginName != "FDSDK") {
                pluginName = "FDSDK_" + pluginName + "  >>>>>";
            }
            // Null or empty messages are dropped rather than logged.
            if (!TextUtils.isEmpty(msg)) {
                Log.i(pluginName, msg);
            }

        }
    }

    /**
     * SDK log Debug print
     */
    public static void dLog(String pluginName, String msg) {
        if (FDSDK.getInstance().logcat || FDSDK.getInstance().getFDLogcat() != 0) {
            if (pluginName != "FDSDK") {
                pluginName = "FDSDK_" + pluginName + "  >>>>>";
            }
            if (!TextUtils.isEmpty(msg)) {
                Log.d(pluginName, msg);
            }
        }
    }

    /**
     * SDK log warning print
     */
    public static void wLog(String pluginName, String msg) {
        if (FDSDK.getInstance().logcat || FDSDK.getInstance().getFDLogcat() != 0) {
            if (pluginName != "FDSDK") {
                pluginName = "FDSDK_" + pluginName + "  >>>>>";
            }
            if (!TextUtils.isEmpty(msg)) {
                Log.w(pluginName, msg);
            }

        }
    }

    /**
     * SDK log Error print
     */
    public static void eLog(String pluginName, String msg) {
        // Unlike the other log methods, error output is not gated by the logcat switches; only an
        // empty message suppresses it.
        if (pluginName != "FDSDK") {
            pluginName = "FDSDK_" + pluginName + "  >>>>>";
        }
        if (!TextUtils.isEmpty(msg)) {
            Log.e(pluginName, msg);
        }
    }

    /**
     * Created lazily on the first call; every later call returns the same object.
     */
    public static FDSDK getInstance() {
        if (instance == null) {
            instance = new FDSDK();
        }

        return instance;
    }

    public void openLogcat(boolean value) {
        logcat = value;
    }

    /**
     * 获取SDK的配置信息
     */
    public SDKParams getSDKParams() {
        return developInfo;
    }

    /**
     * 获取配置在AndroidManifest.xml中的meta-data信息
     */
    public Bundle getMetaData() {
        return metaData;
    }

    /**
     * 从配置里面获取FD_Logcat字段
     *
     * @return 开发者配置的日志开关 0 为关闭，非0 为开启
     */
    public int getFDLogcat() {
        // Returns 0 while developInfo is unloaded or lacks the key, which leaves config-driven
        // logging off.
        if (null == developInfo || !developInfo.contains("FD_Logcat")) {
            return 0;
        }
        return developInfo.getInt("FD_Logcat");
    }

    /**
     * Same pattern for the FD_Check value: 0 when config is missing.
     */
    public int getFDCheck(){
        if (null == developInfo || !developInfo.contains("FD_Check")){
            return 0;
        }
        return developInfo.getInt("FD_Check");
    }

    /**
     * 获取开发者接入的逻辑渠道
     */
    public int getLogicChannel() {
        // A positive cached value short-circuits the SDKTools lookup.
        if (channel > 0) {
            return channel;
        }
        String chStr = SDKTools.getLogicChannel(application, LOGIC_CHANNEL_PREFIX);
        if (!TextUtils.isEmpty(chStr)) {
            // Integer.valueOf throws NumberFormatException if the channel string is not numeric.
            channel = Integer.valueOf(chStr);
        } else {
            channel = 0;
        }
        return channel;
    }


    /**
     * Works like getLogicChannel, but reads the channel marked by the "ad_" prefix and caches it
     * in adchannel.
     */
    public int getADChannel() {
        if (adchannel > 0) {
            return adchannel;
        }
        String adStr = SDKTools.getAdChannel(application, AD_PREFIX);
        dLog("FDSDK", "adStr值：" + adStr);
        if (!TextUtils.isEmpty(adStr)) {
            adchannel = Integer.valueOf(adStr);
        } else {
            adchannel = 0;
        }
        return adchannel;
    }

    /**
     * 开发者配置的渠道值
     *
     * @return 当前SDK的channelId
     */
    public int getCurrChannel() {
        if (null == developInfo || !developInfo.contains("FD_Channel")) {
            return 0;
        }
        return developInfo.getInt("FD_Channel");
    }

    /**
     * 获取开发者接入的的游戏ID
     */
    public int getAppID() {
        // Each config getter returns a fixed default (0, "", "1", "landscape", "0", "0.0.0") when
        // developInfo is null or lacks the key.
        if (null == developInfo || !developInfo.contains("FD_APPID")) {
            return 0;
        }
        return developInfo.getInt("FD_APPID");
    }

    /**
     * 获取开发者接入的的游戏KEY
     */
    public String getAppKey() {
        if (null == developInfo || !developInfo.contains("FD_APPKEY")) {
            return "";
        }
        return developInfo.getString("FD_APPKEY");
    }

    /**
     *获取默认包体版本号
     */
    public String getPacketVersion() {
        if (null == developInfo || !developInfo.contains("PacketVersion")) {
            return "1";
        }
        return developInfo.getString("PacketVersion");
    }

    /**
     * 后台逻辑渠道号
     */

    public int getSubId(){
        // Reads the SubId manifest meta-data; absent gives 0, and a non-numeric value makes
        // parseInt throw.
        String subId = SDKTools.getMetaData(FDSDK.getInstance().getApplication(), "SubId");
        if(subId != null){
            return Integer.parseInt(subId);
        }else{
            return 0;
        }
    }

    /**
     * 是否配置了鉴权信息，需要进行服务端验证
     */
    public boolean isAuth() {

        // True when FD_AUTH_URL is found in developInfo, or through getURL, which also searches
        // the address overrides and manifest meta-data.
        return getAuthURL() != null || getURL("FD_AUTH_URL") != null;
    }

    /**
     * 获取后台服务器鉴权地址
     */
    public String getAuthURL() {
        if (null == developInfo || !developInfo.contains("FD_AUTH_URL")) {
            return null;
        }
        return developInfo.getString("FD_AUTH_URL");
    }

    /**
     * Lookup order is address map, then developInfo, then manifest meta-data; e.g. a key present
     * in both the map and developInfo returns the map value. Returns null when none has it.
     */
    public String getURL(String key) {
        if (address != null && address.containsKey(key)) {
            return address.get(key);
        }
        if (null != developInfo && developInfo.contains(key)) {
            return developInfo.getString(key);
        }

        if(SDKTools.getMetaData(FDSDK.getInstance().getApplication(), key) != null){
            return SDKTools.getMetaData(FDSDK.getInstance().getApplication(), key);
        }
        return null;
    }

    /**
     * 获取当前游戏支持的横竖屏
     *
     * @return landscape/portrait
     */
    public String getOrientation() {
        if (null == developInfo || !developInfo.contains("FD_ORIENTATION")) {
            return "landscape";
        }
        return developInfo.getString("FD_ORIENTATION");
    }

    /**
     * 获取当前SDK的私有版本号
     */
    public String getSDKVersionCode() {
        if (null == developInfo || !developInfo.contains("FD_SDK_VERSION_CODE")) {
            return "0";
        }
        return developInfo.getString("FD_SDK_VERSION_CODE");
    }

    /**
     * 获取当前SDK的版本名称
     */
    public String getSDKVersionName() {
        if (null == developInfo || !developInfo.contains("FD_SDK_VERSION_NAME")) {
            return "0.0.0";
        }
        return developInfo.getString("FD_SDK_VERSION_NAME");
    }

    /**
     * 获取AndroidManifest.xml里面配置的versionCode
     */
    public int getVersionCode() {
        // Requires application to be set; if the package lookup fails the exception is printed and
        // 0 is returned.
        PackageManager pm = application.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo pi = pm.getPackageInfo(application.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * A GameVersionCode meta-data entry overrides the manifest versionCode; a non-numeric entry
     * makes parseInt throw.
     */
    public int getGameVersionCode() {
        int versionCode = 0;
        String gameVersionCode = SDKTools.getMetaData(FDSDK.getInstance().getApplication(), "GameVersionCode");
        if (gameVersionCode != null) {
            versionCode = Integer.parseInt(gameVersionCode);
        } else {
            PackageManager pm = application.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(application.getPackageName(), 0);
                versionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    /**
     * 获取游戏版本名称，优先使用meta-data中的GameVersionName，否则使用AndroidManifest.xml里面配置的versionName
     */
    public String getVersionName() {
        String gameVersionName = SDKTools.getMetaData(FDSDK.getInstance().getApplication(), "GameVersionName");
        if (gameVersionName == null) {
            // This default survives only if the package lookup throws; otherwise the manifest
            // versionName replaces it.
            String versionName = "1.0.0";
            PackageManager pm = application.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(application.getPackageName(), 0);
                versionName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return versionName;
        } else {
            return gameVersionName;
        }
    }

    /**
     * 设置SDK回调，在开发者的Activity中设置此回调
     */
    public void setSDKListener(IFDSDKListener listener) {
        // Null and already-registered listeners are ignored, so each listener is called once per
        // event, in registration order.
        if (!listeners.contains(listener) && null != listener) {
            listeners.add(listener);
        }
    }

    /**
     * 设置Activity回调
     */
    public void setActivityCallback(IActivityCallback callback) {
        // Same rule as setSDKListener: no nulls, no duplicates, callbacks run in registration
        // order.
        if (!activityCallbacks.contains(callback) && null != callback) {
            activityCallbacks.add(callback);
        }
    }

    public void setAddress(Map<String, String> address) {
        // Passing null makes getURL skip the override map entirely.
        this.address = address;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application app) {
        // The first Application stored wins; later calls to setApplication are ignored.
        if (application == null) {
            application = app;
        }
    }

    /**
     * 获取SDK的用户ID
     */
    public String getSDKUserID() {
        return sdkUserID;
    }

    /**
     * 获取SDK的用户信息
     */
    public UToken getUToken() {
        return tokenData;
    }

    /**
     * 保存用户的ID
     */
    public void setUserId(int id) {
        // An id of 0 is ignored; any other id replaces tokenData with a fresh UToken that holds
        // only this id, discarding earlier token fields.
        if (id != 0) {
            tokenData = new UToken();
            tokenData.setUserID(id);
        }
    }

    /**
     * Reports the app-activation and app-start analytics events, then calls onProxyCreate on the
     * listeners built in onAppAttachBaseContext, so that method must run first.
     */
    public void onAppCreate(Application app) {
        setApplication(app);
        FDAnalyticsUtils.adRequest(FDAnalyticsUtils.ADDATA_TYPE_FDSDKAPPACTIV);
        FDAnalyticsUtils.adRequest(FDAnalyticsUtils.ADDATA_TYPE_FDSDKAPPSTART);
        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyCreate();
        }
    }

    public void onAppAttachBaseContext(Application app, Context context) {
        setApplication(app);
        // Clearing first keeps a repeated attach from registering the same proxies twice.
        applicationListeners.clear();
        // 加载插件，获取配置信息
        PluginFactory.getInstance().loadPluginInfo(context);

        // Params and meta-data are read only after loadPluginInfo has loaded the plugin
        // configuration from the context.
        developInfo = PluginFactory.getInstance().getSDKParams(context);
        metaData = PluginFactory.getInstance().getMetaData(context);
        FDCheckUtils.getInstance().checkPermission();
        FDCheckUtils.getInstance().checkActivitys();
        // 创建application代理
        if (metaData.containsKey(APP_PROXY_NAME)) {
            // For example "a.B,,.C" splits into "a.B", "" and ".C"; the empty entry is skipped and
            // ".C" resolves to com.bridevan.sdk.C.
            String[] proxyApps = metaData.getString(APP_PROXY_NAME).split(",");
            for (String proxy : proxyApps) {
                if (TextUtils.isEmpty(proxy)) {
                    continue;
                }
                wLog("FDSDK", "add a new application listener:" + proxy);
                IApplicationListener listener = newApplicationInstance(app, proxy);
                // Classes that fail to load or instantiate come back as null and are left out.
                if (listener != null) {
                    applicationListeners.add(listener);
                }
            }
        }

        // 创建游戏application代理
        if (metaData.containsKey(APP_GAME_NAME)) {
            String gameAppName = metaData.getString(APP_GAME_NAME);
            IApplicationListener listener = newApplicationInstance(app, gameAppName);
            if (listener != null) {
                wLog("FDSDK", "add a game application listener:" + gameAppName);
                applicationListeners.add(listener);
            }
        }

        // call back application
        for (IApplicationListener lis : applicationListeners) {
            // Listeners receive attachBaseContext in list order: proxy applications first, then
            // the game application.
            lis.onProxyAttachBaseContext(context);
        }
    }

    public void onAppConfigurationChanged(Application app, Configuration newConfig) {
        // call back application
        for (IApplicationListener lis : applicationListeners) {
            // Forwards the new configuration to every listener built during attach.
            lis.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * Loads the class by reflection and needs a public no-argument constructor. Load and
     * instantiation failures are printed and yield null, but a class that does not implement
     * IApplicationListener throws an uncaught ClassCastException.
     */
    private IApplicationListener newApplicationInstance(Application app, String proxyAppName) {
        // 创建游戏application代理类
        if (null == proxyAppName || SDKTools.isNullOrEmpty(proxyAppName)) {
            return null;
        }
        IApplicationListener listener = null;
        String className = proxyAppName;
        // A leading dot is resolved against DEFAULT_PKG_NAME, so ".Foo" becomes
        // "com.bridevan.sdk.Foo".
        if (proxyAppName.startsWith(".")) {
            className = DEFAULT_PKG_NAME + proxyAppName;
        }
        try {
            Class<?> clazz = Class.forName(className);
            listener = (IApplicationListener) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return listener;
    }

    /**
     * 初始化SDK
     */
    public void init(Activity activity) {
        // Records the call and checks the game activity, then keeps the activity as the SDK
        // context for later plugin use.
        FDCheckUtils.getInstance().setApiList("init");
        FDCheckUtils.getInstance().checkGameActivity(activity);
        context = activity;
        dLog("FDSDK", "插件初化");
        try {
            // Device info is posted and URLs are fetched before any plugin starts. The plugins
            // start in a fixed order, and an exception from any step skips all the steps after it;
            // it is only printed.
            new FDPostDeviceInfo(context).postToService();
            new FDUrlUtils().getAllUrls();
            FDPush.getInstance().init();
            FDUser.getInstance().init();
            FDPay.getInstance().init();
            FDShare.getInstance().init();
            FDIdentify.getInstance().init();
            FDAnalytics.getInstance().init();
            FDDownload.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在主线程运行一个Runnable
     */
    public void runOnMainThread(Runnable runnable) {
        // Posts to the main-looper handler; the activity's runOnUiThread is a fallback for when no
        // handler exists.
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (context != null) {
            context.runOnUiThread(runnable);
        }
    }

    /**
     * 获取Activity
     */
    public Activity getContext() {
        return context;
    }

    /**
     * 通知SDK结果
     */
    public void onResult(int code, String msg) {
        // Code 5 sends the channel-login-failure event and code 11 the channel-pay-failure event;
        // every code, these included, is then forwarded to all listeners.
        switch (code) {
            case 5: // 登录失败
                FDAnalyticsUtils.adRequest(FDAnalyticsUtils.ADDATA_TYPE_CHANNELLOGINFAIL);
                break;
            case 11: // 支付失败
                FDAnalyticsUtils.adRequest(FDAnalyticsUtils.ADDATA_TYPE_CHANNELPAYFAIL);
                break;
            default:
                break;
        }
        for (IFDSDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    public InitResult initResult = null;

    /**
     * 通知SDK初始化结果，首次结果只保存不回调
     */
    public void onInitResult(InitResult res) {
        // The first result is only stored and no listener is told. Each later call forwards its
        // result to the listeners without replacing the stored one; e.g. results A then B leave
        // initResult as A and notify with B.
        if (initResult == null) {
            initResult = res;
        } else {
            eLog("初始化回调", "初始化回调");
            for (IFDSDKListener listener : listeners) {
                eLog("初始化回调", "初始化回调");
                listener.onInitResult(res);
            }
        }
    }

    /**
     * 登录结果，如果需要鉴权则进行等待此接口的返回。
     *
     * @param json 渠道返回的信息
     */
    public void onLoginResult(String json) {
        // Login data goes to server verification only when an auth URL is configured; otherwise
        // this method does nothing and no listener is notified from here.
        if (isAuth()) {
            // 如果配置了鉴权的话，则向服务器提交此信息，等待服务器返回
            FDVerify.auth(json);
        }
    }

    /**
     * 通知登出事件
     */
    public void onLogout() {
        // The online-time timer stops before listeners hear about the logout.
        stopTimer();
        for (IFDSDKListener listener : listeners) {
            listener.onLogout();
        }
    }

    /**
     * 通知SDK用户验证信息，给开发者返回结果
     *
     * @param token 验证结果
     */
    public void onAuthResult(UToken token) {
        // token must not be null. On success it records the login-success event, keeps the SDK
        // user id and token, and requests identity info; on failure it only records the failure
        // event. Listeners are notified either way.
        if (token.isSuc()) {
            FDAnalyticsUtils.adRequest(FDAnalyticsUtils.ADDATA_TYPE_FDSDKLOGINSUC);
            sdkUserID = token.getSdkUserID();
            tokenData = token;
            dLog("FDSDK", "UToken状态---" + token.getSdkUserID() + "," + token);
            FDIdentify.getInstance().getIdentifyInfo();
        } else {
            FDAnalyticsUtils.adRequest(FDAnalyticsUtils.ADDATA_TYPE_FDSDKLOGINFAIL);
        }
        for (IFDSDKListener listener : listeners) {
            listener.onAuthResult(token);
        }
    }

    /**
     * 支付回调
     */
    public void onPayResult(PayResult result) {
        // The channel pay-success analytics event is sent for every result passed in, whatever its
        // contents, and then listeners are notified.
        FDAnalyticsUtils.adRequest(FDAnalyticsUtils.ADDATA_TYPE_CHANNELPAYSUC);
        for (IFDSDKListener listener : listeners) {
            listener.onPayResult(result);
        }
    }

    /**
     * 退出回调
     */
    public void onExitResult() {
        for (IFDSDKListener listener : listeners) {
            listener.onExitResult();
        }
    }

    /**
     * 停止更新SDK在线时长
     */
    public void stopTimer() {
        // The timer is stopped only while FDTimeCalculation reports it running.
        if (FDTimeCalculation.timeStart) {
            FDTimeCalculation.getInstance().stopTimer();
        }
    }

    // -------------------------------------------------------------------  Activity 回调函数 ---------------------------------------------

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each lifecycle forwarder records its own name through setApiList, then forwards the call
        // to every activity callback in registration order.
        FDCheckUtils.getInstance().setApiList("onActivityResult");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        FDCheckUtils.getInstance().setApiList("onBackPressed");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    public void onCreate() {
        FDCheckUtils.getInstance().setApiList("onCreate");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onCreate();
            }
        }
    }

    public void onStart() {
        FDCheckUtils.getInstance().setApiList("onStart");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    public void onPause() {

        FDCheckUtils.getInstance().setApiList("onPause");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onPause();
            }
        }
    }

    public void onResume() {
        FDCheckUtils.getInstance().setApiList("onResume");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onResume();
            }
        }
    }

    public void onNewIntent(Intent newIntent) {
        FDCheckUtils.getInstance().setApiList("onNewIntent");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onNewIntent(newIntent);
            }
        }
    }

    public void onStop() {
        FDCheckUtils.getInstance().setApiList("onStop");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStop();
            }
        }
    }

    public void onDestroy() {
        FDCheckUtils.getInstance().setApiList("onDestroy");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onDestroy();
            }
        }
    }

    public void onRestart() {
        FDCheckUtils.getInstance().setApiList("onRestart");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    /**
     * 配置变化（如横竖屏切换）
     */
    public void onConfigurationChanged(Configuration newConfig) {
        FDCheckUtils.getInstance().setApiList("onConfigurationChanged");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }
}
