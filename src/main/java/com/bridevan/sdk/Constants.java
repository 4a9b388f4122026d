/*
 * Exposes two public string arrays to check a host manifest against. Being final fixes only the
 * array references, not the elements inside them.
 */
package com.bridevan.sdk;

/**
 * SDK需要在AndroidManifest.xml中声明的权限和Activity
 */
public class Constants {

    public static final String[] FD_PERMISSIONS = {
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.READ_PHONE_STATE"
    };

    /**
     * Names HWGameIDActivity from the identify package by its fully qualified class name.
     */
    public static final String[] FD_ACTIVITYS = {
            "com.bridevan.sdk.identify.HWGameIDActivity"
    };
}
