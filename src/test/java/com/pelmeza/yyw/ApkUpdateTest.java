package com.pelmeza.yyw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.updata.ApkUpdata;
import com.elnetec.sdk.ELNETEC;
import com.yayawan.main.Kgame;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

/** The update check: offer, decline, failed download, download and install, stored package, none, bad answer. */
public class ApkUpdateTest extends Game {

    private int inits() {
        return (int) heard.stream().filter(s -> s.equals("onResult:1:init success")).count();
    }

    /** The next install started (ACTION_VIEW of an APK), or null. */
    private static Intent install() {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                assertEquals("application/vnd.android.package-archive", i.getType());
                return i;
            }
        }
        return null;
    }

    private void recheck(int version, boolean force) {
        backend.setPacketVersion(version, force);
        ApkUpdata.getInstance().init(activity);
    }

    @Test
    public void updateFlow() {
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("FDSDK"), "game_2.apk");

        // optional update: the game's login waits; "暂不更新" ends init and the login goes on
        backend.setPacketVersion(2, false);
        launch();
        ELNETEC.getInstance().getUser().login();
        Dialog offer = awaitDialog("版本更新");
        assertFalse(Kgame.calls.contains("login"));
        assertEquals(0, inits());
        click(offer, "暂不更新");
        assertEquals(1, inits());
        waitFor("channel login", () -> Kgame.calls.contains("login"));
        assertFalse(FDSDK.getInstance().isUpdate);

        // optional, download fails: init goes on
        backend.setFail("/fd/apk", true);
        recheck(2, false);
        click(awaitDialog("版本更新"), "更新");
        waitFor("init after failed download", () -> inits() == 2);

        // forced, download fails: "重新下载" downloads with the progress dialog, then installs
        recheck(2, true);
        click(awaitDialog("版本更新"), "更新");
        Dialog failed = awaitDialog("重新下载");
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        backend.setFail("/fd/apk", false);
        click(failed, "重新下载");
        waitFor("install", () -> {
            Intent i = install();
            return i != null && i.getData().getPath().equals(apk.getAbsolutePath());
        });
        assertEquals(200 * 1024, apk.length());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, inits());

        // the package is stored complete: the next check installs it at once, no dialog
        int shown = ShadowDialog.getShownDialogs().size();
        recheck(2, true);
        waitFor("install at once", () -> install() != null);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // no newer version: the old download is deleted and init goes on
        recheck(1, false);
        waitFor("init", () -> inits() == 3);
        assertFalse(apk.exists());
        assertNull(install());

        // forced update declined: the activity finishes
        recheck(3, true);
        click(awaitDialog("版本更新"), "暂不更新");
        assertTrue(activity.isFinishing());
        assertEquals(3, inits());

        // an answer without the update fields: init goes on all the same
        FDSDK.getInstance().setAddress(Collections.singletonMap("FD_UPDATE_URL", FDSDK.getInstance().getURL("FD_AD_URL")));
        ApkUpdata.getInstance().init(activity);
        waitFor("init after a bad answer", () -> inits() == 4);
    }
}
