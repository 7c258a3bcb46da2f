/*
 * Robolectric tests of two bridge jobs a page hands to ShowWebActivity, each run on the app's own
 * page opened after signing in. One asks for a reply to a forum post and checks that the reply
 * screen is started and that its result reaches the page's callback. The other asks for a picture
 * from the test server and checks the attachment table and the saved file.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import static com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivityTest.bridge;
import static com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivityTest.open;
import static com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivityTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TAttachAdapter;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** A web page asks the app to reply to a forum post. */
@RunWith(RobolectricTestRunner.class)
public class ShowWebBridgeJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Set anew by openPage before each test.
     */
    private ShowWebActivity page;

    @Before
    public void openPage() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        page = open(ShowWebActivityTest.PAGE, "");
    }

    @Test
    public void replyToAForumPostOpensTheReplyScreenAndTellsThePage() throws Exception {
        // The forumData object carries the post; its tid must come out as the tid extra of the
        // started reply screen.
        bridge(page, "{type:3, doSomeType:30, callback:'onReplied', data:'{\"forumData\":{\"tid\":\"3001\",\"fid\":\"1\",\"title\":\"Welcome to the square\"}}'}");
        Intent reply = shadowOf(page).getNextStartedActivity();
        assertNotNull(reply);
        assertEquals("3001", reply.getStringExtra("tid"));

        // Feeding RESULT_OK back as the reply screen's result is what makes the activity call
        // onReplied with true.
        shadowOf(page).receiveResult(reply, Activity.RESULT_OK, new Intent());
        assertEquals("onReplied(true)", web(page).getLastEvaluatedJavascript());
    }

    /** The page asks the app to save one of its pictures; it lands in the app's picture folder and attachment list. */
    @Test
    public void pictureOfThePageIsSavedAndListedAsDownloaded() throws Exception {
        // External storage is reported mounted before the request, as the saved file is expected
        // under FilePath.IMAGE_PATH.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = server.server.getBaseUrl() + "icon/9502.png";
        bridge(page, "{type:3, doSomeType:32, data:'{\"url\":\"" + url + "\"}'}");
        // The wait ends once the attachment query returns a list; get(0) then takes its first row
        // as the saved picture, whose expected file name, 9502.png, is the url's last segment.
        Xs.await(() -> TAttachAdapter.queryAllData() != null);

        TAttachResult saved = TAttachAdapter.queryAllData().get(0);
        assertEquals(url, saved.getDownloadpath());
        File file = new File(saved.getPath());
        assertEquals(new File(FilePath.IMAGE_PATH, "9502.png"), file);
        assertTrue(file.length() > 0);
    }
}
