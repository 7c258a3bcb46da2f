/*
 * Runs one download from start to end under Robolectric. A signed-in user with storage permissions
 * starts the task for index 97 through the shared downloader. The test waits for the package file
 * to appear in the directory held by dir, then reads the AndroidManifest.json entry from the
 * archive to check the version name. Last, it waits for the completion notification and checks its
 * title. The index passed to createTask and the path in dir have to agree, because both the wait
 * and the cleanup use dir.
 */
package com.huawei.it.xinsheng.lib.publics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.DownloadTask;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.XsDownloader;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

/** The demo download task fetches the release package to /sdcard/xs/<index>.apk/. */
@RunWith(RobolectricTestRunner.class)
public class HelloKKtTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * The test waits for a file inside this directory, and the cleanup after each test removes it.
     */
    private final File dir = new File("/sdcard/xs/97.apk");
    /**
     * This is read when the test instance is built, before the download runs. So it records
     * whether /sdcard existed beforehand, not whether the download created it.
     */
    private final boolean hadSdcard = new File("/sdcard").exists();

    @After
    public void clean() throws Exception {
        // If /sdcard already existed, only this task's directory is removed. Otherwise the whole
        // /sdcard tree made during the test is removed.
        FileUtils.deleteDirectory(hadSdcard ? dir : new File("/sdcard")); // the host has no device storage
    }

    @Test
    public void demoTaskDownloadsThePackageAndNotifies() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // These are granted before the download starts, because the download writes under /sdcard.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadTask task = HelloKKt.createTask(97);

        // The third argument is null. The test sees the result only through the file on disk and
        // the posted notification.
        XsDownloader.INSTANCE.startDownload(activity, task, null);
        File apk = new File(dir, "xs_app_v312T00_08042354_17");
        // The zip below is opened only after this wait sees a regular file at that path.
        Xs.await(apk::isFile);

        try (ZipFile zip = new ZipFile(apk)) {
            String manifest = IOUtils.toString(zip.getInputStream(zip.getEntry("AndroidManifest.json")), StandardCharsets.UTF_8);
            assertEquals("3.1.2", JSON.parseObject(manifest).getString("versionName"));
        }
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        // The notification may be posted after the file appears, so it is waited for on its own.
        // Only the first posted notification's title is compared.
        Xs.await(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        assertEquals(activity.getString(R.string.download_completed_open),
                shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
    }
}
