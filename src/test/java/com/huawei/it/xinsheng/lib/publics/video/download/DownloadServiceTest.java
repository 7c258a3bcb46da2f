package com.huawei.it.xinsheng.lib.publics.video.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.publics.bean.DownloadResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DownloadAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TAttachAdapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.VideoEndpoints;
import z.td.component.constant.Broadcast;

/** A video is downloaded for offline viewing by DownloadService in three ranged parts from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * The common prefix of the service's extra keys; each key is this plus a suffix such as
     * INFO_ID.
     */
    private static final String EXTRA = "com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private Application app;
    private File saved;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Storage must read as mounted, and StatFs for the image path is given 1,000,000 blocks in
        // each count.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(FilePath.IMAGE_PATH, 1_000_000, 1_000_000, 1_000_000);
        // the system lists the started service as running
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, DownloadService.class);
        // From here on, the shadow ActivityManager reports DownloadService as a running service to
        // anything that asks.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        saved = new File(FilePath.IMAGE_PATH, "7101.mp4");
        // Clears the saved file and the break-point rows for video 7101, uid 10001 and nick 20001,
        // so each test starts from nothing.
        saved.delete();
        DownloadAdapter.deleteByInfoID("20001", "10001", "7101", 0);
    }

    private String videoUrl(String infoId) {
        return server.server.getBaseUrl() + "index.php?mod=Video&act=download&infoId=" + infoId;
    }

    /** Runs the service as the host starts it, until it stops itself; then the system ends it. */
    private DownloadService download(String infoId) throws Exception {
        // Start id 1, as the first start the system would deliver.
        ServiceController<DownloadService> c = Robolectric.buildService(DownloadService.class, request(infoId)).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 20_000;
        while (!shadowOf(c.get()).isStoppedBySelf()) {
            // A 20-second limit; the assertion fails the test once that time has passed.
            assertTrue("service still running", System.currentTimeMillis() < end);
            // Xs.settle(50) lets background work and the main looper advance between checks.
            Xs.settle(50);
        }
        // destroy plays the system's part after the service's own stop request.
        c.destroy();
        return c.get();
    }

    /** The host's request to download the video. */
    private Intent request(String infoId) {
        return new Intent(app, DownloadService.class)
                .putExtra(EXTRA + "INFO_ID", infoId)
                .putExtra(EXTRA + "TITLE", "Team day highlights")
                .putExtra(EXTRA + "FILENAME", "7101.mp4")
                .putExtra(EXTRA + "PIC_URL", server.server.getBaseUrl() + "icon/video" + infoId + ".png")
                .putExtra(EXTRA + "NICKID", "20001")
                .putExtra(EXTRA + "UID", "10001")
                .putExtra("video_downurl", videoUrl(infoId));
    }

    private byte[] serverFile(String infoId) throws Exception {
        // One plain GET for the whole file, used as the reference bytes for comparison.
        try (InputStream in = new URL(videoUrl(infoId)).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) out.write(b, 0, n);
            return out.toByteArray();
        }
    }

    private List<Integer> rangeStarts() {
        List<Integer> starts = new ArrayList<>();
        for (JSONObject o : VideoEndpoints.rows(server.server, "videoDownloads")) {
            // Only requests logged with ranged true count.
            if (o.getBooleanValue("ranged")) starts.add(o.getIntValue("from"));
        }
        // Sorted, so the check does not depend on the order in which the parts reached the server.
        Collections.sort(starts);
        return starts;
    }

    @Test
    public void downloadsTheVideoAndItsCover() throws Exception {
        download("7101");

        assertArrayEquals(serverFile("7101"), java.nio.file.Files.readAllBytes(saved.toPath()));
        // A 30000-byte file in three parts gives blocks starting at 0, 10000 and 20000, each 10000
        // bytes long.
        assertEquals(Arrays.asList(0, 10000, 20000), rangeStarts());
        TAttachResult row = TAttachAdapter.queryDataByInfoID("20001", "10001", "7101", 0);
        // The attachment row must record state 1 and size 30000, and its cover picture must be a
        // nonempty local file.
        assertEquals(1, row.getState());
        assertEquals("30000", row.getSize());
        assertTrue(new File(row.getPic()).length() > 0);
        // No break-point row may remain after a finished download.
        assertNull(DownloadAdapter.queryVideoByInfoID("20001", "10001", "7101", 0));
    }

    @Test
    public void resumesFromTheSavedBreakPoints() throws Exception {
        byte[] whole = serverFile("7101");
        saved.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(saved, "rw")) {
            // The file is preallocated to the full 30000 bytes. Block 1 then holds bytes 0–3999,
            // block 2 holds 10000–12499, and block 3 holds all of 20000–29999.
            f.setLength(30000);
            f.write(whole, 0, 4000);
            f.seek(10000);
            f.write(whole, 10000, 2500);
            f.seek(20000);
            f.write(whole, 20000, 10000);
        }
        // Each part's saved position is the absolute offset it had reached. That is 4000 within
        // 0–9999, 12500 within 10000–19999, and 30000, the end of block 3.
        int[] positions = {4000, 12500, 30000};
        for (int t = 1; t <= 3; t++) {
            // threadid runs from 1 to 3, matching positions[t - 1]. The user, nick and info ids
            // match the rows setUp deletes.
            DownloadResult point = new DownloadResult.Builder().downpath(videoUrl("7101")).threadid(t)
                    .position(positions[t - 1]).nickID("20001").uid("10001").infoID("7101").videoType(0).build();
            DownloadAdapter.insert(point);
        }

        download("7101");

        // only the missing rest of blocks 1 and 2 is asked for; block 3 was complete
        assertEquals(Arrays.asList(4000, 12500), rangeStarts());
        // The gaps between the saved parts must be filled with the server's bytes.
        assertArrayEquals(whole, java.nio.file.Files.readAllBytes(saved.toPath()));
        assertEquals(1, TAttachAdapter.queryDataByInfoID("20001", "10001", "7101", 0).getState());
    }

    @Test
    public void aSecondVideoAskedForDuringADownloadLeavesTheFirstNeitherRunningNorReportedAsTheSecond() throws Exception {
        // the first video comes from a server that tells its size but holds its parts, so it is still downloading
        CountDownLatch release = new CountDownLatch(1);
        // Counts ranged requests; each one blocks on the latch until the finally block releases
        // it.
        AtomicInteger asked = new AtomicInteger();
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.setExecutor(Executors.newCachedThreadPool());
        // Requests without a Range header are answered at once, so a plain request succeeds while
        // every part request waits.
        slow.createContext("/", exchange -> {
            try {
                if (exchange.getRequestHeaders().getFirst("Range") != null) {
                    asked.incrementAndGet();
                    release.await();
                }
                // Always 200 with 30000 zero bytes, whether the request was ranged or not.
                exchange.sendResponseHeaders(200, 30000);
                exchange.getResponseBody().write(new byte[30000]);
            } catch (Exception e) {
                // the downloader has hung up
            } finally {
                exchange.close();
            }
        });
        slow.start();
        List<String> told = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast is recorded as the info id and downloadsize, with -1 when the
                // size extra is absent.
                told.add(intent.getStringExtra("info_id") + " " + intent.getIntExtra("downloadsize", -1));
            }
        }, new IntentFilter(Broadcast.DOWNLOAD.action));
        try {
            Intent first = request("7102").putExtra(EXTRA + "FILENAME", "7102.mp4")
                    .putExtra("video_downurl", "http://127.0.0.1:" + slow.getAddress().getPort() + "/7102.mp4");
            // The first request keeps only its video URL, pointing at the slow local server, and
            // carries no cover URL.
            first.removeExtra(EXTRA + "PIC_URL");
            ServiceController<DownloadService> c = Robolectric.buildService(DownloadService.class, first).create().startCommand(0, 1);
            // Waits until all three part requests are blocked and the attachment row for 7102
            // exists, so the first download is under way.
            Xs.await(() -> asked.get() == 3 && TAttachAdapter.queryDataByInfoID("20001", "10001", "7102", 0) != null);

            // Start id 2 on the same service instance, as the system would deliver a second start.
            c.get().onStartCommand(request("7101"), 0, 2);
            Xs.await(() -> shadowOf(c.get()).isStoppedBySelf());
            c.destroy();

            // the first download was stopped with the service and kept for resuming
            assertEquals(2, TAttachAdapter.queryDataByInfoID("20001", "10001", "7102", 0).getState());
            // and none of its progress (nothing yet) went out as the second video's
            assertFalse(told.toString(), told.contains("7101 0"));
            // The second video's finished size, 30000, must be announced under its own id.
            assertTrue(told.toString(), told.contains("7101 30000"));
        } finally {
            // Released in finally, so blocked handler threads end even when an assertion fails,
            // and before the server stops.
            release.countDown();
            slow.stop(0);
        }
    }

    @Test
    public void unknownVideoFailsWithoutAFile() throws Exception {
        download("7999");

        assertEquals(app.getString(com.huawei.it.xinsheng.lib.publics.R.string.file_download_fail), ShadowToast.getTextOfLatestToast());
        // No ranged request may be made, and no attachment row may be written.
        assertTrue(rangeStarts().isEmpty());
        assertNull(TAttachAdapter.queryDataByInfoID("20001", "10001", "7999", 0));
    }
}
