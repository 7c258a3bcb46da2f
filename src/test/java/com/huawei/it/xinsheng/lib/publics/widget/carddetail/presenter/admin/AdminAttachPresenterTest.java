/*
 * Exercises the admin attachment rows of thread 3201 on a w400dp-h4000dp screen with the admin
 * switch on. row finds the row of a named file: it locates a shown tv_name with that text, then
 * climbs parents until one holds a btn_verify. shown collects the shown views with an id in layout
 * order. Tests click verify and delete in the rows. They check the attach arrays in the threads
 * and replies tables, the handler text, and the batch header labels.
 */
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.server.ServerTables;

/** An admin audits and deletes the attachments of a thread (admin switch on). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class AdminAttachPresenterTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** The shown admin attachment row of the file with this name. */
    private static View row(View v, String name) {
        // At an outer container, findViewById returns the first tv_name inside it, which may
        // belong to another file. In that case the search goes down until a container's first
        // tv_name carries the wanted name. Skipping the tv_name view itself keeps the match at a
        // container.
        TextView tvName = v.findViewById(R.id.tv_name);
        if (v.getId() != R.id.tv_name && tvName != null && tvName.isShown() && name.contentEquals(tvName.getText())
                && v.findViewById(R.id.btn_verify) != null) {
            // Climbs from the name view to the nearest ancestor holding a btn_verify. This gives
            // the smallest row container, not the larger view where the match was found.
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

    /** The shown views with this id, top to bottom. */
    private static List<TextView> shown(View v, int id, List<TextView> found) {
        // Pre-order, like find, but it keeps collecting after a match. The caller's list is filled
        // and returned, with the top view first.
        if (v.getId() == id && v.isShown()) found.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), id, found);
        }
        return found;
    }

    @Test
    public void adminPassesOneAttachmentAndDeletesAnother() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        UserInfo.putOpenAdminSwitch(true);
        NewCardDetailActivity a = open("3201", "normal");
        View root = a.getWindow().getDecorView();
        JSONArray attach = ServerTables.row(server.server, "threads", "tid", "3201").getJSONArray("attach");
        // The second attachment, minutes.doc by the final asserts. Its status is polled after the
        // verify click.
        JSONObject minutes = attach.getJSONObject(1);

        View minutesRow = row(root, "minutes.doc");
        minutesRow.findViewById(R.id.btn_verify).performClick();
        // Verifying sets status "1" on the server. The row's tv_handler then reads "checked by"
        // followed by the checking user.
        Xs.await(() -> "1".equals(minutes.getString("status")));
        Xs.await(() -> "checked by zhangsan".contentEquals(((TextView) minutesRow.findViewById(R.id.tv_handler)).getText()));

        row(root, "agenda.pdf").findViewById(R.id.btn_delete).performClick();
        // The row counts as gone once no shown tv_name reads agenda.pdf. The thread's attach list
        // then holds only minutes.doc.
        Xs.await(() -> row(root, "agenda.pdf") == null);
        assertEquals(1, attach.size());
        assertEquals("minutes.doc", attach.getJSONObject(0).getString("name"));
    }

    @Test
    public void deletingAFloorAttachmentKeepsTheHostGroup() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        UserInfo.putOpenAdminSwitch(true);
        // the host keeps one file, a floor below it has two
        ServerTables.row(server.server, "threads", "tid", "3201").getJSONArray("attach").remove(0);
        ServerTables.row(server.server, "replies", "pid", "4212").put("attach", JSONArray.parseArray("["
                + "{\"attachId\": \"9201\", \"name\": \"slides.ppt\", \"extension\": \"ppt\", \"status\": \"0\"},"
                + "{\"attachId\": \"9202\", \"name\": \"budget.xls\", \"extension\": \"xls\", \"status\": \"1\"}]"));
        NewCardDetailActivity a = open("3201", "normal");
        View root = a.getWindow().getDecorView();
        // There is one batch header per group, the host's and the floor's.
        assertEquals(2, shown(root, R.id.btn_batch_verify, new ArrayList<>()).size());

        row(root, "slides.ppt").findViewById(R.id.btn_delete).performClick();
        // half a second after the removal the floor's group shows that only a checked file is left
        String cancel = a.getString(R.string.card_batch_cancel);
        // Each poll advances the main looper by 100 ms, so a half-second delay runs out within
        // about five polls. The last shown header is the floor's, because it is the lowest in
        // layout order.
        Xs.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            List<TextView> headers = shown(root, R.id.btn_batch_verify, new ArrayList<>());
            return cancel.contentEquals(headers.get(headers.size() - 1).getText());
        });
        List<TextView> headers = shown(root, R.id.btn_batch_verify, new ArrayList<>());
        assertEquals(2, headers.size());
        // The first header, the host group's, still reads card_batch_verify after the floor's
        // deletion.
        assertEquals(a.getString(R.string.card_batch_verify), headers.get(0).getText().toString());
    }
}
