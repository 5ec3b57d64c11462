package app.ui.listener;

import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import b.u.a.b_2;
import b.u.a.c_2;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.musicplayer.AlbumSongsListsActivity;

import d.c.a.n.a_2;

import java.io.File;

public class AlbumBitmapRequestListener implements d.c.a.r.e_2 {
    private final AlbumSongsListsActivity activity;
    private final File file;

    public AlbumBitmapRequestListener(AlbumSongsListsActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    /**
     * Retries with the file directly, using the album thumbnail as placeholder and error image.
     * Returns false in both callbacks.
     */
    @Override
    public boolean m(d.c.a.n.n.r e, Object model, d.c.a.r.i.j_2 target, boolean isFirst) {
        d.c.a.b_2.e(activity).n(file).j(R.drawable.ic_album_thumb).f(R.drawable.ic_album_thumb).x(activity.ivLogo);
        return false;
    }

    @Override
    public boolean e(Object resource, Object model, d.c.a.r.i.j_2 target, a_2 dataSource, boolean isFirst) {
        // Throws ClassCastException if the resource is not a Bitmap. A null bitmap skips the
        // colour lookup.
        Bitmap bitmap = (Bitmap) resource;
        String TAG = "Bitmap===" + bitmap;

        if (bitmap != null) {
            b_2 palette = new b_2.b_3(bitmap).a();
            ContextCompat.getColor(activity, R.color.colorAccent);
            b_2.d_2 swatch = palette.c.get(c_2.i);
        }
        return false;
    }
}
