/*
 * Formats second counts as durations using string resources, formats and reformats dates with
 * SimpleDateFormat patterns, and compares two millisecond instants. formatDuration reuses one
 * static builder, Formatter and argument array on every call instead of allocating new ones.
 */
package com.zaltatro.playerHD.utils;

import android.content.Context;

import com.zaltatro.playerHDyy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public final class DateUtils2 {

    /** 用来format时间的 */
    private static StringBuilder formatBuilder = new StringBuilder();

    /** 格式化 */
    private static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    /** 格式化参数 */
    private static final Object[] formatArgs = new Object[5];

    /**
     * 把秒数格式化为时长字符串
     *
     * @param context
     *            : Context 上下文
     * @param secs
     *            : long 秒数
     * @return String 返回字符串
     */
    public static String formatDuration(final Context context, final long secs) {
        String durationformat = context.getString(secs < 3600 ? R.string.durationformatshort : R.string.durationformatlong);

        // The Formatter writes into formatBuilder, so clearing it first keeps text from the
        // previous call out of the result.
        formatBuilder.setLength(0);

        // Every field is supplied and the resource string chooses which to print. For example,
        // 3725 seconds gives {1, 62, 2, 3725, 5} and, being at least 3600, uses the long format.
        formatArgs[0] = secs / 3600;
        formatArgs[1] = secs / 60;
        formatArgs[2] = (secs / 60) % 60;
        formatArgs[3] = secs;
        formatArgs[4] = secs % 60;

        return formatter.format(durationformat, formatArgs).toString();
    }

    /**
     * 格式化Date,根据pattern返回为字符串
     */
    public static String formatDate(final String pattern, final long date) {
        SimpleDateFormat simpleDateFormat;
        String formatedStr = "";
        // Any failure, such as an invalid pattern, yields the empty string.
        try {
            simpleDateFormat = new SimpleDateFormat(pattern);
            formatedStr = simpleDateFormat.format(new Date(date));
        } catch (final Exception e) {
        }
        return formatedStr;
    }

    /**
     * 按pattern解析并重新格式化日期字符串，解析失败时返回原字符串
     *
     * @param date
     * @param pattern
     * @return 格式化后的字符串
     */
    public static String reformatDate(String date, final String pattern) {
        String reformatedStr = date;
        final SimpleDateFormat reformat = new SimpleDateFormat(pattern);
        // Only a ParseException is caught, so unparseable input comes back unchanged. Parsing and
        // then formatting with the same pattern rewrites accepted input into the pattern's exact
        // form.
        try {
            final Date d = reformat.parse(date);
            reformatedStr = reformat.format(d);
        } catch (final ParseException e) {
        }
        return reformatedStr;
    }

    /**
     * 判断date1是否不晚于date2（均为毫秒）
     *
     * @param date1
     *            日期1
     * @param date2
     *            日期2
     * @return 判断结果
     */
    public static boolean isBefore(final long date1, final long date2) {
        final Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(date1);
        final Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(date2);
        // Calendar.compareTo compares the millisecond instants, so equal times also return true.
        final int result = calendar1.compareTo(calendar2);
        return result <= 0;
    }
}
