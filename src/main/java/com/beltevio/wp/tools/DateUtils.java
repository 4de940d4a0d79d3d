/*
 * Converts between second-based timestamps and formatted dates. It also turns a past timestamp
 * into a relative phrase, or into a yyyy-MM-dd date once it is 30 days or more old.
 */
package com.beltevio.wp.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期转换与“多久以前”的显示
 */
public class DateUtils {

    /**
     * @param timestamp 秒
     */
    public static String getAgoTimeFormat(long timestamp) {
        long seconds = System.currentTimeMillis() / 1000 - timestamp;
        // Integer division rounds down, so 7500 seconds gives 2 hours. A timestamp in the future
        // makes seconds negative and falls into the first branch.
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        } else if (seconds < 86400 * 30) {
            return seconds / 86400 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timestamp * 1000));
    }

    /**
     * @return 秒级时间戳；格式不符时为空串
     */
    public static String date2TimeStamp(String date, String format) {
        try {
            // Milliseconds are divided by 1000, dropping any fraction of a second.
            return String.valueOf(new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }

    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * @param month 从 0 开始的月份
     * @return yyyyMM
     */
    public static String getMonthByYearAndMonth(int year, int month) {
        // month 11 becomes 12, and the year is zero-padded to four digits.
        return String.format(Locale.CHINA, "%04d%02d", year, month + 1);
    }
}
