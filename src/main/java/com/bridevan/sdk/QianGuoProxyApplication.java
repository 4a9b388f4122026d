/*
 * Application hooks for this channel: on create, channel logging is turned on only when FDSDK's
 * logcat setting equals 1, under the tag "qianguo sdk"; the other hooks do nothing.
 */
package com.bridevan.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.bridevan.sdk.qianguo.utils.LogUtils;

public class QianGuoProxyApplication implements IApplicationListener {

	@Override
	public void onProxyCreate() {
		LogUtils.initLog(FDSDK.getInstance().getFDLogcat() == 1, "qianguo sdk");
	}

	@Override
	public void onProxyAttachBaseContext(Context base) {
		
	}
	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		
	}

}
