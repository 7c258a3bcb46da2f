// Stand-in for the Small plug-in framework's Bundle (Small is not served by any registry): one entry
// of the bundle manifest (uri and package), with the files of its patch. Plug-ins are not loaded in
// this build: the classes of every bundle are classes of the app.
package net.wequick.small;

import android.content.Context;
import android.content.SharedPreferences;

import net.wequick.small.util.FileUtils;

import java.io.File;

public class Bundle {

    final String uri;
    final String pkg;

    Bundle(String uri, String pkg) {
        this.uri = uri;
        this.pkg = pkg;
    }

    /** The manifest in force, as JSON text (see Small.updateManifest). */
    public static String getManifestStr(Context context) {
        Small.remember(context);
        return Small.manifestText();
    }

    public String getUri() {
        return uri;
    }

    public String getPackageName() {
        return pkg;
    }

    /** The patch in use: {@code small_patch/lib<pkg with '_' for '.'>.so}. */
    public File getPatchFile() {
        return new File(FileUtils.getDownloadBundlePath(), fileName());
    }

    /** Where a new patch is downloaded to: the same name in {@code small_patch_tmp}. */
    public File getPatchTmpFile() {
        return new File(FileUtils.getDownloadBunlePathTmp(), fileName());
    }

    /**
     * Moves a downloaded patch in place of the patch in use and marks the bundle as upgraded (see
     * Small.getBundleUpgraded). Returns false when no downloaded patch exists or it cannot be moved.
     */
    public boolean upgrade() {
        File tmp = getPatchTmpFile();
        if (!tmp.isFile()) {
            return false;
        }
        File patch = getPatchFile();
        if (patch.exists() && !patch.delete()) {
            return false;
        }
        if (!tmp.renameTo(patch)) {
            return false;
        }
        SharedPreferences prefs = Small.upgradePrefs();
        if (prefs != null) {
            prefs.edit().putBoolean(pkg, true).apply();
        }
        return true;
    }

    private String fileName() {
        return "lib" + pkg.replace('.', '_') + ".so";
    }

    @Override
    public String toString() {
        return "Bundle{uri='" + uri + "', pkg='" + pkg + "'}";
    }
}
