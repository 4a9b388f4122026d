package com.elnetec.sdk.adapter;

/**
 * Base of push plugins.
 */
public abstract class U8PushAdapter {

	public abstract void addTags(String... tags);

	public abstract void addAlias(String alias);

	public abstract boolean isSupportMethod(String method);

	public abstract void removeAlias(String alias);

	public abstract void removeTags(String... tags);

	/**
	 * msgs is JSON with title, content and seconds.
	 */
	public abstract void scheduleNotification(String msgs);

	public abstract void startPush();

	public abstract void stopPush();
}
