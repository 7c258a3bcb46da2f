package com.huawei.it.xinsheng.lib.publics.widget.ideadetail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.lib.publics.R;
import standin.server.ServerTables;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.CommentDetailTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 6, D2: an idea of a thread with its comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class IdeaDetailActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void showsTheIdeaAndItsCommentsAndTakesALike() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IdeaDetailActivity.skip(from, "3001", "4001");
        IdeaDetailActivity a = Robolectric.buildActivity(IdeaDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View root = a.getWindow().getDecorView();
        Xs.await(() -> CommentDetailTest.hasText(root, "Hello everyone!"));
        assertTrue(CommentDetailTest.hasText(root, "Hi from Wang Wu."));
        a.findViewById(R.id.ll_praise).performClick();
        JSONObject floor = ServerTables.row(server.server, "replies", "pid", "4001");
        Xs.await(() -> floor.getJSONArray("likes") != null && floor.getJSONArray("likes").contains(10001));
    }
}
