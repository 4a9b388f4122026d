/*
 * Analytics adapter that reports only "onEvent" as supported and sends those events to the FDSDK
 * singleton. The other tracking methods (levels, tasks, purchases, login and payment) have empty
 * bodies, so calls to them record nothing.
 */
package com.elnetec.sdk;

import android.app.Activity;

import com.elnetec.sdk.adapter.U8AnalyticsAdapter;
import com.elnetec.sdk.utils.Arrays;

public class FDAnalytics extends U8AnalyticsAdapter {
	private String[] m_supportedMethods;

	public FDAnalytics(Activity context) {
		m_supportedMethods = new String[] { "onEvent" };
	}

	public void bonus(String coinNum, int bonusType, double way, int payType) {
	}

	public void buy(String item, int count, double price) {
	}

	public void failLevel(String level) {
	}

	public void failTask(String task) {
	}

	public void finishLevel(String level) {
	}

	public void finishTask(String task) {
	}

	/**
	 * Looks the name up in m_supportedMethods, so this returns true only for "onEvent".
	 */
	public boolean isSupportMethod(String method) {
		return Arrays.contain(m_supportedMethods, method);
	}

	public void levelup(int level) {
	}

	public void login(String server) {
	}

	public void logout() {
	}

	/**
	 * The eventID becomes the tag FDSDK checks: only "1001" with "*"-separated content reaches
	 * ReYun, and every other event is dropped there.
	 */
	public void onEvent(String eventID, String content) {
		FDSDK.getInstance().printGameEventLog(eventID, content);
	}

	public void pay(double money, int coin) {
	}

	public void startLevel(String level) {
	}

	public void startTask(String task, String level) {
	}

	public void use(String item, int count, double price) {
	}
}
