/*
 * Static helpers for the share classes. They build ACTION_SEND intents, either for the system
 * chooser or for one app found by a package-name hint, and turn a file path into a shareable Uri.
 * They also toast and log on the UI thread, close a shared progress dialog, read the status bar
 * height and format a number. ShareUtils calls share, shareWithImg and initTextShareIntent, while
 * ShareToQQ calls toastMessage and dismissDialog from its SDK listeners.
 */
package com.share.cool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.talviria.app.beautifulwords.util.ToolUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class Utils {
    // 开了一个DecimalFormat类，用于保留三位小数
    private static DecimalFormat df;

    /**
     * The formatter is created on first use and then reused. The result always has three decimals
     * plus a trailing double-quote character, e.g. 1.23456 gives 1.235" and 2 gives 2.000".
     */
    public static String format3Decimal(double d) {
        if (df == null) {
            df = new DecimalFormat("0.000");
        }
        return df.format(d) + "\"";
    }

    public static void share(Context context, String subject, String text) {
        System.out.println("分享文字----" + context);
        // A null context ends the call after the debug print, with nothing shared.
        if (null == context) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "分享给好友"));
    }

    public static void shareWithImg(Context context, String subject, String text, String imgFilePath) {
        // The image is attached only when the path names an existing regular file. Otherwise the
        // same subject and text go out as plain text, so a directory path or a deleted file yields
        // a text/plain intent with no EXTRA_STREAM.
        Intent intent = new Intent(Intent.ACTION_SEND);
        File file = new File(imgFilePath);
        Uri uri;
        if (file.exists() && file.isFile()) {
            intent.setType("image/png");
            if (ToolUtils.isAndroidN()) {
                //确保传递的authorities对应manifest 文件中定义的FileProvider
                uri = FileProvider.getUriForFile(context, "com.talviria.app.beautifulimageshow.fileprovider", new File(imgFilePath));
                if (uri == null) {
                    uri = Uri.fromFile(new File(imgFilePath));
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(new File(imgFilePath));
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "分享给好友"));
    }

    /**
     * Queries activities that accept text/plain sends and takes the first whose lower-cased
     * package or class name contains packageNameHint. The hint itself is not lower-cased, so it
     * matches only if written in lower case. A match fixes the package and, unless the package is
     * com.qzone, the explicit class thirdClass. With no match, the intent is started with only its
     * type set; with no handlers at all, nothing is started.
     */
    public static void initTextShareIntent(Context context, String packageNameHint, String thirdClass, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        List<ResolveInfo> resInfo = null;
        intent.setType("text/plain");

        PackageManager packageManager = context.getPackageManager();
        resInfo = packageManager.queryIntentActivities(intent, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase(Locale.ENGLISH).contains(packageNameHint) ||
                        info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains(packageNameHint)) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, "分享给好友");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    intent.setPackage(info.activityInfo.packageName);
                    if (!info.activityInfo.packageName.equals("com.qzone")) {//QQ空间不要这个！
                        intent.setClassName(info.activityInfo.packageName, thirdClass);
                    }
                    break;
                }
            }
            context.startActivity(intent);
        }
    }

    public static void initShareIntent(Context context, String packageNameHint, String thirdClass, String subject, String text, String imgFilePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        List<ResolveInfo> resInfo = null;
        intent.setType("image/*");

        PackageManager packageManager = context.getPackageManager();
        resInfo = packageManager.queryIntentActivities(intent, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                System.out.println("分享的包名：" + info.activityInfo.packageName + "类名：" + info.activityInfo.name);
                if (info.activityInfo.packageName.toLowerCase(Locale.ENGLISH).contains(packageNameHint) ||
                        info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains(packageNameHint)) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, "分享给好友");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    Uri uri;
                    if (ToolUtils.isAndroidN()) {
                        //确保传递的authorities对应manifest 文件中定义的FileProvider
                        uri = FileProvider.getUriForFile(context, "com.talviria.app.beautifulimageshow.fileprovider", new File(imgFilePath));
                        if (uri == null) {
                            uri = Uri.fromFile(new File(imgFilePath));
                        }
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(new File(imgFilePath));
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setPackage(info.activityInfo.packageName);
                    if (!info.activityInfo.packageName.equals("com.qzone")) {//QQ空间不要这个！
                        intent.setClassName(info.activityInfo.packageName, thirdClass);
                    }
                    break;
                }
            }
            context.startActivity(intent);
        }
    }

    /**
     * Shared by all callers; in the code shown, dismissDialog is the only place that touches it.
     */
    private static Dialog progressDialog;

    /** 状态栏高度：系统的 status_bar_height 尺寸，取不到时为 0。 */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 状态栏高度：经反射读 com.android.internal.R$dimen.status_bar_height，取不到时为 0。 */
    public static int getStatusHeight(Activity activity) {
        try {
            Class<?> dimen = Class.forName("com.android.internal.R$dimen");
            // The field's value is an int resource id, read by reflection, turned into a string
            // and parsed back. Any failure along the way, such as a missing class or field or an
            // unknown resource, lands in the catch.
            int id = Integer.parseInt(dimen.getField("status_bar_height").get(null).toString());
            return activity.getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when nothing was showing, so after this call no earlier dialog is held.
        progressDialog = null;
    }

    public static void toastMessage(final Activity activity, final String message) {
        // A null level means toast only, with no log entry.
        toastMessage(activity, message, null);
    }

    /** logLevel "e" 时同时记入错误日志。 */
    public static void toastMessage(final Activity activity, final String message, String logLevel) {
        // Calling equals on the literal makes a null logLevel safe; any level other than "e" only
        // toasts.
        if ("e".equals(logLevel)) {
            Log.e("Utils", message);
        }
        // Posting through runOnUiThread lets callers on any thread show a toast; on the UI thread
        // the toast runs at once.
        activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
    }
}
