/*
 * Checks that tapping a document attachment in a circle thread starts an activity whose bundle
 * carries the file's name, its id, and a download URL built from the server's base URL.
 * openCircleThread grants storage permissions, launches NewCardDetailActivity with a ThreadParams
 * bundle, and waits until the attachment rows are rendered. attach finds an attachment's name view
 * by its title.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import static com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadToolsTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Opening an attachment of a thread. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class AttachViewHolderTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    static NewCardDetailActivity openCircleThread() throws Exception {
        // Grants both storage permissions before the activity is built, so the screen starts with
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCardDetailActivity.class)
                .putExtra("bundle", new ThreadParams("3204").setGid("8").setTopicType("normal").setSyncType("0"));
        NewCardDetailActivity a = Robolectric.buildActivity(NewCardDetailActivity.class, intent).setup().get();
        // Waits for the "lesson" attachment as the sign that the attachment rows are on screen;
        // callers then look up any other title in the same tree.
        Xs.await(() -> attach(a.getWindow().getDecorView(), "lesson") != null);
        return a;
    }

    /** The name view of the shown attachment with this title. */
    static TextView attach(View v, String title) {
        // Matches only a shown tv_attach view whose text equals the title; contentEquals compares
        // the CharSequence directly. The first match in depth-first order wins, and null means no
        // shown attachment has that title.
        if (v.getId() == R.id.tv_attach && v.isShown() && title.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = attach(((ViewGroup) v).getChildAt(i), title);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void tapADocumentOpensItsOnlineView() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        NewCardDetailActivity a = openCircleThread();
        attach(a.getWindow().getDecorView(), "openings").performClick();
        // Gives the click time to take effect before the started intent is read; without it
        // getNextStartedActivity may still be null.
        Xs.settle(200);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertNotNull(started);
        Bundle b = started.getBundleExtra("bundle");
        assertEquals("openings.pdf", b.getString("fileName"));
        assertEquals("9201", b.getString("fileId"));
        // The expected URL is the base URL plus a query carrying aid=9201 and name=/openings.pdf,
        // so the file id and file name from the two asserts above both appear in it.
        assertEquals(server.server.getBaseUrl() + "index.php?app=mobile&mod=Attach&act=file&aid=9201&name=/openings.pdf", b.getString("fileUrl"));
    }
}
