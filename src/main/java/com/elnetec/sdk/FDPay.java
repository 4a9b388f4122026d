/*
 * Pay adapter that reports only "pay" as supported and passes each PayParams straight to the FDSDK
 * singleton, which places the order.
 */
package com.elnetec.sdk;

import android.app.Activity;

import com.elnetec.sdk.adapter.U8PayAdapter;
import com.elnetec.sdk.utils.Arrays;

public class FDPay extends U8PayAdapter {
	private String[] m_supportedMethods;

	public FDPay(Activity context) {
		m_supportedMethods = new String[] { "pay" };
	}

	public boolean isSupportMethod(String method) {
		return Arrays.contain(m_supportedMethods, method);
	}

	public void pay(PayParams params) {
		FDSDK.getInstance().pay(params);
	}
}
