/*
 * Base of the screens that follow playback. Each screen adds itself to the static controllers
 * list, watches MediaStore audio and playlist changes, and binds MusicService. On connect it hands
 * the service to MusicPlaybackManager, which shares it with every screen. dispatchEvent sends an
 * event code to the screen's own hooks, redraws the now-playing layer for most events, and then
 * walks every attached fragment tree, calling BaseFragment hooks. onDestroy undoes the
 * registration, observer and binding, and moves instance to another live screen.
 */
package app.core.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.service.MusicService;
import com.music.widget.LayerController;

import java.util.ArrayList;
import java.util.List;

import app.core.playback.MusicPlaybackManager;
import app.ui.seekbar.PlayerLayerFragment;

/**
 * Base of the screens that show playback: binds MusicService and passes its events (connected,
 * play state, song, queue, play mode, media store changes) to the screen's hooks and to the hooks
 * of its fragments. It also hosts the now-playing layer.
 */
public abstract class PlayerController extends BaseActivity {
    /**
     * Event codes shared with BaseFragment.callHook and MusicPlaybackManager.notifyEvent; the
     * values must stay distinct.
     */
    public static final int EVENT_CONNECTED = 0;
    public static final int EVENT_DISCONNECTED = 1;
    public static final int EVENT_PLAY_STATE = 2;
    public static final int EVENT_PAUSED = 3;
    public static final int EVENT_STOPPED = 4;
    public static final int EVENT_SONG = 5;
    public static final int EVENT_QUEUE = 6;
    public static final int EVENT_MODE = 7;
    public static final int EVENT_MEDIA_STORE = 8;

    /**
     * The live screens, in creation order; the service's events go to each.
     */
    public static final List<PlayerController> controllers = new ArrayList<>();
    /**
     * Set by the screen created or resumed last. When that screen is destroyed it falls back to
     * the last live screen in controllers, or null.
     */
    public static PlayerController instance;
    /**
     * A container view shared by all screens; initPlayerLayer only fills it when it is set and has
     * an id.
     */
    public static View playerLayer;

    public PlayerLayerFragment layerFragment;
    /**
     * Records whether bindService succeeded, so onDestroy unbinds only a bound connection;
     * unbinding an unbound connection throws IllegalArgumentException.
     */
    public boolean serviceBound = false;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Any other binder type is ignored, and in that case no connected event is sent.
            if (binder instanceof MusicService.MusicBinder) {
                MusicPlaybackManager.setService(((MusicService.MusicBinder) binder).getService());
                dispatchEvent(EVENT_CONNECTED);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the shared service makes the MusicPlaybackManager getters return their
            // defaults until a new connection arrives.
            MusicPlaybackManager.musicService = null;
            dispatchEvent(EVENT_DISCONNECTED);
        }
    };

    /**
     * A main-looper Handler makes onChange, and so the event dispatch, run on the UI thread.
     */
    public final ContentObserver mediaStoreObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            dispatchEvent(EVENT_MEDIA_STORE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, so the screen already receives events during
        // initViews.
        instance = this;
        controllers.add(this);
        super.onCreate(savedInstanceState);
        try {
            // notifyForDescendants is true, so changes to single rows under either uri also
            // notify. If registration fails it is logged and the screen simply gets no media store
            // events.
            getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, this.mediaStoreObserver);
            getContentResolver().registerContentObserver(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, true, this.mediaStoreObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Binding is asynchronous; EVENT_CONNECTED arrives later through serviceConnection.
        this.serviceBound = MusicPlaybackManager.bindToService(this, this.serviceConnection);
    }

    @Override
    public void onResume() {
        super.onResume();
        instance = this;
    }

    @Override
    public void onDestroy() {
        // Example: controllers [A, B, C] with instance C; destroying C removes it and sets
        // instance to B, the last one left.
        controllers.remove(this);
        if (instance == this) {
            instance = controllers.isEmpty() ? null : controllers.get(controllers.size() - 1);
        }
        // The static field is cleared only when the shared view belongs to this screen, so it does
        // not keep the destroyed screen's view alive.
        if (this.layerFragment != null && playerLayer != null && playerLayer.getContext() == this) {
            playerLayer = null;
        }
        getContentResolver().unregisterContentObserver(this.mediaStoreObserver);
        if (this.serviceBound) {
            this.serviceBound = false;
            unbindService(this.serviceConnection);
        }
        super.onDestroy();
    }

    /**
     * Puts the now-playing layer (current song with play/pause, next and previous) into
     * playerLayer.
     */
    public void initPlayerLayer() {
        // replace needs a real container id, so without a layer view or an id nothing is added.
        if (playerLayer == null || playerLayer.getId() == View.NO_ID) {
            return;
        }
        LayerController layerController = new LayerController(getResources().getDisplayMetrics().widthPixels,
                getResources().getDimensionPixelSize(R.dimen.player_layer_height));
        this.layerFragment = new PlayerLayerFragment();
        this.layerFragment.layerController = layerController;
        // commitAllowingStateLoss lets the commit go through even after state was saved; the layer
        // is then lost on restore.
        getSupportFragmentManager().beginTransaction().replace(playerLayer.getId(), this.layerFragment).commitAllowingStateLoss();
    }

    /**
     * Redraws the now-playing layer.
     */
    public void refresh() {
        if (this.layerFragment != null) {
            this.layerFragment.refresh();
        }
    }

    /**
     * Runs the hook for the event on this screen and on every attached BaseFragment.
     */
    public void dispatchEvent(int event) {
        // A failing screen hook is logged, so the refresh and the fragments still get the event.
        try {
            callHook(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Play mode and media store events leave the now-playing layer as it is; every other event
        // redraws it.
        if (event != EVENT_MODE && event != EVENT_MEDIA_STORE) {
            refresh();
        }
        // A destroyed screen's fragment manager is skipped, so events that arrive late do not
        // reach its fragments.
        if (!isDestroyed()) {
            dispatchToFragments(getSupportFragmentManager(), event);
        }
    }

    /**
     * There are no cases for EVENT_PAUSED and EVENT_STOPPED, so the screen itself ignores them;
     * only its fragments react.
     */
    public void callHook(int event) {
        switch (event) {
            case EVENT_CONNECTED:
                onPlayerConnected();
                break;
            case EVENT_DISCONNECTED:
                onPlayerDisconnected();
                break;
            case EVENT_PLAY_STATE:
                onPlayStateChanged();
                break;
            case EVENT_SONG:
                onSongChanged();
                break;
            case EVENT_QUEUE:
                onQueueChanged();
                break;
            case EVENT_MODE:
                onRepeatModeChanged();
                break;
            case EVENT_MEDIA_STORE:
                onMediaStoreChanged();
                break;
            default:
                break;
        }
    }

    public static void dispatchToFragments(FragmentManager fragmentManager, int event) {
        // Iterates over a copy, so a hook that adds or removes fragments does not break the loop.
        // Not-added fragments are skipped together with their children. Otherwise a parent gets
        // the hook before its child fragments, depth first.
        for (Fragment fragment : new ArrayList<>(fragmentManager.getFragments())) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            if (fragment instanceof BaseFragment) {
                try {
                    ((BaseFragment) fragment).callHook(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dispatchToFragments(fragment.getChildFragmentManager(), event);
        }
    }

    public void onPlayerConnected() {
    }

    public void onPlayerDisconnected() {
    }

    public void onPlayStateChanged() {
    }

    public void onSongChanged() {
    }

    public void onQueueChanged() {
    }

    public void onRepeatModeChanged() {
    }

    public void onMediaStoreChanged() {
    }

    public void onPaletteChanged() {
    }
}
