package com.huawei.it.xinsheng.lib.publics.video.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.UploadTrackAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J11: my uploads - the local paused upload of the mask beside the server's list of its posted videos. */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoListActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void listsLocalAndPostedVideosOfTheMask() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        UploadTrackResult paused = new UploadTrackResult();
        paused.setTitle("Half sent clip");
        paused.setName("clip.mp4");
        paused.setClientpath("/sdcard/clip.mp4");
        paused.setFileUid("f1");
        paused.setSize("2000");
        paused.setUploadsize("500");
        paused.setState(2);
        paused.setNickId("20001");
        UploadTrackAdapter db = new UploadTrackAdapter(RuntimeEnvironment.getApplication());
        db.open();
        UploadTrackAdapter.insert(paused);
        db.close();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadVideoListActivity.class).putExtra("maskId", "20001");
        UploadVideoListActivity a = Robolectric.buildActivity(UploadVideoListActivity.class, intent).setup().get();
        View screen = a.getWindow().getDecorView();
        Xs.await(() -> hasText(screen, "Team day highlights") && hasText(screen, "Half sent clip"));
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
