/*
 * Creates a banner AdView in code, adds it centred at the top of the given placeholder, attaches
 * the logging listener and starts a load.
 */
package musicapp.core.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner (AdConfig.bannerAdUnitId) centred into a screen's ad placeholder and loads it.
 */
public class AdBanner {
    public static void loadBanner(Activity activity, FrameLayout container) {
        try {
            AdView adView = new AdView(activity);
            adView.setAdUnitId(AdConfig.bannerAdUnitId);
            adView.setAdSize(AdSize.BANNER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
            // The view is added before the load starts, and existing children of the container are
            // kept, so each call adds one more banner.
            container.addView(adView, params);
            adView.setAdListener(new BannerAdListener());
            adView.loadAd(new AdRequest.Builder().build());
            // This logs isLoading right after loadAd is called, not the outcome of the load; the
            // outcome is logged by BannerAdListener.
            Log.e("Admob--banner", String.valueOf(adView.isLoading()));
        } catch (Exception e) {
            // Any exception while creating or loading the banner is printed and swallowed, so the
            // screen carries on without the ad.
            e.printStackTrace();
        }
    }
}
