/*
 * Opens an article's audio through the player manager inside a host activity that shows the
 * headline fragment. Robolectric's MediaPlayer shadow answers for each media URL. The first case
 * registers a 60-second source and expects the player to reach STARTED with the floating play
 * widget added. The second case makes the source throw and expects the player not to start, while
 * the widget still appears. The status is read through a static call on the manager, so the second
 * case releases the player before opening.
 */
package com.huawei.it.xinsheng.lib.publics.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.audio.bean.AudioBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/** Listen to an article in the floating player (Robolectric's MediaPlayer is the device). */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerManagerTest {
    @Test
    public void openPlaysAndShowsTheFloatingPlayer() {
        String url = "http://media.example/audio/article-1.m3u8";
        // The shadow player only accepts sources it has been told about. This entry gives the URL
        // a 60,000 ms duration and a 0 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", "com.huawei.it.xinsheng.lib.publics.app.headline.HeadlineFragment");
        AppFragmentContentActivity a = Robolectric.buildActivity(AppFragmentContentActivity.class, intent).setup().get();
        AudioPlayerManager.open(a, new AudioBean("Article one", "http://app.corp.example/article/1", url));
        // Runs pending main-looper tasks so that the prepare and start callbacks fire before the
        // status is read.
        ShadowLooper.idleMainLooper();
        assertEquals(AudioPlayer.Status.STARTED, AudioPlayerManager.getPlayerStatus());
        assertNotNull(a.findViewById(R.id.play_widget));
    }

    @Test
    public void unreachableAudioLeavesThePlayerStopped() {
        String url = "http://media.example/audio/gone.m3u8";
        // Setting this URL as a data source throws the given IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("host unreachable"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", "com.huawei.it.xinsheng.lib.publics.app.headline.HeadlineFragment");
        AppFragmentContentActivity a = Robolectric.buildActivity(AppFragmentContentActivity.class, intent).setup().get();
        // a new player (as after the floating player was closed) that answers calls in a wrong state as a device does
        AudioPlayerManager.releasePlayer(a);
        // The listener applies to players created after this point, so it covers the player that
        // open creates after the release. EMULATE sends a player that gets a call in the wrong
        // state into an error state instead of throwing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        AudioPlayerManager.open(a, new AudioBean("Article two", "http://app.corp.example/article/2", url));
        ShadowLooper.idleMainLooper();
        // Only STARTED is ruled out; the exact status after the failure is left open.
        assertNotEquals(AudioPlayer.Status.STARTED, AudioPlayerManager.getPlayerStatus());
        assertNotNull(a.findViewById(R.id.play_widget));
    }
}
