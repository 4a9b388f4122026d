/*
 * Plain holder of a share's title, content and URL as public fields; toString prints all three.
 */
package com.bridevan.sdk;

/**
 * 分享参数
 */
public class ShareParams {

    public String title;
    public String content;
    public String url;

    @Override
    public String toString() {
        return "ShareParams{title=" + title + ", content=" + content + ", url=" + url + "}";
    }
}
