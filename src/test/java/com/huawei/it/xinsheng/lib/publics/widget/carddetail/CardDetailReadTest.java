/*
 * Opens thread 3001's detail screen directly with Robolectric. It checks that the host post text,
 * a floor and a comment all appear under the window's decor view. Two static helpers on view trees
 * are shared with other tests: hasText, a depth-first search for a TextView containing a string,
 * and dump, which prints the tree.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;

/** A thread's detail page shows the host post, its floors and their comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CardDetailReadTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void showsHostPostFloorsAndComments() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCardDetailActivity.class)
                .putExtra("bundle", new ThreadParams("3001").setTopicType("normal").setSyncType("1"));
        NewCardDetailActivity a = Robolectric.buildActivity(NewCardDetailActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        // Only the host post is waited for; the floor and comment texts are expected to be present
        // by then.
        Xs.await(() -> hasText(root, "Hello everyone!"));
        assertTrue(hasText(root, "Say hello here."));
        assertTrue(hasText(root, "Welcome aboard."));
    }

    static void dump(View v, String ind) {
        // Each printed line shows the indent, class name, resource entry name for positive ids,
        // visibility, height and, for a TextView, its quoted text. Views without an id return -1,
        // so they get no name lookup.
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " h=" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        // Each level adds two spaces, so the nesting depth can be read from the indent.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    static boolean hasText(View v, String text) {
        // This is a substring match, not equality, and visibility is not checked, so hidden views
        // also count. The search is pre-order and stops at the first hit.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
