/*
 * Callback set for one download: preparation, progress snapshots, the final status and a failure
 * message.
 */
package com.bridevan.sdk.download;

/**
 * 下载回调：onPrepare、onProgress 在主线程，onFinish、onFail 在下载线程
 */
public interface DownloadListener {

    public void onPrepare();

    public void onProgress(DownloadStatus status);

    public void onFinish(DownloadStatus status);

    public void onFail(String errorInfo);
}
