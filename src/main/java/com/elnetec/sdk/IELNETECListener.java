package com.elnetec.sdk;

/**
 * What the game receives from ELNETEC: general results, the login result and logout.
 */
public interface IELNETECListener {

	/**
	 * code 1 is init success, 10 is pay success.
	 */
	public void onResult(int code, String msg);

	/**
	 * result is JSON with sdkUserId, userId and token.
	 */
	public void onLoginResult(String result);

	public void onLogout();
}
