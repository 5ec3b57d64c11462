/*
 * Lists every folder that holds music known to the media store, each with its song count. The user
 * ticks folders, and the audio files found directly inside the ticked folders go to
 * MediaScannerConnection. onCreate reads the folders once, and the adapter keeps the ticks in
 * checkedPositions. onSelectionChanged enables or disables the scan button from the current
 * selection. scanSelectedFolders builds the file list and hands it, with the ring, the percent
 * text and the button, to a ScanProgressListener that receives the scanner's callbacks.
 */
package com.music.musicplayer;

import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.CircleProgress.CircleSegmentBar;

import app.shared.layout.inflate.InflaterUtils;
import app.ui.listener.FolderCheckListener;
import app.ui.listener.FolderViewHolderClickListener;
import app.ui.seekbar.ScanProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Scan local songs: lists the folders that hold songs; the audio files of the ticked folders are
 * handed to the media scanner, and the ring shows how many are done.
 */
public class FoldersListActivity extends AppCompatActivity {
    /**
     * Compared with the lower-cased end of a file name, so "Song.MP3" matches. Files with any
     * other ending are never scanned.
     */
    public static final String[] AUDIO_EXTENSIONS = {".mp3", ".m4a", ".aac", ".wav", ".ogg", ".flac", ".amr", ".3gp", ".opus"};

    public RecyclerView mRecyclerView;
    public TextView tvNoData;
    public CircleSegmentBar circleSegmentBar;
    public TextView tvPercent;
    public Button btnScan;
    public FloderListAdapter adapter;
    public ScanProgressListener scanListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folders_list);
        mRecyclerView = findViewById(R.id.recycler_view);
        tvNoData = findViewById(R.id.tv_no_data);
        circleSegmentBar = findViewById(R.id.circle_bar);
        tvPercent = findViewById(R.id.tv_percent);
        btnScan = findViewById(R.id.btn_scan);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The folder list is read only here; nothing in this class reloads it after a scan.
        adapter = new FloderListAdapter(this, loadSongFolders());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // No music in the media store gives no rows and shows tvNoData.
        tvNoData.setVisibility(adapter.folders.isEmpty() ? View.VISIBLE : View.GONE);
        // Nothing is ticked yet, so the scan button starts disabled and half transparent.
        onSelectionChanged(this, adapter.getSelectedItems());
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanSelectedFolders();
            }
        });
    }

    /* The folders of the songs in the media store, each with its number of songs */
    public TreeMap<String, Integer> loadSongFolders() {
        // A TreeMap keeps the folders sorted by path, which sets the row order. The adapter relies
        // on keySet and values coming back in that same order.
        TreeMap<String, Integer> folders = new TreeMap<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA}, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null)) {
            // A null cursor yields an empty map; try-with-resources closes a non-null cursor.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String parent = path != null ? new File(path).getParent() : null;
                if (parent != null) {
                    Integer count = folders.get(parent);
                    // Counts songs under their direct parent folder. For example, "/m/a/x.mp3" and
                    // "/m/a/y.mp3" give {"/m/a"=2}, and songs in a subfolder are counted under
                    // that subfolder.
                    folders.put(parent, count == null ? 1 : count + 1);
                }
            }
        } catch (Exception e) {
            // A failed query returns whatever was counted before the failure.
            e.printStackTrace();
        }
        return folders;
    }

    /* The scan button is usable only while at least one folder is ticked */
    public static void onSelectionChanged(FoldersListActivity activity, List<String> selectedFolders) {
        activity.btnScan.setEnabled(!selectedFolders.isEmpty());
        activity.btnScan.setAlpha(selectedFolders.isEmpty() ? 0.5f : 1f);
    }

    public void scanSelectedFolders() {
        ArrayList<String> paths = new ArrayList<>();
        for (String folder : adapter.getSelectedItems()) {
            // listFiles returns null for a folder that is missing or unreadable, and such folders
            // are skipped. Only files directly inside the folder are taken, not files in its
            // subfolders.
            File[] files = new File(folder).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.isFile() && isAudioFile(file.getName())) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        // With no audio files nothing is scanned, and the message replaces the percent text.
        if (paths.isEmpty()) {
            tvPercent.setText(getString(R.string.no_files_to_scan));
            return;
        }
        String[] files = paths.toArray(new String[0]);
        scanListener = new ScanProgressListener(this, files, circleSegmentBar, tvPercent, btnScan);
        tvPercent.setText("0%");
        // With null MIME types the scanner guesses each type from the file extension. scanListener
        // is called back once per file.
        MediaScannerConnection.scanFile(getApplicationContext(), files, null, scanListener);
    }

    public static boolean isAudioFile(String name) {
        // Locale.ROOT makes the lower-casing independent of the device language.
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : AUDIO_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The folder rows; checkedPositions holds the ticked rows.
     */
    public static class FloderListAdapter extends RecyclerView.Adapter<FloderListAdapter.ViewHolder> {
        public final FoldersListActivity activity;
        /**
         * folders and counts are parallel lists: index i of each one describes row i.
         */
        public final ArrayList<String> folders = new ArrayList<>();
        public final ArrayList<Integer> counts = new ArrayList<>();
        /**
         * Keyed by row position; a false entry and a missing entry both mean "not ticked".
         * Positions stay valid because the folder list never changes after construction.
         */
        public final SparseBooleanArray checkedPositions = new SparseBooleanArray();

        public FloderListAdapter(FoldersListActivity activity, TreeMap<String, Integer> songFolders) {
            this.activity = activity;
            folders.addAll(songFolders.keySet());
            counts.addAll(songFolders.values());
        }

        public ArrayList<String> getSelectedItems() {
            ArrayList<String> list = new ArrayList<>();
            // SparseBooleanArray walks its keys in ascending order, so the result follows the row
            // order.
            for (int i = 0; i < checkedPositions.size(); i++) {
                if (checkedPositions.valueAt(i)) {
                    list.add(folders.get(checkedPositions.keyAt(i)));
                }
            }
            return list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(InflaterUtils.inflate(parent, R.layout.item_folder_child, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            String folder = folders.get(position);
            holder.title.setText(new File(folder).getName());
            // For example "/m/a  (2)": the full path followed by the song count.
            holder.description.setText(folder + "  (" + counts.get(position) + ")");
            // Set on every bind, because a recycled row still shows the previous row's tick.
            holder.chb_selected.setChecked(checkedPositions.get(position, false));
            // New listeners are built on every bind so that each carries this row's position.
            holder.chb_selected.setOnClickListener(new FolderCheckListener(this, position));
            holder.itemView.setOnClickListener(new FolderViewHolderClickListener(this, holder));
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView title;
            public final TextView description;
            public final CheckBox chb_selected;

            public ViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.title);
                description = view.findViewById(R.id.description);
                chb_selected = view.findViewById(R.id.chb_selected);
            }
        }
    }
}
