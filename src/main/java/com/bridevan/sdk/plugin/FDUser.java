/*
 * Wraps the channel IUser plugin, or FDSDKDefaultSDK when none is configured. Each public call
 * first records its own name with FDCheckUtils, then delegates. login is held back while
 * FDSDK.isUpdate is set. submitExtraData also feeds FDSubmitData and sends an analytics event.
 * init must run first, since every call uses userPlugin.
 */
package com.bridevan.sdk.plugin;

import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.IUser;
import com.bridevan.sdk.InitResult;
import com.bridevan.sdk.PluginFactory;
import com.bridevan.sdk.UserExtraData;
import com.bridevan.sdk.impl.FDSDKDefaultSDK;
import com.bridevan.sdk.subData.FDSubmitData;
import com.bridevan.sdk.utils.FDAnalyticsUtils;
import com.bridevan.sdk.utils.FDCheckUtils;

/**
 * 用户插件：渠道配置的IUser插件，没有配置时使用FDSDKDefaultSDK。
 */
public class FDUser {

    private static FDUser instance;

    private IUser userPlugin;

    private FDUser() {

    }

    public static FDUser getInstance() {
        if (instance == null) {
            instance = new FDUser();
        }
        return instance;
    }

    public void init() {
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(IUser.PLUGIN_TYPE);
        if (userPlugin == null) {
            // 默认SDK没有渠道初始化，这里通知初始化结果
            FDSDK.dLog("FDUser", "no user plugin, use the default sdk");
            userPlugin = FDSDKDefaultSDK.getInstance();
            // Success code 1 and the init result are reported here only on the default path.
            FDSDK.getInstance().onResult(1, "fdsdk init success");
            FDSDK.getInstance().onInitResult(new InitResult());
        }
    }

    public void login() {
        // Recorded before the update check, so a deferred login still counts as called.
        FDCheckUtils.getInstance().setApiList("login");
        // 更新检查未结束时不登录，ApkUpdata.goToLogin会再次调用登录
        if (FDSDK.getInstance().isUpdate) {
            FDSDK.dLog("FDUser", "login waits for the update check");
            return;
        }
        FDAnalyticsUtils.adRequest(FDAnalyticsUtils.ADDATA_TYPE_FDSDKLOGINAPI);
        userPlugin.login();
    }

    public void logout() {
        FDCheckUtils.getInstance().setApiList("logout");
        userPlugin.logout();
    }

    public void submitExtraData(UserExtraData data) {
        FDCheckUtils.getInstance().setApiList("submitExtraData");
        // The plugin's boolean result is ignored; FDSubmitData and the analytics event run either
        // way.
        userPlugin.submitExtraData(data);
        FDSubmitData.submitData(data);
        FDAnalyticsUtils.adRequest(FDAnalyticsUtils.ADDATA_TYPE_FDSDKSUBMIT);
    }

    public void exit() {
        FDCheckUtils.getInstance().setApiList("exit");
        userPlugin.exit();
    }
}
