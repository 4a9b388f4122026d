/*
 * Default IFDSDKListener whose callbacks each record only their own name through
 * FDCheckUtils.setApiList, so that check can see which callbacks ran. None of them acts on the
 * result it receives.
 */
package com.bridevan.sdk;

import com.bridevan.sdk.utils.FDCheckUtils;
import com.bridevan.sdk.verify.UToken;

/**
 * Overriding methods need to call super to keep the name recording done by setApiList.
 */
public class FDSDKListener implements IFDSDKListener {
    /**
     * 结果回调
     */
    @Override
    public void onResult(int code, String msg) {
        //动态检测方法
        FDCheckUtils.getInstance().setApiList("onResult");
    }

    /**
     * 初始化SDK回调
     *
     * @param initResult 初始化结果
     */
    @Override
    public void onInitResult(InitResult initResult) {
        //动态检测方法
        FDCheckUtils.getInstance().setApiList("onInitResult");
    }

    /**
     * 登出回调
     */
    @Override
    public void onLogout() {
        //动态检测方法
        FDCheckUtils.getInstance().setApiList("onLogout");

    }

    /**
     * 登录验证回调
     *
     * @param authResult 验证结果
     */
    @Override
    public void onAuthResult(UToken authResult) {
        //动态检测方法
        FDCheckUtils.getInstance().setApiList("onAuthResult");

    }

    /**
     * 支付回调
     *
     * @param result 交易结果
     */
    @Override
    public void onPayResult(PayResult result) {
        //动态检测方法
        FDCheckUtils.getInstance().setApiList("onPayResult");

    }

    /**
     * 退出回调
     */
    @Override
    public void onExitResult() {
        //动态检测方法
        FDCheckUtils.getInstance().setApiList("onExitResult");
    }
}
