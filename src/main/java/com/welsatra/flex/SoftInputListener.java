package com.welsatra.flex;

/**
 * Receives the text of SoftInputDialog; isBack tells whether it was closed with Back rather than
 * confirmed.
 */
public interface SoftInputListener {

	public void reportSoftInputStr(String text, int flags, boolean isBack);
}
