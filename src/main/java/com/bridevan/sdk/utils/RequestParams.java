/*
 * Plain holder: the map and the address are stored as given, without copying.
 */
package com.bridevan.sdk.utils;

import java.util.Map;

/**
 * RequestTask的请求参数：表单参数和请求地址
 */
public class RequestParams {
	public Map<String, String> params;
	public String reqAddress;

	public RequestParams(Map<String, String> params, String reqAddress) {
		this.params = params;
		this.reqAddress = reqAddress;
	}
}
