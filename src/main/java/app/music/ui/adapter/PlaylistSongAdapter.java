package app.music.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Song;
import com.music.musicplayer.SongsCollectionForPlayListActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Song picker list: in selection mode a tap ticks or unticks the row, and the selected count goes
 * to the host's updateSelectionTitle.
 */
public class PlaylistSongAdapter extends RecyclerView.Adapter<PlaylistSongAdapter.ItemHolder> {
    public Context context;
    public boolean selectionMode;
    public ArrayList<Song> items = new ArrayList<>();
    public LinkedHashSet<Song> selectedSongs = new LinkedHashSet<>();
    public SongsCollectionForPlayListActivity callback;

    public PlaylistSongAdapter(Context context, boolean selectionMode) {
        this.context = context;
        this.selectionMode = selectionMode;
    }

    public void setSongs(List<Song> songs) {
        items = songs != null ? new ArrayList<>(songs) : new ArrayList<Song>();
        selectedSongs.retainAll(items);
        notifyDataSetChanged();
    }

    public ArrayList<Song> getSelectedSongs() {
        ArrayList<Song> list = new ArrayList<>();
        for (Song song : items) {
            if (selectedSongs.contains(song)) {
                list.add(song);
            }
        }
        return list;
    }

    public void selectAll() {
        selectedSongs.addAll(items);
        notifyDataSetChanged();
        updateSelection();
    }

    public void clearSelection() {
        selectedSongs.clear();
        notifyDataSetChanged();
        updateSelection();
    }

    public void notifyChangedWithPayload(String payload) {
        notifyItemRangeChanged(0, getItemCount(), payload);
    }

    public void release() {
        callback = null;
    }

    public void updateSelection() {
        if (callback != null) {
            callback.updateSelectionTitle(selectedSongs.size());
        }
    }

    public void onItemClick(int position) {
        if (!selectionMode || position < 0 || position >= items.size()) {
            return;
        }
        Song song = items.get(position);
        if (!selectedSongs.remove(song)) {
            selectedSongs.add(song);
        }
        notifyItemChanged(position);
        updateSelection();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist_song, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Song song = items.get(position);
        holder.title.setText(song.title);
        holder.artist.setText(song.artistName);
        holder.chb_selected.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.chb_selected.setChecked(selectedSongs.contains(song));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public TextView artist;
        public CheckBox chb_selected;

        public ItemHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            artist = view.findViewById(R.id.tv_artist);
            chb_selected = view.findViewById(R.id.chb_selected);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onItemClick(getAdapterPosition());
        }
    }
}
