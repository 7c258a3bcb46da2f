/*
 * Checks the debate PK bar of thread 3102. tap sends a down and an up at one x, and tests tap near
 * the bar's right or left edge. The first test taps the right end and expects user 10001 in the
 * thread's "no" list. It then taps the left end and expects the "don't operate again" toast, with
 * "yes" still at one entry. The second test reads the yes and no opinion labels.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import static com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailActionsTest.find;
import static com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailActionsTest.open;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.ServerTables;

/** Taking a side in a debate by tapping an end of the PK bar; its two opinions show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class PKHostViewHolderTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** A tap at x on the view (the PK bar's ends take the sides). */
    public static void tap(View v, float x) {
        // The y is fixed at 5 and the up comes 10 ms after the down, so the pair reads as a short
        // tap at x.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void takeTheNoSideOnce() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        NewCardDetailActivity a = open("3102", "debate");
        View bar = find(a, R.id.tv_pk);
        // A tap 3 px inside the right edge; the later tap at 3 px hits the left end.
        tap(bar, bar.getWidth() - 3);
        JSONObject pk = ServerTables.row(server.server, "threads", "tid", "3102").getJSONObject("pk");
        Xs.await(() -> pk.getJSONArray("no").contains(10001));
        // a second tap, on the other end, is refused on the spot
        tap(find(a, R.id.tv_pk), 3);
        Xs.settle(300);
        assertEquals(a.getString(R.string.card_dont_operation_again), ShadowToast.getTextOfLatestToast());
        // "yes" holding a single entry after the second tap shows that tap was not recorded.
        assertEquals(1, pk.getJSONArray("yes").size());
    }

    @Test
    public void showsBothOpinions() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        NewCardDetailActivity a = open("3102", "debate");
        Xs.await(() -> find(a, R.id.tv_yes_opinion) != null);
        assertEquals("Tabs", ((TextView) find(a, R.id.tv_yes_opinion)).getText().toString());
        assertEquals("Spaces", ((TextView) find(a, R.id.tv_no_opinion)).getText().toString());
    }
}
