package com.elnetec.sdk.adapter;

/**
 * Base of user plugins; supports no method by itself.
 */
public class U8UserAdapter {

	public boolean isSupportMethod(String method) {
		return false;
	}
}
