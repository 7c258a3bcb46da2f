// Stand-in for z.td.component.protocol.publics.widget.ResponseBody of the internal base library z.td.component.
package z.td.component.protocol.publics.widget;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * The body of a server reply. It can be read as text more than once (the bytes are kept after the
 * first read), or streamed once (file downloads) without being held in memory.
 */
public final class ResponseBody {
    private final okhttp3.ResponseBody raw;
    private byte[] bytes;
    private final int code;

    public ResponseBody(okhttp3.ResponseBody raw, int code) {
        this.raw = raw;
        this.code = code;
    }

    /** A body made of bytes already at hand (a cached reply). */
    public ResponseBody(byte[] bytes) {
        this.raw = null;
        this.bytes = bytes;
        this.code = 200;
    }

    public int getCode() {
        return code;
    }

    public synchronized byte[] getBytes() throws IOException {
        if (bytes == null) {
            bytes = raw == null ? new byte[0] : raw.bytes();
        }
        return bytes;
    }

    public String getString() throws IOException {
        Charset cs = Charset.forName("UTF-8");
        if (raw != null && raw.contentType() != null && raw.contentType().charset() != null) {
            cs = raw.contentType().charset();
        }
        return new String(getBytes(), cs);
    }

    public synchronized InputStream byteStream() {
        if (bytes != null || raw == null) {
            return new ByteArrayInputStream(bytes == null ? new byte[0] : bytes);
        }
        return raw.byteStream();
    }

    public long contentLength() {
        if (bytes != null) {
            return bytes.length;
        }
        return raw == null ? 0 : raw.contentLength();
    }

    /** True once the whole body has been read into memory (it can then be cached). */
    public synchronized boolean isBuffered() {
        return bytes != null;
    }

    public void close() {
        if (raw != null) {
            raw.close();
        }
    }
}
