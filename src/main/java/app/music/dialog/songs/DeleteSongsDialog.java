/*
 * Confirmation dialog over a list of songs. newInstance puts the songs in the arguments and keeps
 * the listener in a field; onCreateDialog reads the songs back and builds the message. The
 * positive button runs the static deleteSongs and then reports the same list to the listener.
 * onStart tints both buttons, because they exist only once the dialog is shown.
 */
package app.music.dialog.songs;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Song;

import java.io.File;
import java.util.ArrayList;

/**
 * Asks before deleting songs; on yes deletes their files and media-store rows, then tells the
 * listener which songs went.
 */
public class DeleteSongsDialog extends DialogFragment {
    /**
     * Starts empty so the message can still be built when arguments are missing; with no songs the
     * plural message shows 0.
     */
    public ArrayList<Song> songs = new ArrayList<>();
    public OnSongsRemovedListener listener;

    public interface OnSongsRemovedListener {
        void onSongsRemoved(ArrayList<Song> removedSongs);
    }

    public static DeleteSongsDialog newInstance(ArrayList<Song> songs, OnSongsRemovedListener listener) {
        DeleteSongsDialog dialog = new DeleteSongsDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("songs", songs);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().getParcelableArrayList("songs") != null) {
            songs = getArguments().getParcelableArrayList("songs");
        }
        // One song is named by its title. Any other number is passed as a string count, e.g. three
        // songs give "3".
        String message = songs.size() == 1
                ? getString(R.string.delete_song_message, songs.get(0).title)
                : getString(R.string.delete_songs_message, songs.size() + "");
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.delete)
                .setMessage(message)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteSongs(requireContext(), songs);
                        if (listener != null) {
                            // The listener receives every song that was asked for, because
                            // deleteSongs returns no per-song result.
                            listener.onSongsRemoved(songs);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /* Deletes each song's file and its media-store row */
    public static void deleteSongs(Context context, ArrayList<Song> songs) {
        ContentResolver resolver = context.getContentResolver();
        for (Song song : songs) {
            // Each song has its own try, so an exception on one is printed and the remaining songs
            // are still processed.
            try {
                if (song.data != null) {
                    // The result of the file delete is not checked. The media-store row is deleted
                    // either way.
                    new File(song.data).delete();
                }
                // The row URI is the audio table URI with the song id appended, e.g. id 42 adds
                // /42.
                resolver.delete(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
