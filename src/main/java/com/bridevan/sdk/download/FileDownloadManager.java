/*
 * Runs each download on its own new thread. The thread requests the URL, streams the body into
 * downloadDir/fileName+suffix, and reports through the DownloadListener captured at start.
 * onPrepare and onProgress are posted through FDSDK.runOnMainThread, while onFail and onFinish are
 * called directly on the download thread. The shared singleton has a single listener slot that
 * each registerListener call replaces, so registration must come before start.
 */
package com.bridevan.sdk.download;

import com.bridevan.sdk.FDSDK;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：在工作线程下载，onPrepare、onProgress 通过 FDSDK.runOnMainThread 回到主线程
 */
public class FileDownloadManager {

    /**
     * Ten seconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 10000;

    private static FileDownloadManager instance;

    private DownloadListener listener;

    private FileDownloadManager() {
    }

    public static FileDownloadManager getInstance() {
        if (instance == null) {
            instance = new FileDownloadManager();
        }
        return instance;
    }

    /**
     * 只保留一个监听，后注册的替换先注册的
     */
    public void registerListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void start(final FileDownload download) {
        // The listener registered at start time receives this download's callbacks.
        final DownloadListener listener = this.listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                runDownload(download, listener);
            }
        }).start();
    }

    private void runDownload(FileDownload download, final DownloadListener listener) {
        FDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onPrepare();
            }
        });

        File dir = new File(download.getDownloadDir());
        // The target path is fixed before connecting, so the catch block can delete that same file
        // after a failure.
        final File file = new File(dir, download.getFileName() + download.getSuffix());
        DownloadStatus finished = null;
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(download.getUrl()).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            int code = conn.getResponseCode();
            // Any status other than 200 ends the run with onFail on this thread. The return still
            // passes through finally, which disconnects.
            if (code != HttpURLConnection.HTTP_OK) {
                listener.onFail("下载失败，服务器返回 " + code);
                return;
            }
            // getContentLength gives -1 when the server sends no length, which turns off the
            // progress reports below.
            final long fileSize = conn.getContentLength();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long downloaded = 0;
            int lastProgress = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                downloaded += len;
                if (fileSize > 0) {
                    // Example: 4096 of 8192 bytes gives 50. The multiply is done in long, so large
                    // files do not overflow int.
                    int progress = (int) (downloaded * 100 / fileSize);
                    // Reports only when the whole percent changes, so many 8 KB chunks within the
                    // same percent post a single update.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final DownloadStatus status = new DownloadStatus(progress, fileSize, file.getAbsolutePath());
                        FDSDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(status);
                            }
                        });
                    }
                }
            }
            out.flush();
            // Closing here and then nulling out lets errors from flush or close reach the catch,
            // and keeps finally from closing the stream a second time.
            out.close();
            out = null;
            // When the length is unknown, the final size reported is the number of bytes actually
            // received.
            finished = new DownloadStatus(100, fileSize > 0 ? fileSize : downloaded, file.getAbsolutePath());
        } catch (Exception e) {
            FDSDK.eLog("FileDownloadManager", "download " + download.getUrl() + " failed: " + e);
            // The output stream is closed before the partial file is deleted.
            closeQuietly(out);
            out = null;
            file.delete();
            listener.onFail("下载失败，请检查网络");
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
        // onFinish runs after finally has closed the streams and disconnected. It is reached only
        // when the copy loop ended without an exception.
        if (finished != null) {
            listener.onFinish(finished);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
