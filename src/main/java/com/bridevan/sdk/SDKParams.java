package com.bridevan.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * SDK配置参数，从 fd_developer_config.properties 读取的键值对。
 */
public class SDKParams {

    private Map<String, String> configs;

    public SDKParams(Properties properties) {
        configs = new HashMap<String, String>();
        for (String key : properties.stringPropertyNames()) {
            configs.put(key, properties.getProperty(key));
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    /**
     * A non-numeric value makes this throw NumberFormatException.
     */
    public int getInt(String key) {
        return Integer.parseInt(configs.get(key).trim());
    }

    /**
     * Returns null when the key is absent.
     */
    public String getString(String key) {
        return configs.get(key);
    }
}
