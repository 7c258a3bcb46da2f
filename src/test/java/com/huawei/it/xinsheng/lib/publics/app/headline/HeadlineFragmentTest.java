package com.huawei.it.xinsheng.lib.publics.app.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.nosql.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The home tab bar after sign-in, and editing it. */
@RunWith(RobolectricTestRunner.class)
public class HeadlineFragmentTest {
    /**
     * JUnit creates the class anew for each test method, so each test gets its own rule object.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void signedInHomeShowsTheTabsOfTheServer() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // Waits until the tab data from the sign-in has been loaded, so the screen opened next has
        // tabs to show.
        Xs.await(() -> !HotspotInfoManager.getSelectedItems().isEmpty());
        AppFragmentContentActivity activity = open();
        List<String> texts = texts(activity.getWindow().getDecorView());
        // Tab titles are checked relative to "Headline" in depth-first view order. If "Headline"
        // is at index 5, the next three tabs must be at indexes 6, 7 and 8.
        int at = texts.indexOf("Headline");
        // The whole text list is the failure message, so a missing tab shows what was on screen
        // instead.
        assertTrue(texts.toString(), at >= 0);
        assertEquals(texts.toString(), "Community Square", texts.get(at + 1));
        assertEquals("Company News", texts.get(at + 2));
        assertEquals("Videos", texts.get(at + 3));
        assertEquals(View.VISIBLE, editButton(activity).getVisibility());
    }

    @Test
    public void addingATabInTheEditDialogSavesItOnTheServer() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Xs.await(() -> !HotspotInfoManager.getSelectedItems().isEmpty());
        AppFragmentContentActivity activity = open();
        // The tab must be absent from the cache before editing, so the later wait on the cache
        // proves that the add was saved.
        assertFalse(navOfCache().contains("Tech Corner"));

        editButton(activity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView other = dialog.findViewById(R.id.unselected_gv);
        // The lambda makes a ModuleTitle over the adapter's first unselected item, and title()
        // casts that item to ModuleInfo; the first offered tab must be "Tech Corner".
        assertEquals("Tech Corner", ((ModuleTitle) () -> other.getAdapter().getItem(0)).title());
        // Lets pending UI work run, because a GridView has no child at index 0 until it has been
        // laid out.
        Xs.settle(100);
        other.performItemClick(other.getChildAt(0), 0, 0);
        dialog.findViewById(R.id.close).performClick();

        // the tab shows at once; the server's stored order comes back through AppCommend/labels
        Xs.await(() -> texts(activity.getWindow().getDecorView()).contains("Tech Corner"));
        Xs.await(() -> navOfCache().contains("Tech Corner"));
    }

    @Test
    public void visitorsHaveNoEditButton() throws Exception {
        // Clearing the stored user info with no sign-in leaves the screen in visitor state.
        UserInfo.clearSp();
        AppFragmentContentActivity activity = open();
        assertEquals(View.GONE, editButton(activity).getVisibility());
    }

    /**
     * A functional interface: item() supplies the object, and title() casts it to ModuleInfo and
     * reads its title, throwing ClassCastException for any other type.
     */
    interface ModuleTitle {
        Object item();

        default String title() {
            return ((com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo) item()).getTitle();
        }
    }

    /** The tab titles of the cached home data (Config "hotSpot", written from AppCommend/labels). */
    private static String navOfCache() {
        String json = Config.get("hotSpot");
        // A plain text search, not a JSON parse. For {"nav":[...],"other":[...]} it returns the
        // text from "nav" up to just before "other". With no "nav" key it returns "". If "other"
        // comes first or is missing, it runs to the end.
        int nav = json.indexOf("\"nav\"");
        int other = json.indexOf("\"other\"");
        return nav < 0 ? "" : json.substring(nav, other > nav ? other : json.length());
    }

    private static View editButton(AppFragmentContentActivity activity) {
        // Looks only inside the fragment placed in fl_contain; if no fragment is there, getView()
        // is called on null and throws.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_contain).getView().findViewById(R.id.btn_right_two);
    }

    static AppFragmentContentActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", HeadlineFragment.class.getName())
                .putExtra("title", "Home");
        // setup() drives the activity through create, start, resume and visible, then Xs.settle
        // lets queued work run before the caller reads views.
        AppFragmentContentActivity activity = Robolectric.buildActivity(AppFragmentContentActivity.class, intent).setup().get();
        Xs.settle(300);
        return activity;
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The texts of every row of the first list under root, each row drawn by the list's adapter. */
    public static List<String> rowTexts(View root) {
        android.widget.ListView list = find(root, android.widget.ListView.class);
        List<String> out = new ArrayList<>();
        // A missing list or adapter yields an empty list rather than an exception.
        if (list == null || list.getAdapter() == null) return out;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is drawn fresh by getView with no recycled view, so rows that are not laid
            // out on screen are included too, unlike with texts.
            collect(list.getAdapter().getView(i, null, list), out);
        }
        return out;
    }

    public static <T extends View> T find(View v, Class<T> type) {
        // Pre-order depth-first search: the root itself is checked first, the first match in child
        // order wins, and null means no match.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        // Only views whose own visibility is VISIBLE count, and a hidden ViewGroup skips its whole
        // subtree; texts are trimmed.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
