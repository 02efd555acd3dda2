/*
 * Static helpers used across the app: applying a bold or italic text style read from preferences,
 * random numbers, date-to-millisecond conversion with a fixed-date ad switch, an exit dialog that
 * steers toward an app-market rating, market and share intents, and SDK version checks. The only
 * shared state lives in PreferenceUtil: the style flags "isBlod" and "isXieti" read by
 * setTypeface, and "isGood", which exitApp reads and sets once the user is sent to the market.
 */
package com.pay.greatway;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.widget.TextView;

import com.share.cool.PreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ToolUtils {

    /**
     * 动态加载自定义字体
     *
     * @param context
     * @param textView
     */
    public static void setTypeface(Context context, TextView textView,
                                   String fontName) {
        // Both branches pick the style the same way. The two flags together give BOLD_ITALIC,
        // either one alone gives BOLD or ITALIC, and neither gives NORMAL. Only the typeface
        // differs: SERIF when no font name is given, otherwise the asset at "fonts/" plus the
        // name. Any exception, such as one from loading the asset, is swallowed and leaves the
        // view as it was.
        try {
            if (fontName == null || fontName.equals("")) {
                if (PreferenceUtil.getInstance(context).getBoolean("isBlod",
                        false)) {
                    if (PreferenceUtil.getInstance(context).getBoolean(
                            "isXieti", false)) {
                        textView.setTypeface(Typeface.SERIF,
                                Typeface.BOLD_ITALIC);
                    } else {
                        textView.setTypeface(Typeface.SERIF, Typeface.BOLD);
                    }
                } else if (PreferenceUtil.getInstance(context).getBoolean(
                        "isXieti", false)) {
                    textView.setTypeface(Typeface.SERIF, Typeface.ITALIC);
                } else {
                    textView.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                }
            } else {
                Typeface typeface = null;
                if (PreferenceUtil.getInstance(context).getBoolean("isBlod",
                        false)) {
                    if (PreferenceUtil.getInstance(context).getBoolean(
                            "isXieti", false)) {
                        typeface = Typeface.createFromAsset(
                                context.getAssets(), "fonts/" + fontName);
                        textView.setTypeface(typeface, Typeface.BOLD_ITALIC);
                    } else {
                        typeface = Typeface.createFromAsset(
                                context.getAssets(), "fonts/" + fontName);
                        textView.setTypeface(typeface, Typeface.BOLD);
                    }
                } else if (PreferenceUtil.getInstance(context).getBoolean(
                        "isXieti", false)) {
                    typeface = Typeface.createFromAsset(context.getAssets(),
                            "fonts/" + fontName);
                    textView.setTypeface(typeface, Typeface.ITALIC);
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(),
                            "fonts/" + fontName);
                    textView.setTypeface(typeface, Typeface.NORMAL);
                }

            }
        } catch (Exception e) {
        }

    }

    /**
     * 生成到min到max的随机数
     *
     * @param min
     * @param max
     * @return
     */
    public static int getRandom(int min, int max) {
        // The result runs from min up to but not including max, because Math.random() is below 1
        // and the cast truncates. For example, min 3 and max 7 give 3 to 6, and equal bounds
        // always return min.
        return (int) (min + Math.random() * (max - min));
    }


    /**
     * 时间对应的毫秒数
     *
     * @return
     */
    public static long getDayByMillsecond(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // month is one-based here, matching the "MM" pattern. If parsing fails, the exception is
        // swallowed and the calendar keeps the current time, so the method returns roughly now.
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd",
                    Locale.CHINA).parse(year + "-" + month + "-" + day));
        } catch (Exception e) {
        }
        long millsecond = calendar.getTimeInMillis();
        return millsecond;

    }

    public static boolean basicAdSwitcher() {
        // Turns true once more than one day has passed since local midnight of the fixed date. If
        // that date failed to parse, the difference is near zero and the result stays false.
        long timeDiff = System.currentTimeMillis() - getDayByMillsecond(2016, 6, 2);
        long sub = delayDay(1);
        if (timeDiff > sub) {
            return true;
        }
        return false;
    }

    /**
     * 是否退出软件
     */
    public static void exitApp(Context context) {
        // isGood decides the whole dialog. While it is false, the positive button opens the market
        // listing and sets isGood, the negative button just dismisses, and the neutral button
        // dismisses and finishes. Once it is true, the positive button finishes, the neutral
        // button dismisses, and there is no negative button. The finish calls cast context to
        // Activity, so callers must pass one.
        final boolean isGood = PreferenceUtil.getInstance(context)
                .getBoolean("isGood", false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("退出软件？");
        String msg = "如果您觉得软件还不错，请点击下面按钮到应用市场给我们五星好评。您的支持是我们继续改进的最大动力！";
        if (isGood) {
            msg = "确定要退出软件吗";

        }
        builder.setMessage(msg);
        builder.setPositiveButton(isGood ? "确定" : "去评价",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isGood) {
                            ((Activity) context).finish();
                        } else {
                            Uri uri = Uri.parse("market://details?id="
                                    + context.getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                            PreferenceUtil.getInstance(context).putBoolean(
                                    "isGood", true);
                        }
                    }
                });
        String negative = "取消";
        if (!isGood) {
            builder.setNegativeButton(negative,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
        }
        builder.setNeutralButton(isGood ? negative : "以后再说",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!isGood) {
                            ((Activity) context).finish();
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * 到应用市场好评
     *
     * @param context
     */
    public static void goodApp(Context context) {
        // startActivity is not guarded here, so a device with no app handling market: links throws
        // ActivityNotFoundException.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * 分享给好友
     */
    public static void share(Context context, String title, String text) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(share, "分享给好友"));
    }

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;

    }

    public static boolean isAndroidN() {
        // Android N sdk version 24
        if (getAndroidSDKVersion() > 23) {
            return true;
        }
        return false;

    }

    public static long delayDay(int day) {
        // The long literal makes the product long, so large day counts do not overflow int. For
        // example, 30 days give 2,592,000,000 ms, which is above Integer.MAX_VALUE.
        return day * 86400000L;
    }


}
