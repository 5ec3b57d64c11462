/*
 * Builds the sort chooser's view in code: a RadioGroup holding a title row and one button per
 * sortOrders entry, each labelled from sortLabels at the same index. The button at the listener's
 * current sort index starts checked. Picking a button reads its index back from the tag, hands the
 * listener both that index and the matching ORDER BY string, then dismisses the sheet. With no
 * listener set, index 0 starts checked and a pick only dismisses.
 */
package com.music.ui.bottomsheet;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jrg.app.music.audio.jassplayerapp.R;

import app.action.menu.MenuActions;

/**
 * The sort chooser. sortOrders holds the MediaStore ORDER BY of each choice; a list stores the
 * index of its choice.
 */
public class SortOrderBottomSheet extends BottomSheetDialogFragment {
    /**
     * sortOrders and sortLabels are parallel: index i in both must describe the same choice, and a
     * listener's stored index points into both, so a new choice needs an entry in each at the same
     * position, and reordering changes what stored indexes mean.
     */
    public static final String[] sortOrders = new String[]{
            "title ASC",
            "title DESC",
            "artist ASC",
            "album ASC",
            "date_added DESC"
    };
    public static final int[] sortLabels = new int[]{
            R.string.sort_title_az,
            R.string.sort_title_za,
            R.string.sort_artist,
            R.string.sort_album,
            R.string.sort_date_added
    };

    public MenuActions.SortListener listener;

    public static SortOrderBottomSheet newInstance(MenuActions.SortListener listener) {
        SortOrderBottomSheet sheet = new SortOrderBottomSheet();
        sheet.listener = listener;
        return sheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        // The dimension is returned in pixels, so every size below scales with the density; for
        // example, with oneDp at 2.0 the side padding is 32 px and each row 96 px.
        float oneDp = context.getResources().getDimension(R.dimen.oneDP);
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(RadioGroup.VERTICAL);
        group.setPadding((int) (16 * oneDp), (int) (8 * oneDp), (int) (16 * oneDp), (int) (8 * oneDp));

        TextView title = new TextView(context);
        title.setText(R.string.select_sorting_method);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(context.getResources().getColor(R.color.dark_blue));
        group.addView(title, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * oneDp)));

        // An index outside 0..4 matches no i in the loop, so the group then starts with nothing
        // checked.
        int checked = listener != null ? listener.getSortIndex() : 0;
        for (int i = 0; i < sortOrders.length; i++) {
            RadioButton button = new RadioButton(context);
            // RadioGroup.check works by view id, so each button needs its own id before it can be
            // checked.
            button.setId(View.generateViewId());
            // The tag carries the choice index, because the id is generated and says nothing about
            // position; onCheckedChanged reads it back.
            button.setTag(i);
            button.setText(sortLabels[i]);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            group.addView(button, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * oneDp)));
            // The listener is attached only after the loop, so this initial check does not count
            // as a pick and does not dismiss the sheet.
            if (i == checked) {
                group.check(button.getId());
            }
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                View button = radioGroup.findViewById(checkedId);
                // The checked id can name no child, for instance -1 when the check is cleared;
                // such a change is ignored.
                if (button == null) {
                    return;
                }
                int index = (Integer) button.getTag();
                if (listener != null) {
                    listener.onSortOrderSelected(index, sortOrders[index]);
                }
                dismiss();
            }
        });
        return group;
    }

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetDialogThemeBG;
    }
}
