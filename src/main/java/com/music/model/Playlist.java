/*
 * A media-store playlist reduced to its id, name and song count. It can be built empty, from
 * values, or from a Parcel, and it writes its three fields to a parcel in the same order they are
 * read back.
 */
package com.music.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A playlist of the device's media store: id, name and song count.
 */
public class Playlist extends Media implements Parcelable {
    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel source) {
            return new Playlist(source);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };
    public int id;
    public String name;
    public int count;

    public Playlist() {
        // An empty playlist has id -1 and name "", and its count stays 0.
        this.id = -1;
        this.name = "";
    }

    public Playlist(int id, String name, int count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }

    protected Playlist(Parcel in) {
        // The read order (id, name, count) must stay in step with writeToParcel.
        this.id = in.readInt();
        this.name = in.readString();
        this.count = in.readInt();
    }

    public String getInfoString(Context context) {
        // This always returns an empty string, whatever the playlist holds.
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.count);
    }
}
