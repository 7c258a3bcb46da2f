/*
 * Opens the web page through ShowWebActivityTest's helpers and sends a bridge message that makes
 * the page show its comment dialog. It then picks a nickname label and sends a comment. The labels
 * load asynchronously after send_by is tapped; the test checks their order and that the chosen
 * mask's id and name are stored with the comment on the server.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom;

import static com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivityTest.bridge;
import static com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivityTest.open;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.PaperCommentDialog;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.ServerTables;

/** The nickname labels under an editor list the user's masks; the one chosen is used when sending. */
@RunWith(RobolectricTestRunner.class)
public class NickLabelViewTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void chosenNicknameIsUsedForTheComment() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        ShowWebActivity page = open(ShowWebActivityTest.PAGE, "");
        // The message's data field is a JSON string inside the JSON object, so its inner quotes
        // are escaped.
        bridge(page, "{type:3, doSomeType:30, callback:'onReplied', data:'{\"forumData\":{\"infoId\":5001,\"sortId\":2}}'}");
        PaperCommentDialog dialog = (PaperCommentDialog) page.getSupportFragmentManager().findFragmentByTag("commentDialog");
        View editor = dialog.getView();

        editor.findViewById(R.id.send_by).performClick();
        ViewGroup labels = editor.findViewById(R.id.nick_container);
        // The labels arrive after a server reply, so the test waits before counting them.
        Xs.await(() -> labels.getChildCount() > 0);
        assertEquals(2, labels.getChildCount());
        // The account's own name comes first, followed by its mask.
        assertEquals("zhangsan", ((TextView) labels.getChildAt(0)).getText().toString());
        assertEquals("Night Owl", ((TextView) labels.getChildAt(1)).getText().toString());
        labels.getChildAt(1).performClick();
        // Picking a label closes the label area.
        assertEquals(View.GONE, editor.findViewById(R.id.nick_wrapper).getVisibility());

        ((EditText) editor.findViewById(R.id.et_content)).setText("Under my nickname");
        editor.findViewById(R.id.btn_send).performClick();
        // The dialog is removed once sending is done, so the server table is read only after that.
        Xs.await(() -> !dialog.isAdded());
        List<JSONObject> stored = ServerTables.of(server.server, "paperComments");
        assertEquals("20002", stored.get(0).getString("maskId"));
        assertEquals("Night Owl", stored.get(0).getString("maskName"));
    }
}
