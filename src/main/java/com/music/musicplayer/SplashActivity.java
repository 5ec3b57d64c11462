/*
 * Runs the launch screen: it applies Firebase Remote Config values to the static AdConfig fields,
 * records the first install time, and after a short delay checks media permissions before moving
 * on to MainActivity. When permission is granted and the device is online, it either loads a
 * splash interstitial or shows the custom full-screen dialog; otherwise it goes straight to
 * MainActivity. When permission is missing, the system prompt's answer arrives in
 * onRequestPermissionsResult, which calls openMainActivity directly and skips the ad step.
 * openMainActivity is the single exit: it starts MainActivity with any data the launch intent
 * carried and finishes this activity.
 */
package com.music.musicplayer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.FullAdsCustom.FullCustomAdsDailog;

import musicapp.core.ads.AdConfig;
import app.ui.listener.RemoteConfigListener;
import app.ui.listener.SplashAdLoadCallback;
import app.util.AppPreferences;

import java.util.Calendar;

public class SplashActivity extends AppCompatActivity {

    /**
     * Holds a loaded splash interstitial; nothing in this class assigns it.
     */
    public InterstitialAd interstitialAd;

    /**
     * Custom full-screen dialog, created only when network ads are disabled; its click callback
     * dismisses it through this field.
     */
    public FullCustomAdsDailog adsDialog;

    /**
     * Preference wrapper whose sharedPreferences and editor hold the install timestamps written in
     * onCreate.
     */
    public AppPreferences prefs;

    //Firebase Remote Config
    public FirebaseRemoteConfig remoteConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fetch interval of 1 second allows fetching on nearly every launch, and a fetch that
        // takes more than 5 seconds times out. Values from R.xml.remote_config_defaults apply to
        // any key that has no activated value.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1L)
                .setFetchTimeoutInSeconds(5L)
                .build();
        remoteConfig.setConfigSettingsAsync(settings);

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Each AdConfig field is overwritten only by a non-empty config value, so an empty value
        // keeps the current field. These reads run before the activation registered below completes.
        if (!remoteConfig.getString("Admob_Appid_MusicPlayer").isEmpty()) {
            remoteConfig.getString("Admob_Appid_MusicPlayer");
        }
        if (!remoteConfig.getString("Admob_Native_MusicPlayer").isEmpty()) {
            AdConfig.nativeId = remoteConfig.getString("Admob_Native_MusicPlayer");
        }
        if (!remoteConfig.getString("Admob_Banner_MusicPlayer").isEmpty()) {
            AdConfig.bannerAdUnitId = remoteConfig.getString("Admob_Banner_MusicPlayer");
        }
        if (!remoteConfig.getString("Admob_Interstitial_Splash_MusicPlayer").isEmpty()) {
            AdConfig.splashInterstitialId = remoteConfig.getString("Admob_Interstitial_Splash_MusicPlayer");
        }
        if (!remoteConfig.getString("Admob_Interstitial_Middle_MusicPlayer").isEmpty()) {
            AdConfig.middleInterstitialId = remoteConfig.getString("Admob_Interstitial_Middle_MusicPlayer");
        }
        if (!remoteConfig.getString("Admob_App_Open_Ads_MusicPlayer").isEmpty()) {
            AdConfig.appOpenId = remoteConfig.getString("Admob_App_Open_Ads_MusicPlayer");
        }
        if (!remoteConfig.getString("Admob_Interstitial_Middle_Counter_MusicPlayer").isEmpty()) {
            AdConfig.middleAdCounter = Integer.parseInt(remoteConfig.getString("Admob_Interstitial_Middle_Counter_MusicPlayer"));
        }
        if (!remoteConfig.getString("Admob_Interstitial_Middle_Counter_MusicPlayer").isEmpty()) {
            AdConfig.middleAdInterval = Integer.parseInt(remoteConfig.getString("Admob_Interstitial_Middle_Counter_MusicPlayer"));
        }
        if (!remoteConfig.getString("FullAdsTF_MusicPlayer").isEmpty()) {
            AdConfig.networkAdsEnabled = remoteConfig.getBoolean("FullAdsTF_MusicPlayer");
        }
        Log.e("id_appid", remoteConfig.getString("Admob_Appid_MusicPlayer"));
        Log.e("id_native", remoteConfig.getString("Admob_Native_MusicPlayer"));
        Log.e("id_banner", remoteConfig.getString("Admob_Banner_MusicPlayer"));
        Log.e("id_splash", remoteConfig.getString("Admob_Interstitial_Splash_MusicPlayer"));
        Log.e("id_middle", remoteConfig.getString("Admob_Interstitial_Middle_MusicPlayer"));
        Log.e("id_open", remoteConfig.getString("Admob_App_Open_Ads_MusicPlayer"));
        Log.e("id_counter", remoteConfig.getString("Admob_Interstitial_Middle_Counter_MusicPlayer"));
        Log.e("id_counter1", remoteConfig.getString("Admob_Interstitial_Middle_Counter_MusicPlayer"));
        Log.e("id_tf", remoteConfig.getString("FullAdsTF_MusicPlayer"));

