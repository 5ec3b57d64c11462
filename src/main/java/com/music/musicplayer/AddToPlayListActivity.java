/*
 * Lists playlists for the songs passed in the "songs" extra, with a new-playlist entry of id -1
 * appended. initViews reads the extra, queries playlists through MusicUtils and hands that same
 * ArrayList to PlayListAdapter. onResume later refills the list in place and notifies the adapter,
 * so activity and adapter share one list object. Each row click goes to a PlaylistClickListener
 * built with the adapter and that row's playlist, and back and cancel both close the screen.
 */
package com.music.musicplayer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.PlayerController;
import app.ui.listener.PlaylistClickListener;
import app.util.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Playlist;
import com.music.model.Song;

import app.util.MusicUtils;

import java.util.ArrayList;

/**
 * Screen showing the playlists from MusicUtils.getPlaylists followed by one extra "new playlist" row, which is always
 * the last row.
 */
public class AddToPlayListActivity extends PlayerController {

    /**
     * Static handle to the live screen, set in initViews and cleared in onDestroy.
     */
    public static AddToPlayListActivity instance;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.toolbar)
    public LinearLayout toolbar;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    public PlayListAdapter adapter;
    public ArrayList<Song> songs;
    public ArrayList<Playlist> playlists;
    /**
     * Becomes true only when initViews reaches its end; if any step there throws, it stays false
     * and onResume never refreshes.
     */
    public boolean loaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_to_playlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the views of getLayoutId must exist by then or
        // ButterKnife throws.
        ButterKnife.bind(this);
    }


    @Override
    public void initViews(Bundle saveInstance) {
        try {
            instance = this;
            tvTitle.setText(getString(R.string.add_to_playlist));

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle b = new Bundle();
            b.putString(FirebaseAnalytics.Param.ITEM_ID, "AddToPlayListActivity");
            mFirebaseAnalytics.logEvent("AddToPlayListActivity", b);

            // Without the extra, songs stays null.
            if (getIntent() != null && getIntent().hasExtra("songs"))
                this.songs = getIntent().getParcelableArrayListExtra("songs");

            this.playlists = MusicUtils.getPlaylists(this, MusicUtils.queryPlaylists(this, null, null));
            // Extra entry at the end of the list for creating a new playlist
            Playlist np = new Playlist(-1, getResources().getString(R.string.new_playlist_title), 0);
            // With three stored playlists the list holds four entries, and the new-playlist row
            // sits at index 3.
            this.playlists.add(np);

            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PlayListAdapter(this, playlists);
            recyclerView.setAdapter(adapter);

            loaded = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        instance = null;

    }


    @Override
    public void onResume() {
        super.onResume();
        try {

            // Returns while the list and adapter from initViews are not in place, since both are
            // used below.
            if (!loaded)
                return;

            // Clearing and refilling in place keeps the adapter's reference valid; assigning a new
            // list here would leave the adapter showing the old one.
            this.playlists.clear();
            this.playlists.addAll(MusicUtils.getPlaylists(this, MusicUtils.queryPlaylists(this, null, null)));
            Playlist np = new Playlist(-1, getResources().getString(R.string.new_playlist_title), 0);
            // The new-playlist entry is appended again after each refresh so it stays the last
            // row.
            this.playlists.add(np);
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // The back arrow and the cancel text end the screen the same way.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_cancel:
                finish();
                break;

        }
    }

    public class PlayListAdapter extends RecyclerView.Adapter {
        public AddToPlayListActivity activity = AddToPlayListActivity.this;
        public Context context;
        public ArrayList<Playlist> playlists;

        public PlayListAdapter(Context context, ArrayList<Playlist> playlists) {
            this.context = context;
            // Keeps the caller's list itself, so changes the activity makes appear after
            // notifyDataSetChanged.
            this.playlists = playlists;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            public TextView title;
            @BindView(R.id.lnr_main)
            public LinearLayout lnr_main;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist_name, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, final int i) {

            ViewHolder holder = (ViewHolder) h;
            try {
                // Any exception from the lookup or binding is printed, and the row keeps whatever
                // its holder showed before.
                final Playlist playlist = playlists.get(i);

                // Names that UiUtils.isBlank reports as blank show the fixed text Unknown
                // Playlist.
                if (UiUtils.isBlank(playlist.name))
                    holder.title.setText("Unknown Playlist");
                else
                    holder.title.setText(playlist.name);


                // A fresh listener is set on every bind so a reused row never keeps the click
                // target of its previous playlist.
                holder.lnr_main.setOnClickListener(new PlaylistClickListener(this, playlist));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // Counts the appended new-playlist row too, so this is one more than the stored
            // playlists after initViews or onResume.
            return this.playlists.size();
        }
    }
}
