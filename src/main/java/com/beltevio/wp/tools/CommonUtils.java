/*
 * Static helpers for text, sizes, months and the clipboard, sharing only constant tables.
 * bytesToHuman picks the largest binary unit the value reaches and passes it to format.
 * getStringLength and containsEmoji test each char through isFullWidthCharacter and
 * isEmojiCharacter. The month helpers take 1-based months and subtract one before indexing the
 * tables.
 */
package com.beltevio.wp.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.beltevio.framework.ui.widget.AppToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    private static final long KB_IN_BYTES = 1024;
    private static final long MB_IN_BYTES = KB_IN_BYTES * 1024;
    private static final long GB_IN_BYTES = MB_IN_BYTES * 1024;
    private static final long TB_IN_BYTES = GB_IN_BYTES * 1024;
    //JAN FEB MAR APR MAY JUN JUL AUG SEP OCT NOV DEC
    public static final String[] MONTH_STRINGS = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    //小数字转大数字

    public static final String[] BIG_NUMS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};

    /**
     * ArrayList<String>转,分隔的字符串
     *
     * @param array
     * @return
     */
    public static String arryToString(ArrayList<String> array) {
        if (array == null || array.size() == 0)
            return "";
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < array.size(); i++)
            buffer.append(array.get(i) + ",");
        // Each element was followed by a comma, so dropping the last char leaves only separators:
        // ["a","b"] gives "a,b".
        buffer.deleteCharAt(buffer.length() - 1);
        return buffer.toString();
    }

    /**
     * human-friendly size
     *
     * @param bytes
     * @return
     */
    public static String bytesToHuman(long bytes) {
        long[] divs = {TB_IN_BYTES, GB_IN_BYTES, MB_IN_BYTES, KB_IN_BYTES, 1};
        String[] csts = {"TB", "GB", "MB", "KB", "B"};

        String size = null;
        // Zero and negative sizes are reported as "0 B".
        if (bytes < 1) {
            return "0 " + csts[csts.length - 1];
        }

        // The last divisor is 1, so every positive value matches a unit; 1536 first meets KB and
        // yields "1.5 KB".
        for (int i = 0; i < csts.length; i++) {
            if (bytes >= divs[i]) {
                size = format(bytes, divs[i], csts[i]);
                break;
            }
        }

        return size;
    }

    public static boolean containsEmoji(String str) {
        int len = str.length();
        for (int i = 0; i < len; i++) {
            // True as soon as any char is outside isEmojiCharacter's ranges, such as a surrogate
            // half.
            if (!isEmojiCharacter(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static void copyToClipboard(Context context, String string) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("simple text", string);
        cm.setPrimaryClip(mClipData);
        AppToast.getInstance().showMessage("内容已经复制到剪切板!");
    }

    private static String format(long value, long div, String ut) {
        double result = value;
        if (div > 1) {
            result /= div;
        }
        // Keeps at most two decimals and drops trailing zeros, so 1048576 over MB gives "1 MB".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(result) + " " + ut;

    }

    /**
     * 获取月份缩写加日期的字符串
     *
     * @param month
     * @param day
     * @return
     */
    public static String getHotTitleTextByDay(int month, int day) {
        // (3, 8) gives "MAR.8"; a month outside 1..12 throws an index exception.
        return MONTH_STRINGS[month - 1] + "." + day;
    }

    public static int getMonth() {
        Calendar instance = Calendar.getInstance();
        Date time = instance.getTime();
        // Date months are 0-based, hence the added one.
        int month = time.getMonth() + 1;
        return month;
    }

    /**
     * 获取相邻几月，yearMonth是201603这样 ，差几的数字，
     *
     * @param yearMonth
     * @param add
     * @return
     */
    public static String getMonthOnMonthAddOrDecOne(String yearMonth, int add) {
        // Expects yyyyMM; "201601" with add -1 gives month 0, which wraps to 12 of 2015 and
        // returns "201512". At most one year of carry is applied.
        int year = Integer.parseInt(yearMonth.substring(0, 4));
        int month = add + Integer.parseInt(yearMonth.substring(4, 6));
        if (month > 12) {
            month -= 12;
            year += 1;
        } else if (month <= 0) {
            month = 12 + month;
            year -= 1;
        }
        // Zero-pads single-digit months to keep six digits.
        String monthResut = (month > 9 ? month + "" : "0" + month);
        return year + monthResut;
    }

    public static int getStringLength(String str) {
        if (str == null || "".equals(str)) {
            return 0;
        }
        // Each full-width char adds one more, so "ab中" counts as 4.
        int result = str.length();
        for (int i = 0; i < str.length(); i++) {
            if (isFullWidthCharacter(str.charAt(i))) {
                result += 1;
            }
        }
        return result;
    }

    /**
     * 小数字转大数字
     *
     * @param num
     * @return
     */
    public static String smallNumToBig(int num) {
        // Only 1..12 have entries; anything else yields "".
        if (num <= 0 || num > 12) {
            return "";
        }
        return BIG_NUMS[num - 1];
    }

    /**
     * 把num转成1000k的形式
     *
     * @param num
     * @return
     */
    public static String transferNumToStringInKUnit(int num) {
        if (num < 1000) {
            return String.valueOf(num);
        } else {
            float numK = (float) num / 1000;
            // One decimal place, so 1234 gives "1.2k"; Locale.CHINA makes the separator a dot.
            return String.format(Locale.CHINA, "%.01f", numK) + "k";
        }
    }

    /**
     * Accepts NUL, tab, line feed, carriage return and the ranges 0x20–0xD7FF and 0xE000–0xFFFD,
     * so surrogate halves and other controls return false.
     */
    public static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    public static boolean isFullWidthCharacter(char c) {
        // True below 0x20 or above 0x7F, except the half-width block 0xFF61–0xFF9F; 'a' is false,
        // '中' is true.
        return (c < 0x20 || c > 0x7f) && ((c < 0xff61) || (c > 0xff9f));
    }

}
