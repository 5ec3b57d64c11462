/*
 * Shows a bottom-sheet menu of list-level actions such as scanning and sorting, and passes a
 * SortListener along with the choice. newInstance stores the option ids and the listener on plain
 * fields. onCreateView builds one row per id and records every row, hidden dividers included, in
 * optionViews so its indexes match optionIds. onClick maps the tapped row to its id and hands the
 * id, the tapped view and the listener to MenuActions.performMenuAction, then dismisses.
 */
package app.menu.sheet;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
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

import app.action.menu.MenuActions;
import app.util.UiUtils;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class SortMenuSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    public int[] optionIds;

    public ArrayList<View> optionViews = new ArrayList<>();
    public ArrayList<View> rippleViews = new ArrayList<>();

    public Resources resources;
    public boolean resourcesPending = true;

    /**
     * Passed through to performMenuAction on every tap and not called directly here.
     */
    public MenuActions.SortListener listener;

    /**
     * Stores optionIds and listener on plain fields; onCreateView closes the sheet when optionIds
     * is null.
     */
    public static SortMenuSheet newInstance(Context context, int[] optionIds, MenuActions.SortListener listener) {
        SortMenuSheet sheet = new SortMenuSheet();
        sheet.optionIds = optionIds;
        sheet.listener = listener;
        return sheet;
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

        // The root asks for MATCH_PARENT height and is padded three oneDP units at the sides and
        // _8dp at top and bottom.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
            // Spacer recorded in optionViews at once so its index still matches optionIds.
            if (optionIds[i] == R.string.empty) {
                option = new View(context);
                optionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) oneDp);
                optionParams.bottomMargin = (int) _8dp;
                this.optionViews.add(option);
            } else if(optionIds[i] == R.string.divider) {
                option = new View(context);
                option.setBackgroundColor(0x66333333);
                option.setBackgroundColor(getResources().getColor(R.color.colorView));
                optionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) oneDp);
                optionParams.leftMargin = (int) (7 * oneDp);
                optionParams.rightMargin = (int) (7 * oneDp);
                // Divider indexed like every other row, then hidden with GONE so it takes no
                // space.
                this.optionViews.add(option);
                // hide 'divider'
                option.setVisibility(View.GONE);
            } else {
                TextView tx = new TextView(context);
                tx.setPadding((int) (12 * oneDp), 0, (int) (12 * oneDp), 0);
                tx.setText(optionIds[i]);
                tx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                UiUtils.setFontFromAsset(tx, getString(R.string.font_medium));
                tx.setTextColor(context.getResources().getColor(R.color.dark_blue));
                // The cancel row is drawn in colorText instead of dark_blue.
                if (optionIds[i] == R.string.cancel) {
                    tx.setTextColor(context.getResources().getColor(R.color.colorText));
                }
                tx.setGravity(Gravity.CENTER);
                tx.setOnClickListener(SortMenuSheet.this);
                option = tx;

                View[] views = new View[1];
                views[0] = tx;

                // Resources are fetched once on the first text row and reused for the rest.
                if (this.resourcesPending) {
                    this.resourcesPending = false;
                    this.resources = getResources();
                }
                this.rippleViews.addAll(Arrays.asList(views));
                // Each row loads its own RippleDrawable and becomes clickable; the cast throws if
                // the drawable is not a ripple.
                int j = 0;
                while (j < views.length) {
                    View rowView = views[j];
                    RippleDrawable ripple = (RippleDrawable) this.resources.getDrawable(R.drawable.ripple_effect);
                    rowView.setBackground(ripple);
                    rowView.setClickable(true);
                    j++;
                }

                // Text rows use the shared params, and continue skips the add below, which only
                // spacers and dividers reach.
                this.optionViews.add(option);
                rootLayout.addView(option, params);
                continue;
            }
            rootLayout.addView(option, optionParams);
        }
        return rootView;
    }

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetDialogThemeBG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Ignores non-text views, views not in the current optionViews, and taps after the
        // activity is gone.
        if (v instanceof TextView) {
            int position = optionViews.indexOf(v);
            if (position != -1 && getActivity() != null) {

                // scanning and sorting actions may fail, so they are guarded
                if (optionIds[position] == R.string.scan_local_songs || optionIds[position] == R.string.select_sorting_method) {
                    // For these two ids an exception is printed and the sheet stays open, since
                    // dismiss follows the call inside the try; for any other id an exception
                    // propagates out of onClick.
                    try {
                        MenuActions.performMenuAction((AppCompatActivity) getActivity(), optionIds[position], v, listener);
                        this.dismiss();
                    } catch (Exception e) { e.printStackTrace(); }
                } else {
                    MenuActions.performMenuAction((AppCompatActivity) getActivity(), optionIds[position], v, listener);
                    this.dismiss();
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Dialog uses getTheme; requireContext throws when the fragment is not attached.
        return new BottomSheetDialog(requireContext(), getTheme());
    }
}
