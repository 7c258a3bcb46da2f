/*
 * Checks that a floor's footer counts one praise broadcast exactly once after its holder has left
 * the screen and been bound again. The test opens thread 3105 and scrolls down in 10-pixel steps
 * until a FooterViewHolder is attached. It scrolls back by the same distance so that holder
 * detaches, then forward again. It then sends the praise broadcast for that floor's pid and
 * expects the bean's praise count to go up by exactly one. The activity controller is kept in a
 * field so the @After hook can pause, stop and destroy the page.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import z.td.component.constant.Broadcast;

/** A footer follows the praise broadcast that a comment view sends for its floor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h600dp")
public class FooterViewHolderTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Null until a test builds the page, which is why close() checks it before tearing down.
     */
    private ActivityController<NewCardDetailActivity> page;

    @After
    public void close() {
        if (page != null) page.pause().stop().destroy();
    }

    /**
     * Returns the first FooterViewHolder among the list's attached children in child order, or
     * null when none is attached.
     */
    private static FooterViewHolder firstFooter(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof FooterViewHolder) return (FooterViewHolder) holder;
        }
        return null;
    }

    @Test
    public void threadFooterScrolledAwayAndBackCountsOnePraiseOnce() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // as NewCardDetailActivity.open starts it; thread 3105 has three floors
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCardDetailActivity.class)
                .putExtra("bundle", new ThreadParams("3105").setTopicType("normal").setSyncType("1"));
        page = Robolectric.buildActivity(NewCardDetailActivity.class, intent).setup();
        // Waits for a nick view as the sign that the thread has been fetched and bound.
        Xs.await(() -> page.get().findViewById(R.id.tv_nick) != null);
        RecyclerView list = page.get().findViewById(R.id.rcv_card_detail);
        Xs.await(() -> list.getChildCount() > 0);
        // scrolls until the first floor's footer comes in, back so that it leaves, and in again
        int moved = 0;
        // The 4000-pixel cap bounds the loop; moved records the exact distance scrolled, so the
        // reverse scroll below returns to the top.
        while (firstFooter(list) == null && moved < 4000) {
            list.scrollBy(0, 10);
            moved += 10;
        }
        FooterViewHolder footer = firstFooter(list);
        int position = footer.getAdapterPosition();
        list.scrollBy(0, -moved);
        // Confirms the scroll back really detached the holder, so the rebind path is what the rest
        // of the test exercises.
        assertFalse(footer.itemView.isAttachedToWindow());
        list.scrollBy(0, moved);
        // Waits for a holder at the same adapter position to be bound again; it need not be the
        // same object as footer.
        Xs.await(() -> list.findViewHolderForAdapterPosition(position) != null);

        CardDetailAdapter adapter = (CardDetailAdapter) list.getAdapter();
        // Adapter data excludes header views, so the list position is shifted by the header count
        // to index the data. For example, position 3 with one header reads data index 2.
        ICardFooter bean = ((FooterPartDefinition) adapter.getData().get(position - adapter.getHeaderViewsCount())).data;
        // The count is kept as a string in the bean; StringToInteger is used on both sides so the
        // comparison is between ints.
        int before = CardDataUtil.StringToInteger(bean.getPraiseCount());
        // what a comment view of this floor sends when it is praised
        Broadcast.FOOTER_VIEW_HOLDER_PRAISE.send(new Intent().putExtra("pid", bean.getPid())
                .putExtra("istips", "1").putExtra("pk", 0).putExtra("yesOrNo", 0));
        // Waits for any change first, then asserts the change was exactly +1; a count raised twice
        // would pass the wait but fail the assert.
        Xs.await(() -> CardDataUtil.StringToInteger(bean.getPraiseCount()) != before);
        assertEquals(before + 1, CardDataUtil.StringToInteger(bean.getPraiseCount()));
    }
}
