/*
 * Drives the small-video recorder, the video crop strip and the color picker under Robolectric.
 * The MediaRecorder shadow registered in @Config writes a 4096-byte file when recording stops. It
 * also registers that path with the media player and frame retriever shadows, so the preview and
 * cover steps after a recording have something to read. openRecorder seeds two cameras with 480p
 * profiles, grants the permissions, launches the recorder with the intent the post editor builds,
 * and hands the preview its surface; record then presses and releases the record button with a
 * real wait in between. The crop-strip tests give a VideoCropper a seeded duration and observe it
 * through touches, a line-recording Canvas and a parcel round trip.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.fragment.MediaRecorderFragment;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.view.ColorPicker;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.view.RecordButton;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.view.TexturePlayer;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.view.VideoCropper;
import com.huawei.it.xinsheng.lib.publics.publics.config.XsFilePathConfig;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** A short video is recorded by holding the record button, previewed, and handed back to the post editor. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SmallVideoActivityTest.EncoderStandIn.class)
public class SmallVideoActivityTest {

    /** The video encoder: on stop it has written a small mp4 at the output path that the player and the frame grabber can read. */
    @Implements(MediaRecorder.class)
    public static class EncoderStandIn extends ShadowMediaRecorder {
        /**
         * Lets the base shadow stop first, then writes 4096 zero bytes at the recorder's output
         * path, the exact length the recording test expects back. The same path is registered with
         * ShadowMediaPlayer as a 2000 ms clip with no preparation delay, and with
         * ShadowMediaMetadataRetriever as holding a 64x48 frame at 1,000,000 µs (1 s), so the
         * preview can play and a cover frame can be taken. An I/O failure is rethrown unchecked
         * because stop() declares no checked exceptions.
         */
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try {
                File out = new File(getOutputPath());
                Files.write(out.toPath(), new byte[4096]);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(out.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
                ShadowMediaMetadataRetriever.addFrame(out.getAbsolutePath(), 1000 * 1000L, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Depth-first search that returns the first view, v itself included, that is an instance of
     * type (subclasses count), or null when the tree has none; the SurfaceView and the
     * RecordButton are reached this way under R.id.video_layout.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Sends one event at (10, 10) in the view's own coordinates, with down time and event time
     * both set to now; a down followed later by an up through this helper is what the record
     * button sees as a hold.
     */
    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** The recorder screen as the post editor opens it, with its camera preview on a surface. */
    private SmallVideoActivity openRecorder() {
        // the phone's back and front cameras, with a 480p recording profile
        for (int id = 0; id < 2; id++) {
            // Camera ids 0 and 1 get facing 0 and 1, which are CAMERA_FACING_BACK and
            // CAMERA_FACING_FRONT, and each id gets its own 480p profile, so whichever camera the
            // recorder opens has one.
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_480P,
                    ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_480P, 30, 1500000, 2, 30, 640, 480, 2, 96000, 44100, 1));
        }
        // The post editor's host is a bare FragmentActivity; the permissions are granted on its
        // application, which the recorder activity shares, so the recorder's permission checks
        // pass.
        FragmentActivity post = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(post.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The editor fragment is committed with commitNow so it is attached before openVideoRecord
        // launches from it with request code 11; the launch is then read from the host's shadow,
        // because a fragment starts activities through its host activity.
        Fragment editor = new Fragment();
        post.getSupportFragmentManager().beginTransaction().add(editor, "editor").commitNow();
        ActivitySkipUtils.openVideoRecord(editor, 11);
        ShadowActivity.IntentForResult open = shadowOf(post).getNextStartedActivityForResult();

        // Building the recorder from the captured intent keeps its extras exactly as the editor
        // set them; setup() takes it through create, start and resume.
        SmallVideoActivity a = Robolectric.buildActivity(SmallVideoActivity.class, open.intent).setup().get();
        // the display gives the camera preview its surface
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(find(a.findViewById(R.id.video_layout), SurfaceView.class)).getFakeSurfaceHolder();
        // The callbacks are copied into an array first, so a callback that adds or removes
        // callbacks inside surfaceCreated cannot disturb the loop; calling surfaceCreated by hand
        // is how the camera preview gets its surface here.
        for (SurfaceHolder.Callback cb : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            cb.surfaceCreated(holder);
        }
        return a;
    }

    /** Holds the record button down for holdMs. */
    private static void record(SmallVideoActivity a, long holdMs) throws Exception {
        RecordButton record = find(a.findViewById(R.id.video_layout), RecordButton.class);
        touch(record, MotionEvent.ACTION_DOWN);
        ShadowLooper.runMainLooperOneTask(); // the press starts the recorder
        // The hold is a real Thread.sleep on the test thread; the tests use 1700 ms for a
        // recording that is kept and 300 ms for one dropped as too short.
        Thread.sleep(holdMs);
        touch(record, MotionEvent.ACTION_UP);
        // Draining the main looper after the release runs whatever the release queued, such as the
        // switch to the preview or the too-short toast, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void recordedVideoIsPreviewedAndReturnedToThePost() throws Exception {
        SmallVideoActivity a = openRecorder();
        // A 1700 ms hold is long enough to be kept, unlike the 300 ms hold in the too-short test.
        record(a, 1700);

        // the preview plays the recorded file once its surface is there
        TexturePlayer player = a.findViewById(R.id.video_player);
        // No display creates a texture here, so a SurfaceTexture with texture name 0 and a 320x470
        // size are passed straight to the player's listener method.
        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 470);
        assertTrue(player.isPlaying());

        a.findViewById(R.id.tv_done).performClick();
        // Finishing may wait on work that does not run on the main looper alone, so the loop
        // drains the looper and sleeps 20 ms until the activity is finishing or 10 s of wall time
        // have passed; past the deadline, the result-code assertion is what fails.
        long end = System.currentTimeMillis() + 10_000;
        while (!a.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        // The video's 4096 bytes are the ones the MediaRecorder shadow wrote at stop, which ties
        // the returned file to the recording; a cover longer than zero shows a frame was written
        // out.
        File video = (File) result.getSerializableExtra("key_video_file_path");
        File cover = (File) result.getSerializableExtra("key_video_capture_file_path");
        assertEquals(4096, video.length());
        assertTrue(cover.length() > 0);
    }

    /** The editor's crop strip, laid out on a screen, with a video of durationMs given to it. */
    private static VideoCropper cropperWithVideo(String durationMs) throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        VideoCropper cropper = new VideoCropper(a);
        // The id matters for the save-and-restore test, because Android keeps hierarchy state only
        // for views that have an id.
        cropper.setId(R.id.vc_video_cropper);
        a.setContentView(cropper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        File video = File.createTempFile("clip", ".mp4");
        // The duration string is registered as METADATA_KEY_DURATION under a fresh temp file's
        // path, which is the file the cropper is then given.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        cropper.setVideoFilePath(video);
        // Advancing the looper clock 100 ms runs the work the cropper queued on being laid out and
        // given the file, before the caller touches or draws it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return cropper;
    }

    /**
     * Like touch, but at a chosen x and at half the view's current height, so the point falls on
     * the strip's vertical middle whatever height the layout gave it.
     */
    private static void touchAt(View v, int action, float x) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, v.getHeight() / 2f, 0));
    }

    @Test
    public void theLeftSliderOfTheCropStripSetsTheStart() throws Exception {
        VideoCropper cropper = cropperWithVideo("10000");
        int[] crop = new int[2];
        // Each call overwrites both slots, so the assertion checks the values reported last, at
        // the end of the drag.
        cropper.setOnCropListener((start, end) -> {
            crop[0] = start;
            crop[1] = end;
        });
        // the strip lies between 60 px margins: 200 px of the 320 px screen for the 10 s
        touchAt(cropper, MotionEvent.ACTION_DOWN, 70);
        // The down at x = 70 lands 10 px inside the strip's left edge at 60, on the left slider;
        // moving to x = 160 puts it 100 px into the 200 px strip, and 100 px × (10000 ms / 200 px)
        // = 5000 ms, while the end stays at the full 10000 ms.
        touchAt(cropper, MotionEvent.ACTION_MOVE, 160);
        touchAt(cropper, MotionEvent.ACTION_UP, 160);
        assertArrayEquals(new int[]{5000, 10000}, crop);
    }

    /** Where the strip's time line is drawn now. */
    private static float timeLineX(VideoCropper cropper) {
        // Draws the cropper onto a 320x40 bitmap through a Canvas whose drawLine only records its
        // start x; each call overwrites the slot, so the result is the x of the last line drawn,
        // or 0 if none is drawn.
        float[] x = new float[1];
        cropper.draw(new Canvas(Bitmap.createBitmap(320, 40, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                x[0] = startX;
            }
        });
        return x[0];
    }

    @Test
    public void theTimeLineCrossesTheStripOfAOneMinuteVideo() throws Exception {
        VideoCropper cropper = cropperWithVideo("60000");
        // Only the difference between two readings is asserted, since cropperWithVideo has already
        // let 100 ms pass and the starting x is not fixed.
        float before = timeLineX(cropper);
        // idleFor advances the main looper's clock by 6000 ms and runs what falls due in that
        // span; at 200 px / 60 s ≈ 3.33 px/s that is 20 px, checked within 0.5 px.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        // the 200 px strip stands for 60 s, so 6 s of playing moves the line a tenth of it
        assertEquals(20f, timeLineX(cropper) - before, 0.5f);
    }

    @Test
    public void theCropStripComesBackAfterTheProcessWasKilled() throws Exception {
        VideoCropper cropper = cropperWithVideo("10000");
        SparseArray<Parcelable> views = new SparseArray<>();
        // saveHierarchyState keys the saved state by view id, which is why both croppers carry
        // R.id.vc_video_cropper.
        cropper.saveHierarchyState(views);
        // the system keeps the saved state as a parcel while the process is gone
        Parcel parcel = Parcel.obtain();
        // The raw SparseArray casts are needed because Parcel reads and writes
        // SparseArray<Object>. setDataPosition(0) rewinds so the read starts at what was written,
        // and VideoCropper's class loader lets any saved-state class it defines be rebuilt.
        parcel.writeSparseArray((SparseArray) views);
        parcel.setDataPosition(0);
        SparseArray<Parcelable> kept = (SparseArray) parcel.readSparseArray(VideoCropper.class.getClassLoader());

        // The new cropper has the same id but was never given a file, so restoring and drawing
        // must work from the parcelled state alone; the test has no assertion and fails only if
        // restore or draw throws.
        VideoCropper again = new VideoCropper(cropper.getContext());
        again.setId(R.id.vc_video_cropper);
        again.restoreHierarchyState(kept);
        again.draw(new Canvas(Bitmap.createBitmap(320, 40, Bitmap.Config.ARGB_8888)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the rings are drawn to pixels
    public void colorRingsAreDrawnAsWideAsTheLayoutSets() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The stroke width is given in px so it does not depend on screen density. The picker is
        // never attached to a window, so it is measured at exactly 320 px wide with an
        // unconstrained height and laid out at the height it asks for.
        ColorPicker picker = new ColorPicker(a, Robolectric.buildAttributeSet().addAttribute(R.attr.cp_strokeWidth, "12px").build());
        picker.addColors(new int[]{Color.RED, Color.BLUE});
        picker.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        picker.layout(0, 0, 320, picker.getMeasuredHeight());
        // The bitmap matches the laid-out size; the checked pixel at x = 42 - 40 = 2 lies 40 px
        // left of the circle's center, inside the 30 to 42 px ring.
        Bitmap drawn = Bitmap.createBitmap(320, picker.getHeight(), Bitmap.Config.ARGB_8888);
        picker.draw(new Canvas(drawn));
        // the selected red circle (radius 30) sits at 42 px; its white ring spans 30 to 42 px from the center
        assertEquals(Color.WHITE, drawn.getPixel(42 - 40, picker.getHeight() / 2));
    }

    @Test
    public void colorsAddedToAShownPickerCanBePicked() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ColorPicker picker = new ColorPicker(a);
        a.setContentView(picker, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This first idle lets the picker be laid out while it has no colors, so the colors below
        // are added to a view already on screen.
        shadowOf(Looper.getMainLooper()).idle();
        int[] picked = new int[1];
        picker.setOnColorPickListener(color -> picked[0] = color);
        picker.addColors(new int[]{Color.RED, Color.BLUE});
        // The second idle runs whatever adding the colors queued, before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        // the second circle is centred 35 px from the right edge of the 320 px row
        touchAt(picker, MotionEvent.ACTION_DOWN, 285);
        touchAt(picker, MotionEvent.ACTION_UP, 285);
        assertEquals(Color.BLUE, picked[0]);
    }

    @Test
    public void tooShortRecordingIsDroppedAndTheRecorderStays() throws Exception {
        SmallVideoActivity a = openRecorder();
        // A 300 ms hold is short enough for the recording to be dropped.
        record(a, 300);

        assertEquals(a.getString(R.string.recording_time_too_short), ShadowToast.getTextOfLatestToast());
        // The recorder fragment still filling video_layout shows the screen did not move on to the
        // preview.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.video_layout) instanceof MediaRecorderFragment);
        // listFiles returns null when the save directory does not exist, which counts as no files
        // left, the same as an empty directory.
        File[] left = new File(XsFilePathConfig.getSmallVideoSavePath(a)).listFiles();
        assertEquals(0, left == null ? 0 : left.length);
    }
}
