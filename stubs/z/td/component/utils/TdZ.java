// Stand-in for z.td.component.utils.TdZ of the internal base library z.td.component.
package z.td.component.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.protocol.publics.widget.IProgressListener;
import z.td.component.protocol.publics.widget.ResponseBody;

/**
 * Small helpers of the base library, among them turning a reply body into the type a request
 * asked for.
 */
public final class TdZ {
    private TdZ() {
    }

    /** Throws when a reply cannot be turned into clz (no class given). */
    public static <T> void checkSupportClz(Class<T> clz) {
        if (clz == null) {
            throw new IllegalArgumentException("no response class");
        }
    }

    /**
     * The body as clz: String, byte[], JSONObject, JSONArray, File (written to the path
     * expand, reporting progress), else a bean parsed by fastjson. Null when there is nothing to
     * turn into the type (an empty body for a bean).
     */
    @SuppressWarnings("unchecked")
    public static <T> Object parseResponseData2Class(Class<T> clz, ResponseBody body, String expand,
                                                     IProgressListener listener) throws Exception {
        checkSupportClz(clz);
        if (File.class.equals(clz)) {
            return saveToFile(body, expand, listener);
        }
        if (byte[].class.equals(clz)) {
            byte[] b = body.getBytes();
            progressDone(listener, b.length);
            return b;
        }
        String text = body.getString();
        progressDone(listener, text.length());
        if (String.class.equals(clz) || CharSequence.class.equals(clz) || Object.class.equals(clz)) {
            return text;
        }
        if (JSONObject.class.equals(clz)) {
            return new JSONObject(text);
        }
        if (JSONArray.class.equals(clz)) {
            return new JSONArray(text);
        }
        return JsonUtil.parseObject(text, clz);
    }

    private static void progressDone(IProgressListener listener, long length) {
        if (listener != null) {
            listener.onProgress(length, length);
        }
    }

    private static File saveToFile(ResponseBody body, String path, IProgressListener listener) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("no path to save the download to");
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        File part = new File(path + ".part");
        long total = body.contentLength();
        long done = 0;
        InputStream in = body.byteStream();
        try (OutputStream out = new FileOutputStream(part)) {
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                if (listener != null) {
                    listener.onProgress(done, total);
                }
            }
        } finally {
            closeQuietly(in);
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot replace " + file);
        }
        if (!part.renameTo(file)) {
            throw new IOException("cannot move download to " + file);
        }
        return file;
    }

    /** Whether clz is sup or a subclass of it. */
    public static boolean getSuperclassStub(Class clz, Class sup) {
        return clz != null && sup != null && sup.isAssignableFrom(clz);
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignore) {
            }
        }
    }

    public static void doInMainThread(Runnable runnable) {
        ContextManager.doInMainThread(runnable);
    }

    public static void doSomeDelayedTime(Runnable runnable, long delayMillis) {
        ContextManager.doSomeDelayedTime(runnable, delayMillis);
    }
}
