/*
 * Reacts to a Glide bitmap load for the album screen. When the first load fails, it starts a
 * second Glide load from the stored file into the activity's logo view. When a bitmap arrives, it
 * builds a colour palette from it.
 */
package app.ui.listener;

import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.musicplayer.AlbumSongsListsActivity;

import java.io.File;

public class AlbumBitmapRequestListener implements RequestListener<Bitmap> {
    private final AlbumSongsListsActivity activity;
    private final File file;

    public AlbumBitmapRequestListener(AlbumSongsListsActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirst) {
        // The fallback load puts the same file into activity.ivLogo, showing the album thumbnail
        // while it loads and again if this load fails too.
        Glide.with(activity).load(file).placeholder(R.drawable.ic_album_thumb).error(R.drawable.ic_album_thumb).into(activity.ivLogo);
        // Returning false lets Glide go on with its own failure handling for the original target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirst) {
        // A null bitmap skips the palette step.
        if (bitmap != null) {
            Palette palette = new Palette.Builder(bitmap).generate();
            ContextCompat.getColor(activity, R.color.colorAccent);
            Palette.Swatch swatch = palette.getSwatchForTarget(androidx.palette.graphics.Target.VIBRANT);
        }
        return false;
    }
}
