package com.elnetec.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that schedules local notifications through AlarmManager and records them in the
 * "funm_push" preferences.
 */
public class pushSDK {
	private static pushSDK instance;
	public Activity mActivity;
	/**
	 * Counter used as alarm request code and notification id; init goes on from the last index
	 * stored in "funm_push", so a new process does not reuse a pending notice's index.
	 */
	public int noticeCount = 0;
	public static final String INTENT_ACTION = "NOTIFICATION";

	private pushSDK() {
		System.out.println("ELNETEC ShareSDK Constructor");
	}

	public static pushSDK getInstance() {

		if (instance == null) {
			instance = new pushSDK();
		}

		return instance;
	}

	public void init(Activity context) {
		mActivity = context;
		noticeCount = context.getSharedPreferences("funm_push", Activity.MODE_PRIVATE).getInt("noticeCount", -1) + 1;
	}

	@SuppressLint("NewApi")
	public void scheduleNotification(String msgs) {
		System.out.println("msgs------------------>" + msgs);
		JSONObject noticeJson;
		try {
			noticeJson = new JSONObject(msgs);
			String title = noticeJson.getString("title");
			String alert = noticeJson.getString("content");
			int delay = noticeJson.getInt("seconds");

			// delay * 1000L is computed as long, so long delays do not overflow.
			long triggerAtTime = System.currentTimeMillis() + delay * 1000L;

			// A delay of zero or less fails this check and schedules nothing.
			if (triggerAtTime > System.currentTimeMillis()) {
				// 广播的接收地址，具体包括 该应用的 Context，调用的 Receiver
				Intent intent = new Intent(mActivity, PushReceiver.class);

				// 添加其它推送信息
				intent.putExtra("noticeId", noticeCount);
				intent.putExtra("noticeTitle", title);
				intent.putExtra("noticeStr", alert);

				// 封装intent到pendingIntent
				PendingIntent sender = PendingIntent.getBroadcast(mActivity, noticeCount, intent, PendingIntent.FLAG_UPDATE_CURRENT);

				// 获取AlarmManager
				AlarmManager am = (AlarmManager) mActivity.getSystemService(Activity.ALARM_SERVICE);

				// 设置触发的时间
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					// From API 19 a plain set() may be batched, so setExact keeps the requested
					// time; RTC_WAKEUP wakes the device.
					am.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, sender);
				} else {
					am.set(AlarmManager.RTC_WAKEUP, triggerAtTime, sender);
				}

				SharedPreferences sp = mActivity.getSharedPreferences("funm_push", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				// 封装通知信息
				editor.putLong("tiemstamp_" + noticeCount, triggerAtTime);
				editor.putString("noticeTitle_" + noticeCount, title);
				editor.putString("noticeStr_" + noticeCount, alert);
				// Records the most recent index used.
				editor.putInt("noticeCount", noticeCount);
				Log.v("and_log", "put noticeCount: " + noticeCount);
				editor.commit();

				// 通知再加1，为下次推送添加预留空间
				noticeCount++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels the alarm of every notice index handed out so far, then clears every stored notice.
	 */
	public void stopPush() {
		System.out.println("stopPush------------------");
		// 取消相关通知
		AlarmManager am = (AlarmManager) mActivity.getSystemService(Activity.ALARM_SERVICE);
		Intent intent = new Intent(mActivity, PushReceiver.class);
		for (int i = 0; i < noticeCount; i++) {
			PendingIntent sender = PendingIntent.getBroadcast(mActivity, i, intent, 0);
			am.cancel(sender);
		}

		SharedPreferences sp = mActivity.getSharedPreferences("funm_push", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.clear();
		editor.commit();
	}

}
