/*
 * Downloads a URL into a local file with OkHttp on a background thread, reporting progress,
 * success and failure through OnDownloadListener. get() lazily creates one shared instance that
 * holds a single OkHttpClient. download() enqueues the request, and its callback copies the
 * response body into the file in 1 KB chunks, calling onDownloading after each chunk. The listener
 * interface also declares start and extraction events, which ZipUtils calls while unpacking a
 * downloaded font archive. The isCancel flag is checked after each chunk and ends the copy without
 * a success callback.
 */
package com.talviria.app.internetfont;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 类注释
 * <p>
 * 此类用于：下载文件
 */


public class DownloadTask {
    /**
     * Created on the first get() call and returned by every later call.
     */
    private static DownloadTask downloadUtil;
    /**
     * Shared by every download started from this instance.
     */
    private final OkHttpClient okHttpClient;
    private boolean isCancel = false;

    public static DownloadTask get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadTask();
        }
        return downloadUtil;
    }

    /**
     * Private, so instances come only from get(); the client keeps the builder defaults.
     */
    private DownloadTask() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // https访问使用系统默认的证书与主机名校验
        okHttpClient = builder.build();
    }

    /**
     * @param url      下载连接
     * @param destFileDir 储存下载文件的路径
     * @param listener    下载监听
     */
    public void download(final String url, final String destFileDir, final OnDownloadListener listener) {

        // The URL is parsed here on the caller's thread, before anything is enqueued.
        final Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once; both callback methods, and so every listener call, run on an
        // OkHttp worker thread rather than the caller's.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                // 下载失败
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载的文件
                File file = new File(destFileDir);
                // destFileDir is used as the full path of the output file, not as a folder; only
                // its parent folders are created here.
                if (!file.getParentFile().exists()){
                    file.getParentFile().mkdirs();
                }

                try {
                    is = response.body().byteStream();
                    // Non-2xx responses end here before the output file is opened; the finally
                    // block still closes the body stream that was opened just above.
                    if (!response.isSuccessful()) {
                        listener.onDownloadFailed(new IOException("Unexpected code " + response.code()));
                        return;
                    }
                    // OkHttp reports -1 when the length is unknown, which keeps progress at 0
                    // below.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent computed in float before the int cast, e.g. sum 512 of total
                        // 2048 gives 0.25 * 100 = 25.
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        // 下载中
                        listener.onDownloading(progress, total);

                        // 取消下载时不回调下载完成
                        if (isCancel) {
                            // Reset before returning so the next download is not stopped by the
                            // same flag.
                            isCancel = false;
                            return;
                        }

                    }
                    // Reached only after read returns -1, meaning the whole body was written.
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // Failures while streaming, writing or inside listener callbacks are all
                    // reported here; bytes already written stay in the file.
                    listener.onDownloadFailed(e);
                } finally {
                    // Each stream is closed in its own try, so a failed close of the input does
                    // not skip closing the output.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 从下载连接中解析出文件名
     */
    private String getNameFromUrl(String url) {
        // Returns the text after the last slash, e.g. "a/b/font.zip" gives "font.zip"; with no
        // slash, lastIndexOf is -1 and the whole string is returned.
        return url.substring(url.lastIndexOf("/") + 1);
    }


    /**
     * download() calls only onDownloading, onDownloadSuccess and onDownloadFailed; ZipUtils calls
     * the analysis methods.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);
        /**
         * 正在下载
         * @param progress 进度
         * @param max      最大值
         */
        void onDownloading(long progress, long max);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);

        /**
         * 监听开始下载事件
         * @param url                下载地址
         * @param listener           下载监听器
         * @param userAgent          用户代理
         * @param contentDisposition 内容展示形式
         * @param mimetype           资源的媒体类型
         * @param contentLength      文件长度
         */
        void onDownloadStart(final String url, final OnDownloadListener listener, final String userAgent,final String contentDisposition
                , final String mimetype, final long contentLength);

        /**
         * 字体文件解压缩开始
         */
        void onAnalysisStart();

        /**
         * 字体文件解压缩成功
         */
        void onAnalysisSuccess();

        /**
         * 字体文件解压缩失败
         */
        void onAnalysisFailed(Exception e);

        /**
         * 解析的进度。
         * @param analysisProgress 解析进度
         */
        void onAnalysising(long analysisProgress);
    }
}
