/*
 * Robolectric tests of picture uploads asked for by a page, and of how the upload thread takes its
 * answers. askForPictures opens the app's page and asks over the bridge for at most two pictures
 * under request number 7; the tests answer the gallery screen it starts with files made by picture
 * and wait for the page to be told the outcome. Two more tests run an uploader, directly or
 * through UploadFileThread, while the main thread holds the uploader's monitor, and check that
 * each photo still gets its answer.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import static com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivityTest.bridge;
import static com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivityTest.open;
import static com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivityTest.web;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.Attachment;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BBSFileUploader;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery.XSGalleryActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/** A web page asks the app for pictures, the app uploads them and tells the page their ids. */
@RunWith(RobolectricTestRunner.class)
public class ShowWebUploadTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * int_value 7 comes back as the first argument of the page callbacks, and fileMaxCount 2
     * becomes the gallery's limit of checked pictures.
     */
    private ShowWebActivity askForPictures() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        ShowWebActivity page = open(ShowWebActivityTest.PAGE, "");
        bridge(page, "{type:3, doSomeType:18, int_value:7, fileType:'img', fileMaxCount:2, fileInterfaceType:'forum'}");
        return page;
    }

    /**
     * Writes a file of the given number of zero bytes; a count of 0 gives the empty file the
     * refused case needs.
     */
    private File picture(String name, int bytes) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), new byte[bytes]);
        return f;
    }

    @Test
    public void picturesPickedForThePageAreUploadedAndTheirIdsGivenToIt() throws Exception {
        ShowWebActivity page = askForPictures();
        Intent gallery = shadowOf(page).getNextStartedActivity();
        assertEquals(XSGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(2, gallery.getIntExtra(XSGalleryActivity.KEY_MAX_CHECKED_NUM, 0));

        ArrayList<PhotoBean> picked = new ArrayList<>();
        picked.add(new PhotoBean(picture("a.png", 4).getAbsolutePath()));
        picked.add(new PhotoBean(picture("b.png", 4).getAbsolutePath()));
        // The picked photos come back under the imagePaths extra, as the gallery's result.
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imagePaths", picked));

        // String.valueOf turns a not yet evaluated null script into the text null, so the wait
        // goes on instead of throwing.
        Xs.await(() -> String.valueOf(web(page).getLastEvaluatedJavascript()).startsWith("xsApp_onUpload"));
        String js = web(page).getLastEvaluatedJavascript();
        // Success looks like xsApp_onUploadFileCompleted(7,'12,13'): the request number, then the
        // ids of both uploads joined by a comma.
        assertEquals(true, js.matches("xsApp_onUploadFileCompleted\\(7,'\\d+,\\d+'\\)"));
    }

    @Test
    public void refusedUploadIsReportedToThePage() throws Exception {
        ShowWebActivity page = askForPictures();
        Intent gallery = shadowOf(page).getNextStartedActivity();
        ArrayList<PhotoBean> picked = new ArrayList<>();
        picked.add(new PhotoBean(picture("empty.png", 0).getAbsolutePath())); // the server refuses an empty file
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imagePaths", picked));

        Xs.await(() -> String.valueOf(web(page).getLastEvaluatedJavascript()).startsWith("xsApp_onUpload"));
        // A failed upload reports only the request number, here 7.
        assertEquals("xsApp_onUploadFileError(7)", web(page).getLastEvaluatedJavascript());
    }

    /** The reply to one picture is handled on the main thread before the upload thread waits for it. */
    @Test
    public void replyHandledBeforeTheUploadThreadWaitsStillLetsTheNextPictureGo() throws Exception {
        replyHandledBeforeTheThreadWaits((uploader, photos) -> uploader.upload("forum", photos));
    }

    @Test
    public void replyHandledBeforeTheTaskUploadThreadWaitsStillLetsTheNextPictureGo() throws Exception {
        // Uses the first two photos as attachments, which the helper always provides.
        replyHandledBeforeTheThreadWaits((uploader, photos) -> new com.huawei.it.xinsheng.lib.publics.bbs.bl.task.UploadFileThread(
                RuntimeEnvironment.getApplication(), uploader, Arrays.asList(new Attachment(photos.get(0)), new Attachment(photos.get(1))), "forum", "").start());
    }

    /**
     * start must begin an upload of the two photos that runs on a thread whose class is named
     * UploadFileThread, as the lookup below requires.
     */
    private void replyHandledBeforeTheThreadWaits(BiConsumer<BBSFileUploader, List<PhotoBean>> start) throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        AtomicInteger sent = new AtomicInteger();
        AtomicInteger answered = new AtomicInteger();
        BBSFileUploader uploader = new BBSFileUploader() {
            @Override
            public ZBaseCallImpl<JSONObject> getPhotoListener(PhotoBean photo) {
                // sent counts each photo for which the uploader hands out a request listener.
                sent.incrementAndGet();
                return super.getPhotoListener(photo);
            }

            @Override
            public void onPhotoUploaded(PhotoBean photo, String attachId) {
                // answered counts each photo reported uploaded; the base method is not called, so
                // only the count is kept.
                answered.incrementAndGet();
            }

            @Override
            public void onUploadedSuccessful(List<String> attachIds) {
            }

            @Override
            public void onUploadedFailed(List<String> attachIds, String errMsg) {
            }
        };
        // The main thread holds the uploader while the upload thread comes to it, as it does while
        // it handles a reply; every request already sent is answered meanwhile.
        synchronized (uploader) {
            start.accept(uploader, Arrays.asList(new PhotoBean(picture("a.png", 4).getAbsolutePath()),
                    new PhotoBean(picture("b.png", 4).getAbsolutePath())));
            // Finds the upload thread by its class's simple name; get() throws when none is
            // running.
            Thread thread = Thread.getAllStackTraces().keySet().stream()
                    .filter(t -> t.getClass().getSimpleName().equals("UploadFileThread")).findFirst().get();
            // The thread must reach BLOCKED, waiting to enter a monitor, while the main thread
            // still holds the uploader's.
            Xs.await(() -> thread.getState() == Thread.State.BLOCKED);
            // Every request sent so far must be answered while the thread is still blocked, for
            // example one sent and one answered.
            Xs.await(() -> answered.get() == sent.get());
        }
        // After the monitor is released the count must reach 2, so the answer handled during the
        // block did not stop the second picture from going out.
        Xs.await(() -> answered.get() == 2);
    }
}
