/*
 * SongsAdapter subclass that overrides inSelectionMode to return its own selectionMode field.
 */
package app.music.ui.adapter;

import android.content.Context;

import app.player.adapter.songs.SongsAdapter;

/**
 * The song picker's list: the songs list with a selection mode of its own, so picking songs
 * leaves the library's songs lists as they are. The count goes to the host through sortListener.
 */
public class PlaylistSongAdapter extends SongsAdapter {
    /**
     * Public so the host can switch selection after construction; inSelectionMode reads it on
     * every call.
     */
    public boolean selectionMode;

    public PlaylistSongAdapter(Context context, boolean selectionMode) {
        // The songs lists' shared flag is handed back unchanged.
        super(context, selectionEnabled);
        this.selectionMode = selectionMode;
    }

    @Override
    public boolean inSelectionMode() {
        return selectionMode;
    }
}
