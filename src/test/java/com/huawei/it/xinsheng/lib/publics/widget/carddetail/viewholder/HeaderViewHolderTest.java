/*
 * Checks how the thread header's author nick reacts to the WEEKEND_NAME_REFRESH broadcast, and how
 * a rebound header redraws its medal row. openThread signs in, launches NewCardDetailActivity with
 * a ThreadParams bundle, and waits for the first nick view. The refresh tests edit the author's
 * mask in the server's accounts table, send the broadcast, and poll until the nick shows the new
 * text. The medal test binds one HeaderViewHolder to two header parts in turn. The controller in
 * page is torn down after each test.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.server.ServerTables;
import z.td.component.constant.Broadcast;

/** The host app's WEEKEND_NAME_REFRESH refetches the weekend thread's author name into its header. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class HeaderViewHolderTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Null until openThread builds the page; close() only tears it down when it was set.
     */
    private ActivityController<NewCardDetailActivity> page;

    /** Opens weekend thread 3106 (by Wang Wu, mask 20004) and returns the host floor's nick view. */
    private TextView openWeekendThread() throws Exception {
        TextView nick = openThread("3106");
        // Asserts the name before any refresh, so the later waits prove the text actually changed.
        assertEquals("wangwu", nick.getText().toString());
        return nick;
    }

    private TextView openThread(String tid) throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // as NewCardDetailActivity.open starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCardDetailActivity.class)
                .putExtra("bundle", new ThreadParams(tid).setTopicType("normal").setSyncType("1"));
        page = Robolectric.buildActivity(NewCardDetailActivity.class, intent).setup();
        // findViewById returns the first tv_nick in the tree, which the tests treat as the host
        // floor's nick.
        Xs.await(() -> page.get().findViewById(R.id.tv_nick) != null);
        return page.get().findViewById(R.id.tv_nick);
    }

    /**
     * Counts attached HeaderViewHolders; the host's header is one, so a count of 2 means a floor's
     * header has also come on screen.
     */
    private static int headers(RecyclerView list) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof HeaderViewHolder) n++;
        }
        return n;
    }

    /** The author's mask as the server stores it. */
    private JSONObject authorMask() {
        // The tests edit this object in place and expect the refetch triggered by the broadcast to
        // return the edited value.
        JSONObject wangwu = ServerTables.row(server.server, "accounts", "uid", "10003");
        return wangwu.getJSONArray("masks").getJSONObject(0);
    }

    @After
    public void close() {
        if (page != null) page.pause().stop().destroy();
    }

    @Test
    public void hostRefreshShowsTheNewName() throws Exception {
        TextView nick = openWeekendThread();
        // The name is changed only on the server before the broadcast, so only a refetch can bring
        // it onto the screen.
        authorMask().put("trueUserName", "Wang Wu (hike lead)");
        Broadcast.WEEKEND_NAME_REFRESH.send();
        Xs.await(() -> "Wang Wu (hike lead)".equals(nick.getText().toString()));
    }

    @Test
    public void maskedNameIsKeptAsIs() throws Exception {
        TextView nick = openWeekendThread();
        // Only maskName is changed; the header is expected to show it exactly as stored, asterisks
        // included.
        authorMask().put("maskName", "W*******u");
        Broadcast.WEEKEND_NAME_REFRESH.send();
        Xs.await(() -> "W*******u".equals(nick.getText().toString()));
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp")
    public void hostStillRefreshesAfterAFloorHeaderLeftTheScreen() throws Exception {
        TextView nick = openThread("3105"); // by Li Si (mask 20003), with floors by others
        RecyclerView list = page.get().findViewById(R.id.rcv_card_detail);
        // scrolls until the first floor's header comes in, then back so that it leaves again
        int moved = 0;
        // Scrolls in 10-pixel steps until a second header is attached, capped at 2000 pixels, then
        // returns by the same distance so that header detaches again.
        while (headers(list) < 2 && moved < 2000) {
            list.scrollBy(0, 10);
            moved += 10;
        }
        list.scrollBy(0, -moved);
        // Renames on the server the mask of account 10002, which the test expects the host nick to
        // show, before the refresh is sent.
        ServerTables.row(server.server, "accounts", "uid", "10002").getJSONArray("masks").getJSONObject(0)
                .put("trueUserName", "Li Si (host)");
        Broadcast.WEEKEND_NAME_REFRESH.send();
        Xs.await(() -> "Li Si (host)".equals(nick.getText().toString()));
    }

    @Test
    public void headerReboundToAUserWithoutMedalsShowsNone() throws Exception {
        openThread("3105"); // the host and floors by others
        RecyclerView list = page.get().findViewById(R.id.rcv_card_detail);
        HeaderViewHolder holder = null;
        // Takes the first attached HeaderViewHolder; if none is attached, holder stays null and
        // the itemView access below throws.
        for (int i = 0; holder == null && i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof HeaderViewHolder) {
                holder = (HeaderViewHolder) list.getChildViewHolder(list.getChildAt(i));
            }
        }
        // Collects header parts in adapter order; index 0 is used as the host's header and index 1
        // as a floor's.
        List<HeaderPartDefinition> parts = new ArrayList<>();
        for (Object part : ((CardDetailAdapter) list.getAdapter()).getData()) {
            if (part instanceof HeaderPartDefinition) parts.add((HeaderPartDefinition) part);
        }
        // the host has two medals; a floor's header without a medal record, as one built on the
        // device for a reply just sent
        List<MedalResult> medals = new ArrayList<>();
        // Two medals, with ids 1 and 2 and an empty small-image address each.
        for (String id : new String[]{"1", "2"}) {
            MedalResult medal = new MedalResult();
            medal.setMedal_id(id);
            medal.setSmallAttach("");
            medals.add(medal);
        }
        ((CardHeaderBean) parts.get(0).data).medalRecord = medals;
        ((CardHeaderBean) parts.get(1).data).medalRecord = null;
        FlexboxLayout medalRow = holder.itemView.findViewById(R.id.fbl_contain);
        holder.bind(parts.get(0));
        // Two medals give three children: one more view than the medal count is expected in the
        // row.
        assertEquals(3, medalRow.getChildCount());
        holder.bind(parts.get(1));
        // After rebinding to a part whose medal record is null, the row keeps only that one extra
        // child, so the earlier medal views must have been removed rather than left behind.
        assertEquals(1, medalRow.getChildCount());
    }
}
