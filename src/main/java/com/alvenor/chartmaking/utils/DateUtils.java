/*
 * Formats a timestamp as a Chinese relative phrase, and the current time as a compact digit
 * string.
 */
package com.alvenor.chartmaking.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {




    /**
     * 转换为想要的时间
     */
    public static String convertTimeToFormat( long likeTime) {
        String convertTimeToFormat = "刚刚";
        long currentTimeMillis = System.currentTimeMillis();
        currentTimeMillis /= 1000;
        // Values above 10^10 are treated as milliseconds and reduced to seconds, so callers may
        // pass either unit.
        if (likeTime > 10000000000L){
            likeTime /= 1000;
        }
        // A negative difference (a time in the future) matches no branch and keeps the default
        // phrase.
        long cha = currentTimeMillis - likeTime;
        if (cha < 60 && cha >= 0) {
            convertTimeToFormat = "刚刚";
        }
        else if (cha >= 60 && cha < 3600) {
            cha /= 60;
            convertTimeToFormat = cha + "分钟前";
        }
        else if (cha >= 3600 && cha < 86400) {
            cha /= 3600;
            convertTimeToFormat = cha + "小时前";
        }
        else if (cha >= 86400 && cha < 86400 * 30) {
            // Days, months and years all pass through hours first, with 30-day months and 360-day
            // years: 45 days is 3888000 s, then 1080 h, 45 days and 1 month.
            cha /= 3600;
            convertTimeToFormat = cha / 24 + "天前";
        }
        else if (cha >= 86400 * 30 && cha < 86400 * 30 * 12) {
            cha /= 3600;
            convertTimeToFormat = cha / 24 / 30 + "个月前";
        }
        else if (cha >= 86400 * 30 * 12) {
            cha /= 3600;
            convertTimeToFormat = cha / 24 / 30 / 12 + "年前";
        }
        return convertTimeToFormat;

    }


    public  static String getCurrentTimeStr(){
        // Produces a 14-digit string in local time on a 24-hour clock; a new formatter on each
        // call means no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyyMMddHHmmss");
        Date currentDate =new Date();//得到当前系统时间
        return  simpleDateFormat.format(currentDate);
    }




}
