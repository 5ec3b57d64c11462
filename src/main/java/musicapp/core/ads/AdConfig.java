/*
 * Static ad settings shared across the process: ad unit ids, interstitial pacing counters and the
 * switch between network and house interstitials.
 */
package musicapp.core.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Ad settings shared by every screen. SplashActivity and RemoteConfigListener fill them from remote config;
 * the screens read them to pace and place their ads.
 */
public class AdConfig {
    public static String nativeId = "";

    public static String bannerAdUnitId = "";

    public static String splashInterstitialId = "";

    public static String middleInterstitialId = "";

    public static String appOpenId = "";

    /**
     * Written by the screens and by whatever fills these settings; all are read and written as
     * plain statics, with no locking.
     */
    public static int middleAdCounter = 3;

    /**
     * Openings let through between two interstitials: an ad shows when adClickCount reaches this value.
     */
    public static int middleAdInterval = 3;

    /**
     * Openings counted since the last interstitial.
     */
    public static int adClickCount = 0;

    /**
     * True: network (AdMob) interstitials through AdManager. False: the house FullCustomAdsDailog.
     */
    public static boolean networkAdsEnabled = true;

    /**
     * The only condition for showing ads is a connection.
     */
    public static boolean canShowAds(Context context) {
        return isOnline(context);
    }

    public static boolean isOnline(Context context) {
        // A missing connectivity service, no active network, or a network that is not connected
        // all count as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
