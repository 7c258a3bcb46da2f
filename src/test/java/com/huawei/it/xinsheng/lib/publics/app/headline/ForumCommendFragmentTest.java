package com.huawei.it.xinsheng.lib.publics.app.headline;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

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

/** Issue 7, A3: the headline feed with banners, recommended topics and the attention block. */
@RunWith(RobolectricTestRunner.class)
public class ForumCommendFragmentTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void feedShowsBannerTopicsAttentionAndStories() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Bundle args = new Bundle();
        args.putBoolean("hasFromRecom", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", ForumCommendFragment.class.getName())
                .putExtra("fragmentArg", args);
        AppFragmentContentActivity activity = Robolectric.buildActivity(AppFragmentContentActivity.class, intent).setup().get();
        Xs.await(() -> HeadlineFragmentTest.rowTexts(activity.getWindow().getDecorView()).contains("Canteen menu for next week"));
        List<String> texts = HeadlineFragmentTest.rowTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Forum week opens"));
        assertTrue(texts.toString(), texts.contains("Team building"));
        assertTrue(texts.toString(), texts.contains("Welcome to the square"));
    }
}
