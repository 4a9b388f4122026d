// Plain stand-in for the game engine's launcher activity, written for this project; it does only
// the engine's part of the SDK wiring.
package com.pelmeza.yyw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnetec.sdk.ELNETEC;

public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ELNETEC.getInstance().init(this);
		ELNETEC.getInstance().onCreate();
	}

	@Override
	protected void onStart() {
		super.onStart();
		ELNETEC.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ELNETEC.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ELNETEC.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ELNETEC.getInstance().onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		ELNETEC.getInstance().onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ELNETEC.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ELNETEC.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ELNETEC.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
