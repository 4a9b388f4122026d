/*
 * Payment plugin that binds the shared pay adapter to the QianGuoSdk singleton.
 */
package com.bridevan.sdk;

import android.app.Activity;

public class QianGuoPay extends FDPayAdapter{

	public QianGuoPay(Activity activity) {
		super(activity);
		this.channelSdk = QianGuoSdk.getInstance();
	}

}
