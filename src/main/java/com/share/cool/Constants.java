/*
 * Holds app-wide string values: application ids, store page links, and fixed key strings grouped
 * under ShowMsgActivity.
 */
package com.share.cool;

public class Constants {

    /**
     * These fields are static but not final, so any code can reassign them at runtime; only the
     * nested class's keys are final.
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    public static String QQShare_APP_ID = "YOUR_QQ_APP_ID";
    public static String AppUrl = "http://app.qq.com/#id=detail&appid=YOUR_QQ_APP_ID";
    public static String AppDownLoadUrl = "http://app.qq.com/#id=detail&appid=YOUR_QQ_APP_ID";
    public static String GooglePlay = "http://play.google.com/store/apps/details?id=com.talviria.app.beautifulwords";

    public static class ShowMsgActivity {
        public static final String STitle = "showmsg_title";
        public static final String SMessage = "showmsg_message";
        public static final String BAThumbData = "showmsg_thumb_data";
    }

}
