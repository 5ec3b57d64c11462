/*
 * Dialog fragment built from dialog_new_playlist. Save validates the trimmed name, creates the
 * media-store playlist through FavouriteUtils and fills it with the songs from the arguments;
 * cancel only hides the keyboard and dismisses. What follows depends on the host: an
 * AddToPlayListActivity is finished, and any other host stays open. ItemClickListener passes an
 * empty songs list, so from there the dialog only creates the playlist.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Song;
import com.music.musicplayer.AddToPlayListActivity;

import app.data.media.library.playlist.tools.FavouriteUtils;
import app.util.UiUtils;

import java.util.ArrayList;

/**
 * Asks for a playlist name, creates the playlist and adds the songs of the "songs" argument to it.
 * An empty name or the name of an existing playlist is refused with a toast and the dialog stays.
 */
public class AddToPlaylistDialog extends DialogFragment {
    public AlertDialog dialog = null;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A missing bundle or missing "songs" key gives null. A null or empty list just creates
        // the playlist without adding songs.
        final ArrayList<Song> songs = getArguments() != null ? getArguments().<Song>getParcelableArrayList("songs") : null;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_playlist, null);
        final TextInputEditText edt_playListName = (TextInputEditText) v.findViewById(R.id.edt_playListName);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        Button btn_save = (Button) v.findViewById(R.id.btn_save);
        Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        btn_save.setTextColor(UiUtils.getAccentColor(getContext()));
        btn_cancel.setTextColor(UiUtils.getAccentColor(getContext()));
        tv_title.setText(getString(R.string.new_playlist_title));
        btn_save.setText(getString(R.string.create));

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.hideKeyboard(getActivity());
                AddToPlaylistDialog.this.getDialog().dismiss();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that arrives after the fragment has left its activity is ignored,
                // because every later step needs the activity as a Context.
                if (getActivity() == null) {
                    return;
                }
                // Trimming first means a name made only of spaces counts as empty, and the saved
                // name has no outer spaces.
                String playlist_name = edt_playListName.getText().toString().trim();
                if (TextUtils.isEmpty(playlist_name)) {
                    UiUtils.showToast(getActivity(), getString(R.string.playlist_name_empty));
                    return;
                }
                // The check ignores case, so "Rock" is refused when "rock" exists. The field is
                // cleared and the dialog stays open for another try.
                if (FavouriteUtils.playlistExists(getActivity(), playlist_name)) {
                    edt_playListName.setText("");
                    UiUtils.showToast(getActivity(), getString(R.string.playlist_exists, playlist_name));
                    return;
                }
                int playlistId = FavouriteUtils.createPlaylist(getActivity(), playlist_name);
                // When createPlaylist returns -1, no songs are added, yet the dialog still closes
                // below.
                if (playlistId != -1 && songs != null && !songs.isEmpty()) {
                    // Passing true makes FavouriteUtils toast the number of songs actually
                    // inserted.
                    FavouriteUtils.addSongsToPlaylist(getActivity(), songs, playlistId, true);
                }
                UiUtils.hideKeyboard(getActivity());
                getDialog().dismiss();
                // Only the add-to-playlist screen closes; from the Playlists tab the playlist is just created.
                if (getActivity() instanceof AddToPlayListActivity) {
                    getActivity().finish();
                }
            }
        });

        builder.setView(v);
        dialog = builder.create();
        // A transparent window background leaves only the inflated layout visible as the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        edt_playListName.requestFocus();
        return dialog;
    }
}
