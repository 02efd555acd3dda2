/*
 * Tests DownloadTask against a JDK HttpServer on the loopback address, so no outside network is
 * needed. The download helper serves one body with a chosen status, starts the download and blocks
 * on a latch until the success or failure callback fires. It then returns whatever that callback
 * stored: the File or the Exception. One test checks a whole file and 100 as the final progress;
 * the other checks that a 404 yields an Exception and no file.
 */
package com.talviria.app.internetfont;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

/** The font download: a file served on this machine ends up whole at the given path, with its progress. */
public class DownloadTaskTest {

    @Test
    public void downloadsIntoNewFolderAndReportsFullProgress() throws Exception {
        byte[] body = new byte[5000];
        // The cast wraps, so the bytes cycle through all 256 values (300 becomes 44), and a
        // shifted or truncated copy fails the array comparison.
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        // Only the temp folder exists; the "Fonts" subfolder does not, so the download has to
        // create it.
        File dest = new File(Files.createTempDirectory("dl").toFile(), "Fonts/font.zip");
        AtomicLong lastProgress = new AtomicLong();
        assertEquals(dest, download(200, body, dest, lastProgress));
        // Progress is expected as a percentage: 100 at the end, not the 5000 bytes read.
        assertEquals(100, lastProgress.get());
        assertArrayEquals(body, Files.readAllBytes(dest.toPath()));
    }

    @Test
    public void anErrorPageIsReportedAsFailedAndNotSaved() throws Exception {
        File dest = new File(Files.createTempDirectory("dl").toFile(), "Fonts/font.zip");
        Object outcome = download(404, "<html>not found</html>".getBytes(), dest, new AtomicLong());
        assertTrue(String.valueOf(outcome), outcome instanceof Exception);
        // A failed download must leave nothing at the destination path.
        assertFalse(dest.exists());
    }

    /** Serves body with this status on this machine and downloads it: the saved file, or the failure. */
    private static Object download(int status, byte[] body, File dest, AtomicLong lastProgress) throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/font.zip", exchange -> {
            // The body is sent with a fixed length whatever the status, so the 404 case still
            // delivers an HTML page that must not be saved.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The callbacks may arrive on another thread, so the test waits on the latch; both end
        // callbacks count it down.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Object> result = new AtomicReference<>();
        try {
            DownloadTask.get().download("http://127.0.0.1:" + server.getAddress().getPort() + "/font.zip",
                    dest.getPath(), new DownloadTask.OnDownloadListener() {
                        @Override public void onDownloadSuccess(File file) { result.set(file); done.countDown(); }
                        @Override public void onDownloading(long progress, long max) { lastProgress.set(progress); }
                        @Override public void onDownloadFailed(Exception e) { result.set(e); done.countDown(); }
                        @Override public void onDownloadStart(String url, DownloadTask.OnDownloadListener listener, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) { }
                        @Override public void onAnalysisStart() { }
                        @Override public void onAnalysisSuccess() { }
                        @Override public void onAnalysisFailed(Exception e) { }
                        @Override public void onAnalysising(long analysisProgress) { }
                    });
            // Fails after 20 seconds instead of hanging if neither end callback is ever called.
            assertTrue(done.await(20, TimeUnit.SECONDS));
        } finally {
            // Runs even when the await assertion fails, so the server and its port are always
            // released.
            server.stop(0);
        }
        return result.get();
    }
}
