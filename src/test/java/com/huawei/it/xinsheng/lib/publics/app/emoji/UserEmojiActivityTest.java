/*
 * Adds two colour pictures through the processor, then works the custom-emoji screen. In edit mode
 * the test moves the second emoji to the front, then deletes an emoji after a confirm dialog. Out
 * of edit mode it picks a picture from the album. After each step the server list and the local
 * cache are compared in order through serverIds() and localIds(). The album result is fed back to
 * the screen, which must then start the crop screen with the picked file's absolute path and
 * "file" as the source.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiCache;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiProcessor;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.TopicTables;

/** My custom emojis: move one to the front, delete one, add a picture from the album. */
@RunWith(RobolectricTestRunner.class)
public class UserEmojiActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private void add(String path) throws Exception {
        // 9 marks "no answer yet": the wait ends on any finish code, and the assert then requires
        // 0, so a failed add is reported as an assertion failure.
        AtomicInteger code = new AtomicInteger(9);
        EmojiProcessor.getInstance(RuntimeEnvironment.getApplication()).addEmojiByFile(path, new EmojiProcessor.ProcessorCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(int c, String msg) {
                code.set(c);
            }
        });
        Xs.await(() -> code.get() != 9);
        assertEquals(0, code.get());
    }

    private List<Integer> serverIds() {
        List<Integer> ids = new ArrayList<>();
        // Rows are collected in server order, so the lists compare position by position with the
        // cache.
        for (JSONObject e : TopicTables.userEmojis(server.server, 10001)) ids.add(e.getIntValue("emojiId"));
        return ids;
    }

    private static List<Integer> localIds() {
        List<Integer> ids = new ArrayList<>();
        for (Emoticon e : EmojiCache.getUserEmotions()) ids.add(e.getEmojiId());
        return ids;
    }

    private static void tap(RecyclerView list, int position) throws Exception {
        Xs.settle(50);
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder,
        // and the click would then throw.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void reorderDeleteAndAdd() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        add(EmojiCropActivityTest.picture("red.png", Color.RED));
        add(EmojiCropActivityTest.picture("blue.png", Color.BLUE));
        List<Integer> ids = localIds();
        assertEquals(serverIds(), ids);
        // Red was added first, so it leads both lists before the move.
        int red = ids.get(0), blue = ids.get(1);

        UserEmojiActivity act = Robolectric.buildActivity(UserEmojiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserEmojiActivity.class)).setup().get();
        RecyclerView list = act.findViewById(R.id.recyclerview);
        // There are three cells: the two emojis plus the cell that adds a picture.
        assertEquals(3, list.getAdapter().getItemCount());
        // The title text switches on edit mode, and the tap then selects position 1, which is
        // blue.
        act.findViewById(R.id.tv_right_text).performClick();
        tap(list, 1);
        act.findViewById(R.id.move_to_front_tv).performClick();
        // The move is awaited on the server, and afterwards the cache must read blue, red.
        Xs.await(() -> serverIds().get(0) == blue);
        assertEquals(List.of(blue, red), localIds());

        // After the move, position 1 holds red, so red is the emoji deleted once the confirm
        // dialog's button is clicked.
        tap(list, 1);
        act.findViewById(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Xs.await(() -> serverIds().size() == 1);
        assertEquals(List.of(blue), localIds());
        assertEquals(List.of(blue), serverIds());

        // out of edit mode the last cell adds a picture from the album, then crops it
        act.onBackPressed();
        // Only blue and the add cell remain, so position 1 is now the add cell.
        tap(list, 1);
        Intent album = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File picked = new File(EmojiCropActivityTest.picture("green.png", Color.GREEN));
        // The result is delivered against the pick request with a file URI, and the screen must
        // turn it into the absolute path passed to the crop screen.
        shadowOf(act).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(act).getNextStartedActivity();
        assertEquals(EmojiCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked.getAbsolutePath(), crop.getStringExtra("url"));
        assertEquals("file", crop.getStringExtra("from"));
    }
}
