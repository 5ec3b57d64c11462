package com.music.fragment.album;

import android.content.Context;
import android.util.SparseBooleanArray;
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

import app.base.BaseListAdapter;
import app.base.BaseViewHolder;
import app.menu.sheet.MediaMenuSheet;
import app.menu.sheet.SortMenuSheet;
import app.action.menu.MenuActions;
import app.player.adapter.click.SelectClickListener;
import app.util.ThemeUtils;
import app.shared.layout.inflate.InflaterUtils;

import app.util.MusicUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the artist album grid. Rows come from dataList, selection state lives in selectedItems
 * keyed by position, and selectionMode switches a row between check mode and normal mode.
 */
public class AlbumAdapter extends BaseListAdapter<Artist, RecyclerView.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter, MenuActions.SortListener {
    public ArrayList<Genre>[] genres;
    public AlbumClickListener listener;
    public boolean selectionMode;
    public SparseBooleanArray selectedItems = new SparseBooleanArray();

    public void onItemChecked(int sort) {
    }

    public interface AlbumClickListener {
    }

    public AlbumAdapter(Context context) {
        super(context);
        this.selectionMode = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(InflaterUtils.inflate(parent, R.layout.item_album_child, parent, false));
    }

    /**
     * Any payload on an ItemHolder skips the full bind entirely. An empty payload list, or a holder of another
     * type, runs the full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        if (payloads.isEmpty() || !(baseViewHolder instanceof ItemHolder)) {
            onBindViewHolder(baseViewHolder, position);
        }
    }

    /**
     * Reads dataList and genres at the same position. genres must therefore be at least as long as
     * dataList, and onDataChanged sizes it to dataList.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        if (baseViewHolder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) baseViewHolder;
            Artist album = dataList.get(position);
            ArrayList<Genre> genre = this.genres[position];
            if (itemHolder != null) {
                try {
                    if (itemHolder.adapter.selectionMode) {
                        // In selection mode the checkbox takes the place of the song count and
                        // the more button.
                        itemHolder.chb_selected.setVisibility(View.VISIBLE);
                        itemHolder.chb_selected.setChecked(itemHolder.adapter.getSelectedPositions().contains(position));
                        itemHolder.mCount.setVisibility(View.GONE);
                        itemHolder.iv_more.setVisibility(View.GONE);
                        itemHolder.chb_selected.setOnClickListener(new SelectClickListener(itemHolder, position));
                    } else {
                        itemHolder.chb_selected.setVisibility(View.GONE);
                        itemHolder.mCount.setVisibility(View.VISIBLE);
                        itemHolder.iv_more.setVisibility(View.VISIBLE);
                    }
                    // The activity's selection title and select-all text are refreshed on every
                    // row bind, not only when the selection changes.
                    MainActivity mainActivity = MainActivity.activeInstance;
                    if (mainActivity != null) {
                        mainActivity.updateSelectionTitle(itemHolder.adapter.selectedItems.size(), 2);
                        MainActivity.activeInstance.setSelectAllText(itemHolder.adapter.selectedItems.size() == itemHolder.adapter.dataList.size());
                    }
                    itemHolder.mArtist.setText(album.getName());
                    // For an album with 12 songs this shows "12 " followed by the songs string.
                    itemHolder.mCount.setText(String.format("%d %s", album.getSongCount(), itemHolder.mCount.getContext().getResources().getString(R.string.songs)));
                    itemHolder.loadThumbnail(album);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                throw null;
            }
        }
    }

    @Override
    public int getSortIndex() {
        return 0;
    }

    /**
     * The array length follows dataList at the time of this call, and every entry starts as null.
     */
    @Override
    public void onDataChanged() {
        try {
            this.genres = new ArrayList[this.dataList.size()];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions are copied before the clear, so every row that was selected can still be passed to
     * notifyItemChanged afterwards.
     */
    public final void clearSelection() {
        try {
            List<Integer> selection = getSelectedPositions();
            this.selectedItems.clear();
            for (Integer position : selection) {
                notifyItemChanged(position);
            }
            // filterData may be null here. Its per-item selected flags are reset separately from
            // selectedItems.
            if (this.filterData != null) {
                for (int i = 0; i < this.filterData.size(); i++) {
                    this.filterData.get(i).setSelected(false);
                }
            }
            MainActivity mainActivity = MainActivity.activeInstance;
            if (mainActivity != null) {
                mainActivity.updateSelectionTitle(this.selectedItems.size(), 2);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the clear no key is present, so the loop puts every index of filterData into
     * selectedItems.
     */
    public void selectAll() {
        try {
            this.selectedItems.clear();
            for (int i = 0; i < this.filterData.size(); i++) {
                try {
                    if (this.selectedItems.get(i, false)) {
                        this.selectedItems.delete(i);
                    } else {
                        this.selectedItems.put(i, true);
                    }
                    notifyItemChanged(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (MainActivity.activeInstance != null) {
                MainActivity.activeInstance.updateSelectionTitle(this.selectedItems.size(), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSortOrderSelected(int position, String name) {
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so positions come out in ascending order. An empty
     * selection gives an empty list.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> items = new ArrayList<>(this.selectedItems.size());
        for (int i = 0; i < this.selectedItems.size(); i++) {
            items.add(this.selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Selection keys are used as indices into filterData, not dataList, in ascending order.
     */
    public ArrayList<Artist> getSelectedArtists() {
        ArrayList<Artist> items = new ArrayList<>();
        for (int i = 0; i < this.selectedItems.size(); i++) {
            items.add(this.filterData.get(this.selectedItems.keyAt(i)));
        }
        return items;
    }

    public void showPopupMenu() {
        try {
            // Nothing is shown unless the context is an AppCompatActivity.
            if (this.context instanceof AppCompatActivity) {
                int[] items = {R.string.empty, R.string.empty, R.string.scan_local_songs, R.string.manage_albums, R.string.divider, R.string.cancel};
                SortMenuSheet menu = SortMenuSheet.newInstance(this.context, items, this);
                menu.show(((AppCompatActivity) this.context).getSupportFragmentManager(), "song_popup_menu");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // First letter of the name, shown in the fast-scroll popup
    @Override
    public String getSectionName(int position) {
        // An empty name gives an empty string instead of a substring failure.
        return this.dataList.get(position).getName().isEmpty() ? "" : this.dataList.get(position).getName().substring(0, 1);
    }

    @Override
    public boolean onItemLongClick(BaseViewHolder holder, int position) {
        // Always consumes the long press and opens the artist options sheet for the item at that
        // position.
        ThemeUtils.vibrate(this.context);
        MediaMenuSheet menu = MediaMenuSheet.newInstance(MenuActions.ARTIST_OPTIONS, this.dataList.get(position));
        menu.show(((AppCompatActivity) this.context).getSupportFragmentManager(), "artist_option");
        return true;
    }

    public class ItemHolder extends BaseListAdapter.ItemViewHolder {
        // Owning adapter, also read by the generated view binding
        public final AlbumAdapter adapter = AlbumAdapter.this;
        @BindView(R.id.chb_selected)
        public CheckBox chb_selected;
        @BindView(R.id.iv_more)
        public ImageView iv_more;
        @BindView(R.id.title)
        public TextView mArtist;
        @BindView(R.id.count)
        public TextView mCount;
        @BindView(R.id.image)
        public RoundedImageView mImage;
        @BindView(R.id.panel)
        public View mPanel;
        @BindView(R.id.root)
        public View mRoot;

        /**
         * Nothing is requested when the file from MusicUtils.getArtworkFile does not exist, and the image view then
         * keeps its current content.
         */
        public final void loadThumbnail(Artist artist) {
            try {
                File artworkFile = MusicUtils.getArtworkFile(artist);
                if (artworkFile.exists()) {
                    Glide.with(AlbumAdapter.this.context).load(artworkFile)
                            .placeholder(R.drawable.ic_album_thumb).error(R.drawable.ic_album_thumb).into(this.mImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
