/*
 * Sends text and single-image shares through the Tencent SDK. Callers get the shared instance from
 * getInstance(Context), which also swaps in the current Context, then call shareText2QQ or
 * share2QQZoneByOnlyBigImg. Each of these builds a Bundle of SDK parameters and passes it to
 * Tencent.shareToQQ with an anonymous listener. Those listeners cast the stored Context to
 * Activity to launch the share and to post result toasts on its UI thread, so the Context given to
 * getInstance must be an Activity.
 */
package com.share.cool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.talviria.app.beautifulwords.util.ToolUtils;

import org.json.JSONObject;

/**
 * 分享到QQ
 */
public class ShareToQQ {
    /**
     * getInstance keeps the first instance it builds and sets its Context to the one passed on
     * each call. The listeners cast that Context to Activity.
     */
    Tencent mTencent;
    Context context;
    static ShareToQQ shareToQQ;

    /**
     * When reached through getInstance, this runs once per process. The SDK receives the
     * application context, and the authority string is the same one Utils passes to
     * FileProvider.getUriForFile.
     */
    public ShareToQQ(Context context) {
        this.context = context;
        mTencent = Tencent.createInstance(Constants.QQShare_APP_ID,
                context.getApplicationContext(), "com.talviria.app.beautifulimageshow.fileprovider");
    }

    public static ShareToQQ getInstance(Context context) {
        if (shareToQQ == null) {
            shareToQQ = new ShareToQQ(context);
        }
        shareToQQ.context = context;
        return shareToQQ;
    }

    /**
     * onComplete casts the result to JSONObject and hands it to doComplete, which does nothing
     * here and can be overridden. onError toasts the error detail through Utils.toastMessage and
     * then closes Utils' progress dialog; onCancel only closes the dialog.
     */
    private class BaseUiListener implements IUiListener {
        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onComplete(Object o) {
            doComplete((JSONObject) o);
        }

        @Override
        public void onError(UiError e) {
            Utils.toastMessage((Activity) context, "onError: " + e.errorDetail);
            Utils.dismissDialog();
        }

        @Override
        public void onCancel() {
            Utils.dismissDialog();
        }

        @Override
        public void onWarning(int warning) {

        }

    }

    /**
     * Only summary varies: title is constant, appName is this app's package name and req_type is
     * 1. ShareUtils calls this for grid position 2 with addCflag false and for position 3 with
     * true, so the two requests differ only by the cflag=1 entry.
     */
    public void shareText2QQ(String text, boolean addCflag) {
        Bundle params = new Bundle();
        params.putString("title", "分享文字");
        params.putString("summary", text);
        // 这条分享消息被好友点击后的跳转URL
        params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.talviria.app.beautifulimageshow");
        params.putString("appName", context.getPackageName());
        params.putInt("req_type", 1);
        if (addCflag) {
            params.putInt("cflag", 1);
        }
        // Each result callback posts its toast through runOnUiThread, which runs it at once on the
        // UI thread and queues it otherwise. onWarning does nothing.
        mTencent.shareToQQ((Activity) context, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToolUtils.showToast(context, "分享推荐成功");
                    }
                });
            }

            @Override
            public void onError(UiError uiError) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToolUtils.showToast(context, "分享推荐出错" + uiError.errorMessage);
                    }
                });
            }

            @Override
            public void onCancel() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToolUtils.showToast(context, "分享推荐取消");
                    }
                });
            }

            @Override
            public void onWarning(int i) {

            }
        });
    }

    /**
     * 分享图片到QQ空间（只有一张图片）
     */
    public void share2QQZoneByOnlyBigImg(String title, String summary, String localImgPath, String targetUrl) {
        // The bundle holds the local image path, the package name, req_type 5 and cflag 1.
        final Bundle params = new Bundle();
        params.putString("imageLocalUrl", localImgPath);
        params.putString("appName", context.getPackageName());
        params.putInt("req_type", 5);
        params.putInt("cflag", 1);
        // A failed share is both toasted and logged, because Utils.toastMessage writes to the
        // error log when given "e". Cancel and warning do nothing, so unlike shareText2QQ a
        // cancelled share shows no toast.
        mTencent.shareToQQ((Activity) context, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToolUtils.showToast(context, "分享成功啦~");
                    }
                });

            }

            @Override
            public void onError(UiError uiError) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.toastMessage((Activity) context, "发表失败: " + uiError.errorMessage, "e");
                    }
                });
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onWarning(int i) {

            }
        });
    }
}
