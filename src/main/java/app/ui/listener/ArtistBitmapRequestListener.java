/*
 * Handles the result of a Glide bitmap load for the artist screen. A failed load retries with the
 * stored file into the logo view. A loaded bitmap is run through Palette, and its vibrant swatch,
 * or else the accent colour, tints the two bottom blur views.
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
import com.music.musicplayer.ArtistSongsListsActivity;

import java.io.File;

public class ArtistBitmapRequestListener implements RequestListener<Bitmap> {
    private final ArtistSongsListsActivity activity;
    private final File file;

    public ArtistBitmapRequestListener(ArtistSongsListsActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirst) {
        // The retry shows the album thumbnail while it loads and also if the file fails to load.
        Glide.with(activity).load(file).placeholder(R.drawable.ic_album_thumb).error(R.drawable.ic_album_thumb).into(activity.ivLogo);
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirst) {
        // A null bitmap leaves both blur views as they were.
        if (bitmap != null) {
            Palette palette = new Palette.Builder(bitmap).generate();
            // Starts from the accent colour and uses swatch.getRgb() only when the looked-up swatch
            // exists. Both views always get the same colour.
            int color = ContextCompat.getColor(activity, R.color.colorAccent);
            Palette.Swatch swatch = palette.getSwatchForTarget(androidx.palette.graphics.Target.VIBRANT);
            if (swatch != null) {
                color = swatch.getRgb();
            }
            // An exception while setting the colours is printed and does not escape the listener.
            try {
                activity.bottomBlurView.setBackgroundColor(color);
                activity.ivBottomBlurView.setBackgroundColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning false lets Glide still place the bitmap into its target itself.
        return false;
    }
}
