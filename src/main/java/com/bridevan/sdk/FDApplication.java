/*
 * Application subclass that forwards process creation, base-context attachment and configuration
 * changes to the FDSDK singleton, each after the YYApplication parent has handled it. It also
 * counts activities that have been started but not yet stopped. When that count falls to zero or
 * below, the app is treated as being in the background and the FDSDK timer is stopped.
 */
package com.bridevan.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.yayawan.impl.YYApplication;

public class FDApplication extends YYApplication {
    // 全局变量，用于记录Activity总数量
    private int countActivity=0;
    @Override
    public void onCreate() {
        super.onCreate();
        initActivityLife();
        FDSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The call runs after super, so the base context is already attached when FDSDK receives
        // it.
        FDSDK.getInstance().onAppAttachBaseContext(this, base);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FDSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    public void initActivityLife() {
        this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity activity) {
                // activity启动，总数量加1
                countActivity++;
            }

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {
                // activity推后台，总数量减1
                countActivity--;
                // Using <= rather than == means a count that went negative, for example a stop
                // with no matching counted start, still stops the timer. With two activities
                // started, one stop leaves 1 and the timer keeps running.
                if (countActivity <= 0) {
                    //在后台了
                    FDSDK.dLog("FDSDK","终止倒计时");
                    FDSDK.getInstance().stopTimer();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }
}
