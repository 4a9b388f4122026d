package com.elnetec.sdk.log;

import android.content.Context;

/**
 * ELNETEC log: goes to android.util.Log only between init and destory, otherwise dropped.
 */
public class Log {

	private static boolean enable = false;

	public static void init(Context context) {
		enable = true;
	}

	public static void destory() {
		enable = false;
	}

	public static void d(String tag, String msg) {
		if (enable) {
			android.util.Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (enable) {
			android.util.Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (enable) {
			android.util.Log.e(tag, msg);
		}
	}
}
