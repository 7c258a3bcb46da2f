/*
 * Checks the campaign popup against the test server. First the first recomAds row is removed. Then
 * the test asks the ad controller for recommended data, and the response callback builds and shows
 * the popup, handing it back through an AtomicReference. The test polls until the callback has run
 * and until the picture view holds a drawable. It then checks that back does not dismiss the
 * popup, and that tapping the picture dismisses it and starts the web screen with tid=3001 in its
 * extras.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.RecomAdvBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.server.TopicTables;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/** The campaign popup shows its picture, stays on back, and a tap on it opens the campaign. */
@RunWith(RobolectricTestRunner.class)
public class ActivityShowDialogTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void campaignPopupOpensItsPage() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // Removing index 0 shifts the table, so the popup is built from the row that was second.
        TopicTables.table(server.server, "recomAds").remove(0);   // the next item has small pictures
        AppFragmentContentActivity host = Robolectric.buildActivity(AppFragmentContentActivity.class, new Intent()
                .putExtra("fragmentClz", "com.huawei.it.xinsheng.lib.publics.app.myattention.MyAttentionFragment")).setup().get();
        // The dialog is created inside the callback. This holder carries it back to the test body,
        // which polls until it is set.
        AtomicReference<ActivityShowDialog> shown = new AtomicReference<>();
        LoginAdvControl.reqRecomAdvData(host, new ZBaseCallImpl<RecomAdvBean.RecomAdvBeanWapper>() {
            @Override
            public void onResponseClass(@NonNull RecomAdvBean.RecomAdvBeanWapper response) {
                ActivityShowDialog d = new ActivityShowDialog(host, R.style.MyBackDialog, response.result);
                d.show();
                shown.set(d);
            }
        });
        // Stays null until onResponseClass has run, so this wait covers the server round trip.
        Xs.await(() -> shown.get() != null);
        ActivityShowDialog dialog = shown.get();
        ImageView picture = dialog.findViewById(R.id.iv_activity_image);
        Xs.await(() -> {
            // Idling inside the condition moves the main looper forward 50 ms on each poll, so
            // work posted with a delay gets to run between checks.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);   // the picture is shown after a delay, on a laid-out view
            return picture.getDrawable() != null;
        });

        // Back is sent before the click. The popup must still be showing afterwards, so back does
        // not close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // The click both dismisses the popup and starts an activity from the host.
        // getNextStartedActivity takes that intent off the host shadow's queue.
        picture.performClick();
        assertFalse(dialog.isShowing());
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowWebActivity.class.getName(), open.getComponent().getClassName());
        // The extras are joined into key=value; text, so the pair tid=3001 is found whatever order
        // the keys come in.
        assertTrue(HeadlineFinder.extras(open).contains("tid=3001"));
    }
}
