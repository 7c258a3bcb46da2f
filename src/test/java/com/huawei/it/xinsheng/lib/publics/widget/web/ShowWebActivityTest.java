/*
 * Robolectric tests of ShowWebActivity that drive it the way a page would; the other web tests
 * import its static helpers open, web and bridge. open starts the activity from the intent that
 * ActivitySkipUtils.openXsWebView fires and waits for the page load, web reaches the shadow of its
 * WebView, and bridge calls the page's JavaScript interface by reflection. Each test then checks
 * what the activity gave back through the shadow: request headers, the last evaluated script, the
 * activity's result or its back handling.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/** The in-app browser opens a page with the app's headers and runs the page's bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class ShowWebActivityTest {
    /**
     * A page on the app's own host; tests that expect bridge calls to be answered open this one,
     * unlike the other-host test.
     */
    public static final String PAGE = "http://xinsheng.corp.example/cn/h5/#/news?id=5001";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void signIn() throws Exception {
        // Each test starts signed in, before any page is opened.
        Xs.signIn("zhangsan", "zs-pass-1");
    }

    /** Opens the browser as ActivitySkipUtils.openXsWebView does, waits for the page load. */
    public static ShowWebActivity open(String url, String title) throws Exception {
        // A bare host activity gives the utility somewhere to start from; its shadow records the
        // started intent instead of launching it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySkipUtils.openXsWebView(from, url, title);
        Intent started = shadowOf(from).getNextStartedActivity();
        ShowWebActivity a = Robolectric.buildActivity(ShowWebActivity.class, started).setup().get();
        ShadowWebView web = web(a);
        // Waits until the WebView's shadow reports this exact url as last loaded, so callers
        // assert only after the load was requested.
        Xs.await(() -> url.equals(web.getLastLoadedUrl()));
        return a;
    }

    public static ShadowWebView web(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.show_web_wv));
    }

    /** The page calls XsJsCallApp.doSomeOpenInXsApp(json). */
    public static void bridge(Activity a, String json) throws Exception {
        // The interface object is looked up by the name the page uses, and the method is found by
        // name on its runtime class.
        Object js = web(a).getJavascriptInterface("XsJsCallApp");
        Method m = js.getClass().getMethod("doSomeOpenInXsApp", String.class);
        // setAccessible lets the call through even when the interface's class is not public, where
        // reflection would refuse a public method of it.
        m.setAccessible(true);
        m.invoke(js, json);
        // The short settle after the call is what callers rely on to see the bridge's effects in
        // their assertions.
        Xs.settle(50);
    }

    @Test
    public void opensPageWithAppHeadersAndAnswersTheCacheBridge() throws Exception {
        ShowWebActivity a = open(PAGE, "Company news");
        assertEquals("XinShengApp", web(a).getLastAdditionalHttpHeaders().get("ClientType"));

        // int_value 1 stores hello under the key draft; int_value 2 reads that key back and
        // answers by evaluating the named callback with the value, so the page sees
        // onCache(hello).
        bridge(a, "{type:3, doSomeType:40, int_value:1, data:'{\"key\":\"draft\",\"value\":\"hello\"}'}");
        bridge(a, "{type:3, doSomeType:40, int_value:2, callback:'onCache', data:'{\"key\":\"draft\"}'}");
        assertEquals("onCache(hello)", web(a).getLastEvaluatedJavascript());
    }

    @Test
    public void bridgeIsRefusedForPagesOfOtherHosts() throws Exception {
        ShowWebActivity a = open("http://news.other.org/a.html", "");
        // The script evaluated before the bridge call is kept because opening may already have
        // evaluated one; an unchanged value afterwards shows the read request got no answer.
        String before = web(a).getLastEvaluatedJavascript();
        bridge(a, "{type:3, doSomeType:40, int_value:2, callback:'onCache', data:'{\"key\":\"XSAppAdminReadOnlyKey\"}'}");
        assertEquals(before, web(a).getLastEvaluatedJavascript());
    }

    @Test
    public void dataForThePreviousPageIsReturnedOnGoBack() throws Exception {
        ShowWebActivity a = open(PAGE, "");
        // doSomeType 22 hands the activity a value, then doSomeType 7 with int_value 1 goes back,
        // finishing it with RESULT_OK and that value as the data extra.
        bridge(a, "{type:3, doSomeType:22, data:'picked-42'}");
        bridge(a, "{type:3, doSomeType:7, int_value:1}");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("picked-42", shadowOf(a).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void backGoesBackInTheWebViewAfterAnAppLinkAndAnotherPage() throws Exception {
        ShowWebActivity a = open(PAGE, "");
        WebView view = (WebView) a.findViewById(R.id.show_web_wv);
        // A link that is not a web page, then the start of a second page of the site, come before
        // the back press; with the shadow told the WebView can go back, the press must go back
        // once in the WebView and leave the activity open.
        web(a).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:hr@corp.example");
        web(a).getWebViewClient().onPageStarted(view, "http://xinsheng.corp.example/cn/h5/#/news?id=5002", null);
        web(a).setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, web(a).getGoBackInvocations());
        assertFalse(a.isFinishing());
    }
}
