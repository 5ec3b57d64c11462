/*
 * Stand-in for the device's media scanner (MediaScannerConnection.scanFile), a Robolectric shadow:
 * Robolectric's own only records the paths. This one does the scanner's work on the media-store
 * stand-in (FakeMediaStoreProvider), off the main thread as the system does: a readable, non-empty
 * file not yet in the store is added (title from the file name, _data, mime type from the
 * extension, date added now); a file already there is left as it is; the callback gets the row's
 * content uri, or null for an unreadable or empty file. Tests and the start example register it:
 *     @Config(shadows = FakeMediaScanner.class)
 */
package app.stub.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(MediaScannerConnection.class)
public class FakeMediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        ContentResolver resolver = context.getContentResolver();
        new Thread(() -> {
            for (int i = 0; i < paths.length; i++) {
                Uri uri = scan(resolver, paths[i], mimeTypes == null ? null : mimeTypes[i]);
                if (callback != null) {
                    callback.onScanCompleted(paths[i], uri);
                }
            }
        }).start();
    }

    private static Uri scan(ContentResolver resolver, String path, String mimeType) {
        File file = new File(path);
        if (!file.canRead() || file.length() == 0) {
            return null;
        }
        // Every file goes into the audio table whatever its type, whereas the platform scanner
        // files images and video under their own collections.
        Uri media = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        try (Cursor c = resolver.query(media, new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + " = ?", new String[]{path}, null)) {
            if (c != null && c.moveToFirst()) {
                return ContentUris.withAppendedId(media, c.getLong(0));
            }
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (mimeType == null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        }
        // Only names, path, size and mime type are set; the platform scanner also reads tags such
        // as artist, album and duration from the file, which never happens here.
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.TITLE, dot > 0 ? name.substring(0, dot) : name);
        v.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        v.put(MediaStore.Audio.Media.DATA, path);
        v.put(MediaStore.Audio.Media.SIZE, file.length());
        v.put(MediaStore.Audio.Media.MIME_TYPE, mimeType);
        v.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        return resolver.insert(media, v);
    }
}
