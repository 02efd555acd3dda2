/*
 * Holds the app's shared constants in one class with no methods or state: string keys, integer
 * codes for background layouts, font download stages, text effects, user states, view directions
 * and result codes, plus a few sizes and a build flag. Wherever one of these codes is compared
 * against another, two names sharing a number select the same case. As static final primitives and
 * strings they are compile-time constants copied into each caller, so a changed value takes effect
 * only after callers are recompiled.
 */
package com.talviria.app.beautifulwords.util;

public class ConventValues {

    /**
     * Compile-time true, so code testing it for false is never reached; flipping it needs a
     * rebuild of every user.
     */
    public static final boolean USE_ANDROID29 = true;


    /**
     * Renaming a key constant is harmless, but editing its quoted text changes the key every
     * caller passes on.
     */
    public static final String GOODAPP_FONTPOS_KEY = "goodAppFontPos";
    public static final String GOODAPP_PROPERTYPOS_KEY = "goodAppPropertyPos";
    public static final String JOIN_BETTERAPP_KEY = "joinBetterApp";
    public static final String LOCAL_RECOMMENDIMGNAME_KEY = "recommendImgName";

    public static final String PROVACYED_KEY = "provacyed";
    //是否用了试用功能
    public static final String SAVE_CANUSE_KEY = "isSaveCanUse";
    //试用功能日期
    public static final String SAVE_CANUSETIME_KEY = "saveCanUseTime";

    /***********************************************************************************/

    public static final int BACKGROUND_TYPE_NOAMAL = 0;//normal
    public static final int BACKGROUND_TYPE_HALF = 1;//上下对半形式
    public static final int BACKGROUND_TYPE_FULL = 2;//上下居中
    public static final int BACKGROUND_TYPE_FULL_AUTO = 3;//上下居中
    public static final int BACKGROUND_TYPE_HALF_AUTO = 4;//上下对半形式
    public static final int BACKGROUND_TYPE_FULL_PICK = 5;//上下居中
    /**
     * Continues the background-type sequence at 6 although its name lacks TYPE, so a new
     * background type would take 7.
     */
    public static final int BACKGROUND_AUTO_CROP = 6;//自动裁剪


    public static final int USER_FREEVIP_USEDAY = 2;//免费Vip使用天数

    /**
     * Shares value 3 with USER_FREESVAESHARE_USEDAY; the two are equal only as numbers, so each
     * should be compared against its own kind of value.
     */
    public static final int USER_NOTUNLOCK_NOTREMOVEAD = 3;//未解锁完整功能但也没关闭广告
    public static final int USER_FREESVAESHARE_USEDAY = 3;//保存分享试用时间



    /**
     * Download stages 0 to 3 are distinct, so one int tells the stages apart.
     */
    public static final int FONT_DOWNLOAD_START = 0;//开始下载字体
    public static final int FONT_DOWNLOAD_UPDATE = 1;//更新列表
    public static final int FONT_DOWNLOAD_COMPLETE = 2;//字体下载完成
    public static final int FONT_DOWNLOAD_FAIL = 3;//字体下载失败


    /**
     * Effect ids are not unique: WENLIMIAOBIAN_L equals NIHONGLIULI_H (10) and NIHONGLIULI_L
     * equals WENLIMIAOBIAN_H (1), so each L name and the H name holding the same value select the
     * same effect case.
     */
    public static final int TEXT_EFFECT_WENLIMIAOBIAN_L = 10;//文理描边
    public static final int TEXT_EFFECT_NIHONGLIULI_L = 1;//泥红流离
    public static final int TEXT_EFFECT_CUSTOMERCOLOR = 0;//自定义颜色


    /**
     * FIRST and LAST bound the 24 preset ids 38 to 61 inclusive, so a test of id >= FIRST && id <=
     * LAST covers every preset; adding a preset means moving LAST to 62 as well.
     */
    public static final int TEXT_EFFECT_WORD_BG_PRESET_FIRST = 38;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_1 = 38;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_2 = 39;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_3 = 40;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_4 = 41;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_5 = 42;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_6 = 43;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_7 = 44;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_8 = 45;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_9 = 46;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_10 = 47;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_11 = 48;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_12 = 49;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_13 = 50;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_14 = 51;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_15 = 52;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_16 = 53;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_17 = 54;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_18 = 55;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_19 = 56;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_20 = 57;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_21 = 58;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_22 = 59;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_23 = 60;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_24 = 61;//单字背景
    public static final int TEXT_EFFECT_WORD_BG_PRESET_LAST = 61;//单字背景


