/*
 * AdBanner and AdHelper both use this listener. It logs a load's success, or the failure message,
 * under one tag and changes no view or state.
 */
package musicapp.core.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Logs what happens to a banner or native ad.
 */
public class BannerAdListener extends AdListener {
    @Override
    public void onAdLoaded() {
        Log.e("Admob--banner", "loaded");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("Admob--banner", "failed: " + loadAdError.getMessage());
    }
}
