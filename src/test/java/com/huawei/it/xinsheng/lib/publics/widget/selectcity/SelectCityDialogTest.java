/*
 * Tests the city dialog that a web page opens through the bridge with op 42 and callback "onCity".
 * The @Before method signs in, opens the page, sends the bridge message, takes the latest dialog
 * and waits until the full city list has loaded. One test searches and picks a city; it expects
 * the name to be stored in settings, passed to the page's callback as JavaScript, and the dialog
 * to close. The other test expects the empty view when a search matches nothing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.selectcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivityTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A web page asks the app to choose a city (bridge op 42); search and pick. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityDialogTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private ShowWebActivity page;
    private SelectCityDialog dialog;

    @Before
    public void open() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        page = ShowWebActivityTest.open(ShowWebActivityTest.PAGE, "");
        ShowWebActivityTest.bridge(page, "{type:3, doSomeType:42, callback:'onCity'}");
        // The latest dialog is taken as the city dialog, so no other dialog may open between the
        // bridge call and this line.
        dialog = (SelectCityDialog) ShadowDialog.getLatestDialog();
        ListView all = dialog.findViewById(R.id.listview_all_city);
        // The search results are only meaningful once the full list has loaded.
        Xs.await(() -> all.getAdapter() != null && all.getAdapter().getCount() > 0);
    }

    @Test
    public void searchedCityIsGivenToThePageAndStored() throws Exception {
        ((EditText) dialog.findViewById(R.id.et_search)).setText("wu");
        ListView result = dialog.findViewById(R.id.listview_search_result);
        // "wu" is expected to match exactly one city, Wuhan.
        assertEquals(1, result.getAdapter().getCount());
        result.performItemClick(null, 0, 0);

        assertEquals("Wuhan", SettingInfo.getUserCityName());
        String js = ShowWebActivityTest.web(page).getLastEvaluatedJavascript();
        // The JavaScript run last must call onCity with a JSON argument holding the name; js is
        // given as the failure message.
        assertTrue(js, js.startsWith("onCity(") && js.contains("\"name\":\"Wuhan\""));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyView() {
        ((EditText) dialog.findViewById(R.id.et_search)).setText("zz");
        // Searching "zz" matches no city, so the empty view must be visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.empty_view).getVisibility());
    }
}
