/*
 * Tests the web view version of the thread page. open launches CardDetailH5Activity with a tid,
 * and web reaches the ShadowWebView behind the fragment's web view holder. loaded sends the page's
 * ready message through the jsBackcallApp bridge and waits until the app has evaluated script on
 * the page. The tests then post JSON messages with different operate codes and check the effect: a
 * toast, a like on the server's thread row, or a started reply or space activity. A thread the
 * server refuses must show the server's message, and no script is pushed.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetailH5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.bbs.BBSReplyCardActivity;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.widget.JsBackcallAppInterfaces;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.server.ServerTables;

import java.util.concurrent.TimeUnit;

/** The H5 thread page gets the fetched thread pushed to its script and answers the page's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class CardDetailH5Test {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static CardDetailH5Activity open(String tid) {
        return Robolectric.buildActivity(CardDetailH5Activity.class, new Intent().putExtra("tid", tid)).setup().get();
    }

    /**
     * Reaches through the activity's fragment field to the holder's WebView. Robolectric's shadow
     * records loaded URLs, evaluated script with its callback, and added JavaScript interfaces.
     */
    private static ShadowWebView web(CardDetailH5Activity a) {
        return shadowOf((WebView) a.fragment.mTxWebViewHolder.getWebView().getView());
    }

    /** A visible text view showing exactly this text. */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void threadIsPushedToThePageAndPageCallbacksAreHandled() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        CardDetailH5Activity a = open("3001");
        ShadowWebView web = web(a);
        assertEquals("file:///android_asset/carddetail/forumDetail.html", web.getLastLoadedUrl());
        // the page's onload says it is ready: the thread is pushed to its script
        JsBackcallAppInterfaces bridge = loaded(a);
        String js = web.getLastEvaluatedJavascript();
        // The assert message is the script itself, so a failure prints what was pushed; the script
        // must call appLoadHtmlData with a JSON string containing the thread title.
        assertTrue(js, js.startsWith("appLoadHtmlData('{") && js.contains("Welcome to the square"));

        // the page's script returns: the page is shown, titled with the thread's board
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"ok\"");
        assertTrue(a.findViewById(R.id.fl_content).isShown());
        assertTrue(shows(a.getWindow().getDecorView(), "Community Square"));

        // the thread is pushed no more
        Xs.settle(200);
        ValueCallback<String> last = web.getLastEvaluatedJavascriptCallback();
        Xs.settle(300);
        assertSame(last, web.getLastEvaluatedJavascriptCallback());

        // operate 1000 with a prompt is expected to show that prompt as a toast.
        bridge.postMessage("{\"operate\":1000,\"prompt\":\"Link copied\"}");
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
    }

    /** The page's bridge, once the page has said it is ready and the thread has been pushed to it. */
    private static JsBackcallAppInterfaces loaded(CardDetailH5Activity a) throws Exception {
        // The bridge is the object the activity registered with the web view under the name
        // "jsBackcallApp".
        JsBackcallAppInterfaces bridge = (JsBackcallAppInterfaces) web(a).getJavascriptInterface("jsBackcallApp");
        // Sends the message the page sends from its onload to say it is ready.
        bridge.postMessage("{\"operate\":1500}");
        // Advances the main looper by 77 ms so delayed work posted by the ready message can run;
        // the await then polls for the first evaluated script.
        ShadowLooper.idleMainLooper(77, TimeUnit.MILLISECONDS);
        Xs.await(() -> web(a).getLastEvaluatedJavascript() != null);
        return bridge;
    }

    @Test
    public void likeReachesTheServerAndReplyOpensTheReplyScreen() throws Exception {
        Xs.signIn("wangwu", "ww-pass-3");
        CardDetailH5Activity a = open("3001");
        JsBackcallAppInterfaces bridge = loaded(a);
        // A like on the host floor, with an empty pid, floor 1 and isHost 1; the thread row's
        // likes array must come to contain 10003.
        bridge.postMessage("{\"operate\":5,\"pid\":\"\",\"isHost\":\"1\",\"floor\":\"1\"}");
        Xs.await(() -> ServerTables.row(server.server, "threads", "tid", "3001").getJSONArray("likes").contains(10003));

        // operate 3 with bottom set to 1 is expected to start the reply screen, with the thread's
        // id and title as extras.
        bridge.postMessage("{\"operate\":3,\"pid\":\"\",\"cid\":\"\",\"maskName\":\"\",\"maskId\":\"\",\"bottom\":\"1\",\"floor\":\"\"}");
        Intent reply = shadowOf(a).getNextStartedActivity();
        assertEquals(BBSReplyCardActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("3001", reply.getStringExtra("tid"));
        assertEquals("Welcome to the square", reply.getStringExtra("title"));
    }

    @Test
    public void headImageOpensTheAuthorsSpace() throws Exception {
        Xs.signIn("wangwu", "ww-pass-3");
        CardDetailH5Activity a = open("3001");
        // operate 1 carrying a maskId is expected to start the activity named by the class-name
        // string below, passing that maskId on.
        loaded(a).postMessage("{\"operate\":1,\"maskId\":\"20001\",\"maskName\":\"Zhang San\",\"faceurl\":\"\",\"floor\":\"1\",\"subFloor\":\"\"}");
        Intent space = shadowOf(a).getNextStartedActivity();
        assertEquals("com.huawei.it.xinsheng.app.news.FriendSpaceActivity", space.getComponent().getClassName());
        assertEquals("20001", space.getStringExtra("maskId"));
    }

    @Test
    public void refusedThreadShowsTheServersMessage() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // Thread 999999 is one the server refuses; the page must show the server's message text.
        CardDetailH5Activity a = open("999999");
        Xs.await(() -> shows(a.getWindow().getDecorView(), "thread not found"));
        // A null last script means the refused thread was never pushed to the page.
        assertNull(web(a).getLastEvaluatedJavascript());
    }
}
