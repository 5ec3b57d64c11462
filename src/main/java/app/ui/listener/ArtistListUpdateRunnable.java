/*
 * Runnable that ends an artwork load on the artist screen: it hides the progress bar first and
 * then attaches the activity's songs adapter to the list.
 */
package app.ui.listener;

import android.view.View;

import com.music.musicplayer.ArtistSongsListsActivity;

public class ArtistListUpdateRunnable implements Runnable {
    private final ArtistSongsListsActivity.ArtworkLoadTask owner;

    public ArtistListUpdateRunnable(ArtistSongsListsActivity.ArtworkLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.progressbar.setVisibility(View.GONE);
        owner.activity.mRecyclerView.setAdapter(owner.activity.songsAdapter);
    }
}
