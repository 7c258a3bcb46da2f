package com.huawei.it.xinsheng.lib.publics.video.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.UploadTrackAdapter;
import com.huawei.it.xinsheng.lib.publics.video.service.UploadService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** My uploads - the local paused upload of the mask beside the server's list of its posted videos, and its live progress. */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoListActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void listsLocalAndPostedVideosOfTheMask() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        View screen = openWithPausedUpload("/sdcard/clip.mp4", 2000).getWindow().getDecorView();
        // Both titles must appear, the server's and the local one, though not in any set order.
        Xs.await(() -> hasText(screen, "Team day highlights") && hasText(screen, "Half sent clip"));
    }

    @Test
    public void resumedUploadShowsTheGrowingSizeFromTheService() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "clip.mp4");
        // Writes 2,600,000 zero bytes, so the service has a real file to read and its progress can
        // grow.
        Files.write(video.toPath(), new byte[2_600_000]);
        // The record's size is the file's real length with 0 bytes sent, so every later size is
        // progress.
        UploadVideoListActivity a = openWithPausedUpload(video.getAbsolutePath(), video.length());
        View screen = a.getWindow().getDecorView();
        Xs.await(() -> hasText(screen, "Half sent clip"));
        ListView list = a.findViewById(android.R.id.list);
        // The list view's child 1 is taken as the record's row.
        View row = list.getChildAt(1); // below the list's header row
        // Clicking the row at position 1 is expected to start the upload service, which is picked
        // up next from the shadow application.
        list.performItemClick(row, 1, 0);
        // A started service is not run automatically here, so it is built from the captured Intent
        // and given one start command.
        Robolectric.buildService(UploadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        TextView size = row.findViewById(R.id.file_Size);
        String start = size.getText().toString();
        // The size text is captured before the service runs, and any later change counts as
        // progress.
        Xs.await(() -> !size.getText().toString().equals(start));
        assertEquals(app.getString(R.string.video_upload_state) + app.getString(R.string.video_uploading),
                ((TextView) row.findViewById(R.id.file_status)).getText().toString());
    }

    private static UploadVideoListActivity openWithPausedUpload(String path, long size) throws Exception {
        UploadTrackResult paused = new UploadTrackResult();
        paused.setTitle("Half sent clip");
        paused.setName("clip.mp4");
        paused.setClientpath(path);
        paused.setFileUid("f1");
        paused.setSize(String.valueOf(size));
        // Nothing is sent yet, and the nick id equals the mask id put on the Intent below.
        paused.setUploadsize("0");
        paused.setState(2);
        paused.setNickId("20001");
        UploadTrackAdapter db = new UploadTrackAdapter(RuntimeEnvironment.getApplication());
        // insert is called statically between open and close on this adapter instance, so the
        // connection is closed before the screen opens.
        db.open();
        UploadTrackAdapter.insert(paused);
        db.close();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadVideoListActivity.class).putExtra("maskId", "20001");
        return Robolectric.buildActivity(UploadVideoListActivity.class, intent).setup().get();
    }

    private static boolean hasText(View v, String text) {
        // contentEquals compares characters, so a styled CharSequence matches the same plain
        // string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first over every child, returning at the first match.
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
