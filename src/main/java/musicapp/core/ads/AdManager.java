/*
 * Holds the process-wide state of the middle interstitial: the loaded ad, the callback of the
 * current slot, and an activity waiting for the ad to load. showInterstitial stores the callback,
 * starts a load if no ad is held, and calls showWhenReady. That either shows the held ad at once
 * or marks the activity so onAdLoaded shows it on arrival. Dismissal, a failure to show, or a
 * failed load while a show is pending all go through finish, which reports to the stored callback
 * once. A load with nothing pending reports to no one.
 */
package musicapp.core.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads and shows the middle interstitial (AdConfig.middleInterstitialId). Every slot ends in callback's
 * onAdClosed (the ad was dismissed) or onAdFailed (no ad, or it could not be shown).
 */
public class AdManager {
    private static final String TAG = "AdManager";

    /**
     * Created lazily on first use, and never reset, so all screens share the same ad and callback.
     */
    private static AdManager instance;

    public AdCallback callback;

    /**
     * Show the interstitial as soon as it loads (and report a failed load to callback).
     */
    public boolean showOnLoad;

    public InterstitialAd interstitialAd;

    private Activity pendingActivity;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static void loadAd(Context context) {
        final AdManager manager = getInstance();
        // Each call starts a new load. The results land on the shared instance whichever context
        // started it.
        InterstitialAd.load(context, AdConfig.middleInterstitialId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                manager.interstitialAd = ad;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The shown ad is dropped on dismissal, so the next slot has to load a
                        // fresh one.
                        manager.interstitialAd = null;
                        manager.finish(true);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        manager.interstitialAd = null;
                        manager.finish(false);
                    }
                });
                // Nobody is waiting during a preload, so the ad is just kept for the next
                // showWhenReady.
                if (manager.showOnLoad && manager.pendingActivity != null) {
                    Activity activity = manager.pendingActivity;
                    manager.pendingActivity = null;
                    // Both flags are cleared before show, so a later load cannot show the ad to
                    // the same activity a second time.
                    manager.showOnLoad = false;
                    ad.show(activity);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(TAG, "interstitial failed to load: " + loadAdError.getMessage());
                manager.interstitialAd = null;
                // The failure is reported only if a show was waiting. For example, a preload that
                // fails at startup calls no callback and leaves interstitialAd null.
                if (manager.showOnLoad) {
                    manager.showOnLoad = false;
                    manager.pendingActivity = null;
                    manager.finish(false);
                }
            }
        });
    }

    /**
     * Shows the loaded interstitial now, or as soon as the load under way completes.
     */
    public void showWhenReady(Activity activity) {
        if (interstitialAd != null) {
            showOnLoad = false;
            interstitialAd.show(activity);
        } else {
            // The show is deferred: onAdLoaded picks up pendingActivity, and onAdFailedToLoad ends
            // the slot instead.
            pendingActivity = activity;
            showOnLoad = true;
        }
    }

    public void showInterstitial(Activity activity, AdCallback adCallback) {
        // This replaces any earlier callback that has not been called, so only the newest slot
        // hears the outcome.
        callback = adCallback;
        if (interstitialAd == null) {
            loadAd(activity);
        }
        showWhenReady(activity);
    }

    private void finish(boolean closed) {
        AdCallback adCallback = callback;
        // The callback is cleared before it is called, so one slot reports only once. It also
        // means that if the callback starts a new slot, its new callback is not wiped afterwards.
        callback = null;
        if (adCallback != null) {
            if (closed) {
                adCallback.onAdClosed();
            } else {
                adCallback.onAdFailed();
            }
        }
    }
}
