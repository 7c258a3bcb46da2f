/*
 * Robolectric tests that open the post editor on board 9, switch it to a service-window notice
 * type and fill its form, then check what reached the server's thread table. openServiceBoard
 * signs in, loads the boards and starts the editor from a plain activity. choose selects a type
 * from the option menu and returns the nested fragment. fill and pickCity set form rows, and
 * threads reads the stored rows back. The tests cover the sent rent payload, drafts that keep
 * their validity, refusals for empty required fields, and a dismissed post-type dialog that leaves
 * no short-interval task on the main looper.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.PostDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsModuleType;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.bbs.view.EditKeyValueView;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DraftAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel.WheelView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import standin.server.ForumEndpoints;

/** Service notices posted from the service-window board of the post screen. */
@RunWith(RobolectricTestRunner.class)
public class ServiceWindowFragmentTest {
    /**
     * JUnit builds a new test instance per method, so each test gets its own server, and threads()
     * reads only that test's rows.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Set by openServiceBoard; the draft test calls it again on each loop pass, so this always
     * holds the most recently opened editor.
     */
    private ThreadActivity activity;

    /**
     * Runs before each test, and again at the start of each pass in
     * reopenedDraftsKeepTheirValidity. setFidClassId is called with an empty class id before post,
     * so the editor opens on board "9" with no class.
     */
    @Before
    public void openServiceBoard() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Xs.loadBoards();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ThreadActivity.setFidClassId("forum", "9", "");
        ThreadActivity.post(from);
        // Robolectric only records the start on the plain activity, so the editor is built by hand
        // from the recorded intent.
        activity = Robolectric.buildActivity(ThreadActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        Xs.settle(200);
    }

