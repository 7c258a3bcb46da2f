// Stand-in for z.td.component.utils.StreamUtil of the internal base library z.td.component.
package z.td.component.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams, ignoring null and errors.
 */
public final class StreamUtil {
    private StreamUtil() {
    }

    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignore) {
            }
        }
    }
}
