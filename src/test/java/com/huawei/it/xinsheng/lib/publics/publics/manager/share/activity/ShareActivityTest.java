/*
 * Drives ShareActivity's mail form for a forum post and for a video, each going to a different
 * server endpoint, and checks what the server receives. It also checks that the address enters the
 * history. The send helper finds the recipient field, types the address, fires the next action,
 * types the text and taps the send button; open builds a forum share. Further cases check that
 * addresses with a plus sign arrive intact, and that a malformed address or blank text is refused
 * with a toast and no mail.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.EmailAddressHIstoryDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.CoreEndpoints;

/** A post shared by e-mail through the server; the addresses join the history. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Depth-first search for the first AutoCompleteTextView under v, or null when there is none;
     * it is package-visible because PaperShareEmailActivityTest uses it too.
     */
    static AutoCompleteTextView find(View v) {
        if (v instanceof AutoCompleteTextView) return (AutoCompleteTextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AutoCompleteTextView f = find(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    private ShareActivity open() {
        // share_type is passed as the enum's ordinal; a FORUM share with weburl must send that
        // link as the mail's url.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("title", "A good post")
                .putExtra("share_type", ShareType.FORUM.ordinal())
                .putExtra("weburl", "http://forum.corp.example/cn/thread-5.html");
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    private static void send(ShareActivity screen, String address, String text) {
        AutoCompleteTextView to = find(screen.findViewById(R.id.fl_contain));
        to.setText(address);
        to.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        ((EditText) screen.findViewById(R.id.share_content)).setText(text);
        screen.findViewById(R.id.tv_right_text).performClick();
    }

    @Test
    public void mailIsSentAndAddressRemembered() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        ShareActivity screen = open();
        send(screen, "lisi@corp.example", "Have a look");

        List<JSONObject> mails = CoreEndpoints.mails(server.server);
        Xs.await(screen::isFinishing);
        // Exactly one mail must reach the server for one send.
        assertEquals(1, mails.size());
        assertEquals("lisi@corp.example", mails.get(0).getJSONArray("to").getString(0));
        assertEquals("A good post", mails.get(0).getString("title"));
        assertEquals("Have a look", mails.get(0).getString("content"));
        assertEquals("http://forum.corp.example/cn/thread-5.html", mails.get(0).getString("url"));
        assertTrue(new EmailAddressHIstoryDao(screen).selectData(UserInfo.getUserId()).contains("lisi@corp.example"));
    }

    @Test
    public void videoIsMailedThroughTheVideoServlet() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("title", "A good video")
                .putExtra("share_type", ShareType.VIDEO.ordinal())
                .putExtra("infoId", "77");
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        send(screen, "wangwu@corp.example", "Watch this");

        Xs.await(screen::isFinishing);
        JSONObject mail = CoreEndpoints.mails(server.server).get(0);
        assertEquals("video:77", mail.getString("what"));
        assertEquals("A good video", mail.getString("title"));
        assertEquals("Watch this", mail.getString("content"));
    }

    @Test
    public void addressWithPlusReachesItsRecipient() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        ShareActivity post = open();
        // The plus sign must arrive intact at both endpoints; the forum share is sent first and
        // the video share second, matching the order of the server's list.
        send(post, "li.si+news@corp.example", "Have a look");
        Xs.await(post::isFinishing);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("title", "A good video")
                .putExtra("share_type", ShareType.VIDEO.ordinal())
                .putExtra("infoId", "77");
        ShareActivity video = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        send(video, "wang.wu+video@corp.example", "Watch this");
        Xs.await(video::isFinishing);

        List<JSONObject> mails = CoreEndpoints.mails(server.server);
        assertEquals("li.si+news@corp.example", mails.get(0).getJSONArray("to").getString(0));
        assertEquals("wang.wu+video@corp.example", mails.get(1).getJSONArray("to").getString(0));
    }

    @Test
    public void badAddressOrEmptyTextIsRefusedOnScreen() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        ShareActivity screen = open();
        // An address that is not an e-mail address is refused with the e-mail error toast.
        send(screen, "not-an-address", "Have a look");
        assertEquals(screen.getString(R.string.share_error_email), ShadowToast.getTextOfLatestToast());

        ShareActivity second = open();
        // Text made only of spaces counts as empty, so the content error is shown.
        send(second, "lisi@corp.example", "   ");
        // Both screens use the same resources, so the string is read from the first one.
        assertEquals(screen.getString(R.string.share_error_content), ShadowToast.getTextOfLatestToast());
        // The settle gives any late request time to arrive before the check that neither attempt
        // reached the server.
        Xs.settle(300);
        assertTrue(CoreEndpoints.mails(server.server).isEmpty());
    }
}
