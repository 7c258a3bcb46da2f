/*
 * Caches the launch ads for a signed-in user through a host activity and waits until the
 * controller reports that ads are ready to show. It then opens the full-screen ad browser. The
 * test checks that the browser pages the two cached ads, and that tapping the first picture starts
 * the subject screen for subject 601.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cached launch ads browsed full screen; tapping one opens its target. */
@RunWith(RobolectricTestRunner.class)
public class AdvShowActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void cachedAdsArePagedAndTheFirstOpensItsTopic() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        AppFragmentContentActivity host = Robolectric.buildActivity(AppFragmentContentActivity.class, new Intent()
                .putExtra("fragmentClz", "com.huawei.it.xinsheng.lib.publics.app.myattention.MyAttentionFragment")).setup().get();
        LoginAdvControl.reqSaveAdvData(host);
        // The save request finishes later. Polling isNeedShowLoginAdv tells the test that the
        // cache is ready before the browser is built.
        Xs.await(() -> LoginAdvControl.isNeedShowLoginAdv(host));

        AdvShowActivity ads = Robolectric.buildActivity(AdvShowActivity.class, new Intent()).setup().get();
        // The short settle lets the pager's adapter fill before its count is read.
        Xs.settle(100);
        ViewPager pager = HeadlineFinder.find(ads.getWindow().getDecorView(), ViewPager.class);
        assertEquals(2, pager.getAdapter().getCount());
        // findViewById returns the first iv_item found in the view hierarchy, and the test takes
        // that to be the first ad's picture.
        ads.findViewById(R.id.iv_item).performClick();

        Intent open = shadowOf(ads).getNextStartedActivity();
        assertEquals(SubjectContentActivity.class.getName(), open.getComponent().getClassName());
        // 0 is the fallback when the extra is missing, so a missing subjectId fails this check.
        assertEquals(601L, open.getLongExtra("subjectId", 0));
    }
}
