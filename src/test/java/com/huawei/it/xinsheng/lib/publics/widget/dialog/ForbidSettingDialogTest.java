/*
 * Covers the ban dialog, whose listener receives a reason and a period in days. A tap on the range
 * row opens a DataPickerDialog fragment tagged "category" on the host's fragment manager, and the
 * value confirmed there both changes the range text and becomes the submitted day. The controller
 * is kept so one test can recreate the activity and check the picker is gone; another checks that
 * an empty reason is refused with a toast while the dialog stays open.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** An admin bans a user, the period picked on the wheel picker. */
@RunWith(RobolectricTestRunner.class)
public class ForbidSettingDialogTest {
    private final String[] submitted = new String[2];
    /**
     * Kept so the activity can be recreated; host is then replaced by the new instance.
     */
    private ActivityController<AppFragmentContentActivity> controller;
    private AppFragmentContentActivity host;
    private ForbidSettingDialog dialog;

    @Before
    public void open() {
        // The hosted fragment is named by string here; the host only needs to be running.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", "android.support.v4.app.Fragment");
        controller = Robolectric.buildActivity(AppFragmentContentActivity.class, it).setup();
        host = controller.get();
        dialog = new ForbidSettingDialog(host, (reason, day) -> {
            submitted[0] = reason;
            submitted[1] = day;
        }, "lisi", "");
        dialog.show();
    }

    @Test
    public void periodPickedOnTheWheelIsSubmittedWithTheReason() throws Exception {
        dialog.findViewById(R.id.forbid_range_layout).performClick();
        Xs.settle(50);
        // The picker is a fragment, so it is found by its tag rather than among the dialog's
        // views.
        DataPickerDialog picker = (DataPickerDialog) host.getSupportFragmentManager().findFragmentByTag("category");
        WheelView wheel = picker.getDialog().findViewById(R.id.wheelView1);
        // Six periods are offered; index 2 is expected to be the 90-day entry.
        assertEquals(6, wheel.getViewAdapter().getItemsCount());
        wheel.setCurrentItem(2);
        // Confirming with tv_sure copies the chosen label into forbid_range_text.
        picker.getDialog().findViewById(R.id.tv_sure).performClick();
        Xs.settle(50);
        assertEquals(host.getString(R.string.day90), ((TextView) dialog.findViewById(R.id.forbid_range_text)).getText().toString());

        ((EditText) dialog.findViewById(R.id.inputText)).setText("Spam");
        dialog.findViewById(R.id.submit).performClick();
        assertEquals("Spam", submitted[0]);
        // The period is submitted as the number of days in a string, "90", not as the label shown.
        assertEquals("90", submitted[1]);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void openPickerClosesWhenTheScreenIsRecreated() {
        dialog.findViewById(R.id.forbid_range_layout).performClick();
        // Fragment transactions are committed later on the main looper, so it is idled before the
        // tag lookup.
        ShadowLooper.idleMainLooper();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("category"));
        // recreate() destroys and rebuilds the activity; the new instance's fragment manager must
        // not hold the picker.
        host = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("category"));
    }

    @Test
    public void emptyReasonIsRefused() {
        // With no reason typed, submit never reaches the listener, so submitted[0] stays null.
        dialog.findViewById(R.id.submit).performClick();
        assertNull(submitted[0]);
        assertEquals(host.getString(R.string.input_forbid_reason), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}
