package com.elnetec.sdk;

import java.util.Properties;

/**
 * Key/value params of ELNETEC, loaded from its properties file in assets.
 */
public class SDKParams {

	private Properties properties;

	public SDKParams(Properties properties) {
		this.properties = properties;
	}

	/**
	 * null when the key is absent.
	 */
	public String getString(String key) {
		return properties.getProperty(key);
	}
}
