/*
 * Shows the playlists in a RecyclerView and keeps them in step with the stored data. initView
 * publishes the fragment in the static current and creates the adapter with fromPlaylistTable set
 * to true. It then registers itself as the adapter's listener and runs the first load.
 * reloadPlaylists replaces the adapter's list with MusicUtils.getPlaylistsTab and notifies the
 * adapter. Later reloads come from onResume once the view is ready, from the media-store and
 * refresh callbacks, and from onDataChanged only while needsRefresh is set.
 */
package com.music.fragment.playlist;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.BaseFragment;
import app.player.listener.PlaylistListener;

import butterknife.BindView;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Playlist;

import app.util.MusicUtils;

import java.util.ArrayList;

public class PlaylistFragment extends BaseFragment implements PlaylistListener {

  public static PlaylistFragment current;
  @BindView(R.id.recycler_view)
  public RecyclerView mRecyclerView;
  public PlaylistAdapter adapter;

  public boolean viewReady = false;
  public boolean needsRefresh = false;

  @Override public int getLayoutId() {
    return R.layout.fragment_playlist;
  }

  @Override public View initView(View view) {
    try {
      current = this;

      mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      adapter = new PlaylistAdapter(getActivity(), true);
      adapter.listener = this;
      mRecyclerView.setAdapter(adapter);
      reloadPlaylists();

      // Set only after the first load succeeds, so onResume cannot reload before the adapter
      // exists.
      viewReady = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public void reloadPlaylists() {
    try {
      // With no attached activity there is no context for the query, so the list is left
      // unchanged.
      if (getActivity() != null) {
        try {
          ArrayList<Playlist> playlists = MusicUtils.getPlaylistsTab(getActivity());
          try {
            // Clearing and refilling keeps the same list object the adapter already holds. Stored
            // selection positions now index into the new contents.
            adapter.playlists.clear();
            adapter.playlists.addAll(playlists);
            adapter.notifyDataSetChanged();
          } catch (Exception e) {
            e.printStackTrace();
          }

          adapter.notifyDataSetChanged();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void exitSelectionMode() {
    try {
      if (adapter != null) {
        try {
          // selectionMode is turned off before clearing, so the rebinds triggered by
          // clearSelection draw rows in normal mode.
          adapter.selectionMode = false;
          adapter.clearSelection();
          adapter.notifyDataSetChanged();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDataChanged() {
    // needsRefresh is false unless set from outside, so by default this callback does nothing.
    if (needsRefresh) {
      reloadPlaylists();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    try {
      if (viewReady) {
        reloadPlaylists();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // A renamed, created or deleted playlist changes the media store.
  @Override
  public void onMediaStoreChanged() {
    reloadPlaylists();
  }

  @Override
  public void onRefresh() {
    try {
      reloadPlaylists();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
