/*
 * Checks that a pay by a player who has to identify opens the real-name form instead of ordering,
 * and that the held pay resumes once the form accepts an ID. The pay helper starts the pay, checks
 * the started intent and builds the form activity from it. The submit helper fills the name and ID
 * fields by their layout order. A second login with a different identify answer shows a form that
 * can be closed.
 */
package com.pelmeza.yyw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.bridevan.sdk.FDGameCenter;
import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.FDTimeCalculation;
import com.bridevan.sdk.identify.HWGameIDActivity;
import com.bridevan.sdk.plugin.FDPay;
import com.elnetec.sdk.ELNETEC;
import com.elnetec.sdk.PayParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A pay of a player who must identify goes through the real-name form first. */
public class IdentifyPayTest extends Game {

    @Test
    public void payWaitsForIdentificationThenResumes() {
        // With this answer the form has no close button and ignores Back; the answer set later for
        // p2 gives a form with one.
        backend.setIdentify(false, true, true);
        launch();
        awaitInit();
        login("p1");
        waitFor("identify info", () -> FDSDK.getInstance().identifyInfo != null);
        Activity form = pay();
        // FDPay keeps the pay params while the form is up; the order after identification is built
        // from them.
        assertNotNull(FDPay.getInstance().params);
        assertNull(findView(form.getWindow().getDecorView(), Button.class, "关闭"));
        // Back must not finish the form, so a player cannot skip identification this way.
        form.onBackPressed();
        assertFalse(form.isFinishing());

        // An ID of "123" is refused with a toast; the form stays open and nothing is marked
        // identified.
        submit(form, "张三", "123");
        waitFor("refusal", () -> "身份证号码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertFalse(FDGameCenter.isIdentify());

        // A well-formed 18-character ID is accepted: the form finishes and the player counts as
        // both identified and adult.
        submit(form, "张三", "11010119900101123X");
        waitFor("form closes", form::isFinishing);
        assertTrue(FDGameCenter.isIdentify());
        assertTrue(FDGameCenter.isAudlt());
        // The held pay resumes by itself: the first order request carries the 600 from the params
        // kept in FDPay.
        waitFor("order fetched", () -> !backend.requests("/fd/order").isEmpty());
        assertEquals("600", backend.requests("/fd/order").get(0).get("price"));
        // Once the player is adult, the play-time counter stops.
        waitFor("adult not counted", () -> !FDTimeCalculation.timeStart);
        // Now identified, a pay starts no activity, so the next started activity is null.
        ELNETEC.getInstance().getPay().pay(new PayParams());   // identified: no form
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        backend.setIdentify(true, false, false);
        login("p2");
        waitFor("identify info", () -> !FDGameCenter.isIdentify());
        form = pay();
        findView(form.getWindow().getDecorView(), Button.class, "关闭").performClick();
        assertTrue(form.isFinishing());
    }

    /**
     * Pays 600 for product p1 and expects the form activity to be started with a url ending in
     * /fd/antiaddiction. The activity is then built from that same intent and taken through setup,
     * so it is created and resumed as it would be on a device.
     */
    private Activity pay() {
        PayParams p = new PayParams();
        p.setProductId("p1");
        p.setPrice(600);
        p.setRoleLevel("1");
        ELNETEC.getInstance().getPay().pay(p);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HWGameIDActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").endsWith("/fd/antiaddiction"));
        return Robolectric.buildActivity(HWGameIDActivity.class, intent).setup().get();
    }

    /**
     * Takes the EditText findView returns as the name field and the view right after it in the
     * same parent as the ID field, so the form must keep the ID field directly after the name
     * field.
     */
    private static void submit(Activity form, String name, String id) {
        EditText n = findView(form.getWindow().getDecorView(), EditText.class, null);
        ViewGroup g = (ViewGroup) n.getParent();
        n.setText(name);
        ((EditText) g.getChildAt(g.indexOfChild(n) + 1)).setText(id);
        findView(g, Button.class, "提交").performClick();
    }
}
