/*
 * Runs when the splash screen's remote config fetch completes. It activates the fetched values,
 * then copies the ad unit ids, the ads switch and the middle-interstitial numbers into the static
 * AdConfig fields. Finally it logs the raw values.
 */
package app.ui.listener;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.music.musicplayer.SplashActivity;

import musicapp.core.ads.AdConfig;

public class RemoteConfigListener implements OnCompleteListener<Boolean> {
    private final SplashActivity activity;

    public RemoteConfigListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // activate() runs on every completion, whether the fetch task succeeded or not. It sits
        // outside the try, so an exception from it is not caught here.
        activity.remoteConfig.activate();
        try {
            activity.remoteConfig.getString("Admob_Appid_MusicPlayer");

            // AdConfig holds these ids in static fields, so code that reads AdConfig after this
            // point sees the values written here.
            AdConfig.nativeId = activity.remoteConfig.getString("Admob_Native_MusicPlayer");
            AdConfig.bannerAdUnitId = activity.remoteConfig.getString("Admob_Banner_MusicPlayer");
            AdConfig.splashInterstitialId = activity.remoteConfig.getString("Admob_Interstitial_Splash_MusicPlayer");
            AdConfig.middleInterstitialId = activity.remoteConfig.getString("Admob_Interstitial_Middle_MusicPlayer");
            AdConfig.appOpenId = activity.remoteConfig.getString("Admob_App_Open_Ads_MusicPlayer");

            // The switch is read with getBoolean here, while the log below prints the same key as
            // a string.
            AdConfig.networkAdsEnabled = activity.remoteConfig.getBoolean("FullAdsTF_MusicPlayer");
            // A value that is not a decimal integer makes parseInt throw NumberFormatException.
            // That skips every remaining assignment and all logging, while the fields set above
            // keep their new values.
            AdConfig.middleAdCounter = Integer.parseInt(activity.remoteConfig.getString("Admob_Interstitial_Middle_Counter_MusicPlayer"));
            AdConfig.middleAdInterval = Integer.parseInt(activity.remoteConfig.getString("Admob_Interstitial_Middle_Counter_MusicPlayer"));

            Log.e("id_appid", activity.remoteConfig.getString("Admob_Appid_MusicPlayer"));
            Log.e("id_native", activity.remoteConfig.getString("Admob_Native_MusicPlayer"));
            Log.e("id_banner", activity.remoteConfig.getString("Admob_Banner_MusicPlayer"));
            Log.e("id_splash", activity.remoteConfig.getString("Admob_Interstitial_Splash_MusicPlayer"));
            Log.e("id_middle", activity.remoteConfig.getString("Admob_Interstitial_Middle_MusicPlayer"));
            Log.e("id_open", activity.remoteConfig.getString("Admob_App_Open_Ads_MusicPlayer"));
            Log.e("id_counter", activity.remoteConfig.getString("Admob_Interstitial_Middle_Counter_MusicPlayer"));
            Log.e("id_counter1", activity.remoteConfig.getString("Admob_Interstitial_Middle_Counter_MusicPlayer"));
            Log.e("id_tf", activity.remoteConfig.getString("FullAdsTF_MusicPlayer"));

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
