/*
 * Shows a web page in a WebView and turns its downloads into font files. The URL and the
 * JavaScript switch come from the launching Intent. Page, progress, title and icon events go to
 * the listener held in the static field. Each download request reaches that listener along with
 * fontDownloader, which saves the file into a Fonts folder through DownloadTask. Anything not
 * ending in .ttf or .otf is then unpacked by ZipUtils, started on the main thread. Status text
 * from worker threads goes through showStatus, which posts to the UI thread.
 */
package com.talviria.app.internetfont;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.util.FileUtils;

import java.io.File;
import java.util.Locale;

/**
 * MyFinestWebView 打开的网页界面。网页里的下载经 listener.onDownloadStart 交给调用方，调用方再调用
 * 这里的 fontDownloader：字体文件用 DownloadTask 下到 Fonts 文件夹，压缩包下完后由 ZipUtils 解出字体。
 */
public class MyFinestWebActivity extends AppCompatActivity {
    static final String EXTRA_URL = "url";
    static final String EXTRA_JS = "javaScriptEnabled";
    /**
     * MyFinestWebView.Builder.show sets this just before startActivity. onCreate reads it once, so
     * every callback keeps the listener that was present when the screen was created, even if a
     * later show replaces the field.
     */
    static MyWebViewListener listener;

    private WebView webView;
    private TextView titleTv, statusTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finest_webview_layout);
        titleTv = (TextView) findViewById(R.id.title_tv);
        statusTv = (TextView) findViewById(R.id.web_status_tv);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.web_pb);
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A final local copy, so the anonymous clients below can use it and stay tied to this
        // snapshot rather than to later values of the static field.
        final MyWebViewListener l = listener;
        webView = (WebView) findViewById(R.id.web_wv);
        // JavaScript stays off unless the Intent carries true under EXTRA_JS.
        webView.getSettings().setJavaScriptEnabled(getIntent().getBooleanExtra(EXTRA_JS, false));
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (l != null) l.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (l != null) l.onPageFinished(url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                if (l != null) l.onPageCommitVisible(url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                if (l != null) l.onLoadResource(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar shows while loading and disappears once progress reaches 100.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                if (l != null) l.onProgressChanged(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleTv.setText(title);
                if (l != null) l.onReceivedTitle(title);
            }

            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                if (l != null) l.onReceivedTouchIconUrl(url, precomposed);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // With no listener, downloads are dropped. Otherwise nothing is fetched unless the
                // listener passes the request on, for example to the fontDownloader it receives.
                if (l != null)
                    l.onDownloadStart(url, fontDownloader, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history and leaves the screen only when there is nothing to go
        // back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared only on a real finish. A recreation after a configuration change
        // (isFinishing false) still finds it in onCreate.
        if (isFinishing()) listener = null;
        if (webView != null) webView.destroy();
        super.onDestroy();
    }

    /**
     * Safe to call from any thread: the label update always runs on the UI thread.
     */
    private void showStatus(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setText(text);
            }
        });
    }

    /** 下载和解压的回调；DownloadTask 在它的工作线程上回调，界面更新都经 runOnUiThread。 */
    private final DownloadTask.OnDownloadListener fontDownloader = new DownloadTask.OnDownloadListener() {
        // onDownloadStart sets these and the later callbacks read them. A second download started
        // before the first ends overwrites them.
        private File fontsDir;
        private String fileName;
        // ZipUtils 失败后还会再报一次成功，用它区分
        private boolean analysisFailed;

        @Override
        public void onDownloadStart(String url, DownloadTask.OnDownloadListener listener, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            fontsDir = new File(String.valueOf(FileUtils.getFilesDir(MyFinestWebActivity.this, Environment.DIRECTORY_DOWNLOADS, "Fonts")));
            // Derives the name from the URL, the Content-Disposition header and the MIME type. For
            // example, a URL ending in /Sans.ttf gives Sans.ttf.
            fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
            showStatus(getString(R.string.web_downloading, 0));
            DownloadTask.get().download(url, new File(fontsDir, fileName).getAbsolutePath(), this);
        }

        @Override
        public void onDownloading(long progress, long max) {
            // The byte count is cast to int and used as the format argument; max is not used.
            showStatus(getString(R.string.web_downloading, (int) progress));
        }

        @Override
        public void onDownloadSuccess(final File file) {
            // Locale.ROOT keeps the lower-casing independent of the device language, so .TTF and
            // .OTF are also recognised as fonts.
            String lower = fileName.toLowerCase(Locale.ROOT);
            if (lower.endsWith(".ttf") || lower.endsWith(".otf")) {
                showStatus(getString(R.string.web_font_done));
                return;
            }
            // 其余（压缩包）交给 ZipUtils：只解出字体，命名前缀取压缩包名；它的 AsyncTask 要在主线程启动
            final String prefix = fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
            // Keeps a reference to this listener, because inside the Runnable below "this" would
            // be the Runnable.
            final DownloadTask.OnDownloadListener self = this;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reset before each unzip, so a failure from an earlier archive does not hide
                    // this one's success message.
                    analysisFailed = false;
                    // The target folder gets a trailing separator, and the downloaded file's
                    // length is passed as the size.
                    ZipUtils.unzip(MyFinestWebActivity.this, self, file.getAbsolutePath(),
                            fontsDir.getAbsolutePath() + File.separator, file.length(), prefix);
                }
            });
        }

        @Override
        public void onDownloadFailed(Exception e) {
            showStatus(getString(R.string.web_font_failed));
        }

        @Override
        public void onAnalysisStart() {
            showStatus(getString(R.string.web_unzipping));
        }

        @Override
        public void onAnalysisSuccess() {
            // Once a failure has been shown, the success report that follows leaves the failure
            // text in place.
            if (!analysisFailed)
                showStatus(getString(R.string.web_font_done));
        }

        @Override
        public void onAnalysisFailed(Exception e) {
            analysisFailed = true;
            showStatus(getString(R.string.web_font_failed));
        }

        @Override
        public void onAnalysising(long analysisProgress) {
        }
    };
}
