/*
 * Lets the user pick a span of a song on a scrollable strip and saves that span as a new audio
 * file. initViews reads the Song from the intent, sizes the strip from its duration and registers
 * itself as the listener of both markers. Marker moves change startPos and endPos, and
 * updateDisplay redraws the markers, the selection and the two time labels from them.
 * saveSelection turns frames into milliseconds, cutFile copies the matching byte range,
 * addToMediaStore registers the result, and the saved screen is started with the new file's path,
 * size and length. The static currentActivity lets other screens reach the open editor until
 * onDestroy clears it.
 */
package com.music.ringdroidcutter;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Song;

import app.core.base.BaseActivity;
import app.util.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

/**
 * The audio cutter. The song's length is laid out as a strip of frames, one pixel each and
 * MS_PER_FRAME ms of the song each, with the start and end MarkerViews over it. The part between
 * the markers is saved as a new file made of the source's bytes between the two positions (nothing
 * is decoded or encoded). The new file is entered in the media store and shown
 * on AudioSavedActivity_.
 */
public class RingdroidEditActivity extends BaseActivity implements MarkerView.MarkerListener {
    public static final String EXTRA_SONG = "song";
    /**
     * One frame is 50 ms, so a 3-minute song (180000 ms) gives 3600 frames and a strip 3600 px
     * wide plus one marker's width.
     */
    public static final int MS_PER_FRAME = 50;

    /**
     * The open editor, null when none is open. MainActivity finishes it when the sleep timer
     * exits the player.
     */
    public static RingdroidEditActivity currentActivity;

    public MarkerView startMarker;
    public MarkerView endMarker;
    /**
     * Marker positions in frames, kept between 0 and totalFrames; a frame is also one pixel, so
     * these double as the markers' x offsets.
     */
    public int startPos;
    public int endPos;
    public int totalFrames;
    /**
     * True while a key moves a marker (MarkerView sets and clears it).
     */
    public boolean dirty;
    /**
     * True while a marker is dragged: the strip does not scroll under the finger.
     */
    public boolean scrollLocked;
    /**
     * The raw x where a marker drag began.
     */
    public float dragOriginX;
    /**
     * startPos when a marker drag began.
     */
    public int dragOriginStartPos;
    /**
     * endPos when a marker drag began.
     */
    public int dragOriginEndPos;

    public Song song;
    public long durationMs;
    public HorizontalScrollView scrollView;
    public FrameLayout waveform;
    public View selectionView;
    public TextView tvStart;
    public TextView tvEnd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ringdroid_edit;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        currentActivity = this;
        scrollView = findViewById(R.id.hsv_waveform);
        waveform = findViewById(R.id.fl_waveform);
        selectionView = findViewById(R.id.view_selection);
        startMarker = findViewById(R.id.startmarker);
        endMarker = findViewById(R.id.endmarker);
        tvStart = findViewById(R.id.tv_start);
        tvEnd = findViewById(R.id.tv_end);

        song = getIntent().getParcelableExtra(EXTRA_SONG);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(song.title);

        durationMs = song.duration;
        // Integer division drops the remainder: 12345 ms gives 246 frames, so the end marker can
        // reach 12300 ms at most.
        totalFrames = (int) (durationMs / MS_PER_FRAME);
        // The whole song is selected at first.
        startPos = 0;
        endPos = totalFrames;
        // The scroll view measures the strip at its natural width, so the song's width is its minimum.
        waveform.setMinimumWidth(totalFrames + startMarker.getLayoutParams().width);
        waveform.requestLayout();

