/*
 * Follows init while a login is requested early, then checks a failed empty login, a real login
 * and a switch of account. The listener asks to log in as soon as it hears code 1 and records
 * whether that login was held back until the update check ended. Device, start and activation
 * reports are counted through the ads helper, which filters the backend's /fd/ad requests. A
 * second app start must repeat the start event but not the activation. A re-login to the same
 * account must send a second login report but no second register report.
 */
package com.pelmeza.yyw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.bridevan.sdk.FDGameCenter;
import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.FDSDKListener;
import com.elnetec.sdk.ELNETEC;
import com.yayawan.main.Kgame;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Init reports (whole, though the platform refuses the device ID), a login asked before the update
 * check ends, an empty account, then switch account.
 */
public class LoginWaitTest extends Game {

    @Test
    public void earlyLoginWaitsThenEmptyNameFailsThenSwitch() throws Exception {
        List<String> fd = Collections.synchronizedList(new ArrayList<>());
        // One-element array, so the listener lambda can set the flag it reads after launch.
        boolean[] waited = new boolean[1];
        FDGameCenter.setSDKListener(new FDSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                fd.add(code + ":" + msg);
                if (code == 1) { // channel up, update check still running: the game asks to log in
                    ELNETEC.getInstance().getUser().login();
                    // True only if the update check is still flagged and the channel has not yet
                    // been asked to log in, that is, the login was held.
                    waited[0] = FDSDK.getInstance().isUpdate && !Kgame.calls.contains("login");
                }
            }
        });
        // Denies the phone-state permission; init is still expected to complete and send its
        // reports.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setReadPhoneStatePermission(false);
        launch();
        assertTrue("login went on before the update check", waited[0]);

        waitFor("device and start events", () -> !backend.requests("/fd/device").isEmpty() && ads("FDSDK_APPSTART").size() == 1);
        assertEquals("1001", backend.requests("/fd/device").get(0).get("appID"));
        assertEquals(1, ads("FDSDK_APPACTIV").size());
        // A second onAppCreate must add a start event from FDSDK_CLIENT while the activation count
        // stays at 1.
        FDSDK.getInstance().onAppCreate(RuntimeEnvironment.getApplication()); // a second start
        waitFor("second start event", () -> ads("FDSDK_APPSTART").size() == 2);
        assertEquals("activation sent again", 1, ads("FDSDK_APPACTIV").size());
        assertEquals("FDSDK_CLIENT", ads("FDSDK_APPSTART").get(1).get("from"));

        awaitInit();
        // Exactly one code-1 result reaches the game, so the channel's init result is not passed
        // on twice.
        assertEquals("the channel's own init result reached the game", 1,
                heard.stream().filter(s -> s.startsWith("onResult:1:")).count());
        Dialog dialog = awaitDialog("登录"); // ApkUpdata.goToLogin ran the waiting login
        // Clicking login with an empty account fails with code 5 and gives the game no login
        // result.
        click(dialog, "登录");
        waitFor("empty account fails", () -> fd.contains("5:qianguo sdk login onLoginFailed"));
        assertFalse(heard("onLoginResult"));

        login("p2");
        waitFor("login result", () -> heard("onLoginResult:"));
        // The login result is the last heard entry; the JSON follows the "onLoginResult:" prefix.
        JSONObject result = new JSONObject(heard.get(heard.size() - 1).substring("onLoginResult:".length()));
        assertEquals("yyw_p2", result.getString("sdkUserId"));
        assertEquals(FDSDK.getInstance().getUToken().getUserID(), result.getInt("userId"));
        assertEquals(FDSDK.getInstance().getUToken().getToken(), result.getString("token"));
        waitFor("register and login reports", () -> ads("login").size() == 1);
        // The register report carries the same userId the game was given.
        assertEquals(result.get("userId") + "", ads("register").get(0).get("userID"));

        // Switching account logs out the channel and reports code 8 before the next login.
        ELNETEC.getInstance().getUser().switchLogin();
        waitFor("logout", () -> heard("onLogout"));
        assertTrue(Kgame.calls.contains("logout"));
        assertTrue(fd.contains("8:qianguo sdk logout success"));
        login("p2"); // the same account again: no second register report
        waitFor("second login report", () -> ads("login").size() == 2);
        assertEquals(1, ads("register").size());
    }

    private static List<Map<String, String>> ads(String type) {
        return backend.requests("/fd/ad").stream().filter(p -> type.equals(p.get("adType"))).collect(Collectors.toList());
    }
}
