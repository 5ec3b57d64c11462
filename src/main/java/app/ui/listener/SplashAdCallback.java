/*
 * Full-screen callbacks for the splash interstitial: when the ad is dismissed or fails to show,
 * the stored ad is cleared and the main activity opens, while showing the ad does nothing.
 */
package app.ui.listener;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SplashAdCallback extends FullScreenContentCallback {
    private final SplashAdLoadCallback outer;

    public SplashAdCallback(SplashAdLoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        outer.activity.interstitialAd = null;
        outer.activity.openMainActivity();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        outer.activity.interstitialAd = null;
        outer.activity.openMainActivity();
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
