// Stand-in for z.td.component.utils.FileUtil of the internal base library z.td.component.
package z.td.component.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * File helpers.
 */
public final class FileUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final List<String> VIDEO_EXT = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "rm", "mpg", "mpeg", "m4v", "ts", "webm");

    private FileUtil() {
    }

    /** The external storage root when mounted, else the app's files folder. */
    public static String getRootPath(Context context) {
        if (SDcardManager.checkSDCardMount() && Environment.getExternalStorageDirectory() != null) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /** Where the app saves its files: its external files folder, else its internal files folder. */
    public static String getFileSavePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** The file, with its folders created. */
    public static File newFile(String path) {
        File f = new File(path);
        File parent = f.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return f;
    }

    public static void createFileNoExists(File file) throws IOException {
        if (!file.exists()) {
            newFile(file.getAbsolutePath());
            file.createNewFile();
        }
    }

    public static boolean copyFile(String from, String to, boolean overwrite) {
        File src = new File(from);
        File dst = newFile(to);
        if (!src.isFile() || (dst.exists() && !overwrite)) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File f = new File(path);
        return f.isFile() && f.delete();
    }

    /** Deletes the folder with everything in it. */
    public static boolean deleteDir(String path) {
        return path != null && deleteRec(new File(path));
    }

    private static boolean deleteRec(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteRec(c);
            }
        }
        return f.delete();
    }

    /** Names of the files in the folder, without the one named exclude. */
    public static List<String> getFileList(String dir, String exclude) {
        List<String> out = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && !f.getName().equals(exclude)) {
                    out.add(f.getName());
                }
            }
        }
        return out;
    }

    /** Whether the extension (with or without a dot) is one of a video file. */
    public static boolean isVideo(String extension) {
        if (extension == null) {
            return false;
        }
        String e = extension.substring(extension.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        return VIDEO_EXT.contains(e);
    }

    /** Writes the Base64 text, decoded, to the path. */
    public static void decoderBase64File(String base64, String path) throws IOException {
        byte[] data = Base64.decode(base64 == null ? "" : base64, Base64.DEFAULT);
        try (OutputStream out = new FileOutputStream(newFile(path))) {
            out.write(data);
        }
    }

    public static String read4File(File file) throws IOException {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, UTF8);
        }
    }

    /** Writes the values joined by sep (replacing the file's content). */
    public static void write2FileSpilt(Set<String> values, String sep, File file) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (String v : values) {
                if (sb.length() > 0) {
                    sb.append(sep);
                }
                sb.append(v);
            }
        }
        try (OutputStream out = new FileOutputStream(newFile(file.getAbsolutePath()))) {
            out.write(sb.toString().getBytes(UTF8));
        }
    }
}
