/*
 * Logs in, submits a role and makes two pays. The role submission must reach the channel as
 * setData, reach ReYun as a login using the ANDROID_ID set after launch, and be accepted by the
 * server. The first pay gets an order, is paid through the channel and reported to ReYun with the
 * price in yuan. The second, at price 0, is refused by the server with code 11 and never reaches
 * the channel.
 */
package com.pelmeza.yyw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.bridevan.sdk.FDGameCenter;
import com.bridevan.sdk.FDSDKListener;
import com.bridevan.sdk.PayResult;
import com.elnetec.sdk.ELNETEC;
import com.elnetec.sdk.PayParams;
import com.elnetec.sdk.UserExtraData;
import com.reyun.sdk.ReYunGame;
import com.yayawan.main.Kgame;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Role data type 3 (channel type "1", ReYun login), a paid pay, and an order the server refuses. */
public class RolePaidPayTest extends Game {

    @Test
    public void roleEntersGameThenPaidPayThenRefusedOrder() {
        List<String> fd = Collections.synchronizedList(new ArrayList<>());
        List<PayResult> paid = Collections.synchronizedList(new ArrayList<>());
        FDGameCenter.setSDKListener(new FDSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                fd.add(code + ":" + msg);
            }

            @Override
            public void onPayResult(PayResult result) {
                paid.add(result);
            }
        });
        launch();
        // The ANDROID_ID is set before login; ReYun's account ID is then read as dev9.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev9");
        awaitInit();
        login("p3");
        waitFor("login", () -> heard("onLoginResult:"));

        UserExtraData role = new UserExtraData();
        role.setDataType(3);
        role.setRoleID("r3");
        role.setRoleName("mage");
        role.setRoleLevel("12");
        role.setServerID(5);
        role.setServerName("s5");
        ELNETEC.getInstance().getUser().submitExtraData(role);
        assertTrue(String.valueOf(Kgame.calls), Kgame.calls.contains("setData:r3,mage,12,5,s5,0,3"));
        // Account dev9, level 12, server 5, role mage, gender UNKNOWN and an empty age.
        assertTrue(String.valueOf(ReYunGame.calls), ReYunGame.calls.contains("setLoginWithAccountID:dev9,12,5,mage,UNKNOWN,"));
        // Waits for the SDK's log line, then checks the server got the role ID.
        waitFor("server takes the signed role", () -> ShadowLog.getLogs().stream()
                .anyMatch(l -> String.valueOf(l.msg).contains("SubmitExtraData is success")));
        assertEquals("r3", backend.requests("/fd/submit").get(0).get("roleId"));

        Kgame.paid = true;
        PayParams pay = new PayParams();
        pay.setProductId("p9");
        pay.setProductName("gold");
        pay.setPrice(1999);
        pay.setCoinNum(120);
        pay.setOrderID("g-9");
        ELNETEC.getInstance().getPay().pay(pay);
        waitFor("pay success", () -> heard("onResult:10:pay success"));
        // The channel order carries the server order ID FD1, the product name, the price as given
        // and the game's order ID as ext.
        assertTrue(String.valueOf(Kgame.calls), Kgame.calls.contains("pay:YYWOrder{id=FD1, goods=gold, money=1999, ext=g-9}"));
        PayResult r = paid.get(0);
        assertEquals("p9/gold/g-9", r.getProductID() + "/" + r.getProductName() + "/" + r.getExtension());
        // The price 1999 is reported as 19.99 CNY and the 120 coins as 120.0, for one item at
        // level 12.
        assertTrue(String.valueOf(ReYunGame.calls), ReYunGame.calls.contains("setPayment:g-9,Google,CNY,19.99,120.0,gold,1,12"));
        assertTrue(String.valueOf(ReYunGame.calls), ReYunGame.calls.contains("setPaymentStart:g-9,Google,CNY,19.99,120.0,gold,1"));

        // Marks how many channel calls exist, so only calls made by the refused pay are checked.
        int pays = Kgame.calls.size();
        pay.setPrice(0);
        ELNETEC.getInstance().getPay().pay(pay);
        waitFor("order refused", () -> fd.contains("11:order failed"));
        // The refused pay still asked the server, so there are two order requests.
        assertEquals(2, backend.requests("/fd/order").size());
        assertTrue(Kgame.calls.subList(pays, Kgame.calls.size()).stream().noneMatch(c -> c.startsWith("pay:")));
    }
}
