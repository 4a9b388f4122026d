// Plain stand-in for the outside yayawan channel SDK, written for this project; not the real SDK.
package com.yayawan.callback;

import com.yayawan.domain.YYWOrder;
import com.yayawan.domain.YYWUser;

public interface YYWPayCallBack {

	void onPaySuccess(YYWUser user, YYWOrder order, Object data);

	void onPayFailed(String failMsg, Object data);

	void onPayCancel(String cancelMsg, Object data);
}
