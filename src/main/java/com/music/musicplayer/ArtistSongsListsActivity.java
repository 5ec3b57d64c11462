/*
 * Runs the artist screen in a fixed order. initViews reads the Artist extra and fills the album
 * strip from getAlbums. It then adds an ArtistSongsFragment given the same artist, and starts
 * ArtworkLoadTask last. That task looks for the artwork file off the main thread. On the main
 * thread it loads the file with Glide, picks up the fragment's list and adapter, and posts an
 * ArtistListUpdateRunnable. Album taps go to ArtistAlbumClickListener with the tapped album.
 */
package com.music.musicplayer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.PlayerController;
import app.player.adapter.songs.SongsAdapter;
import app.ui.listener.ArtistAlbumClickListener;
import app.ui.listener.ArtistBitmapRequestListener;
import app.ui.listener.ArtistListUpdateRunnable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.fragment.ArtistSongsFragment;
import com.music.model.Album;
import com.music.model.Artist;
import com.music.model.Song;

import app.util.MusicUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The artist screen for the Artist in the "artist" extra: header art tinted from its palette, a
 * strip of the artist's albums (a tap lists that album's songs) and the songs list, which is an
 * ArtistSongsFragment.
 */
public class ArtistSongsListsActivity extends PlayerController {

    public ImageView ivLogo;
    public View bottomBlurView;
    public ImageView ivBottomBlurView;
    public ProgressBar progressbar;
    public RecyclerView rvAlbums;
    public RecyclerView mRecyclerView;
    public SongsAdapter songsAdapter;
    public ArtistSongsFragment songsFragment;
    public ArtistsAlbumAdapter albumAdapter;
    public Artist artist;

    @Override
    public int getLayoutId() {
        return R.layout.activity_artist_songs_list;
    }

    @Override
    public void initViews(Bundle saveInstance) {
        // All of the setup sits in one try block. A failure partway through is logged, and every
        // step after it is skipped.
        try {
            ivLogo = findViewById(R.id.iv_logo);
            bottomBlurView = findViewById(R.id.bottomBlurView);
            ivBottomBlurView = findViewById(R.id.iv_bottomBlurView);
            progressbar = findViewById(R.id.progressbar);
            rvAlbums = findViewById(R.id.rv_albums);

            // Without the extra, artist stays null. getAlbums then gives an empty strip, and the
            // artwork task finds nothing.
            if (getIntent().hasExtra("artist")) {
                artist = getIntent().getParcelableExtra("artist");
            }
            albumAdapter = new ArtistsAlbumAdapter(getAlbums(artist));
            rvAlbums.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvAlbums.setAdapter(albumAdapter);

            songsFragment = new ArtistSongsFragment();
            Bundle args = new Bundle();
            args.putParcelable("artist", artist);
            songsFragment.setArguments(args);
            // commitNow runs the transaction before returning rather than queuing it, so the
            // fragment is added before the artwork task starts.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_artist_songs, songsFragment).commitNow();

            // The task is started last because onPostExecute reads songsFragment, which is
            // assigned above.
            new ArtworkLoadTask().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The artist's songs grouped by album id, in the order the albums first appear.
     */
    public static ArrayList<Album> getAlbums(Artist artist) {
        // The LinkedHashMap keeps the order in which album ids are first seen. Songs with album
        // ids 7, 3, 7 give two albums: album 7 with two songs, then album 3 with one.
        LinkedHashMap<Integer, ArrayList<Song>> groups = new LinkedHashMap<>();
        if (artist != null && artist.getSongs() != null) {
            for (Song song : artist.getSongs()) {
                if (!groups.containsKey(song.albumId)) {
                    groups.put(song.albumId, new ArrayList<Song>());
                }
                groups.get(song.albumId).add(song);
            }
        }
        ArrayList<Album> albums = new ArrayList<>();
        for (ArrayList<Song> songs : groups.values()) {
            albums.add(new Album(songs));
        }
        // A null artist or a null songs list gives an empty list, never null.
        return albums;
    }

    /**
     * Finds the artist's artwork file off the main thread; Glide and the views run in
     * onPostExecute.
     */
    public class ArtworkLoadTask extends AsyncTask<Void, Void, File> {
        public ArtistSongsListsActivity activity = ArtistSongsListsActivity.this;

        @Override
        public File doInBackground(Void... voids) {
            try {
                if (activity.artist != null) {
                    File file = MusicUtils.getArtworkFile(activity.artist);
                    // Only a file that exists is returned. Otherwise the method falls through to
                    // null, which skips the image load.
                    if (file.exists()) {
                        return file;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(File file) {
            try {
                if (file != null) {
                    // The placeholder shows while the bitmap loads. The listener is handed both
                    // the activity and the file.
                    Glide.with(activity).asBitmap().load(file).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_album_thumb)
                            .addListener(new ArtistBitmapRequestListener(activity, file)).into(activity.ivLogo);
                }
                // The fragment's list and adapter are copied into the activity's fields here,
                // after the fragment was added in initViews.
                activity.mRecyclerView = activity.songsFragment.mRecyclerView;
                activity.songsAdapter = activity.songsFragment.songsAdapter;
                // The runnable gets this task and runs as a separate message after onPostExecute
                // returns.
                new Handler().post(new ArtistListUpdateRunnable(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The album strip; a tap shows that album's songs in the songs list.
     */
    public class ArtistsAlbumAdapter extends RecyclerView.Adapter<ArtistsAlbumAdapter.ViewHolder> {
        public ArtistSongsListsActivity activity = ArtistSongsListsActivity.this;
        public ArrayList<Album> albums;

        public ArtistsAlbumAdapter(ArrayList<Album> albums) {
            this.albums = albums;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public View lnr_main;
            public TextView tv_album;

            public ViewHolder(View view) {
                super(view);
                lnr_main = view.findViewById(R.id.lnr_main);
                tv_album = view.findViewById(R.id.tv_album);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artist_album, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Album album = albums.get(position);
            holder.tv_album.setText(album.getTitle());
            // Each bind attaches a listener that holds this adapter and the album for that row.
            holder.lnr_main.setOnClickListener(new ArtistAlbumClickListener(this, album));
        }

        @Override
        public int getItemCount() {
            return albums.size();
        }
    }
}
