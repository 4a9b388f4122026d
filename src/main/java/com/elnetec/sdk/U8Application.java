package com.elnetec.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.bridevan.sdk.FDApplication;
import com.elnetec.sdk.log.Log;

public class U8Application extends FDApplication {

	/**
	 * MultiDex.install runs right after super.attachBaseContext and before ELNETEC code; Log is
	 * initialised before ELNETEC uses it.
	 */
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);

		MultiDex.install(this);
		Log.init(base);
		ELNETEC.getInstance().onAppAttachBaseContext(this, base);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ELNETEC.getInstance().onAppConfigurationChanged(this, newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ELNETEC.getInstance().onAppCreate(this);
	}

	/**
	 * Android calls onTerminate only on emulators; ELNETEC is stopped before Log is torn down.
	 */
	@Override
	public void onTerminate() {
		ELNETEC.getInstance().onTerminate();
		Log.destory();
	}
}
