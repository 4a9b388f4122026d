// Plain stand-in for the outside yayawan channel SDK, written for this project; not the real SDK.
package com.yayawan.callback;

import com.yayawan.domain.YYWUser;

public interface YYWUserCallBack {

	void onLogout(Object data);

	void onLoginSuccess(YYWUser user, Object data);

	void onLoginFailed(String failMsg, Object data);

	void onCancel();
}
