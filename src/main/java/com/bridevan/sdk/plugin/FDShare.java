/*
 * Shares plain text through the system chooser, with params.title as both the subject and the
 * chooser title.
 */
package com.bridevan.sdk.plugin;

import android.content.Intent;

import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.SDKTools;
import com.bridevan.sdk.ShareParams;

/**
 * 分享插件：通过系统分享面板分享文本。
 */
public class FDShare {

    private static FDShare instance;

    private FDShare() {

    }

    public static FDShare getInstance() {
        if (instance == null) {
            instance = new FDShare();
        }
        return instance;
    }

    public void init() {

    }

    public void share(ShareParams params) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, params.title);
        // The URL is appended after a space only when present; e.g. content "hi" and url "x" give
        // "hi x", while a null or empty url gives just "hi".
        intent.putExtra(Intent.EXTRA_TEXT, SDKTools.isNullOrEmpty(params.url) ? params.content : params.content + " " + params.url);
        FDSDK.getInstance().getContext().startActivity(Intent.createChooser(intent, params.title));
    }
}
