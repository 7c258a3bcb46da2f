/*
 * Opens NewCardDetailActivity for circle threads through a local open. It sets the circle id,
 * topic type "normal" and sync type "0", and returns without waiting for content, so each test
 * waits for the view it needs. Tests join circle 8 from thread 3204 and cancel an activity
 * enrolment on thread 3203. A third test checks that opening thread 3205 stores circle 7's visit
 * type in CircleInfoManager.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.CircleInfoManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.ServerTables;

/** Joining a circle from one of its threads, cancelling an activity enrolment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CircleDetailPresenterTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Unlike ThreadToolsTestSupport.open, nothing here waits for the thread to load.
     */
    private NewCardDetailActivity open(String tid, String gid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCardDetailActivity.class)
                .putExtra("bundle", new ThreadParams(tid).setGid(gid).setTopicType("normal").setSyncType("0"));
        return Robolectric.buildActivity(NewCardDetailActivity.class, intent).setup().get();
    }

    @Test
    public void joinTheCircleOfAThread() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        NewCardDetailActivity a = open("3204", "8");
        View join = a.findViewById(R.id.tv_join);
        // The join button is clicked only once it is shown. After the click, the test waits for it
        // to hide.
        Xs.await(join::isShown);
        join.performClick();
        Xs.await(() -> !join.isShown());
        JSONObject circle = ServerTables.row(server.server, "circles", "gid", "8");
        // Joining adds uid 10001 to circle 8's members array.
        assertTrue(circle.getJSONArray("members").contains(10001));
    }

    @Test
    public void cancelAnActivityEnrolment() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        NewCardDetailActivity a = open("3203", "7");
        View enroll = a.findViewById(R.id.btn_activity_enroll);
        Xs.await(enroll::isShown);
        // On thread 3203 in circle 7, the enrol button shows while the join button stays hidden.
        assertFalse(a.findViewById(R.id.tv_join).isShown());
        enroll.performClick();
        // Clicking the enrol button opens a confirmation, and its confirm button sends the
        // cancellation.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm).performClick();
        JSONObject activity = ServerTables.row(server.server, "threads", "tid", "3203").getJSONObject("activity");
        Xs.await(() -> !activity.getJSONArray("entries").contains(10001));
        // Only uid 10001 is removed, so one other entry remains.
        assertEquals(1, activity.getJSONArray("entries").size());
    }

    @Test
    public void aMemberOpeningACircleThreadCachesTheCircleVisitType() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        ServerTables.row(server.server, "circles", "gid", "7").put("visitType", "1");
        // The cache is cleared first, so an entry found later must come from this opening, made
        // after visitType was set to "1".
        CircleInfoManager.get().clear();
        open("3205", "7");
        // Nothing on the activity marks the cache fill, so the test polls the manager itself.
        Xs.await(() -> CircleInfoManager.get().getCircleInfo("7") != null);
        assertEquals("1", CircleInfoManager.get().getCircleInfo("7").getResult().getInfo().getVisitType());
    }
}
