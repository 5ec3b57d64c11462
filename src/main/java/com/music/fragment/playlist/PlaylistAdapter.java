/*
 * Shows playlists as RecyclerView rows and runs a multi-select mode over them. Positions 0 to 2
 * are fixed rows with their own icons and are never selectable. Each later row starts a
 * ThumbnailLoadTask for its image and shows a checkbox in selection mode. Selection lives in
 * selectedPositions, keyed by row position. selectAll, clearSelection, the rename and delete
 * actions and isAllSelected all read or change it, then refresh the activity's selection title.
 * The playlists list is filled from outside, so stored positions point at whatever that list holds
 * when they are read.
 */
package com.music.fragment.playlist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.adapter.click.ItemClickListener;
import app.player.adapter.click.SelectClickListener;
import app.player.listener.PlaylistListener;
import app.action.menu.MenuActions;
import app.data.media.library.playlist.tools.FavouriteUtils;
import app.dialogs.RenamePlaylistDialog;
import app.menu.sheet.DeletePlaylistSheet;
import app.menu.sheet.SortMenuSheet;
import app.util.ThemeUtils;
import app.util.UiUtils;
import app.shared.layout.inflate.InflaterUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.Playlist;
import com.music.model.Song;
import com.music.musicplayer.MainActivity;
import com.music.musicplayer.MyApplication;

