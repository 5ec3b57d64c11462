/*
 * Builds an artist from a list of its songs. The id and name are read from the first song, and the
 * count is the list size. It parcels only the songs and the selected flag; the identity is rebuilt
 * from the songs after unparcelling.
 */
package com.music.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Artist derived from its songs, like Album: id and name come from the first song. The library's
 * album and artist grids both show these.
 */
public class Artist extends Media implements Parcelable {
    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel source) {
            return new Artist(source);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };
    public ArrayList<Song> songs;
    public boolean selected;

    public Artist() {
        this.songs = new ArrayList<>();
    }

    /**
     * The given list is kept as is, so later changes to it change this artist too.
     */
    public Artist(ArrayList<Song> songs) {
        this.songs = songs;
    }

    public Artist(Parcel in) {
        // Fields are read in the order writeToParcel writes them: the songs list, then the
        // selected byte.
        this.songs = in.createTypedArrayList(Song.CREATOR);
        this.selected = in.readByte() != 0;
    }

    public Song safeGetFirstSong() {
        // An empty list falls back to EMPTY_SONG, so getId gives -1 and getName gives "" instead
        // of throwing.
        return this.songs.isEmpty() ? Song.EMPTY_SONG : this.songs.get(0);
    }

    public int getId() {
        return safeGetFirstSong().artistId;
    }

    public String getName() {
        return safeGetFirstSong().artistName;
    }

    public int getSongCount() {
        return this.songs.size();
    }

    public ArrayList<Song> getSongs() {
        return this.songs;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.songs);
        // The boolean is written as a byte, 1 or 0; the parcel constructor treats any non-zero
        // value as true.
        dest.writeByte((byte) (this.selected ? 1 : 0));
    }
}
