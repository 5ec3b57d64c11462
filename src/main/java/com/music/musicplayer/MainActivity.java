/*
 * Runs the main player screen: it binds the layout's views, builds the bottom navigation from the
 * stored library tabs, and opens tools from the drawer, where an ad is shown on every Nth opening.
 * It also drives selection mode and search mode, and it pauses or skips playback on shake, headset
 * unplug, phone calls and the sleep timer. Most list actions are sent as command strings to
 * LibraryFragment.instance's current tab, and MusicPlaybackManager's static calls do the playback.
 * Static fields (activeInstance, appPreferences, sleepTimer, resumePlayAfterCall) are how the
 * static receivers and a restarted instance reach shared state. onResume's tab, language and timer
 * work runs only after initViews has set isInitialized.
 */
package com.music.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.FragmentTransaction;

import app.core.base.PlayerController;
import app.core.playback.MusicPlaybackManager;
import app.player.adapter.songs.SongsAdapter;
import app.data.media.library.playlist.tools.FavouriteUtils;
import app.util.AppPreferences;
import app.util.UiUtils;
import musicapp.core.ads.AdBanner;
import musicapp.core.ads.AdCallback;
import musicapp.core.ads.AdConfig;
import musicapp.core.ads.AdManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.FullAdsCustom.FullCustomAdsDailog;
import com.music.fragment.LibraryFragment;
import com.music.fragment.PlayListSongsFragment;
import com.music.fragment.SongsSearchFragment;
import com.music.model.LibraryTabs;
import com.music.model.Playlist;
import com.music.model.Song;
import com.music.ringdroidcutter.RingdroidEditActivity;
import com.music.service.MusicService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * preferences, openActivity, showToastShort, refresh and initPlayerLayer are not declared in this
 * class. They are inherited from PlayerController, as is the static playerLayer that initViews
 * assigns.
 */
