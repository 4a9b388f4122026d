/*
 * Drives FDCheckUtils against the package info Robolectric reports for the app, after removing a
 * permission and all but the game activity, then checks when the lifecycle-order and
 * launch-activity dialogs appear.
 */
package com.pelmeza.yyw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.bridevan.sdk.FDGameCenter;
import com.bridevan.sdk.utils.FDCheckUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** The integration checker's manifest, launch activity and lifecycle-order rules. */
public class CheckerRulesTest extends Game {

    /**
     * Counts dialogs that are still showing and hold a text view whose text equals title exactly,
     * so closed dialogs and partial matches are not counted.
     */
    static long shown(String title) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && findView(d.getWindow().getDecorView(), TextView.class, title) != null).count();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void missingDeclarationsAndWrongStartAreReported() {
        FDCheckUtils check = FDCheckUtils.getInstance();
        assertTrue(check.checkPermission() && check.checkActivitys());
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.pelmeza.yyw");
        // Dropping READ_PHONE_STATE from the declared permissions is enough to make
        // checkPermission fail.
        info.requestedPermissions = Arrays.stream(info.requestedPermissions)
                .filter(p -> !p.endsWith("READ_PHONE_STATE")).toArray(String[]::new);
        assertFalse(check.checkPermission());
        ActivityInfo game = info.activities[0];
        assertEquals(GameActivity.class.getName(), game.name);
        info.activities = new ActivityInfo[] {game};
        assertFalse(check.checkActivitys());

        game.launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        // Calling onResume before the game is launched breaks the expected call order, which is
        // what later brings up the lifecycle dialog.
        FDGameCenter.onResume(); // before init
        launch();
        // At 1400 ms neither dialog is up and 100 ms later both are, so each is shown after a
        // delay between 1400 and 1500 ms.
        idle(1400);
        assertEquals(0, shown("生命周期提示") + shown("launch Activity检查"));
        idle(100);
        assertEquals(1, shown("生命周期提示"));
        assertEquals(1, shown("launch Activity检查"));

        game.launchMode = ActivityInfo.LAUNCH_SINGLE_TASK;
        check.checkGameActivity(activity); // started by the launcher, now singleTask: no dialog
        activity.setIntent(new Intent(activity, GameActivity.class));
        // With an intent lacking the launcher action and category, the check raises its dialog
        // again even though the launch mode is now singleTask.
        check.checkGameActivity(activity); // not from the launcher
        idle(1500);
        assertEquals(2, shown("launch Activity检查"));
    }
}
