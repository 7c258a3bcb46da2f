package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.admin;

import static com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadToolsTestSupport.open;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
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

import standin.server.ServerTables;

/** Issue 6, C19: an admin audits and deletes the attachments of a thread (admin switch on). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class AdminAttachPresenterTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** The shown admin attachment row of the file with this name. */
    private static View row(View v, String name) {
        TextView tvName = v.findViewById(R.id.tv_name);
        if (v.getId() != R.id.tv_name && tvName != null && tvName.isShown() && name.contentEquals(tvName.getText())
                && v.findViewById(R.id.btn_verify) != null) {
            View row = tvName;
            while (row.findViewById(R.id.btn_verify) == null) row = (View) row.getParent();
            return row;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = row(((ViewGroup) v).getChildAt(i), name);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void adminPassesOneAttachmentAndDeletesAnother() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        UserInfo.putOpenAdminSwitch(true);
        NewCardDetailActivity a = open("3201", "normal");
        View root = a.getWindow().getDecorView();
        JSONArray attach = ServerTables.row(server.server, "threads", "tid", "3201").getJSONArray("attach");
        JSONObject minutes = attach.getJSONObject(1);

        View minutesRow = row(root, "minutes.doc");
        minutesRow.findViewById(R.id.btn_verify).performClick();
        Xs.await(() -> "1".equals(minutes.getString("status")));
        Xs.await(() -> "checked by zhangsan".contentEquals(((TextView) minutesRow.findViewById(R.id.tv_handler)).getText()));

        row(root, "agenda.pdf").findViewById(R.id.btn_delete).performClick();
        Xs.await(() -> row(root, "agenda.pdf") == null);
        assertEquals(1, attach.size());
        assertEquals("minutes.doc", attach.getJSONObject(0).getString("name"));
    }
}