public class MainActivity extends PlayerController  {
    @BindView(R.id.iv_addRemove)
    public ImageView ivAddRemove;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.ivdrawer)
    public ImageView ivdrawer;
    @BindView(R.id.layer_container)
    public FrameLayout layerContainer;
    @BindView(R.id.lnr_add)
    public LinearLayout lnrAdd;
    @BindView(R.id.lnr_bottom)
    public LinearLayout lnrBottom;
    @BindView(R.id.lnr_delete)
    public LinearLayout lnrDelete;
    @BindView(R.id.lnr_fav)
    public LinearLayout lnrFav;
    @BindView(R.id.lnr_main)
    public LinearLayout lnrMain;
    @BindView(R.id.lnr_manageSelection)
    public LinearLayout lnrManageSelection;
    @BindView(R.id.lnr_remove)
    public LinearLayout lnrRemove;
    @BindView(R.id.lnr_rename)
    public LinearLayout lnrRename;
    @BindView(R.id.lnr_send)
    public LinearLayout lnrSend;
    @BindView(R.id.bottom_navigation)
    public BottomNavigationView mBottomNavigation;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rlBottom;
    @BindView(R.id.search)
    public SearchView searchView;
    @BindView(R.id.toolbar)
    public LinearLayout toolbar;
    @BindView(R.id.toolbar_search)
    public LinearLayout toolbarSearch;
    @BindView(R.id.tv_addRemove)
    public TextView tvAddRemove;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_cancel_search)
    public TextView tvCancelSearch;
    @BindView(R.id.tv_fav)
    public TextView tvFav;
    @BindView(R.id.tv_selectAll)
    public TextView tvSelectAll;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;
    @BindView(R.id.view_navigation)
    public View viewNavigation;
    @BindView(R.id.viewSearch)
    public View viewSearch;
    /**
     * Set to true when a search finds songs and a results fragment is shown or filtered.
     * setSearchMode(false) pops one back-stack entry only while it is true, then clears it.
     */
    public boolean hasSearchFragment = false;
    /**
     * Rebuilt from the "searchSuggestion" preference each time search opens, newest term first.
     * The same list object is given to SearchSuggestionAdapter, so the adapter's positions index
     * straight into it.
     */
    public final ArrayList<String> recentSearches = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    /**
     * One debounce clock shared by the bottom navigation, the more button and the search button. A
     * tap on any of them within 1000 ms of the last accepted tap on any other is dropped.
     */
    public long lastClickTime = 0;
    /**
     * Holds the most recent in-house ad dialog so its delete callback can dismiss it. Each ad gate
     * replaces it.
     */
    public FullCustomAdsDailog fullAdsDialog;
    /**
     * Filled by setupBottomNavigation. Position i in this list becomes menu item id i.
     */
    public ArrayList<LibraryTabs> libraryTabs = new ArrayList<>();
    public PopupWindow popupWindow;
    /**
     * Replaced by a new adapter each time search mode opens.
     */
    public SearchSuggestionAdapter suggestionsAdapter;

    /**
     * Static because CallReciever has no activity instance. It is set when a ringing or answered
     * call pauses music and read again when the call goes idle.
     */
    public static boolean resumePlayAfterCall;

    /**
     * State of the shake filter in shakeListener. initViews seeds these three values; the worked
     * numbers are at the update step.
     */
    public float shakeAcceleration;
    public float currentAcceleration;
    public float previousAcceleration;
    /**
     * Static so that an instance made again (for a language change) can still cancel the running
     * countdown.
     */
    public static CountDownTimer sleepTimer = null;
    /**
     * Static label for the sleep countdown. It is null-checked before every write, because nothing
     * in this class assigns it.
     */
    public static TextView sleepTimerText;
    /**
     * Keeps onResume from starting a second countdown while one is running. It is cleared when the
     * timer is changed, when it ends, or by exitApp.
     */
    public static boolean isSleepTimerRunning;
    /**
     * The language preference as read in initViews. onResume compares it with the current value to
     * detect a change.
     */
    public String savedLanguage = "";
    public EditText searchEditText;
    public SensorManager sensorManager;
    /**
     * Set in initViews and at the end of every onResume. The delayed status-bar update and the
     * search button act through it.
     */
    public static MainActivity activeInstance;
    /**
     * Static so that CallReciever can read the auto-play-after-call flag. It is null until
     * initViews runs, and the receiver treats null as the flag being off.
     */
    public static AppPreferences appPreferences;
    public HeadSetReceiver headSetReceiver;
    /**
     * Becomes true only at the end of initViews. onResume skips its tab reload, language check and
     * sleep-timer work until then.
     */
    public boolean isInitialized = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: it fills the bound view fields and wires the @OnClick handler below.
        ButterKnife.bind(this);

        try {
            // One receiver instance for the activity's life. unregisterReceiver only matches the
            // object that was registered, so onResume and onDestroy must both use this field.
            headSetReceiver = new HeadSetReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // If initViews never ran, sensorManager is null, and the resulting exception is caught
            // here.
            sensorManager.unregisterListener(shakeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Registered by onResume while pause-on-unplug is on.
            unregisterReceiver(headSetReceiver);
        } catch (IllegalArgumentException e) {
            // it was not registered
        }

        // Playback is paused whenever this activity is destroyed. That includes the
        // finish-and-restart onResume does after a language change.
        try {
            if (MusicPlaybackManager.isPlaying()) {
                MusicPlaybackManager.pause();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    // Skips to the next song when the device is shaken hard enough
    public final SensorEventListener shakeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                // The preference is read on every sensor event. initViews registers the listener
                // regardless of the setting, so turning shake off takes effect at once without
                // unregistering.
                if (preferences.sharedPreferences.getBoolean("isChangeOnShake", false)) {
                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];
                    previousAcceleration = currentAcceleration;
                    // Length of the acceleration vector. A device lying still reads about 9.81,
                    // which is gravity alone.
                    currentAcceleration = (float) Math.sqrt((x * x) + (y * y) + (z * z));
                    float delta = currentAcceleration - previousAcceleration;
                    // The value keeps 90% of its old size and adds the latest change. From rest
                    // (0, and both readings at 9.81), a jump to 25 gives delta 15.19 and a value
                    // of 15.19, which is above 12, so playNext runs. Further readings at 25 give
                    // 13.67, 12.30 and then 11.07, so the value falls under the threshold on the
                    // fourth event.
                    shakeAcceleration = (shakeAcceleration * 0.9f) + delta;
                    // playNext is called only while the music service is bound.
                    if (shakeAcceleration > 12.0f && MusicPlaybackManager.musicService != null) {
                        MusicPlaybackManager.playNext();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Static, so it keeps no reference to the activity and works only through the static
     * MusicPlaybackManager.
     */
    public static class HeadSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the unplug event (state 0) pauses playback. A missing extra defaults to -1 and
            // never pauses.
            // The sticky last state delivered on registration is not an unplug.
            if (intent.getAction().equals("android.intent.action.HEADSET_PLUG") && intent.getIntExtra("state", -1) == 0 && !isInitialStickyBroadcast()) {
                try {
                    if (MusicPlaybackManager.isPlaying()) {
                        MusicPlaybackManager.pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing when no popup exists or when the popup is already hidden.
     */
    public static void dismissPopup(MainActivity activity) {
        PopupWindow window = activity.popupWindow;
        if (window != null && window.isShowing()) {
            activity.popupWindow.dismiss();
        }
    }

    /**
     * Static forwarder for callers that hold the activity but call through the class.
     */
    public static void updatePlaybackModeIconStatic(MainActivity activity, ImageView ivPlayMode, TextView tvMode) {
        activity.updatePlaybackModeIcon(ivPlayMode, tvMode);
    }

    /**
     * Static forwarder to toggleSearchOverlay. The suggestion adapter uses it to hide the dim
     * layer.
     */
    public static void setSearchOverlayVisible(MainActivity activity, boolean visible) {
        activity.toggleSearchOverlay(visible);
    }

    @Override
    public void onPlayerConnected() {
        super.onPlayerConnected();
        LinearLayout lnrMain = this.lnrMain;
        if (lnrMain != null) {
            lnrMain.post(() -> handleIntent(getIntent()));
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The banner goes into the adBar container. Any failure while loading it is swallowed so
        // that the rest of the screen still sets up.
        FrameLayout container = findViewById(R.id.adBar);

        try {
            AdBanner.loadBanner(this, container);
        }catch (Exception e){
        }


        activeInstance = this;
        // Created here and nowhere else in this class. CallReciever depends on it being non-null.
        appPreferences = new AppPreferences(this);
        boolean isEQAlreadySet = preferences.sharedPreferences.getBoolean("isEQSettings", false);

        // Remembers the language in use at startup. A later onResume that sees a different stored
        // value restarts the activity.
        savedLanguage = preferences.sharedPreferences.getString("languageToLoad", "");
        int heightScreen = lnrMain.getHeight();
        // Startup state: selection bar and search bar hidden, normal toolbar shown.
        lnrManageSelection.setVisibility(View.GONE);
        toolbarSearch.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        setupBottomNavigation();
        // Hides the search dim layer. toggleSearchOverlay fades it out and sets it GONE 300 ms
        // later.
        toggleSearchOverlay(false);
        try {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                // The listener is registered at normal rate whatever the shake preference says.
                // The preference gate lives inside onSensorChanged.
                sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }



        // Seeding both readings at gravity makes the first delta close to zero for a device at
        // rest. Seeding them at 0 would make the first delta about 9.81 and push the filter toward
        // a false shake.
        shakeAcceleration = 0.0f;
        currentAcceleration = SensorManager.GRAVITY_EARTH;
        previousAcceleration = SensorManager.GRAVITY_EARTH;

        heightScreen = lnrMain.getHeight();
        try {
            // Stores the player layer in PlayerController's static field. initPlayerLayer runs
            // only if the container exists in this layout.
            PlayerController.playerLayer = findViewById(R.id.layer_container);
            if (PlayerController.playerLayer != null) {
                initPlayerLayer();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set only after the setup above, so that onResume's reload and timer logic never run on a
        // half-built screen.
        isInitialized = true;

        // Menu item ids are list positions, as set in setupBottomNavigation, so an item id can be
        // used directly as a library pager page.
        mBottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                int itemId = menuItem.getItemId();
                // Debounce on the shared clock. If a click is accepted at 5000 ms, a tap at 5600
                // ms is refused (600 < 1000) and returns false so the item is not selected, while
                // a tap at 6000 ms is accepted.
                if (SystemClock.elapsedRealtime() - MainActivity.this.lastClickTime >= 1000) {
                    MainActivity.this.lastClickTime = SystemClock.elapsedRealtime();
                    try {
                        if (menuItem.isChecked()) {
                            menuItem.isChecked();
                        } else {
                            menuItem.setChecked(true);
                        }
                        // If LibraryFragment.instance is null, this throws. The exception is
                        // caught and the method returns false, so the tab is not selected.
                        LibraryFragment.instance.mViewPager.setCurrentItem(itemId);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Shows a fragment in the nav_host_fragment1 container over the library. The
     * isFragmentOverlayOpen flag makes setSelectionMode keep lnrBottom hidden for as long as the
     * overlay is open.
     */
    public void showFragmentOverlay(Fragment fragment) {

        try {
            isFragmentOverlayOpen = true;
            // Bottom navigation stays disabled until back removes the last back-stack entry.
            mBottomNavigation.setEnabled(false);
            mBottomNavigation.setClickable(false);
            lnrBottom.setVisibility(View.GONE);
            // Goes on the back stack, so onBackPressed removes it. When it is the last entry,
            // onBackPressed also turns the bottom navigation back on.
            replaceFragment(fragment, R.id.nav_host_fragment1);
        } catch (Exception e) {
            e.printStackTrace();


        }

    }

    /**
     * Looks at the intent in a fixed order: a data URI is opened and the screen refreshed;
     * otherwise the three list MIME types and media-play-from-search are marked handled with no
     * further work; otherwise a notification click only refreshes. Any other intent is left in
     * place.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        try {
            Uri uri = intent.getData();

            String type = intent.getType();
            boolean handled = false;

            // getAction is tested for null first, because intents built without an action return
            // null here.
            boolean isMediaPlayFromSearch = intent.getAction() != null && intent.getAction().equals(android.provider.MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH);

            // A URI whose text is empty counts as no data and falls through to the type and action
            // checks.
            if (uri != null && uri.toString().length() > 0) {
                MusicPlaybackManager.openUri(uri);
                refresh();
                handled = true;
            } else {
                // These list MIME types are accepted and cleared without opening anything.
                if ("vnd.android.cursor.dir/playlist".equals(type) || "vnd.android.cursor.dir/albums".equals(type) || "vnd.android.cursor.dir/artists".equals(type)) {
                    handled = true;
                } else if (isMediaPlayFromSearch) {
                    handled = true;
                } else if ("com.music.musicplayer.on_click_notification".equals(intent.getAction())) {
                    refresh();
                    handled = true;
                }
            }


            if (handled) {
                // A handled intent is replaced with an empty one, so a later handleIntent call does not
                // open the same URI again.
                setIntent(new Intent());
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Puts a fragment into the given container and adds it to the back stack.
     */
    public final void replaceFragment(Fragment fragment, int containerViewId) {
        // A null fragment is ignored. Each replacement is recorded under the fragment's class
        // name, and onBackPressed and setSearchMode count those entries.
        if (fragment != null) {
            try {


                FragmentManager fragmentManager = getSupportFragmentManager();

                FragmentTransaction child = fragmentManager.beginTransaction();

                child.replace(containerViewId, fragment);
                child.addToBackStack(fragment.getClass().getName());
                // commitAllowingStateLoss lets the replacement go through even after the activity
                // has saved its state. If that state is later restored, the change is lost instead
                // of throwing.
                child.commitAllowingStateLoss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    // Opens the screen for a drawer item; every few openings an interstitial or custom ad is shown first
    public void navigateToTab(int i) {


        // Positions 0, 1, 2, 4, 5, 6 and 7 are handled; any other position only shows the toolbar.
        // Every tool screen goes through the same gate: while ads may be shown, a static counter
        // is compared with AdConfig.middleAdInterval. With an interval of 3, openings at counts 0,
        // 1 and 2 go straight through and raise the count to 3, and the fourth opening shows an ad
        // and resets the count to 0.
        Class<?> cls;
        Fragment fragment = null;
        try {
            this.toolbar.setVisibility(View.VISIBLE);
            if (i == 0) {
                fragment = new LibraryFragment();
            } else if (i == 1) {
                // Without ad permission the counter is left untouched and the screen opens
                // directly.
                if (AdConfig.canShowAds(MainActivity.this)) {
                    if (AdConfig.adClickCount == AdConfig.middleAdInterval) {

                        // Chooses a network interstitial or the in-house dialog. In both cases the
                        // target screen opens only from the ad's close or failure callback, or
                        // from the dialog's delete callback.
                        if (AdConfig.networkAdsEnabled==true) {

                            AdManager adManager = AdManager.getInstance();
                            adManager.showInterstitial(MainActivity.this, new AdCallback() {
                                @Override
                                public void onAdClosed() {
                                    Class<?> cls = EquilizerActivity.class;
                                    MainActivity.this.openActivity(cls);
                                }

                                @Override
                                public void onAdFailed() {
                                    Class<?> cls = EquilizerActivity.class;
                                    MainActivity.this.openActivity(cls);
                                }
                            });

                        }else{
                            fullAdsDialog = new FullCustomAdsDailog(new FullCustomAdsDailog.OnClickListener() {
                                @Override
                                public void delete() {
                                    fullAdsDialog.dismiss();
                                    Class<?> cls = EquilizerActivity.class;
                                    openActivity(cls);
                                }
                            });
                            // The dialog cannot be dismissed by back or outside taps. Its delete
                            // callback is the only way out, and that callback opens the target
                            // screen.
                            fullAdsDialog.setCancelable(false);
                            fullAdsDialog.show(getSupportFragmentManager(), "");
                        }
                        // The counter resets as soon as the ad is requested, before the ad has
                        // closed.
                        AdConfig.adClickCount = 0;
                    } else {
                        AdConfig.adClickCount++;
                        cls = EquilizerActivity.class;
                        openActivity(cls);
                    }
                } else {
                    cls = EquilizerActivity.class;
                    openActivity(cls);
                }
            } else if (i == 2) {
                // Position 2 shows the favourites playlist as an overlay in the second container.
                // The false argument is passed straight to FavouriteUtils.
                Playlist favourites = FavouriteUtils.getFavouritePlaylist(this, false);
                showFragmentOverlay(PlayListSongsFragment.newInstance(favourites));
            } else if (i == 4) {
                if (AdConfig.canShowAds(MainActivity.this)) {
                    if (AdConfig.adClickCount == AdConfig.middleAdInterval) {


                        if (AdConfig.networkAdsEnabled==true) {

                            AdManager adManager = AdManager.getInstance();
                            adManager.showInterstitial(MainActivity.this, new AdCallback() {
                                @Override
                                public void onAdClosed() {
                                    Class<?> cls = DriveModeActivty.class;
                                    MainActivity.this.openActivity(cls);
                                }

                                @Override
                                public void onAdFailed() {
                                    Class<?> cls = DriveModeActivty.class;
                                    MainActivity.this.openActivity(cls);
                                }
                            });

                        }else{
                            fullAdsDialog = new FullCustomAdsDailog(new FullCustomAdsDailog.OnClickListener() {
                                @Override
                                public void delete() {
                                    fullAdsDialog.dismiss();
                                    Class<?> cls = DriveModeActivty.class;
                                    openActivity(cls);
                                }
                            });
                            fullAdsDialog.setCancelable(false);
                            fullAdsDialog.show(getSupportFragmentManager(), "");
                        }
                        AdConfig.adClickCount = 0;
                    } else {
                        AdConfig.adClickCount++;
                        cls = DriveModeActivty.class;
                        openActivity(cls);
                    }
                } else {
                    cls = DriveModeActivty.class;
                    openActivity(cls);
                }
            } else if (i == 5) {
                if (AdConfig.canShowAds(MainActivity.this)) {
                    if (AdConfig.adClickCount == AdConfig.middleAdInterval) {


                        if (AdConfig.networkAdsEnabled==true) {

                            AdManager adManager = AdManager.getInstance();
                            adManager.showInterstitial(MainActivity.this, new AdCallback() {
                                @Override
                                public void onAdClosed() {
                                    Class<?> cls = StopTimerActivity.class;
                                    MainActivity.this.openActivity(cls);
                                }

                                @Override
                                public void onAdFailed() {
                                    Class<?> cls = StopTimerActivity.class;
                                    MainActivity.this.openActivity(cls);
                                }
                            });

                        }else{
                            fullAdsDialog = new FullCustomAdsDailog(new FullCustomAdsDailog.OnClickListener() {
                                @Override
                                public void delete() {
                                    fullAdsDialog.dismiss();
                                    Class<?> cls = StopTimerActivity.class;
                                    openActivity(cls);
                                }
                            });
                            fullAdsDialog.setCancelable(false);
                            fullAdsDialog.show(getSupportFragmentManager(), "");
                        }
                        AdConfig.adClickCount = 0;
                    } else {
                        AdConfig.adClickCount++;
                        cls = StopTimerActivity.class;
                        openActivity(cls);
                    }
                } else {
                    cls = StopTimerActivity.class;
                    openActivity(cls);
                }
            } else if (i == 6) {
                try {
                    // Playback is paused before the edit-collection screen opens, whatever the ad
                    // outcome. The pause shares a try block with the gate, so an exception from
                    // pause also stops the screen from opening.
                    MusicPlaybackManager.pause();
                    if (AdConfig.canShowAds(MainActivity.this)) {
                        if (AdConfig.adClickCount == AdConfig.middleAdInterval) {


                            if (AdConfig.networkAdsEnabled==true) {

                                AdManager adManager = AdManager.getInstance();
                                adManager.showInterstitial(MainActivity.this, new AdCallback() {
                                    @Override
                                    public void onAdClosed() {
                                        Class<?> cls = SongsCollectionForEditActivity.class;
                                        MainActivity.this.openActivity(cls);
                                    }

                                    @Override
                                    public void onAdFailed() {
                                        Class<?> cls = SongsCollectionForEditActivity.class;
                                        MainActivity.this.openActivity(cls);
                                    }
                                });

                            }else{
                                fullAdsDialog = new FullCustomAdsDailog(new FullCustomAdsDailog.OnClickListener() {
                                    @Override
                                    public void delete() {
                                        fullAdsDialog.dismiss();
                                        Class<?> cls = SongsCollectionForEditActivity.class;
                                        openActivity(cls);
                                    }
                                });
                                fullAdsDialog.setCancelable(false);
                                fullAdsDialog.show(getSupportFragmentManager(), "");
                            }
                            AdConfig.adClickCount = 0;
                        } else {
                            AdConfig.adClickCount++;
                            cls = SongsCollectionForEditActivity.class;
                            openActivity(cls);
                        }
                    } else {
                        cls = SongsCollectionForEditActivity.class;
                        openActivity(cls);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (i == 7) {
                // Position 7 opens settings behind the same counter gate as the other tools.
                if (AdConfig.canShowAds(MainActivity.this)) {
                    if (AdConfig.adClickCount == AdConfig.middleAdInterval) {


                        if (AdConfig.networkAdsEnabled==true) {

                            AdManager adManager = AdManager.getInstance();
                            adManager.showInterstitial(MainActivity.this, new AdCallback() {
                                @Override
                                public void onAdClosed() {
                                    Class<?> cls = SettingActivity.class;
                                    MainActivity.this.openActivity(cls);
                                }

                                @Override
                                public void onAdFailed() {
                                    Class<?> cls = SettingActivity.class;
                                    MainActivity.this.openActivity(cls);
                                }
                            });

                        }else{
                            fullAdsDialog = new FullCustomAdsDailog(new FullCustomAdsDailog.OnClickListener() {
                                @Override
                                public void delete() {
                                    fullAdsDialog.dismiss();
                                    Class<?> cls = SettingActivity.class;
                                    openActivity(cls);
                                }
                            });
                            fullAdsDialog.setCancelable(false);
                            fullAdsDialog.show(getSupportFragmentManager(), "");
                        }
                        AdConfig.adClickCount = 0;
                    } else {
                        AdConfig.adClickCount++;
                        cls = SettingActivity.class;
                        openActivity(cls);
                    }
                } else {
                    cls = SettingActivity.class;
                    openActivity(cls);
                }
            }
            // Only position 0 sets a fragment. It goes into the main nav_host_fragment container,
            // not the overlay container.
            if (fragment != null) {
                replaceFragment(fragment, R.id.nav_host_fragment);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            // Back first unwinds back-stack entries, then leaves selection mode, and only then goes to
            // the exit flow. When exactly 1 is left, the bottom navigation is turned back on
            // and selection mode is cleared, because no overlay remains after this step.
            if (fm.getBackStackEntryCount() > 0) {
                // The count is read before popBackStack, which runs later. At this moment 1 still
                // includes the entry about to be removed.
                if (fm.getBackStackEntryCount() == 1) {
                    isFragmentOverlayOpen = false;
                    mBottomNavigation.setEnabled(true);
                    mBottomNavigation.setClickable(true);
                    // Leaving the last overlay also ends any selection mode, and the current tab
                    // is told through setSelectionMode.
                    setSelectionMode(false, LibraryFragment.currentTabPosition);
                }
                fm.popBackStack();
            } else if (lnrManageSelection.getVisibility() == View.VISIBLE) {
                setSelectionMode(false, LibraryFragment.currentTabPosition);
            } else if (AdConfig.canShowAds(MainActivity.this)) {
                if (AdConfig.networkAdsEnabled==true){
                    AdManager adManager = AdManager.getInstance();
                    // The callback is set on the shared AdManager before any load, so both the
                    // close path and the failure path end in launchCustomAds.
                    adManager.callback = new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            MainActivity.launchCustomAds(MainActivity.this);
                        }

                        @Override
                        public void onAdFailed() {
                            MainActivity.launchCustomAds(MainActivity.this);
                        }
                    };
                    adManager.showOnLoad = true;
                    // canShowAds is checked a second time here. If no interstitial is loaded yet,
                    // one is requested and showWhenReady takes over; otherwise the loaded ad is
                    // shown now.
                    if (AdConfig.canShowAds(this)) {
                        if (adManager.interstitialAd == null) {
                            AdManager.loadAd(this);
                            adManager.showWhenReady(this);
                            return;
                        }
                        adManager.interstitialAd.show(this);
                        return;
                    }
                    // Reached only if canShowAds turned false between the two checks. Calling
                    // onAdFailed directly means this path also ends in launchCustomAds.
                    AdCallback callback = adManager.callback;
                    if (callback != null) {
                        callback.onAdFailed();
                    }

                }else{
                    // The in-house dialog is not cancelable, so only its delete callback leads on
                    // to the custom ads screen.
                    fullAdsDialog = new FullCustomAdsDailog(new FullCustomAdsDailog.OnClickListener() {
                        @Override
                        public void delete() {
                            fullAdsDialog.dismiss();
                            MainActivity.launchCustomAds(MainActivity.this);
                        }
                    });
                    fullAdsDialog.setCancelable(false);
                    fullAdsDialog.show(getSupportFragmentManager(), "");

                }
            }
            else {
                Class<?> cls = CustomAdsActivity.class;
                Intent intent = new Intent(this, cls);
                // Even without ads, back does not just finish. It starts CustomAdsActivity in a
                // new, cleared task and finishes this activity, so back from there does not return
                // here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same exit as the no-ads branch of onBackPressed. It is static so that ad callbacks can call
     * it with the activity as an argument.
     */
    public static void launchCustomAds(MainActivity activity) {
        Class<?> cls = CustomAdsActivity.class;
        Intent i = new Intent(activity, cls);
        // NEW_TASK together with CLEAR_TASK makes CustomAdsActivity the only activity in a fresh
        // task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(i);
        activity.finish();
    }


    /**
     * Applies the light status bar 500 ms later on a Handler bound to the calling thread's looper.
     * If clearLightStatusBar runs within that delay, this pending update overrides it.
     */
    public void setLightStatusBar() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MainActivity.activeInstance != null) {
                        // The light status bar flag only exists from API 23, so older devices keep
                        // their default bar.
                        if (Build.VERSION.SDK_INT >= 23) {
                            try {
                                MainActivity.activeInstance.getWindow().setStatusBarColor(ContextCompat.getColor(MainActivity.activeInstance, R.color.colorPrimaryDark));
                                View decor = getWindow().getDecorView();
                                // ORing in the flag turns on dark status icons and keeps every
                                // other visibility bit.
                                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, 500);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Restores the accent status bar colour at once, with no delay.
     */
    public void clearLightStatusBar() {
        try {


            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
                View decor = getWindow().getDecorView();
                // ANDing with the flag's complement clears exactly the bit that
                // setLightStatusBar ORs in and leaves every other visibility flag as it was.
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            IntentFilter headIntentFilter = new IntentFilter("android.intent.action.HEADSET_PLUG");


            // Read on every resume, so a change made in Settings applies when the user comes back.
            boolean isPauseOnUnPlug = preferences.sharedPreferences.getBoolean("isPauseOnUnPlug", false);
            if (isPauseOnUnPlug) {
                registerReceiver(headSetReceiver, headIntentFilter);
            } else {
                // Turned off in Settings: the receiver registered by an earlier resume goes.
                try {
                    unregisterReceiver(headSetReceiver);
                } catch (IllegalArgumentException e) {
                    // it was not registered
                }
            }

            boolean isUseShake = preferences.sharedPreferences.getBoolean("isChangeOnShake", false);
            // Registers the shake listener again when the preference is on. onSensorChanged checks
            // the same preference on every event.
            if (isUseShake) {
                sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            }
            // Resume-time work below runs only once initViews has finished.
            super.onResume();
            if (isInitialized) {
                // Reloads the library tab names from preferences, since Settings may have
                // reordered or renamed them.
                libraryTabNames.clear();
                libraryTabNames.addAll(preferences.getLibraryTabNames());

                // A language change restarts the activity without animation. For example, a
                // savedLanguage of "" and a stored "fr" differ, so this instance finishes and a
                // new MainActivity starts; the static sleepTimer survives the restart.
                if (!savedLanguage.equalsIgnoreCase(preferences.sharedPreferences.getString("languageToLoad", ""))) {
                    try {
                        final Intent intent = new Intent(MainActivity.this, MainActivity.class);
                        overridePendingTransition(0, 0);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        finish();
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // StopTimerActivity raises this flag when the user changes the timer. The running
                // countdown is cancelled and its label reset, so the block below can start a new
                // one from sleepMinutes.
                if (StopTimerActivity.timerChanged) {
                    StopTimerActivity.timerChanged = false;
                    isSleepTimerRunning = false;
                    if (sleepTimer != null) {
                        sleepTimer.cancel();
                        if (sleepTimerText != null) {
                            sleepTimerText.setText(getResources().getString(R.string.sleep_timer));
                        }
                    }
                }
                // Starts a countdown only when minutes are set and none is running. For example,
                // 15 minutes gives 15 * 60 * 1000 = 900000 ms, ticking once a second.
                if (StopTimerActivity.sleepMinutes > 0 && !isSleepTimerRunning) {
                    isSleepTimerRunning = true;
                    sleepTimer = new CountDownTimer(StopTimerActivity.sleepMinutes * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (sleepTimerText != null) {
                                // Shows whole minutes and the seconds left over. For 754000 ms,
                                // 754000 ms is 12 minutes and 754 - 720 = 34 seconds, giving
                                // "12:34". Past 99 minutes the minutes field widens, for example
                                // 100:00.
                                String timeLeft = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                                sleepTimerText.setText(timeLeft);
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Resetting sleepMinutes stops the next onResume from starting the
                            // countdown again.
                            StopTimerActivity.sleepMinutes = 0;
                            if (MainActivity.sleepTimerText != null) {
                                MainActivity.sleepTimerText.setText(MainActivity.this.getResources().getString(R.string.sleep_timer));
                            }
                            // With play-to-end off, a real song (id not -1) that is playing is
                            // paused, and then exitApp runs. With it on, a playing song makes the
                            // service handle the quit instead, and this method returns before
                            // exitApp.
                            if (!MainActivity.this.preferences.sharedPreferences.getBoolean("sleep_timer_play_to_end", false)) {
                                Song currentSong = MusicPlaybackManager.getCurrentSong();
                                if ((currentSong != null && currentSong.id != -1) && MusicPlaybackManager.isPlaying()) {
                                    MusicPlaybackManager.pause();
                                }
                            } else {
                                Song currentSong = MusicPlaybackManager.getCurrentSong();
                                if ((currentSong != null && currentSong.id != -1) && MusicPlaybackManager.isPlaying()) {
                                    MainActivity.isSleepTimerRunning = false;
                                    // The stored after-timer text is compared with the exit_player
                                    // string to pick which of the two actions goes to
                                    // MusicService.
                                    if (MainActivity.this.preferences.getAfterTimerEndText().equalsIgnoreCase(MainActivity.this.getString(R.string.exit_player))) {
                                        MainActivity.sendServiceAction(MyApplication.getInstance().getApplicationContext(), "com.music.musicplayer.pendingquitservice_exitapp");
                                        return;
                                    } else {
                                        MainActivity.sendServiceAction(MyApplication.getInstance().getApplicationContext(), "com.music.musicplayer.pendingquitservice");
                                        return;
                                    }
                                }
                            }
                            // Reached after the pause branch, or when nothing is playing. exitApp
                            // only ends the app if the after-timer text is exit_player.
                            MainActivity.exitApp(MainActivity.this);
                        }
                    }.start();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Set even when the try block above failed part-way.
        activeInstance = this;
    }


    /**
     * Shows or hides the search dim layer. Showing fades it from 0 to 0.7 alpha over 300 ms.
     */
    public final void toggleSearchOverlay(boolean show) {
        try {
            if (show) {
                viewSearch.setAlpha(0f);
                viewSearch.setVisibility(View.VISIBLE);
                viewSearch.animate()
                        .alpha(0.7f)
                        .setDuration(300);
            } else {
                viewSearch.animate()
                        .alpha(0f)
                        .setDuration(300);

                // GONE is applied after the same 300 ms the fade takes, so the layer stays visible
                // until the fade ends. A show call made within those 300 ms is hidden again by
                // this pending runnable.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewSearch.setVisibility(View.GONE);
                    }
                }, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloaded in every onResume. The final reference lets other holders of the list see each
     * reload.
     */
    public final ArrayList<String> libraryTabNames = new ArrayList<>();

    /**
     * Rebuilds the bottom navigation menu from the stored library tabs. When the stored list is
     * empty, the existing menu items are kept.
     */
    public void setupBottomNavigation() {
        try {
            libraryTabs.clear();

            ArrayList<LibraryTabs> listtabs = preferences.getLibraryTabs();


            libraryTabs.addAll(listtabs);
            if (libraryTabs != null && libraryTabs.size() > 0) {


                mBottomNavigation.getMenu().clear();
                // Menu item ids are the list positions 0..size-1. The library pager and
                // updateToolbarTitle rely on these ids. A tab whose index is not 0 to 3 adds no
                // item, which leaves a gap in the ids.
                for (int i = 0; i < libraryTabs.size(); i++) {
                    String title = "";
                    if (libraryTabs.get(i).getTags() == null) {
                        // If the default tab list is shorter than position i, this throws. The
                        // catch below then ends the loop, and the remaining tabs get no item.
                        title = UiUtils.getDefaultTabs(this).get(i).getTabTitle();
                    } else {
                        title = "" + UiUtils.getTitleForTag(this, libraryTabs.get(i).getTags());
                    }


                    // The tab's content index picks the label and icon: 0 songs, 1 artists, 2
                    // albums, 3 playlists. The item id stays the list position, so reordered tabs
                    // keep their pager order.
                    switch (libraryTabs.get(i).getIndex()) {
                        case 0:
                            mBottomNavigation.getMenu().add(0, i, 0, getResources().getString(R.string.songs)).setIcon(R.drawable.ic_song);
                            break;
                        case 1:
                            mBottomNavigation.getMenu().add(0, i, 0, getResources().getString(R.string.artists)).setIcon(R.drawable.ic_artist);
                            break;
                        case 2:
                            mBottomNavigation.getMenu().add(0, i, 0, getResources().getString(R.string.albums)).setIcon(R.drawable.ic_album);
                            break;
                        case 3:
                            mBottomNavigation.getMenu().add(0, i, 0, getResources().getString(R.string.playlists)).setIcon(R.drawable.ic_playlist);
                            break;

                        default:
                            break;
                    }
                }


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * True from showFragmentOverlay until back removes the last back-stack entry. setSelectionMode
     * reads it.
     */
    public boolean isFragmentOverlayOpen = false;
    /**
     * Checks the menu item whose id is position and sets the toolbar text from a fixed set of
     * names, matched without case. Only "songs", "artists", "albums" and singular "playlist" are
     * known; any other title clears the toolbar text.
     */
    public void updateToolbarTitle(int position, String title) {
        try {
            // findItem returns null when no item has that id, and the exception is caught, so the
            // title is then left unchanged.
            mBottomNavigation.getMenu().findItem(position).setChecked(true);
            String pageTitle = "";

            if(title!=null && !title.trim().isEmpty()) {
                if (title.equalsIgnoreCase("songs")) {
                    pageTitle = getResources().getString(R.string.songs);
                } else if (title.equalsIgnoreCase("artists")) {
                    pageTitle = getResources().getString(R.string.artists);

                } else if (title.equalsIgnoreCase("albums")) {
                    pageTitle = getResources().getString(R.string.albums);

                } else if (title.equalsIgnoreCase("playlist")) {
                    pageTitle = getResources().getString(R.string.playlists);

                }
            }
            tvToolbarTitle.setText(pageTitle != null && !pageTitle.trim().isEmpty() ? pageTitle : "");

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }



    /**
     * Dims the selection action bar to 0.5 and makes its actions unclickable. It does this only
     * when mainTabPos equals the content index of the library tab on screen.
     */
    public final void disableBottomActions(int mainTabPos) {
        try {

            // Example: stored tabs [albums(2), songs(0)] with page 0 on screen give index 2, so a
            // call for songs (0) returns at once. An out-of-range page throws, and the exception
            // is caught.
            if (mainTabPos != preferences.getLibraryTabs().get(LibraryFragment.currentTabPosition).getIndex()) {
                return;
            }

            lnrBottom.setAlpha(0.5f);
            lnrAdd.setClickable(false);
            lnrSend.setClickable(false);
            lnrFav.setClickable(false);
            lnrDelete.setClickable(false);
            lnrRename.setClickable(false);
            // Playlists (index 3) get rename and delete only. Every other kind gets add, send,
            // favourite and delete.
            if (mainTabPos == 3) {
                lnrRename.setVisibility(View.VISIBLE);
                lnrDelete.setVisibility(View.VISIBLE);
                lnrAdd.setVisibility(View.GONE);
                lnrSend.setVisibility(View.GONE);
                lnrFav.setVisibility(View.GONE);
            } else {
                lnrRename.setVisibility(View.GONE);
                lnrDelete.setVisibility(View.VISIBLE);
                lnrAdd.setVisibility(View.VISIBLE);
                lnrSend.setVisibility(View.VISIBLE);
                lnrFav.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Mirror of disableBottomActions: same tab check, full opacity, all actions clickable, and the
     * same per-kind visibility.
     */
    public final void enableBottomActions(int mainTabPos) {
        try {

            if (mainTabPos != preferences.getLibraryTabs().get(LibraryFragment.currentTabPosition).getIndex()) {
                return;
            }


            lnrBottom.setAlpha(1f);
            lnrAdd.setClickable(true);
            lnrSend.setClickable(true);
            lnrFav.setClickable(true);
            lnrDelete.setClickable(true);
            lnrRename.setClickable(true);
            if (mainTabPos == 3) {
                lnrRename.setVisibility(View.VISIBLE);
                lnrDelete.setVisibility(View.VISIBLE);
                lnrAdd.setVisibility(View.GONE);
                lnrSend.setVisibility(View.GONE);
                lnrFav.setVisibility(View.GONE);
            } else {
                lnrRename.setVisibility(View.GONE);
                lnrDelete.setVisibility(View.VISIBLE);
                lnrAdd.setVisibility(View.VISIBLE);
                lnrSend.setVisibility(View.VISIBLE);
                lnrFav.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches between selection mode and the normal screen. Turning it on hides the toolbar,
     * player layer and navigation, shows the selection bars, resets both labels to select_all,
     * disables the actions until updateSelectionTitle sees a count, and tells the current tab
     * "manageSelection".
     */
    public void setSelectionMode(boolean show, int mainTabPos) {


        try {
            // The search bar is hidden in both directions, so entering selection mode also closes
            // search visually.
            toolbarSearch.setVisibility(View.GONE);

            if (show) {

                toolbar.setVisibility(View.GONE);
                layerContainer.setVisibility(View.GONE);
                mBottomNavigation.setVisibility(View.GONE);
                viewNavigation.setVisibility(View.GONE);
                lnrManageSelection.setVisibility(View.VISIBLE);
                lnrBottom.setVisibility(View.VISIBLE);
                tvSelectAll.setText(getString(R.string.select_all));
                tvTitle.setText(getString(R.string.select_all));
                disableBottomActions(mainTabPos);

                // The drawer button is locked while selecting and unlocked on exit.
                ivdrawer.setEnabled(false);
                ivdrawer.setClickable(false);
                if (LibraryFragment.instance != null) {
                    LibraryFragment.instance.dispatchToCurrentTab("manageSelection");
                }
            } else {
                ivdrawer.setEnabled(true);
                ivdrawer.setClickable(true);
                toolbar.setVisibility(View.VISIBLE);
                layerContainer.setVisibility(View.VISIBLE);
                mBottomNavigation.setVisibility(View.VISIBLE);
                viewNavigation.setVisibility(View.VISIBLE);
                lnrManageSelection.setVisibility(View.GONE);
                lnrBottom.setVisibility(View.GONE);
                // The songs lists share one tick flag; it ends with every selection, the playlist's
                // and the artist screen's too.
                SongsAdapter.selectionEnabled = false;
                if (LibraryFragment.instance != null) {
                    LibraryFragment.instance.dispatchToCurrentTab("clearSelection");
                }
            }

            // While an overlay fragment is open, the action bar stays hidden even in selection
            // mode.
            if (isFragmentOverlayOpen) {
                lnrBottom.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Description : Method is used to handle click event of different views
     */
    @OnClick({R.id.iv_more,R.id.viewSearch, R.id.iv_search, R.id.lnr_add, R.id.lnr_send, R.id.lnr_fav, R.id.lnr_delete, R.id.lnr_rename, R.id.tv_cancel, R.id.tv_selectAll, R.id.tv_cancel_search})
    public void onViewClicked(View view) {
        // Most cases forward a command string to the current library tab. Add and favourite also
        // leave selection mode right away, while delete, rename and send keep it, and nothing
        // happens when LibraryFragment.instance is null.
        switch (view.getId()) {
            case R.id.tv_cancel:
                try {
                    if (LibraryFragment.instance != null) {
                        LibraryFragment.instance.dispatchToCurrentTab("clearSelection");
                    }
                    setSelectionMode(false, LibraryFragment.currentTabPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.tv_selectAll:
                try {
                    // The button's own label is the toggle state. If it reads select_all, it
                    // switches to undo and dispatches "selectAll"; otherwise it switches back and
                    // dispatches "undo".
                    if (tvSelectAll.getText().toString().trim().equalsIgnoreCase(getString(R.string.select_all))) {
                        tvSelectAll.setText(getString(R.string.undo));
                        if (LibraryFragment.instance != null) {
                            LibraryFragment.instance.dispatchToCurrentTab("selectAll");
                            return;
                        }
                        return;
                    }
                    tvSelectAll.setText(getString(R.string.select_all));
                    if (LibraryFragment.instance != null) {
                        LibraryFragment.instance.dispatchToCurrentTab("undo");
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }

            // A tap on the dim layer behind the search bar leaves search mode.
            case R.id.viewSearch:
                try {
                    setSearchMode(false);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
            case R.id.lnr_add:
                try {
                    if (LibraryFragment.instance != null) {
                        LibraryFragment.instance.dispatchToCurrentTab("addToPlayList");
                        setSelectionMode(false, LibraryFragment.currentTabPosition);
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }

            case R.id.lnr_delete:
                try {
                    if (LibraryFragment.instance != null) {
                        LibraryFragment.instance.dispatchToCurrentTab("deleteSongs");
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case R.id.iv_more:

                // Uses the debounce clock shared with the bottom navigation.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                    return;
                lastClickTime = SystemClock.elapsedRealtime();
                try {
                    if (LibraryFragment.instance != null) {
                        LibraryFragment.instance.dispatchToCurrentTab("openMoreMenu");
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case R.id.iv_search:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                    return;
                lastClickTime = SystemClock.elapsedRealtime();
                try {
                    // Goes through activeInstance, which initViews and onResume point at the
                    // visible instance.
                    if (activeInstance != null) {
                        activeInstance.setSearchMode(true);
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case R.id.tv_cancel_search:
                try {
                    // The SearchView is collapsed before leaving search mode, which then saves the
                    // last query and pops the results fragment.
                    searchView.onActionViewCollapsed();
                    setSearchMode(false);
                    return;
                } catch (Exception e22) {
                    e22.printStackTrace();
                    return;
                }


            case R.id.lnr_fav:
                try {
                    if (LibraryFragment.instance != null) {
                        LibraryFragment.instance.dispatchToCurrentTab("addToFav");
                        setSelectionMode(false, LibraryFragment.currentTabPosition);
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case R.id.lnr_rename:
                try {
                    if (LibraryFragment.instance != null) {
                        LibraryFragment.instance.dispatchToCurrentTab("renamePlaylist");
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case R.id.lnr_send:
                try {
                    if (LibraryFragment.instance != null) {
                        LibraryFragment.instance.dispatchToCurrentTab("sendSongs");
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }




    /**
     * Sets the icon and label from MusicPlaybackManager's play-mode string. Both NONE modes show
     * "normal", and an unknown string changes nothing.
     */
    public final void updatePlaybackModeIcon(ImageView imageView, TextView textView) {
        try {
            switch (MusicPlaybackManager.getPlayMode()) {
                case "SHUFFLE_MODE_NONE":
                case "REPEAT_MODE_NONE":
                    try {
                        imageView.setImageResource(R.drawable.ic_normal);
                        textView.setText(getString(R.string.normal));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case "REPEAT_MODE_THIS":
                    try {
                        imageView.setImageResource(R.drawable.ic_repeat_one);
                        textView.setText(getString(R.string.single_loop));
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                case "REPEAT_MODE_ALL":
                    try {
                        imageView.setImageResource(R.drawable.ic_repeat);
                        textView.setText(getString(R.string.repeat_all));
                        return;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        return;
                    }
                case "SHUFFLE_MODE_SHUFFLE":
                    try {
                        // Loads the drawable through Resources rather than by resource id, with
                        // the same visible effect as the other cases.
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_shuffle));
                        textView.setText(getString(R.string.shuffle));
                        return;
                    } catch (Exception e4) {
                        e4.printStackTrace();
                        return;
                    }
                default:
                    return;
            }
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    /**
     * Updates the selection title and the action bar from a selection count. When LibraryFragment
     * exists, mainTab is replaced by the stored content index of the pager's current page,
     * whatever the caller passed.
     */
    public void updateSelectionTitle(int cnt, int mainTab) {
        try {
            String title = getString(R.string.select_all);

            if (LibraryFragment.instance != null) {
                int mainTabPos = 0;
                LibraryFragment libraryFragment = LibraryFragment.instance;
                try {
                    mainTabPos = preferences.getLibraryTabs().get(libraryFragment.mViewPager.getCurrentItem()).getIndex();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mainTab != mainTabPos) {
                    mainTab = mainTabPos;
                }
            }


            // A tab index outside 0 to 3 keeps the generic select_all title.
            switch (mainTab) {
                case 0:
                    title = getString(R.string.select_songs);
                    break;
                case 1:
                    title = getString(R.string.select_artists);
                    break;
                case 2:
                    title = getString(R.string.select_albums);
                    break;
                case 3:
                    title = getString(R.string.select_playlist);
                    break;
            }
            if (cnt > 0) {
                // Any non-zero count enables the actions first. The playlist branches then adjust
                // rename separately.
                enableBottomActions(mainTab);
                String cntLabel = cnt + " ";
                if (cnt == 1) {
                    switch (mainTab) {
                        case 0:
                            cntLabel = cntLabel + getString(R.string.song);
                            break;
                        case 1:
                            cntLabel = cntLabel + getString(R.string.artist);
                            break;
                        case 2:
                            cntLabel = cntLabel + getString(R.string.album);
                            break;
                        case 3:
                            cntLabel = cntLabel + getString(R.string.playlist);
                            // Rename is clickable only with exactly one playlist. With two or
                            // more, the branch below dims it to 0.5 and blocks it, undoing the
                            // enable above.
                            lnrRename.setClickable(true);
                            lnrRename.setAlpha(1f);
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (mainTab) {
                        case 0:
                            cntLabel = cntLabel + getString(R.string.songs);
                            break;
                        case 1:
                            cntLabel = cntLabel + getString(R.string.artists);
                            break;
                        case 2:
                            cntLabel = cntLabel + getString(R.string.albums);
                            break;
                        case 3:
                            cntLabel = cntLabel + getString(R.string.playlists);
                            lnrRename.setClickable(false);
                            lnrRename.setAlpha(0.5f);
                            break;
                        default:
                            break;
                    }
                }
                // Example: 3 songs gives "3 " + the plural songs string + " " + the selected
                // string. A count of 1 uses the singular string instead.
                title = cntLabel + " " + getString(R.string.selected);
            } else {
                // A count of 0 or less disables the actions and leaves the "select ..." title.
                disableBottomActions(mainTab);
            }
            tvTitle.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the cursor the suggestion adapter reads, one row per term, with the list index as
     * "_id". CursorAdapter needs a column with that name. An empty list gives a cursor with no
     * rows.
     */
    public final MatrixCursor buildSuggestionCursor(ArrayList<String> suggestions) {
        String[] columns = {"_id", "term"};
        Object[] temp = new Object[]{0, "default"};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = 0; i < suggestions.size(); i++) {
            temp[0] = i;
            temp[1] = suggestions.get(i);
            cursor.addRow(temp);

        }
        return cursor;
    }

    /**
     * An inner class, so a click can write to this activity's searchView. Cursor positions match
     * indexes in the suggestions list.
     */
    public class SearchSuggestionAdapter extends CursorAdapter implements View.OnClickListener {
        public final ArrayList<String> suggestions;
        public TextView searchTermView;
        public final LayoutInflater inflater;

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            try {
                this.searchTermView = view.findViewById(R.id.tvSearchTerm);
                int position = cursor.getPosition();
                if (position < this.suggestions.size()) {
                    this.searchTermView.setText(this.suggestions.get(position));
                    view.setTag(position);
                    view.setOnClickListener(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onClick(View v) {
            try {
                // The tag must be the Integer set in bindView. A view without one throws here, and the
                // exception is caught.
                int position = (Integer) v.getTag();
                if (position < this.suggestions.size()) {
                    // The false argument fills the box without submitting. The term also becomes
                    // LibraryFragment.searchQuery, which is what the results fragment filters by.
                    searchView.setQuery(this.suggestions.get(position), false);
                    LibraryFragment.searchQuery = this.suggestions.get(position);
                    setSearchOverlayVisible(MainActivity.this, false);
                    if (SongsSearchFragment.instance != null) {
                        SongsSearchFragment.instance.filterSongs(LibraryFragment.searchQuery);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Flags 0 turn off the cursor's automatic requery. The list passed in is kept as is, not
         * copied.
         */
        public SearchSuggestionAdapter(Context context, Cursor c, ArrayList<String> suggestions) {
            super(context, c, 0);
            this.suggestions = suggestions;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = this.inflater.inflate(R.layout.list_item_search, parent, false);
            this.searchTermView = view.findViewById(R.id.tvSearchTerm);
            return view;
        }

    }

    /**
     * Lets the library tabs set the select-all button's label; the label is also the toggle state
     * for onViewClicked.
     */
    public void setSelectAllText(boolean isUndo) {
        try {
            tvSelectAll.setText(isUndo ? getString(R.string.undo) : getString(R.string.select_all));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enters or leaves search mode. Entering shows the search bar, styles the SearchView's inner
     * views by their appcompat ids, clears the query, tells the current tab "search", installs
     * listeners and loads the recent terms. Leaving pops the results fragment if one was shown,
     * saves the last query and restores the toolbar.
     */
    public void setSearchMode(boolean search) {
        try {

            toggleSearchOverlay(search);
            lnrManageSelection.setVisibility(View.GONE);

            if (search) {
                toolbar.setVisibility(View.GONE);
                toolbarSearch.setVisibility(View.VISIBLE);
                // Expanding the SearchView in code opens the text box at once rather than showing
                // only the search icon.
                searchView.setIconified(false);
                this.searchView.setMaxWidth(Integer.MAX_VALUE);
                searchView.setIconifiedByDefault(false);
                ImageView closeButton = this.searchView.findViewById(R.id.search_close_btn);
                closeButton.setImageResource(R.drawable.ic_close_round_fill);
                ImageView searchIcon = this.searchView.findViewById(R.id.search_mag_icon);
                searchIcon.setVisibility(View.GONE);
                searchEditText = this.searchView.findViewById(R.id.search_src_text);
                searchEditText.setTextColor(getResources().getColor(R.color.main_text_color));
                searchEditText.setHintTextColor(ContextCompat.getColor(this, R.color.color_sub_text));
                searchEditText.setTextSize(14f);
                // The font path comes from a string resource, and the typeface is loaded again
                // from assets each time search opens.
                Typeface font = Typeface.createFromAsset(getAssets(), getString(R.string.font_medium));
                searchEditText.setTypeface(font);
                this.searchView.setQueryHint(getResources().getString(R.string.search_local_songs));

                // Starts each search with an empty query, so an old term is not saved again when
                // search closes.
                LibraryFragment.searchQuery = "";

                if (LibraryFragment.instance != null) {
                    LibraryFragment.instance.dispatchToCurrentTab("search");
                }


                this.searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                    @Override
                    public boolean onSuggestionSelect(int k) {
                        return false;
                    }

                    @Override
                    public boolean onSuggestionClick(int i) {
                        return false;
                    }

                });

                this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning true means submit does nothing further; results come only from
                        // text changes.
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        try {
                            // An empty query is ignored, so clearing the box keeps the results
                            // shown. If the music service is not bound, the call throws, and the
                            // exception is caught, returning false.
                            if (!query.isEmpty()) {
                                List<Song> resultsSongs=MusicPlaybackManager.musicService.searchSong(query);
                                if (resultsSongs!=null && resultsSongs.size()>0) {
                                    hasSearchFragment = true;
                                    setSearchOverlayVisible(MainActivity.this, false);
                                    LibraryFragment.searchQuery = query;
                                    // A results list already shown is filtered again rather than
                                    // stacked, so leaving search pops the one entry.
                                    if (SongsSearchFragment.instance != null && SongsSearchFragment.instance.getActivity() == MainActivity.this) {
                                        SongsSearchFragment.instance.filterSongs(query);
                                    } else {
                                        replaceFragment(new SongsSearchFragment(), R.id.nav_host_fragment1);
                                    }
                                }
                                else{
                                    // With no matches the query is cleared, so closing search does
                                    // not save it as a recent term.
                                    showToastShort(getString(R.string.no_result));
                                    LibraryFragment.searchQuery = "";
                                }
                            }


                            return false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                });


                // The recent searches are read back from the key Settings' clear-history empties.
                // The suggestion adapter gets the same recentSearches list the cursor was built
                // from, so cursor positions line up with list indexes.
                recentSearches.clear();
                // Terms are stored joined by newlines. For example, "rock\njazz" splits into
                // [rock, jazz]. An empty preference splits into a single empty string, which the
                // check below drops.
                for (String term : preferences.sharedPreferences.getString("searchSuggestion", "").split("\n")) {
                    if (!term.isEmpty()) {
                        recentSearches.add(term);
                    }
                }
                MatrixCursor newSuggessionsCursor = this.buildSuggestionCursor(this.recentSearches);
                this.suggestionsAdapter = new SearchSuggestionAdapter(this, newSuggessionsCursor, this.recentSearches);
                this.searchView.setSuggestionsAdapter(this.suggestionsAdapter);
                this.suggestionsAdapter.notifyDataSetChanged();
            } else {
                // Leaving search goes back one step from the results fragment only if one was
                // shown. When it was the last back-stack entry, selection mode is reset as well.
                if (this.hasSearchFragment) {
                    try {
                        if (this.hasSearchFragment) {
                            FragmentManager fm = getSupportFragmentManager();
                            if (fm.getBackStackEntryCount() > 0) {
                                // The count is read before popping. At 1, the results fragment is
                                // the last entry, so selection mode is reset too.
                                if (fm.getBackStackEntryCount() == 1) {
                                    setSelectionMode(false, LibraryFragment.currentTabPosition);
                                }
                                fm.popBackStack();
                            }
                            this.hasSearchFragment = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // The last query that found songs is kept as the newest recent search.
                String lastQuery = LibraryFragment.searchQuery;
                // Example: recent [jazz, rock] with last query rock becomes [jazz], then [rock,
                // jazz], and is saved as "rock\njazz". A repeated term moves to the front and is
                // never listed twice.
                if (lastQuery != null && !lastQuery.trim().isEmpty()) {
                    recentSearches.remove(lastQuery);
                    recentSearches.add(0, lastQuery);
                    preferences.sharedPreferences.edit().putString("searchSuggestion", TextUtils.join("\n", recentSearches)).apply();
                }
                if (searchEditText != null) {
                    // The empty text this leaves in the box reaches onQueryTextChange, which
                    // ignores empty queries.
                    searchEditText.setText("");
                }
                toolbarSearch.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Static and independent of any activity instance. It reads the shared static fields to pause
     * music on a call and resume it afterwards.
     */
    public static class CallReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            try {


                // A missing "state" extra throws here and is caught, so nothing happens. With the
                // auto-play preference on (and appPreferences created by initViews), a ringing or
                // answered call pauses what is playing and sets resumePlayAfterCall; playback
                // resumes when the call goes idle.
                boolean autoPlay = MainActivity.appPreferences != null && MainActivity.appPreferences.sharedPreferences.getBoolean("isAutoPlayAfterCall", false);
                if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_RINGING) || intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    if (autoPlay && MusicPlaybackManager.isPlaying()) {
                        MusicPlaybackManager.pause();
                        MainActivity.resumePlayAfterCall = true;
                    }
                    return;
                }
                // The flag is cleared before resuming, so a second idle broadcast does not resume
                // playback again.
                if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_IDLE) && autoPlay && MainActivity.resumePlayAfterCall) {
                    MainActivity.resumePlayAfterCall = false;
                    MusicService musicService = MusicPlaybackManager.musicService;
                    if (musicService != null) {
                        musicService.resumePlayback();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends the app after the sleep timer, but only when the after-timer setting equals
     * exit_player; otherwise it only clears the running flag. If the ringtone editor is open, that
     * screen and this activity are finished instead of exiting the process.
     */
    public static void exitApp(MainActivity mainActivity) {


        try {
            isSleepTimerRunning = false;
            if (mainActivity.preferences.getAfterTimerEndText().equalsIgnoreCase(mainActivity.getString(R.string.exit_player))) {
                if (RingdroidEditActivity.currentActivity != null) {
                    RingdroidEditActivity.currentActivity.finish();
                    mainActivity.finish();
                    return;
                }
                // System.exit ends the whole process at once, with no further activity callbacks.
                System.exit(0);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an action to MusicService. From API 26 startForegroundService is used; the service
     * must then call startForeground within a few seconds or the system stops it. Older versions
     * use startService.
     */
    public static void sendServiceAction(Context context, String action) {
        try {
            Intent intent = new Intent(context, MusicService.class);
            intent.setAction(action);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
