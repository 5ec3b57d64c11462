/*
 * Runs the audio cutter end to end on Robolectric. A song is picked in
 * SongsCollectionForEditActivity, cut in RingdroidEditActivity by dragging or key-moving its two
 * MarkerViews and saved. The clip is then previewed, set as ringtone and shared from the
 * saved-clip screen. setUp writes a 100000-byte file and two media-store rows, and pickSong drives
 * the picker's permission request and list click to hand the chosen song's intent to the editor.
 * The first test checks the exact bytes written for an MP3 cut and a WAV cut; the second checks
 * how marker positions are clamped and that an empty selection saves nothing.
 */
package com.music.ringdroidcutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.musicplayer.SongsCollectionForEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import app.stub.media.FakeMediaStoreProvider;

/**
 * The audio cutter, from the song picker to the saved clip set as the ringtone.
 */
@RunWith(RobolectricTestRunner.class)
public class CutterJobsTest {
    private Application app;
    private File source;
    private byte[] bytes;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A debounced click that another test left un-idled keeps ButterKnife's clicks off.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Robolectric.setupContentProvider(FakeMediaStoreProvider.class, "media");
        // The storage permissions are granted up front; the audio permission is left for the
        // picker to request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        source = new File(app.getExternalFilesDir(null), "tune.mp3");
        // Fills the file with a varying pattern, so the asserted slices compare real content
        // rather than a constant.
        bytes = new byte[100000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31 + i / 256);
        }
        FileOutputStream out = new FileOutputStream(source);
        out.write(bytes);
        out.close();
        // Both rows last 10000 ms; only the mp3 row has a file written to disk, and the picker
        // lists just one of the two.
        insertSong("Tune", source.getAbsolutePath(), 10000);
        insertSong("Video", new File(app.getExternalFilesDir(null), "clip.mp4").getAbsolutePath(), 10000);
    }

    private void insertSong(String title, String path, int duration) {
        // All rows share artist and album, so only title, path and duration tell them apart.
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.TITLE, title);
        v.put(MediaStore.Audio.Media.ARTIST, "Artist");
        v.put(MediaStore.Audio.Media.ALBUM, "Album");
        v.put(MediaStore.Audio.Media.DATA, path);
        v.put(MediaStore.Audio.Media.DURATION, duration);
        v.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
    }

    /** Picks the song in the cutter's picker and opens the editor with it. */
    private RingdroidEditActivity pickSong() {
        SongsCollectionForEditActivity picker = Robolectric.buildActivity(SongsCollectionForEditActivity.class).setup().get();
        // Android 13+ grants only the audio permission: the picker asks for it and lists the songs once given.
        assertEquals(Manifest.permission.READ_MEDIA_AUDIO, shadowOf(picker).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(picker).getNextStartedActivity(); // the system's permission screen
        // The grant is recorded in the shadow first, then the result callback is called directly
        // with PERMISSION_GRANTED, as the system would after the user accepts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        picker.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Only one of the two inserted rows is listed.
        assertEquals(1, picker.songAdapter.getItemCount());
        // RecyclerView creates view holders only on layout, so it is measured and laid out at 480
        // by 800 before position 0 can be found and clicked.
        picker.mRecyclerView.measure(0, 0);
        picker.mRecyclerView.layout(0, 0, 480, 800);
        picker.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(RingdroidEditActivity.class.getName(), intent.getComponent().getClassName());
        // The click's intent carries the song, and the editor is built from that intent.
        return Robolectric.buildActivity(RingdroidEditActivity.class, intent).setup().get();
    }

    private static void drag(MarkerView marker, float fromX, float toX) {
        // One gesture: down at fromX, a move to toX 10 ms later and up there at 20 ms, all at y 0
        // with no meta state; the marker moves by toX minus fromX frames.
        long now = SystemClock.uptimeMillis();
        marker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 0, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, 0, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, 0, 0));
    }

    @Test
    public void pickedSongIsCutBetweenTheMarkersSavedAndSetAsRingtone() throws Exception {
        RingdroidEditActivity editor = pickSong();
        assertEquals(editor, RingdroidEditActivity.currentActivity);
        // A 10000 ms song opens as 200 frames of 50 ms each, with the whole song selected.
        assertEquals(200, editor.totalFrames);
        assertEquals(0, editor.startPos);
        assertEquals(200, editor.endPos);

        // The start moves by 50 - 10 = 40 frames; the end moves by 240 - 300 = -60 frames, from
        // 200 to 140.
        drag(editor.startMarker, 10, 50);
        drag(editor.endMarker, 300, 240);
        assertEquals(40, editor.startPos);
        assertEquals(140, editor.endPos);
        // At 50 ms per frame, frame 40 shows as 00:02.0 and frame 140 as 00:07.0.
        assertEquals("00:02.0", editor.tvStart.getText().toString());
        assertEquals("00:07.0", editor.tvEnd.getText().toString());
        // The strip spans the whole song (200 frames and a marker's width), not just the selection.
        ShadowLooper.idleMainLooper();
        // 224 is the 200 frames plus 24 pixels for the marker.
        assertEquals(224, editor.waveform.getWidth());

        // Saving opens AudioSavedActivity_ with the written file's path and its duration in
        // seconds.
        editor.findViewById(R.id.tv_save).performClick();
        Intent saved = shadowOf(editor).getNextStartedActivity();
        assertEquals(AudioSavedActivity_.class.getName(), saved.getComponent().getClassName());
        String outPath = saved.getStringExtra("outPath");
        // The 100000-byte file over 200 frames gives 500 bytes a frame, so frames 40 to 140 copy
        // bytes 20000 to 70000, and 7.0 - 2.0 gives the 5 second duration.
        assertArrayEquals(Arrays.copyOfRange(bytes, 20000, 70000), Files.readAllBytes(new File(outPath).toPath()));
        assertEquals(5, saved.getIntExtra("duration", 0));
        // The clip's media-store row, looked up by its path, must be flagged IS_RINGTONE.
        Cursor row = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.IS_RINGTONE}, MediaStore.Audio.Media.DATA + "=?", new String[]{outPath}, null);
        assertTrue(row.moveToFirst());
        assertEquals(1, row.getInt(0));
        row.close();

        // A WAV (10 s of PCM, stereo 24 bit: 6-byte frames) cut at the same markers keeps its header with the
        // clip's sizes, and is cut in whole frames.
        ByteBuffer wav = ByteBuffer.allocate(44 + 60006).order(ByteOrder.LITTLE_ENDIAN);
        // Header fields in order: RIFF size of 36 plus the data, a fmt chunk of 16 bytes, format
        // 1, 2 channels, 1000 samples a second, 6000 bytes a second, block align 6, 24 bits, then
        // a data chunk of 60006 bytes from the same pattern.
        wav.put("RIFF".getBytes()).putInt(36 + 60006).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 2).putInt(1000).putInt(6000).putShort((short) 6).putShort((short) 24)
                .put("data".getBytes()).putInt(60006).put(bytes, 0, 60006);
        File chime = new File(app.getExternalFilesDir(null), "chime.wav");
        Files.write(chime.toPath(), wav.array());
        // Pointing the editor's song at the WAV keeps the markers at frames 40 and 140 for the
        // second save.
        editor.song.data = chime.getAbsolutePath();
        editor.findViewById(R.id.tv_save).performClick();
        File clip = new File(shadowOf(editor).getNextStartedActivity().getStringExtra("outPath"));
        ByteBuffer header = ByteBuffer.wrap(Files.readAllBytes(clip.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(header.array(), 0, 4));
        // Offset 4 holds the RIFF size, file length minus 8; offset 40 holds the data size, file
        // length minus 44; offset 32 holds the block align.
        assertEquals(clip.length() - 8, header.getInt(4));
        assertEquals("WAVE", new String(header.array(), 8, 4));
        assertEquals("data", new String(header.array(), 36, 4));
        assertEquals(clip.length() - 44, header.getInt(40));
        assertEquals(0, header.getInt(40) % header.getShort(32));
        // At 6000 bytes a second, 2.0 s to 7.0 s is bytes 12000 to 42000 of the data: 30000 bytes,
        // or 5000 whole frames of 6 bytes.
        assertArrayEquals(Arrays.copyOfRange(bytes, 12000, 42000), Arrays.copyOfRange(header.array(), 44, (int) clip.length()));

        // The clip is registered with ShadowMediaPlayer as 5000 ms with no preparation delay, so
        // the preview can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(outPath), new ShadowMediaPlayer.MediaInfo(5000, 0));
        AudioSavedActivity_ screen = Robolectric.buildActivity(AudioSavedActivity_.class, saved).setup().get();
        assertEquals(new File(outPath).getName(), screen.title.getText().toString());
        // Progress reads position/duration in mm:ss: 0 of 5 seconds before play.
        assertEquals("00:00/00:05", screen.tv_progress.getText().toString());
        screen.ivPlayPause.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.mediaPlayer.isPlaying());
        Thread.sleep(100);
        SeekBar bar = screen.seekbar_progress;
        // The bar counts whole seconds, so its max is 5 for a 5000 ms clip.
        assertEquals(5, bar.getMax());
        SeekBar.OnSeekBarChangeListener seekListener = shadowOf(bar).getOnSeekBarChangeListener();
        // The listener is driven as a user drag would drive it: start tracking, set 3, stop
        // tracking; the label then reads 3 seconds and the player has sought to at least 3000 ms.
        seekListener.onStartTrackingTouch(bar);
        bar.setProgress(3);
        seekListener.onStopTrackingTouch(bar);
        assertEquals("00:03/00:05", screen.tv_progress.getText().toString());
        ShadowLooper.idleMainLooper();
        assertTrue(screen.mediaPlayer.getCurrentPosition() >= 3000);
        // After one more second of clock the bar is still below its max of 5.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(bar.getProgress() < bar.getMax());

        // Setting the ringtone makes the system's default ringtone the clip's file URI and shows
        // the success toast.
        screen.lnrRingtone.performClick();
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertEquals(Uri.fromFile(new File(outPath)), ringtone);
        assertEquals(app.getString(R.string.default_ringtone_success_message), ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper();
        screen.lnrShare.performClick();
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The share goes through a chooser whose wrapped intent carries a content URI under an
        // authority equal to the package name, not a file URI.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals(app.getPackageName(), shared.getAuthority());

        // Left idle, the preview's player is released with the screen.
        ActivityController<AudioSavedActivity> idle = Robolectric.buildActivity(AudioSavedActivity.class, saved).setup();
        MediaPlayer player = idle.get().mediaPlayer;
        // This AudioSavedActivity is built from the same intent but never played; after destroy
        // its MediaPlayer must be in the END state, which MediaPlayer reaches only through
        // release.
        idle.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void markersStayOnTheSongAndAnEndBeforeTheStartSavesNothing() {
        RingdroidEditActivity editor = pickSong();
        // Moving the start 80 frames left from 0 stops at 0; moving the end 500 frames right stops
        // at 200, the song's end.
        drag(editor.startMarker, 100, 20);
        assertEquals(0, editor.startPos);
        drag(editor.endMarker, 0, 500);
        assertEquals(200, editor.endPos);

        // The end marker cannot be dragged before the start.
        drag(editor.startMarker, 0, 60);
        // The start sits at 60; the end's -190 move would reach 10 but stops at the start, 60.
        drag(editor.endMarker, 200, 10);
        assertEquals(60, editor.startPos);
        assertEquals(60, editor.endPos);

        // Keys move the focused marker one frame at a time, within the song.
        editor.endMarker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // One right press moved the end one frame, from 60 to 61.
        assertEquals(61, editor.endPos);
        // Held, a key's step grows; the end moved left still stops at the start.
        for (int i = 0; i < 4; i++) editor.endMarker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // After four more right presses, three left presses bring the end down to 60, the start,
        // and no lower.
        for (int i = 0; i < 3; i++) editor.endMarker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(60, editor.endPos);

        // Dragged to the end, the start takes the end with it: nothing is left to save.
        drag(editor.startMarker, 0, 1000);
        // A 1000-frame move clamps the start to 200 and pushes the end to 200 as well.
        assertEquals(200, editor.startPos);
        assertEquals(200, editor.endPos);
        editor.findViewById(R.id.tv_save).performClick();
        // With start equal to end, save only shows the select-a-part toast: no screen starts and
        // no tune_cut.mp3 appears in the public Ringtones directory.
        assertEquals(app.getString(R.string.select_a_part), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "tune_cut.mp3").exists());
    }
}
