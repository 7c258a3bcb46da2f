// Stand-in for z.td.component.utils.StringUtil of the internal base library z.td.component.
package z.td.component.utils;

import android.os.Bundle;
import android.text.InputFilter;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Text helpers: URL parameters, URL coding, counts, gzip.
 */
public final class StringUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern URL = Pattern.compile("^(https?|ftp|file)://\\S+$", Pattern.CASE_INSENSITIVE);

    private StringUtil() {
    }

    /** "k1=v1&k2=v2" from key/value pairs; with leadingAmp it starts with '&'. Null values are empty. */
    public static String jointingUrlParams(boolean leadingAmp, String... pairs) {
        StringBuilder sb = new StringBuilder();
        if (pairs != null) {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                if (sb.length() > 0 || leadingAmp) {
                    sb.append('&');
                }
                sb.append(pairs[i]).append('=').append(pairs[i + 1] == null ? "" : pairs[i + 1]);
            }
        }
        return sb.toString();
    }

    public static String jointingUrlParams(boolean leadingAmp, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0 || leadingAmp) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
            }
        }
        return sb.toString();
    }

    /** The parts joined by sign ("a_b_c"); with leadingSign it starts with sign. */
    public static String jointingUrlParamsBySign(boolean leadingSign, String sign, String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String p : parts) {
                if (sb.length() > 0 || leadingSign) {
                    sb.append(sign);
                }
                sb.append(p);
            }
        }
        return sb.toString();
    }

    public static String encodeURL(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static String decodeURL(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** "12345" gives "1.2k"; numbers under 1000 and non-numbers are returned as they are. */
    public static String formatNumber2Kilo(String number) {
        if (number == null) {
            return "0";
        }
        try {
            long n = Long.parseLong(number.trim());
            if (n < 1000) {
                return String.valueOf(n);
            }
            long tenths = n / 100;
            return tenths % 10 == 0 ? (tenths / 10) + "k" : (tenths / 10) + "." + (tenths % 10) + "k";
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /** The text gzipped and Base64-encoded (null stays null). */
    public static String gZipCompress(String text) {
        if (text == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
                gz.write(text.getBytes("UTF-8"));
            }
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return text;
        }
    }

    /** Undoes gZipCompress; text that is not such gives itself back. */
    public static String gZipUnCompress(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(text, Base64.NO_WRAP);
            try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(data))) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = gz.read(buf)) > 0) {
                    bos.write(buf, 0, n);
                }
                return bos.toString("UTF-8");
            }
        } catch (IOException | IllegalArgumentException e) {
            return text;
        }
    }

    /** The argument of the bundle, or def when missing or of another type. */
    @SuppressWarnings("unchecked")
    public static <T> T getArgumentValues(Bundle bundle, String key, T def) {
        if (bundle == null || !bundle.containsKey(key)) {
            return def;
        }
        Object v = bundle.get(key);
        if (v == null || (def != null && !def.getClass().isInstance(v))) {
            return def;
        }
        return (T) v;
    }

    /** Keeps emoji (surrogate pairs and other symbols) out of an input field. */
    public static InputFilter getEmojiFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                int type = Character.getType(c);
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    if (sb == null) {
                        sb = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (sb != null) {
                    sb.append(c);
                }
            }
            return sb == null ? null : sb.toString();
        };
    }

    /** A short summary of a text for lists: its first line, cut to 50 characters with "...". */
    public static String getStringSuming(String s) {
        if (s == null) {
            return "";
        }
        String t = s.trim();
        int nl = t.indexOf('\n');
        if (nl >= 0) {
            t = t.substring(0, nl).trim();
        }
        return t.length() > 50 ? t.substring(0, 50) + "..." : t;
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isUrl(String s) {
        return s != null && URL.matcher(s.trim()).matches();
    }
}
