// Stand-in for z.td.component.utils.TimeUtils of the internal base library z.td.component.
package z.td.component.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    private static String now(String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(new Date());
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCreateTime() {
        return now("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    public static String getStringDate() {
        return getCreateTime();
    }

    /** Now as "yyyy-MM-dd HH:mm" (Chinese style). */
    public static String getCurrentFomateTime() {
        return now("yyyy-MM-dd HH:mm", Locale.CHINA);
    }

    /** Now in English style, e.g. "Mar 5, 2024 14:03". */
    public static String getCurrentFomateTimeEN() {
        return now("MMM d, yyyy HH:mm", Locale.ENGLISH);
    }

    public static String getDateFromLong(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** "yyyy-MM-dd" (or "yyyy-MM-dd HH:mm:ss") to millis; null when it does not parse. */
    public static Long getLongFromStrTime(String text) {
        if (text == null) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyyMMddHHmmss", "yyyyMMdd"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.getDefault());
                f.setLenient(false);
                return f.parse(text.trim()).getTime();
            } catch (ParseException ignore) {
            }
        }
        return null;
    }

    /** A duration in millis as "HH:mm:ss". */
    public static String getDisTimeHMS(long millis) {
        long s = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }

    /** A duration in millis as "mm:ss" (or "H:mm:ss" from one hour on). */
    public static String getPlayTime(long millis) {
        long s = Math.max(0, millis / 1000);
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** "yyyy-MM-dd HH:mm:ss" as how long ago: "just now", "5 min ago", "3 h ago", else the date. */
    public static String formatAgo11(String time) {
        Long t = getLongFromStrTime(time);
        if (t == null) {
            return time == null ? "" : time;
        }
        long diff = (System.currentTimeMillis() - t) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return (diff / 60) + "分钟前";
        } else if (diff < 86400) {
            return (diff / 3600) + "小时前";
        }
        return getDateFromLong(t, "yyyy-MM-dd");
    }
}
