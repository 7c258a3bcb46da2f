/*
 * Drives the video post flow end to end against the server run by the rule. fillForm opens the
 * post form through ThreadActivity.postVideo, fills the title, introduction and checkbox, and
 * hands the form a file path as a picker result. The first test taps the title bar's right button,
 * runs the UploadService the form asked for, and checks the server's videoUploads and videoPosts
 * tables and the activity opened afterwards. The second test checks that a title with a percent
 * sign, then an unticked agreement, each raise a toast and start no service. The third checks that
 * a restart with no intent returns START_STICKY.
 */
package com.huawei.it.xinsheng.lib.publics.video.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.video.service.UploadService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import standin.server.VideoEndpoints;
import java.nio.file.Files;
import java.util.Random;

/** Post a video - the form, the chunked upload by UploadService, then forum/add. */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoFragmentTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void postVideoUploadsTheFileAndPublishesIt() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Application app = RuntimeEnvironment.getApplication();
        // Random with the fixed seed 9 makes the same 2,600,000 bytes on every run, so the
        // byte-for-byte compare with the stored file later shows that the service sent all of
        // them, in order.
        byte[] bytes = new byte[2_600_000];
        new Random(9).nextBytes(bytes);
        File video = new File(app.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), bytes);

        ThreadActivity activity = fillForm("My first clip", video, true).get();
        activity.findViewById(R.id.title_bar_right).performClick();

        // Clicking send does not upload anything by itself. The form only starts UploadService, so
        // the test takes that intent from the application's shadow and checks its target class
        // before running the service.
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        // Robolectric does not run started services on its own, so building the service with the
        // captured intent and calling startCommand is what performs the upload.
        ServiceController<UploadService> service = Robolectric.buildService(UploadService.class, upload).create();
        service.startCommand(0, 1);
        // The videoPosts table already holds one row, so a size of two means the new post has
        // arrived; the upload runs asynchronously, hence the wait.
        Xs.await(() -> VideoEndpoints.rows(server.server, "videoPosts").size() == 2);

        // Index 1 is the row added by this test, after the existing one.
        JSONObject posted = VideoEndpoints.rows(server.server, "videoPosts").get(1);
        assertEquals("My first clip", posted.getString("title"));
        JSONObject stored = VideoEndpoints.rows(server.server, "videoUploads").get(0);
        assertArrayEquals(bytes, Files.readAllBytes(new File(stored.getString("file")).toPath()));
        // The post carries the same uuid as the stored upload, which ties the published post to
        // the uploaded file.
        assertEquals(stored.getString("uuid"), posted.getString("uuid"));
        Xs.await(activity::isFinishing); // the form closes once the post is out
        // and the new video thread opens: the server names its page, the video player
        Xs.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The next started activity receives the new post's id in its zdata extra.
        assertEquals(posted.getString("id"), shadowOf(activity).getNextStartedActivity().getStringExtra("zdata"));
    }

    @Test
    public void aTitleWithSpecialCharactersOrNoAgreementIsNotSent() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[1000]);

        // The percent sign fails the title check, which fires here before the agreement check
        // because the box is ticked.
        ActivityController<ThreadActivity> screen = fillForm("50% off", video, true);
        ThreadActivity activity = screen.get();
        activity.findViewById(R.id.title_bar_right).performClick();
        assertEquals(app.getString(R.string.upload_title_has_spacial), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.upload_title)).setText("Half off");
        ((CheckBox) activity.findViewById(R.id.cb_upload_protocol)).setChecked(false);
        activity.findViewById(R.id.title_bar_right).performClick();
        // With a clean title, the unticked box is the only failing rule, so it yields the protocol
        // toast.
        assertEquals(app.getString(R.string.upload_errorinfo_protocol), ShadowToast.getTextOfLatestToast());
        // Neither of the rejected clicks started the upload service.
        assertNull(shadowOf(app).getNextStartedService());
        // fillForm returns the controller rather than the activity so that the test can take the
        // screen through its shutdown.
        screen.pause().stop().destroy();
    }

    @Test
    public void uploadServiceRestartedByTheSystemWithoutAnIntentKeepsRunning() {
        // Only create() runs before the direct onStartCommand call, so the null-intent path is
        // exercised without any upload data.
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        // a sticky service is started again with no intent after its process was killed
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 2));
    }

    /** The video post form as ThreadActivity.postVideo opens it, filled in, with the video chosen (the video picker's result). */
    private static ActivityController<ThreadActivity> fillForm(String title, File video, boolean agreed) throws Exception {
        // A bare Activity acts as the caller, so the intent that ThreadActivity.postVideo starts
        // can be captured from its shadow and replayed into a real ThreadActivity.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ThreadActivity.postVideo(home);
        Intent open = shadowOf(home).getNextStartedActivity();
        ActivityController<ThreadActivity> screen = Robolectric.buildActivity(ThreadActivity.class, open).setup();
        ThreadActivity activity = screen.get();
        // Settling gives the nested fragments time to attach before they are looked up.
        Xs.settle(300);
        // The form sits two levels deep. The activity's fragment in fragment_container holds, in
        // its own child manager, the UploadVideoFragment under the same container id.
        UploadVideoFragment form = (UploadVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentById(R.id.fragment_container);
        ((EditText) activity.findViewById(R.id.upload_title)).setText(title);
        ((EditText) activity.findViewById(R.id.upload_introduction)).setText("A short clip");
        // Calling onActivityResult directly with RESULT_OK and the file path in the extra gives
        // the form a chosen video without opening the picker.
        form.onActivityResult(0, Activity.RESULT_OK, new Intent()
                .putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL", video.getAbsolutePath()));
        ((CheckBox) activity.findViewById(R.id.cb_upload_protocol)).setChecked(agreed);
        return screen;
    }
}
