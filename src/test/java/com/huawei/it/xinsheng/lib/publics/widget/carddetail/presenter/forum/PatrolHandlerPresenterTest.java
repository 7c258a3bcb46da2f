/*
 * Drives the card detail screen under Robolectric for one admin action: an admin opens the patrol
 * view from the overflow menu, deletes a floor, and types a reason. The test then checks two
 * places. The server's replies row for that floor must end up marked deleted with the typed
 * reason, and the floor's text must no longer be shown in the list.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import static com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadToolsTestSupport.find;
import static com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadToolsTestSupport.menu;
import static com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadToolsTestSupport.open;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.ServerTables;

/** An admin deletes a floor from the patrol view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class PatrolHandlerPresenterTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void adminDeletesAFloorWhilePatrolling() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // Set before the screen opens, so the admin switch is already on when the patrol view is
        // asked for from the menu.
        UserInfo.putOpenAdminSwitch(true);
        NewCardDetailActivity a = open("3001", "normal");
        menu(a, R.id.iv_more, a.getString(R.string.card_menu_view_patrol));
        // The patrol view fills in after the menu tap, so the test polls until a delete button
        // exists rather than clicking at once.
        Xs.await(() -> find(a, R.id.delete) != null);
        find(a, R.id.delete).performClick();
        // The reason dialog is the latest one Robolectric saw shown; the reason is typed into its
        // input before submit is pressed.
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((TextView) reasons.findViewById(R.id.inputText)).setText("off topic");
        reasons.findViewById(R.id.submit).performClick();
        // The await below polls this object's deleted flag, so it only passes if this object
        // reflects the server's later update to reply 4001.
        JSONObject floor = ServerTables.row(server.server, "replies", "pid", "4001");
        Xs.await(() -> floor.getBooleanValue("deleted"));
        assertEquals("off topic", floor.getString("deleteReason"));
        // hasText counts only shown TextViews, so this passes once no visible view in the list
        // carries the floor's text.
        Xs.await(() -> !hasText(a.findViewById(R.id.rcv_card_detail), "Hello everyone!"));
    }

    /**
     * Depth-first search of the view tree for a shown TextView whose text equals the string
     * exactly. The loop condition doubles as the ViewGroup check, so a non-matching leaf returns
     * false after zero iterations.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
