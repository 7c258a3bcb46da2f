/*
 * One test opens MyAttentionFragment after a sign-in and waits until the list rows, read through
 * HeadlineFragmentTest.rowTexts, include one followed post. It then checks a second followed post
 * and that MyAttentionHelper kept a positive newest time.
 */
package com.huawei.it.xinsheng.lib.publics.app.myattention;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.app.headline.HeadlineFragmentTest;
import com.huawei.it.xinsheng.lib.publics.app.myattention.utils.MyAttentionHelper;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The posts I follow, and the newest time kept for the "updated" hint. */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionFragmentTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void showsFollowedPostsAndStoresTheNewestTime() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", MyAttentionFragment.class.getName());
        AppFragmentContentActivity activity = Robolectric.buildActivity(AppFragmentContentActivity.class, intent).setup().get();
        // rowTexts draws every adapter row, so posts that are not laid out on screen still count.
        Xs.await(() -> HeadlineFragmentTest.rowTexts(activity.getWindow().getDecorView()).contains("Welcome to the square"));
        assertTrue(HeadlineFragmentTest.rowTexts(activity.getWindow().getDecorView()).contains("Kernel tuning notes"));
        // A positive time shows that loading the list stored the newest time used for the
        // "updated" hint.
        assertTrue(MyAttentionHelper.getLastTidcTime() > 0);
    }
}
