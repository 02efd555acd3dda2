/*
 * Holds the string identifiers for the app and for each ad position that the inline comments
 * describe. Each field is a static final String set from a literal, which makes it a compile-time
 * constant that the compiler copies into every class that reads it. After changing a value, those
 * classes must be rebuilt too, or they keep the old string.
 */
package com.alvenor.chartmaking.utils;

public class Constants {
    //应用申请的appid
    public static final String APPID = "YOUR_APP_ID";



    //退出的广告ID
    public static final String EXITAPPPOPID = "YOUR_EXIT_APP_POP_ID";

    //保存失败的广告ID
    public static final String SAVEIMGPOPID = "YOUR_SAVE_IMG_POP_ID";

    //分享APP的插屏弹窗
    public static final String SHAREAPPPOPID = "YOUR_SHARE_APP_POP_ID";


    //编辑页面模块插屏广告id
    public static final String IMGEDITPosID = "YOUR_IMG_EDIT_POS_ID";

    public static final String NativeExpressPosID = "YOUR_NATIVE_EXPRESS_POS_ID";//竖向表情的banner广告
    public static final String SAVEIMGPosID = "YOUR_SAVE_IMG_POS_ID";//保存跳转页面的插屏
    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";//开屏广告
    public static final String TTAPPID= "YOUR_TT_APP_ID";//头条应用的id




    /**
     * 详情界面下载激励视频的代码位
     */
    public static final String FONT_DOWNLOAD_JILIID = "YOUR_FONT_DOWNLOAD_JILI_ID";


    /**
     * 挂件title处的激励视频代码位
     */
    public static final String COOLFONTTEXT_JILIID= "YOUR_COOLFONTTEXT_JILI_ID";

    /**
     * 挂件title处的激励视频代码位
     */
    public static final String COOLFONT_JILIID= "YOUR_COOLFONT_JILI_ID";

    public static final String COOLFONT_CHAPING= "YOUR_COOLFONT_CHAPING_ID";


    /**
     * 保存或者分享按钮后面的广告代码位
     */
    public static final String SAVEORSEND_JILIID= "YOUR_SAVE_OR_SEND_JILI_ID";


    /**
     * 自由使用权限（字体选择前面） 激励代码的代码位
     */
    public static final String FREE_USE_JILIID= "YOUR_FREE_USE_JILI_ID";


    //聚合广告展示
    public static final String TT_SPLASH_FULLSCREENPING = "YOUR_TT_SPLASH_FULLSCREEN_ID";
    /**
     * Per their comments these two form a portrait and landscape pair; the TT_ names below have no
     * comment tying them to an orientation.
     */
    public static final String TT_FULLSCREENPING = "YOUR_TT_FULLSCREEN_ID";//竖版
    public static final String TT_ChAPIN = "YOUR_TT_CHAPIN_ID";//横版

    public static final String TT_KAIPING = "YOUR_TT_KAIPING_ID";
    public static final String TT_FULLSCREENPING1 = "YOUR_TT_FULLSCREEN1_ID";
    public static final String TT_SAVE_FULLCHAPING ="YOUR_TT_SAVE_FULLCHAPING_ID";
}
