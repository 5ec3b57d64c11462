/*
 * Load callback for the splash interstitial. A failed load clears the stored ad and goes straight
 * to the main activity. A loaded ad is stored, shown and given a SplashAdCallback that later opens
 * the main activity.
 */
package app.ui.listener;

import com.music.musicplayer.SplashActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class SplashAdLoadCallback extends InterstitialAdLoadCallback {
    /**
     * Package-private so that SplashAdCallback can reach the activity through this callback.
     */
    final SplashActivity activity;

    public SplashAdLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        activity.interstitialAd = null;
        activity.openMainActivity();
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // The ad is stored on the activity before the callback that clears it is attached.
        activity.interstitialAd = ad;
        ad.show(activity);
        ad.setFullScreenContentCallback(new SplashAdCallback(this));
    }
}
