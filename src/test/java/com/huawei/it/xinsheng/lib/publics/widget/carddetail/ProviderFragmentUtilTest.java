/*
 * Builds the board-reply fragment for board "2" and attaches it to a plain FragmentActivity's
 * content view. It then checks that a reply text and its thread's title both appear in the window.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The list of the user's own replies in a board. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ProviderFragmentUtilTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void listsMyRepliesInTheBoardWithTheirThreads() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment f = ProviderFragmentUtil.providerForumReplyFragment(a, "2");
        // commitNow runs the transaction at once, so the fragment is attached before the wait
        // starts.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View root = a.getWindow().getDecorView();
        // The reply text is waited for, and the thread title is expected to be shown alongside it.
        Xs.await(() -> CardDetailReadTest.hasText(root, "A plain text editor."));
        assertTrue(CardDetailReadTest.hasText(root, "Which editor do you use?"));
    }
}
