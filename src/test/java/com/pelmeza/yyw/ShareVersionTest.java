/*
 * Shares through the system chooser and reads orientation and version values. The shared text is
 * the content followed by a space and the url, or the content alone when url is null. Version
 * values come from the manifest until GameVersionCode and GameVersionName are put into the app's
 * meta-data, after which those are returned.
 */
package com.pelmeza.yyw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.bridevan.sdk.FDGameCenter;
import com.bridevan.sdk.ShareParams;

import org.junit.Test;

/** Share opens the system share sheet; versions come from meta-data when set, else the manifest. */
public class ShareVersionTest extends Game {

    @Test
    public void sharesAndAnswersVersions() {
        launch();
        ShareParams p = new ShareParams();
        p.title = "Hi";
        p.content = "come play";
        p.url = "http://g";
        FDGameCenter.share(p);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("come play http://g", send.getStringExtra(Intent.EXTRA_TEXT));
        p.url = null;
        FDGameCenter.share(p);
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("come play", send.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("landscape", FDGameCenter.getOrientation());
        assertEquals(1, FDGameCenter.getApkVersionCode());
        assertEquals("1.0.0", FDGameCenter.getApkVersionName());
        // The meta-data is changed after launch and the new values are returned, so they are read
        // on each call, not kept from start-up.
        Bundle meta = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        meta.putInt("GameVersionCode", 7);
        meta.putString("GameVersionName", "2.0");
        assertEquals(7, FDGameCenter.getApkVersionCode());
        assertEquals("2.0", FDGameCenter.getApkVersionName());
    }
}
