/*
 * Checks admin tools in the more menu of thread 3002 with the admin switch on. Each action goes
 * through ThreadToolsTestSupport.menu, which taps iv_more and picks an item by a name built from
 * XsMenu. The tests then poll the thread's row in the threads table for locked, hidden and
 * deleteReason. Deleting opens a reasons dialog, and its submit button finishes the activity.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import static com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadToolsTestSupport.menu;
import static com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadToolsTestSupport.open;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.XsMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.ServerTables;

/** An admin's tools on a thread (more menu, admin switch on). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CardDetailPresenterTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void adminLocksThenDeletesAThread() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        UserInfo.putOpenAdminSwitch(true);
        NewCardDetailActivity a = open("3002", "normal");
        JSONObject thread = ServerTables.row(server.server, "threads", "tid", "3002");
        // The boolean picks which of the two names the item gets. The tests pass false to lock,
        // true to hide, and false to unhide.
        menu(a, R.id.iv_more, XsMenu.LOCK.toCancelMenuItem(false, null).getName());
        Xs.await(() -> thread.getBooleanValue("locked"));
        menu(a, R.id.iv_more, XsMenu.VISITOR_VISIBLE.toCancelMenuItem(true, null).getName());
        Xs.await(() -> thread.getBooleanValue("hidden"));
        // reloaded, the thread shows the new state: its menu offers the opposite action
        menu(open("3002", "normal"), R.id.iv_more, XsMenu.VISITOR_VISIBLE.toCancelMenuItem(false, null).getName());
        // The item was found on the reloaded screen. The first screen, still open, is then used
        // for deletion.
        Xs.await(() -> !thread.getBooleanValue("hidden"));

        menu(a, R.id.iv_more, XsMenu.DELETE.toMenuItem(null).getName());
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((TextView) reasons.findViewById(R.id.inputText)).setText("spam");
        reasons.findViewById(R.id.submit).performClick();
        // Submitting the reason closes the detail screen, and the typed reason is stored on the
        // thread's row.
        Xs.await(a::isFinishing);
        assertEquals("spam", thread.getString("deleteReason"));
    }

    @Test
    public void aDeleteReasonWithAnAmpersandReachesTheServerWhole() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        UserInfo.putOpenAdminSwitch(true);
        NewCardDetailActivity a = open("3002", "normal");
        menu(a, R.id.iv_more, XsMenu.DELETE.toMenuItem(null).getName());
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((TextView) reasons.findViewById(R.id.inputText)).setText("spam & ads");
        reasons.findViewById(R.id.submit).performClick();
        Xs.await(a::isFinishing);
        // The reason containing "&" is stored whole, not cut at the ampersand.
        assertEquals("spam & ads", ServerTables.row(server.server, "threads", "tid", "3002").getString("deleteReason"));
    }
}
