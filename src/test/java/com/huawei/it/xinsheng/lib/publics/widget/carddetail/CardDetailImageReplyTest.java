/*
 * Checks a reply made of gallery pictures from a thread screen, using the rows and files kept by
 * the rule's server. The three-argument helper signs in and opens thread 3001, then hands over to
 * the two-argument one. That one clicks the picture button, takes the gallery launch and writes
 * each byte array to a cache file. It answers the launch with those paths and waits for a toast.
 * Tests compare the latest toast, the count and content of "replies" rows, the upload size in the
 * server's data directory and the loading dialog. Reusing one open screen lets a second reply
 * follow a failed first.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery.XSGalleryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.server.ForumEndpoints;

/** A reply made of pictures from the gallery, sent from inside a (weekend) thread. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CardDetailImageReplyTest {
    /**
     * The rule's server field is where the reply rows and the uploads directory checked below are
     * read from.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Opens thread 3001 (board 1), taps the hidden picture button and answers the gallery with these files. */
    private NewCardDetailActivity replyWithPicture(byte[]... files) throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // Opening the thread stores its tid in "week_forum_info", which the reply is sent to.
        NewCardDetailActivity a = CardDetailActionsTest.open("3001", "normal");
        replyWithPicture(a, files);
        return a;
    }

    private void replyWithPicture(NewCardDetailActivity a, byte[]... files) throws Exception {
        // The gallery launch must be read with getNextStartedActivityForResult before
        // receiveResult, because Robolectric delivers the result only to an intent started for a
        // result.
        a.findViewById(R.id.btn_activity_enroll_image).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(XSGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<PhotoBean> picked = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            // Index 0 gets an empty suffix, so the files are named beach.png, beach1.png,
            // beach2.png and so on. The first name is the one the upload check looks up as
            // "<aid>_beach.png".
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach" + (i > 0 ? i : "") + ".png");
            Files.write(picture.toPath(), files[i]);
            picked.add(new PhotoBean(picture.getAbsolutePath()));
        }
        // The picked list goes back under "imagePaths" with RESULT_OK, the only key and code this
        // screen is given here.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imagePaths", picked));
        // The wait ends at any non-null toast, so a caller replying twice on one screen resets
        // toasts first. Otherwise the first reply's toast would end the second wait at once.
        Xs.await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void pickedPictureIsUploadedAndRepliedWith() throws Exception {
        // Eight bytes, matched below by the stored upload's length of 8.
        replyWithPicture(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.answer_success), ShadowToast.getTextOfLatestToast());
        List<JSONObject> replies = ForumEndpoints.rows(server.server, "replies");
        // The newest row is taken as the last in the list, which is the reply this test just sent.
        JSONObject p = replies.get(replies.size() - 1);
        assertEquals("3001", p.getString("tid"));
        assertEquals("20001", p.getString("maskId"));
        String aid = p.getJSONArray("attach").getString(0);
        // The first attachment id names the stored file; a length of 8 equal to the input shows
        // every byte was kept.
        assertEquals(8, new File(server.server.getDataDir(), "uploads/" + aid + "_beach.png").length());
    }

    @Test
    public void refusedUploadSendsNoReply() throws Exception {
        // Counting before the reply lets the equal count afterwards prove no row was added.
        int before = ForumEndpoints.rows(server.server, "replies").size();
        replyWithPicture(new byte[0]); // the server refuses an empty file
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.answer_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(before, ForumEndpoints.rows(server.server, "replies").size());
    }

    @Test
    public void replyAfterARefusedUploadCarriesOnlyItsOwnPictures() throws Exception {
        // Two pictures, where only the second (empty) one is refused. The follow-up on the same
        // screen must carry exactly one attachment, so no upload from the failed attempt is
        // carried over.
        NewCardDetailActivity a = replyWithPicture(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1}, new byte[0]); // the second is refused
        // Cleared so the helper's wait for a toast is met only by the second reply's toast.
        ShadowToast.reset();
        replyWithPicture(a, new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        List<JSONObject> replies = ForumEndpoints.rows(server.server, "replies");
        assertEquals(1, replies.get(replies.size() - 1).getJSONArray("attach").size());
    }

    @Test
    public void refusedUploadClosesTheLoadingDialog() throws Exception {
        replyWithPicture(new byte[0]);
        // The latest dialog is the one shown while uploading; after the refusal it must no longer
        // be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
