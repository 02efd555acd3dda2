/*
 * Starts downloading url into savePath through the DownloadTask from DownloadTask.get(), with
 * listener receiving its callbacks.
 */
package com.talviria.app.beautifulwords.util;

import com.talviria.app.internetfont.DownloadTask;

public class DownloadUtil {
    static long currentProgress = 0;
    public static void loadFile(DownloadTask.OnDownloadListener listener, String url, String savePath) {
        DownloadTask downloadTask = DownloadTask.get();
        downloadTask.download(url, savePath , listener);
    }
}
