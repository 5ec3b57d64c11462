/*
 * Shows the playback queue as a list and keeps it in step with the player. initViews builds the
 * adapter and fills the list once. After that the PlayerController callbacks either reload the
 * whole queue (onQueueChanged, onPlayerConnected) or only rebind the rows so the playing mark
 * moves (onPlayStateChanged, onSongChanged). The public static instance points at the open screen
 * from initViews until onDestroy.
 */
package com.music.musicplayer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.base.PlayerController;
import app.core.playback.MusicPlaybackManager;
import app.player.adapter.songs.SongsAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Song;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.List;

/**
 * The playing queue, opened from drive mode. The adapter marks the current song; an empty queue
 * shows lnr_noData instead of the list.
 */
public class CurrentPlayListsActivity extends PlayerController {

    /**
     * Set in initViews and cleared in onDestroy.
     */
    public static CurrentPlayListsActivity instance;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.toolbar)
    public LinearLayout toolbar;
    @BindView(R.id.recycler_view)
    public FastScrollRecyclerView mRecyclerView;
    @BindView(R.id.tv_no_data)
    public TextView tvNoData;
    @BindView(R.id.lnr_noData)
    public LinearLayout lnrNoData;
    public SongsAdapter songsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_current_playlists;
    }

    @Override
    public void initViews(Bundle saveInstance) {
        try {
            // instance is set before anything else, so it is already set even if a later step
            // throws into the catch below.
            instance = this;
            tvTitle.setText(getString(R.string.playing_queue));
            tvNoData.setText(getString(R.string.queue_empty));

            // Logs one analytics event each time the screen is built, with the class name as both
            // the event name and the item id.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle b = new Bundle();
            b.putString(FirebaseAnalytics.Param.ITEM_ID, "CurrentPlayListsActivity");
            mFirebaseAnalytics.logEvent("CurrentPlayListsActivity", b);

            // The adapter must exist before onQueueChanged runs, because that method calls
            // setSongs on it. If an earlier step throws, songsAdapter stays null and
            // onQueueChanged only prints the resulting exception.
            songsAdapter = new SongsAdapter(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(songsAdapter);
            // Fills the list at once; onPlayerConnected runs the same reload when the player
            // connects.
            onQueueChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not keep a destroyed activity.
        instance = null;
    }

    @Override
    public void onPlayerConnected() {
        onQueueChanged();
    }

    @Override
    public void onQueueChanged() {
        try {
            List<Song> queue = MusicPlaybackManager.getPlayingQueue();
            // A null queue and an empty queue are handled the same way: the adapter gets null and
            // the no-data panel replaces the list. For example, a queue of 3 songs shows the list
            // and hides lnrNoData.
            if (queue != null && queue.size() > 0) {
                songsAdapter.setSongs(queue);
                mRecyclerView.setVisibility(View.VISIBLE);
                lnrNoData.setVisibility(View.GONE);
            } else {
                songsAdapter.setSongs(null);
                mRecyclerView.setVisibility(View.GONE);
                lnrNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayStateChanged() {
        refreshPlayState();
    }

    @Override
    public void onSongChanged() {
        refreshPlayState();
    }

    /**
     * Rebinds the rows so the playing song is marked.
     */
    public void refreshPlayState() {
        try {
            // The callbacks can run when songsAdapter was never built, so the null check skips
            // them. The adapter gets the payload string exactly as it is written here.
            if (songsAdapter != null)
                songsAdapter.notifyChanged("play_state_changed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // The back arrow and the cancel text both just close the screen.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                finish();
                break;
        }
    }
}
