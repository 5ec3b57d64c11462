/*
 * Toggles one row's membership in a sparse selection map for the album, artist or playlist list.
 * It then redraws that row and pushes the new count and select-all state to the active
 * MainActivity. The constructor used decides the list: the playlist one keeps the adapter and no
 * holder, the other two keep a holder and no adapter, and onClick branches on that. Each branch
 * also picks the tab id sent with the count: 1 for artists, 2 for albums, 3 for playlists.
 */
package app.player.adapter.click;

import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.music.fragment.album.AlbumAdapter;
import com.music.fragment.artist.ArtistAdapter;
import com.music.fragment.playlist.PlaylistAdapter;
import com.music.musicplayer.MainActivity;

/**
 * A row's checkbox in selection mode: ticks or unticks the row and updates the selection title.
 */
public class SelectClickListener implements View.OnClickListener {
    /**
     * Null when built for the playlist list; playlistAdapter is set instead.
     */
    public final RecyclerView.ViewHolder holder;
    public final PlaylistAdapter playlistAdapter;
    /**
     * Captured when the listener is made, and also used as the key in the selection map.
     */
    public final int position;

    public SelectClickListener(AlbumAdapter.ItemHolder holder, int position) {
        this.holder = holder;
        this.playlistAdapter = null;
        this.position = position;
    }

    public SelectClickListener(ArtistAdapter.ItemHolder holder, int position) {
        this.holder = holder;
        this.playlistAdapter = null;
        this.position = position;
    }

    public SelectClickListener(PlaylistAdapter adapter, int position) {
        this.holder = null;
        this.playlistAdapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RecyclerView.Adapter<?> adapter;
        SparseBooleanArray selection;
        int tabId;
        if (playlistAdapter != null) {
            // Rows 0 to 2 are the fixed entries and cannot be selected.
            if (position <= 2) {
                return;
            }
            adapter = playlistAdapter;
            selection = playlistAdapter.selectedPositions;
            tabId = 3;
        } else if (holder instanceof AlbumAdapter.ItemHolder) {
            adapter = ((AlbumAdapter.ItemHolder) holder).adapter;
            selection = ((AlbumAdapter.ItemHolder) holder).adapter.selectedItems;
            tabId = 2;
        } else {
            ArtistAdapter artistAdapter = (ArtistAdapter) holder.getBindingAdapter();
            adapter = artistAdapter;
            selection = artistAdapter.selectedPositions;
            tabId = 1;
        }
        // A ticked row is deleted rather than set to false, so size() counts only ticked rows;
        // e.g. ticking rows 3 and 5 then unticking 3 leaves size 1.
        if (selection.get(position, false)) {
            selection.delete(position);
        } else {
            selection.put(position, true);
        }
        adapter.notifyItemChanged(position);
        if (MainActivity.activeInstance != null) {
            MainActivity.activeInstance.updateSelectionTitle(selection.size(), tabId);
            // The playlist list asks its adapter, because its fixed rows can never be ticked and
            // the count could never equal getItemCount there; the other lists compare the count
            // with the row count.
            boolean all = playlistAdapter != null ? playlistAdapter.isAllSelected() : selection.size() == adapter.getItemCount();
            MainActivity.activeInstance.setSelectAllText(all);
        }
    }
}
