/*
 * Routing tests. XsPage.Companion.skip maps forum and paper links, and ModuleManager.skip maps a
 * ModuleInfo, to an Intent started from a plain Activity. The tests read those intents in order
 * from the Robolectric shadow. The library's own screens are checked by class, host screens by
 * class name string, and other modules as AppFragmentContentActivity with fragmentClz and title
 * extras. One case also builds the opened page and waits for the fragment's list to load from the
 * server.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.headline.ForumCommendFragment;
import com.huawei.it.xinsheng.lib.publics.app.headline.HeadlineFragmentTest;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.myattention.MyAttentionFragment;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectHallActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.bean.PaperListIntentBean;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Links and modules open their screen: own screens directly, host screens by their Intent, others as a fragment page. */
@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {
    /**
     * Base addresses that the tests append a query and anchor to: one forum index page and one
     * paper servlet.
     */
    private static final String FORUM = "http://forum.corp.example/cn/index.php";
    private static final String PAPER = "http://app.corp.example/paper/NewspaperMobileServlet";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void linksAndModulesOpenTheirScreens() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // A bare activity is the starting point; Robolectric records the intents it starts instead
        // of launching them.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        XsPage.Companion.skip(from, FORUM + "?app=subject&mod=web&act=square");
        assertEquals(SubjectHallActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());

        // The maskId from the query must be passed on as a String extra.
        XsPage.Companion.skip(from, FORUM + "?app=space&mod=Index&act=view&maskId=20002");
        Intent space = shadowOf(from).getNextStartedActivity();
        assertEquals("com.huawei.it.xinsheng.app.news.FriendSpaceActivity", space.getComponent().getClassName());
        assertEquals("20002", space.getStringExtra("maskId"));

        ModuleManager.skip(from, new ModuleInfo("index", "headline", "Headline", "headline"));
        Intent page = shadowOf(from).getNextStartedActivity();
        assertEquals(AppFragmentContentActivity.class.getName(), page.getComponent().getClassName());
        // Compares canonical names; for a top-level class this equals getName.
        assertEquals(ForumCommendFragment.class.getCanonicalName(), page.getStringExtra("fragmentClz"));
        assertEquals("Headline", page.getStringExtra("title"));
        // Builds the page from the intent to prove it really hosts the fragment, waiting until a
        // row loaded from the server appears.
        AppFragmentContentActivity opened = Robolectric.buildActivity(AppFragmentContentActivity.class, page).setup().get();
        Xs.await(() -> HeadlineFragmentTest.rowTexts(opened.findViewById(R.id.fl_contain)).contains("Canteen menu for next week"));
        assertTrue(opened.getSupportFragmentManager().findFragmentById(R.id.fl_contain) instanceof ForumCommendFragment);
    }

    @Test
    public void publicModuleOpensItsFragmentPage() {
        // No sign-in here, so routing a public module must work without one.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        ModuleManager.skip(from, new ModuleInfo("public", "myattention", "My attention", ""));
        Intent page = shadowOf(from).getNextStartedActivity();
        assertEquals(AppFragmentContentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(MyAttentionFragment.class.getCanonicalName(), page.getStringExtra("fragmentClz"));
        assertEquals("My attention", page.getStringExtra("title"));
    }

    @Test
    public void paperBoardMissingFromThePaperCacheOpensUnderItsModuleTitle() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleInfo board = new ModuleInfo("paper", "paper_list", "Weekly", "9090");
        // changeTitle is set on a board id absent from the paper cache, so the page title has to
        // come from the module.
        board.getParam().changeTitle = true;

        ModuleManager.skip(from, board);
        // The single serializable extra holds both the sort name, taken from the module title
        // "Weekly", and the sort id "9090".
        PaperListIntentBean param = (PaperListIntentBean) shadowOf(from).getNextStartedActivity().getSerializableExtra("paperSkipParam");
        assertEquals("Weekly", param.getSortName());
        assertEquals("9090", param.getSortId());
    }

    @Test
    public void homeAndPaperLinksOpenOnlyTheScreenTheyName() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        XsPage.Companion.skip(from, "http://forum.corp.example/cn/index");
        assertEquals("com.huawei.it.xinsheng.app.main.MainActivity2", shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        // A second pop returns null, showing that exactly one intent was started.
        assertNull(shadowOf(from).getNextStartedActivity()); // not a web page of it as well

        // a paper article opens with the id its link names, whatever else the anchor holds
        XsPage.Companion.skip(from, PAPER + "?method=showLatestNewsInfoList&sortId=3#page=2,newsInfo=42");
        // Here the id appears only in the anchor, next to page=2, and the query has no newsInfo,
        // yet infoId must be 42. The default of 0 means a missing extra fails.
        assertEquals(42, shadowOf(from).getNextStartedActivity().getIntExtra("infoId", 0));
        XsPage.Companion.skip(from, PAPER + "?method=showNewsInfo&sortId=3&newsInfo=42#commentList");
        // Here the id is in the query and the anchor is just commentList; infoId must still be 42.
        assertEquals(42, shadowOf(from).getNextStartedActivity().getIntExtra("infoId", 0));
    }
}
