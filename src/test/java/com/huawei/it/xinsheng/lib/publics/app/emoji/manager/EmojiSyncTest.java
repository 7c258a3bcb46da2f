/*
 * Exercises emoji syncing without any screen. At sign-in, the account's pack reaches the cache,
 * but its files are stored only when storage permission is granted. A custom emoji wiped from the
 * cache and the disk is restored from the server by updateEmojis(). The last two cases call
 * EmojiDownloader directly with hand-built Emoticon objects. They check the progress report for a
 * custom emoji whose file exists, and the final state of a pack containing a file the server
 * lacks.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.app.emoji.EmojiCropActivityTest;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** My sticker packs are synced at sign-in; my custom emojis are synced from the server. */
@RunWith(RobolectricTestRunner.class)
public class EmojiSyncTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Robolectric leaves these permissions ungranted unless a test grants them, and the second
     * case relies on that.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void myPacksAreDownloadedAtSignIn() throws Exception {
        grantStorage();
        Xs.signIn("zhangsan", "zs-pass-1");
        File dir = new File(FilePath.getEmojiPath(1));
        // Pack 1 must end up with three stored files, one downloaded pack and three emoticons in
        // the cache.
        Xs.await(() -> dir.list().length == 3);
        assertEquals(1, EmojiCache.getDownloadedPackages().size());
        assertEquals(3, EmojiCache.getEmotions(1).size());
        assertTrue(new File(EmojiUtils.getEmojiPath(1, 101)).length() > 0);
    }

    @Test
    public void withoutStorageOnlyTheListIsKept() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // Without the grant, pack 1's list still reaches the cache and the pack counts as
        // downloaded, yet its directory stays empty.
        Xs.await(() -> EmojiCache.getEmotions(1).size() == 3);
        Xs.settle(300);
        assertTrue(EmojiCache.isDownloaded(1));
        assertEquals(0, new File(FilePath.getEmojiPath(1)).list().length);
    }

    @Test
    public void userEmojisComeBackFromTheServer() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // 9 is only a starting value; the wait condition holds once onFinish reports 0.
        AtomicInteger code = new AtomicInteger(9);
        EmojiProcessor.getInstance(RuntimeEnvironment.getApplication()).addEmojiByFile(
                EmojiCropActivityTest.picture("red.png", Color.RED), new EmojiProcessor.ProcessorCallBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(int c, String msg) {
                        code.set(c);
                    }
                });
        Xs.await(() -> code.get() == 0);
        int id = EmojiCache.getUserEmotions().get(0).getEmojiId();
        File file = new File(EmojiUtils.getUserEmojiPath(id));
        // as on a new device: no custom emojis and no files here
        EmojiCache.saveUserEmoticons(new ArrayList<>());
        assertTrue(file.delete());

        EmojiProcessor.getInstance(RuntimeEnvironment.getApplication()).updateEmojis();
        // The condition also requires a non-null feature, so the entry read next is the fully
        // filled one.
        Xs.await(() -> file.exists() && EmojiCache.getUserEmotions().size() == 1
                && EmojiCache.getUserEmotions().get(0).getFeature() != null);
        Emoticon em = EmojiCache.getUserEmotions().get(0);
        assertEquals(id, em.getEmojiId());
        assertEquals(file.getAbsolutePath(), em.getPath());
        // The restored emoji must keep its id and path, carry a URL, and not be listed as
        // unavailable.
        assertFalse(EmojiCache.getUnavailableUserEmotion().contains(em));
        assertNotNull(em.getUrl());
    }

    @Test
    public void aUserEmojiWhoseFileIsThereCountsAsDone() throws Exception {
        Emoticon em = new Emoticon();
        em.setEmojiId(7);
        em.setPath(EmojiCropActivityTest.picture("blue.png", Color.BLUE));
        int[] heard = new int[2];
        // The report is checked right after the call with no wait, so an existing file must be
        // reported as 1 of 1 before the call returns.
        EmojiDownloader.downloadUserEmotions(Collections.singletonList(em), (e, progress, total) -> {
            heard[0] = progress;
            heard[1] = total;
        });
        assertArrayEquals(new int[]{1, 1}, heard);
    }

    @Test
    public void aPackWithAFileTheServerLacksIsNoLongerMarkedDownloading() throws Exception {
        EmoticonPkg pkg = new EmoticonPkg();
        pkg.setPackId(42);
        List<Emoticon> list = new ArrayList<>();
        for (int emojiId : new int[]{101, 999}) { // the server has no 999
            Emoticon em = new Emoticon();
            em.setEmojiId(emojiId);
            em.setPath(EmojiUtils.getEmojiPath(42, emojiId));
            // The URLs point at the rule's server under pack 1's file path.
            em.setUrl(server.server.getBaseUrl() + "emoji/1/" + emojiId + ".png");
            list.add(em);
        }
        AtomicInteger heard = new AtomicInteger();
        // The listener for pack 42 is registered before the download starts, so no report is
        // missed.
        EmojiDownloader.addOnProgressListener(42, (e, progress, total) -> heard.set(progress));
        EmojiDownloader.downloadEmotionPkg(pkg, list);
        // Progress 1 means only 101 was stored. The pack must then leave the downloading state and
        // still not be marked downloaded.
        Xs.await(() -> heard.get() == 1 && !EmojiCache.isDownloading(42));
        assertFalse(EmojiCache.isDownloaded(42));
        assertTrue(new File(EmojiUtils.getEmojiPath(42, 101)).length() > 0);
        assertFalse(new File(EmojiUtils.getEmojiPath(42, 999)).exists());
    }
}
