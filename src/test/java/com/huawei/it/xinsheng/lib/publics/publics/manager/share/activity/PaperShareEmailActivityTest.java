/*
 * Opens PaperShareEmailActivity with an article's ids and title in the intent, enters a recipient
 * and a text, and taps send. A valid send must finish the screen and leave a mail on the server
 * that names the article as paper:41, with the given recipient, title and text. It must also add
 * the recipient to the signed-in user's address history. Text over the length limit must show the
 * too-long toast and send nothing.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.EmailAddressHIstoryDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.CoreEndpoints;

/** A newspaper article shared by e-mail through the paper servlet. */
@RunWith(RobolectricTestRunner.class)
public class PaperShareEmailActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private PaperShareEmailActivity open() {
        // infoId 41 is what the server later reports as paper:41, and title becomes the mail
        // title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperShareEmailActivity.class)
                .putExtra("sortId", 3).putExtra("cateId", 2).putExtra("infoId", 41).putExtra("pageId", 1)
                .putExtra("userId", "zhangsan").putExtra("title", "Paper news");
        return Robolectric.buildActivity(PaperShareEmailActivity.class, intent).setup().get();
    }

    private static void send(PaperShareEmailActivity screen, String address, String text) {
        // The recipient field sits inside fl_contain, so it is found with the view search shared
        // from ShareActivityTest.
        AutoCompleteTextView to = ShareActivityTest.find(screen.findViewById(R.id.fl_contain));
        to.setText(address);
        // The next action is fired after typing, as the keyboard would fire it on leaving the
        // field.
        to.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        ((EditText) screen.findViewById(R.id.share_content)).setText(text);
        screen.findViewById(R.id.tv_right_text).performClick();
    }

    @Test
    public void articleIsMailedAndAddressRemembered() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        PaperShareEmailActivity screen = open();
        send(screen, "lisi@corp.example", "Worth reading");

        Xs.await(screen::isFinishing);
        // Read only after the screen has finished; the first mail the server recorded belongs to
        // this send.
        JSONObject mail = CoreEndpoints.mails(server.server).get(0);
        assertEquals("paper:41", mail.getString("what"));
        assertEquals("lisi@corp.example", mail.getJSONArray("to").getString(0));
        assertEquals("Paper news", mail.getString("title"));
        assertEquals("Worth reading", mail.getString("content"));
        assertTrue(new EmailAddressHIstoryDao(screen).selectData(UserInfo.getUserId()).contains("lisi@corp.example"));
    }

    @Test
    public void tooLongTextIsRefused() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        PaperShareEmailActivity screen = open();
        // Builds 301 'x' characters: new char[301] holds NUL characters, which replace turns into
        // 'x', and 301 exceeds the accepted length.
        send(screen, "lisi@corp.example", new String(new char[301]).replace('\0', 'x'));
        assertEquals(screen.getString(R.string.content_too_long), ShadowToast.getTextOfLatestToast());
        // The settle gives any late request time to reach the server before the check that none
        // did.
        Xs.settle(300);
        assertTrue(CoreEndpoints.mails(server.server).isEmpty());
    }
}
