/*
 * User adapter that forwards login, logout, account switch, extra role data, exit and init status
 * to the FDSDK singleton. Its own list of method names is checked first for support, and the base
 * adapter's answer is used after that.
 */
package com.elnetec.sdk;

import android.app.Activity;

import com.elnetec.sdk.adapter.U8UserAdapter;
import com.elnetec.sdk.utils.Arrays;

/**
 * User adapter; constructing it initialises FDSDK, so ELNETEC's params must already be loaded.
 */
public class FDUser extends U8UserAdapter {

	private String[] m_supportedMethods;

	public FDUser(Activity context) {
		m_supportedMethods = new String[] { "login", "logout", "switchLogin", "submitExtraData", "exit", "initSuccess" };
		// Runs FDSDK.initSDK with this activity, which registers the lifecycle callback and starts
		// ReYun. FDGameCenter's own init waits for that callback's onCreate.
		FDSDK.getInstance().initSDK(context, ELNETEC.getInstance().getSDKParams());
	}

	public void exit() {
		FDSDK.getInstance().exit();
	}

	/**
	 * Stays false until FDGameCenter's init callback has arrived.
	 */
	public boolean initSuccess() {
		return FDSDK.getInstance().initSuccess();
	}

	public boolean isSupportMethod(String method) {
		return Arrays.contain(m_supportedMethods, method) || super.isSupportMethod(method);
	}

	public void login() {
		FDSDK.getInstance().login();
	}

	public void logout() {
		FDSDK.getInstance().logout();
	}

	public void submitExtraData(UserExtraData data) {
		FDSDK.getInstance().submitExtraData(data);
	}

	public void switchLogin() {
		FDSDK.getInstance().switchLogin();
	}

}
