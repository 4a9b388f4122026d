// Plain stand-in for the outside yayawan channel SDK, written for this project; not the real SDK.
package com.yayawan.callback;

public interface YYWAnimCallBack {

	void onAnimSuccess(String msg, Object data);

	void onAnimFailed(String msg, Object data);

	void onAnimCancel(String msg, Object data);
}
