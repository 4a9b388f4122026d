/*
 * Lazily created singleton whose init does nothing, so calling it has no effect.
 */
package com.bridevan.sdk.plugin;

public class FDDownload {

    private static FDDownload instance;

    private FDDownload() {

    }

    public static FDDownload getInstance() {
        if (instance == null) {
            instance = new FDDownload();
        }
        return instance;
    }

    public void init() {

    }
}
