/*
 * Lists songs as title and artist rows. Tapping a row starts RingdroidEditActivity with the tapped
 * Song passed as a Parcelable extra under RingdroidEditActivity.EXTRA_SONG. The list and context
 * are held as given, and the item count reads the list live.
 */
package com.music.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Song;
import com.music.ringdroidcutter.RingdroidEditActivity;

import java.util.ArrayList;

/**
 * The songs the audio cutter can take; a tap opens the editor with the song.
 */
public class SongSelectionAdapter extends RecyclerView.Adapter<SongSelectionAdapter.ViewHolder> {
    public Context context;
    public ArrayList<Song> songs;

    public SongSelectionAdapter(Context context, ArrayList<Song> songs) {
        this.context = context;
        this.songs = songs;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_song_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Song song = songs.get(position);
        holder.tvName.setText(song.title);
        holder.tvArtist.setText(song.artistName);
        // A fresh listener is attached at each bind. It looks up the song at click time rather
        // than capturing the one bound here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, because rows can move after
                // binding. NO_POSITION means the holder is no longer laid out, so the click is
                // ignored.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    openEditor(songs.get(pos));
                }
            }
        });
    }

    public void openEditor(Song song) {
        Intent intent = new Intent(context, RingdroidEditActivity.class);
        // Song is Parcelable, so the whole object is passed to the editor rather than an id.
        intent.putExtra(RingdroidEditActivity.EXTRA_SONG, song);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvArtist;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_song_name);
            tvArtist = itemView.findViewById(R.id.tv_song_artist);
        }
    }
}
