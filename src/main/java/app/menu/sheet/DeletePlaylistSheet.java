/*
 * Shows a bottom sheet that confirms deleting one or more device playlists and then deletes them.
 * A caller fills optionIds, deleteAll and playlists before the sheet is shown. onCreateView builds
 * one row per option id, titles the first text row by how many playlists are affected, and records
 * every row in optionViews in the same order as optionIds. onClick maps a tapped row back to its
 * id through that shared index. When the title row is tapped it deletes the playlists from
 * MediaStore and refreshes the open playlist screen, and any tapped row closes the sheet.
 */
package app.menu.sheet;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.fragment.playlist.PlaylistFragment;
import com.music.model.Playlist;
import com.music.musicplayer.MainActivity;

import app.util.UiUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class DeletePlaylistSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Default option order: the title row at index 0, which onCreateView retitles by playlist
     * count and onClick treats as the delete action, then a divider and a cancel row.
     */
    public static final int[] labels = new int[]{
            R.string.delete_playlist_title,
            R.string.divider,
            R.string.cancel
    };

    /**
     * Option string ids in display order; optionViews.get(k) is the view built for optionIds[k],
     * which is how onClick turns a tap into an id.
     */
    public int[] optionIds;
    /**
     * When true the title reads as deleting all playlists, whatever the list size.
     */
    public boolean deleteAll;
    /**
     * Playlists whose ids go into the delete selection; its size also picks the title text.
     */
    public ArrayList<Playlist> playlists;

    /**
     * Rebuilt in onCreateView with one entry per option id, spacers and dividers included, so its
     * indexes match optionIds.
     */
    public ArrayList<View> optionViews = new ArrayList<>();
    /**
     * Collects each text row that gets a ripple background, appended to on every view build.
     */
    public ArrayList<View> rippleViews = new ArrayList<>();

    /**
     * Cached Resources, fetched on the first text row built while resourcesPending is true and
     * reused after that.
     */
    public Resources resources;
    public boolean resourcesPending = true;

    @Override
    public void onClick(View v) {
        // Only text rows have this sheet as click listener; indexOf gives -1 for a view not in the
        // current optionViews, and nothing happens then.
        if (v instanceof TextView) {
            int position = optionViews.indexOf(v);
            if (position != -1 && getActivity() != null) {
                if (optionIds[position] == R.string.delete_playlist_title) {
                    Context context = getActivity();
                    // selection matching the ids of all chosen playlists
                    StringBuilder selection = new StringBuilder();
                    // Builds a comma-separated id list, e.g. playlists with ids 4, 9 and 12 give
                    // "_id IN (4,9,12)".
                    selection.append("_id IN (");
                    for (int i = 0; i < playlists.size(); i++) {
                        selection.append(playlists.get(i).id);
                        if (i < playlists.size() - 1) {
                            selection.append(",");
                        }
                    }
                    selection.append(")");
                    try {
                        context.getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, selection.toString(), null);
                        context.getContentResolver().notifyChange(Uri.parse("content://media"), null);
                    } catch (SecurityException ignored) {}
                    // Only a playlist screen that is currently open is reloaded and taken out of
                    // selection mode.
                    if (PlaylistFragment.current != null) {
                        PlaylistFragment.current.reloadPlaylists();
                        PlaylistFragment.current.exitSelectionMode();
                    }
                    MainActivity.activeInstance.setSelectionMode(false, 3);
                }
                // Reached for every text row, so the cancel row just closes the sheet.
                this.dismiss();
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

        // Root is a vertical list padded by three oneDP units at the sides and the _8dp dimension
        // at top and bottom; with oneDP at 3 px and _8dp at 24 px that is 9 px and 24 px.
        LinearLayout rootLayout = new LinearLayout(context);

        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final float _8dp = context.getResources().getDimension(R.dimen._8dp);
        final float oneDp = context.getResources().getDimension(R.dimen.oneDP);
        rootLayout.setPadding((int) (oneDp * 3), (int) _8dp, (int) (oneDp * 3), (int) _8dp);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        rootView = rootLayout;
        this.optionViews = new ArrayList<>(optionIds.length);

        // shared layout params for all clickable option rows
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (oneDp * 48));
        // One LayoutParams object is shared by all text rows: each is 48 oneDP units tall with
        // 16-unit start and end margins, e.g. 144 px and 48 px when oneDP is 3 px; the int casts
        // drop fractions.
        params.setMarginStart((int) (16 * oneDp));
        params.setMarginEnd((int) (16 * oneDp));

        for (int i = 0, len = optionIds.length; i < len; i++) {
            View option;
            LinearLayout.LayoutParams optionParams;
            // A blank spacer one unit high with an _8dp bottom margin.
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
                // Index 0 is retitled only when it is a text row; a spacer or divider at index 0
                // takes the branches above.
                if (i == 0) {
                    // the first option's title depends on how many playlists are deleted
                    Object text = "";
                    // deleteAll wins over the count, one playlist uses the plain title, and
                    // otherwise the count is formatted into delete_x_playlists, e.g. three
                    // playlists give that string formatted with "3". If the formatting throws,
                    // text stays "" and the row shows empty.
                    if (deleteAll) {
                        text = Html.fromHtml(getString(R.string.delete_all_playlist));
                    } else {
                        if (playlists.size() == 1) {
                            text = Html.fromHtml(getString(R.string.delete_playlist_title));
                        } else {
                            try {
                                text = Html.fromHtml(getString(R.string.delete_x_playlists, playlists.size() + ""));
                            } catch (Exception ignored) {}
                        }
                    }
                    // Concatenation turns the Spanned from Html.fromHtml into a plain String
                    // before it is set.
                    tx.setText(text + "");
                } else {
                    tx.setText(optionIds[i]);
                }
                tx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                UiUtils.setFontFromAsset(tx, getString(R.string.font_medium));
                tx.setTextColor(context.getResources().getColor(R.color.dark_blue));
                tx.setGravity(Gravity.CENTER);
                tx.setOnClickListener(DeletePlaylistSheet.this);
                option = tx;

                View[] views = new View[1];
                views[0] = tx;

                if (this.resourcesPending) {
                    this.resourcesPending = false;
                    this.resources = getResources();
                }
                this.rippleViews.addAll(Arrays.asList(views));
                // Each row loads its own drawable from the cached resources, so no two rows share
                // one RippleDrawable instance; the cast throws if the resource is not a ripple.
                int j = 0;
                while (j < views.length) {
                    View rowView = views[j];
                    RippleDrawable ripple = (RippleDrawable) this.resources.getDrawable(R.drawable.ripple_effect);
                    rowView.setBackground(ripple);
                    rowView.setClickable(true);
                    j++;
                }

                // Text rows take the shared 48-unit params, and continue skips the generic add
                // below.
                this.optionViews.add(option);
                rootLayout.addView(option, params);
                continue;
            }

            // Spacers and dividers are still added to optionViews so indexes stay aligned with
            // optionIds.
            this.optionViews.add(option);
            rootLayout.addView(option, optionParams);
        }
        return rootView;
    }

    @Override
    public int getTheme() {
        // The same theme is passed to the BottomSheetDialog built in onCreateDialog.
        return R.style.AppBottomSheetDialogThemeBG;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog directly with getTheme(); requireContext throws if the fragment is not
        // attached.
        return new BottomSheetDialog(requireContext(), getTheme());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Adds nothing beyond the superclass.
        super.onViewCreated(view, savedInstanceState);
    }
}
