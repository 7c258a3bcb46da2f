/*
 * Tests for the folding text view on a subject page, run with native graphics so the text is
 * measured and broken into lines. openIntroduction signs in, opens subject 611, waits for
 * SubjectContentFragment2 to lay out its introduction and returns that view. The tests compare
 * view heights across taps: folded to two lines with the toggle shown, taller once unfolded, back
 * to the exact folded height, and smaller with the toggle gone when a short text is set after an
 * unfold and fold.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.fragment.SubjectContentFragment2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** A subject's long introduction is shown folded and unfolds on a tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured, so the introduction breaks into lines
public class ExpandTextViewTest {
    /**
     * A new server per test method supplies the subject's data.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * visible() attaches the activity's window so layout runs and the heights read by the tests
     * are real.
     */
    private ExpandTextView openIntroduction() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectContentActivity.class).putExtra("subjectId", 611L);
        SubjectContentActivity act = Robolectric.buildActivity(SubjectContentActivity.class, intent).setup().visible().get();
        // The three checks are joined with &&, so the view lookup runs only once the fragment and
        // its view exist; each step can appear later than the one before it.
        Xs.await(() -> act.getSupportFragmentManager().findFragmentById(R.id.fl_contain) != null
                && act.getSupportFragmentManager().findFragmentById(R.id.fl_contain).getView() != null
                && act.getSupportFragmentManager().findFragmentById(R.id.fl_contain).getView().findViewById(R.id.tv_introduce) != null);
        Fragment f = act.getSupportFragmentManager().findFragmentById(R.id.fl_contain);
        assertTrue(f instanceof SubjectContentFragment2);
        ExpandTextView intro = f.getView().findViewById(R.id.tv_introduce);
        Xs.settle(100);
        return intro;
    }

    @Test
    public void longIntroductionFoldsAndUnfolds() throws Exception {
        ExpandTextView intro = openIntroduction();
        TextView text = intro.findViewById(R.id.expandable_text);
        View toggle = intro.findViewById(R.id.iv_expand_collapse);

        assertTrue(text.getText().toString().startsWith("Every week we pick one long read"));
        assertEquals(View.VISIBLE, toggle.getVisibility());
        // In the folded state the text is limited to two lines.
        assertEquals(2, text.getMaxLines());
        // Stored before any tap so both later states can be compared with it.
        int folded = intro.getHeight();

        toggle.performClick();
        // The main looper's clock is moved 300 ms so the unfold has run before the height is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        int unfolded = intro.getHeight();
        assertTrue(unfolded + " > " + folded, unfolded > folded);

        // Tapping the text itself also folds; the height must match the first reading exactly.
        text.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(folded, intro.getHeight());
    }

    /** A view that was unfolded and folded again fits a shorter text given to it afterwards. */
    @Test
    public void newTextAfterFoldingGetsItsOwnHeight() throws Exception {
        ExpandTextView intro = openIntroduction();
        View toggle = intro.findViewById(R.id.iv_expand_collapse);
        int folded = intro.getHeight();
        // An unfold followed by a fold leaves the view in the folded state before the new text is
        // set.
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        intro.setText("One short line");
        shadowOf(Looper.getMainLooper()).idle();
        // A single short line needs no folding, so the toggle is hidden.
        assertEquals(View.GONE, toggle.getVisibility());
        // Passes only if the height is measured again for the new text rather than kept from the
        // earlier long one.
        assertTrue(intro.getHeight() + " < " + folded, intro.getHeight() < folded);
    }
}
