// Plain stand-in for the outside ReYun ad/analytics SDK, written for this project; not the real SDK.
package com.reyun.sdk;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records every call in calls as "method" or "method:arg1,arg2" (the Context left out) and logs
 * it; nothing is sent anywhere.
 */
public class ReYunGame {

	private static final String TAG = "ReYunGame";

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

	private static Context context;

	public enum QuestStatus {
		a
	}

	public enum Gender {
		UNKNOWN
	}

	private static void record(String call) {
		calls.add(call);
		Log.d(TAG, call);
	}

	public static void initWithKeyAndChannelId(Context ctx, String appKey, String channelId) {
		context = ctx;
		record("initWithKeyAndChannelId:" + appKey + "," + channelId);
	}

	public static void exitSdk() {
		record("exitSdk");
	}

	public static void setPaymentStart(String orderId, String paymentType, String currencyType, float currencyAmount,
			float virtualCoinAmount, String itemName, int itemAmount) {
		record("setPaymentStart:" + orderId + "," + paymentType + "," + currencyType + "," + currencyAmount + ","
				+ virtualCoinAmount + "," + itemName + "," + itemAmount);
	}

	public static void setPayment(String orderId, String paymentType, String currencyType, float currencyAmount,
			float virtualCoinAmount, String itemName, int itemAmount, int level) {
		record("setPayment:" + orderId + "," + paymentType + "," + currencyType + "," + currencyAmount + ","
				+ virtualCoinAmount + "," + itemName + "," + itemAmount + "," + level);
	}

	public static void setQuest(String questId, QuestStatus status, String questType) {
		record("setQuest:" + questId + "," + status + "," + questType);
	}

	/**
	 * The device's ANDROID_ID, read through the context given to initWithKeyAndChannelId.
	 */
	public static String getDeviceId() {
		record("getDeviceId");
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void setRegisterWithAccountID(String accountId, String accountType, Gender gender, String age,
			String serverId, String roleName) {
		record("setRegisterWithAccountID:" + accountId + "," + accountType + "," + gender + "," + age + "," + serverId
				+ "," + roleName);
	}

	public static void setLoginWithAccountID(String accountId, int level, String serverId, String roleName, Gender gender,
			String age) {
		record("setLoginWithAccountID:" + accountId + "," + level + "," + serverId + "," + roleName + "," + gender + ","
				+ age);
	}
}
