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
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery.XSGalleryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** A web page asks the app for pictures, the app uploads them and tells the page their ids. */
@RunWith(RobolectricTestRunner.class)
public class ShowWebUploadTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ShowWebActivity askForPictures() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        ShowWebActivity page = open(ShowWebActivityTest.PAGE, "");
        bridge(page, "{type:3, doSomeType:18, int_value:7, fileType:'img', fileMaxCount:2, fileInterfaceType:'forum'}");
        return page;
    }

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
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("imagePaths", picked));

        Xs.await(() -> String.valueOf(web(page).getLastEvaluatedJavascript()).startsWith("xsApp_onUpload"));
        String js = web(page).getLastEvaluatedJavascript();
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
        assertEquals("xsApp_onUploadFileError(7)", web(page).getLastEvaluatedJavascript());
    }
}
