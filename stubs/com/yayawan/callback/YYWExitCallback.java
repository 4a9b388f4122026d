// Plain stand-in for the outside yayawan channel SDK, written for this project; not the real SDK.
package com.yayawan.callback;

public interface YYWExitCallback {

	void onExit();
}
