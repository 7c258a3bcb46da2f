package com.huawei.it.xinsheng.lib.publics.publics.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.THistoryistAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A read post is stored in the history and its title shows grey, also after a restart. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTypeTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private static AdvForumResult item(String id) {
        AdvForumResult item = new AdvForumResult();
        item.id = id;
        item.type = "forum";
        item.name = "Post " + id;
        return item;
    }

    @Test
    public void readPostTitleIsGreyAndStaysGreyAfterRestart() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        AdvForumResult read = item("777");
        HistoryType.FORUM.setBrowser(PersonalResult.create(read));

        TextView title = new TextView(app);
        read.zsetTitleStr(app, title);
        assertEquals(app.getResources().getColor(R.color.tips_text_color), title.getCurrentTextColor());
        item("778").zsetTitleStr(app, title);
        assertEquals(app.getResources().getColor(R.color.common_title), title.getCurrentTextColor());

        // A restart starts with an empty memory; the app's data start after sign-in reloads it.
        HistoryType.clear();
        AppInfoManager.initAllData(app, null);
        assertTrue(HistoryType.isBrowser(read));
    }

    @Test
    public void postReadAfterAnotherUserSignsInIsStoredForThatUser() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        HistoryType.FORUM.setBrowser(PersonalResult.create(item("777")));

        // Another user signs in: the memory is emptied and the app's data start reloads it.
        HistoryType.clear();
        Xs.signIn("wangwu", "ww-pass-3");
        AppInfoManager.initAllData(app, null);
        HistoryType.FORUM.setBrowser(PersonalResult.create(item("779")));

        // Stored under this user, where the next start of the app looks for it.
        List<PersonalResult> stored = THistoryistAdapter.getHistories(String.valueOf(HistoryType.FORUM.value),
                String.valueOf(UserInfo.getUserId()), NickInfo.getMaskId());
        assertNotNull(stored);
        assertEquals("779", stored.get(0).getTid());
    }
}
