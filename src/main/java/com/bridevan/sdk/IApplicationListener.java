/*
 * Declares three Application-level hooks: creation, base-context attachment (receiving the base
 * Context) and configuration change (receiving the new Configuration).
 */
package com.bridevan.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application代理，由 meta-data FD_APPLICATION_PROXY_NAME 指定
 */
public interface IApplicationListener {

    public void onProxyCreate();

    public void onProxyAttachBaseContext(Context base);

    public void onProxyConfigurationChanged(Configuration newConfig);
}
