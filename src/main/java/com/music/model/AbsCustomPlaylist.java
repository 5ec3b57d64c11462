/*
 * Base for playlists whose songs are computed by subclasses through getSongs(context). Its info
 * line puts that song count in front of the parent's info.
 */
package com.music.model;

import android.content.Context;
import android.os.Parcel;

import com.jrg.app.music.audio.jassplayerapp.R;

import app.util.MusicUtils;

import java.util.ArrayList;

public abstract class AbsCustomPlaylist extends Playlist {
    public abstract ArrayList<Song> getSongs(Context context);

    public AbsCustomPlaylist() {
    }

    public AbsCustomPlaylist(int id, String name, int count) {
        super(id, name, count);
    }

    public AbsCustomPlaylist(Parcel source) {
        super(source);
    }

    @Override
    public String getInfoString(Context context) {
        // getSongs is called every time, so each info line costs a full song lookup; for example,
        // 12 songs gives "12 " plus the localized label.
        return MusicUtils.joinInfo(getSongs(context).size() + " " + context.getResources().getString(R.string.songs), super.getInfoString(context));
    }
}
