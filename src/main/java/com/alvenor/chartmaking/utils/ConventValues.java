/*
 * Collects shared constants: numeric membership-rule codes, string keys for stored flags and
 * times, chart type tags and a build switch for image path handling. All of them are compile-time
 * constants, so classes that read them get the values copied in at build time.
 */
package com.alvenor.chartmaking.utils;

public class ConventValues {



    //开通会员的规则编号
    public static final int USER_FREEVIP_USEDAY = 2;//2是免费使用2天
    public static final int USER_NOTUNLOCK_NOTREMOVEAD = 3;//3是广告解锁使用1天，去除所有广告
    public static final int USER_FREESVAESHARE_USEDAY = 4;//4是免费保存和分享
    public static final int USER_REMOVEAD = 5;//5是解锁去广告
    public static final int USER_UNLOCKFUNCTION = 8;//8解锁部分功能

    public static final int USER_UNLOCKFUNCTION_REMOVEAD = 13;//13是解锁功能并去广告


    public static final String SAVE_CANUSE_KEY = "isSaveCanUse";//保存是否允许的key
    public static final String SAVE_CANUSETIME_KEY = "saveCanUseTime";//保存允许的截至时间

    public static final String JOIN_BETTERAPP_KEY = "joinBetterApp";//提示加如更好的app




    /**
     * Each chart type tag is a distinct lowercase string, so one type can be told from another
     * with equals.
     */
    public static final String CHART_TYPE_LINECHART = "linechart";  //折线图
    public static final String CHART_TYPE_BAR = "bar";  //柱状图
    public static final String CHART_TYPE_HORIZONBAR = "horizonbar";  //横向柱状图
    public static final String CHART_TYPE_PIE = "pie";   //饼图
    public static final String CHART_TYPE_RADARCHART = "radarchart";  //雷达图




    /**
     * 为了让开发和上线都使用同一个android版本
     * 统一替换保存和加载本地的图片的路径的方法
     * true为android 29，而false则使用android9
     */
    public static final boolean USE_ANDROID29= true;//false时都使用android9的版本

    public static final String PROVACYED_KEY= "provacyed";//是否同意隐私政策的key


    public static final String LOCAL_RECOMMENDIMGNAME_KEY = "recommendImgName";//本地保存的用于显示的过期图片名字


    public static final String GOODAPP_PROPERTYPOS_KEY = "goodAppPropertyPos"; //图片浏览的excel预览的位置

    public static final String GOODAPP_FONTPOS_KEY = "goodAppFontPos";   //图片浏览的excel预览的大小

}
