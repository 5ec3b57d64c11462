/*
 * Binds a list of Artist objects to rows that show a name, a song count and a thumbnail, and
 * tracks multi-select state as a sparse map of checked positions. When multiSelect is set, a row
 * shows a checkbox in place of the count and menu icon, and tapping the panel toggles that row's
 * position. Otherwise the tap goes to the listener, which is cast to ArtistFragment and asked to
 * open the artist. Selection counts are pushed to MainActivity.activeInstance for its title. It
 * also gives first-letter section names to the fast-scroll bar and opens a menu sheet.
 */
package com.music.fragment.artist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jrg.app.music.audio.jassplayerapp.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.music.model.Artist;
import com.music.model.Genre;
import com.music.musicplayer.MainActivity;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.util.MusicUtils;
import app.base.BaseListAdapter;
import app.base.BaseViewHolder;
import app.action.menu.MenuActions;
import app.menu.sheet.SortMenuSheet;
import app.player.adapter.click.SelectClickListener;
import app.util.ThemeUtils;
import app.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArtistAdapter extends BaseListAdapter<Artist, RecyclerView.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter, MenuActions.SortListener {
    /**
     * Fixed at construction; when true, rows show checkboxes and panel taps toggle selection
     * instead of opening the artist.
     */
    public boolean multiSelect = false;
    public HashMap<Genre, Integer> genresMap = new HashMap<>();
    /**
     * One slot per dataList entry, reallocated by onDataChanged with every slot null.
     */
    public ArrayList<Genre>[] genresByPosition;
    /**
     * Keys are adapter positions and only selected positions are stored, each as true, so size()
     * is the number of selected rows.
     */
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();
    public ArtistSelectionListener listener;

    public ArtistAdapter(Context context, boolean multiSelect) {
        super(context);
        this.multiSelect = multiSelect;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artist_child, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        try {
            if (baseHolder instanceof ItemHolder) {
                ItemHolder itemHolder = (ItemHolder) baseHolder;
                Artist artist = dataList.get(position);
                ArrayList<Genre> genres = genresByPosition[position];
                itemHolder.bindArtist(artist, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        try {
            // With no payload the full bind runs; a non-empty payload on an ItemHolder leaves the
            // row as it is.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else if (baseHolder instanceof ItemHolder) {

            } else {
                onBindViewHolder(holder, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDataChanged() {
        // Reallocated whenever the data changes so its length follows dataList.size(); the new
        // array holds only nulls.
        genresByPosition = new ArrayList[dataList.size()];
    }

    @Override
    public boolean onItemLongClick(BaseViewHolder holder, int pos) {
        // Only vibrates; returning true marks the long press as consumed.
        ThemeUtils.vibrate(context);
        return true;
    }

    @Override
    public void onItemClick(int pos) {

    }

    /**
     * SparseBooleanArray keys come back in ascending order, so the list follows row order;
     * selected positions {4, 1} give [filterData[1], filterData[4]].
     */
    public ArrayList<Artist> getSelectedArtists() {
        ArrayList<Artist> list = new ArrayList<>();
        for (int i = 0; i < selectedPositions.size(); i++) {
            list.add(filterData.get(selectedPositions.keyAt(i)));

        }
        return list;
    }

    // Clears the selection first, so every row ends up selected
    public void selectAll() {
        try {
            selectedPositions.clear();
            for (int i = 0; i < filterData.size(); i++) {
                try {
                    // The array was just cleared, so this test is always false and each index from
                    // 0 to filterData.size()-1 is put as true.
                    if (selectedPositions.get(i, false)) {
                        selectedPositions.delete(i);
                    } else {
                        selectedPositions.put(i, true);
                    }
                    // Each row is redrawn so its checkbox picks up the new state.
                    notifyItemChanged(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (MainActivity.activeInstance != null) {
                // After the loop the count passed here equals filterData.size().
                MainActivity.activeInstance.updateSelectionTitle(selectedPositions.size(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions are copied before clearing so each formerly selected row can still be passed to
     * notifyItemChanged() afterwards. The selected flag is also reset on every Artist in filterData.
     */
    public final void clearSelections() {
        try {
            List<Integer> selection = getSelectedPositions();
            selectedPositions.clear();
            for (Integer i : selection) {
                notifyItemChanged(i);
            }

            if (filterData != null) {
                for (int i = 0; i < filterData.size(); i++) {
                    filterData.get(i).setSelected(false);
                }
            }
            if (MainActivity.activeInstance != null) {
                MainActivity.activeInstance.updateSelectionTitle(selectedPositions.size(), 1);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Integer> getSelectedPositions() {
        // Presized to the number of selections; positions are added in ascending key order.
        List<Integer> items = new ArrayList<>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); i++) {
            items.add(selectedPositions.keyAt(i));
        }
        return items;
    }

    public void showPopupMenu() {
        try {
            if (context instanceof AppCompatActivity) {
                // Six string resources are passed in order as the sheet's item titles, with this
                // adapter passed as its listener.
                int[] titles = new int[]{R.string.empty, R.string.empty, R.string.scan_local_songs, R.string.manage_artists, R.string.divider, R.string.cancel};
                SortMenuSheet sortFragment = SortMenuSheet.newInstance(context, titles, this);
                // Shown only when the context is an AppCompatActivity, since the sheet needs its
                // support fragment manager.
                sortFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "song_popup_menu");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSortIndex() {
        // Always reports 0 as the current sort index.
        return 0;
    }

    @Override
    public String getSectionName(int pos) {
        // The fast-scroll bubble shows the first character of the name, so "Adele" gives "A"; an
        // empty name returns "" before substring(0, 1) is reached.
        if (dataList.get(pos).getName().isEmpty())
            return "";
        else
            return dataList.get(pos).getName().substring(0, 1);
    }

    @Override
    public void onSortOrderSelected(int pos, String text) {

    }

    public class ItemHolder extends BaseListAdapter.ItemViewHolder {
        
        @BindView(R.id.title)
        public TextView mArtist;
        
        @BindView(R.id.iv_more)
        public ImageView iv_more;
        
        @BindView(R.id.image)
        public RoundedImageView mImage;
        
        @BindView(R.id.chb_selected)
        public CheckBox chb_selected;
        
        @BindView(R.id.panel)
        public View mPanel;
        
        @BindView(R.id.count)
        public TextView mCount;
        
        @BindView(R.id.root)
        public View mRoot;

        public ItemHolder(final View itemView) {
            super(itemView);
            // Finds the generated ArtistAdapter$ItemHolder_ViewBinding, which fills the @BindView
            // fields and wires the panel click to goToThisArtist.
            ButterKnife.bind(this, itemView);

        }

        public void bindArtist(Artist artist, int position) {
            try {
                if (multiSelect) {
                    chb_selected.setVisibility(View.VISIBLE);
                    // getSelectedPositions builds a new list on each bind, and contains scans it,
                    // so the cost grows with the selection size.
                    chb_selected.setChecked(getSelectedPositions().contains(position));
                    mCount.setVisibility(View.GONE);
                    iv_more.setVisibility(View.GONE);

                    // A new listener on each bind carries the position this row is bound to now.
                    chb_selected.setOnClickListener(new SelectClickListener(this, position));
                } else {
                    chb_selected.setVisibility(View.GONE);
                    mCount.setVisibility(View.VISIBLE);
                    iv_more.setVisibility(View.VISIBLE);

                }

                // Runs on every bind, so the activity title and select-all label refresh whenever
                // a row is drawn; setSelectAllText gets true only when the selection count equals
                // dataList.size().
                if (MainActivity.activeInstance != null) {
                    MainActivity.activeInstance.updateSelectionTitle(selectedPositions.size(), 1);
                    MainActivity.activeInstance.setSelectAllText(selectedPositions.size() == dataList.size());
                }

                mArtist.setText(artist.getName());
                // A song count of 12 gives "12 " followed by the text of R.string.songs.
                mCount.setText(String.format("%d %s", artist.getSongCount(), mCount.getContext().getResources().getString(R.string.songs)));
                loadThumbnail(artist);


            } catch (Exception e) {
                e.printStackTrace();
            }
            // The panel background must be a RippleDrawable; its ripple color is reset to the
            // accent color on every bind.
            int accentColor = UiUtils.getAccentColor(context);
            ((RippleDrawable) mPanel.getBackground()).setColor(ColorStateList.valueOf(accentColor));

        }


        /**
         * An image is only requested when the thumbnail file exists. Otherwise any pending request
         * is cleared and mImage shows ic_artist_thumb, so a recycled holder carries nothing over.
         * The placeholder and error image are both ic_artist_thumb.
         */
        public final void loadThumbnail(Artist artist) {
            try {
                File artistThumb = MusicUtils.getArtworkFile(artist);

                if (artistThumb.exists()) {

                    Glide.with(context).load(artistThumb)
                            .placeholder(R.drawable.ic_artist_thumb)
                            .error(R.drawable.ic_artist_thumb)
                            .into(mImage);
                } else {
                    Glide.with(context).clear(mImage);
                    mImage.setImageResource(R.drawable.ic_artist_thumb);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Reached through the debounced panel listener set up in the binding class.
         */
        public void goToThisArtist(View view) {
            ArtistSelectionListener selectionListener;
            Artist artist;
            try {
                // getAdapterPosition returns NO_POSITION (-1) when the holder has no current item,
                // and such clicks are dropped.
                if (getAdapterPosition() < 0) {
                    return;
                }
                if (multiSelect) {
                    // Toggles this position: a selected row is deleted from the map, and an
                    // unselected one is put as true.
                    if (selectedPositions.get(getAdapterPosition(), false)) {
                        selectedPositions.delete(getAdapterPosition());
                    } else {
                        selectedPositions.put(getAdapterPosition(), true);
                    }
                    // A full refresh rebinds every row, which updates the checkboxes and, through
                    // bindArtist, the activity title.
                    ArtistAdapter.this.notifyDataSetChanged();
                    return;
                }
                if (listener == null) {
                    return;
                }
                // Listener and artist are read inside the try, so a failure while reading them
                // ends the click before the fragment is called.
                selectionListener = listener;
                artist = dataList.get(getAdapterPosition());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // The listener is the artist fragment, which opens the artist's songs
            ArtistFragment fragment = (ArtistFragment) selectionListener;
            try {
                fragment.goToArtist(artist);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has no methods; ArtistFragment implements it, and goToThisArtist casts the listener back to
     * that class.
     */
    public interface ArtistSelectionListener {


    }

}
