/*
 * Backs a songs RecyclerView with two lists: allItems holds every song given to setSongs, and
 * items holds the rows shown, which the text filter rebuilds from allItems. A tap on a row or its
 * checkbox goes through onItemClick. Outside selection mode it plays the shown list from that row;
 * inside it toggles the song in selectedSongs. Selection is kept by Song, not by position, so it
 * survives filtering, and every change ends in updateSelection, which reports the count to
 * whichever host owns this adapter.
 */
package app.player.adapter.songs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.fragment.ArtistSongsFragment;
import com.music.model.Song;
import com.music.musicplayer.MainActivity;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.action.menu.MenuActions;
import app.core.playback.MusicPlaybackManager;
import app.menu.sheet.SortMenuSheet;
import app.shared.layout.inflate.InflaterUtils;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * The songs list: a tap plays the list from that row, or in selection mode ticks the row. The
 * text filter narrows items; allItems keeps the whole list.
 */
public class SongsAdapter extends RecyclerView.Adapter<SongsAdapter.ItemHolder>
        implements Filterable, FastScrollRecyclerView.SectionedAdapter {
    /**
     * Static, so setting it from any adapter, including through the constructor, switches
     * selection mode for every SongsAdapter at once.
     */
    public static boolean selectionEnabled = false;

    public Context context;
    /**
     * The rows on screen; the positions given to onBindViewHolder and onItemClick index into this
     * list.
     */
    public ArrayList<Song> items = new ArrayList<>();
    /**
     * The unfiltered list; filtering always starts from it, and getSelectedSongs walks it for its
     * order.
     */
    public ArrayList<Song> allItems = new ArrayList<>();
    /**
     * Holds songs rather than rows, so a tick stays with its song when the filter moves it to
     * another row.
     */
    public LinkedHashSet<Song> selectedSongs = new LinkedHashSet<>();
    /**
     * Opens the sort sheet; when it also implements SelectionListener it receives the selection
     * count as well.
     */
    public MenuActions.SortListener sortListener;

    /**
     * A host that shows the selection count itself. Otherwise the count goes to MainActivity's
     * selection bar (songs tab).
     */
    public interface SelectionListener {
        void updateSelectionTitle(int count);
    }

    public SongsAdapter(Context context) {
        this(context, false);
    }

    /**
     * Writes the shared static flag, so creating a non-selection adapter turns selection mode off
     * for the others too.
     */
    public SongsAdapter(Context context, boolean selectionMode) {
        this.context = context;
        selectionEnabled = selectionMode;
    }

    public void setSongs(List<Song> songs) {
        // Copies the given list, so later changes to the caller's list don't reach the adapter;
        // null gives an empty list. Resetting items to the full list drops any active filter.
        allItems = songs != null ? new ArrayList<>(songs) : new ArrayList<>();
        items = new ArrayList<>(allItems);
        // Songs that went (e.g. deleted) leave the selection, and the count shown follows
        if (selectedSongs.retainAll(allItems)) {
            updateSelection();
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(InflaterUtils.inflate(parent, R.layout.item_song_child, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Song song = items.get(position);
        holder.title.setText(song.title);
        holder.artist.setText(song.artistName);
        Song current = currentSong();
        // An id of -1 is what the player layer shows as nothing playing, so no row is highlighted
        // then.
        if (current != null && current.id == song.id && current.id != -1) {
            holder.title.setTextColor(UiUtils.getAccentColor(context));
        } else {
            // Rows that aren't playing take the artist text's default color, so the title follows
            // the row's styling rather than a fixed color.
            holder.title.setTextColor(holder.artist.getTextColors().getDefaultColor());
        }
        holder.chb_selected.setVisibility(inSelectionMode() ? View.VISIBLE : View.GONE);
        holder.chb_selected.setChecked(selectedSongs.contains(song));
    }

    /* Rows are ticked instead of played: the songs lists share selectionEnabled */
    public boolean inSelectionMode() {
        return selectionEnabled;
    }

    public Song currentSong() {
        try {
            // Any exception from the playback manager is treated as no current song, so binding a
            // row does not fail on it.
            return MusicPlaybackManager.getCurrentSong();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /* Rebinds every row, e.g. "play_state_changed" to mark the playing song */
    public void notifyChanged(String payload) {
        // Passing a payload lets rows be rebound for the playing-state change alone.
        notifyItemRangeChanged(0, getItemCount(), payload);
    }

    public void onItemClick(int position) {
        // getAdapterPosition gives -1 for a holder that is being removed, which this guard drops,
        // as it drops a stale position past the end.
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (inSelectionMode()) {
            Song song = items.get(position);
            // remove returns false when the song wasn't selected, so one call both unticks and
            // tells whether to tick.
            if (!selectedSongs.remove(song)) {
                selectedSongs.add(song);
            }
            notifyItemChanged(position);
            updateSelection();
            return;
        }
        // A copy is handed over, so the playback queue does not share this adapter's list.
        MusicPlaybackManager.playAll(new ArrayList<>(items), position, true);
        notifyChanged("play_state_changed");
    }

    public ArrayList<Song> getSelectedSongs() {
        // The result follows allItems order, not tick order; e.g. ticking the fifth song then the
        // second returns them as second, fifth. Ticked songs no longer in allItems are left out.
        ArrayList<Song> list = new ArrayList<>();
        for (Song song : allItems) {
            if (selectedSongs.contains(song)) {
                list.add(song);
            }
        }
        return list;
    }

    public void selectAll() {
        // Adds only the shown rows; songs hidden by the filter keep their state.
        selectedSongs.addAll(items);
        notifyDataSetChanged();
        updateSelection();
    }

    public void clearSelection() {
        selectedSongs.clear();
        notifyDataSetChanged();
        updateSelection();
    }

    public void setSelectionMode(boolean enabled, boolean notify) {
        // Leaving the mode drops the selection; entering keeps earlier ticks and reports their
        // count.
        selectionEnabled = enabled;
        if (!enabled) {
            selectedSongs.clear();
        }
        // With notify false the checkboxes stay as drawn until the rows are bound again.
        if (notify) {
            notifyDataSetChanged();
        }
        if (enabled) {
            updateSelection();
        }
    }

    public void exitSelectionMode() {
        setSelectionMode(false, true);
    }

    /* Sends the selection count to the host */
    public void updateSelection() {
        int count = selectedSongs.size();
        // Hosts are tried in order: a sort listener that is also a SelectionListener, then the
        // artist songs screen when this adapter is its list, then MainActivity's songs tab (id 0).
        // Only the last also updates the select-all text.
        if (sortListener instanceof SelectionListener) {
            ((SelectionListener) sortListener).updateSelectionTitle(count);
        } else if (ArtistSongsFragment.instance != null && ArtistSongsFragment.instance.songsAdapter == this) {
            ArtistSongsFragment.instance.updateSelectionTitle(count);
        } else if (MainActivity.activeInstance != null) {
            MainActivity.activeInstance.updateSelectionTitle(count, 0);
            // Compared with the shown row count, so a filtered list reads as all selected when its
            // visible rows are ticked.
            MainActivity.activeInstance.setSelectAllText(count == items.size());
        }
    }

    public void showPopupMenu() {
        if (context instanceof AppCompatActivity) {
            // Option ids handed to the sort sheet, which decides what each entry shows and does.
            int[] optionIds = {R.string.empty, R.string.empty, R.string.select_sorting_method, R.string.scan_local_songs,
                    R.string.manage_songs, R.string.divider, R.string.cancel};
            SortMenuSheet menu = SortMenuSheet.newInstance(context, optionIds, sortListener);
            menu.show(((AppCompatActivity) context).getSupportFragmentManager(), "song_popup_menu");
        }
    }

    public void release() {
        // After this, updateSelection no longer reaches the old listener and falls through to the
        // other hosts.
        sortListener = null;
    }

    @Override
    public String getSectionName(int position) {
        String title = items.get(position).title;
        // Fast-scroll bubble letter: the title's first character upper-cased in the device locale;
        // e.g. "abba" gives "A", a null or empty title gives "".
        return title == null || title.isEmpty() ? "" : title.substring(0, 1).toUpperCase(Locale.getDefault());
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                // A null or blank constraint becomes the empty query, which matches every song.
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
                ArrayList<Song> list = new ArrayList<>();
                // Runs on the Filter's worker thread and only reads allItems; items is replaced in
                // publishResults on the main thread.
                for (Song song : allItems) {
                    // Case-insensitive substring match on title, artist or album; e.g. the query
                    // "road" keeps a song from the album "Abbey Road".
                    if (query.isEmpty() || contains(song.title, query) || contains(song.artistName, query)
                            || contains(song.albumName, query)) {
                        list.add(song);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps the list reference rather than editing the old list, so lists handed out
                // earlier are untouched.
                items = (ArrayList<Song>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public static boolean contains(String text, String query) {
        // The query arrives lower-cased from performFiltering, so only the text is lowered here; a
        // null field never matches.
        return text != null && text.toLowerCase(Locale.getDefault()).contains(query);
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public TextView artist;
        public CheckBox chb_selected;

        public ItemHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            artist = view.findViewById(R.id.artist);
            chb_selected = view.findViewById(R.id.chb_selected);
            view.setOnClickListener(this);
            // A tap on the checkbox goes through onItemClick like a tap on the row; the rebind
            // after that sets its checked state from selectedSongs.
            chb_selected.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onItemClick(getAdapterPosition());
        }
    }
}
