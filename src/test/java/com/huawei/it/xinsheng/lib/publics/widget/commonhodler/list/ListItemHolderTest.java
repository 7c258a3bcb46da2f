/*
 * Checks that tapping a forum thread row in the followed-content list opens that thread as a web
 * page. After signing in it hosts MyAttentionFragment, waits for a row showing "Welcome to the
 * square", finds the first ListView in the window, and finds the row index by collecting the texts
 * of each adapter view. It then clicks that row and checks the started intent targets
 * ShowWebActivity with a url ending in tid=3001.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.app.headline.HeadlineFragmentTest;
import com.huawei.it.xinsheng.lib.publics.app.myattention.MyAttentionFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A forum row of a list shows the thread and a tap opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ListItemHolderTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void tappingAThreadRowOpensTheThread() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", MyAttentionFragment.class.getName());
        AppFragmentContentActivity activity = Robolectric.buildActivity(AppFragmentContentActivity.class, start).setup().get();
        View root = activity.getWindow().getDecorView();
        // HeadlineFragmentTest.rowTexts reads the rows on screen; the test goes on only once the
        // expected title has loaded.
        Xs.await(() -> HeadlineFragmentTest.rowTexts(root).contains("Welcome to the square"));
        ListView list = find(root);
        int row = -1;
        // Rows are rebuilt from the adapter rather than read from on-screen children, so positions
        // not laid out are covered too; the loop stops at the first match and leaves row at -1 if
        // none matches.
        for (int i = 0; i < list.getAdapter().getCount() && row < 0; i++) {
            java.util.List<String> texts = new java.util.ArrayList<>();
            collect(list.getAdapter().getView(i, null, list), texts);
            if (texts.contains("Welcome to the square")) row = i;
        }
        // performItemClick takes a view, a position and an id; the position is passed as the id as
        // well.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // peekNextStartedActivity does not consume the intent, so the test can wait for it and
        // then take it with getNextStartedActivity.
        Xs.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // list links open forum threads as their web page (XsPage.skip, openByH5)
        assertEquals(ShowWebActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").endsWith("tid=3001"));
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when the tree has
     * none.
     */
    private static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /**
     * Adds the text of every TextView in depth-first order, trimmed so padding spaces in a row do
     * not break the contains check.
     */
    private static void collect(View v, java.util.List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
