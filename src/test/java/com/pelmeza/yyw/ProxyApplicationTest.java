/*
 * Checks that an app which lists the FD proxy in ELNETEC's proxy meta-data starts the FD SDK
 * through it. The starts helper counts FDSDK_APPSTART reports for app 1001; the test app's own
 * start gives one, and running ELNETEC's application hooks with the proxy listed must add a
 * second.
 */
package com.pelmeza.yyw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.elnetec.sdk.ELNETEC;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** An app naming FDProxyApplication among ELNETEC's proxies starts the FD SDK through it. */
public class ProxyApplicationTest extends Game {

    static long starts() {
        return backend.requests("/fd/ad").stream().filter(m -> "FDSDK_APPSTART".equals(m.get("adType"))
                && "1001".equals(m.get("appID"))).count();
    }

    @Test
    public void proxyStartsFdSdk() {
        Application app = RuntimeEnvironment.getApplication();
        waitFor("the app's own start event", () -> starts() == 1);
        // The comma-separated list holds a class that does not exist and an empty entry before the
        // FD proxy; a second start event shows these are passed over.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("ELNETEC_APPLICATION_PROXY_NAME", "com.none.Missing,,.FDProxyApplication");
        // Base context first, then onAppCreate, the order in which the platform calls an
        // Application.
        ELNETEC.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        ELNETEC.getInstance().onAppCreate(app);
        waitFor("start event through the proxy", () -> starts() == 2);
    }
}
