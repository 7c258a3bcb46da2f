/*
 * Posts a goods-transfer notice through the service screen and checks the thread the server
 * stores; it also checks that a notice without a price is refused. Each test signs in and loads
 * the boards, then opens the screen with HRServiceActivity.post from a plain activity. The started
 * intent carries the thread type plus the section and class ids. The test fills form fields by id,
 * ticks the promise button and presses the title bar's right button to send.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.ForumEndpoints;

/** A goods-transfer notice posted through the older service screen. */
@RunWith(RobolectricTestRunner.class)
public class HRServiceActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Runs before each test, so every test starts with a signed-in account and the board list
     * loaded before the screen opens.
     */
    @Before
    public void signInAndLoadBoards() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Xs.loadBoards();
    }

    private static HRServiceActivity open() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Section 9 and class 901 are expected to come back as the stored thread's fid and tclass.
        HRServiceActivity.post(BbsThreadType.TRANSFER, from, "9", "901");
        Intent intent = shadowOf(from).getNextStartedActivity();
        HRServiceActivity activity = Robolectric.buildActivity(HRServiceActivity.class, intent).setup().get();
        // Gives the screen 200 ms to finish loading before its fields are filled.
        Xs.settle(200);
        return activity;
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void transferNoticeIsStoredWithItsForm() throws Exception {
        HRServiceActivity activity = open();
        fill(activity, R.id.input_title_send_post_bbs, "Selling a bike");
        fill(activity, R.id.obj_name, "City bike");
        fill(activity, R.id.transfer_money_30, "300");
        fill(activity, R.id.phone_person_51, "Zhang");
        fill(activity, R.id.phone, "13800000001");
        // Both tests click the promise button. The refusal in the second test therefore comes from
        // the missing price, not from an unticked promise.
        activity.findViewById(R.id.radio_promise).performClick();
        activity.findViewById(R.id.title_bar_right).performClick();
        // The screen finishing is taken as the sign that the send went through.
        Xs.await(activity::isFinishing);
        List<JSONObject> threads = ForumEndpoints.rows(server.server, "threads");
        // The newest thread is taken to be the last row of the table.
        JSONObject t = threads.get(threads.size() - 1);
        assertEquals("Selling a bike", t.getString("title"));
        assertEquals("9", t.getString("fid"));
        assertEquals("901", t.getString("tclass"));
        // Form values are stored in a nested template object. The price entered in
        // transfer_money_30 is stored under the key "30".
        assertEquals("City bike", t.getJSONObject("template").getString("obj_name"));
        assertEquals("300", t.getJSONObject("template").getString("30"));
    }

    @Test
    public void transferWithoutPriceIsRefused() throws Exception {
        HRServiceActivity activity = open();
        // The thread count is taken before sending, so an unchanged count afterwards shows nothing
        // was stored.
        int before = ForumEndpoints.rows(server.server, "threads").size();
        fill(activity, R.id.input_title_send_post_bbs, "Selling a bike");
        fill(activity, R.id.obj_name, "City bike");
        activity.findViewById(R.id.radio_promise).performClick();
        activity.findViewById(R.id.title_bar_right).performClick();
        Xs.settle(300);
        // The toast must match the price-required string exactly.
        assertEquals(activity.getString(R.string.transfer_price_essential), ShadowToast.getTextOfLatestToast());
        assertEquals(before, ForumEndpoints.rows(server.server, "threads").size());
    }
}
