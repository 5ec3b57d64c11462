/*
 * One song from the device's media store, kept in public fields that callers read directly.
 * EMPTY_SONG is the shared placeholder, with -1 numbers and empty strings, that Artist falls back
 * to when it has no songs. The parcel constructor and writeToParcel move all eleven fields in one
 * fixed order. Equality and hashing look only at the id and the data path, so copies of the same
 * song that arrive through separate parcels are still equal.
 */
package com.music.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song of the device's media store. Fields are read directly, as Album does.
 */
public class Song extends Media implements Parcelable {
    /**
     * This one shared instance uses -1 for every number and "" for every string, so lookups on an
     * empty collection have a non-null result.
     */
    public static final Song EMPTY_SONG = new Song(-1, "", -1, -1, -1, "", -1, -1, "", -1, "");

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel source) {
            return new Song(source);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    public int id;
    public String title;
    public int trackNumber;
    public int year;
    public long duration;
    public String data;
    public long dateModified;
    public int albumId;
    public String albumName;
    public int artistId;
    public String artistName;

    public Song(int id, String title, int trackNumber, int year, long duration, String data, long dateModified,
                int albumId, String albumName, int artistId, String artistName) {
        this.id = id;
        this.title = title;
        this.trackNumber = trackNumber;
        this.year = year;
        this.duration = duration;
        this.data = data;
        this.dateModified = dateModified;
        this.albumId = albumId;
        this.albumName = albumName;
        this.artistId = artistId;
        this.artistName = artistName;
    }

    protected Song(Parcel in) {
        // The read order must match writeToParcel field by field; a mismatch would shift every
        // later value.
        this.id = in.readInt();
        this.title = in.readString();
        this.trackNumber = in.readInt();
        this.year = in.readInt();
        this.duration = in.readLong();
        this.data = in.readString();
        this.dateModified = in.readLong();
        this.albumId = in.readInt();
        this.albumName = in.readString();
        this.artistId = in.readInt();
        this.artistName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.trackNumber);
        dest.writeInt(this.year);
        dest.writeLong(this.duration);
        dest.writeString(this.data);
        dest.writeLong(this.dateModified);
        dest.writeInt(this.albumId);
        dest.writeString(this.albumName);
        dest.writeInt(this.artistId);
        dest.writeString(this.artistName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Song song = (Song) o;
        // Only id and data are compared. Two songs with id 5 and the same path are equal even if
        // their titles differ, and a null path equals only another null path.
        return id == song.id && (data != null ? data.equals(song.data) : song.data == null);
    }

    @Override
    public int hashCode() {
        // The hash uses the same two fields as equals, so equal songs always hash the same. For
        // example, id 5 with a null path gives 155.
        return 31 * id + (data != null ? data.hashCode() : 0);
    }
}
