// Stand-in for z.td.component.utils.ZipUtils of the internal base library z.td.component.
package z.td.component.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs files into a zip.
 */
public final class ZipUtils {
    private ZipUtils() {
    }

    /** Zips the named files of the folder into zipPath; missing ones are skipped. */
    public static boolean zipFiles(String dir, List<String> names, String zipPath) {
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(FileUtil.newFile(zipPath)))) {
            byte[] buf = new byte[16 * 1024];
            if (names != null) {
                for (String name : names) {
                    File f = new File(dir, name);
                    if (!f.isFile()) {
                        continue;
                    }
                    zos.putNextEntry(new ZipEntry(name));
                    try (InputStream in = new FileInputStream(f)) {
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            zos.write(buf, 0, n);
                        }
                    }
                    zos.closeEntry();
                }
            }
            return true;
        } catch (IOException e) {
            LogUtil.$_sys("ZipUtils", "zipFiles: " + e);
            return false;
        }
    }
}
