/*
 * Base of the app's fragments: it inflates the layout from getLayoutId, binds the views with
 * ButterKnife and then calls initView. callHook turns a PlayerController event code into the
 * matching hook method, which subclasses override; unknown codes are ignored. The hooks after the
 * event hooks are not reached through callHook.
 */
package app.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.util.AppPreferences;
import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates the layout, binds the views, then calls initView. The
 * host PlayerController passes the music service's events to the hooks below.
 */
public abstract class BaseFragment extends Fragment {
    public AppPreferences appPreferences;

    /**
     * The default returns 0, so a subclass that inflates a layout must override this or
     * inflateLayout.
     */
    public int getLayoutId() {
        return 0;
    }

    public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, since onCreateView must return the view and the fragment manager
        // adds it to the container.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Called with the bound root view; the return value is not used.
     */
    public View initView(View rootView) {
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created in onAttach, which runs before onCreateView, so initView can already use
        // appPreferences.
        this.appPreferences = new AppPreferences(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateLayout(inflater, container);
        // Views are bound before initView, so bound fields are set when initView runs.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    /**
     * Unlike PlayerController.callHook, this switch also handles EVENT_PAUSED and EVENT_STOPPED. A
     * fragment therefore gets those two events even though its hosting screen does not.
     */
    public void callHook(int event) {
        switch (event) {
            case PlayerController.EVENT_CONNECTED:
                onPlayerConnected();
                break;
            case PlayerController.EVENT_DISCONNECTED:
                onPlayerDisconnected();
                break;
            case PlayerController.EVENT_PLAY_STATE:
                onPlayStateChanged();
                break;
            case PlayerController.EVENT_PAUSED:
                onPlaybackPaused();
                break;
            case PlayerController.EVENT_STOPPED:
                onPlaybackStopped();
                break;
            case PlayerController.EVENT_SONG:
                onSongChanged();
                break;
            case PlayerController.EVENT_QUEUE:
                onQueueChanged();
                break;
            case PlayerController.EVENT_MODE:
                onRepeatModeChanged();
                break;
            case PlayerController.EVENT_MEDIA_STORE:
                onMediaStoreChanged();
                break;
            default:
                break;
        }
    }

    public void onPlayerConnected() {
    }

    public void onPlayerDisconnected() {
    }

    public void onPlayStateChanged() {
    }

    public void onPlaybackPaused() {
    }

    public void onPlaybackStopped() {
    }

    public void onSongChanged() {
    }

    public void onQueueChanged() {
    }

    public void onRepeatModeChanged() {
    }

    public void onMediaStoreChanged() {
    }

    /**
     * Not reached through callHook; runs only when called directly.
     */
    public void onPaletteChanged() {
    }

    public void onPageSelected() {
    }

    public void onPageUnselected() {
    }

    public void onRefresh() {
    }

    public void loadIfVisible() {
    }

    public void onDataRefresh() {
    }

    public void onBackPressed() {
    }
}
