package com.elnetec.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application proxy called by ELNETEC from the application's attach, create and configuration
 * steps.
 */
public interface IApplicationListener {

	public void onProxyCreate();

	public void onProxyAttachBaseContext(Context base);

	public void onProxyConfigurationChanged(Configuration newConfig);
}
