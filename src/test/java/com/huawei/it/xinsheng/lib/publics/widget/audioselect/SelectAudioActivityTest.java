/*
 * Fills the media store with three audio rows through MediaStoreRows and opens SelectAudioActivity
 * with an optional earlier choice in its selectedAudio extra. The list shows only two of the three
 * rows, the MP3 and the WMA. The tests check that the confirm button needs a pick, that the picked
 * row comes back as an AudioBean result, and that an earlier choice starts checked.
 */
package com.huawei.it.xinsheng.lib.publics.widget.audioselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.host.MediaStoreRows;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pick an MP3/WMA file of the device for an audio vote. */
@RunWith(RobolectricTestRunner.class)
public class SelectAudioActivityTest {

    @Before
    public void deviceHasAudio() {
        // The rows are installed before any insert and before each test, since every test opens
        // the activity against this data.
        MediaStoreRows.install();
        add("song.mp3", "audio/mpeg", "/sdcard/Music/song.mp3");
        add("talk.wma", "audio/x-ms-wma", "/sdcard/Music/talk.wma");
        // The OGG row must be left out of the list, so the count of two in the first test depends
        // on it being filtered.
        add("ring.ogg", "audio/ogg", "/sdcard/Music/ring.ogg");
    }

    private static void add(String name, String mime, String path) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        v.put(MediaStore.Audio.Media.ALBUM, "Album");
        v.put(MediaStore.Audio.Media.SIZE, 2048L);
        // DATA holds the path that the result's file URL and the selectedAudio extra are compared
        // with.
        v.put(MediaStore.Audio.Media.DATA, path);
        v.put(MediaStore.Audio.Media.MIME_TYPE, mime);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
    }

    private static SelectAudioActivity open(String earlier) {
        Intent it = ActivitySkipUtils.getIntent(RuntimeEnvironment.getApplication(), XsIntent.Public.SelectAudioActivity);
        // A null value means nothing was chosen before.
        it.putExtra("selectedAudio", earlier);
        return Robolectric.buildActivity(SelectAudioActivity.class, it).setup().get();
    }

    @Test
    public void tappedFileIsReturnedForTheVote() {
        SelectAudioActivity a = open(null);
        ListView list = a.findViewById(R.id.lv_audio_select);
        assertEquals(2, list.getAdapter().getCount());
        a.findViewById(R.id.title_bar_right).performClick(); // nothing picked yet: stays open
        assertFalse(a.isFinishing());

        // Position 1 is the WMA row, which was inserted second, after the MP3.
        list.performItemClick(null, 1, 1);
        a.findViewById(R.id.title_bar_right).performClick();

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        AudioBean picked = (AudioBean) shadowOf(a).getResultIntent().getSerializableExtra("selectAudio");
        assertEquals("/sdcard/Music/talk.wma", picked.getFileUrl());
        assertEquals("talk.wma", picked.getFileName());
    }

    @Test
    public void earlierChoiceStartsChecked() {
        SelectAudioActivity a = open("/sdcard/Music/song.mp3");
        ListView list = a.findViewById(R.id.lv_audio_select);
        assertTrue(((AudioBean) list.getAdapter().getItem(0)).isCheck());
        assertFalse(((AudioBean) list.getAdapter().getItem(1)).isCheck());
        // The confirm text already shows the enabled colour, because a choice is held before any
        // tap.
        assertEquals(a.getResources().getColor(R.color.card_post_enable),
                ((TextView) a.findViewById(R.id.title_bar_right)).getCurrentTextColor());
    }
}
