/*
 * Exercises FriendEmailAddressActivity's two ways to pick recipients. From history, an address
 * stored through EmailAddressHIstoryDao for the signed-in user shows in the list; a click ticks
 * it, and the right button returns it under RESULT_DBDATA_CODE. From search, tapping the search
 * row opens FindEmailAddressPopu and a search key fills its list from the server. Clicking the
 * first result row then returns that address under RESULT_ISERACH_CODE.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.EmailAddressHIstoryDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.popupwindow.FindEmailAddressPopu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

/** Recipients picked from the stored history and from the directory search. */
@RunWith(RobolectricTestRunner.class)
public class FriendEmailAddressActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Depth-first search for the first shown ListView under v, or null; lists that are not shown
     * are passed over.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView && v.isShown()) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView f = findList(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void historyRowIsTickedAndReturned() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // The history row is stored before the screen is created, so the list built at setup can
        // include it.
        new EmailAddressHIstoryDao(RuntimeEnvironment.getApplication()).addData("wangwu@corp.example", UserInfo.getUserId());
        FriendEmailAddressActivity screen = Robolectric.buildActivity(FriendEmailAddressActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.mlv);
        // populateItems has Robolectric create the row views, so the click at position 0 reaches
        // the stored address.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);

        screen.findViewById(R.id.btn_right_two).performClick();

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(ShareActivity.RESULT_DBDATA_CODE, shadow.getResultCode());
        assertEquals(Arrays.asList("wangwu@corp.example"), shadow.getResultIntent().getStringArrayListExtra("emaildatas"));
    }

    @Test
    public void directorySearchReturnsThePickedAddress() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        FriendEmailAddressActivity screen = Robolectric.buildActivity(FriendEmailAddressActivity.class).setup().get();
        screen.findViewById(R.id.ll_findemail).performClick();
        // The popup is held in a private field named popu, so reflection is used to reach its
        // search box.
        Field f = FriendEmailAddressActivity.class.getDeclaredField("popu");
        f.setAccessible(true);
        FindEmailAddressPopu popu = (FindEmailAddressPopu) f.get(screen);
        EditText key = popu.EdgetEditText();
        key.setText("wangwu");
        // The search is triggered by the IME search action, as the keyboard's search key would
        // trigger it.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        ListView[] list = new ListView[1];
        // Waits until the shown list has an adapter with more rows than its headers and footers
        // together, which means at least one result.
        Xs.await(() -> (list[0] = findList(popu.getContentView())) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getCount() > list[0].getHeaderViewsCount() + list[0].getFooterViewsCount());
        shadowOf(list[0]).populateItems();
        // The first result sits after the header views, so its position equals the header count.
        list[0].performItemClick(null, list[0].getHeaderViewsCount(), 0);

        assertEquals(ShareActivity.RESULT_ISERACH_CODE, shadowOf(screen).getResultCode());
        assertEquals("wangwu@corp.example", shadowOf(screen).getResultIntent().getStringExtra("email"));
    }
}
