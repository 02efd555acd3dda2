/*
 * Gives empty default hooks for web page events (title, icon, download start, load progress, page
 * start, finish, visibility, resource loads), so a subclass overrides only the events it needs.
 */
package com.talviria.app.internetfont;

public abstract class MyWebViewListener {
    public void onReceivedTitle(String title) {}//当收到网页的标题的时候调用
    public void onReceivedTouchIconUrl(String url, boolean precomposed) {}//当收到网页的图标的时候调用
    public void onDownloadStart(final String url, final DownloadTask.OnDownloadListener listener, final String userAgent, final String contentDisposition
            , final String mimetype, final long contentLength) {}//监听开始下载事件
    public void onProgressChanged(int newProgress) {}//页面加载进度变化的时候调用
    public void onPageStarted(String url) {}//开始加载页面的时候调用
    public void onPageFinished(String url) {}//页面加载完成的时候调用
    public void onPageCommitVisible(String url) {}//页面显示时调用
    public void onLoadResource(String url) {}//加载资源时调用
}
