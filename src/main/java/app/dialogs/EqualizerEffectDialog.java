/*
 * Shows the stored equalizer effects as a list and lets the user rename one of them.
 * onCreateDialog loads the effects from EqualizerDatabase and reads the effect passed as "EQ". It
 * then inflates the list layout and attaches EffectListAdapter. The adapter draws each row and
 * highlights the row whose name matches that effect. A row tap opens a one-item "rename" chooser,
 * which hands the effect's id and name to RenameEffectDialog through EqualizerFragment's child
 * fragment manager.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.fragment.app.Fragment;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.fragment.EqualizerFragment;
import com.music.model.EQEffect;

import app.core.database.EqualizerDatabase;

import java.util.ArrayList;

public class EqualizerEffectDialog extends DialogFragment {
    public AlertDialog dialog = null;
    public ArrayList<EQEffect> effects;

    /**
     * Effect passed in under "EQ". Its trimmed name, compared ignoring case, decides which row
     * gets the accent colour.
     */
    public EQEffect selectedEffect;
    public static TextView titleView;
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The list is rebuilt from the equalizer database each time the dialog is created, so it
        // reflects renames and saves made since the last showing.
        effects=new ArrayList<EQEffect>();
        effects.addAll(EqualizerDatabase.getInstance(getContext()).getAllEffects());

        // The first effect returned by getAllEffects is left out of the list. This call needs at
        // least one stored effect.
        effects.remove(0);

        // Must be read before any row is drawn, because getView dereferences selectedEffect for
        // every row.
        selectedEffect=getArguments().getParcelable("EQ");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_eq_list, null);
        TextView title = (TextView) v.findViewById(R.id.tv_title);
        title.setTextColor(getContext().getResources().getColor(R.color.black));
        ListView listView = (ListView) v.findViewById(R.id.mList);
        // The adapter is given the same list object that the dialog filled.
        EffectListAdapter adapter = new EffectListAdapter(getContext() ,R.layout.item_nav_row, effects);
        listView.setAdapter(adapter);
        builder.setView(v);
        dialog = builder.create();
        // With a transparent window background, only the inflated layout's own drawing is visible
        // around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return dialog;
    }
    public class EffectListAdapter extends ArrayAdapter<EQEffect> {
        public Context context;
        public ArrayList<EQEffect> effects;
     public EffectListAdapter(Context context, int resource, ArrayList<EQEffect> effects) {
            super(context, resource, effects);
            this.context=context;
            this.effects=effects;
     }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and ignores convertView. The cast requires the
            // adapter's context to be an Activity.
            View rowView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_nav_row, parent, false);
            RelativeLayout rl_main = (RelativeLayout) rowView.findViewById(R.id.rl_main);
            ImageView imageView = (ImageView) rowView.findViewById(R.id.imageViewIcon);
            TextView textViewName = (TextView) rowView.findViewById(R.id.textViewName);
            TextView tv_timer = (TextView) rowView.findViewById(R.id.tv_timer);

            final EQEffect effect = effects.get(position);


            // Both names are trimmed and compared ignoring case, so " Rock" and "rock" count as a
            // match.
            if (selectedEffect.getEqName().trim().equalsIgnoreCase(effect.getEqName().trim())) {

                textViewName.setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                textViewName.setTextColor(context.getResources().getColor(R.color.black));
            }
            imageView.setVisibility(View.GONE);
            tv_timer.setVisibility(View.GONE);

            String text = "";

            // When the effect has a resource name, that name is looked up as a string resource.
            // The resource text is shown only when the stored name equals it exactly. Otherwise,
            // including when the stored name is empty, the stored name is shown. For example, a
            // resource text "Rock" with the stored name "Rock" shows the resource text, while the
            // stored name "My Rock" shows "My Rock".
            if ( effect.getStr_id() != null && !effect.getStr_id().trim().isEmpty()) {
                int id = getContext().getResources().getIdentifier(effect.getStr_id(),
                        "string", getContext().getPackageName());
                if ((effect.getEqName() == null || effect.getEqName().trim().isEmpty())
                        || !effect.getEqName().trim().equals(getContext().getResources().
                        getString(id))) {
                    text = (effect.getEqName());
                } else {
                    text = "" + getContext().getResources().getString(id);
                }
            } else if (effect.getEqName() == null || effect.getEqName().trim().isEmpty()) {
                text = getResources().getString(R.string.equalizer_effect_user_defined) ;
            } else {
                text = (effect.getEqName());
            }

             textViewName.setText(text);



            // A row tap builds a separate chooser dialog and then closes this list dialog.
            rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chooser has a single entry, so which is always 0 and the equals check
                    // below matches it.
                    final CharSequence[] items = new CharSequence[1];
                    items[0] = getContext().getResources().getString(R.string.rename);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    String title = getContext().getResources().getString(R.string.edit);

                    builder.setTitle(title);
                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            if (items[which].equals(getContext().getResources().getString(R.string.rename))) {
                                // The rename dialog is hosted by the static EqualizerFragment
                                // instance. When that is null, nothing opens, but the chooser is
                                // still dismissed.
                                Fragment frag=EqualizerFragment.instance;
                                if(frag!=null)
                                {
                                    // open the rename dialog for the chosen effect
                                    long eqId = effect.getId();
                                    String eqName = effect.getEqName();
                                    RenameEffectDialog renameDialog = new RenameEffectDialog();
                                    Bundle args = new Bundle();
                                    // These keys must match the ones RenameEffectDialog reads in
                                    // its onCreateDialog.
                                    args.putLong("eq_id", eqId);
                                    args.putString("eq_name", eqName);
                                    renameDialog.setArguments(args);
                                    renameDialog.show(frag.getChildFragmentManager(), "RENAME_EQ_EFFECT");
                                }

                                dialog.dismiss();
                            }
                        }
                    };
                    builder.setItems(items, onClickListener);
                    builder.create().show();
                   // The list dialog closes as soon as the chooser is shown, so the chooser and
                   // the rename dialog appear without it behind them.
                   getDialog().dismiss();
                }
            });

            return rowView;
        }
    }
}
