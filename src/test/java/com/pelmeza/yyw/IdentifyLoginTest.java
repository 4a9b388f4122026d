/*
 * Drives one player through three logins against the local backend and checks when identify info
 * gets stored. First the auth call fails: the listener gets a failed token, the game still hears a
 * login result, no identify info is stored and no identify request is sent. Then auth works but
 * the identify call fails, so a pay goes straight to an order. Last, identify succeeds, and the
 * stored answer and the request's userID and token are checked against the SDK's current token.
 */
package com.pelmeza.yyw;

import static org.junit.Assert.*;

import com.bridevan.sdk.FDGameCenter;
import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.FDSDKListener;
import com.bridevan.sdk.verify.UToken;
import com.elnetec.sdk.ELNETEC;
import com.elnetec.sdk.PayParams;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/** Login asks the server who the player is; a failed login or answer stores nothing. */
public class IdentifyLoginTest extends Game {

    @Test
    public void loginFetchesIdentifyInfoAndFailedLoginStoresNothing() {
        // A synchronized list, because the listener appends while waitFor polls the same list.
        List<UToken> auths = new Vector<>();
        FDGameCenter.setSDKListener(new FDSDKListener() {
            @Override
            public void onAuthResult(UToken token) {
                auths.add(token);
            }
        });
        backend.setFail("/fd/auth", true);
        launch();
        awaitInit();
        login("p1");
        waitFor("failed auth", () -> !auths.isEmpty());
        assertFalse(auths.get(0).isSuc());
        assertTrue(heard("onLoginResult:"));
        assertNull(FDSDK.getInstance().identifyInfo);
        // With auth refused, the identify endpoint must not be called at all, not merely fail.
        assertTrue(backend.requests("/fd/identify").isEmpty());

        backend.setFail("/fd/auth", false);
        backend.setFail("/fd/identify", true);
        // This answer is queued now but first read back by the final login, whose assertions show
        // it: getIsAuth true, isIdentify and isAudlt false.
        backend.setIdentify(true, false, false);
        login("p1");   // no identify info: the pay goes straight to an order
        waitFor("identify asked", () -> !backend.requests("/fd/identify").isEmpty());
        PayParams p = new PayParams();
        p.setPrice(600);
        p.setRoleLevel("1");
        ELNETEC.getInstance().getPay().pay(p);
        waitFor("order", () -> !backend.requests("/fd/order").isEmpty());
        // The failed identify answer must not leave an identify object behind, even after a pay
        // went through.
        assertNull(FDSDK.getInstance().identifyInfo);

        backend.setFail("/fd/identify", false);
        login("p1");
        waitFor("identify info", () -> FDSDK.getInstance().identifyInfo != null);
        // Index 1, because the first identify request is the one the failed endpoint answered
        // during the second login.
        Map<String, String> req = backend.requests("/fd/identify").get(1);
        UToken token = FDSDK.getInstance().getUToken();
        // The user ID is numeric in the token, so concatenating "" turns it into the string the
        // backend recorded.
        assertEquals(token.getUserID() + "", req.get("userID"));
        assertEquals(token.getToken(), req.get("token"));
        assertTrue(FDSDK.getInstance().identifyInfo.getIsAuth());
        assertFalse(FDGameCenter.isIdentify());
        assertFalse(FDGameCenter.isAudlt());
    }
}
