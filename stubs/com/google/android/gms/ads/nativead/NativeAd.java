// Stand-in for Google Mobile Ads (nativead.NativeAd): never delivered by the stand-in AdLoader.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract String getHeadline();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
