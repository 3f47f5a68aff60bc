package com.example.educationalpower.untlis;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats a timestamp given as milliseconds in text, in the device's time zone. An empty format
 * takes each method's own pattern.
 */
public class UtilBox {

    /**
     * The default pattern is the one MainActivity.timeStrToSecond reads back.
     */
    public static String timeStamp2Date(String millis, String format) {
        return format(millis, format, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The start-time label of the countdown screens.
     */
    public static String timeStamp3Date(String millis, String format) {
        return format(millis, format, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * The live course's start time, handed on as "xiantime".
     */
    public static String timeStamp5Date(String millis, String format) {
        return format(millis, format, "HH:mm");
    }

    private static String format(String millis, String format, String pattern) {
        if (format == null || format.isEmpty()) {
            format = pattern;
        }
        return new SimpleDateFormat(format).format(new Date(Long.parseLong(millis)));
    }
}
