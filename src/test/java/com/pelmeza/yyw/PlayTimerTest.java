package com.pelmeza.yyw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.bridevan.sdk.FDTimeCalculation;
import com.bridevan.sdk.identify.HWGameIDActivity;
import com.elnetec.sdk.ELNETEC;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * A minor's play time is counted per user and day, with reminders at the
 * thresholds. There is no network: only the identify answer tells the date.
 */
public class PlayTimerTest extends Game {

    @Test
    public void countsMinorPlayTimePerUserAndDay() {
        System.setProperty("http.proxyPort", "1");
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserTime", 0);
        prefs.edit().putString("10001", "{\"times\":\"5\",\"date\":\"2024-01-01\"}")
                .putString("10002", "{\"times\":\"2\",\"date\":\"2024-01-02\"}")
                .putString("10003", "{\"times\":\"5\",\"date\":\"2024-01-01\"}").commit();
        backend.setDate("2024-01-02");
        backend.setTimes(2, 3);
        launch();
        awaitInit();
        login("m1");   // 10001: yesterday's 5 starts over, so both reminders come
        reminder();
        reminder();
        ELNETEC.getInstance().getUser().logout();
        assertFalse(FDTimeCalculation.timeStart);
        assertEquals("{\"times\":\"3\",\"date\":\"2024-01-02\"}", prefs.getString("10001", null));

        login("m2");   // 10002: today's 2 goes on, so only the reminder at 3 comes
        reminder();
        controller.pause().stop();
        assertFalse(FDTimeCalculation.timeStart);
        assertEquals("{\"times\":\"3\",\"date\":\"2024-01-02\"}", prefs.getString("10002", null));

        controller.start().resume();
        ELNETEC.getInstance().getUser().logout();
        login("m3");   // 10003 after the switch: yesterday's 5 starts over, so the reminder at 2 comes
        reminder();
    }

    private static void reminder() {
        Intent[] next = new Intent[1];
        waitFor("reminder", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(HWGameIDActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, next[0].getIntExtra("fcm2", 0));
    }
}
