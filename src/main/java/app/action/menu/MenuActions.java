/*
 * Turns the options of the menu sheets into actions, each option matched by its string resource
 * id. performMenuAction handles list-level options: it opens the folder scan screen, shows the
 * sort sheet wired to the caller's SortListener, or switches a library tab of the live
 * MainActivity into selection mode. performItemAction first turns the tapped item into a list of
 * songs, an artist giving all its songs, and then adds them to a playlist or to the favourites,
 * shares them, or asks to delete them. An option id that no branch matches does nothing.
 */
package app.action.menu;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Artist;
import com.music.model.Song;
import com.music.musicplayer.AddToPlayListActivity;
import com.music.musicplayer.FoldersListActivity;
import com.music.musicplayer.MainActivity;
import com.music.ui.bottomsheet.SortOrderBottomSheet;

import app.data.media.library.playlist.tools.FavouriteUtils;
import app.music.dialog.songs.DeleteSongsDialog;

import java.util.ArrayList;

/**
 * Runs the options of the menu sheets: list-level options (performMenuAction) and the options of
 * one item (performItemAction).
 */
public class MenuActions {

    /* Options of the item sheet for an artist / album cell */
    public static final int[] ARTIST_OPTIONS = new int[]{
            R.string.empty,
            R.string.empty,
            R.string.add_to_playlist,
            R.string.add_to_favourites,
            R.string.share,
            R.string.delete,
            R.string.divider,
            R.string.cancel
    };

    /**
     * A list that can be sorted: it tells which sort order is in use and takes the chosen one.
     */
    public interface SortListener {
        int getSortIndex();

        void onSortOrderSelected(int sortIndex, String sortOrder);
    }

    /**
     * Option ids are compared by value against string resources, so an id that no branch names,
     * cancel included, falls through and nothing happens.
     */
    public static void performMenuAction(AppCompatActivity activity, int optionId, View anchor, SortListener listener) {
        if (optionId == R.string.scan_local_songs) {
            activity.startActivity(new Intent(activity, FoldersListActivity.class));
        } else if (optionId == R.string.select_sorting_method) {
            // The sheet receives the caller's listener, which reports the current sort index and
            // takes the chosen order.
            SortOrderBottomSheet.newInstance(listener).show(activity.getSupportFragmentManager(), "sort_order");
        } else if (optionId == R.string.manage_songs) {
            // Tab numbers follow enterSelection's mapping: 0 songs, 1 artists, 2 albums, 3
            // playlists.
            enterSelection(0);
        } else if (optionId == R.string.manage_artists) {
            enterSelection(1);
        } else if (optionId == R.string.manage_albums) {
            enterSelection(2);
        } else if (optionId == R.string.manage_playlist) {
            enterSelection(3);
        }
        // R.string.cancel: the sheet just closes
    }

    /* Selection mode of a library tab (0 songs, 1 artists, 2 albums, 3 playlists) */
    public static void enterSelection(int tabId) {
        // When no MainActivity is live the request is dropped silently.
        if (MainActivity.activeInstance != null) {
            MainActivity.activeInstance.setSelectionMode(true, tabId);
        }
    }

    /**
     * The item becomes a song list first: an Artist contributes all its songs, a Song contributes
     * itself, and any other object contributes nothing.
     */
    public static void performItemAction(AppCompatActivity activity, Object media, int optionId) {
        ArrayList<Song> songs = new ArrayList<>();
        if (media instanceof Artist) {
            songs.addAll(((Artist) media).getSongs());
        } else if (media instanceof Song) {
            songs.add((Song) media);
        }
        // An unknown media type, or an artist with no songs, ends here, so no action ever runs on
        // an empty list.
        if (songs.isEmpty()) {
            return;
        }
        if (optionId == R.string.add_to_playlist) {
            // The list is put under the extra "songs" as a parcelable list, so Song must be
            // Parcelable for this to compile.
            activity.startActivity(new Intent(activity, AddToPlayListActivity.class).putParcelableArrayListExtra("songs", songs));
        } else if (optionId == R.string.add_to_favourites) {
            // The songs go to the playlist whose id FavouriteUtils.getFavouritePlaylist returns
            // for this activity.
            FavouriteUtils.addSongsToPlaylist(activity, songs, FavouriteUtils.getFavouritePlaylist(activity, false).id, true);
        } else if (optionId == R.string.share) {
            // The chooser gets a null title, so the system's default chooser heading is shown.
            activity.startActivity(Intent.createChooser(FavouriteUtils.createShareIntent(songs, activity), null));
        } else if (optionId == R.string.delete) {
            DeleteSongsDialog.newInstance(songs, null).show(activity.getSupportFragmentManager(), "DELETE_SONGS");
        }
    }
}