        // Activation listener, bound to this activity's lifecycle
        remoteConfig.activate().addOnCompleteListener(this, new RemoteConfigListener(this));

        try {

            // Drawing the system bar background with a translucent, transparent status bar lets
            // the splash layout show behind the status bar; the flags are set before
            // setContentView.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            setContentView(R.layout.activity_splash);

            prefs = new AppPreferences(this);
            // The install date is written only on the first launch, when the key is still empty,
            // so later launches keep the original values.
            String installDate = prefs.sharedPreferences.getString("appInstallDate", "");
            if(installDate == null || installDate.isEmpty()){
                prefs.editor.putString("appInstallDate", "" + System.currentTimeMillis());
                prefs.editor.commit();
                // Calendar uses the local time zone, and adding to DAY_OF_YEAR rolls into the next
                // year when needed. For example, an install at time T stores "dateAfter5Day" as T
                // plus five calendar days, both as millisecond strings.
                Calendar c = Calendar.getInstance();

                c.add(Calendar.DAY_OF_YEAR,5);
                c.setTime(c.getTime());

                prefs.editor.putString("dateAfter5Day", "" + c.getTimeInMillis());
                prefs.editor.commit();

            }

            // The Handler posts to the main thread's looper, so the permission check and ad flow
            // start 500 ms after onCreate on the UI thread. If permission is missing,
            // checkPermissions has already shown the system prompt and this runnable does nothing
            // more.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (checkPermissions(SplashActivity.this)) {
                        if (AdConfig.isOnline(SplashActivity.this)) {
                            // With networkAdsEnabled the interstitial is loaded and
                            // SplashAdLoadCallback takes over. Otherwise the custom dialog is
                            // shown.
                            if (AdConfig.networkAdsEnabled) {
                                // Connectivity is checked again with the application context;
                                // offline at this point goes straight to MainActivity without an
                                // ad request.
                                if(AdConfig.isOnline(getApplicationContext())){
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    InterstitialAd.load(SplashActivity.this, AdConfig.splashInterstitialId, adRequest, new SplashAdLoadCallback(SplashActivity.this));
                                }else{
                                    openMainActivity();
                                }


                            } else {

                                adsDialog = new FullCustomAdsDailog(new FullCustomAdsDailog.OnClickListener() {
                                    @Override
                                    public void delete() {
                                        adsDialog.dismiss();

                                        openMainActivity();

                                    }
                                });
                                // The dialog cannot be cancelled, so the back button or an outside
                                // touch does not close it; only its delete callback leads on to
                                // MainActivity.
                                adsDialog.setCancelable(false);
                                adsDialog.show(getSupportFragmentManager(), "");
                            }
                        } else {
                            openMainActivity();
                        }


                    }
                }
            },500);


        } catch (Exception e) {
            // Any failure while setting up the window, layout or preferences is only logged, which
            // can leave the splash on screen without moving on.
            e.printStackTrace();
        }
    }






    /**
     * Returns true only when the needed permissions are already held. Otherwise it starts the
     * system prompt with request code 0 and returns false, and the answer comes back through
     * onRequestPermissionsResult. Below Android 13, both write and read storage must be granted.
     */
    public final boolean checkStoragePermissions() {
        // From Android 13 the storage permissions are no longer granted; audio files need
        // READ_MEDIA_AUDIO, and notifications are asked for with it.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS}, 0);
                return false;
            }
            return true;
        }
        int writeExtStorageResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExtStorageResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (writeExtStorageResult != PackageManager.PERMISSION_GRANTED || readExtStorageResult != PackageManager.PERMISSION_GRANTED) {

            String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};

            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS,
                    0);
            return false;
        }

        return true;
    }

    /**
     * Static entry point used by the delayed runnable; it only delegates to the instance check.
     */
    public static boolean checkPermissions(SplashActivity activity) {
        return activity.checkStoragePermissions();

    }


    /**
     * Checks the permission again, so calling this without it shows the prompt and leaves the
     * splash open. The target intent copies the launch intent's data URI and MIME type, which lets
     * MainActivity receive a file opened from another app. finish() takes the splash off the back
     * stack, so back from MainActivity does not return here.
     */
    public final void openMainActivity() {
        try {
            if (checkStoragePermissions()) {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                Intent openIntent = getIntent();

                if (openIntent != null) {
                    if (openIntent.getData() != null) {
                        intent.setDataAndType(openIntent.getData(), openIntent.getType());
                    }
                }
                startActivity(intent);
                // Fade animations replace the default transition between the two activities.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The platform can deliver an empty grantResults when the request is interrupted; the
        // length check below then ignores the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The indices follow the request order in checkStoragePermissions: 0 is write, 1 is read
        // (from Android 13 0 is audio, which alone decides, and 1 is notifications).
        // The request code is not checked. Any other denial leaves the splash open and triggers
        // nothing more.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && (Build.VERSION.SDK_INT >= 33 || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                openMainActivity();
            }
        }
    }

}
