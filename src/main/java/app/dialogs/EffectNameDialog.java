package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.fragment.EqualizerFragment;
import com.music.model.EQEffect;

import app.core.database.EqualizerDatabase;
import app.util.AppPreferences;
import app.util.EqualizerState;

import java.util.ArrayList;

/**
 * The effect picker: lists every saved effect with the current one ("EQ" argument) in the accent
 * colour. Choosing one makes it the recent effect and moves the equalizer bands to its levels.
 */
public class EffectNameDialog extends DialogFragment {
    public AlertDialog dialog = null;
    public ArrayList<EQEffect> effects;
    public EQEffect selectedEffect;
    /**
     * The equalizer screen's name label; it shows the chosen effect's name.
     */
    public static TextView titleView;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        effects = new ArrayList<EQEffect>();
        effects.addAll(EqualizerDatabase.getInstance(getContext()).getAllEffects());
        selectedEffect = (EQEffect) getArguments().getParcelable("EQ");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_eq_list, null);
        TextView title = (TextView) v.findViewById(R.id.tv_title);
        title.setTextColor(getContext().getResources().getColor(R.color.black));
        ListView listView = (ListView) v.findViewById(R.id.mList);
        listView.setAdapter(new EffectListAdapter(getContext(), R.layout.item_nav_row, effects));
        builder.setView(v);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return dialog;
    }

    /**
     * The shown name: the string resource of str_id unless the effect was renamed.
     */
    public String getEffectName(EQEffect effect) {
        if (effect.getStr_id() != null && !effect.getStr_id().trim().isEmpty()) {
            int id = getResources().getIdentifier(effect.getStr_id(), "string", getContext().getPackageName());
            if (id != 0 && (effect.getEqName() == null || effect.getEqName().trim().isEmpty()
                    || effect.getEqName().trim().equals(getResources().getString(id)))) {
                return getResources().getString(id);
            }
        } else if (effect.getEqName() == null || effect.getEqName().trim().isEmpty()) {
            return getResources().getString(R.string.equalizer_effect_user_defined);
        }
        return effect.getEqName();
    }

    public class EffectListAdapter extends ArrayAdapter<EQEffect> {
        public Context context;
        public ArrayList<EQEffect> effects;

        public EffectListAdapter(Context context, int resource, ArrayList<EQEffect> effects) {
            super(context, resource, effects);
            this.context = context;
            this.effects = effects;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_nav_row, parent, false);
            RelativeLayout rl_main = (RelativeLayout) rowView.findViewById(R.id.rl_main);
            ImageView imageView = (ImageView) rowView.findViewById(R.id.imageViewIcon);
            TextView textViewName = (TextView) rowView.findViewById(R.id.textViewName);
            TextView tv_timer = (TextView) rowView.findViewById(R.id.tv_timer);
            imageView.setVisibility(View.GONE);
            tv_timer.setVisibility(View.GONE);

            final EQEffect effect = effects.get(position);
            final String name = getEffectName(effect);
            if (selectedEffect != null && selectedEffect.getEqName() != null
                    && selectedEffect.getEqName().trim().equalsIgnoreCase(name.trim())) {
                textViewName.setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                textViewName.setTextColor(context.getResources().getColor(R.color.black));
            }
            textViewName.setText(name);

            rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row 0 is the user's own bands; row n selects the preset animateBands applies.
                    EqualizerState.selectedPreset = position;
                    new AppPreferences(context).saveRecentEQ(effect);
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
