/*
 * Shows a bottom-sheet menu for the recently played list. One row clears the whole play history,
 * and any other text row is passed to MenuActions with a target object. A caller sets optionIds
 * and target before the sheet is shown, and onCreateView builds one row per id and records each in
 * optionViews in id order. onClick maps the tapped row back to its id through that index and runs
 * the action inside a try. The sheet is dismissed only when the action finishes without an
 * exception.
 */
package app.menu.sheet;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.fragment.PlayListSongsFragment;
import com.music.fragment.playlist.PlaylistFragment;

import app.action.menu.MenuActions;
import app.db.DatabaseHelper;
import app.util.UiUtils;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class RecentMenuSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Default layout: two spacers, the clear-history row, a divider and a cancel row, so the text
     * rows sit at indexes 2 and 4.
     */
    public static final int[] labels = new int[]{
        R.string.empty,
        R.string.empty,
        R.string.clear_all_recently_played,
        R.string.divider,
        R.string.cancel
    };

    public int[] optionIds;
    /**
     * Passed unchanged to performItemAction for every row other than clear-history.
     */
    public Object target;

    /**
     * Rebuilt in each onCreateView with one entry per id, spacers and dividers included, keeping
     * indexes aligned with optionIds.
     */
    public ArrayList<View> optionViews = new ArrayList<>();
    public ArrayList<View> rippleViews = new ArrayList<>();

    /**
     * Cached on the first text row built, then reused for every later ripple.
     */
    public Resources resources;
    public boolean resourcesPending = true;

    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            int position = optionViews.indexOf(v);
            if (position != -1 && getActivity() != null) {
                try {
                    // Deleting with a null where clause removes all rows of recent_history; then
                    // the open song and playlist screens, if any, reload from the emptied table.
                    if (optionIds[position] == R.string.clear_all_recently_played) {
                        SQLiteDatabase db = DatabaseHelper.getInstance(getActivity()).getWritableDatabase();
                        db.delete("recent_history", null, null);
                        if (PlayListSongsFragment.instance != null) {
                            PlayListSongsFragment.instance.reloadSongs();
                        }
                        if (PlaylistFragment.current != null) {
                            PlaylistFragment.current.reloadPlaylists();
                        }
                    } else {
                        // Cancel and any other text row go to performItemAction with target.
                        MenuActions.performItemAction((AppCompatActivity) getActivity(), target, optionIds[position]);
                    }
                    // Inside the try, so if the delete, a reload or the action throws, the trace
                    // is printed and the sheet stays open.
                    this.dismiss();
                } catch (Exception e) { e.printStackTrace(); }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getContext();
        final int[] optionIds = this.optionIds;
        // Rebuilt by the system (rotation, restored process), the sheet has none of the fields its
        // caller set, so it closes.
        if (optionIds == null) {
            dismiss();
            return null;
        }
        View rootView;

        LinearLayout rootLayout = new LinearLayout(context);

        // Vertical root that wraps its rows, padded three oneDP units at the sides and _8dp at top
        // and bottom; with labels, two spacers each one unit high plus an _8dp bottom margin sit
        // above the clear row.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final float _8dp = context.getResources().getDimension(R.dimen._8dp);
        final float oneDp = context.getResources().getDimension(R.dimen.oneDP);
        rootLayout.setPadding((int) (oneDp * 3), (int) _8dp, (int) (oneDp * 3), (int) _8dp);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        rootView = rootLayout;
        this.optionViews = new ArrayList<>(optionIds.length);

        // shared layout params for all clickable option rows
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (oneDp * 48));
        params.setMarginStart((int) (16 * oneDp));
        params.setMarginEnd((int) (16 * oneDp));

        for (int i = 0, len = optionIds.length; i < len; i++) {
            View option;
            LinearLayout.LayoutParams optionParams;
            if (optionIds[i] == R.string.empty) {
                option = new View(context);
                optionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) oneDp);
                optionParams.bottomMargin = (int) _8dp;
            } else if (optionIds[i] == R.string.divider) {
                option = new View(context);
                option.setBackgroundColor(getResources().getColor(R.color.colorView));
                optionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) oneDp);
                optionParams.leftMargin = (int) (7 * oneDp);
                optionParams.rightMargin = (int) (7 * oneDp);
            } else {
                TextView tx = new TextView(context);
                tx.setPadding((int) (12 * oneDp), 0, (int) (12 * oneDp), 0);
                tx.setText(optionIds[i]);
                tx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                UiUtils.setFontFromAsset(tx, getString(R.string.font_medium));
                tx.setTextColor(context.getResources().getColor(R.color.dark_blue));
                tx.setGravity(Gravity.CENTER);
                tx.setOnClickListener(RecentMenuSheet.this);
                option = tx;

                View[] views = new View[1];
                views[0] = tx;

                // Resources are fetched once, on the first text row.
                if (resourcesPending) {
                    resourcesPending = false;
                    resources = getResources();
                }
                rippleViews.addAll(Arrays.asList(views));
                // Each row gets its own RippleDrawable from the cached resources and is made
                // clickable; the cast throws if the drawable is not a ripple.
                int j = 0;
                while (j < views.length) {
                    View rowView = views[j];
                    RippleDrawable ripple = (RippleDrawable) resources.getDrawable(R.drawable.ripple_effect);
                    rowView.setBackground(ripple);
                    rowView.setClickable(true);
                    j++;
                }

                // Text rows take the shared 48-unit params and continue past the generic add,
                // which only spacers and dividers reach.
                this.optionViews.add(option);
                rootLayout.addView(option, params);
                continue;
            }

            this.optionViews.add(option);
            rootLayout.addView(option, optionParams);
        }
        return rootView;
    }

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetDialogThemeBG;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Dialog uses the same theme as getTheme; requireContext throws if the fragment is not
        // attached.
        return new BottomSheetDialog(requireContext(), getTheme());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
