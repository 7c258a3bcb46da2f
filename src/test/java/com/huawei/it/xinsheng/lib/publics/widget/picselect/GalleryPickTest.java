/*
 * Tests the picture picker over a media store holding three image rows in two albums. It covers
 * picking and then dropping a picture in preview, a check carried across album views, and the cap
 * on how many can be picked. The @Before method installs the media store rows and starts a host
 * activity holding one plain Fragment, from which openGallery starts the gallery for a given
 * maximum. Intents passed between the gallery and the preview screen go through parceled(), so
 * what arrives is a copy and not the same objects. tap() clicks a grid cell by position.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.huawei.it.xinsheng.host.MediaStoreRows;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery.XSGalleryActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.imagePager.ImagePagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Pick pictures of the device in the gallery, preview them and drop one. */
@RunWith(RobolectricTestRunner.class)
public class GalleryPickTest {
    private AppFragmentContentActivity host;

    @Before
    public void deviceHasPictures() {
        // The rows must be installed before add() inserts into the media store.
        MediaStoreRows.install();
        add("/sdcard/DCIM/Camera/a.jpg", "Camera");
        add("/sdcard/Pictures/b.jpg", "Pictures");
        add("/sdcard/DCIM/Camera/c.jpg", "Camera");
        // A bare Fragment is given as the content, so the host has a fragment for GalleryHelper to
        // start the gallery from.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", Fragment.class.getName());
        host = Robolectric.buildActivity(AppFragmentContentActivity.class, it).setup().get();
    }

    private static void add(String path, String album) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, path);
        v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    private XSGalleryActivity openGallery(int max) throws Exception {
        // The first fragment is the one the host created; 0 and max are passed as the two numeric
        // arguments.
        GalleryHelper.openGallery(host.getSupportFragmentManager().getFragments().get(0), 0, max);
        Intent it = shadowOf(host).getNextStartedActivity();
        XSGalleryActivity g = Robolectric.buildActivity(XSGalleryActivity.class, it).setup().get();
        Xs.settle(50);
        return g;
    }

    /** The Intent as another screen gets it: extras copied through a Parcel, as between processes. */
    private static Intent parceled(Intent it) {
        // Writing to a Parcel and reading back copies the extras, so the receiving screen cannot
        // share objects with the sender.
        Parcel parcel = Parcel.obtain();
        try {
            it.writeToParcel(parcel, 0);
            // The position must return to 0 before reading, or createFromParcel would start at the
            // end of the written data.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // recycle runs in finally, so the Parcel is returned even if reading throws.
            parcel.recycle();
        }
    }

    private static void tap(XSGalleryActivity g, int position) {
        GridView grid = g.findViewById(R.id.picsFromSDcard);
        // The child view at the same position is passed, on the assumption that the grid's
        // children line up with its adapter positions.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void picturesPickedAndPreviewedComeBackWithoutTheDroppedOne() throws Exception {
        XSGalleryActivity g = openGallery(9);
        GridView grid = g.findViewById(R.id.picsFromSDcard);
        // Position 0 is the camera tile, so positions 1 to 3 are the three pictures.
        assertEquals(4, grid.getAdapter().getCount()); // camera tile + 3 pictures
        tap(g, 1);
        tap(g, 3);
        // After both taps, the checkbox tagged 0 is expected to show as checked.
        assertTrue(((CheckBox) grid.findViewWithTag(0)).isChecked());

        g.findViewById(R.id.scanPics).performClick();
        Intent preview = shadowOf(g).getNextStartedActivity();
        ImagePagerActivity p = Robolectric.buildActivity(ImagePagerActivity.class, parceled(preview)).setup().get();
        // Two picked pictures give the title "1/2", with the preview open at the first.
        assertEquals("1/2", p.getTitle().toString());
        CheckBox select = p.findViewById(R.id.select_cb);
        assertTrue(select.isChecked());
        select.performClick(); // drop the first one
        p.findViewById(R.id.btn_right_three).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());

        // The preview's result is copied through a Parcel before it is fed back, as it would
        // arrive from another screen.
        shadowOf(g).receiveResult(preview, Activity.RESULT_OK, parceled(shadowOf(p).getResultIntent()));
        assertTrue(g.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(g).getResultCode());
        // The extra is cast without a check to a list of PhotoBean; after the first picture is
        // dropped in preview, only c.jpg must be left.
        ArrayList<PhotoBean> picked = (ArrayList<PhotoBean>) shadowOf(g).getResultIntent().getSerializableExtra("imagePaths");
        assertEquals(1, picked.size());
        assertEquals("/sdcard/DCIM/Camera/c.jpg", picked.get(0).path);
    }

    @Test
    public void aPictureCheckedAmongAllIsCheckedInItsAlbumToo() throws Exception {
        XSGalleryActivity g = openGallery(9);
        tap(g, 1); // a.jpg among all pictures
        g.findViewById(R.id.btn_scan_album).performClick();
        ListView albums = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_list);
        // Row 1 of the album popup is the Camera album, which holds a.jpg and c.jpg.
        albums.performItemClick(null, 1, 1); // the Camera album: a.jpg, c.jpg
        GridView grid = g.findViewById(R.id.picsFromSDcard);
        // This waits until the grid has laid out three children for the album before reading the
        // checkbox.
        Xs.await(() -> grid.getChildCount() == 3);
        assertTrue(((CheckBox) grid.findViewWithTag(0)).isChecked());
    }

    @Test
    public void noMoreThanTheMaximumCanBePicked() throws Exception {
        // With a maximum of 1, the first tap picks a picture and the second must be refused with
        // the "attachment full" toast.
        XSGalleryActivity g = openGallery(1);
        tap(g, 1);
        tap(g, 2);
        assertEquals(g.getString(R.string.attachment_full), ShadowToast.getTextOfLatestToast());
        GridView grid = g.findViewById(R.id.picsFromSDcard);
        // The checkbox tagged 1 must stay unchecked after the refused tap.
        assertFalse(((CheckBox) grid.findViewWithTag(1)).isChecked());
    }
}