    /**
     * Opens the type menu and waits 150 ms on the main looper before reading the latest popup,
     * which covers the menu's delayed opening. It clicks the menu row whose item equals
     * kind.toString(). The result is the first child fragment of the editor's first fragment; for
     * RENT the test expects a RentFragment. If no row matches, nothing is clicked and the cast is
     * applied to whatever fragment is already there.
     */
    private ServiceWindowFragment choose(BbsThreadType kind) throws Exception {
        activity.findViewById(R.id.select_card_type).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(R.id.list);
        // Every matching row is clicked, not just the first. Items are compared with equals
        // against the enum's string, so a row matches only if its item is a String with the same
        // text.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (kind.toString().equals(items.getAdapter().getItem(i))) items.performItemClick(null, i, i);
        }
        Xs.settle(200);
        return (ServiceWindowFragment) activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
    }

    /**
     * The id must belong to an EditKeyValueView; any other view type makes the cast throw.
     */
    private void fill(int id, String text) {
        ((EditKeyValueView) activity.findViewById(id)).setValue(text);
    }

    /**
     * The city list fills asynchronously, so the search is typed only after the all-city list has
     * at least one row. The first search result is then clicked; for "wu" the rent test expects
     * "Wuhan" to be chosen.
     */
    private void pickCity(String search) throws Exception {
        activity.findViewById(R.id.city).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView all = dialog.findViewById(R.id.listview_all_city);
        Xs.await(() -> all.getAdapter() != null && all.getAdapter().getCount() > 0);
        ((EditText) dialog.findViewById(R.id.et_search)).setText(search);
        ((ListView) dialog.findViewById(R.id.listview_search_result)).performItemClick(null, 0, 0);
    }

    /**
     * Rows come back in insertion order, so the tests take the last element as the newest sent
     * thread.
     */
    private List<JSONObject> threads() {
        return ForumEndpoints.rows(server.server, "threads");
    }

    @Test
    public void rentNoticeIsSentWithItsForm() throws Exception {
        assertTrue(choose(BbsThreadType.RENT) instanceof RentFragment);
        fill(R.id.title, "Room near campus");
        pickCity("wu");
        fill(R.id.address, "Guanggu 3");
        // The joint-rent radio button is what sets the template's C1 value checked below.
        activity.findViewById(R.id.rb_joint).performClick();
        activity.findViewById(R.id.house_type).performClick();
        Xs.settle(50);
        DataPickerDialog picker = (DataPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("housemodel");
        ((WheelView) picker.getDialog().findViewById(R.id.wheelView1)).setCurrentItem(1);
        picker.getDialog().findViewById(R.id.tv_sure).performClick();
        fill(R.id.rental, "2000");
        fill(R.id.contact, "Zhang 13800000001");
        // The monthly validity choice is what arrives as expire_type "30".
        activity.findViewById(R.id.rb_month).performClick();
        ((EditText) activity.findViewById(R.id.detail)).setText("Sunny, quiet");
        activity.findViewById(R.id.title_bar_right).performClick();
        // The activity finishing is taken as the sign that sending completed, so the server row
        // can be read.
        Xs.await(activity::isFinishing);

        JSONObject t = threads().get(threads().size() - 1);
        assertEquals("Room near campus", t.getString("title"));
        assertEquals("9", t.getString("fid"));
        assertEquals("30", t.getString("expire_type"));
        assertEquals("Wuhan", t.getString("activity_address"));
        JSONObject form = t.getJSONObject("template");
        assertEquals("1", form.getString("specialShowType"));
        // The template address joins the picked city and the typed address with ", ": "Wuhan" and
        // "Guanggu 3" give "Wuhan, Guanggu 3".
        assertEquals("Wuhan, Guanggu 3", form.getString("address"));
        assertEquals("合租", form.getString("C1"));
        assertEquals("Two rooms", form.getString("house_type"));
        assertEquals("2000", form.getString("house_money"));
        assertEquals("Sunny, quiet", form.getString("C2"));
    }

    /** Lost-and-found, rent and transfer notices kept as drafts with a one-month validity reopen with it. */
    @Test
    public void reopenedDraftsKeepTheirValidity() throws Exception {
        // Each pass opens a fresh editor, leaving the one from @Before unused.
        for (BbsThreadType kind : new BbsThreadType[]{BbsThreadType.LOST_FOUND, BbsThreadType.RENT, BbsThreadType.TRANSFER}) {
            openServiceBoard();
            choose(kind);
            fill(R.id.title, "Draft " + kind);
            activity.findViewById(R.id.rb_month).performClick();
            // Backing out of a filled editor shows a list dialog; item 1 is the choice that keeps
            // the post as a draft, as the query below expects.
            activity.onBackPressed();
            ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.items)).performItemClick(null, 1, 1);
            List<DraftResult> drafts = DraftAdapter.queryAllData(String.valueOf(UserInfo.getUserId()), NickInfo.getMaskId(), "0");
            // Exactly one draft is expected because each pass deletes its draft at the end, so
            // drafts never build up across the three kinds.
            assertEquals(1, drafts.size());

            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            // Passing the draft id reopens the editor with that draft's fields.
            ThreadActivity.post(from, drafts.get(0).getId());
            ThreadActivity again = Robolectric.buildActivity(ThreadActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            Xs.settle(200);
            assertEquals("Draft " + kind, ((EditKeyValueView) again.findViewById(R.id.title)).getValue());
            // The kind's name is the failure message, so a failure shows which of the three types
            // lost its validity.
            assertTrue(kind.toString(), ((RadioButton) again.findViewById(R.id.rb_month)).isChecked());
            DraftAdapter.deleteDataById(String.valueOf(drafts.get(0).getId()));
        }
    }

    /** Once the post-type dialog is dismissed, its items stop waiting for a layout. */
    @Test
    public void dismissedPostDialogLeavesNoItemPolling() throws Exception {
        // The dialog is kept open for 2 s of looper time before it is dismissed, so any polling it
        // starts is already running.
        PostDialog.show(activity, BbsModuleType.NORMAL, "1", "101", "", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PostDialog && dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Robolectric reports zero when nothing is scheduled. Otherwise the next task must lie
        // more than 30 ms ahead; a task repeating more often than that would fail the assertion.
        long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        assertTrue("a task due within 30 ms", next == 0 || next > SystemClock.uptimeMillis() + 30);
    }

    @Test
    public void requiredFieldsLeftEmptyAreRefused() throws Exception {
        // Counted first, so the final assertion can prove that none of the refused sends added a
        // row.
        int before = threads().size();
        choose(BbsThreadType.RENT);
        // With nothing filled, the title check refuses first.
        activity.findViewById(R.id.title_bar_right).performClick();
        assertEquals(activity.getString(R.string.title_is_empty), ShadowToast.getTextOfLatestToast());
        fill(R.id.title, "Room near campus");
        pickCity("wu");
        activity.findViewById(R.id.title_bar_right).performClick();
        // With a title and a city set, the missing house type is reported next, which shows the
        // checks run in form order.
        assertEquals("请选择户型", ShadowToast.getTextOfLatestToast());

        // The same editor is switched to MARRIAGE, whose required promise is reported once the
        // title is present.
        choose(BbsThreadType.MARRIAGE);
        fill(R.id.title, "Looking for a partner");
        activity.findViewById(R.id.title_bar_right).performClick();
        assertEquals(activity.getString(R.string.promise_essential), ShadowToast.getTextOfLatestToast());
        Xs.settle(200);
        assertEquals(before, threads().size());
    }
}
