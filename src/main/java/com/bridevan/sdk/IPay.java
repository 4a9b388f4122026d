package com.bridevan.sdk;

public interface IPay extends IPlugin {

    /**
     * Type identifier for pay plugins, as IUser.PLUGIN_TYPE is for user plugins.
     */
    public static final int PLUGIN_TYPE = 0x0002;

    //支付
    public void pay(PayParams data);
}
