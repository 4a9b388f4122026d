// Plain stand-in for the outside yayawan channel SDK, written for this project; not the real SDK.
package com.yayawan.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;

import com.yayawan.callback.YYWAnimCallBack;
import com.yayawan.callback.YYWExitCallback;
import com.yayawan.callback.YYWPayCallBack;
import com.yayawan.callback.YYWUserCallBack;
import com.yayawan.domain.YYWOrder;
import com.yayawan.domain.YYWUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Sign-in asks for an account name in a dialog; pay answers unpaid unless a test set paid.
 * Every call is recorded in calls as "method" or "method:arg1,arg2" (Activity and callback
 * arguments left out).
 */
public class Kgame {

	private static final String TAG = "Kgame";

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());
	/** Only a test sets this. */
	public static boolean paid = false;

	private static Kgame instance;
	private YYWUser currentUser;

	public static Kgame getInstance() {
		if (instance == null) {
			instance = new Kgame();
		}
		return instance;
	}

	private static void record(String call) {
		calls.add(call);
		Log.d(TAG, call);
	}

	public void onCreate(Activity activity) {
		record("onCreate");
	}

	public void initSdk(Activity activity) {
		record("initSdk");
	}

	public void anim(Activity activity, YYWAnimCallBack callBack) {
		record("anim");
		callBack.onAnimSuccess("anim success", null);
	}

	public void onRestart(Activity activity) {
		record("onRestart");
	}

	public void onResume(Activity activity) {
		record("onResume");
	}

	public void onPause(Activity activity) {
		record("onPause");
	}

	public void onStop(Activity activity) {
		record("onStop");
	}

	public void onDestroy(Activity activity) {
		record("onDestroy");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		record("onActivityResult:" + requestCode + "," + resultCode + "," + data);
	}

	public void onNewIntent(Intent intent) {
		record("onNewIntent:" + intent);
	}

	/**
	 * Shows the dialog on the UI thread. Cancel (button or Back) calls onCancel.
	 */
	public void login(final Activity activity, final YYWUserCallBack callBack) {
		record("login");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final EditText account = new EditText(activity);
				account.setHint("账号");
				new AlertDialog.Builder(activity)
						.setTitle("登录")
						.setView(account)
						.setPositiveButton("登录", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String name = account.getText().toString().trim();
								if (name.isEmpty()) {
									callBack.onLoginFailed("empty account", null);
									return;
								}
								currentUser = new YYWUser("yyw_" + name, name, UUID.randomUUID().toString());
								callBack.onLoginSuccess(currentUser, null);
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callBack.onCancel();
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								callBack.onCancel();
							}
						})
						.show();
			}
		});
	}

	public void pay(Activity activity, YYWOrder order, YYWPayCallBack callBack) {
		record("pay:" + order);
		if (paid) {
			callBack.onPaySuccess(currentUser, order, null);
		} else {
			callBack.onPayFailed("unpaid", null);
		}
	}

	/**
	 * Forgets the user without any callback.
	 */
	public void logout(Activity activity) {
		record("logout");
		currentUser = null;
	}

	public void exit(Activity activity, YYWExitCallback callBack) {
		record("exit");
		callBack.onExit();
	}

	public void setData(Activity activity, String roleId, String roleName, String roleLevel, String zoneId, String zoneName,
			String roleCTime, String ext) {
		record("setData:" + roleId + "," + roleName + "," + roleLevel + "," + zoneId + "," + zoneName + "," + roleCTime + "," + ext);
	}
}