    /**
     * Same swap as above: H_NIHONGMIAOBIAN and L_LIULI are both 2, L_NIHONGMIAOBIAN and H_LIULI
     * both 15.
     */
    public static final int TEXT_EFFECT_H_NIHONGMIAOBIAN = 2;//泥红描边H
    public static final int TEXT_EFFECT_L_NIHONGMIAOBIAN = 15;//泥红描边L
    public static final int TEXT_EFFECT_H_LIULI = 15;//流离H
    public static final int TEXT_EFFECT_L_LIULI = 2;//流离L
    public static final int TEXT_EFFECT_WENLIMIAOBIAN_H = 1;//文理描边H
    public static final int TEXT_EFFECT_NIHONGLIULI_H = 10;//泥红流离H
    /**
     * With the pairs above, every id from 0 through 37 is taken and the word background presets
     * hold 38 to 61, so a new effect needs 62 or above.
     */
    public static final int TEXT_EFFECT_DANZIBIANJI = 3;//单字边际
    public static final int TEXT_EFFECT_DOUZI = 4;//豆字
    public static final int TEXT_EFFECT_NIHONG = 5;//泥红
    public static final int TEXT_EFFECT_DANZIBEIJIN = 6;//单字背景
    public static final int TEXT_EFFECT_OLDSHUANGSEMIAOBIAN = 7;//古典双色描边
    public static final int TEXT_EFFECT_OLDSANSEMIAOBIAN = 8;//古典三色描边
    public static final int TEXT_EFFECT_DUOCAISE = 9;//多彩色
    public static final int TEXT_EFFECT_WENZIYINYIN = 11;//文字阴影
    public static final int TEXT_EFFECT_WENZIFUDIAO = 12;//文字浮雕
    public static final int TEXT_EFFECT_WENZIWENLI = 13;//文字纹理
    public static final int TEXT_EFFECT_WENZIMIAOBIAN = 14;//文字描边
    public static final int TEXT_EFFECT_DIESEXIAOGUO = 16;//碟色效果
    public static final int TEXT_EFFECT_WENZIHANGQINXIE = 17;//文字行倾斜
    public static final int TEXT_EFFECT_DUOCAISELIULI = 18;//多彩色流离
    public static final int TEXT_EFFECT_3DWENZI = 19;//3D文字
    public static final int TEXT_EFFECT_SUIJI3D = 20;//随机3D
    public static final int TEXT_EFFECT_WENZIMOHU = 21;//文字模糊
    public static final int TEXT_EFFECT_NEWSHUANGSE = 22;//新双色
    public static final int TEXT_EFFECT_NEWSANSE = 23;//新三色
    public static final int TEXT_EFFECT_YINGUANGWENZI = 24;//阴光文字
    public static final int TEXT_EFFECT_WENZIZHONGHUAXIAN = 25;//文字中划线
    public static final int TEXT_EFFECT_XIAHUAXIAN = 26;//下划线
    public static final int TEXT_EFFECT_YIZIYISE = 27;//一字一色
    public static final int TEXT_EFFECT_DANZIJIANBIAN = 28;//单字渐变
    public static final int TEXT_EFFECT_HUXINGWENZI = 29;//弧形字
    public static final int TEXT_EFFECT_HUAZI_1 = 30;//花字1
    public static final int TEXT_EFFECT_HUAZI_2 = 31;//花字2
    public static final int TEXT_EFFECT_HUAZI_3 = 32;//花字3
    public static final int TEXT_EFFECT_HUAZI_4 = 33;//花字4
    public static final int TEXT_EFFECT_HUAZI_5 = 34;//花字5
    public static final int TEXT_EFFECT_HUAZI_6 = 35;//花字6
    public static final int TEXT_EFFECT_HUAZI_7 = 36;//花字7
    public static final int TEXT_EFFECT_HUAZI_8 = 37;//花字8
    /**
     * Closes the run 30 to 37 that starts at HUAZI_1; the word background presets begin right
     * after it at 38.
     */
    public static final int TEXT_EFFECT_HUAZI_LAST = 37;//最后一个花字


    public static final String FONT_URI = "https://www.mianfeiziti.com/";
    public static final String FONT_URI2 = "http://www.fonts.net.cn/";


    public static final int BG_HALF_IMGSIZE = 50;//背景图片对半幅
    public static final int BG_FULL_IMGSIZE = 46;//46背景图片居中幅
    public static final int BG_FULL_BIANKUANGSIZE = 9;//背景图片居中幅


    public static final int SINGLETOUCHVIEW_TYPE_NOMOVEITEM = 1;//SINGLETOUCHVIEW功能类型:不可移动

    public static final int LI_DIRECTION_RB = 1;//LeftImageview方向:右下
    public static final int LI_DIRECTION_RT = 2;//LeftImageview方向:右上
    public static final int LI_DIRECTION_LB = 3;//LeftImageview方向:左下
    public static final int LI_DIRECTION_LT = 4;//LeftImageview方向:左上



    public static final int USER_PICK_FULL_1 = 1;//自选背景
    public static final int USER_PICK_FULL_2 = 2;//自选背景
    public static final int USER_PICK_FULL_3 = 3;//自选背景
    public static final int USER_PICK_FULL_4 = 4;//自选背景
    public static final int USER_REMOVEAD = 5;//移除广告
    /**
     * 13 is USER_REMOVEAD plus USER_UNLOCKFUNCTION (5 + 8).
     */
    public static final int USER_UNLOCKFUNCTION_REMOVEAD = 13;//解锁功能及移除广告
    public static final int USER_UNLOCKFUNCTION = 8;//完整功能也没关闭广告






    /**
     * Request codes 7 and 66 differ; a new code checked in the same result handler must differ
     * from both.
     */
    public static final int UCROP_REQUESTCODE = 7;//ucrop裁剪返回
    public static final int ADDINTERNET_FONT_REQUESTCODE = 66;//收藏夹添加网络字体返回


    /**
     * Value 3 also belongs to USER_NOTUNLOCK_NOTREMOVEAD and USER_FREESVAESHARE_USEDAY.
     */
    public static final int USER_CROP_CHOOSE_SYSTEMCROPRESULT = 3;//系统裁剪界面返回





}
