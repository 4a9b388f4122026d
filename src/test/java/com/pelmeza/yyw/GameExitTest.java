/*
 * Exits through ELNETEC's user plugin with System.exit trapped, then checks that the channel's
 * exit ran, FD's last two events were code 33 and then onExitResult, ReYun got exitSdk, the
 * activity is finishing and the exit status was 0.
 */
package com.pelmeza.yyw;

import static org.junit.Assert.*;

import com.bridevan.sdk.FDGameCenter;
import com.bridevan.sdk.FDSDKListener;
import com.elnetec.sdk.ELNETEC;
import com.reyun.sdk.ReYunGame;
import com.yayawan.main.Kgame;

import org.junit.Test;

import java.security.Permission;
import java.util.*;

/** The game's exit: channel exit, code 33, onExitResult, then ELNETEC ends the process. */
public class GameExitTest extends Game {

    /** Runs r with System.exit trapped; answers the exit status, or null when nothing exited. */
    static Integer exitStatus(Runnable r) {
        Integer[] status = {null};
        SecurityManager old = System.getSecurityManager();
        // All other permission checks pass; only checkExit records the status and throws, which
        // stops System.exit so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkExit(int s) {
                status[0] = s;
                throw new SecurityException("exit " + s);
            }
        });
        try {
            r.run();
        } catch (RuntimeException e) {
            // A runtime exception is swallowed only when it follows a trapped exit; any other
            // failure is rethrown.
            if (status[0] == null) throw e;
        } finally {
            System.setSecurityManager(old);
        }
        return status[0];
    }

    @Test
    public void exitEndsTheGame() {
        List<String> fd = new ArrayList<>();
        FDGameCenter.setSDKListener(new FDSDKListener() {
            public void onResult(int code, String msg) { fd.add(code + ""); }
            public void onExitResult() { fd.add("exited"); }
        });
        launch();
        awaitInit();
        assertEquals((Integer) 0, exitStatus(() -> ELNETEC.getInstance().getUser().exit()));
        assertTrue(Kgame.calls.contains("exit"));
        assertEquals(List.of("33", "exited"), fd.subList(fd.size() - 2, fd.size()));
        assertTrue(ReYunGame.calls.contains("exitSdk"));
        assertTrue(activity.isFinishing());
    }
}
