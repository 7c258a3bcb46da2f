/*
 * Launches AppFragmentContentActivity with outside data on its Intent, then calls
 * UserInfo.doSomeOnAppStart, which must read that data and start the matching screen. launch
 * points the Intent at that activity and names a plain support Fragment as its content. The tests
 * check a deep-link URI carrying URL-encoded JSON, and a QR-code extra with nobody signed in.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/** Data handed in from outside (deep link, QR code) opens the named screen when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class XsExternalIntentHelperTest {

    private static AppFragmentContentActivity launch(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", "android.support.v4.app.Fragment");
        return Robolectric.buildActivity(AppFragmentContentActivity.class, intent).setup().get();
    }

    @Test
    public void deepLinkOpensTheCircleAndClosesTheStartScreens() throws Exception {
        String json = "{\"type\":\"group\",\"infoType\":\"1\",\"gid\":\"g7\",\"name\":\"Runners\"}";
        // The JSON is the URI's whole query, URL-encoded so its braces, quotes and colons survive
        // parsing. Type group with gid and name is expected to open the circle screen.
        Uri link = Uri.parse("openxinsheng://com.huawei.xinsheng.android?" + URLEncoder.encode(json, "UTF-8"));
        AppFragmentContentActivity start = launch(new Intent(Intent.ACTION_VIEW, link));

        UserInfo.doSomeOnAppStart(start, true);

        Intent circle = shadowOf(start).getNextStartedActivity();
        assertEquals(XsIntent.Circle.CIRCLE_CONTENT.className, circle.getComponent().getClassName());
        assertEquals("g7", circle.getStringExtra("gid"));
        assertEquals("Runners", circle.getStringExtra("gName"));
        // The starting screen must finish itself once the target is opened.
        assertTrue(start.isFinishing());
        // After the link is handled, UserInfo.getOpType must read 0.
        assertEquals(0, UserInfo.getOpType());
    }

    @Test
    public void qrCodeOfAFriendSendsVisitorToLogin() {
        // Only the QR extra is given, with no action or data, and nobody has signed in.
        AppFragmentContentActivity start = launch(new Intent().putExtra("myQRCodeMarkId", "20002"));

        UserInfo.doSomeOnAppStart(start, true);

        assertEquals(XsIntent.Login.CUSTOMER_LOGIN.className, shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
