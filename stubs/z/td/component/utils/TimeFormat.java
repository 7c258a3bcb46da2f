// Stand-in for z.td.component.utils.TimeFormat of the internal base library z.td.component.
package z.td.component.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date patterns: toString() formats now, toString(millis) a time, toLong parses to millis
 * (0 when the text does not fit the pattern).
 */
public enum TimeFormat {
    dd("dd"), week("EEEE"), mm_ss("mm:ss"), yyyy_MM("yyyy-MM"), yyyy_MM_dd("yyyy-MM-dd"),
    yyyy_MM_dd_HH_mm("yyyy-MM-dd HH:mm"), yyyy_MM_dd_HH_mm_ss("yyyy-MM-dd HH:mm:ss"),
    yyyy_MM_dd_HH_mm_ss_SSS("yyyy-MM-dd HH:mm:ss.SSS");

    public final String pattern;

    TimeFormat(String pattern) {
        this.pattern = pattern;
    }

    private SimpleDateFormat format() {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    @Override
    public String toString() {
        return toString(System.currentTimeMillis());
    }

    public String toString(long millis) {
        return format().format(new Date(millis));
    }

    public String toString(Date date) {
        return format().format(date);
    }

    public long toLong(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return format().parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
