/*
 * Abstract base for a channel SDK adapter. Subclasses supply initialization, parameter parsing,
 * listener setup, login, logout, exit, extra-data submission and payment. The shared fields hold a
 * static instance, a state that starts at StateDefault, a switch flag, the current Activity and a
 * login result string.
 */
package com.bridevan.sdk;

import android.app.Activity;

public abstract class ChannelSdk {
    protected static ChannelSdk instance = null;
    protected SDKState state = SDKState.StateDefault;
    protected boolean isSwitch = false;
    protected Activity mActivity = null;
    protected String loginResult;

    public static enum SDKState {
        StateDefault, StateIniting, StateInited, StateLogin, StateLogined
    }

    public abstract String[] initSDK(Activity activity, SDKParams sdkParams);

    public abstract void parseSDKParams(SDKParams sdkParams);

    protected abstract void initSdk(Activity activity);

    public abstract void setAllSdkListener();

    public abstract void login();

    public abstract void logout();

    public abstract void exit();

    public abstract boolean submitExtraData(UserExtraData extraData);

    public abstract void pay(PayParams payParams);

    public abstract String getOrderExtension();
}
