/*
 * Tests for the post editor's attachment area on board 2, class 201. openTheEditor signs in,
 * grants storage permissions, starts the editor and keeps its FileContainer. Each test answers the
 * editor's picker request with a result intent, then checks that the item is listed, that its own
 * controls work, and that deleting the only item empties the list and hides the container.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.widget.fileselect.FileSelectActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.imagePager.ImagePagerActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery.XSGalleryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;


/** The post editor's attachment area lists picked files and pictures and removes them. */
@RunWith(RobolectricTestRunner.class)
public class FileContainerTest {
    /**
     * A new server per test method.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private ThreadActivity activity;
    /**
     * The attachment area, found once the editor has been set up.
     */
    private FileContainer files;

    @Before
    public void openTheEditor() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // Granted on the application before the editor opens, so any permission check the editor
        // makes sees them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Xs.loadBoards();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ThreadActivity.setFidClassId("forum", "2", "201");
        ThreadActivity.post(from);
        // every start is also logged as a start for result: taken from there, the editor's start
        // is not the next one when a test waits for the editor's own starts
        activity = Robolectric.buildActivity(ThreadActivity.class, shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
        Xs.settle(200);
        files = activity.findViewById(R.id.file_container);
    }

    /**
     * Writes the same eight fixed bytes to a file in the cache dir under any name, so the
     * attachment and the picture tests share one kind of content.
     */
    private File file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        return f;
    }

    @Test
    public void pickedFileIsListedAndItsDeleteKeyRemovesIt() throws Exception {
        File notes = file("notes.txt");
        activity.findViewById(R.id.attachment).performClick();
        // The attachment key may start its picker later, so the test waits for a start-for-result
        // to be recorded before taking it.
        Xs.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FileSelectActivity.class.getName(), picker.getComponent().getClassName());
        // Hands the editor the picker's answer directly: RESULT_OK with the chosen path under
        // "filePath".
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("filePath", notes.getAbsolutePath()));
        Xs.settle(100);
        assertEquals(View.VISIBLE, files.getVisibility());
        GridView grid = files.findViewById(R.id.attachment_container);
        // The row for position 0 is built straight from the adapter, so no grid layout is needed
        // to reach its views.
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("notes.txt", ((TextView) row.findViewById(R.id.attach_tv1)).getText().toString());
        row.findViewById(R.id.delete).performClick();
        assertEquals(0, files.getAttaches().size());
        // With the last attachment removed, the whole area is hidden.
        assertEquals(View.GONE, files.getVisibility());
    }

    @Test
    public void pictureThumbnailOpensThePagerAndItsDeleteKeyRemovesIt() throws Exception {
        File picture = file("view.png");
        // The content field gets focus before the photo key is pressed.
        activity.findViewById(R.id.input_content_send_post_bbs).requestFocus();
        activity.findViewById(R.id.iv_photo).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(XSGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<PhotoBean> picked = new ArrayList<>();
        picked.add(new PhotoBean(picture.getAbsolutePath()));
        // The gallery answer carries the chosen PhotoBean list under "imagePaths".
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imagePaths", picked));
        Xs.settle(200);
        RecyclerView media = files.findViewById(R.id.media_container);
        // A view holder for position 0 exists only after the list has been laid out.
        View thumb = media.findViewHolderForAdapterPosition(0).itemView;
        thumb.findViewById(R.id.iv).performClick();
        Intent pager = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager is started with the one picked image under KEY_IMAGEPATHS.
        assertEquals(1, ((ArrayList<?>) pager.getSerializableExtra(XSGalleryActivity.KEY_IMAGEPATHS)).size());
        thumb.findViewById(R.id.delete).performClick();
        assertEquals(0, files.getImages().size());
        // Removing the only image hides the area, as removing the only file did in the other test.
        assertEquals(View.GONE, files.getVisibility());
    }
}
