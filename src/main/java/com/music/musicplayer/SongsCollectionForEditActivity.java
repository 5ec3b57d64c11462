/*
 * Shows the device's audio files in a list for the user to pick from, leaving out files whose path
 * ends in .m4a, .mp4 or .3gp. initViews sets up the banner and toolbar and creates two empty
 * lists. It then either loads songs at once or asks for permission, in which case loading waits
 * for onRequestPermissionsResult. loadSongs attaches a SongSelectionAdapter to filteredSongs
 * before filling that list, then notifies the adapter once. The static instance field refers to
 * the live screen so other code can reach it.
 */
package com.music.musicplayer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.adapter.SongSelectionAdapter;
import com.music.model.Song;
import com.music.ui.bottomsheet.SortOrderBottomSheet;

import app.core.base.PlayerController;
import app.core.loader.SongLoader;
import musicapp.core.ads.AdBanner;

import java.util.ArrayList;

public class SongsCollectionForEditActivity extends PlayerController {

    /**
     * Set in initViews to the most recently created screen and cleared when that screen is destroyed.
     */
    public static SongsCollectionForEditActivity instance = null;
    /**
     * Created anew on each loadSongs call, wrapping the filteredSongs list itself rather than a
     * snapshot.
     */
    public SongSelectionAdapter songAdapter;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    /**
     * Everything SongLoader returned; loadSongs removes the excluded file types from it in place.
     */
    public ArrayList<Song> allSongs;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;
    @BindView(R.id.tv_select)
    public TextView tvSelect;
    @BindView(R.id.toolbar)
    public LinearLayout toolbar;
    @BindView(R.id.iv_back)
    public ImageView ivBack;

    /**
     * The list the adapter shows. It is appended to in loadSongs and nothing here clears it.
     */
    public ArrayList<Song> filteredSongs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_select;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        try {
            instance = this;
            AdBanner.loadBanner(this, (FrameLayout) findViewById(R.id.fl_adplaceholdersmall));

            tvToolbarTitle.setText(getString(R.string.select_song));
            System.gc();

            // The select action in the shared layout is not used on this screen.
            tvSelect.setVisibility(View.GONE);

            allSongs = new ArrayList<>();
            filteredSongs = new ArrayList<>();

            // Songs load here only if the storage permissions are already granted. Otherwise
            // onRequestPermissionsResult loads them once the user answers request code 0.
            boolean hasPermissionGranted = true;

            // From Android 13 the storage permissions are no longer granted: the start's audio permission is asked instead.
            if (Build.VERSION.SDK_INT >= 33) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, 0);
                    hasPermissionGranted = false;
                }
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                hasPermissionGranted = false;
            }
            if (hasPermissionGranted) {
                loadSongs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadSongs() {
        // The adapter holds filteredSongs by reference, so the songs added below appear once
        // notifyDataSetChanged runs at the end.
        songAdapter = new SongSelectionAdapter(this, filteredSongs);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(songAdapter);
        // Always uses the first entry of sortOrders, whatever sort the user chose elsewhere.
        allSongs.addAll(SongLoader.getAllSongs(this, SortOrderBottomSheet.sortOrders[0]));

        if ((allSongs != null) && (allSongs.size() > 0)) {
            // Leave out m4a, mp4 and 3gp files
            for (int i = 0; i < allSongs.size(); i++) {
                // Matches by suffix of the data path and is case sensitive. The i-- after a
                // removal makes the loop look at the same index again, which now holds the next
                // song. For [a.mp3, b.m4a, c.mp3]: at i=1 b is removed, i drops to 0 and then
                // rises to 1, so c.mp3 is checked and added.
                if (allSongs.get(i).data.endsWith(".m4a") || allSongs.get(i).data.endsWith(".mp4") || allSongs.get(i).data.endsWith(".3gp")) {
                    allSongs.remove(allSongs.get(i));
                    i--;
                } else {
                    filteredSongs.add(allSongs.get(i));
                }
            }
        }
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // A newer screen may already have replaced instance in its initViews. Clearing only when
        // it still points here keeps that newer reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
        System.gc();
    }

    /**
     * grantResults follow the order of the requested array: index 0 is write and index 1 is read
     * (from Android 13 only 0, the audio permission). All must be granted for songs to load, and the request
     * code is not checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the permission dialog is interrupted Android reports an empty grantResults array.
        // The length check then skips loading instead of reading index 0.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && (grantResults.length == 1 || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            loadSongs();
        }
    }
}
