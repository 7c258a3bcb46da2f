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

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.widget.JsBackcallAppInterfaces;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** D3: the H5 thread page gets the fetched thread pushed to its script and answers the page's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class CardDetailH5Test {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static CardDetailH5Activity open(String tid) {
        return Robolectric.buildActivity(CardDetailH5Activity.class, new Intent().putExtra("tid", tid)).setup().get();
    }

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
        Xs.await(() -> web.getLastEvaluatedJavascript() != null);
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("appLoadHtmlData('{") && js.contains("Welcome to the square"));

        // the page's script returns: the page is shown, titled with the thread's board
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"ok\"");
        assertTrue(a.findViewById(R.id.fl_content).isShown());
        assertTrue(shows(a.getWindow().getDecorView(), "Community Square"));

        // the page's onload says it is ready: the thread is pushed no more
        JsBackcallAppInterfaces bridge = (JsBackcallAppInterfaces) web.getJavascriptInterface("jsBackcallApp");
        bridge.postMessage("{\"operate\":1500}");
        Xs.settle(200);
        ValueCallback<String> last = web.getLastEvaluatedJavascriptCallback();
        Xs.settle(300);
        assertSame(last, web.getLastEvaluatedJavascriptCallback());

        bridge.postMessage("{\"operate\":1000,\"prompt\":\"Link copied\"}");
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedThreadShowsTheServersMessage() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        CardDetailH5Activity a = open("999999");
        Xs.await(() -> shows(a.getWindow().getDecorView(), "thread not found"));
        assertNull(web(a).getLastEvaluatedJavascript());
    }
}
