/*
 * Carries one init flag, which is false unless passed to the second constructor and is readable
 * here only through toString.
 */
package com.bridevan.sdk;

/**
 * 初始化结果，isUpdate 表示是否还有待处理的更新
 */
public class InitResult {

    private boolean isUpdate;

    public InitResult() {
    }

    public InitResult(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    @Override
    public String toString() {
        return "InitResult{isUpdate=" + isUpdate + "}";
    }
}
