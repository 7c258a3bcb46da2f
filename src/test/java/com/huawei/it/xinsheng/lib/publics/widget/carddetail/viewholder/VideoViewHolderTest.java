/*
 * Opens threads whose rows hold a video and checks that playback starts inside the row. For each
 * thread the test waits for the fl_contain row and taps its play icon. It polls the view tagged
 * "play" until its text becomes "||", then checks that the image container is hidden. The first
 * test also drives the micro-video TexturePlayer. Robolectric's ShadowMediaPlayer is told about
 * the file the player is expected to read, and a surface is handed to the player by hand. The play
 * tap must then leave the player playing and muted.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import static com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadToolsTestSupport.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.view.TexturePlayer;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** A video (by its address or by its id) and a micro-video in a thread are fetched and played in their rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class VideoViewHolderTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void videoAndMicroVideoPlayInTheirRows() throws Exception {
        // Both storage permissions are held before the screen starts; the micro-video part below
        // works with a file under FilePath.IMAGE_PATH.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Xs.signIn("zhangsan", "zs-pass-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCardDetailActivity.class)
                .putExtra("bundle", new ThreadParams("3205").setGid("7").setTopicType("normal").setSyncType("0"));
        NewCardDetailActivity a = Robolectric.buildActivity(NewCardDetailActivity.class, intent).setup().get();
        // Rows are bound after the thread is fetched, so the test polls for the first video row
        // rather than reading it at once.
        Xs.await(() -> find(a, R.id.fl_contain) != null);
        View row = find(a, R.id.fl_contain);
        row.findViewById(R.id.iv_video_play).performClick();
        TextView play = row.findViewWithTag("play");
        // The label turns to "||" once playback begins, so the wait ends only when the row has
        // started playing.
        Xs.await(() -> "||".equals(play.getText().toString()));
        assertFalse(row.findViewById(R.id.rl_image_container).isShown());

        // the micro-video attachment's row: downloaded, then played muted on its surface
        TexturePlayer player = (TexturePlayer) find(a, R.id.video_player);
        // ShadowMediaPlayer plays only data sources it has media info for. This registers
        // finish.mp4 under IMAGE_PATH with a 3000 ms duration and a 0 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(FilePath.IMAGE_PATH, "finish.mp4").getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Under Robolectric no surface becomes available on its own, so the test calls the
        // TextureView callback itself with a 400 by 400 surface before tapping play.
        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 400, 400);
        ((View) player.getParent()).findViewById(R.id.iv_video_play).performClick();
        Xs.await(player::isPlaying);
        assertTrue(player.isMute());
    }

    @Test
    public void videoGivenByItsIdPlaysInItsRow() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCardDetailActivity.class)
                .putExtra("bundle", new ThreadParams("3207").setGid("7").setTopicType("normal").setSyncType("0"));
        NewCardDetailActivity a = Robolectric.buildActivity(NewCardDetailActivity.class, intent).setup().get();
        Xs.await(() -> find(a, R.id.fl_contain) != null);
        View row = find(a, R.id.fl_contain);
        row.findViewById(R.id.iv_video_play).performClick();
        TextView play = row.findViewWithTag("play");
        Xs.await(() -> "||".equals(play.getText().toString()));
        assertFalse(row.findViewById(R.id.rl_image_container).isShown());
    }
}
