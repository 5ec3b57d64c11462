/*
 * Picker variant of EqualizerEffectDialog. It reuses the parent's dialog and effects list, puts
 * the first stored effect at index 0, and fills mList with PickerAdapter when the dialog is shown.
 * A row tap sets EqualizerState.selectedPreset to the row index, saves the effect as the recent
 * one, writes the row's name into titleView, asks the live EqualizerFragment to animate its bands,
 * and dismisses.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.fragment.EqualizerFragment;
import com.music.model.EQEffect;

import app.core.database.EqualizerDatabase;
import app.util.AppPreferences;
import app.util.EqualizerState;

import java.util.ArrayList;

/**
 * The effect picker: the list of EqualizerEffectDialog with the Custom effect on top. Choosing an
 * effect makes it the recent effect, shows its name in titleView and moves the equalizer bands to
 * its levels.
 */
public class EffectNameDialog extends EqualizerEffectDialog {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The Custom effect, which the edit list leaves out, is offered here too.
        effects.add(0, EqualizerDatabase.getInstance(getContext()).getAllEffects().get(0));
        // The adapter is attached on show, when mList can be found in the dialog. Each show
        // attaches a new adapter over the same list.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                ListView listView = (ListView) dialog.findViewById(R.id.mList);
                listView.setAdapter(new PickerAdapter(getContext(), R.layout.item_nav_row, effects));
            }
        });
        return dialog;
    }

    /**
     * The rows of the edit list; a tap picks the effect instead of opening the edit menu.
     */
    public class PickerAdapter extends EffectListAdapter {
        public PickerAdapter(Context context, int resource, ArrayList<EQEffect> effects) {
            super(context, resource, effects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = super.getView(position, convertView, parent);
            final EQEffect effect = effects.get(position);
            // The name is read from the row the parent built, so the title gets exactly the text
            // the row displayed.
            final CharSequence name = ((TextView) rowView.findViewById(R.id.textViewName)).getText();
            rowView.findViewById(R.id.rl_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row 0 is the user's own bands; row n selects the preset animateBands applies.
                    EqualizerState.selectedPreset = position;
                    new AppPreferences(context).saveRecentEQ(effect);
                    // titleView may be null, and EqualizerFragment.instance is null when no
                    // equalizer screen is live. Either step is then skipped, but the preset and
                    // the recent effect are still saved.
                    if (titleView != null) {
                        titleView.setText(name);
                    }
                    if (EqualizerFragment.instance != null) {
                        EqualizerFragment.instance.animateBands();
                    }
                    getDialog().dismiss();
                }
            });
            return rowView;
        }
    }
}
