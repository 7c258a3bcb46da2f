/*
 * Requests the launch ads for a signed-in user. It waits for the cache to be ready and for every
 * ad's picture file to be written, then calls showStartAdv three times on a plain ImageView. The
 * calls return ads 71, 72 and 71, so the controller moves through the cached list in turn. The
 * test then reads the stored data again and checks the first ad's showCount.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.LoginAdvBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Launch ads are fetched and their pictures cached; the splash shows them in turn. */
@RunWith(RobolectricTestRunner.class)
public class LoginAdvControlTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void adsAreCachedAndShownInTurnOnTheSplash() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        AppFragmentContentActivity act = Robolectric.buildActivity(AppFragmentContentActivity.class, new Intent()
                .putExtra("fragmentClz", "com.huawei.it.xinsheng.lib.publics.app.myattention.MyAttentionFragment")).setup().get();

        LoginAdvControl.reqSaveAdvData(act);
        Xs.await(() -> LoginAdvControl.isNeedShowLoginAdv(act));
        LoginAdvBean ads = LoginAdvControl.getAdvData(act);
        assertEquals(2, ads.result.size());
        // Every ad's localImgUrl must name a non-empty file. The loop waits for each picture
        // download, not just the first.
        for (LoginAdvBean.AdvItem a : ads.result) Xs.await(() -> new File(a.localImgUrl).length() > 0);

        ImageView splash = new ImageView(act);
        // Every call gets the same view and the same flag. So a different ad on each call comes
        // from state the controller keeps between calls.
        LoginAdvBean.AdvItem first = LoginAdvControl.showStartAdv(act, splash, true);
        assertNotNull(first);
        assertEquals("71", first.ad_id);
        assertEquals("72", LoginAdvControl.showStartAdv(act, splash, true).ad_id);
        assertEquals("71", LoginAdvControl.showStartAdv(act, splash, true).ad_id);
        // getAdvData is read again here instead of reusing ads, so the count checked is the one
        // stored after the three calls.
        assertEquals(1, LoginAdvControl.getAdvData(act).result.get(0).showCount);
    }
}
