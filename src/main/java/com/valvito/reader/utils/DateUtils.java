/*
 * Formats dates and counts for display. formatUpdateTime tries each known pattern in turn and
 * turns the first successful parse into an age relative to now. formatWordCount scales a word
 * count.
 */
package com.valvito.reader.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Tried in this order, longest form first, because a shorter pattern can match the start of a
     * longer string.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    /**
     * Now, formatted with the given pattern.
     */
    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * An update time as text relative to now ("5分钟前", "3天前"), or its date when older than 30
     * days. Null gives null; text in no known form is returned unchanged.
     */
    public static String formatUpdateTime(String time) {
        if (time == null) {
            return null;
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Only the form with a literal Z is read as UTC; the other forms use the device's
            // default time zone.
            if (pattern.endsWith("'Z'")) {
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            try {
                // parse reads from the start of the text and may ignore trailing characters, which
                // is why the order of PATTERNS matters.
                Date date = format.parse(time);
                // Integer minutes; for example, a time 150 minutes ago gives 150 and then 2 hours
                // below. A time in the future gives a negative count and takes the first branch.
                long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
                if (minutes < 1) {
                    return "刚刚";
                } else if (minutes < 60) {
                    return minutes + "分钟前";
                } else if (minutes < 24 * 60) {
                    return minutes / 60 + "小时前";
                } else if (minutes < 30 * 24 * 60) {
                    return minutes / (24 * 60) + "天前";
                }
                // Reached at 30 days or more.
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return time;
    }

    /**
     * "8000字" below ten thousand, "12万字" from there on.
     */
    public static String formatWordCount(int wordCount) {
        // Integer division: 125000 gives 12, and every count from 10000 to 19999 gives 1.
        return wordCount < 10000 ? wordCount + "字" : wordCount / 10000 + "万字";
    }
}
