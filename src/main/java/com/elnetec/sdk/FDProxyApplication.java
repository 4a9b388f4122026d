/*
 * Application wrapper whose onProxy methods let an IApplicationListener caller run FDApplication's
 * attachBaseContext, onConfigurationChanged and onCreate through super.
 */
package com.elnetec.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.bridevan.sdk.FDApplication;

public class FDProxyApplication extends FDApplication implements IApplicationListener {

	public void onProxyAttachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	public void onProxyConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void onProxyCreate() {
		super.onCreate();
	}

}
