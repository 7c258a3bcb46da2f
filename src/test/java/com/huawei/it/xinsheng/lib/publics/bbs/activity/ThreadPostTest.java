/*
 * Covers the post screen reached through ThreadActivity. The cases are opening the screen for a
 * section and type, sending a normal thread with a department, attaching a gallery picture,
 * sending pictures shared from another app, and refusing a thread that lacks a title or a
 * department. Each test signs in and loads the boards first. Section and type are set through the
 * static setFidClassId before post or postNormal, and the screen is built from the intent that
 * call starts. A send counts as done once the activity finishes, and then the newest row of the
 * server's threads table is checked. Refusals are checked by toast text and by an unchanged thread
 * count.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.MediaStoreRows;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSSendPostFragment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.FromShareDataBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery.XSGalleryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.server.ForumEndpoints;

/** Open the post screen from ThreadActivity.post and send a normal thread. */
@RunWith(RobolectricTestRunner.class)
public class ThreadPostTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void signInAndLoadBoards() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Xs.loadBoards();
    }

    /** ThreadActivity.post from a module with the section and type set, as the app's tabs do. */
    static ThreadActivity open(String fid, String tclass) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ThreadActivity.setFidClassId("forum", fid, tclass);
        ThreadActivity.post(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ThreadActivity.class.getName(), intent.getComponent().getClassName());
        ThreadActivity activity = Robolectric.buildActivity(ThreadActivity.class, intent).setup().get();
        // Gives the screen 200 ms to load its section data before tests read or fill it.
        Xs.settle(200);
        return activity;
    }

    private List<JSONObject> threads() {
        return ForumEndpoints.rows(server.server, "threads");
    }

    /** Picks a department and its first sub-department in the department dialog. */
    private static void pickDepartment(ThreadActivity activity, int first) throws Exception {
        activity.findViewById(R.id.department).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView firsts = dialog.findViewById(R.id.first_class_list);
        Xs.await(() -> firsts.getAdapter() != null && firsts.getAdapter().getCount() > 0);
        // A null view is passed; the item click only needs the position.
        firsts.performItemClick(null, first, first);
        ListView seconds = dialog.findViewById(R.id.second_class_list);
        Xs.await(() -> seconds.getAdapter() != null && seconds.getAdapter().getCount() > 0);
        seconds.performItemClick(null, 0, 0);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void postOpensTheEditorForTheChosenSectionAndType() throws Exception {
        ThreadActivity activity = open("2", "202");
        // The thread fragment's child must be the send-post editor.
        assertTrue(((ThreadFragment) activity.fragment).childFragment instanceof BBSSendPostFragment);
        // Section 2 and type 202 are expected to show their names in the type and class fields.
        assertEquals("Tech Corner", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("Hardware", ((TextView) activity.findViewById(R.id.tv_class)).getText().toString());
    }

    @Test
    public void publishSendsTheThreadWithItsDepartmentAndOpensIt() throws Exception {
        ThreadActivity activity = open("1", "102");
        ((EditText) activity.findViewById(R.id.input_title_send_post_bbs)).setText("Lunch ideas");
        ((EditText) activity.findViewById(R.id.input_content_send_post_bbs)).setText("Where do you eat?");
        // Position 0 picks the department whose codes D10 and D11 are asserted below, and its
        // combined name appears in the field.
        pickDepartment(activity, 0);
        assertEquals("Research-Software Lab", ((TextView) activity.findViewById(R.id.department).findViewById(R.id.value)).getText().toString());
        activity.findViewById(R.id.title_bar_right).performClick();
        Xs.await(activity::isFinishing);
        // The last row of the table is the thread just sent.
        JSONObject t = threads().get(threads().size() - 1);
        assertEquals("Lunch ideas", t.getString("title"));
        assertEquals("Where do you eat?", t.getString("content"));
        assertEquals("1", t.getString("fid"));
        assertEquals("102", t.getString("tclass"));
        assertEquals("normal", t.getString("topicType"));
        assertEquals("D10", t.getString("deptCode1"));
        assertEquals("D11", t.getString("deptCode2"));
        // uid 10001 is the id expected for the signed-in account.
        assertEquals(10001, t.getIntValue("uid"));
    }

    @Test
    public void pictureFromTheGalleryIsUploadedBeforeTheThread() throws Exception {
        ThreadActivity activity = open("2", "201");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "view.png");
        // A file of eight bytes is enough, since only its stored length is compared later.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        ((EditText) activity.findViewById(R.id.input_title_send_post_bbs)).setText("My desk");
        activity.findViewById(R.id.input_content_send_post_bbs).requestFocus();
        activity.findViewById(R.id.iv_photo).performClick();
        // The photo button starts the gallery for a result. The captured intent is needed to send
        // the result back.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(XSGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<PhotoBean> picked = new ArrayList<>();
        picked.add(new PhotoBean(picture.getAbsolutePath()));
        // The result carries an ArrayList of PhotoBean under imagePaths, and receiveResult
        // delivers it to the activity as a gallery answer.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imagePaths", picked));
        // Position 1 picks a different first-level department from the other tests.
        pickDepartment(activity, 1);
        activity.findViewById(R.id.title_bar_right).performClick();
        Xs.await(activity::isFinishing);
        JSONObject t = threads().get(threads().size() - 1);
        assertEquals("My desk", t.getString("title"));
        assertEquals(1, t.getJSONArray("attach").size());
        String aid = t.getJSONArray("attach").getString(0);
        // An uploaded file is stored under uploads as the attachment id, an underscore and the
        // original file name. Equal lengths show that the whole file arrived.
        File stored = new File(server.server.getDataDir(), "uploads/" + aid + "_view.png");
        assertEquals(picture.length(), stored.length());
    }

    /** Of pictures shared from another app, one the media store no longer holds is left out. */
    @Test
    public void sharedPictureGoneFromTheMediaStoreIsLeftOut() throws Exception {
        // Installs media store rows so content URIs can be queried. Item 404, listed below, is
        // expected to be missing from them.
        MediaStoreRows.install();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 5, 6, 7, 8});
        // The share lists two images: a media store URI that no longer resolves and a file URI to
        // a real file. Only the file is expected to become an attachment.
        FromShareDataBean share = new FromShareDataBean();
        share.dataType = "image/png";
        share.uriList.add("content://media/external/images/media/404");
        share.uriList.add("file://" + picture.getAbsolutePath());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ThreadActivity.setFidClassId("forum", "2", "201");
        // postNormal takes the shared data and uses the section and type set just above.
        ThreadActivity.postNormal(from, share);
        ThreadActivity activity = Robolectric.buildActivity(ThreadActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        Xs.settle(200);
        ((EditText) activity.findViewById(R.id.input_title_send_post_bbs)).setText("Shared view");
        // A department is still required when posting shared pictures.
        pickDepartment(activity, 0);
        activity.findViewById(R.id.title_bar_right).performClick();
        Xs.await(activity::isFinishing);
        JSONObject t = threads().get(threads().size() - 1);
        assertEquals("Shared view", t.getString("title"));
        assertEquals(1, t.getJSONArray("attach").size());
        String aid = t.getJSONArray("attach").getString(0);
        assertEquals(picture.length(), new File(server.server.getDataDir(), "uploads/" + aid + "_shared.png").length());
    }

    @Test
    public void emptyTitleIsRefusedWithItsToast() throws Exception {
        ThreadActivity activity = open("1", "101");
        // The count is taken before the tap, so the same count afterwards shows nothing was sent.
        int before = threads().size();
        ((EditText) activity.findViewById(R.id.input_content_send_post_bbs)).setText("No title");
        activity.findViewById(R.id.title_bar_right).performClick();
        // A fixed wait is used, since nothing should be sent.
        Xs.settle(300);
        assertEquals(activity.getString(R.string.title_is_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, threads().size());
    }

    @Test
    public void withoutADepartmentTheThreadIsNotSent() throws Exception {
        ThreadActivity activity = open("1", "101");
        // Title and content are filled but no department is picked, so only the department check
        // can refuse this thread.
        int before = threads().size();
        ((EditText) activity.findViewById(R.id.input_title_send_post_bbs)).setText("Hello");
        ((EditText) activity.findViewById(R.id.input_content_send_post_bbs)).setText("World");
        activity.findViewById(R.id.title_bar_right).performClick();
        Xs.settle(300);
        assertEquals(activity.getString(R.string.pls_select_department), ShadowToast.getTextOfLatestToast());
        assertEquals(before, threads().size());
    }
}
