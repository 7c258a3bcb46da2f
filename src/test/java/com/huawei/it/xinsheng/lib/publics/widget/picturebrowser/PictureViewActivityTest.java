/*
 * Tests the full-screen picture viewer of a post, signed in before each test. open() starts the
 * viewer through skip for an attachment and a thread, then waits until the pager has pages. The
 * tests cover the long-press menu copying a URL, loading the original picture after a swipe, and
 * jumping from the thumbnail grid to a picked picture. They also cover loading earlier pictures of
 * a 60-picture set on pull-down, ending the refresh with no network, and showing no menu for a
 * locked post. openGrid() clicks the grid button and builds the grid from the Intent that was
 * started for a result.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A post's pictures full screen, the long-press menu; the thumbnail grid of the set. */
@RunWith(RobolectricTestRunner.class)
public class PictureViewActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void signIn() throws Exception {
        Xs.signIn("wangwu", "ww-pass-3");
    }

    private static PictureViewActivity open(String attachId, String tid) throws Exception {
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        PictureViewActivity.skip(post, attachId, tid, "forum", null);
        Intent started = shadowOf(post).getNextStartedActivity();
        PictureViewActivity a = Robolectric.buildActivity(PictureViewActivity.class, started).setup().get();
        ViewPager vp = a.findViewById(R.id.pic_view_viewpager);
        // The adapter may be null or empty until the pictures arrive, so both are checked before
        // the viewer is returned.
        Xs.await(() -> vp.getAdapter() != null && vp.getAdapter().getCount() > 0);
        return a;
    }

    @Test
    public void pagesOpenAtTheTappedPictureAndItsUrlCanBeCopied() throws Exception {
        PictureViewActivity a = open("9502", "3001");
        ViewPager vp = a.findViewById(R.id.pic_view_viewpager);
        assertEquals(3, vp.getAdapter().getCount());
        // Attachment 9502 is expected to be the second of the three pictures, so the viewer opens
        // at item 1.
        assertEquals(1, vp.getCurrentItem());

        // showDialog is called directly in place of a long press.
        a.showDialog(); // long press on the picture
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = menu.findViewById(R.id.items);
        // copy stays -1 if no item matches the copy-URL string, and the click below would then be
        // at position -1.
        int copy = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (a.getString(R.string.emoji_copy_url).equals(String.valueOf(items.getAdapter().getItem(i)))) copy = i;
        }
        items.performItemClick(null, copy, copy);

        ClipboardManager cb = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item must hold the full URL of picture 9502 on the server.
        assertEquals(server.server.getBaseUrl() + "icon/9502.png", String.valueOf(cb.getPrimaryClip().getItemAt(0).getText()));
    }

    @Test
    public void originalPictureLoadsWhenTappedAgainAfterASwipe() throws Exception {
        PictureViewActivity a = open("9502", "3001");
        TextView source = a.findViewById(R.id.pic_src_tv);
        // The first click starts the original load; the swipe to item 2 happens before that load
        // ends, and the second click must start it again.
        source.performClick(); // "original picture"
        ((ViewPager) a.findViewById(R.id.pic_view_viewpager)).setCurrentItem(2); // swiped on before it loaded
        source.performClick();
        // the count runs in 10 ms steps after a 1 s delay
        Xs.await(() -> {
            // Each poll advances the main looper by 100 ms, so the 1 s delay and the 10 ms steps
            // after it finish within a bounded number of polls.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return a.getString(R.string.str_filter_complete).equals(source.getText().toString());
        });
    }

    /** The thumbnail grid that the viewer's grid button starts for a result. */
    private static SkeletonizePictureActivity openGrid(PictureViewActivity a) {
        a.findViewById(R.id.pic_view_go_skeletionize).performClick();
        // The Intent is read from the activities started for a result, so the grid's result can be
        // fed back to the viewer.
        Intent toGrid = shadowOf(a).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SkeletonizePictureActivity.class, toGrid).setup().get();
    }

    @Test
    public void thumbnailGridJumpsToThePickedPicture() throws Exception {
        PictureViewActivity a = open("9502", "3001");
        SkeletonizePictureActivity grid = openGrid(a);
        GridView gv = ((PullToRefreshGridView) grid.findViewById(R.id.pull_refresh_lv_memer)).getRefreshableView();
        assertEquals(3, gv.getAdapter().getCount());
        // The grid's count label must show the x_number_of_picture string formatted with 3.
        assertEquals(grid.getString(R.string.x_number_of_picture, 3), ((TextView) grid.findViewById(R.id.tv_piv_num)).getText().toString());

        // A cell view is built with getView for position 2, since the grid may not have laid out
        // that child.
        gv.performItemClick(gv.getAdapter().getView(2, null, gv), 2, 2);
        assertTrue(grid.isFinishing());
        // The grid's own Intent stands for the request that is answered; the viewer must then move
        // to item 2.
        shadowOf(a).receiveResult(grid.getIntent(), shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        assertEquals(2, ((ViewPager) a.findViewById(R.id.pic_view_viewpager)).getCurrentItem());
    }

    @Test
    public void gridOfALargeSetLoadsEarlierPicturesWhenPulledDown() throws Exception {
        PictureViewActivity a = open("9755", "3060");
        ViewPager vp = a.findViewById(R.id.pic_view_viewpager);
        // The set of thread 3060 has 60 pictures.
        assertEquals(60, vp.getAdapter().getCount());
        SkeletonizePictureActivity grid = openGrid(a);
        PullToRefreshGridView pull = grid.findViewById(R.id.pull_refresh_lv_memer);
        GridView gv = pull.getRefreshableView();
        int loaded = gv.getAdapter().getCount();
        int first = id(gv, 0);
        // PULL_FROM_START means the loaded part of the grid does not yet begin at the start of the
        // set.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull.getMode()); // the set's start is not loaded yet

        pull.setRefreshing(); // pulled down at the top
        // One pull-down is expected to add exactly 19 pictures in front of the first loaded one.
        Xs.await(() -> gv.getAdapter().getCount() == loaded + 19);
        // If the first id was first, the new first id is first - 19, so the 19 added pictures come
        // directly before it.
        assertEquals(first - 19, id(gv, 0));
        gv.performItemClick(null, 0, 0);
        shadowOf(a).receiveResult(grid.getIntent(), shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        // The pager index expected for the picked picture is its id minus 9700; for example, an id
        // of 9736 gives index 36.
        assertEquals(first - 19 - 9700, vp.getCurrentItem());
    }

    @Test
    public void gridPulledDownWithoutNetworkEndsTheRefresh() throws Exception {
        PictureViewActivity a = open("9755", "3060");
        SkeletonizePictureActivity grid = openGrid(a);
        PullToRefreshGridView pull = grid.findViewById(R.id.pull_refresh_lv_memer);
        ConnectivityManager cm = (ConnectivityManager) grid.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network set to null, the refresh below has no network to use.
        shadowOf(cm).setActiveNetworkInfo(null);

        pull.setRefreshing(); // pulled down at the top
        // The refresh must have ended by the time setRefreshing returns, with no wait.
        assertFalse(pull.isRefreshing());
    }

    private static int id(GridView gv, int i) {
        // Image ids are parsed as decimal ints; a non-numeric id would throw
        // NumberFormatException.
        return Integer.parseInt(((LargeImageObject) gv.getAdapter().getItem(i)).getImageId());
    }

    @Test
    public void lockedPostOffersNoMenu() throws Exception {
        PictureViewActivity a = open("9601", "3002");
        // No dialog is shown for the locked post of thread 3002, so the latest dialog is still the
        // one recorded before.
        Dialog before = ShadowDialog.getLatestDialog();
        a.showDialog();
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
