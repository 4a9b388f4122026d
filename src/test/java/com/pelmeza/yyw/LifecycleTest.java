/*
 * Drives the game activity through its lifecycle callbacks and checks that the channel SDK stub
 * receives each one, with arguments, in order. It also checks that the SDK's checker has recorded
 * every callback name.
 */
package com.pelmeza.yyw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bridevan.sdk.utils.FDCheckUtils;
import com.yayawan.main.Kgame;

import org.junit.Test;

import java.util.Arrays;

/** The game activity's lifecycle reaches the channel SDK, and the checker records each name. */
public class LifecycleTest extends Game {

    @Test
    public void lifecycleReachesChannel() {
        launch();
        // Clears the calls made during launch, so the list holds only the callbacks driven below.
        Kgame.calls.clear();
        Intent data = new Intent("x");
        controller.newIntent(new Intent("n")).pause().stop().restart().resume();
        // The request and result codes and the Intent's string form must reach the channel
        // unchanged.
        shadowOf(activity).callOnActivityResult(7, 1, data);
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onNewIntent:" + new Intent("n"), "onPause", "onStop", "onRestart", "onResume",
                "onActivityResult:7,1," + data, "onPause", "onStop", "onDestroy"), Kgame.calls);
        // containsAll ignores order and repeats; onStart is only in this list because the checker
        // kept the names recorded during launch.
        assertTrue(FDCheckUtils.getInstance().apiList.containsAll(Arrays.asList("onStart", "onResume", "onPause",
                "onStop", "onRestart", "onNewIntent", "onActivityResult", "onDestroy")));
    }
}
