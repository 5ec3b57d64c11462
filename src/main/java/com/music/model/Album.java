/*
 * Represents an album as the list of its songs. Id, title, artist, year and modified date are all
 * read from the first song, or from Song.EMPTY_SONG when the list is empty. Only the song list is
 * written to a parcel, and equality and hash follow that list alone.
 */
package com.music.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Album extends Media implements Parcelable {
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
    /**
     * Can be null when passed to the constructor or to setSongs. equals and hashCode allow for
     * null, but the getters read from the list directly.
     */
    public ArrayList<Song> songs;

    public Album() {
        this.songs = new ArrayList<>();
    }

    public Album(ArrayList<Song> songs) {
        this.songs = songs;
    }

    public Album(Parcel in) {
        // Reads back exactly the typed list that writeToParcel writes.
        this.songs = in.createTypedArrayList(Song.CREATOR);
    }

    public Song safeGetFirstSong() {
        return this.songs.isEmpty() ? Song.EMPTY_SONG : this.songs.get(0);
    }

    @Override
    public String toString() {
        return "Album{songs=" + this.songs + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so an instance of a subclass never equals a plain Album.
        if (o != null && Album.class == o.getClass()) {
            Album album = (Album) o;
            if (this.songs != null) {
                return this.songs.equals(album.songs);
            }
            if (album.songs != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so albums that are equal share a hash.
        return this.songs != null ? this.songs.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.songs);
    }

    /**
     * For an empty album this returns Song.EMPTY_SONG's album id, as the other first-song getters
     * return its values.
     */
    public int getId() {
        return safeGetFirstSong().albumId;
    }

    public String getTitle() {
        return safeGetFirstSong().albumName;
    }

    public int getArtistId() {
        return safeGetFirstSong().artistId;
    }

    public String getArtistName() {
        return safeGetFirstSong().artistName;
    }

    public int getSongCount() {
        return this.songs.size();
    }

    public int getYear() {
        return safeGetFirstSong().year;
    }

    public ArrayList<Song> getSongs() {
        return this.songs;
    }

    public void setSongs(ArrayList<Song> songs) {
        this.songs = songs;
    }

    public long getDateModified() {
        return safeGetFirstSong().dateModified;
    }
}
