/*
 * Seeds the stored API status as if an earlier run had called two methods, then exits through the
 * default SDK and expects its check dialog to mark calls from both runs as called (已调用) and the
 * rest as not called, the merged list to be saved, and confirming to report onExitResult and exit
 * with status 0.
 */
package com.pelmeza.yyw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.bridevan.sdk.FDGameCenter;
import com.bridevan.sdk.FDSDKListener;
import com.bridevan.sdk.impl.FDSDKDefaultSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The default SDK's exit: the integration check of this run and the stored one, then onExitResult. */
public class DefaultExitTest extends Game {

    @Test
    public void exitShowsTheApiCheck() {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("AllApiStatus", 0);
        sp.edit().putString("apiStatus", "submitExtraData,onRestart").commit(); // an earlier run
        boolean[] exited = {false};
        FDGameCenter.setSDKListener(new FDSDKListener() {
            public void onExitResult() { exited[0] = true; }
        });
        launch();
        awaitInit();

        FDSDKDefaultSDK.getInstance().exit();
        AlertDialog d = (AlertDialog) awaitDialog("接口检查");
        String msg = shadowOf(d).getMessage().toString();
        for (String line : new String[] {"init: 已调用", "onResume: 已调用", "onInitResult: 已调用", "submitExtraData: 已调用",
                "onRestart: 已调用", "onBackPressed: 已调用", "login: 未调用", "onPayResult: 未调用", "onNewIntent: 未调用"}) {
            assertTrue(line + " in " + msg, msg.contains(line));
        }
        // The saved list must start with this run's calls, init first, and end with the earlier
        // run's two entries.
        waitFor("saved", () -> sp.getString("apiStatus", "").matches("init,.*,submitExtraData,onRestart"));
        assertEquals((Integer) 0, GameExitTest.exitStatus(() -> click(d, "确定")));
        assertTrue(exited[0]);
    }
}
