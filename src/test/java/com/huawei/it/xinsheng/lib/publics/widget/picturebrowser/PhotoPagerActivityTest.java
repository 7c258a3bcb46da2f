/*
 * Tests the picture pager started from a newspaper web page with a list of three picture URLs on
 * the server. The @Before method signs in, opens the web page and sends a bridge message carrying
 * the URLs with selectedIndex "1". It then builds the started PhotoPagerActivity. One test opens
 * the thumbnail grid, picks a picture and feeds the grid's result back to the pager. The other
 * test opens the original-picture screen for the current picture and waits for it to load.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser;

import static com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivityTest.bridge;
import static com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivityTest;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A newspaper page's pictures by URL; their thumbnail grid; one picture as the original. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPagerActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private PhotoPagerActivity pager;

    @Before
    public void openFromTheNewspaperPage() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        ShowWebActivity page = open(ShowWebActivityTest.PAGE, "");
        String icons = server.server.getBaseUrl() + "icon/";
        // The data field is a JSON string nested inside the message, with its quotes escaped;
        // selectedIndex "1" points at b.png among a, b and c.
        bridge(page, "{type:3, doSomeType:27, data:'{\"type\":2, \"sortId\":\"2\", \"selectedIndex\":\"1\", \"imageList\":[\""
                + icons + "a.png\",\"" + icons + "b.png\",\"" + icons + "c.png\"]}'}");
        Intent started = shadowOf(page).getNextStartedActivity();
        pager = Robolectric.buildActivity(PhotoPagerActivity.class, started).setup().get();
    }

    @Test
    public void picturesOpenAtTheTappedOneAndTheGridJumpsToAnother() throws Exception {
        ViewPager vp = pager.findViewById(R.id.pic_view_viewpager);
        assertEquals(3, vp.getAdapter().getCount());
        // The pager index is zero-based while the index label is one-based, so item 1 shows as
        // "2".
        assertEquals(1, vp.getCurrentItem());
        assertEquals("2", ((TextView) pager.findViewById(R.id.pic_view_current_index)).getText().toString());

        // The view is clicked directly even though it is hidden on screen; performClick does not
        // check visibility.
        pager.findViewById(R.id.pic_view_go_skeletionize).performClick(); // the grid button (hidden on screen)
        Intent gridIntent = shadowOf(pager).getNextStartedActivity();
        SkeletonizePictureActivity grid = Robolectric.buildActivity(SkeletonizePictureActivity.class, gridIntent).setup().get();
        Xs.settle(50);
        GridView cells = ((PullToRefreshGridView) grid.findViewById(R.id.pull_refresh_lv_memer)).getRefreshableView();
        assertEquals(3, cells.getAdapter().getCount());
        // Tapping cell 2 finishes the grid with a result.
        cells.performItemClick(cells.getChildAt(2), 2, 2);
        assertTrue(grid.isFinishing());

        // Feeding that result back must move the pager to item 2, shown as "3".
        shadowOf(pager).receiveResult(gridIntent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        assertEquals(2, vp.getCurrentItem());
        assertEquals("3", ((TextView) pager.findViewById(R.id.pic_view_current_index)).getText().toString());
    }

    @Test
    public void originalPictureOpensFromThePage() throws Exception {
        pager.findViewById(R.id.pic_src_tv).performClick(); // "original picture" (hidden on screen)
        Intent source = shadowOf(pager).getNextStartedActivity();
        // The "imageUrl" extra is the URL of the current picture, b.png, at index 1.
        assertEquals(server.server.getBaseUrl() + "icon/b.png", source.getStringExtra("imageUrl"));
        SourcePictureViewActivity a = Robolectric.buildActivity(SourcePictureViewActivity.class, source).setup().get();
        // The test passes once the loading view is gone.
        Xs.await(() -> a.findViewById(R.id.loading).getVisibility() == android.view.View.GONE);
    }
}
