package com.huawei.it.xinsheng.lib.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.app.headline.HeadlineFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The demo pager shows three "test" tabs, each a list of the sample topics. */
@RunWith(RobolectricTestRunner.class)
// Each row's type is random and a picture row is 750 px tall with no text: a tall screen lays out
// enough rows that some of them show the topics' titles.
@Config(qualifiers = "h12000dp")
public class TestActivityTest {
    @Test
    public void threeTabsOfSampleTopics() throws Exception {
        TestActivity act = Robolectric.buildActivity(TestActivity.class).setup().get();
        Xs.settle(300);
        ViewPager pager = (ViewPager) find(act.getWindow().getDecorView(), ViewPager.class);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("test", pager.getAdapter().getPageTitle(2));
        assertTrue(HeadlineFragmentTest.texts(act.findViewById(R.id.fl_contain_title)).contains("test"));
        Xs.await(() -> HeadlineFragmentTest.texts(act.findViewById(R.id.fl_contain)).toString().contains("#华为云服务#"));
    }

    private static android.view.View find(android.view.View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }
}
