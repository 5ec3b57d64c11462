// Stand-in for Google Mobile Ads (AdListener): banner/native events; only a failed load is ever reported.
package com.google.android.gms.ads;

/**
 * Only the load callbacks exist; the SDK class also has open, close, click and impression events.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
