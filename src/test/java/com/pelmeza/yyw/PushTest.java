/*
 * Walks scheduled notices through the push SDK. A notice sets an exact RTC_WAKEUP alarm and stores
 * its time and title under an index; firing the alarm and idling the main looper shows the
 * notification, and tapping it opens GameActivity. Zero seconds schedules nothing, and stopPush
 * cancels every alarm and clears the store. Resetting noticeCount stands for a new process, and
 * init must restore the next index from the store so an older notice is not overwritten.
 */
package com.pelmeza.yyw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;

import com.elnetec.sdk.ELNETEC;
import com.elnetec.sdk.pushSDK;

import org.junit.Test;
import org.robolectric.shadows.*;

/**
 * A scheduled notice: exact alarm, record, notification on the alarm's broadcast, tap, stop; then
 * a new process that goes on from the stored index and shows a notice before the game starts.
 */
public class PushTest extends Game {

    @Test
    public void schedulesShowsAndStops() throws Exception {
        launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        SharedPreferences sp = activity.getSharedPreferences("funm_push", 0);
        // The trigger must lie between before+60000 and now+60000, since the SDK reads the clock
        // somewhere in between.
        long before = System.currentTimeMillis();
        ELNETEC.getInstance().getPush().scheduleNotification("{\"title\":\"T\",\"content\":\"C\",\"seconds\":60}");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        assertTrue(alarm.getTriggerAtMs() >= before + 60000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 60000);
        // Keys are spelled "tiemstamp_" and indexed from 0 for the first notice.
        assertEquals(alarm.getTriggerAtMs(), sp.getLong("tiemstamp_0", 0));
        assertEquals("T", sp.getString("noticeTitle_0", null));

        alarms.fireAlarm(alarm);
        // Idling the main looper lets the receiver of the alarm's broadcast post the notification.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Notification n = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("T", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("C", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(0x7f080001, n.getSmallIcon().getResId());
        n.contentIntent.send();
        assertEquals(GameActivity.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());

        int scheduled = alarms.getScheduledAlarms().size();
        // Zero seconds schedules no alarm.
        ELNETEC.getInstance().getPush().scheduleNotification("{\"title\":\"Z\",\"content\":\"C\",\"seconds\":0}");
        assertEquals(scheduled, alarms.getScheduledAlarms().size());
        ELNETEC.getInstance().getPush().scheduleNotification("{\"title\":\"T2\",\"content\":\"C\",\"seconds\":2592000}");
        assertEquals(scheduled + 1, alarms.getScheduledAlarms().size());
        // 2592000 s is 30 days, 2592000000 ms, stored under index 1 as the second notice.
        assertTrue(sp.getLong("tiemstamp_1", 0) >= before + 2592000000L);
        ELNETEC.getInstance().getPush().stopPush();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // stopPush empties both the alarms and the whole preference file.
        assertTrue(sp.getAll().isEmpty());

        pushSDK.getInstance().noticeCount = 0;   // a new process with nothing stored
        ELNETEC.getInstance().getPush().scheduleNotification("{\"title\":\"A\",\"content\":\"C\",\"seconds\":60}");
        pushSDK.getInstance().noticeCount = 0;   // the next process
        // With noticeCount reset, init must read the stored index, so B goes to index 1 and A
        // stays at 0.
        pushSDK.getInstance().init(activity);
        ELNETEC.getInstance().getPush().scheduleNotification("{\"title\":\"B\",\"content\":\"C\",\"seconds\":30}");
        assertEquals("A", sp.getString("noticeTitle_0", null));
        assertEquals(2, alarms.getScheduledAlarms().size());
        // With no activity left, the fired notice must still show and its tap still start
        // GameActivity.
        pushSDK.getInstance().mActivity = null;  // killed before B fires
        // B, due in 30 s, comes before A, due in 60 s, so it is the alarm peeked and fired; it
        // shows as notification 1.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        n = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("B", n.extras.getString(Notification.EXTRA_TITLE));
        n.contentIntent.send();
        assertEquals(GameActivity.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
