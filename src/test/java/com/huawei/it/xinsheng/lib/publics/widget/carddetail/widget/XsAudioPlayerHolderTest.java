/*
 * Covers the floating audio player and the attachment download service. The first test taps the
 * "lesson" audio attachment of thread 3204 and finds the player view among the WindowManager's
 * views. It checks the player's info line, taps download, and runs DownloadAccessoryService by
 * hand from the intent the app started. It then polls AttachUtil for that URL's record and checks
 * the file's path and contents. The second test starts the service twice, the first time with
 * storage unmounted, and expects the second start to complete. After each test the floating player
 * is removed.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.downloadaccessory.DownloadAccessoryService;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.AttachUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** An audio attachment plays in the floating player, which downloads it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class XsAudioPlayerHolderTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void closePlayer() {
        // Removes the floating player after each test, so the next test's player() lookup cannot
        // find a leftover view.
        XsAudioPlayerHolder.hidePlayerView(RuntimeEnvironment.getApplication());
    }

    /**
     * Finds the first shown tv_attach view, depth first, whose text equals the title; returns null
     * if there is none.
     */
    private static TextView attach(View v, String title) {
        if (v.getId() == R.id.tv_attach && v.isShown() && title.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = attach(((ViewGroup) v).getChildAt(i), title);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The floating player's view in the app window. */
    private static View player() {
        // The floating player is added to the WindowManager rather than to the activity's tree, so
        // the lookup goes through ShadowWindowManagerImpl's list of added views. It picks the view
        // that contains tv_audio_download.
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        for (View v : views) {
            if (v.findViewById(R.id.tv_audio_download) != null) return v;
        }
        return null;
    }

    @Test
    public void playAnAudioAttachmentAndDownloadIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // External storage is reported mounted before any download is asked for; the second test
        // covers the unmounted case.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Xs.signIn("zhangsan", "zs-pass-1");
        Intent intent = new Intent(app, NewCardDetailActivity.class)
                .putExtra("bundle", new ThreadParams("3204").setGid("8").setTopicType("normal").setSyncType("0"));
        NewCardDetailActivity a = Robolectric.buildActivity(NewCardDetailActivity.class, intent).setup().get();
        Xs.await(() -> attach(a.getWindow().getDecorView(), "lesson") != null);

        attach(a.getWindow().getDecorView(), "lesson").performClick();
        Xs.await(() -> player() != null);
        View player = player();
        TextView info = player.findViewById(R.id.tv_player_playinfo);
        Xs.await(info::isShown);
        // The info text must equal the resource string formatted with the arguments 1 and 1.
        assertEquals(app.getString(R.string.str_common_audio_playinh, 1, 1), info.getText().toString());

        player.findViewById(R.id.tv_audio_download).performClick();
        // Robolectric records a started service's intent instead of running it, so the service is
        // built and started from that intent by hand.
        Intent download = shadowOf(app).getNextStartedService();
        assertNotNull(download);
        // Creates the service and delivers the intent once, with flags 0 and start id 1.
        Robolectric.buildService(DownloadAccessoryService.class, download).create().startCommand(0, 1);
        String url = download.getStringExtra("downloadpath");
        // The null check comes first because queryAttachResult has no record for the URL until the
        // service stores one; the test waits for state 1 before reading the path and file.
        Xs.await(() -> AttachUtil.queryAttachResult(url) != null && AttachUtil.queryAttachResult(url).getState() == 1);
        // The expected file is in the mp3 attachment folder from FilePath, named after the URL's
        // name parameter.
        File file = new File(FilePath.getAttachPath("mp3"), "lesson.mp3");
        assertEquals(file.getPath(), AttachUtil.queryAttachResult(url).getPath());
        assertEquals("ID3 lesson one: control the centre with your pawns.",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** A download asked for while storage is away is dropped, so a later one still runs. */
    @Test
    public void downloadAfterOneWithoutStorageStillRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The same URL is the key later passed to AttachUtil.queryAttachResult.
        String url = server.server.getBaseUrl() + "index.php?app=mobile&mod=Attach&act=file&aid=9202&name=/lesson.mp3";
        Intent download = new Intent(app, DownloadAccessoryService.class)
                .putExtra("attachid", "9202").putExtra("downloadpath", url).putExtra("extension", "mp3")
                .putExtra("mask_id", NickInfo.getMaskId()).putExtra("uid", "" + UserInfo.getUserId());
        ServiceController<DownloadAccessoryService> service = Robolectric.buildService(DownloadAccessoryService.class, download).create();
        // Storage is unmounted after create but before the first start, so only that first command
        // sees it missing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        service.startCommand(0, 1);
        // Runs whatever the first command posted to the main looper while storage is still
        // unmounted.
        ShadowLooper.idleMainLooper();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Second start, with start id 2 and storage mounted again; the wait below passes only if
        // this start produces a record in state 1.
        service.startCommand(0, 2);
        Xs.await(() -> AttachUtil.queryAttachResult(url) != null && AttachUtil.queryAttachResult(url).getState() == 1);
    }
}
