/*
 * Checks the author's tools on their own threads: finishing and resending job thread 3202, and a
 * refused subscription on thread 3001. Both tests use ThreadToolsTestSupport to open the thread,
 * use the menu and confirm. They then read the threads table and the screen's views.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import static com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadToolsTestSupport.confirm;
import static com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadToolsTestSupport.find;
import static com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadToolsTestSupport.menu;
import static com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadToolsTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.XsMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.server.ServerTables;

/** The author's tools on an own job thread in the service board. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class FloorHostHandlePresentTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void authorResendsAnExpiredJobThread() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        NewCardDetailActivity a = open("3202", "normal");
        // Thread 3202 opened by its author has no shown ll_view_top.
        assertNull(find(a, R.id.ll_view_top));
        // the author's menu on a job thread finishes the recruitment
        menu(a, R.id.iv_more, XsMenu.FINISH_RECRUIT.toMenuItem(null).getName());
        // Finishing the recruitment sets expire_status to "2". The next line needs a shown
        // ll_view_Resend; if find returned null, performClick would throw a NullPointerException.
        Xs.await(() -> "2".equals(ServerTables.row(server.server, "threads", "tid", "3202").getString("expire_status")));
        find(a, R.id.ll_view_Resend).performClick();
        // confirm clicks the latest dialog, so it must follow the resend click directly.
        confirm();
        // the old thread's screen closes a second after the new thread is opened
        Xs.await(() -> {
            // Advancing the main looper by 100 ms per poll lets the one-second delay run out. The
            // resent copy is then found by its resentFrom value 3202.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return a.isFinishing();
        });
        assertNotNull(ServerTables.row(server.server, "threads", "resentFrom", "3202"));
    }

    @Test
    public void aRefusedSubscriptionPutsTheIconBack() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        NewCardDetailActivity a = open("3001", "normal");
        ImageView bell = (ImageView) find(a, R.id.iv_subscribe);
        // the thread is gone meanwhile, so the server refuses the subscription
        ServerTables.table(server.server, "threads").remove(ServerTables.row(server.server, "threads", "tid", "3001"));
        bell.performClick();
        Xs.await(bell::isEnabled);
        // After the refusal the bell is enabled again and shows the card_subscribe drawable.
        assertEquals(R.drawable.card_subscribe, shadowOf(bell.getDrawable()).getCreatedFromResId());
    }
}
