/*
 * Opens ForumCommendFragment in the fragment host with the hasFromRecom argument set and checks
 * the feed's texts and row clicks. open() signs in and waits until a known story row appears, so
 * both cases start from a loaded feed.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The headline feed with banners, recommended topics and the attention block. */
@RunWith(RobolectricTestRunner.class)
public class ForumCommendFragmentTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void feedShowsBannerTopicsAttentionAndStories() throws Exception {
        AppFragmentContentActivity activity = open();
        // The banner, the recommended topic and the attention texts must all appear among the
        // window's row texts.
        List<String> texts = HeadlineFragmentTest.rowTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Forum week opens"));
        assertTrue(texts.toString(), texts.contains("Team building"));
        assertTrue(texts.toString(), texts.contains("Welcome to the square"));
    }

    /** The banner is a list header; a tapped row opens its own thread. */
    @Test
    public void tappingARowOpensItsThread() throws Exception {
        AppFragmentContentActivity activity = open();
        ListView list = HeadlineFragmentTest.find(activity.getWindow().getDecorView(), ListView.class);
        // The row is found by building each adapter view in turn, because the banner header shifts
        // the positions of the story rows.
        int row = 0;
        while (!HeadlineFragmentTest.texts(list.getAdapter().getView(row, null, list)).contains("New shuttle bus routes")) row++;
        // The found index is passed as both the position and the id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Xs.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started activity's url must end with the tapped story's thread id.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("tid=3002"));
    }

    private static AppFragmentContentActivity open() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Bundle args = new Bundle();
        // The flag travels in the fragment arguments under the "fragmentArg" extra.
        args.putBoolean("hasFromRecom", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", ForumCommendFragment.class.getName())
                .putExtra("fragmentArg", args);
        AppFragmentContentActivity activity = Robolectric.buildActivity(AppFragmentContentActivity.class, intent).setup().get();
        Xs.await(() -> HeadlineFragmentTest.rowTexts(activity.getWindow().getDecorView()).contains("Canteen menu for next week"));
        return activity;
    }
}
