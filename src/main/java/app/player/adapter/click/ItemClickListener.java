/*
 * Click handler for one row of PlaylistAdapter. The position is fixed at construction, while
 * selectionMode and playlists are read from the adapter on each click. Selection clicks go to
 * SelectClickListener, row 2 shows AddToPlaylistDialog, and other rows open PlayListSongsFragment
 * through MainActivity.activeInstance.
 */
package app.player.adapter.click;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.music.fragment.PlayListSongsFragment;
import com.music.fragment.playlist.PlaylistAdapter;
import com.music.model.Playlist;
import com.music.model.Song;
import com.music.musicplayer.MainActivity;

import app.dialogs.AddToPlaylistDialog;

import java.util.ArrayList;

/**
 * A tap on a playlist row: in selection mode it ticks the row; otherwise row 2 ("create") asks
 * for a new playlist's name and any other row opens the playlist's songs.
 */
public class ItemClickListener implements View.OnClickListener {
    public final PlaylistAdapter adapter;
    public final int position;

    public ItemClickListener(PlaylistAdapter adapter, int position, PlaylistAdapter.ItemHolder holder) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectionMode) {
            new SelectClickListener(adapter, position).onClick(v);
            return;
        }
        // A stale position outside the current list is ignored, e.g. position 5 after the list
        // shrank to 4 rows.
        if (position < 0 || position >= adapter.playlists.size()) {
            return;
        }
        if (position == 2) {
            AddToPlaylistDialog dialog = new AddToPlaylistDialog();
            Bundle args = new Bundle();
            // With an empty songs list, AddToPlaylistDialog only creates the playlist and does not
            // close this screen.
            args.putParcelableArrayList("songs", new ArrayList<Song>());
            dialog.setArguments(args);
            // The cast requires the adapter's context to be a FragmentActivity.
            dialog.show(((FragmentActivity) adapter.context).getSupportFragmentManager(), "ADD_TO_PLAYLIST");
            return;
        }
        Playlist playlist = adapter.playlists.get(position);
        // With no active MainActivity, the tap does nothing.
        if (MainActivity.activeInstance != null) {
            MainActivity.activeInstance.showFragmentOverlay(PlayListSongsFragment.newInstance(playlist));
        }
    }
}
