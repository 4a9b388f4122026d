// Plain stand-in for the outside multidex support library, written for this project.
package android.support.multidex;

import android.content.Context;

public class MultiDex {

	/**
	 * Nothing to do: from API 21 the platform loads every dex itself.
	 */
	public static void install(Context context) {
	}
}
