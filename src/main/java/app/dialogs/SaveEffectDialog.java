/*
 * Saves the effect passed as "effect" as a new named entry in the equalizer table. The effect's
 * current name fills the edit field. On save, a non-empty trimmed name not already in
 * EqualizerDatabase.effectNames is set on that same effect object and written as a row with its
 * name, resource name and five values. The name set and a success toast follow only when the
 * insert returns a positive row id. The dialog closes after any insert attempt, and a duplicate
 * name keeps it open.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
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
import com.music.model.EQEffect;

import app.core.database.EqualizerDatabase;
import app.util.UiUtils;

public class SaveEffectDialog extends DialogFragment {
    public AlertDialog dialog = null;
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The effect object comes straight from the arguments and is changed below when a new name
        // is accepted.
        final EQEffect effect=(EQEffect)getArguments().get("effect");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_playlist, null);

        final TextInputEditText edt_playListName = (TextInputEditText) v.findViewById(R.id.edt_playListName);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        Button btn_save = (Button) v.findViewById(R.id.btn_save);
        Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        btn_save.setTextColor(UiUtils.getAccentColor(getContext()));
        btn_cancel.setTextColor(UiUtils.getAccentColor(getContext()));
        tv_title.setText(getString(R.string.save));
        btn_save.setText(getString(R.string.save));
        edt_playListName.setHint(getContext().getResources().getString(R.string.enter_the_effect_name));
        edt_playListName.setText(effect.getEqName());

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
                    // The name is set on the effect before the row is built, so the column and the
                    // name set both use the trimmed text.
                    effect.setEqName(effectName);
                    EqualizerDatabase database = EqualizerDatabase.getInstance(getContext());
                    SQLiteDatabase db = database.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("name", effect.getEqName());
                    values.put("string_id", effect.getStr_id());
                    // The values at positions 0 to 4 go to the columns b1 to b5 in the same order.
                    values.put("b1", Integer.valueOf(effect.getFrequencyAt(0)));
                    values.put("b2", Integer.valueOf(effect.getFrequencyAt(1)));
                    values.put("b3", Integer.valueOf(effect.getFrequencyAt(2)));
                    values.put("b4", Integer.valueOf(effect.getFrequencyAt(3)));
                    values.put("b5", Integer.valueOf(effect.getFrequencyAt(4)));
                    // insert returns the new row id, or -1 on failure. Only a positive id adds the
                    // name to the set and shows the success toast.
                    if(db.insert("equalizer", null, values) > 0L)
                    {
                        EqualizerDatabase.effectNames.add(effect.getEqName());
                        Context context = database.context;
                        // The toast uses the database's stored context rather than the activity.
                        UiUtils.showToast(context,context.getResources().getString(R.string.save_successfull));
                    }

                    // Runs after any insert attempt, so a failed insert closes the dialog without
                    // a message.
                    UiUtils.hideKeyboard(getActivity());
                    getDialog().dismiss();
                }
                else {
                    // The dialog stays open on a duplicate name, so another name can be typed.
                    UiUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.eq_effect_exists) + " " + getActivity().getResources().getString(R.string.re_enter));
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
