/*
 * Drives the crop screen with a picture path and checks where the saved picture ends up: one row
 * in the server's emoji table, one entry in the local cache with the same id, and a non-empty
 * stored file. A second save of the same file keeps the screen open behind a dialog and adds no
 * row. picture() writes the source files into the app cache directory. crop() launches the screen
 * and clicks its right-hand title text. delete() removes an emoji through the processor and waits
 * for a zero finish code. The web case reuses a saved emoji's own URL as its source.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiCache;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiProcessor;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.TopicTables;

/** Save a picture file as a custom emoji; the same picture a second time is refused. */
@RunWith(RobolectricTestRunner.class)
public class EmojiCropActivityTest {
    /**
     * JUnit builds a new test instance per case, so each case gets its own rule and server, and
     * TopicTables reads that server's rows.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** A picture file of one colour. */
    public static String picture(String name, int color) throws Exception {
        // The bitmap is 120 by 120 and filled with one colour, so different colours give different
        // file contents, while reusing a name overwrites the earlier file.
        Bitmap bm = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bm.eraseColor(color);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Try-with-resources closes the stream before the path is returned, so the file is
            // complete when the screen reads it.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    static EmojiCropActivity crop(String path) {
        // The extras "url" and "from" tell the screen where the picture comes from: "file" here,
        // and "net" in the web case.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmojiCropActivity.class)
                .putExtra("url", path).putExtra("from", "file");
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        EmojiCropActivity act = Robolectric.buildActivity(EmojiCropActivity.class, intent).setup().get();
        // This title text is the button the tests treat as save.
        act.findViewById(R.id.tv_right_text).performClick();
        return act;
    }

    @Test
    public void pictureBecomesMyEmojiOnceOnly() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        String path = picture("red.png", Color.RED);
        EmojiCropActivity act = crop(path);
        // The screen finishing is the sign that the save completed, and its result code must be
        // RESULT_OK.
        Xs.await(act::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // The server rows, the cache and the stored file must all agree on one emoji with the same
        // id.
        List<JSONObject> onServer = TopicTables.userEmojis(server.server, 10001);
        assertEquals(1, onServer.size());
        List<Emoticon> mine = EmojiCache.getUserEmotions();
        assertEquals(1, mine.size());
        assertEquals(onServer.get(0).getIntValue("emojiId"), mine.get(0).getEmojiId());
        assertTrue(new File(EmojiUtils.getUserEmojiPath(mine.get(0).getEmojiId())).length() > 0);

        // Saving the same path again must be refused: the screen stays open, the latest dialog is
        // showing, and the server still holds one row.
        EmojiCropActivity again = crop(path);
        Xs.settle(500);
        assertFalse(again.isFinishing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(1, TopicTables.userEmojis(server.server, 10001).size());
    }

    /** Deletes one of my emojis, as the emoji screen's edit mode does. */
    private static void delete(Emoticon em) throws Exception {
        // 9 is only a starting value, and the wait condition holds only once onFinish reports 0,
        // so a non-zero code leaves it false.
        AtomicInteger code = new AtomicInteger(9);
        EmojiProcessor.getInstance(RuntimeEnvironment.getApplication()).deleteEmoticons(List.of(em), new EmojiProcessor.ProcessorCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(int c, String msg) {
                code.set(c);
            }
        });
        Xs.await(() -> code.get() == 0);
    }

    @Test
    public void webPictureWithoutExtensionBecomesMyEmoji() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // The first save gives a server URL for the picture, and the deletion removes the emoji so
        // the same picture can be added again without the duplicate refusal.
        EmojiCropActivity first = crop(picture("blue.png", Color.BLUE));
        Xs.await(first::isFinishing);
        Emoticon mine = EmojiCache.getUserEmotions().get(0);
        delete(mine);

        // the picture's address on the server ends in "files/<id>", without an extension
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmojiCropActivity.class)
                .putExtra("url", mine.getUrl()).putExtra("from", "net");
        // The same screen is started again, this time with "net" as the source and the server URL
        // as the path.
        EmojiCropActivity act = Robolectric.buildActivity(EmojiCropActivity.class, intent).setup().get();
        act.findViewById(R.id.tv_right_text).performClick();
        Xs.await(act::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // A single row shows the web picture was stored anew in place of the deleted one.
        assertEquals(1, TopicTables.userEmojis(server.server, 10001).size());
        // no emoji of mine is left for the other case of this class
        delete(EmojiCache.getUserEmotions().get(0));
    }
}
