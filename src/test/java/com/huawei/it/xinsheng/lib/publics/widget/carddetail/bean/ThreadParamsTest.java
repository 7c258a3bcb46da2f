/*
 * Checks which screen ThreadParams.open starts, launched from a plain Robolectric activity while
 * signed in and with the rule's server answering. Without a topic type, the thread id is looked
 * up. 3001 leads to the H5 detail screen with tid and sync_type extras. 3102 leads to
 * NewCardDetailActivity carrying a ThreadParams with the server's "debate" type. 9999 starts
 * nothing. A type set beforehand ("poll") starts the native screen at once.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A thread is opened by its id; the server's topic type picks the screen. */
@RunWith(RobolectricTestRunner.class)
public class ThreadParamsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * The launching activity. Its shadow queues each intent it starts, for the tests to read.
     */
    private Activity from;

    @Before
    public void signIn() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Peeks until an intent is queued, then takes it off the queue, so a later call sees the next
     * one.
     */
    private Intent opened() throws Exception {
        Xs.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void normalThreadOpensTheH5Detail() throws Exception {
        new ThreadParams("3001").open(from);
        Intent intent = opened();
        // A normal thread gets its parameters as separate string extras rather than the serialized
        // "bundle".
        assertEquals("com.huawei.it.xinsheng.app.more.card.detail.CardDetailH5Activity", intent.getComponent().getClassName());
        assertEquals("3001", intent.getStringExtra("tid"));
        assertEquals("1", intent.getStringExtra("sync_type"));
    }

    @Test
    public void debateThreadOpensTheNativeDetailWithTheServersType() throws Exception {
        new ThreadParams("3102").open(from);
        Intent intent = opened();
        assertEquals(NewCardDetailActivity.class.getName(), intent.getComponent().getClassName());
        ThreadParams p = (ThreadParams) intent.getSerializableExtra("bundle");
        assertEquals("3102", p.getTid());
        assertEquals("debate", p.getTopicType());
        assertEquals("1", p.getSyncType());
    }

    @Test
    public void pollThreadOpensTheNativeDetailWithoutAskingTheServer() throws Exception {
        // With the type given, the intent is read right after open with no wait. The start
        // therefore cannot depend on a server reply.
        new ThreadParams("3101").setTopicType("poll").open(from);
        // started at once, before any answer of the server could arrive
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(NewCardDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("poll", ((ThreadParams) intent.getSerializableExtra("bundle")).getTopicType());
    }

    @Test
    public void unknownThreadOpensNothing() throws Exception {
        new ThreadParams("9999").open(from);
        // No condition can mark that nothing was started, so the check follows Xs.settle(500)
        // instead of an await.
        Xs.settle(500);
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
