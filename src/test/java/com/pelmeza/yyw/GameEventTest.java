/*
 * Clears ReYun's call record after launch so only these events count; of three events, only the
 * 1001 one with three '*' fields is recorded, and its middle field x shows up as a.
 */
package com.pelmeza.yyw;

import static org.junit.Assert.*;

import com.elnetec.sdk.FDAnalytics;
import com.elnetec.sdk.ELNETEC;
import com.reyun.sdk.ReYunGame;

import org.junit.Test;

/** Game events: only tag 1001 with three '*' fields reaches ReYun's quest report. */
public class GameEventTest extends Game {

    @Test
    public void questEventReachesReYun() {
        launch();
        FDAnalytics analytics = ELNETEC.getInstance().getAnalytics();
        assertTrue(analytics.isSupportMethod("onEvent"));
        assertFalse(analytics.isSupportMethod("login"));
        ReYunGame.calls.clear();
        analytics.onEvent("1001", "q7*x*ok");
        analytics.onEvent("1002", "q8*x*ok");
        analytics.onEvent("1001", "q9*ok");
        assertEquals("[setQuest:q7,a,ok]", ReYunGame.calls.toString());
    }
}
