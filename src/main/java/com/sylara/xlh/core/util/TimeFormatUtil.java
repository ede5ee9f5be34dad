/*
 * Converts between Unix seconds, Date objects and text in the "yyyy-MM-dd" and "yyyy-MM-dd  HH:mm"
 * patterns, produces relative labels such as "3天前", and tests whether a date is today or
 * yesterday. Each call builds its own SimpleDateFormat, so no formatter is shared between calls.
 * The only shared state is the millisecond constants at the end, which formatAmbiguousDate uses as
 * its thresholds and divisors.
 */
package com.sylara.xlh.core.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtil {
    /**
     * 获取当前系统时间 精确到秒
     */
    public static String getTimestamp() {
        // Milliseconds divided by 1000 and truncated, the same seconds unit the other methods
        // multiply back by 1000.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * @param second 秒数
     * @description 将秒 转化为 yyyy-MM-dd   HH:mm
     */
    public static String formatDateToSec(long second) {
        Date date = new Date(second * 1000);
        // The two spaces in the pattern match the pattern compareDate parses, so this output can
        // be compared there.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.getDefault());
        return simpleDateFormat.format(date);
    }
    /**
     * @param second 秒数
     * @description 将秒 转化为 yyyy-MM-dd
     */
    public static String formatDate(long second) {
        // Zero is treated as no date and gives an empty string rather than the epoch.
        if (second != 0) {
            Date date = new Date(second * 1000);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return simpleDateFormat.format(date);
        }else {
            return "";
        }
    }

    /**
     * 模棱两可的时间
     */
    public static String formatAmbiguousDate(long second) {
        Date nowDate = new Date();
        // A future time gives a negative difference and falls through to "刚刚". Each branch needs
        // strictly more than its unit, so a 40-day gap gives 40 / 31 = 1, shown as "1月前".
        long differ = nowDate.getTime() - (second * 1000);
        if (differ > year) {
            return differ / year + "年前";
        } else if (differ > month) {
            //         差几个月
            return differ / month + "月前";
        } else if (differ > day) {
            return differ / day + "天前";
        } else if (differ > hour) {
            return differ / hour + "小时前";
        } else if (differ > minute) {
            return differ / minute + "分钟前";
        } else {
            return "刚刚";
        }
    }

    public static String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    public static long toSeconds(String formatDatetime) {
        if (TextUtils.isEmpty(formatDatetime)) {
            return 0;
        }
        // The parsed value is the start of that day in the default time zone. Empty or unparseable
        // text gives 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            date = simpleDateFormat.parse(formatDatetime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime() / 1000;
    }

    public static String connect(int y, int m, int d) {
        // Parts are not zero-padded, so a month of 3 appears as "3".
        return y + "-" + m + "-" + d;
    }

    public static String connect(int y, int m) {
        return y + "-" + m;
    }

    /**
     * 比较时间大小
     *
     * @return 1、-1 或 0
     */
    public static int compareDate(String DATE1, String DATE2) {
        int b = 0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            // A parse failure is printed and leaves b at 0, the same result as equal times.
            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return -1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return b;
    }


    /**
     * 判断是否是今天格式为yyyy-mm-dd
     * @param date yyyy-MM-dd 格式的日期
     */
    public static boolean isToday(String date) {
        Date today = new Date();
        // Plain string equality, so the argument must be zero-padded yyyy-MM-dd to match.
        String tody = TimeFormatUtil.DateToStr(today, "yyyy-MM-dd");
        if (date.equals(tody)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * 判断时间是否是昨天
     *
     * @param timestamp 秒数 10位
     * @return 是否是昨天
     */
    public static boolean isYesterday(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        // Time fields are cleared before stepping back a day, so the reference is local midnight
        // of the previous day. The timestamp is truncated the same way, so any moment in that day
        // matches.
        clearCalendar(calendar, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND);
        calendar.add(Calendar.DATE, -1);
        long yesterday = calendar.getTimeInMillis();
        calendar.setTimeInMillis(timestamp * 1000);
        clearCalendar(calendar, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND);
        return yesterday == calendar.getTimeInMillis();
    }

    private static void clearCalendar(Calendar calendar, int... params) {
        for (int param : params) calendar.set(param, 0);
    }

    private static String DateToStr(Date date, String formatStr) {
        if (null == formatStr || "".equals(formatStr))
            formatStr = "yyyy-MM-dd";
        DateFormat dateFormat = new SimpleDateFormat(formatStr);
        return dateFormat.format(date);
    }

    /**
     * A day is 86,400,000 ms, which fits in int arithmetic, as do minute and hour.
     */
    private final static long day = 24 * 60 * 60 * 1000;
    private final static long minute = 60 * 1000;
    private final static long hour = 60 * 60 * 1000;
    /**
     * The month is fixed at 31 days and the year at 12 such months. The trailing L makes the final
     * multiplication long, because 31 × 24 × 60 × 60 × 1000 is 2,678,400,000, above the int limit.
     */
    private final static long month = 31 * 24 * 60 * 60 * 1000L;
    private final static long year = 12 * 31 * 24 * 60 * 60 * 1000L;
}
