/*
 * Renames a device playlist through the MediaStore. The playlist id arrives as "playlist_id", and
 * its current name, read through FavouriteUtils, fills the edit field. On save, a non-empty
 * trimmed name that FavouriteUtils does not report as existing is written to the playlist row.
 * Observers of the media provider are then notified and the dialog closes. An existing name clears
 * the field and shows a toast, leaving the dialog open.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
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

import app.data.media.library.playlist.tools.FavouriteUtils;
import app.util.UiUtils;

public class RenamePlaylistDialog extends DialogFragment {
    public AlertDialog dialog = null;
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        long playlist_id=getArguments().getLong("playlist_id");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_playlist, null);
        final TextInputEditText edt_playListName = (TextInputEditText) v.findViewById(R.id.edt_playListName);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        Button btn_save = (Button) v.findViewById(R.id.btn_save);
        Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        btn_save.setTextColor(UiUtils.getAccentColor(getContext()));
        btn_cancel.setTextColor(UiUtils.getAccentColor(getContext()));
        tv_title.setText(getString(R.string.rename_playlist_title));
        btn_save.setText(getString(R.string.rename));
        edt_playListName.setText(FavouriteUtils.getPlaylistName(getActivity(),playlist_id));
        // The current name is looked up a second time to place the cursor after its last
        // character.
        edt_playListName.setSelection(FavouriteUtils.getPlaylistName(getActivity(),playlist_id).length());

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.hideKeyboard(getActivity());
                RenamePlaylistDialog.this.getDialog().dismiss();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }

                String playlist_name = edt_playListName.getText().toString().trim();
                if (TextUtils.isEmpty(playlist_name)) {
                    return;
                }

                // The duplicate check goes through FavouriteUtils. Typing the playlist's current
                // name counts as existing, which leads to the branch that clears the field.
                if(!FavouriteUtils.playlistExists(getActivity(),playlist_name))
                {

                    // The id is read from the arguments again rather than from the value captured
                    // when the dialog was created. Both come from the same "playlist_id" key.
                    long playlist_id = getArguments().getLong("playlist_id");
                    Context context = getActivity();
                    ContentValues values = new ContentValues();
                    // Only the NAME column is changed, and the row is chosen by its _ID.
                    values.put(MediaStore.Audio.PlaylistsColumns.NAME, playlist_name);
                    String selection = BaseColumns._ID + "=?";
                    String[] selectionArgs = new String[]{String.valueOf(playlist_id)};
                    try {
                        context.getContentResolver().update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values, selection, selectionArgs);
                        // Notifying the media provider's root URI lets every observer of media
                        // content re-query and see the new name.
                        context.getContentResolver().notifyChange(Uri.parse("content://media"), null);
                    } catch (SecurityException e) {
                    }

                    // A SecurityException from the update is ignored, so the dialog still closes
                    // even when the rename was refused.
                    UiUtils.hideKeyboard(getActivity());
                    getDialog().dismiss();
                }
                else
                {
                    // The field is cleared before the toast, so the user starts the new name from
                    // empty.
                    edt_playListName.setText("");
                    try {
                        // The rejected name is formatted into the "exists" message. A failure
                        // while building or showing the toast is only printed.
                        UiUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.playlist_exists, playlist_name) + " " + getActivity().getResources().getString(R.string.re_enter));
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            }
        });

        builder.setView(v);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        edt_playListName.requestFocus();
        edt_playListName.setFocusable(true);
        UiUtils.toggleKeyboard(getActivity());
        return dialog;
    }
}
