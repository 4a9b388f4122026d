/*
 * Describes one download: the source URL, the target directory and an optional suffix, with the
 * local base name derived from the URL.
 */
package com.bridevan.sdk.download;

/**
 * 一个下载任务：保存到 downloadDir/fileName+suffix
 */
public class FileDownload {

    private String url;
    private String downloadDir;
    /**
     * Empty by default, so the file is saved under the bare base name.
     */
    private String suffix = "";

    public FileDownload(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * url最后一段路径去掉扩展名，如 .../game_2.apk 为 game_2
     */
    public String getFileName() {
        // Cuts off the query and fragment before taking the last path segment, so
        // ".../game_2.apk?v=3" still gives "game_2". A name whose only dot comes first, like
        // ".apk", stays whole.
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
