/*
 * Builds the now-playing layer and fills it from MusicPlaybackManager's current song and playing
 * state. createContentView wires the three buttons straight to the playback manager and calls
 * refresh once to fill the new views. Later changes show only when refresh is called again.
 */
package app.ui.seekbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Song;

import app.core.playback.MusicPlaybackManager;

/**
 * The now-playing layer: the current song with previous, play/pause and next.
 */
public class PlayerLayerFragment extends BaseLayerFragment {
    public TextView tvTitle;
    public TextView tvArtist;
    public ImageView ivPlay;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layer_player, container, false);
        this.tvTitle = view.findViewById(R.id.tv_layer_title);
        this.tvArtist = view.findViewById(R.id.tv_layer_artist);
        this.ivPlay = view.findViewById(R.id.iv_layer_play);
        this.ivPlay.setOnClickListener(v -> MusicPlaybackManager.togglePlayPause());
        view.findViewById(R.id.iv_layer_next).setOnClickListener(v -> MusicPlaybackManager.playNext());
        view.findViewById(R.id.iv_layer_previous).setOnClickListener(v -> {
            // Previous goes through the service and is skipped while musicService is null; the
            // true flag is passed to playPrevious as given.
            if (MusicPlaybackManager.musicService != null) {
                MusicPlaybackManager.musicService.playPrevious(true);
            }
        });
        refresh();
        return view;
    }

    @Override
    public void refresh() {
        // tvTitle is set only in createContentView, so this check makes refresh a no-op before the
        // view exists.
        if (this.tvTitle == null) {
            return;
        }
        Song song = MusicPlaybackManager.getCurrentSong();
        // A song id of -1 is shown as nothing playing, with an empty artist line.
        this.tvTitle.setText(song.id != -1 ? song.title : getString(R.string.nothing_playing));
        this.tvArtist.setText(song.id != -1 ? song.artistName : "");
        this.ivPlay.setImageResource(MusicPlaybackManager.isPlaying() ? R.drawable.ic_layer_pause : R.drawable.ic_layer_play);
    }
}
