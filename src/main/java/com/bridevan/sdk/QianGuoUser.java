/*
 * User plugin for this channel: its constructor binds QianGuoSdk, runs its initSDK with FDSDK's
 * params and records the returned method names as supported.
 */
package com.bridevan.sdk;

import android.app.Activity;

public class QianGuoUser extends FDUserAdapter {

	public QianGuoUser(Activity activity) {
		super(activity);
		this.channelSdk = QianGuoSdk.getInstance();
		// Building this plugin is what starts the channel; each new instance calls initSDK again.
		String[] methods = channelSdk.initSDK(activity, FDSDK.getInstance().getSDKParams());
		setSupportedMethods(methods);
	}
	
	@Override
	public void login() {
		super.login();
	}

	@Override
	public void logout() {
		super.logout();
	}
	
	@Override
	public void exit() {
		super.exit();
	}

	@Override
	public boolean submitExtraData(UserExtraData extraData) {
		return super.submitExtraData(extraData);
	}
}
