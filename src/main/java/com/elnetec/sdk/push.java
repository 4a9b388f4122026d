package com.elnetec.sdk;

import android.app.Activity;

import com.elnetec.sdk.adapter.U8PushAdapter;
import com.elnetec.sdk.utils.Arrays;

/**
 * Push adapter that reports only scheduleNotification and stopPush as supported and forwards them
 * to the pushSDK singleton. Tag, alias and startPush calls have empty bodies.
 */
public class push extends U8PushAdapter {

	private String[] m_supportedMethods;

	public push(Activity context) {
		m_supportedMethods = new String[] { "scheduleNotification", "stopPush" };
		// pushSDK.init stores this activity and resumes the notice counter, and both the schedule
		// and stop calls depend on that activity.
		pushSDK.getInstance().init(context);
	}

	@Override
	public void addTags(String... tags) {
	}

	@Override
	public void addAlias(String alias) {
	}

	@Override
	public boolean isSupportMethod(String method) {
		return Arrays.contain(m_supportedMethods, method);
	}

	@Override
	public void removeAlias(String alias) {
	}

	@Override
	public void removeTags(String... tags) {
	}

	@Override
	public void scheduleNotification(String msgs) {
		pushSDK.getInstance().scheduleNotification(msgs);
	}

	@Override
	public void startPush() {
	}

	@Override
	public void stopPush() {
		pushSDK.getInstance().stopPush();
	}
}
