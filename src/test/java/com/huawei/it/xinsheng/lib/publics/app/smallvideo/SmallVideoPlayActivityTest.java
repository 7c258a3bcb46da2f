/*
 * Opens the local video player the way the app does, through ActivitySkipUtils, and checks that it
 * plays a recorded file and that tapping the center area pauses and resumes it.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.view.TexturePlayer;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

/** A recorded local video plays full screen once its surface is there; a tap pauses and resumes it. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoPlayActivityTest {
    @Test
    public void playsTheFileAndTapPausesAndResumes() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        File video = new File(home.getCacheDir(), "rec.mp4");
        // 2048 zero bytes make a real file in the cache dir; registering its path with
        // ShadowMediaPlayer as 8000 ms long with no preparation delay is what lets the player
        // prepare it.
        Files.write(video.toPath(), new byte[2048]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(8000, 0));

        // The intent is taken from the home activity's shadow, so the player gets exactly the
        // extras startVideoPlayActivity puts in.
        ActivitySkipUtils.startVideoPlayActivity(home, video);
        Intent open = shadowOf(home).getNextStartedActivity();
        SmallVideoPlayActivity a = Robolectric.buildActivity(SmallVideoPlayActivity.class, open).setup().get();
        TexturePlayer player = a.findViewById(R.id.video_player);
        // the screen hands the player its surface (no display under the test)
        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 470);
        assertTrue(player.isPlaying());

        // Each click on center_layout flips the state, so two clicks end back in playing.
        a.findViewById(R.id.center_layout).performClick();
        assertFalse(player.isPlaying());
        a.findViewById(R.id.center_layout).performClick();
        assertTrue(player.isPlaying());
    }
}
