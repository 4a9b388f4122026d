/*
 * Static helpers for reading app and device data: manifest meta-data values as text, a channel
 * name embedded in the installed APK's META-INF entry names, a blank-string test, and the device
 * IMEI and Wi-Fi MAC address. Each lookup catches its own exceptions and returns null (meta-data,
 * channel) or an empty string (IMEI, MAC) instead of throwing.
 */
package com.bridevan.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SDKTools {

    /**
     * 读取application的meta-data，数值型的值也以字符串返回；没有该key时返回null
     */
    public static String getMetaData(Context context, String key) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            // aapt stores numeric values as int, so the value is turned into a String here.
            if (bundle != null && bundle.containsKey(key)) {
                return String.valueOf(bundle.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 逻辑渠道：APK中 META-INF/<prefix>xxx 条目的 xxx
     */
    public static String getLogicChannel(Context context, String prefix) {
        // Uses the same getMetaInfValue lookup as getAdChannel, so both return the same answer for
        // the same prefix.
        return getMetaInfValue(context, prefix);
    }

    /**
     * 广告渠道：APK中 META-INF/<prefix>xxx 条目的 xxx
     */
    public static String getAdChannel(Context context, String prefix) {
        return getMetaInfValue(context, prefix);
    }

    /**
     * Opens the installed APK as a zip and returns the rest of the first entry name that starts
     * with META-INF/ plus the prefix. For example, prefix "ch_" with an entry "META-INF/ch_1001"
     * gives "1001". If several entries match, the earliest in the zip's entry order wins. No match
     * or a read error gives null, and the zip is closed in both cases.
     */
    private static String getMetaInfValue(Context context, String prefix) {
        String start = "META-INF/" + prefix;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(start)) {
                    return name.substring(start.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static boolean isNullOrEmpty(String str) {
        // Whitespace-only strings count as empty, so "  " returns true.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 获取IMEI，失败时返回""
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A denied permission or a missing service throws inside the try and yields an empty
            // string, and so does a null device ID.
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取MAC地址，系统拒绝或出错时返回""
     */
    public static String getMacAddress(Context context) {
        try {
            // Asks the application context, not the context passed in, for the Wi-Fi service.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifiManager.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
