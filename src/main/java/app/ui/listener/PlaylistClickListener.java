/*
 * Handles a tap on a playlist row in the add-to-playlist screen. Missing songs or a blank playlist
 * are rejected with a toast. When the row is the new-playlist entry, a dialog opens to create a
 * playlist. Otherwise the songs are added to the chosen playlist, the playlist fragment is
 * refreshed and the screen closes.
 */
package app.ui.listener;

import android.os.Bundle;
import android.view.View;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.fragment.playlist.PlaylistFragment;
import com.music.model.Playlist;
import com.music.model.Song;
import com.music.musicplayer.AddToPlayListActivity;

import app.data.media.library.playlist.tools.FavouriteUtils;
import app.dialogs.AddToPlaylistDialog;
import app.util.UiUtils;

import java.util.ArrayList;

public class PlaylistClickListener implements View.OnClickListener {
    private final AddToPlayListActivity.PlayListAdapter adapter;
    private final Playlist playlist;

    public PlaylistClickListener(AddToPlayListActivity.PlayListAdapter adapter, Playlist playlist) {
        this.adapter = adapter;
        this.playlist = playlist;
    }

    @Override
    public void onClick(View v) {
        try {
            // A null song list, a null playlist or a blank name all stop here with the same toast.
            if (adapter.activity.songs == null || playlist == null || UiUtils.isBlank(playlist.name)) {
                UiUtils.showToast(adapter.context, "Unable to add into this Playlist!");
                return;
            }

            // The new-playlist row is recognised by its name matching the string resource,
            // ignoring case, so a user playlist with that exact name also opens the dialog.
            if (playlist.name.equalsIgnoreCase(adapter.context.getResources().getString(R.string.new_playlist_title))) {
                ArrayList<Song> songs = adapter.activity.songs;
                AddToPlaylistDialog dialog = new AddToPlaylistDialog();
                Bundle args = new Bundle();
                // The songs are handed to the dialog as a parcelable list under the "songs" key.
                args.putParcelableArrayList("songs", songs);
                dialog.setArguments(args);
                dialog.show(adapter.activity.getSupportFragmentManager(), "ADD_TO_PLAYLIST");
            } else {
                FavouriteUtils.addSongsToPlaylist(adapter.context, adapter.activity.songs, playlist.id, true);
                // A failure to refresh the playlist fragment is printed and does not stop the
                // activity from finishing.
                try {
                    PlaylistFragment.current.reloadPlaylists();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.activity.finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
