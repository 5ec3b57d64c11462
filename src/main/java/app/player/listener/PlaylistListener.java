/*
 * A single no-argument callback, so the host must reload the playlists itself.
 */
package app.player.listener;

/**
 * The playlists list's host: told when the playlists changed.
 */
public interface PlaylistListener {
    void onDataChanged();
}
