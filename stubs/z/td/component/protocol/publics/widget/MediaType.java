// Stand-in for z.td.component.protocol.publics.widget.MediaType of the internal base library z.td.component.
package z.td.component.protocol.publics.widget;

/**
 * Content type of a request body; hands on to okhttp3.MediaType.
 */
public final class MediaType {
    public static final MediaType type_default = parse("application/octet-stream");
    public static final MediaType type_stream = parse("application/octet-stream");
    public static final MediaType type_jpg = parse("image/jpeg");
    public static final MediaType type_json = parse("application/json; charset=utf-8");

    final okhttp3.MediaType okType;
    private final String value;

    private MediaType(String value, okhttp3.MediaType okType) {
        this.value = value;
        this.okType = okType;
    }

    /** A bare word such as "text" is taken as "text/plain". Null when the value is no media type. */
    public static MediaType parse(String value) {
        if (value == null) {
            return null;
        }
        String v = value.indexOf('/') < 0 ? value.trim() + "/plain" : value;
        okhttp3.MediaType t = okhttp3.MediaType.parse(v);
        return t == null ? null : new MediaType(v, t);
    }

    public okhttp3.MediaType toOkhttp() {
        return okType;
    }

    @Override
    public String toString() {
        return value;
    }
}
