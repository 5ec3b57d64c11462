/*
 * Runnable that finishes an artwork load on the album screen by attaching the activity's song
 * adapter to its list and then hiding the progress bar.
 */
package app.ui.listener;

import android.view.View;

import com.music.musicplayer.AlbumSongsListsActivity;

public class AlbumListUpdateRunnable implements Runnable {
    private final AlbumSongsListsActivity.ArtworkLoadTask owner;

    public AlbumListUpdateRunnable(AlbumSongsListsActivity.ArtworkLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.mRecyclerView.setAdapter(owner.activity.songAdapter);
        owner.activity.progressbar.setVisibility(View.GONE);
    }
}
