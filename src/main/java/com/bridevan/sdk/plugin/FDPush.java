/*
 * Lazily created singleton whose init does nothing and which holds no state.
 */
package com.bridevan.sdk.plugin;

public class FDPush {

    private static FDPush instance;

    private FDPush() {

    }

    public static FDPush getInstance() {
        if (instance == null) {
            instance = new FDPush();
        }
        return instance;
    }

    public void init() {

    }
}