        startMarker.setListener(this);
        endMarker.setListener(this);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSelection();
            }
        });
        // Places the markers at 0 and totalFrames and shows their times before any touch.
        updateDisplay();
    }

    /**
     * Keeps a position on the strip: 0 to totalFrames.
     */
    public int clampFrame(int pos) {
        // For example, with 3600 frames, -5 becomes 0 and 4000 becomes 3600.
        if (pos < 0) {
            return 0;
        }
        if (pos > totalFrames) {
            return totalFrames;
        }
        return pos;
    }

    public int framesToMs(int frames) {
        // Widened to long before multiplying, then cast back to int: 3600 frames give 180000 ms.
        return (int) ((long) frames * MS_PER_FRAME);
    }

    public void scrollToStart() {
        scrollToFrame(startPos);
    }

    public void scrollToEnd() {
        scrollToFrame(endPos);
    }

    /**
     * Scrolls the strip so that the marker at pos is in view, unless a marker is being dragged or
     * it is in view already.
     */
    public void scrollToFrame(int pos) {
        if (scrollLocked || scrollView == null) {
            return;
        }
        // A position counts as in view when it lies between the scroll offset and the right edge
        // less one marker width.
        int left = scrollView.getScrollX();
        int width = scrollView.getWidth();
        if (pos < left || pos > left + width - startMarker.getLayoutParams().width) {
            // Otherwise the strip scrolls so pos sits in the middle, never below 0: width 1000,
            // scrollX 0 and pos 1500 scroll to 1000.
            scrollView.smoothScrollTo(Math.max(0, pos - width / 2), 0);
        }
    }

    /**
     * Puts the markers and the selection at their positions and shows the two times.
     */
    public void updateDisplay() {
        // Frames equal pixels, so positions are used as translations directly.
        startMarker.setTranslationX(startPos);
        endMarker.setTranslationX(endPos);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) selectionView.getLayoutParams();
        // The selection starts at the centre of the start marker and is endPos - startPos wide, or
        // zero when the markers have crossed.
        params.leftMargin = startPos + startMarker.getLayoutParams().width / 2;
        params.width = Math.max(0, endPos - startPos);
        selectionView.setLayoutParams(params);
        tvStart.setText(formatTime(framesToMs(startPos)));
        tvEnd.setText(formatTime(framesToMs(endPos)));
    }

    public void focusMarker(MarkerView marker) {
        // Any marker other than startMarker is treated as the end marker.
        if (marker == startMarker) {
            scrollToStart();
        } else {
            scrollToEnd();
        }
    }

    public String formatTime(int ms) {
        int seconds = ms / 1000;
        // Minutes, seconds and tenths: 83450 ms gives 01:23.4; minutes are not capped at 59, so
        // 3725000 ms gives 62:05.0.
        return String.format(Locale.US, "%02d:%02d.%d", seconds / 60, seconds % 60, (ms % 1000) / 100);
    }

    /**
     * Saves the selection as a new file, enters it in the media store and opens the saved screen.
     * An end that is not after the start saves nothing.
     */
    public void saveSelection() {
        if (endPos <= startPos) {
            UiUtils.showToast(this, getString(R.string.select_a_part));
            return;
        }
        int startMs = framesToMs(startPos);
        int endMs = framesToMs(endPos);
        try {
            // song.data is used as the source file's path.
            File out = cutFile(new File(song.data), startMs, endMs);
            addToMediaStore(out, endMs - startMs);
            Intent intent = new Intent(this, AudioSavedActivity_.class);
            intent.putExtra("outPath", out.getAbsolutePath());
            intent.putExtra("fileSize", Formatter.formatShortFileSize(this, out.length()));
            // Seconds: the saved screen's seek bar and labels count seconds.
            intent.putExtra("duration", (endMs - startMs) / 1000);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            UiUtils.showToast(this, getString(R.string.cut_save_failed));
        }
    }

    /**
     * Copies the source's bytes between the two times, each taken at its share of the file's
     * length, into a new file in the Ringtones folder. A WAV keeps its header, with the clip's
     * sizes, and is cut at its share of the data chunk, in whole sample frames.
     */
    public File cutFile(File source, int startMs, int endMs) throws IOException {
        long length = source.length();
        // Byte offsets are taken in proportion to time: a 4,000,000-byte file of 200000 ms cut at
        // 50000 to 100000 ms copies bytes 1,000,000 to 2,000,000; the end is capped at the file's
        // length.
        long from = length * startMs / durationMs;
        long to = Math.min(length, length * endMs / durationMs);

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
        dir.mkdirs();
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        // A dot at index 0 counts as no extension, so the whole name is the base.
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        File out = new File(dir, base + "_cut" + extension);
        // Picks the first free name: song_cut.mp3, then song_cut1.mp3, song_cut2.mp3 and so on.
        for (int i = 1; out.exists(); i++) {
            out = new File(dir, base + "_cut" + i + extension);
        }

        RandomAccessFile in = new RandomAccessFile(source, "r");
        FileOutputStream os = new FileOutputStream(out);
        try {
            if (extension.equalsIgnoreCase(".wav")) {
                // At most the first 64 KB, or the whole file if it is shorter, is read; the chunk
                // walk below reads only this buffer.
                ByteBuffer header = ByteBuffer.allocate((int) Math.min(length, 65536)).order(ByteOrder.LITTLE_ENDIAN);
                in.readFully(header.array());
                // Offset 12 is the first chunk after the 12-byte RIFF header.
                int pos = 12;
                int blockAlign = 1;
                // Walks the chunks after "RIFF", size, "WAVE" up to "data" (0x61746164 read little-endian), taking
                // the block align from "fmt " (0x20746d66).
                while (header.getInt(pos) != 0x61746164) {
                    if (header.getInt(pos) == 0x20746d66) {
                        // Block align sits 20 bytes into the fmt chunk: its 8-byte chunk header
                        // plus 12 bytes of format fields.
                        blockAlign = header.getShort(pos + 20);
                    }
                    // Chunk bodies are padded to an even size: a 17-byte chunk moves pos on by 8 +
                    // 18.
                    pos += 8 + ((header.getInt(pos + 4) + 1) & ~1);
                }
                long dataSize = header.getInt(pos + 4);
                // Dividing and then multiplying by blockAlign rounds down to a whole sample frame:
                // with blockAlign 4, a share of 1003 bytes becomes 1000; the data starts at pos +
                // 8.
                from = pos + 8 + dataSize * startMs / durationMs / blockAlign * blockAlign;
                to = pos + 8 + dataSize * endMs / durationMs / blockAlign * blockAlign;
                // The RIFF size at offset 4 becomes everything after its own 8 bytes, pos header
                // bytes plus the clip, and the data chunk's size becomes the clip's length.
                header.putInt(4, (int) (pos + to - from)).putInt(pos + 4, (int) (to - from));
                // Writes the header up to and including the data size field, so the copy below
                // appends the clip right after it.
                os.write(header.array(), 0, pos + 8);
            }
            in.seek(from);
            byte[] buffer = new byte[8192];
            long left = to - from;
            // Copies in 8 KB blocks; a read of -1 ends the copy early and leaves a shorter file.
            while (left > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (read < 0) {
                    break;
                }
                os.write(buffer, 0, read);
                left -= read;
            }
        } finally {
            // Both files are closed on failure as well as on success.
            in.close();
            os.close();
        }
        return out;
    }

    public void addToMediaStore(File out, int clipMs) {
        String name = out.getName();
        // The extension is whatever follows the last dot; with no dot, lastIndexOf gives -1 and
        // the whole name is used.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, out.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.SIZE, out.length());
        // Falls back to audio/mpeg when the extension maps to no MIME type.
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType != null ? mimeType : "audio/mpeg");
        values.put(MediaStore.Audio.AudioColumns.ARTIST, song.artistName);
        values.put(MediaStore.Audio.AudioColumns.ALBUM, song.albumName);
        // The clip's length in milliseconds, not the source song's.
        values.put(MediaStore.Audio.AudioColumns.DURATION, clipMs);
        // Offers the file as a ringtone, notification and alarm sound, and keeps it out of music.
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, true);
        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
        getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public void onDestroy() {
        // Clears the static only while it still refers to this editor, so a newer one that has
        // taken its place stays reachable.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }
}
