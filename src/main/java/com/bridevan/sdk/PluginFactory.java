/*
 * Reads two property files from the app's assets: one maps numeric plugin types to class names,
 * and the other becomes an SDKParams. loadPluginInfo must fill the type map before initPlugin can
 * build anything. initPlugin then loads the named class by reflection and calls its Activity
 * constructor with FDSDK's context. getMetaData separately exposes the manifest's application
 * meta-data. One shared instance is created lazily on the first getInstance call.
 */
package com.bridevan.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 插件工厂：读取 assets 中的插件配置和SDK参数，按插件类型创建插件实例。
 */
public class PluginFactory {

    private static final String PLUGIN_CONFIG = "fd_plugin_config.properties";
    private static final String DEVELOPER_CONFIG = "fd_developer_config.properties";

    private static PluginFactory instance;

    /**
     * Plugin type (IUser.PLUGIN_TYPE, IPay.PLUGIN_TYPE) to plugin class name.
     */
    private Map<Integer, String> supportedPlugins;

    private PluginFactory() {
        supportedPlugins = new HashMap<Integer, String>();
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * 创建插件实例，没有配置该类型或创建失败时返回null
     */
    public Object initPlugin(int type) {
        String pluginName = supportedPlugins.get(type);
        if (pluginName == null) {
            FDSDK.wLog("PluginFactory", "the plugin type " + type + " is not configed");
            return null;
        }
        try {
            Class<?> clazz = Class.forName(pluginName);
            // The class must declare a constructor taking exactly one Activity. A missing class, a
            // missing constructor or a throwing constructor is caught below and turned into a null
            // result, so callers must check for null.
            return clazz.getDeclaredConstructor(Activity.class).newInstance(FDSDK.getInstance().getContext());
        } catch (Exception e) {
            FDSDK.eLog("PluginFactory", "init plugin " + pluginName + " failed: " + e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取插件配置，键为插件类型，值为插件类名
     */
    public void loadPluginInfo(Context context) {
        // Returning before clear keeps any previously loaded mapping when the file cannot be read.
        // A successful read replaces the mapping entirely.
        Properties properties = loadAssetsProperties(context, PLUGIN_CONFIG);
        if (properties == null) {
            return;
        }
        supportedPlugins.clear();
        for (String key : properties.stringPropertyNames()) {
            try {
                // Key and value are both trimmed, so the line "2 = my.pay.Plugin" maps type 2, the
                // IPay type, to my.pay.Plugin. A non-numeric key is logged and skipped without
                // stopping the loop.
                supportedPlugins.put(Integer.parseInt(key.trim()), properties.getProperty(key).trim());
            } catch (NumberFormatException e) {
                FDSDK.eLog("PluginFactory", "the plugin type " + key + " is not a number");
            }
        }
    }

    /**
     * 获取SDK配置参数，读取失败时返回null
     */
    public SDKParams getSDKParams(Context context) {
        Properties properties = loadAssetsProperties(context, DEVELOPER_CONFIG);
        if (properties == null) {
            return null;
        }
        return new SDKParams(properties);
    }

    /**
     * 获取AndroidManifest.xml中application的meta-data，从不返回null
     */
    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A manifest with no meta-data section and a failed lookup both fall through to a
            // fresh empty Bundle.
            if (appInfo.metaData != null) {
                return appInfo.metaData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * Opens an asset, parses it as properties and returns the result. It returns null after
     * logging if opening or parsing fails, and it closes the stream whenever the stream was
     * opened.
     */
    private Properties loadAssetsProperties(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (Exception e) {
            FDSDK.eLog("PluginFactory", "read " + fileName + " failed: " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
