/*
 * Checks that a game has integrated the SDK correctly and reports what is missing. The manifest
 * checks compare the app's declared permissions and activities with the lists in Constants and
 * inspect the launch activity. At runtime, setApiList records the first call time of each named
 * SDK call or callback; the first onResume triggers a lifecycle-order check and loads names saved
 * by earlier runs. checkApiList turns both sets into a 0/1 map for FDSDKDefaultSDK. Names are
 * persisted as one comma-joined string in SharedPreferences on each pause, on checkApiList and on
 * onExitResult, and problems are logged and shown through delayed FDAlertDialog dialogs.
 */
package com.bridevan.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.bridevan.sdk.ActivityCallbackAdapter;
import com.bridevan.sdk.Constants;
import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.impl.FDSDKDefaultSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class FDCheckUtils {

    private static FDCheckUtils instance = null;

    /**
     * Creates the instance on first use; because the constructor registers an activity callback
     * with FDSDK, FDSDK must already be set up.
     */
    public static FDCheckUtils getInstance() {
        if (instance == null) {
            instance = new FDCheckUtils();
        }
        return instance;
    }

    public FDCheckUtils() {
        // Every onPause delivered through this callback writes the recorded API names to storage,
        // so the record is saved each time the activity goes to the background.
        FDSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onPause() {
                super.onPause();
                saveApiStatus();
            }
        });
    }

    /**
     * 通过class子类 ： 检验是否配置正确,检查权限
     */
    public boolean checkPermission() {
        try {
            String packageName = FDSDK.getInstance().getApplication().getPackageName();
            PackageInfo pack = FDSDK.getInstance().getApplication().getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] permissionStrings = pack.requestedPermissions;
            FDSDK.eLog("Permissions Check", ">>>>>>>>>Checking Permission start>>>>>>>>");
            boolean isAllPermission = true;

            List<String> permissionList = Arrays.asList(permissionStrings);
            // Every required permission is tested without stopping at the first miss, so the log
            // lists all missing ones in one pass.
            for (String permission : Constants.FD_PERMISSIONS) {
                if (!permissionList.contains(permission)) {
                    isAllPermission = false;
                    FDSDK.eLog("Check Permissions ", "\"" + permission + "\" isn't configed!");
                }
            }
            FDSDK.eLog("Permissions Check ", "<<<<<<<<Check  Permission end<<<<<<<<");
            return isAllPermission;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检验是否配置正确,检查Activitys
     */
    public boolean checkActivitys() {
        List<String> activityNames;
        try {
            String packageName = FDSDK.getInstance().getApplication().getPackageName();
            PackageInfo pack = FDSDK.getInstance().getApplication().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activityInfos = pack.activities;
            activityNames = new ArrayList<String>();
            // ActivityInfo.name holds the fully qualified class name, so entries in
            // Constants.FD_ACTIVITYS must match it exactly.
            for (ActivityInfo activityInfo : activityInfos) {
                activityNames.add(activityInfo.name);
            }

            FDSDK.eLog("Acitivtys Check ", ">>>>>>>>Checking Acitivtys config start>>>>>>>>");
            boolean isAllActivity = true;
            for (String activityName : Constants.FD_ACTIVITYS) {
                if (!activityNames.contains(activityName)) {
                    isAllActivity = false;
                    FDSDK.eLog("Acitivtys Check ", "\"" + activityName + "\"isn't configed, it must be configed");
                }
            }
            FDSDK.eLog("Acitivtys Check ", "<<<<<<<Check Acitivtys config end<<<<<<<<");
            return isAllActivity;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 检查游戏Activity是否为启动页且为singleTask模式，否则给出提示
     *
     * @param activity
     */
    public void checkGameActivity(Activity activity) {
        boolean isMainActivity = isMainActivity(activity);
        boolean isSingleTask = isLaunchModeSingleTask(activity);
        // A warning appears unless both checks pass: an activity started from the launcher but
        // declared with the standard launch mode still triggers it.
        if (!(isMainActivity && isSingleTask)) {
            FDSDK.eLog("launch Activity检查", activity.getClass().getName() + "该Activity没按文档设置");
            displayDialog("launch Activity检查", activity.getClass().getName() + "该Activity没按文档设置", 1500);
        }
    }

    /**
     * 检验activity是不是启动页
     *
     * @param activity
     * @return
     */
    private boolean isMainActivity(Activity activity) {
        String action = activity.getIntent().getAction();
        Set<String> categories = activity.getIntent().getCategories();
        FDSDK.eLog("Launch activity Check", ">>>>>>>>>Checking launch activity start>>>>>>>>");
        // Only the intent that started this activity is inspected, so the declared launcher
        // activity fails the check if it was opened by some other intent.
        if (action != null && categories != null && categories.size() != 0 && action.equals(Intent.ACTION_MAIN) && categories.contains(Intent.CATEGORY_LAUNCHER)) {
            FDSDK.eLog("Launch activity Check", "<<<<<<<Checking launch activity end<<<<<<<");
            return true;
        }
        FDSDK.eLog(activity.getClass() + "判断", activity.getClass() + "不是 launch activity");
        FDSDK.eLog("Launch activity Check", "<<<<<<<Checking launch activity end<<<<<<<");
        return false;
    }

    /**
     * 检验activity在清单中是否配置为singleTask启动模式
     *
     * @param activity
     * @return
     */
    private boolean isLaunchModeSingleTask(Activity activity) {
        try {
            FDSDK.eLog("LaunchModel Check", ">>>>>>>>>Checking launchModel start>>>>>>>>");

            String packageName = FDSDK.getInstance().getApplication().getPackageName();
            PackageInfo pack = FDSDK.getInstance().getApplication().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activityInfos = pack.activities;
            ActivityInfo targetActivityInfo = null;
            for (ActivityInfo activityInfo : activityInfos) {
                // Matching uses the runtime class name, so an instance of a subclass that is not
                // itself declared in the manifest finds no entry and the result is false.
                if (activityInfo.name.equals(activity.getClass().getName())) {
                    targetActivityInfo = activityInfo;
                    break;
                }
            }
            if (targetActivityInfo != null && targetActivityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                FDSDK.eLog("LaunchModel Check", "<<<<<<<Checking launchModel end<<<<<<<");
                return true;
            }
            FDSDK.eLog("FDCheckUtils_LaunchMode", "非singleTask！请正确配置");
        } catch (Exception e) {
            e.printStackTrace();
        }
        FDSDK.eLog("LaunchModel Check", "<<<<<<<Checking launchModel end<<<<<<<");
        return false;
    }

    /**
     * ===============检查api调用=============================
     */

    // Both lists are copy-on-write: the load and save threads read and change them while the main
    // thread records calls.
    /**
     * 用于存放所有接口数据
     */
    public List<String> apiList = new CopyOnWriteArrayList<String>();
    /**
     * 管理数据,再取接口时与apiList相比是否包含
     */
    private List<String> apiOldList = new CopyOnWriteArrayList<String>();
    /**
     * 接口与其调用时间
     */
    public Map<String, Long> apiTimeList = new HashMap<String, Long>();

    /**
     * 增加接口id和接口调用时间
     *
     * @param api :接口id
     */
    public void setApiList(String api) {
        //判断apiList中是否含有该id，保证每个接口数据只取到一个
        if (!apiList.contains(api) && !apiOldList.contains(api)) {
            // Names seen earlier in this run or loaded from an earlier run are ignored, so each
            // name's time is that of its first call and later calls trigger nothing.
            apiList.add(api);
            apiTimeList.put(api, getCurrentTime());
            //onResume时检查一次生命周期
            if (api.equals("onResume")) {
                // The lifecycle check runs before readApiStatus, so it sees only this run's times;
                // since onResume is recorded once per instance, both happen only on the first
                // onResume.
                checkApiTime();
                readApiStatus();
            }
            if ("onExitResult".equals(api)){
                // onExitResult is appended to the stored string at once instead of waiting for the
                // next pause-time save.
                saveApiStatus(api);
            }
        }
    }

    /**
     * 获取当前的系统时间
     *
     * @return
     */
    private long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 检查接口API是否使用
     */
    public boolean checkApiList() {
        Map<String, String> apiData = new HashMap<String, String>();
        // Missing any of these game-side calls makes the result false.
        String[] cpApiList = {"init", "login", "logout", "submitExtraData", "exit"};
        boolean isAll = true;
        for (String api : cpApiList) {
            if (!apiList.contains(api) && !apiOldList.contains(api)) {
                FDSDK.eLog("接口检查", api + "接口还没调用,请检查是否正确接入！");
                isAll = false;
                apiData.put(api, "0");
            } else {
                apiData.put(api, "1");
            }
        }

        // Callbacks are only reported: a missing one is marked 0 but does not change the returned
        // value, so with onPayResult never called the method can still return true.
        String[] callApiList = {"onInitResult", "onAuthResult", "onLogout", "onExitResult", "onPayResult"};
        for (String api : callApiList) {
            if (!apiList.contains(api) && !apiOldList.contains(api)) {
                FDSDK.eLog("接口检查", api + "接口还没调用,请检查是否正确接入！");
                apiData.put(api, "0");
            } else {
                apiData.put(api, "1");
            }
        }
        String[] lifeCycleApiList = {"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent",
                "onBackPressed","onActivityResult", "onConfigurationChanged"};
        for (String api : lifeCycleApiList) {
            // onConfigurationChanged、onBackPressed不强制要求调用
            if (!apiList.contains(api) && !apiOldList.contains(api)
                    && !api.equals("onConfigurationChanged") && !api.equals("onBackPressed")) {
                FDSDK.eLog("接口检查", api + "接口还没调用,请检查是否正确接入！");
                isAll = false;
                apiData.put(api, "0");
            } else {
                // Called names are marked 1, and onConfigurationChanged and onBackPressed are
                // marked 1 whether called or not.
                apiData.put(api, "1");
            }
        }
        // The save runs on its own thread, so it may finish after checkApiList has returned.
        saveApiStatus();
        // The map has one entry for each of the 20 listed names, with 1 for called in this or an
        // earlier run and 0 for not.
        FDSDKDefaultSDK.getInstance().checkAllApi(apiData);
        return isAll;
    }


    /**
     * ================检查生命周期executor===========================
     */

    /**
     * 检查生命周期时间的方法
     */
    public void checkApiTime() {
        // These zeros are only placeholders; each comparison below runs only when both times were
        // recorded.
        long initTime = 0L;
        long onStartTime = 0L;
        long onResumeTime = 0L;
        // init需先于onStart、onResume执行
        if (apiTimeList.containsKey("init")) {
            initTime = apiTimeList.get("init");
        } else {
            // Reached when onResume is recorded before any init call; each failed check returns at
            // once, so only one dialog is shown.
            FDSDK.eLog("FDSDK_init", "onResume结束，但没执行sdk的init、onCreate！");
            displayDialog("生命周期提示", "生命周期接入不正确：onResume在sdk的init、onCreate之前执行", 1500);
            return;
        }

        if (apiTimeList.containsKey("onStart")) {
            onStartTime = apiTimeList.get("onStart");
            // Times are wall-clock milliseconds of each first call: init at 1000 and onStart at
            // 900 gives 1000 > 900 and a warning, while equal times pass.
            if (initTime > onStartTime) {
                FDSDK.eLog("FDSDK_init", "sdk的init、onCreate接口不能迟于onStart");
                displayDialog("生命周期提示", "生命周期接入不正确：sdk的init、onCreate接口不能迟于onStart", 1500);
                return;
            }
        }

        if (apiTimeList.containsKey("onResume")) {
            onResumeTime = apiTimeList.get("onResume");
            if (initTime > onResumeTime) {
                FDSDK.eLog("FDSDK_init", "sdk的init、onCreate接口不能迟于onResume");
                displayDialog("生命周期提示", "生命周期接入不正确：sdk的init、onCreate接口不能迟于onResume", 1500);
                return;
            }
        }
        Log.d("FDSDK_init", "初始化的时间点正确！");
    }

    /**
     * 错误提示
     * @param title
     * @param errorMsg
     * @param time
     */
    private void displayDialog(final String title, final String errorMsg, int time) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread; the dialog comes after time milliseconds, 1500 at
        // every call here.
        new Handler()
                .postDelayed(new Runnable() {
                    public void run() {
                        // FDAlertDialog checks showApiCheckDialog again, so with checks off
                        // nothing is shown and only the log remains.
                        FDAlertDialog
                                .apiError(title, errorMsg);
                    }
                }, time);
    }

    /**
     * 是否显示接口检查提示框
     */
    public static boolean showApiCheckDialog() {
        int channelId = FDSDK.getInstance().getCurrChannel();
        int isCheck = FDSDK.getInstance().getFDCheck();
        // Dialogs are enabled when the current channel is 59 or 0, or when the SDK's FDCheck value
        // is non-zero; otherwise the checks only log.
        return channelId == 59 || channelId == 0 || isCheck != 0;
    }


    /**
     * 记录该次运行，本地接口的存储记录
     * <p>
     * 读取本地接口的存储记录
     */
    private void readApiStatus() {
        // The load runs on a background thread and the method returns at once, so names from
        // earlier runs may not yet be in apiOldList when checkApiList or setApiList next runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences preference = FDSDK.getInstance().getApplication().getSharedPreferences("AllApiStatus", Context.MODE_PRIVATE);
                String apiStatus = preference.getString("apiStatus", null);
                if (apiStatus != null) {
                    // The stored string is split on commas, the same separator used when saving.
                    List<String> list = Arrays.asList(apiStatus.split(","));
                    apiOldList.addAll(list);
                }
            }
        }).start();
    }

    private void saveApiStatus() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences preference = FDSDK.getInstance().getApplication().getSharedPreferences("AllApiStatus", Context.MODE_PRIVATE);
                // Names recorded in this run are removed from the old list first so the merge
                // keeps one copy: apiList [init, login] with apiOldList [login, exit] is saved as
                // init,login,exit.
                for (String api : apiList) {
                    if (apiOldList.contains(api)) {
                        apiOldList.remove(api);
                    }
                }
                List<String> list = new ArrayList<String>();
                list.addAll(apiList);
                list.addAll(apiOldList);
                StringBuilder sBuilder = new StringBuilder();
                for (String api : list) {
                    sBuilder.append(api + ",");
                }
                String sbString = sBuilder.toString();
                String apiStatusStr = sbString.length() > 0 ? sbString.substring(0, sbString.length() - 1) : sbString;

                SharedPreferences.Editor editor = preference.edit();
                editor.putString("apiStatus", apiStatusStr);
                // commit blocks until the value is written, on this worker thread rather than the
                // caller's.
                editor.commit();
            }
        }).start();
    }

    private void saveApiStatus(final String api) {
        if (!TextUtils.isEmpty(api)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences preference = FDSDK.getInstance().getApplication().getSharedPreferences("AllApiStatus", Context.MODE_PRIVATE);
                    String apiStatus = preference.getString("apiStatus", null);
                    // contains is a substring test, so the name is skipped if it appears anywhere
                    // in the stored string, including inside a longer name.
                    if (!TextUtils.isEmpty(apiStatus) && apiStatus.contains(api)) {
                        return;
                    }
                    if (!TextUtils.isEmpty(apiStatus)) {
                        // A separator is added only when the stored string does not already end
                        // with one.
                        if (apiStatus.endsWith(",")) {
                            apiStatus += api;
                        } else {
                            apiStatus += ","+api;
                        }
                    }else{
                        apiStatus = api;
                    }

                    SharedPreferences.Editor editor = preference.edit();
                    editor.putString("apiStatus", apiStatus);
                    editor.commit();
                }
            }).start();
        }
    }

}
