/*
 * Counts play seconds for users not marked adult and opens a reminder screen at set thresholds.
 * The constructor loads the saved count for the current user, starts a background lookup of
 * today's date, then registers an onResume hook that calls startTimer once a token and
 * identifyInfo exist. A one-second Timer increments times, saves it with the date to the
 * "UserTime" preferences every 30 ticks and on stop, and launches HWGameIDActivity when times
 * equals either threshold from identifyInfo. Counts are kept per user ID and reset when the saved
 * date is earlier than today.
 */
package com.bridevan.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bridevan.sdk.identify.HWGameIDActivity;
import com.google.gson.Gson;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FDTimeCalculation {

	private static FDTimeCalculation instance = null;
	/**
	 * Set true by startTimer even when the switch is off, and set false only when stopTimer
	 * cancels a live timer.
	 */
	public static boolean timeStart = false;

	/**
	 * Ticks counted for userId; the timer fires once a second, so 3600 means an hour of play.
	 */
	private int times = 0;
	private int userId = 0;
	/**
	 * Reminder thresholds in ticks, read from identifyInfo's array at indices 0 and 1; a threshold
	 * of 0 is never matched because times is incremented before the comparison.
	 */
	private int time1 = 0;
	private int time2 = 0;

	private Timer mTimer;
	private Activity mActivity;

	private JSONArray jsonArray;

	/**
	 * Dates as text; in the "yyyy-MM-dd" form used by the network fallback, compareTo orders them
	 * by day.
	 */
	private String currentDate;
	private String lastDate;

	/**
	 * Initialised before the constructor body runs, so FDSDK must already hold its Application
	 * when the singleton is first built.
	 */
	SharedPreferences sharedPreferences = FDSDK.getInstance().getApplication().getSharedPreferences("UserTime", Context.MODE_PRIVATE);

	public FDTimeCalculation() {
		getCacheData();
		this.getCurrentDate();
		setActivityCallback();
	}

	public static FDTimeCalculation getInstance() {
		if (instance == null) {
			instance = new FDTimeCalculation();
		}
		return instance;
	}

	/**
	 * Reads the record that saveTime writes under the user ID, {"times":"<n>","date":"<day>"}; a
	 * missing token, a missing record or any parse error leaves times 0 and lastDate null. During
	 * construction currentDate is still null, so the day check is skipped and getCurrentDate does
	 * the reset later.
	 */
	private void getCacheData() {
		if (FDSDK.getInstance().getUToken() == null) {
			this.times = 0;
			this.lastDate = null;
		} else {
			this.userId = FDSDK.getInstance().getUToken().getUserID();
			String dateData = sharedPreferences.getString(userId + "", null);
			if (dateData != null) {
				try {
					JSONObject dateJson = new JSONObject(dateData);
					this.times = Integer.parseInt(dateJson.getString("times"));
					this.lastDate = dateJson.getString("date");
					// Once today's date is known, a count saved on an earlier day starts over.
					if (currentDate != null && currentDate.compareTo(lastDate) > 0) {
						this.times = 0;
					}
				} catch (Exception e) {
					this.times = 0;
					this.lastDate = null;
				}
			} else {
				this.times = 0;
				this.lastDate = null;
			}
		}
	}

	private void setActivityCallback() {
		FDSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

			@Override
			public void onResume() {
				// startTimer dereferences both the token and identifyInfo, so both must exist
				// before the timer starts.
				if (FDSDK.getInstance().tokenData != null && FDSDK.getInstance().identifyInfo != null) {
					FDTimeCalculation.this.startTimer();
				}
			}
		});
	}


	/**
	 * The date from identifyInfo wins, with no network needed. The HTTP Date header of a network
	 * response is only a fallback. If that fallback fails, such as having no network, currentDate
	 * stays as it was and times is not reset.
	 */
	private void getCurrentDate() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					currentDate = FDSDK.getInstance().identifyInfo.getDateString();
					if(currentDate == null || TextUtils.isEmpty(currentDate)){
						URL url = new URL("http://www.baidu.com");
						URLConnection uc = url.openConnection();
						uc.connect();// 联网
						long ld = uc.getDate();// 取得网站日期时间

						// URLConnection.getDate returns 0 when the response has no Date header,
						// which formats as the epoch day.
						final Date date = new Date(ld);// 转换为标准时间对象

						SimpleDateFormat dfDateFormat = new SimpleDateFormat("yyyy-MM-dd");
						currentDate = dfDateFormat.format(date);
					}

					FDSDK.dLog("currentDate", "日期：" + currentDate);
					FDSDK.dLog("lastDate", "日期：" + lastDate);
					// With no saved date, or a saved date earlier than today, the count starts
					// over; a saved date equal to today keeps the loaded count.
					if (lastDate == null || currentDate.compareTo(lastDate) > 0) {
						FDTimeCalculation.this.times = 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();   
	}

	public void startTimer() {
		timeStart = true;
		mActivity = FDSDK.getInstance().getContext();
		FDSDK.dLog("FDTimeCalculation", "startTimer");
		int curUserId = FDSDK.getInstance().getUToken().getUserID();
		// The per-user reload and the timer happen only when the switch is on; a change of user
		// swaps in that user's saved count first.
		if (FDSDK.getInstance().identifyInfo.isSwitch()) {
			if (userId != curUserId) {
				userId = curUserId;
				getCacheData();
			}
			setTimerTask();
		}
	}

	private void setTimerTask() {
		// Thresholds are re-read on every call, but a timer is built only while mTimer is null, so
		// repeated resumes never stack timers; a malformed array keeps the previous thresholds.
		jsonArray = FDSDK.getInstance().identifyInfo.getJsonArray();
		try {
			time1 = jsonArray.getInt(0);
			time2 = jsonArray.getInt(1);
			FDSDK.dLog("FDTimeCalculation", "time1:" + time1);
			FDSDK.dLog("FDTimeCalculation", "time2:" + time2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		FDSDK.dLog("FDTimeCalculation", "setTimerTask");
		if (mTimer == null) {
			this.mTimer = new Timer();
			TimerTask task = new TimerTask() {

				@Override
				public void run() {
					// An adult status seen on any tick cancels the timer and saves the count.
					if (FDSDK.getInstance().identifyInfo.getIsAdult()) {
						stopTimer();
					} else {
						times++;
						FDSDK.dLog("FDTimeCalculation", "数据统计:" + times);
						// Saves at 30, 60, 90 ticks and so on, so an ended process loses at most
						// 29 seconds of counting.
						if (times % 30 == 0) {
							saveTime();
						}
						if (times == time1 || (times == time2 && !FDSDK.getInstance().identifyInfo.getIsAdult())) {
							boolean createTime = FDSDK.getInstance().identifyInfo.getCreateTime();
							boolean isSwitch = FDSDK.getInstance().identifyInfo.getIsSwitch();
							boolean isAuth = FDSDK.getInstance().identifyInfo.getIsAuth();
							boolean isAdult = FDSDK.getInstance().identifyInfo.getIsAdult();
							boolean forceAuth = FDSDK.getInstance().identifyInfo.getForceAuth();

							// Booleans are written as quoted strings, e.g. "isAdult":"false". Gson
							// then serialises this String as a JSON string literal, so the extra
							// holds the object text escaped and wrapped in quotes.
							String flagsJson = "{\"createTime\":\"" + createTime + "\",\"isSwitch\":\"" + isSwitch + "\",\"isAuth\":\"" + isAuth + "\",\"isAdult\":\""
									+ isAdult + "\",\"forceAuth\":\"" + forceAuth + "\"}";
							FDSDK.dLog("FDSDK", "JSON:" +isAdult);
							String json = new Gson().toJson(flagsJson);
							startActivity(FDSDK.getInstance().getURL("FD_ANTIADDTION_URL"), json);
						}
					}
				}

			};
			mTimer.schedule(task, 1000, 1000);
		}
	}

	private void saveTime() {
		// If currentDate is still null, put removes the "date" key, and a later getCacheData fails
		// on getString("date") and starts from 0. commit writes synchronously.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("times", this.times + "");
			jsonObject.put("date", this.currentDate);
		} catch (Exception e) {
		}
		String dateStr = jsonObject.toString();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(this.userId + "", dateStr);
		editor.commit();
	}

	private void startActivity(final String url, final String params) {
		// The call comes from the Timer thread, so the launch is posted to the UI thread of the
		// activity captured in startTimer.
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				FDSDK.dLog("FDTimeCalculation", "未认证防沉迷提醒:" + times);
				Intent intent = new Intent(mActivity, HWGameIDActivity.class);
				intent.putExtra("url", url);
				// Extras: url of the reminder page, fcm2 fixed at 2, and json holding the flag
				// string.
				intent.putExtra("fcm2", 2);
				intent.putExtra("json", params);
				mActivity.startActivity(intent);
			}
		});
	}

	public void stopTimer() {
		// The mTimer guard means a second stop neither cancels nor saves again; nulling it lets a
		// later startTimer build a fresh timer.
		if (this.mTimer != null) {
			timeStart = false;
			this.mTimer.cancel();
			this.mTimer = null;
			saveTime();
		}
	}
}
