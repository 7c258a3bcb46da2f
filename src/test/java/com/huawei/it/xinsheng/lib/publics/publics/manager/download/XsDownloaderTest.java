/*
 * Drives XsDownloader end to end against the server rule's HTTP server. A signed-in activity with
 * storage permissions starts a DownloadTask, and its callback hands the result to the test. The
 * success case then compares the saved bytes with a second fetch of the same URL and inspects the
 * one notification that remains. The failure case points the task at a file the server lacks and
 * expects the error callback, no file on disk and no notification.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/** A file downloaded from the server into the given folder, with the "open it" notification at the end. */
@RunWith(RobolectricTestRunner.class)
public class XsDownloaderTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Signs in, grants both external-storage permissions on the Robolectric application and
     * returns a fully set-up plain Activity; each test calls it first, so sign-in and permissions
     * are in place before any download starts.
     */
    private Activity signedInWithStorage() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void downloadsTheFileAndNotifiesCompletion() throws Exception {
        Activity activity = signedInWithStorage();
        // The URL is served by the rule's server, and the same URL is fetched again below to get
        // the expected bytes.
        String url = server.server.getBaseUrl() + "icon/video7101.png";
        File dir = new File(activity.getCacheDir(), "downloads");
        // The folder is created before the download starts, because the task is only given its
        // path.
        dir.mkdirs();
        // The callback runs outside the test's own flow, so an AtomicReference carries the file
        // across to the assertions.
        AtomicReference<File> got = new AtomicReference<>();
        // Only onResponseClass is overridden, so an error would leave got null and the await below
        // would not be satisfied.
        DownloadTask task = new DownloadTask(url, "cover.png", dir.getPath(), true, true, new ZBaseCallImpl<File>(File.class) {
            @Override
            public void onResponseClass(File file) {
                got.set(file);
            }
        });

        // The result arrives only through the callback, so the test waits on got rather than on
        // the return of startDownload.
        XsDownloader.INSTANCE.startDownload(activity, task, null);
        Xs.await(() -> got.get() != null);

        // The saved file must be exactly dir/cover.png, named by the task's file name and not by
        // the name in the URL.
        assertEquals(new File(dir, "cover.png").getPath(), got.get().getPath());
        // Fetching the URL a second time gives the reference bytes; the download must match them
        // byte for byte.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(readAll(in), Files.readAllBytes(got.get().toPath()));
        }
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // Exactly one notification may remain after the download has finished.
        assertEquals(1, shown.size());
        assertEquals(activity.getString(R.string.download_completed_open), shadowOf(shown.get(0)).getContentTitle());
        // The notification's PendingIntent must view the file with the type image/png, matching
        // the .png file.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/png", open.getType());
    }

    @Test
    public void aMissingFileEndsInAnErrorAndNoNotification() throws Exception {
        Activity activity = signedInWithStorage();
        AtomicReference<String> error = new AtomicReference<>();
        DownloadTask task = new DownloadTask(server.server.getBaseUrl() + "files/999999", "gone.pdf",
                activity.getCacheDir().getPath(), true, true, new ZBaseCallImpl<File>(File.class) {
            @Override
            public void onErrorResponse(int code, String msg) {
                error.set(msg);
            }
        });

        XsDownloader.INSTANCE.startDownload(activity, task, null);
        Xs.await(() -> error.get() != null);

        // A failed download must not leave a gone.pdf file behind in the cache folder.
        assertFalse(new File(activity.getCacheDir(), "gone.pdf").exists());
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    /**
     * Copies the stream into memory in 4096-byte chunks; the loop stops when read returns -1 at
     * the end of the stream.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }
}
