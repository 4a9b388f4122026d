/*
 * Walks the default SDK's own login and pay dialogs against the test backend: an empty password is
 * refused with code 5 and the dialog stays open, a filled one sets the user token and closes it;
 * paying before the backend counts the order as paid yields code 11, and after it onPayResult and
 * code 10 with the dialog closed.
 */
package com.pelmeza.yyw;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bridevan.sdk.*;
import com.bridevan.sdk.impl.FDSDKDefaultSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

/** The default SDK's test login and pay dialogs against FD_LOGIN_URL and FD_PAY_URL. */
public class DefaultLoginPayTest extends Game {
    final List<String> fd = Collections.synchronizedList(new ArrayList<>());

    /**
     * Takes the parent of the first EditText and fills its children by index, so the input boxes
     * must be the first children of that parent and in form order.
     */
    static void fill(Dialog d, String... texts) {
        ViewGroup boxes = (ViewGroup) findView(d.getWindow().getDecorView(), EditText.class, null).getParent();
        for (int i = 0; i < texts.length; i++) {
            ((EditText) boxes.getChildAt(i)).setText(texts[i]);
        }
    }

    @Test
    public void logsInAndPaysThroughTheDialogs() {
        PayResult[] paid = new PayResult[1];
        FDGameCenter.setSDKListener(new FDSDKListener() {
            public void onResult(int code, String msg) { fd.add(code + ""); }
            public void onPayResult(PayResult r) { paid[0] = r; }
        });
        launch();
        awaitInit();

        FDSDKDefaultSDK.getInstance().login();
        Dialog login = awaitDialog("用户登录");
        fill(login, "ann", "");
        click(login, "确定");
        waitFor("refused", () -> fd.contains("5"));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue("kept open", login.isShowing());
        fill(login, "ann", "pw");
        click(login, "确定");
        waitFor("auth", () -> FDSDK.getInstance().getUToken() != null);
        assertTrue(fd.contains("4"));
        assertFalse("closed on success", login.isShowing());
        // Index 1 is the second login request, the accepted one; index 0 is the refused attempt
        // with the empty password.
        assertEquals(Map.of("name", "ann", "password", "pw"), backend.requests("/fd/login").get(1));
        assertEquals("1", FDSDK.getInstance().getUToken().getSdkUserID());

        com.elnetec.sdk.UserExtraData role = new com.elnetec.sdk.UserExtraData();
        role.setRoleLevel("1"); // ELNETEC's pay report reads the role level
        com.elnetec.sdk.FDSDK.getInstance().submitExtraData(role);
        PayParams p = new PayParams();
        p.setProductId("p9");
        p.setExtension("x");
        FDSDKDefaultSDK.getInstance().pay(p);
        Dialog pay = awaitDialog("支付");
        fill(pay, "gems", "acc", "6");
        click(pay, "支付");
        waitFor("unpaid", () -> fd.contains("11"));
        backend.setPaid(true);
        click(pay, "支付");
        waitFor("paid", () -> paid[0] != null);
        assertTrue(fd.contains("10"));
        assertFalse(pay.isShowing());
        // Product id and extension come from the PayParams, while the product name comes from what
        // was typed into the dialog.
        assertEquals("p9 gems x", paid[0].getProductID() + " " + paid[0].getProductName() + " " + paid[0].getExtension());
        assertEquals(Map.of("productName", "gems", "payAccount", "acc", "money", "6"), backend.requests("/fd/pay").get(1));
    }
}
