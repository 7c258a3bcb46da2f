/*
 * Tests the video picker against a fake media store. Media is a ContentProvider registered under
 * the MediaStore authority that answers every query with the rows in its static table. openWith
 * fills that table with one MP4-typed row per file under external storage, signs in, and waits
 * until the grid shows one item per file plus one more. One test picks the first video, follows
 * the preview screen and hands the result back to the caller. The other checks that a file format
 * the picker rejects gets a toast instead.
 */
package com.huawei.it.xinsheng.lib.publics.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The device's videos in a grid (formats from the server), one chosen, previewed and handed back. */
@RunWith(RobolectricTestRunner.class)
public class SelectVideoActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** The device's media store, holding the given video rows. */
    public static class Media extends ContentProvider {
        /**
         * Static so the provider instance the framework creates sees what openWith set; each
         * openWith call replaces the table whole.
         */
        static Object[][] rows = new Object[0][];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns follow whatever projection the caller passes, so each row must list its
            // values in that same order. Selection, arguments and sort order are ignored.
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] row : rows) c.addRow(row);
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private SelectVideoActivity openWith(String... files) throws Exception {
        // One row per file name given; no names gives an empty table.
        Media.rows = new Object[files.length][];
        for (int i = 0; i < files.length; i++) {
            // Paths are built under the external storage directory so the result check can rebuild
            // the same string.
            String path = new File(Environment.getExternalStorageDirectory(), files[i]).getPath();
            // DATA, _ID, TITLE, MIME_TYPE, SIZE, DURATION as the picker asks for them
            Media.rows[i] = new Object[]{path, i + 1, files[i], "video/mp4", "3145728", "65000"};
        }
        // Registers Media for the MediaStore authority so the picker's queries reach this table.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Xs.signIn("zhangsan", "zs-pass-1");
        SelectVideoActivity a = Robolectric.buildActivity(SelectVideoActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.gridView1);
        // The grid count is the file count plus one extra cell. A single file gives 2, and the
        // first video sits at position 1.
        Xs.await(() -> grid.getAdapter().getCount() == files.length + 1);
        return a;
    }

    @Test
    public void choosesAVideoAndPreviewsIt() throws Exception {
        SelectVideoActivity a = openWith("DCIM/clip.mp4");
        GridView grid = a.findViewById(R.id.gridView1);
        // Position 1 is the first video cell, past the extra cell at 0.
        grid.performItemClick(null, 1, 1);

        ShadowActivity.IntentForResult preview = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UploadVideoPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        UploadVideoPreviewActivity p = Robolectric.buildActivity(UploadVideoPreviewActivity.class, preview.intent).setup().get();
        // The size column, 3145728 bytes, is 3 × 1024 × 1024, shown as 3.00MB with two decimals.
        assertEquals("3.00MB", ((TextView) p.findViewById(R.id.tv_size)).getText().toString());
        // The right menu button confirms the preview and must set RESULT_OK.
        p.findViewById(R.id.btn_menu_Right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());

        // Hands the preview's RESULT_OK back to the picker, keyed by the Intent it was started
        // with, after which the picker must finish with OK too.
        shadowOf(a).receiveResult(preview.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The picked file's full path comes back under the upload-video extra.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/clip.mp4").getPath(),
                shadowOf(a).getResultIntent().getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL"));
    }

    @Test
    public void aFormatTheServerDoesNotTakeIsRefused() throws Exception {
        // The MIME column still says video/mp4 and only the extension differs, so the refusal must
        // come from the file name.
        SelectVideoActivity a = openWith("DCIM/clip.webm");
        ((GridView) a.findViewById(R.id.gridView1)).performItemClick(null, 1, 1);

        // No preview screen may start, and the latest toast must be the unsupported-type text.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.video_type_notsupport), ShadowToast.getTextOfLatestToast());
    }
}