import app.util.MusicUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for playlists
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ItemHolder>
    implements MenuActions.SortListener {

  /**
   * Used for resources, theme colours and, by the sheets and dialogs, cast to an activity to reach
   * its fragment manager.
   */
  public Context context;
  public ArrayList<Playlist> playlists = new ArrayList<>();
  /**
   * Keys are adapter positions, not playlist ids. getSelectedPositions returns these positions.
   */
  public SparseBooleanArray selectedPositions;

  /**
   * When true, ThumbnailLoadTask picks songs for positions 0 to 2 from the special song lists
   * instead of the playlist's own songs.
   */
  public boolean fromPlaylistTable;
  public PlaylistListener listener;
  public boolean selectionMode = false;

  public PlaylistAdapter(Context context, boolean fromPlaylistTable) {
    this.context = context;
    this.fromPlaylistTable = fromPlaylistTable;
    selectedPositions = new SparseBooleanArray();
    selectionMode = false;
  }

  @Override
  public PlaylistAdapter.ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view =
        InflaterUtils.inflate(viewGroup, R.layout.item_playlist_child, viewGroup, false);
    // getItemViewType is not overridden, so viewType and the stored tag are always 0.
    view.setTag(viewType);
    return new PlaylistAdapter.ItemHolder(view);
  }

  @Override public void onBindViewHolder(PlaylistAdapter.ItemHolder holder, final int position) {

    try {
      final Playlist playlist = playlists.get(position);

      // Position 2 shows the extra view and hides its song count; every other row does the
      // reverse.
      if (position == 2) {
        holder.view.setVisibility(View.VISIBLE);
        holder.description.setVisibility(View.GONE);
      } else {
        holder.view.setVisibility(View.GONE);
        holder.description.setVisibility(View.VISIBLE);
      }

      try {
        // Both tint states use the accent colour, so the checkbox keeps the same colour whether
        // checked or not.
        if (selectionMode) {
          int[][] states =
              new int[][] { new int[] { android.R.attr.state_checked },
                  new int[] {} };

          int[] colors =
              new int[] { UiUtils.getAccentColor(context),
                  UiUtils.getAccentColor(context) };

          ColorStateList tint = new ColorStateList(states, colors);
          holder.chb_selected.setButtonTintList(tint);

          // In selection mode the three fixed rows are dimmed to half alpha, made unclickable and
          // given no checkbox.
          if (position <= 2) {
            holder.view_over.setClickable(false);
            holder.view_over.setEnabled(false);

            holder.lnr_main.setAlpha(0.5f);
            holder.chb_selected.setVisibility(View.GONE);
          }

          // A selectable row gets its check state from selectedPositions and hides its description
          // and more icon while selecting. Because the holder may be recycled, each state is set
          // explicitly both ways.
          if (position > 2) {
            holder.view_over.setClickable(true);
            holder.view_over.setEnabled(true);

            holder.lnr_main.setAlpha(1.0f);
            holder.chb_selected.setVisibility(View.VISIBLE);
            holder.chb_selected.setChecked(getSelectedPositions().contains(position));
            holder.description.setVisibility(View.GONE);
            holder.iv_more.setVisibility(View.GONE);
          }

          // The listener is attached at every position, including rows whose checkbox is hidden.
          holder.chb_selected.setOnClickListener(new SelectClickListener(this, position));
        } else {
          // Outside selection mode every row is restored to clickable and full alpha, which undoes
          // a dimmed state left on a recycled holder.
          holder.view_over.setClickable(true);
          holder.view_over.setEnabled(true);

          holder.lnr_main.setAlpha(1.0f);
          holder.chb_selected.setVisibility(View.GONE);

          if (position == 2) {
            holder.description.setVisibility(View.GONE);
          } else {
            holder.description.setVisibility(View.VISIBLE);
          }

          holder.iv_more.setVisibility(View.VISIBLE);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Rows 0 to 2 get fixed drawables. Other rows first show the generic thumbnail, which stays
      // in place if the async load yields no bitmap.
      if (position == 0) {
        holder.mImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_recent));
      } else if (position == 1) {
        holder.mImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fav_playlist));
      } else if (position == 2) {
        holder.mImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_create));
      } else {
        holder.mImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_playlist_thumb));
        // THREAD_POOL_EXECUTOR lets thumbnail tasks for several rows run in parallel rather than
        // one after another.
        new ThumbnailLoadTask(this, playlist, holder).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }

      if (playlist != null) {
        if (playlist.name != null) {
          // A playlist whose stored name matches the favorites key, ignoring case, is shown under
          // the localized favorites label.
          if (playlist.name.equalsIgnoreCase(context.getString(R.string.favorites_do_not_translate))) {
            holder.mTitle.setText(context.getString(R.string.favorites));
          } else {
            holder.mTitle.setText("" + playlist.name);
          }
        }

        // A count of exactly one uses R.string.song; any other count uses R.string.songs.
        if (playlist.count != 1) {
          holder.description.setText(playlist.count + " " + context.getResources().getString(R.string.songs));
        } else {
          holder.description.setText(playlist.count + " " + context.getResources().getString(R.string.song));
        }

        // The click listener is built with the bind-time position, so it is replaced on every
        // bind.
        holder.view_over.setOnClickListener(new ItemClickListener(this, position, holder));

        // Update selection
        if (MainActivity.activeInstance != null) {
          // Binding any row with a non-null playlist refreshes the selection count and the
          // select-all label.
          MainActivity.activeInstance.updateSelectionTitle(selectedPositions.size(), 3);
          MainActivity.activeInstance.setSelectAllText(isAllSelected());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public int getItemCount() {
    return playlists.size();
  }

  public void showPopupMenu() {
    try {
      if (context instanceof AppCompatActivity) {
        // The manage_playlist option appears only with more than three playlists. With 3 playlists
        // the sheet gets five options; with 4 it gets six.
        int[] optionIds =
            playlists.size() > 3 ? new int[] {
                R.string.empty, R.string.empty, R.string.scan_local_songs,
                R.string.manage_playlist, R.string.divider, R.string.cancel
            } : new int[] {
                R.string.empty, R.string.empty, R.string.scan_local_songs,
                R.string.divider, R.string.cancel
            };
        SortMenuSheet menu =
            SortMenuSheet.newInstance(context, optionIds, this);
        // The sheet is shown only when the context is an AppCompatActivity; otherwise nothing happens.
        menu.show(((AppCompatActivity) context).getSupportFragmentManager(), "song_popup_menu");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Loads a row's playlist thumbnail off the main thread. The adapter and holder are held weakly,
   * so a pending task keeps neither alive. If either is gone, the task does nothing.
   */
  public static class ThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap> {
    public final WeakReference<PlaylistAdapter> adapterRef;
    public final WeakReference<PlaylistAdapter.ItemHolder> holderRef;

    public Playlist playlist;

    public ThumbnailLoadTask(PlaylistAdapter adapter, Playlist playlist, PlaylistAdapter.ItemHolder holder) {
      adapterRef = new WeakReference<>(adapter);
      holderRef = new WeakReference<>(holder);
      this.playlist = playlist;
    }

    @Override
    public Bitmap doInBackground(Void... voids) {
      // Load thumbnail.
      Bitmap bitmap = null;
      try {
        PlaylistAdapter adapter = adapterRef.get();
        PlaylistAdapter.ItemHolder holder = holderRef.get();
        if (adapter == null || holder == null) {
          return null;
        }

        // The position is read on the background thread when the task runs, not taken from the
        // bind. The switch below therefore follows wherever the holder sits at that moment.
        int position = holder.getAdapterPosition();

        int playlistId = playlist.id;

        List<Song> songs = null;
        if (adapter.context != null) {
          if (adapter.fromPlaylistTable) {
            switch (position) {
              case 0:
                songs = FavouriteUtils.getLastAddedSongs(adapter.context);
                break;
              case 1:
                songs = FavouriteUtils.getRecentlyPlayedSongs(adapter.context);
                break;
              case 2:
                songs = FavouriteUtils.getTopTracks(adapter.context);
                break;
              default:
                songs = new ArrayList<>(FavouriteUtils.getPlaylistSongs(adapter.context, playlistId));
                break;
            }
          } else {
            songs = FavouriteUtils.getPlaylistSongs(adapter.context, playlistId);
          }
        }

        try {
          if (songs != null && songs.size() > 0) {
            // If the first song's album has no art URI, no bitmap is built. A failure in this
            // check is only logged, and loading goes on.
            if (MusicUtils.getAlbumArtUri(songs.get(0).albumId) == null) {
              return null;
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        // getAlbumArt gets the whole song list, not just the first song.
        bitmap = MusicUtils.getAlbumArt(adapter.context, songs, false, false);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return bitmap;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
      try {
        PlaylistAdapter.ItemHolder holder = holderRef.get();
        PlaylistAdapter adapter = adapterRef.get();
        // A holder rebound to another row since the task started keeps that row's image.
        if (holder == null || adapter == null || holder.getAdapterPosition() < 0
            || adapter.playlists.get(holder.getAdapterPosition()) != playlist) {
          return;
        }

        if (bitmap != null) {
          try {
            Glide.with(MyApplication.getInstance().getApplicationContext())
                .load(bitmap)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.ic_playlist_thumb)
                .error(R.drawable.ic_playlist_thumb)
                .into(holder.mImage);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Always reports sort index 0.
   */
  @Override public int getSortIndex() {
    return 0;
  }

  @Override
  public void onSortOrderSelected(int orderType, String sortOrder) {

  }

  public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.description)
    public TextView description;
    @BindView(R.id.image)
    public ImageView mImage;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.over)
    public View view_over;
    @BindView(R.id.lnr_main)
    public LinearLayout lnr_main;
    @BindView(R.id.chb_selected)
    public CheckBox chb_selected;
    @BindView(R.id.iv_more)
    public ImageView iv_more;

    /**
     * Tracks the last seen ThemeUtils.currentState.
     */
    public int lastTouchState = 0;

    public ItemHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      view_over.setOnTouchListener(this);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      if (lastTouchState != ThemeUtils.currentState) {
        lastTouchState = ThemeUtils.currentState;
      }
      // Returning false leaves the touch unconsumed, so the view's normal click handling still
      // runs.
      return false;
    }
  }

  public void showDeletePlaylistSheet() {
    try {
      // A copy of the selected playlists goes to the sheet, so later changes to the selection do
      // not alter what it shows. With nothing selected, no sheet opens.
      ArrayList<Playlist> playlists = new ArrayList<>();
      playlists.addAll(getSelectedPlaylists());
      if (playlists.isEmpty()) {
        return;
      }

      int[] optionIds = DeletePlaylistSheet.labels;
      boolean allSelected = isAllSelected();
      DeletePlaylistSheet dialog = new DeletePlaylistSheet();
      dialog.optionIds = optionIds;
      dialog.playlists = playlists;
      // deleteAll tells the sheet whether every selectable playlist is in the list.
      dialog.deleteAll = allSelected;
      // A context that is not a FragmentActivity throws here, and the exception is caught below.
      dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "ringtone_popup_menu");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void selectAll() {
    try {
      // Clear selection when selecting all.
      selectedPositions.clear();

      // The loop starts at 3, so the fixed rows are never selected. After the clear, each position
      // gets put as true. With 6 playlists, positions 3, 4 and 5 end up selected, giving a count
      // of 3.
      for (int position = 3; position < playlists.size(); position++) {
        try {
          if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);
          } else if (position > 2) {
            selectedPositions.put(position, true);
          }
          notifyItemChanged(position);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      if (MainActivity.activeInstance != null) {
        MainActivity.activeInstance.updateSelectionTitle(selectedPositions.size(), 3);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void renameSelected() {
    try {
      List<Playlist> playlists = new ArrayList<>();

      {
        playlists.addAll(getSelectedPlaylists());
      }

      if (playlists.isEmpty()) {
        return;
      }

      // Renaming needs exactly one selected playlist; none or several leave the method without
      // showing a dialog.
      if (playlists.size() > 1) {
        return;
      }

      long playlistId = playlists.get(0).id;
      RenamePlaylistDialog editPlaylistDialog = new RenamePlaylistDialog();

      Bundle bundle = new Bundle();
      // The dialog receives only the playlist id under the key playlist_id, widened to long.
      bundle.putLong("playlist_id", playlistId);
      editPlaylistDialog.setArguments(bundle);
      editPlaylistDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "RENAME_PLAYLIST");

      // Leaving selection mode through the fragment also runs clearSelection on this adapter.
      selectionMode = false;
      PlaylistFragment.current.exitSelectionMode();
      MainActivity.activeInstance
          .setSelectionMode(false, 3);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each previously selected row is notified, then the whole list is notified again. The selection
   * title is updated to zero after the clear.
   */
  public final void clearSelection() {
    try {
      ArrayList<Integer> positions;
      {
        // getSelectedPositions builds a new list, so the positions survive the clear below.
        positions = (ArrayList<Integer>) getSelectedPositions();
      }

      selectedPositions.clear();

      for (int position : positions) {
        notifyItemChanged(position);
      }

      if (MainActivity.activeInstance != null) {
        MainActivity.activeInstance.updateSelectionTitle(selectedPositions.size(), 3);
      }
      notifyDataSetChanged();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * SparseBooleanArray keeps its keys sorted, so positions come back in ascending order. Each
   * stored key counts, whatever its boolean value.
   */
  public List<Integer> getSelectedPositions() {
    List<Integer> list = new ArrayList<>(selectedPositions.size());
    for (int i = 0; i < selectedPositions.size(); i++) {
      list.add(selectedPositions.keyAt(i));
    }
    return list;
  }

  /**
   * Each selected position is looked up in the current playlists list. A position past the end of
   * that list throws, which the callers catch.
   */
  public ArrayList<Playlist> getSelectedPlaylists() {
    ArrayList<Playlist> list = new ArrayList<>();
    for (int i = 0; i < selectedPositions.size(); i++) {
      list.add(playlists.get(
          selectedPositions.keyAt(i)));
    }
    return list;
  }

  /**
   * The three fixed rows are added to the count because they can never be selected. For example, 7
   * playlists with positions 3 to 6 selected gives 4 + 3 = 7, which returns true.
   */
  public boolean isAllSelected() {
    return getSelectedPositions().size() + 3 == playlists.size();
  }
}
