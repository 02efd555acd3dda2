package com.alvenor.chartmaking.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class PixelUtil {
    /**
     * 像素转化成dp
     *
     * @param pixel px
     * @param ctx    要在哪个 activity 中转化
     * @return 经过像素密度转化后的dp值
     */
    public static float pixel2Dp(float pixel, Context ctx) {
        return pixel / ctx.getResources().getDisplayMetrics().density;
    }
    /**
     * dp 转化成 　pixel
     * @param dp dp
     * @param ctx 要在哪个对象中转化　context
     * @return 经过像素密度转化后的px
     */
    public static float dp2Pixel(float dp, Context ctx) {
        // With no context the density is taken as 3, so 10dp gives 30px.
        if(ctx==null) return 3*dp;
        return dp * ctx.getResources().getDisplayMetrics().density;
    }

    /**
     * 转换为整形的px值
     * @param dp
     * @param ctx
     * @return
     */
    public static int dp2PixelINT(float dp, Context ctx){
        // With no context dp is truncated before scaling: 1.5dp gives 3*1 = 3.
        if(ctx==null) return 3*(int)dp;
        // The cast truncates toward zero, for example 1.5dp at density 2.625 gives 3.9375, which
        // becomes 3.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density);
    }

    /**
     *将sp值转换为px值，保证文字大小不变
     * @param spValue
     * @param context
     * @return
     */
    public static int sp2px(float spValue,Context context) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 rounds positive values to the nearest pixel: 14.3sp at scale 1.5 gives 21.45,
        // then 21.95, then 21.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     *根据手机的分辨率从 px(像素) 的单位 转成为 sp
     *
     * @param pxValue
     * @return
     */
    public static float px2sp(float pxValue, Context ctx) {
        return pxValue / ctx.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * 返回屏幕像素密度系数
     * @param ctx
     * @return
     */
    public static float getDensity(Context ctx){
        return ctx.getResources().getDisplayMetrics().density;
    }

    /**
     * 算出屏幕宽度 高度
     * @param ctx
     * @return
     */
    public static int[] getScreenWH(Context ctx){
        // ctx must be an Activity, because it is cast to one below.
        DisplayMetrics metrics = new DisplayMetrics();
        int[] defaultWH = {1080, 1920};
        if (ctx==null) return defaultWH;
        // getRealMetrics counts the whole display, while getMetrics may leave out system bars.
        if(ToolUtils.isMoreSDKVersion(17))
            ((Activity)ctx).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        else
            ((Activity)ctx).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int w=metrics.widthPixels;
        int h=metrics.heightPixels;
        // A width under 120px is treated as invalid, and the 1080x1920 default is used.
        if(w<120){
            w=1080;h=1920;
        }
        int[] wh={w, h};
        return wh;
    }

    /**
     * 状态栏高度
     * @param ctx
     * @return
     */
    public static int getStatusBarHeight(Context ctx){

        /**
         * 获取状态栏高度
         * */
        Rect frame = new Rect();
        ((Activity)ctx).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // A frame top of zero or less counts as not yet measured, and 50dp is used instead.
        if(statusBarHeight<=0) {
            statusBarHeight=PixelUtil.dp2PixelINT(50,ctx);
        }
        return statusBarHeight;
    }

    /**
     * 计算 action bar等高度
     * @param ctx
     * @return
     */
    public static int getStatusBarTopHeight(Context ctx) {
        Rect frame = new Rect();
        ((Activity)ctx).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        if(statusBarHeight<PixelUtil.dp2Pixel(3,ctx)) {
            statusBarHeight=PixelUtil.dp2PixelINT(10,ctx);
        }
        // Adds 45dp for the bar below the status bar. At density 3 with top 72, the result is 72 +
        // 135 = 207.
        return statusBarHeight+PixelUtil.dp2PixelINT(45, ctx);
    }
}
