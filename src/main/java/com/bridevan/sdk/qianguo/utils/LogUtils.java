/*
 * Joins all messages with single spaces, e.g. i("a", "b") logs "a b", under one shared tag.
 * initLog(false, ...) turns output off again, and each call replaces the tag.
 */
package com.bridevan.sdk.qianguo.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 渠道日志，initLog(true, tag) 之后才输出
 */
public class LogUtils {

	private static boolean enable = false;
	private static String TAG = "qianguo sdk";

	public static void initLog(boolean isEnable, String tag) {
		enable = isEnable;
		TAG = tag;
	}

	public static void i(String... msgs) {
		if (enable) {
			Log.i(TAG, join(msgs));
		}
	}

	public static void w(String... msgs) {
		if (enable) {
			Log.w(TAG, join(msgs));
		}
	}

	public static void e(String... msgs) {
		if (enable) {
			Log.e(TAG, join(msgs));
		}
	}

	private static String join(String... msgs) {
		return TextUtils.join(" ", msgs);
	}
}
