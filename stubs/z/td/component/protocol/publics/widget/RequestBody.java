// Stand-in for z.td.component.protocol.publics.widget.RequestBody of the internal base library z.td.component.
package z.td.component.protocol.publics.widget;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;

import okhttp3.FormBody;
import okio.BufferedSink;

/**
 * Body of a POST request. Form bodies come from a map or from name/value pairs; other bodies carry
 * bytes, text or (a slice of) a file. Hands on to okhttp3.RequestBody.
 */
public class RequestBody {
    private final okhttp3.RequestBody body;

    protected RequestBody(okhttp3.RequestBody body) {
        this.body = body;
    }

    public okhttp3.RequestBody toOkhttp() {
        return body;
    }

    /** A url-encoded form of the map's entries; null keys are skipped and null values sent empty. */
    public static RequestBody create(Map<String, String> params) {
        FormBody.Builder b = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null) {
                    b.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
        }
        return new RequestBody(b.build());
    }

    /** A url-encoded form of name/value pairs: {"a", "1", "b", "2"}. A trailing odd name is sent empty. */
    public static RequestBody create(String[] pairs) {
        FormBody.Builder b = new FormBody.Builder();
        if (pairs != null) {
            for (int i = 0; i < pairs.length; i += 2) {
                if (pairs[i] != null) {
                    String v = i + 1 < pairs.length ? pairs[i + 1] : null;
                    b.add(pairs[i], v == null ? "" : v);
                }
            }
        }
        return new RequestBody(b.build());
    }

    public static RequestBody create(MediaType type, String content) {
        return new RequestBody(okhttp3.RequestBody.create(ok(type), content == null ? "" : content));
    }

    public static RequestBody create(MediaType type, byte[] content) {
        return new RequestBody(okhttp3.RequestBody.create(ok(type), content));
    }

    public static RequestBody create(MediaType type, byte[] content, int offset, int byteCount) {
        return new RequestBody(okhttp3.RequestBody.create(ok(type), content, offset, byteCount));
    }

    public static RequestBody create(MediaType type, File file) {
        return new RequestBody(okhttp3.RequestBody.create(ok(type), file));
    }

    /** byteCount bytes of the file starting at offset (a chunk of an upload). */
    public static RequestBody create(final MediaType type, final File file, final long offset, final long byteCount) {
        return new RequestBody(new okhttp3.RequestBody() {
            @Override
            public okhttp3.MediaType contentType() {
                return ok(type);
            }

            @Override
            public long contentLength() {
                return byteCount;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
                    raf.seek(offset);
                    byte[] buf = new byte[8192];
                    long left = byteCount;
                    while (left > 0) {
                        int n = raf.read(buf, 0, (int) Math.min(buf.length, left));
                        if (n < 0) {
                            break;
                        }
                        sink.write(buf, 0, n);
                        left -= n;
                    }
                }
            }
        });
    }

    static okhttp3.MediaType ok(MediaType type) {
        return type == null ? null : type.toOkhttp();
    }
}
