// Plain stand-in for the outside yayawan channel SDK, written for this project; not the real SDK.
package com.yayawan.impl;

import android.app.Application;

public class YYApplication extends Application {
}
