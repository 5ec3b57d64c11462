/*
 * Starts a native ad load for AdConfig.nativeId. When an ad arrives, the loader builds a
 * NativeAdView holding only a headline TextView and puts it into the placeholder in place of
 * whatever the placeholder held.
 */
package musicapp.core.ads;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Loads the native ad (AdConfig.nativeId) into a screen's ad placeholder.
 */
public class AdHelper {
    public static void loadAd(final Activity activity, final FrameLayout container) {
        try {
            AdLoader adLoader = new AdLoader.Builder(activity, AdConfig.nativeId)
                    .forNativeAd(nativeAd -> {
                        NativeAdView adView = new NativeAdView(activity);
                        TextView headline = new TextView(activity);
                        headline.setText(nativeAd.getHeadline());
                        adView.addView(headline);
                        // The headline view is registered before setNativeAd, so the ad view has
                        // its asset in place when the ad is attached.
                        adView.setHeadlineView(headline);
                        adView.setNativeAd(nativeAd);
                        // Clearing the container first means that a repeated load replaces the
                        // earlier ad rather than stacking a second one.
                        container.removeAllViews();
                        container.addView(adView);
                    })
                    .withAdListener(new BannerAdListener())
                    .build();
            // Load results, including failures, only reach the logging listener. A failed load
            // leaves the container as it was, and any exception here is printed and swallowed.
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
