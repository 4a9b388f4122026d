/*
 * Single-method callback through which RequestTask hands back the response text.
 */
package com.bridevan.sdk.utils;

/**
 * RequestTask的结果回调，result为null表示请求失败
 */
public interface ReqResult {
	public void requestResult(String result);
}
