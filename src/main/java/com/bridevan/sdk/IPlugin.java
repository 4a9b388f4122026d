/*
 * Base plugin contract: a single query asking whether a named method is supported.
 */
package com.bridevan.sdk;

public interface IPlugin {

    //是否支持该方法
    public boolean isSupportMethod(String methodName);
}
