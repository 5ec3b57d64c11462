/*
 * Abstract base for media items, with int constants that tag the song, artist, genre, playlist and
 * album kinds.
 */
package com.music.model;

public abstract class Media {
    public static final int ALBUM = 5;
    public static final int ARTIST = 2;
    public static final int GENRE = 3;
    public static final int PLAYLIST = 4;
    public static final int SONG = 1;
}
