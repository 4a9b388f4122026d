/*
 * Sends GET or form-encoded POST requests and returns the reply body as UTF-8 text. Both methods
 * share readResponse for the status check and the body read. Each method logs its exception and
 * disconnects the connection in its finally block.
 */
package com.bridevan.sdk.utils;

import com.bridevan.sdk.FDSDK;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP请求工具：返回响应内容，任何失败（异常或非200）返回null
 */
public class FDHttpUtils {

    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 10000;

    public static String httpGet(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            return readResponse(conn);
        } catch (Exception e) {
            FDSDK.eLog("FDHttpUtils", "httpGet " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 以 application/x-www-form-urlencoded 提交参数；null值按""提交
     */
    public static String httpPost(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder sb = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Pairs are joined with & in the map's iteration order; e.g. {a="1 2", b=null}
                    // gives "a=1+2&b=", since URLEncoder turns a space into +.
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append("=")
                            .append(URLEncoder.encode(value, "UTF-8"));
                }
            }
            // Encoded before connecting, so the exact byte length can be declared with
            // setFixedLengthStreamingMode.
            byte[] body = sb.toString().getBytes("UTF-8");

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                // The stream is closed even if write fails; that exception then reaches the catch,
                // and null is returned.
                out.close();
            }
            return readResponse(conn);
        } catch (Exception e) {
            FDSDK.eLog("FDHttpUtils", "httpPost " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readResponse(HttpURLConnection conn) throws Exception {
        int code = conn.getResponseCode();
        // Any status other than 200, including other 2xx codes, gives null without reading the
        // body.
        if (code != HttpURLConnection.HTTP_OK) {
            FDSDK.eLog("FDHttpUtils", "response code " + code + " from " + conn.getURL());
            return null;
        }
        InputStream in = conn.getInputStream();
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Reads in 4 KB chunks until end of stream; bytes are decoded as UTF-8 only at the
            // end, so multi-byte characters split across chunks stay intact.
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
