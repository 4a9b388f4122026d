package com.bridevan.sdk;

import android.app.Activity;

/**
 * Base class for channel pay plugins. pay is forwarded to channelSdk, which subclasses assign.
 */
public abstract class FDPayAdapter implements IPay {
    protected Activity aContext;
    protected ChannelSdk channelSdk;

    public FDPayAdapter(Activity aContext) {
        this.aContext = aContext;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void pay(PayParams data) {
        this.channelSdk.pay(data);
    }
}
