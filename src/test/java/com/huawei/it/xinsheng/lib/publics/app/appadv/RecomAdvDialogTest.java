/*
 * Fetches the recommended item for a signed-in user through the ad controller. The response
 * callback builds and shows the recommendation dialog and hands it to the test through an
 * AtomicReference. The test checks the dialog's title and body text, checks that the
 * single-picture view is visible while the three-picture row is gone, and checks that the confirm
 * button dismisses the dialog. The confirm button must also start the web screen with tid=3001 in
 * its extras.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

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

import java.util.concurrent.atomic.AtomicReference;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/** The recommended item of the server in a popup; "look" opens it. */
@RunWith(RobolectricTestRunner.class)
public class RecomAdvDialogTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void recommendedItemIsShownAndLookOpensIt() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        AppFragmentContentActivity host = Robolectric.buildActivity(AppFragmentContentActivity.class, new Intent()
                .putExtra("fragmentClz", "com.huawei.it.xinsheng.lib.publics.app.myattention.MyAttentionFragment")).setup().get();
        AtomicReference<RecomAdvDialog> shown = new AtomicReference<>();
        // reqRecomAdvData answers later. The dialog needs the host as its context, so it is built
        // in the callback and passed out through shown.
        LoginAdvControl.reqRecomAdvData(host, new ZBaseCallImpl<RecomAdvBean.RecomAdvBeanWapper>() {
            @Override
            public void onResponseClass(@NonNull RecomAdvBean.RecomAdvBeanWapper response) {
                RecomAdvDialog d = new RecomAdvDialog(host, R.style.MyBackDialog, response.result);
                d.show();
                shown.set(d);
            }
        });
        // The test body continues only once the callback has stored the dialog.
        Xs.await(() -> shown.get() != null);
        RecomAdvDialog dialog = shown.get();
        // The title and the body both end in the same item title, after the prefixes "Recommended
        // 1:" and "Picked for you:".
        assertEquals("Recommended 1: Canteen menu for next week", ((TextView) dialog.findViewById(R.id.clear_cache_title)).getText().toString());
        assertEquals("Picked for you: Canteen menu for next week", ((TextView) dialog.findViewById(R.id.clear_cache_content)).getText().toString());
        // For this item the single-picture view is visible and the three-picture row is gone.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.image_forum).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_3img).getVisibility());

        // Confirm starts the next activity from the host, so the intent is read from the host's
        // shadow and not from the dialog.
        dialog.findViewById(R.id.clear_cache_confirm).performClick();
        assertFalse(dialog.isShowing());
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowWebActivity.class.getName(), open.getComponent().getClassName());
        // The match is by the joined key=value text of the extras, so key order does not matter.
        assertTrue(HeadlineFinder.extras(open).contains("tid=3001"));
    }
}
