/*
 * Connects drive mode's layout to DriveModeActivty's fields and sends taps on its seven buttons to
 * onViewClicked. The constructor looks up every view and fails at once if an id is missing or the
 * view has a different type. It also keeps the clickable views in clickViews. unbind undoes all of
 * this and may run only once.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jrg.app.music.audio.jassplayerapp.R;

/**
 * ButterKnife binding for drive mode: its views, and clicks on the seven buttons to
 * onViewClicked.
 */
public class DriveModeActivty_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    public DriveModeActivty target;

    /**
     * The views that got click listeners, kept so unbind can remove listeners from exactly the
     * same views.
     */
    public View[] clickViews;

    public DriveModeActivty_ViewBinding(final DriveModeActivty target, View source) {
        this.target = target;

        // The description string is shown only in the error raised when the id is missing from the
        // layout or has the wrong type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'", ImageView.class);
        target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'ivFav' and method 'onViewClicked'", ImageView.class);
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'", ImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'", ImageView.class);
        target.ivPlayMode = Utils.findRequiredViewAsType(source, R.id.iv_playMode, "field 'ivPlayMode' and method 'onViewClicked'", ImageView.class);
        target.ivPlaylist = Utils.findRequiredViewAsType(source, R.id.iv_playlist, "field 'ivPlaylist' and method 'onViewClicked'", ImageView.class);
        target.ivPrevious = Utils.findRequiredViewAsType(source, R.id.iv_previous, "field 'ivPrevious' and method 'onViewClicked'", ImageView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.bigAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'bigAlbum'", TextView.class);
        target.bigTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'bigTitle'", TextView.class);

        // The order does not matter: every button calls the same onViewClicked and passes the
        // tapped view, so that method tells the buttons apart.
        clickViews = new View[]{target.ivBack, target.ivPrevious, target.ivPlay, target.ivNext, target.ivFav, target.ivPlaylist, target.ivPlayMode};
        for (View view : clickViews) {
            // DebouncingOnClickListener drops a second tap that arrives before the first has been
            // handled, so one quick double tap acts only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        DriveModeActivty target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners are removed while clickViews still holds the views. The target's fields are
        // then nulled so the activity no longer refers to the views.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
        target.ivBack = null;
        target.ivFav = null;
        target.ivNext = null;
        target.ivPlay = null;
        target.ivPlayMode = null;
        target.ivPlaylist = null;
        target.ivPrevious = null;
        target.progressbar = null;
        target.bigAlbum = null;
        target.bigTitle = null;
    }
}
