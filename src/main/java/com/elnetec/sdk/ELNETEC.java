/*
 * Singleton entry point. Application calls load the config and set up proxies, activity calls
 * create the plugins, and lifecycle and result events are fanned out. onAppAttachBaseContext must
 * come first: it fills SDKParams from the properties asset and builds IApplicationListener proxies
 * from manifest meta-data. onAppCreate and onAppConfigurationChanged forward to those same
 * proxies. init creates FDUser, FDPay, FDAnalytics and push, whose getters return null until then.
 * Result events go to every IELNETECListener and lifecycle events to every
 * ActivityCallbackAdapter, in registration order.
 */
package com.elnetec.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.elnetec.sdk.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * ELNETEC 入口: loads its params, runs its application proxies, creates the plugins and passes
 * activity lifecycle and results between the game and the plugins.
 */
public class ELNETEC {

	private static final String TAG = "ELNETEC";
	private static final String CONFIG_FILE = "elnetec_developer_config.properties";
	/**
	 * Meta-data key naming application proxy classes; a leading "." means DEFAULT_PKG_NAME.
	 */
	private static final String APP_PROXY_NAME = "ELNETEC_APPLICATION_PROXY_NAME";
	private static final String DEFAULT_PKG_NAME = "com.elnetec.sdk";

	private static ELNETEC instance;
	private SDKParams developInfo;
	private List<IApplicationListener> applicationListeners;
	private List<ActivityCallbackAdapter> activityCallbacks;
	private List<IELNETECListener> listeners;
	private FDUser user;
	private FDPay pay;
	private FDAnalytics analytics;
	private push pushPlugin;

	/**
	 * The three lists are created here, so they are never null.
	 */
	private ELNETEC() {
		applicationListeners = new ArrayList<>(2);
		activityCallbacks = new ArrayList<>(1);
		listeners = new ArrayList<>();
	}

	public static ELNETEC getInstance() {
		if (instance == null) {
			instance = new ELNETEC();
		}
		return instance;
	}

	/**
	 * Loaded in onAppAttachBaseContext; null before that.
	 */
	public SDKParams getSDKParams() {
		return developInfo;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		// contains uses equals, so an equal callback is added only once, and null is ignored.
		if (!activityCallbacks.contains(callback) && null != callback) {
			activityCallbacks.add(callback);
		}
	}

	public void setSDKListener(IELNETECListener listener) {
		// Same rule as for callbacks: equal listeners are kept once and null is ignored.
		if (!listeners.contains(listener) && null != listener) {
			listeners.add(listener);
		}
	}

	public void onAppAttachBaseContext(Application app, Context context) {
		// Clearing first means a repeated call rebuilds the proxy list instead of adding
		// duplicates.
		applicationListeners.clear();

		// A missing or unreadable file leaves the params empty.
		Properties properties = new Properties();
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			properties.load(in);
		} catch (IOException e) {
			Log.e(TAG, "load " + CONFIG_FILE + " failed: " + e);
		}
		// getSDKParams returns this object from now on; it is set even after an IOException.
		developInfo = new SDKParams(properties);

		Bundle metaData = null;
		try {
			// A NameNotFoundException leaves metaData null, and so does an app without meta-data;
			// both skip the proxies.
			metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// 创建application代理; empty entries of the comma list are skipped.
		if (metaData != null && metaData.containsKey(APP_PROXY_NAME)) {
			// Entries are used as written, without trimming; e.g. "a,,b" yields "a", "" and "b",
			// and the empty one is skipped.
			String[] proxyApps = metaData.getString(APP_PROXY_NAME).split(",");
			for (String proxy : proxyApps) {
				if (TextUtils.isEmpty(proxy)) {
					continue;
				}
				Log.d(TAG, "add a new application listener:" + proxy);
				IApplicationListener listener = newApplicationInstance(proxy);
				if (listener != null) {
					applicationListeners.add(listener);
				}
			}
		}

		for (IApplicationListener lis : applicationListeners) {
			// Proxies receive the call in the order they appear in the meta-data list.
			lis.onProxyAttachBaseContext(context);
		}
	}

	private IApplicationListener newApplicationInstance(String proxyAppName) {
		String className = proxyAppName;
		if (proxyAppName.startsWith(".")) {
			// For example ".MyApp" becomes "com.elnetec.sdk.MyApp"; a name without a leading dot
			// is used as a full class name.
			className = DEFAULT_PKG_NAME + proxyAppName;
		}
		// Needs a no-argument constructor; a failed lookup or creation skips the entry.
		try {
			Class<?> clazz = Class.forName(className);
			return (IApplicationListener) clazz.newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Reached only when one of the three caught exceptions occurred; the caller then skips
		// this entry.
		return null;
	}

	public void onAppCreate(Application app) {
		// Uses the proxies built in onAppAttachBaseContext; before that call the list is empty and
		// nothing is forwarded.
		for (IApplicationListener lis : applicationListeners) {
			lis.onProxyCreate();
		}
	}

	public void onAppConfigurationChanged(Application app, Configuration newConfig) {
		for (IApplicationListener lis : applicationListeners) {
			lis.onProxyConfigurationChanged(newConfig);
		}
	}

	public void onTerminate() {
		// Only logs; the proxies are not notified.
		Log.d(TAG, "onTerminate");
	}

	/**
	 * The plugins are created in this order; FDUser initialises FDSDK with the params, so they
	 * must be loaded already.
	 */
	public void init(Activity activity) {
		Log.d(TAG, "init");
		user = new FDUser(activity);
		pay = new FDPay(activity);
		analytics = new FDAnalytics(activity);
		pushPlugin = new push(activity);
	}

	/**
	 * Null until init has run, as are the other plugin getters.
	 */
	public FDUser getUser() {
		return user;
	}

	public FDPay getPay() {
		return pay;
	}

	public FDAnalytics getAnalytics() {
		return analytics;
	}

	public push getPush() {
		return pushPlugin;
	}

	public void onResult(int code, String msg) {
		Log.d(TAG, "onResult: code=" + code + ", msg=" + msg);
		// Each listener is called directly on the calling thread, in registration order.
		for (IELNETECListener listener : listeners) {
			listener.onResult(code, msg);
		}
	}

	public void onLoginResult(String result) {
		Log.d(TAG, "onLoginResult: " + result);
		for (IELNETECListener listener : listeners) {
			listener.onLoginResult(result);
		}
	}

	public void onLogout() {
		Log.d(TAG, "onLogout");
		for (IELNETECListener listener : listeners) {
			listener.onLogout();
		}
	}

	public void onCreate() {
		// With no callbacks registered, this and the other lifecycle methods do nothing.
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onCreate();
		}
	}

	public void onStart() {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onStart();
		}
	}

	public void onResume() {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onResume();
		}
	}

	public void onPause() {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onPause();
		}
	}

	public void onStop() {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onStop();
		}
	}

	public void onRestart() {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onRestart();
		}
	}

	public void onNewIntent(Intent newIntent) {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onNewIntent(newIntent);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			// Each callback gets every result whatever its requestCode, so filtering is up to the
			// callback.
			callback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onDestroy() {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onDestroy();
		}
	}
}
