/*
 * Shows an app-open ad whenever the app returns to the foreground, using the activity lifecycle
 * callbacks it registers on itself. onActivityStarted and onActivityStopped keep a count of
 * started activities, and a start while the count is zero counts as a return to the foreground. At
 * that point showAdIfAvailable either shows the cached ad or asks fetchAd to load one for next
 * time. fetchAd keeps at most one ad loaded and one load running. Dismissing or failing to show an
 * ad clears it and starts the next load.
 */
package com.music.Ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import musicapp.core.ads.AdConfig;

/**
 * Shows the app-open ad (AdConfig.appOpenId) each time the app comes to the foreground, and loads the next one.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppOpenManager";

    /**
     * Set before the app is left for an outside screen (store, share sheet, contact picker): the next return
     * to the foreground shows no ad.
     */
    public static boolean externalActivityLaunched = false;

    private final Application application;

    private AppOpenAd appOpenAd;

    private boolean isLoadingAd;

    private boolean isShowingAd;

    private int startedActivities;

    public AppOpenManager(Application application) {
        this.application = application;
        // Registering here means the instance receives lifecycle events as soon as it is
        // constructed, with no separate start call.
        application.registerActivityLifecycleCallbacks(this);
    }

    public void fetchAd() {
        // This guard keeps both rules: no second request while one is running, and no reload while
        // an unused ad is cached.
        if (isLoadingAd || appOpenAd != null) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(application, AdConfig.appOpenId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                isLoadingAd = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The ad stays null after a failed load, so the next foreground return tries
                // fetchAd again through showAdIfAvailable.
                isLoadingAd = false;
                Log.e(TAG, "app open ad failed to load: " + loadAdError.getMessage());
            }
        });
    }

    public void showAdIfAvailable(Activity activity) {
        // The flag is used up on the first return, so only that one foreground entry skips the ad.
        if (externalActivityLaunched) {
            externalActivityLaunched = false;
            return;
        }
        if (isShowingAd) {
            return;
        }
        // With nothing cached, this foreground entry shows no ad; the load it starts serves a
        // later one.
        if (appOpenAd == null) {
            fetchAd();
            return;
        }
        // Both the dismiss and failure paths null the ad before calling fetchAd, because fetchAd
        // returns early while an ad is still held.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // isShowingAd turns true only once the ad is on screen. It blocks a second show
                // until dismissal resets it.
                isShowingAd = true;
            }
        });
        appOpenAd.show(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The first started activity means the app has come to the foreground.
        if (startedActivities++ == 0) {
            showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The floor at zero keeps an unmatched stop from driving the count negative, which would
        // stop the next real foreground return from being detected.
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
