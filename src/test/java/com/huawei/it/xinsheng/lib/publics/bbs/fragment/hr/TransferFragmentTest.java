/*
 * Tests that send a goods-transfer notice on board 9, class 901, and check the thread row the
 * server stores. sendNotice sets the user's city, opens the editor through
 * BBSVoteFragmentTest.open, fills title, detail and promise, publishes, and waits for the editor
 * to finish. The second test changes the server's common config around sign-in, so the config
 * arrives only after the boards.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSVoteFragmentTest;
import com.huawei.it.xinsheng.lib.publics.publics.config.LoginInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.ForumEndpoints;
import standin.server.OlderPostingEndpoints;

/** Post a goods-transfer notice in the service window. */
@RunWith(RobolectricTestRunner.class)
public class TransferFragmentTest {
    /**
     * A new server per test method, read through ForumEndpoints.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void publishSendsTheTransferNotice() throws Exception {
        // Reuses another test class's sign-in and board loading through a fresh instance of it.
        new BBSVoteFragmentTest().signInAndLoadBoards();
        sendNotice();
        List<JSONObject> threads = ForumEndpoints.rows(server.server, "threads");
        JSONObject t = threads.get(threads.size() - 1);
        assertEquals("Selling a bike", t.getString("title"));
        assertEquals("9", t.getString("fid"));
        // cityId "1" is the value sendNotice stores with SettingInfo.putUserCityId before opening
        // the editor.
        assertEquals("1", t.getString("cityId"));
        assertEquals("1", t.getJSONObject("template").getString("specialShowType"));
    }

    /** The boards come while the start-up config (no admin board) holds; the board's config comes after. */
    @Test
    public void noticeKeepsItsTypeWhenTheConfigComesAfterTheBoards() throws Exception {
        // adminBoardId 0 is in place before sign-in, so the start-up config names no admin board.
        OlderPostingEndpoints.commonConfig(server.server).put("adminBoardId", 0);
        long start = System.currentTimeMillis();
        Xs.signIn("zhangsan", "zs-pass-1");
        // Waits until the app's data init is recorded as happening at or after this test's start
        // time, so the boards have come with the start-up config.
        Xs.await(() -> LoginInfo.getLastInitAppDataTime(0) >= start);
        // The config is changed and reloaded only after init, and isAdmin("9") confirms the reload
        // landed before the notice is sent.
        OlderPostingEndpoints.commonConfig(server.server).put("adminBoardId", 9);
        ConfigInfoManager.Companion.reqConfigInfo(RuntimeEnvironment.getApplication()).loadData();
        Xs.await(() -> ConfigInfoManager.Companion.isAdmin("9"));
        sendNotice();
        List<JSONObject> threads = ForumEndpoints.rows(server.server, "threads");
        // The notice must still go out with class "901", the class id passed to open.
        assertEquals("901", threads.get(threads.size() - 1).getString("tclass"));
    }

    /**
     * The city is stored before the editor opens. Sending is treated as complete once the activity
     * finishes.
     */
    private void sendNotice() throws Exception {
        SettingInfo.putUserCityName("Shenzhen");
        SettingInfo.putUserCityId("1");
        ThreadActivity activity = BBSVoteFragmentTest.open(BbsThreadType.TRANSFER, "9", "901");
        ((EditText) activity.findViewById(R.id.title).findViewById(R.id.value)).setText("Selling a bike");
        ((EditText) activity.findViewById(R.id.detail)).setText("Blue, 3 years old");
        ((RadioButton) activity.findViewById(R.id.radio_promise)).setChecked(true);
        activity.findViewById(R.id.title_bar_right).performClick();
        Xs.await(activity::isFinishing);
    }
}
