/*
 * Checks that topic markup in post text becomes a clickable span, and that clicking the span
 * starts the topic page. The test signs in and builds a host activity that holds a plain support
 * Fragment, so that the text handler and the click have a context. It then runs the handler on a
 * sentence with one valid topic and one overlong topic. Finally it collects the click spans and
 * fires the only one.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A #topic# in post text becomes a link that opens the topic page. */
@RunWith(RobolectricTestRunner.class)
public class SubjectControlTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void topicInTextOpensTheTopic() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // The activity serves only as a context for the handler and the click. Its fragment class
        // is the bare support Fragment, so no screen content loads.
        Activity act = Robolectric.buildActivity(AppFragmentContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", Fragment.class.getName())).setup().get();
        // Thirty-three x characters between the hash signs make this name one character longer
        // than the 32 the assertion below relies on.
        String longName = "#" + "x".repeat(33) + "#";
        Spannable text = ContentHandleManager.handleXsContentAtFaceUrl(act, "Photos from #Team building# are up " + longName);
        ContentHandleManager.XsClickSpan[] links = text.getSpans(0, text.length(), ContentHandleManager.XsClickSpan.class);
        // a name over 32 characters is no topic
        assertEquals(1, links.length);
        assertEquals("#Team building#", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        // onClick accepts any view. A fresh TextView on the activity is enough to make the span
        // start the topic activity.
        links[0].onClick(new TextView(act));
        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals(SubjectContentActivity.class.getName(), started.getComponent().getClassName());
        // The extra carries the topic name without its surrounding hash signs.
        assertEquals("Team building", started.getStringExtra("subjectName"));
    }
}
