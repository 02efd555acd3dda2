/*
 * A builder collects the JavaScript switch and a listener, then show hands the listener over
 * through MyFinestWebActivity's static field and passes the URL and switch as Intent extras.
 */
package com.talviria.app.internetfont;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开一个网页界面（MyFinestWebActivity），把网页事件和下载交给 MyWebViewListener。
 */
public class MyFinestWebView {

    /**
     * JavaScript defaults to off. If addWebViewListener is never called, show stores null and
     * clears any listener left from an earlier screen.
     */
    public static class Builder {
        private final Activity activity;
        private boolean javaScriptEnabled;
        private MyWebViewListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder webViewJavaScriptEnabled(boolean enabled) {
            javaScriptEnabled = enabled;
            return this;
        }

        public Builder addWebViewListener(MyWebViewListener listener) {
            // Only one listener is kept; a second call replaces the first.
            this.listener = listener;
            return this;
        }

        public void show(String url) {
            // 监听器不能放进 Intent，经静态字段交给界面；同一时间只开一个网页界面
            MyFinestWebActivity.listener = listener;
            Intent intent = new Intent(activity, MyFinestWebActivity.class);
            intent.putExtra(MyFinestWebActivity.EXTRA_URL, url);
            intent.putExtra(MyFinestWebActivity.EXTRA_JS, javaScriptEnabled);
            activity.startActivity(intent);
        }
    }
}
