/*
 * Formats dates as text in three fixed patterns, and parses text back by trying a list of patterns
 * in order, falling back to a count of epoch milliseconds.
 */
package com.lorrazo.ba.net;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text in the framework's formats: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "HH:mm:ss".
 */
public final class DateParser {
    private static final String[] PATTERNS = new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "yyyyMMdd", "HH:mm:ss", "HH:mm"};

    public static String toDateString(Date date) {
        // A new formatter on each call keeps threads from sharing a SimpleDateFormat, which is not
        // thread-safe; it uses the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static String getDateString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String getTimeString(Date date) {
        return new SimpleDateFormat("HH:mm:ss").format(date);
    }

    /**
     * Tries each known pattern on the whole text, then a number of milliseconds; null when none fits.
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        text = text.trim();
        if (text.length() == 0) {
            return null;
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat fmt = new SimpleDateFormat(pattern);
            // Lenient parsing lets out-of-range fields roll over, so month 13 becomes January of
            // the next year instead of failing.
            fmt.setLenient(true);
            ParsePosition pos = new ParsePosition(0);
            Date d = fmt.parse(text, pos);
            // A parse may stop before the end of the text, so a pattern counts only if it consumed
            // all of it; a date followed by a time fails the date-only patterns and is taken by a
            // longer one.
            if (d != null && pos.getIndex() == text.length()) {
                return d;
            }
        }
        try {
            // This is reached only when no pattern fits; digit text is read as milliseconds, so
            // "0" gives the epoch start, and other text gives null.
            return new Date(Long.parseLong(text));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Date parse(String text) {
        return parseDate(text);
    }
}
