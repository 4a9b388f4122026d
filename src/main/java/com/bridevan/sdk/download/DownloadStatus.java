/*
 * Immutable snapshot built by FileDownloadManager, holding percent done, total size and the
 * absolute save path.
 */
package com.bridevan.sdk.download;

/**
 * 下载进度快照
 */
public class DownloadStatus {

    private int progress;
    private long fileSize;
    private String savePath;

    /**
     * Values are stored as given; the manager computes progress as downloaded*100/size.
     */
    public DownloadStatus(int progress, long fileSize, String savePath) {
        this.progress = progress;
        this.fileSize = fileSize;
        this.savePath = savePath;
    }

    /**
     * 0-100
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 字节数，服务器未给出长度时为-1
     */
    public long getFileSize() {
        return fileSize;
    }

    public String getSavePath() {
        return savePath;
    }
}
