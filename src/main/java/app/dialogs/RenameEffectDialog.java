/*
 * Renames a stored equalizer effect. The effect's id and current name arrive as "eq_id" and
 * "eq_name", and the name fills an edit field. On save, a non-empty name not already in
 * EqualizerDatabase.effectNames is written to that row and the name set is updated. If the most
 * recent effect kept in preferences carries the old name, its saved JSON and the equalizer
 * screen's label are updated too. The keyboard opens with the dialog and is hidden on every
 * dismissal.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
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
import com.google.gson.Gson;
import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.fragment.EqualizerFragment;
import com.music.model.EQEffect;

import app.core.database.EqualizerDatabase;
import app.util.AppPreferences;
import app.util.UiUtils;

public class RenameEffectDialog extends DialogFragment {
    public AlertDialog dialog = null;
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final long id=getArguments().getLong("eq_id");
        // The old name must be non-null, because its length places the cursor below. It is also
        // the key removed from the name set and matched against the recent effect.
        final String old=getArguments().getString("eq_name");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_playlist, null);

        final TextInputEditText edt_playListName = (TextInputEditText) v.findViewById(R.id.edt_playListName);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        Button btn_save = (Button) v.findViewById(R.id.btn_save);
        Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        btn_save.setTextColor(UiUtils.getAccentColor(getContext()));
        btn_cancel.setTextColor(UiUtils.getAccentColor(getContext()));
        tv_title.setText(getString(R.string.rename));
        btn_save.setText(getString(R.string.rename));
        edt_playListName.setText(old);
        // Placing the cursor after the last character lets the user edit the end of the name
        // directly.
        edt_playListName.setSelection(old.length());
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.hideKeyboard(getActivity());
                getDialog().dismiss();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }

                String effectName = edt_playListName.getText().toString().trim();
                if (TextUtils.isEmpty(effectName)) {
                    return;
                }

                // reject names already used by a saved effect
                if(!EqualizerDatabase.effectNames.contains(effectName.trim()))
                {

                    // Updates the "name" column of the row whose eq_id equals the passed id.
                    // Entering the unchanged old name never gets here, because that name is
                    // already in effectNames.
                    SQLiteOpenHelper helper = EqualizerDatabase.getInstance(getContext());
                    SQLiteDatabase db = helper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("name", effectName);
                    db.update("equalizer", values, "eq_id = ?", new String[]{String.valueOf(id)});
                    // Keeps the in-memory name set in step with the table, so the old name becomes
                    // free and the new one counts as taken.
                    EqualizerDatabase.effectNames.remove(old);
                    EqualizerDatabase.effectNames.add(effectName);

                    // The recent effect is matched by its old name, not by id. When it matches, it
                    // is re-saved as JSON under "recentEQ" in the package-named preferences with
                    // the new name, and a serialization failure is only printed.
                    if (new AppPreferences(getContext()).getRecentEQ().getEqName().equals(old)) {

                        EQEffect preset = new AppPreferences(getContext()).getRecentEQ();

                        preset.setEqName(effectName);
                        SharedPreferences prefs = getContext().getSharedPreferences(getContext().getPackageName(),Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        Gson gson=new Gson();
                        try {
                            String json = gson.toJson(preset);
                            editor.putString("recentEQ", json);
                            editor.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The equalizer screen's name label shows the new name.
                        EqualizerFragment.instance.tvEquilizerName.setText(effectName);
                    }

                    UiUtils.hideKeyboard(getActivity());
                    getDialog().dismiss();
                }else {
                    // On a duplicate name the dialog stays open with the typed text, so the user
                    // can enter another name.
                    UiUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.eq_effect_exists) + " " + getActivity().getResources().getString(R.string.re_enter));
                }
            }
        });

        builder.setView(v);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // The field takes focus and the keyboard is toggled open as the dialog is built, so typing
        // can start at once.
        edt_playListName.requestFocus();
        edt_playListName.setFocusable(true);
        UiUtils.toggleKeyboard(getActivity());
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        UiUtils.hideKeyboard(getActivity());
    }
}
