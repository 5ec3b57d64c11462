/*
 * Click handler for one album in the artist screen's album row: it swaps the bound album's songs
 * into the activity's songs adapter and redraws the list.
 */
package app.ui.listener;

import android.view.View;

import com.music.model.Album;
import com.music.musicplayer.ArtistSongsListsActivity;

public class ArtistAlbumClickListener implements View.OnClickListener {
    private final ArtistSongsListsActivity.ArtistsAlbumAdapter adapter;
    private final Album album;

    public ArtistAlbumClickListener(ArtistSongsListsActivity.ArtistsAlbumAdapter adapter, Album album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        try {
            // Nothing changes when the adapter is not yet set or the album has no song list, and
            // any exception is printed rather than thrown.
            if (adapter.activity.songsAdapter != null && album.getSongs() != null) {
                adapter.activity.songsAdapter.setSongs(album.getSongs());
                adapter.activity.songsAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
