/*
 * Drives the post-deletion dialog: three reasons fill its list, tapping rows toggles them, and the
 * chosen reasons fill the remark and decide whether the deduct-points option shows. The listener
 * given to DeleteDialog copies the submitted rule, remark and deduct flag into submitted, which
 * each test checks after tapping submit. The Before method signs in, shows the dialog over a bare
 * host and waits until the list has three children, which tapReason relies on.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An admin picks the reasons for deleting a post and whether civility points are deducted. */
@RunWith(RobolectricTestRunner.class)
public class DeleteDialogTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Holds rule, remark and deduct, in the order the listener receives them.
     */
    private final String[] submitted = new String[3];
    private DeleteDialog dialog;
    private ListView list;

    @Before
    public void open() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", Fragment.class.getName());
        AppFragmentContentActivity host = Robolectric.buildActivity(AppFragmentContentActivity.class, it).setup().get();
        dialog = new DeleteDialog(host, (rule, remark, deduct) -> {
            submitted[0] = rule;
            submitted[1] = remark;
            submitted[2] = deduct;
        });
        dialog.show();
        list = dialog.findViewById(R.id.listView);
        // Rows are tapped by child index, so all three must be laid out first.
        Xs.await(() -> list.getChildCount() == 3);
    }

    private void tapReason(int i) throws Exception {
        list.getChildAt(i).performClick(); // a tap anywhere on the row
        Xs.settle(30);
    }

    /** The "deduct points" row below the remark (the rows of the list carry the same id). */
    private View deductOption() {
        // Relies on the deduct option being the final child of the list's parent.
        ViewGroup root = (ViewGroup) list.getParent();
        return root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void chosenReasonsFillTheRemarkAndOfferTheDeduction() throws Exception {
        tapReason(0); // Advertising, 2 points
        assertEquals("Advertising is not allowed here.", ((EditText) dialog.findViewById(R.id.et_remind)).getText().toString());
        View option = deductOption();
        assertEquals(View.VISIBLE, option.getVisibility());
        // Clicking turns the deduction on, which is submitted as "1".
        option.performClick();
        ((EditText) dialog.findViewById(R.id.inputText)).setText("spam links");

        dialog.findViewById(R.id.submit).performClick();
        // The rule joins the chosen reason names and the typed input with semicolons:
        // "Advertising" and "spam links" give "Advertising;spam links", while "Duplicate post"
        // with nothing typed gives "Duplicate post;".
        assertEquals("Advertising;spam links", submitted[0]);
        assertEquals("Advertising is not allowed here.", submitted[1]);
        assertEquals("1", submitted[2]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reasonWithoutPointsHidesAndResetsTheDeduction() throws Exception {
        View option = deductOption();
        // Turning the deduction on and then switching to a zero-point reason checks that hiding
        // the option also clears it, so "0" is submitted.
        tapReason(0);
        option.performClick();
        tapReason(0); // deselect Advertising
        tapReason(1); // Duplicate post, 0 points
        // INVISIBLE rather than GONE, so the option keeps its space in the layout.
        assertEquals(View.INVISIBLE, option.getVisibility());

        dialog.findViewById(R.id.submit).performClick();
        assertEquals("Duplicate post;", submitted[0]);
        assertEquals("0", submitted[2]);
    }
}
