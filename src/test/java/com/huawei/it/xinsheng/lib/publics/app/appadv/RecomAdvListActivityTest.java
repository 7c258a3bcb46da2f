/*
 * Runs the recommended-list screen against the test server twice. In the first run the activity
 * loads its data into result, and the list rows must include the second item's title. A click on
 * the second data row then has to start the web screen. In the second run the recomAds table is
 * emptied first. After a longer settle, result must still be null, and the default empty text must
 * show without the default error text.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.app.headline.HeadlineFragmentTest;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.TopicTables;
import z.td.component.holder.base.ZShowView;

/** The recommended list, paged from the server; a row opens its item; none is an empty list. */
@RunWith(RobolectricTestRunner.class)
public class RecomAdvListActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void listShowsTheRecommendedItemsAndARowOpensIt() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        RecomAdvListActivity act = Robolectric.buildActivity(RecomAdvListActivity.class, new Intent()).setup().get();
        // result is set once data has arrived. The settle after it lets the list lay out its rows
        // before their text is read.
        Xs.await(() -> act.result != null);
        Xs.settle(100);
        assertTrue(HeadlineFragmentTest.rowTexts(act.getWindow().getDecorView()).contains("Recommended 2: New shuttle bus routes"));

        ListView list = HeadlineFinder.find(act.getWindow().getDecorView(), ListView.class);
        // Header views come first in the adapter. With one header, for example, the second data
        // row is at position 2.
        int header = list.getHeaderViewsCount();
        // The same position goes to getView and to performItemClick, and the id argument is 0.
        list.performItemClick(list.getAdapter().getView(header + 1, null, list), header + 1, 0);
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(ShowWebActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(HeadlineFinder.extras(open).contains("tid=3001"));
    }

    @Test
    public void noRecommendationsShowAnEmptyList() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // The table is cleared before the activity is built, so the very first request returns
        // nothing.
        TopicTables.table(server.server, "recomAds").clear();
        RecomAdvListActivity act = Robolectric.buildActivity(RecomAdvListActivity.class, new Intent()).setup().get();
        // There is no condition to poll here, so the test settles for a fixed 1500 ms to let the
        // request finish.
        Xs.settle(1500);
        assertEquals(null, act.result);
        List<String> texts = HeadlineFragmentTest.texts(act.getWindow().getDecorView());
        // The text list is the failure message, so a failing run shows what was on screen.
        assertTrue(texts.toString(), texts.contains(ZShowView.DEFAULT_EMPTY));
        // An empty answer must show the empty text, not the error text.
        assertFalse(texts.contains(ZShowView.DEFAULT_ERROR));
    }
}
