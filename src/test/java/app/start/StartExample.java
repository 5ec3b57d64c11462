/*
 * Runs the app's start-up under Robolectric and prints what the main screen shows; it asserts
 * nothing. It sets up FakeMediaStoreProvider with three songs, grants the audio and storage
 * permissions, and registers MusicService's binder for bindService. Then it builds SplashActivity
 * and advances the main looper one second. If the splash started an activity, it builds
 * MainActivity from that intent, advances the looper again, and prints the toolbar title, the
 * bottom tabs and the Songs list.
 */
package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.music.fragment.songs.SongsFragment;
import com.music.model.Song;
import com.music.musicplayer.MainActivity;
import com.music.musicplayer.SplashActivity;
import com.music.service.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.stub.media.FakeMediaScanner;
import app.stub.media.FakeMediaStoreProvider;

/**
 * The start: plays the device's part (a media store with a few songs, the storage permission, the
 * system starting the bound music service and the activities the app asks for, the media scanner),
 * launches the app from SplashActivity and prints what the main screen shows.
 * Run: mvn -o test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeMediaScanner.class)
public class StartExample {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeMediaStoreProvider.class, "media");
        addSong(app, "Morning Light", "The Fields", "First Album");
        addSong(app, "Night Drive", "Blue Roads", "Highway");
        addSong(app, "Paper Boats", "The Fields", "First Album");
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // After this, a bindService call for MusicService connects to the binder of the service
        // created just above, without the system starting a new one.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling for a second runs main-looper work posted with delays of up to one second, such
        // as a timed move on from the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only the first activity the splash started is taken. If there is none, the run prints
        // "nothing" and stops.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash opened: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        if (next == null) {
            return;
        }
        // MainActivity is built from the splash's own intent, so any extras it carries reach the
        // main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("Toolbar title: " + main.tvToolbarTitle.getText());
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < main.mBottomNavigation.getMenu().size(); i++) {
            tabs.append(i == 0 ? "" : " | ").append(main.mBottomNavigation.getMenu().getItem(i).getTitle());
        }
        System.out.println("Bottom tabs: " + tabs);
        // The Songs list is printed only if that fragment has set its static instance by now.
        if (SongsFragment.instance != null) {
            System.out.println("Library rows (" + SongsFragment.instance.tvRefreshCount.getText() + "):");
            for (Song song : SongsFragment.instance.adapter.items) {
                System.out.println("  " + song.title + " - " + song.artistName);
            }
        }
    }

    private static void addSong(Application app, String title, String artist, String album) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.TITLE, title);
        v.put(MediaStore.Audio.Media.ARTIST, artist);
        v.put(MediaStore.Audio.Media.ALBUM, album);
        v.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/" + title + ".mp3");
        // Each song gets the same duration (200000, in milliseconds for MediaStore) and the same
        // date_added. The three songs then differ only in title, artist, album and path.
        v.put(MediaStore.Audio.Media.DURATION, 200000);
        v.put(MediaStore.Audio.Media.DATE_ADDED, 1700000000L);
        v.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
    }
}
