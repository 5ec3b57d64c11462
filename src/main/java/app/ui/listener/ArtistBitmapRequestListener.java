package app.ui.listener;

import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import b.u.a.b_2;
import b.u.a.c_2;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.musicplayer.ArtistSongsListsActivity;

import d.c.a.n.a_2;

import java.io.File;

public class ArtistBitmapRequestListener implements d.c.a.r.e_2 {
    private final ArtistSongsListsActivity activity;
    private final File file;

    public ArtistBitmapRequestListener(ArtistSongsListsActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public boolean m(d.c.a.n.n.r e, Object model, d.c.a.r.i.j_2 target, boolean isFirst) {
        d.c.a.b_2.e(activity).n(file).j(R.drawable.ic_album_thumb).f(R.drawable.ic_album_thumb).x(activity.ivLogo);
        return false;
    }

    @Override
    public boolean e(Object resource, Object model, d.c.a.r.i.j_2 target, a_2 dataSource, boolean isFirst) {
        Bitmap bitmap = (Bitmap) resource;
        String TAG = "Bitmap===" + bitmap;

        // A null bitmap leaves the background views unchanged.
        if (bitmap != null) {
            b_2 palette = new b_2.b_3(bitmap).a();
            // Starts from the accent colour and uses swatch.d only when the looked-up swatch
            // exists. Both views always get the same colour.
            int color = ContextCompat.getColor(activity, R.color.colorAccent);
            b_2.d_2 swatch = palette.c.get(c_2.i);
            if (swatch != null) {
                color = swatch.d;
            }
            // A failure here is logged so the listener still returns false.
            try {
                activity.bottomBlurView.setBackgroundColor(color);
                activity.ivBottomBlurView.setBackgroundColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
