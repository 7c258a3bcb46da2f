/*
 * Tests the local file picker on a device whose external storage holds four files of chosen sizes
 * and extensions. Before each test, both storage permissions are granted and the files are
 * written. open() starts the picker from a plain activity through skipToHere with the extension
 * list "pdf,zip" and two numeric limits, then builds the picker from the Intent that was captured.
 * tap() clicks the list row whose path ends with a given name. The tests expect a result Intent
 * for an accepted file and a toast, with no finish, for each refused one.
 */
package com.huawei.it.xinsheng.lib.publics.widget.fileselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Select a local file to attach; type and size checks. */
@RunWith(RobolectricTestRunner.class)
public class FileSelectActivityTest {
    private File root;

    @Before
    public void deviceHasFiles() throws Exception {
        // The permissions are granted before any file is written, so storage checks in the code
        // under test see them as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every path in the tests, including the expected result path, is built from this root, so
        // the comparison of the returned path is exact.
        root = Environment.getExternalStorageDirectory();
        new File(root, "docs").mkdirs();
        // This is 3 × 1024 = 3072 bytes with an extension in the list, so it is the one file the
        // tests expect to be accepted.
        Files.write(new File(root, "docs/report.pdf").toPath(), new byte[3 * 1024]);
        // This is 40 × 1024 = 40960 bytes; its extension is in the list, so the only refusal left
        // for it is the size toast.
        Files.write(new File(root, "big.zip").toPath(), new byte[40 * 1024]);
        // These two 100-byte files carry extensions outside "pdf,zip", so they test the type check
        // alone and not the size.
        Files.write(new File(root, "notes.txt").toPath(), new byte[100]);
        Files.write(new File(root, "tune.mp").toPath(), new byte[100]);
    }

    private FileSelectActivity open() throws Exception {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        // settle(200) lets any queued work run before the next started Intent is read; without it
        // that Intent could still be null.
        FileSelectActivity.skipToHere(editor, "pdf,zip", 1000, 20);
        Xs.settle(200);
        Intent started = shadowOf(editor).getNextStartedActivity();
        return Robolectric.buildActivity(FileSelectActivity.class, started).setup().get();
    }

    private static void tap(FileSelectActivity a, String name) {
        ListView list = a.findViewById(R.id.lv_file);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matching on "/" plus the name keeps a name such as "docs" from matching a longer
            // name that merely ends the same way; each adapter item is cast to FileBean.
            if (((FileBean) list.getAdapter().getItem(i)).path.endsWith("/" + name)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // The test fails here when no row matches, for example if the folder listing has not
        // refreshed yet.
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void fileInAFolderIsReturned() throws Exception {
        FileSelectActivity a = open();
        tap(a, "docs");
        // This waits for the "docs" folder contents to replace the root listing before report.pdf
        // is looked up.
        Xs.settle(50);
        tap(a, "report.pdf");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(new File(root, "docs/report.pdf").getPath(), shadowOf(a).getResultIntent().getStringExtra("filePath"));
    }

    @Test
    public void wrongTypeAndTooLargeFilesAreRefused() throws Exception {
        FileSelectActivity a = open();
        // tune.mp and notes.txt both get the type toast; big.zip passes the type check and gets
        // the size toast. Each check reads only the latest toast, so the order of taps matters.
        tap(a, "tune.mp");
        assertEquals(a.getString(R.string.file_attach_type_error), ShadowToast.getTextOfLatestToast());
        tap(a, "notes.txt");
        assertEquals(a.getString(R.string.file_attach_type_error), ShadowToast.getTextOfLatestToast());
        tap(a, "big.zip");
        assertEquals(a.getString(R.string.file_exceed_max_length), ShadowToast.getTextOfLatestToast());
        // None of the three refusals may finish the picker.
        assertFalse(a.isFinishing());
    }
}
