/*
 * Registers an FD listener before launch so the channel's init result is caught, then follows the
 * game through init, login, role submission, pay and logout, each step running the main looper
 * until its result shows up at the backend, the channel or the game's listener.
 */
package com.pelmeza.yyw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bridevan.sdk.FDGameCenter;
import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.FDSDKListener;
import com.elnetec.sdk.ELNETEC;
import com.elnetec.sdk.PayParams;
import com.elnetec.sdk.U8Application;
import com.elnetec.sdk.UserExtraData;
import com.reyun.sdk.ReYunGame;
import com.yayawan.main.Kgame;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The start: the app launched as a phone does, then the game's own calls from init to logout. */
public class GameStartTest extends Game {

    @Test
    public void startsAndPlaysThroughLogout() {
        List<String> fdResults = new ArrayList<>();
        FDGameCenter.setSDKListener(new FDSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                System.out.println("FD SDK RESULT " + code + ":" + msg);
                fdResults.add(code + ":" + msg);
            }
        });
        launch();

        System.out.println("== start");
        assertTrue(RuntimeEnvironment.getApplication() instanceof U8Application);
        assertEquals(1001, FDSDK.getInstance().getAppID());
        assertFalse("QianGuoProxyApplication switched channel logging on",
                ShadowLog.getLogsForTag("qianguo sdk").isEmpty());
        ELNETEC elnetec = ELNETEC.getInstance();
        assertNotNull(elnetec.getUser());
        assertNotNull(elnetec.getPay());
        assertNotNull(elnetec.getAnalytics());
        assertNotNull(elnetec.getPush());
        assertTrue(Kgame.calls.contains("initSdk"));
        assertTrue(fdResults.contains("1:qianguo sdk init success"));
        // No log line may hold the launch-activity warning text, since GameActivity is started by
        // the launcher.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse("launch activity check passed", String.valueOf(item.msg).contains("没按文档设置"));
        }

        System.out.println("== init");
        awaitInit();

        System.out.println("== login");
        login("player1");
        waitFor("login result", () -> heard("onLoginResult:"));
        // The channel account player1 comes back as yyw_player1, so the user id is prefixed rather
        // than the account name as typed.
        assertEquals("yyw_player1", FDSDK.getInstance().getUToken().getSdkUserID());

        System.out.println("== role data");
        UserExtraData role = new UserExtraData();
        // Type 2 marks role creation; submission counts as done once the backend has logged a
        // request on /fd/submit.
        role.setDataType(2);
        role.setRoleID("r1");
        role.setRoleName("hero");
        role.setRoleLevel("1");
        role.setServerID(7);
        role.setServerName("s7");
        elnetec.getUser().submitExtraData(role);
        waitFor("role reaches the server", () -> !backend.requests("/fd/submit").isEmpty());

        System.out.println("== pay");
        PayParams pay = new PayParams();
        pay.setProductId("p1");
        pay.setProductName("gems");
        // 600 fen must reach the channel's pay call unchanged, as money=600.
        pay.setPrice(600);
        pay.setCoinNum(60);
        pay.setOrderID("g-1");
        pay.setRoleLevel("1");
        elnetec.getPay().pay(pay);
        // The channel pay is expected to fail here, so the test waits for FD result 11 rather than
        // a pay success.
        waitFor("unpaid", () -> fdResults.contains("11:qianguo sdk pay failed"));
        assertTrue(String.valueOf(Kgame.calls), Kgame.calls.stream().anyMatch(c -> c.startsWith("pay:") && c.contains("money=600")));

        System.out.println("== logout");
        // Logout has to reach both the channel, which records logout, and the game's listener,
        // which hears onLogout.
        elnetec.getUser().logout();
        waitFor("logout", () -> heard("onLogout"));
        assertTrue(Kgame.calls.contains("logout"));
        System.out.println("== the game heard: " + heard);
        System.out.println("== ReYun calls: " + ReYunGame.calls);
    }
}
