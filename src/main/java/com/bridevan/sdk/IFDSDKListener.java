/*
 * Callbacks through which the SDK reports init, login, pay, exit and general result codes back to
 * the game.
 */
package com.bridevan.sdk;

import com.bridevan.sdk.verify.UToken;

public interface IFDSDKListener
{
    public void onInitResult(InitResult initResult);

    public void onLogout();

    public void onPayResult(PayResult payResult);

    public void onResult(int code, String msg);

    public void onExitResult();

    public void onAuthResult(UToken data);
}
