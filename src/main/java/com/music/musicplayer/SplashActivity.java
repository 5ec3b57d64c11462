package com.music.musicplayer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import b.a0.t;
import b.m.d.g0;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.FullAdsCustom.FullCustomAdsDailog;

import d.d.b.b.a.f_2;
import d.d.b.b.f.a.t5;
import d.d.b.b.i.f0;
import d.d.b.b.i.h0;
import d.d.b.b.i.h_2;
import d.d.b.b.i.v;
import d.d.d.x.o;
import app.core.ads.AdConfig;
import app.ui.listener.RemoteConfigListener;
import app.ui.listener.SplashAdLoadCallback;
import app.util.AppPreferences;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.Executor;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Entry activity. It loads remote config defaults and ad ids, records the first-launch dates, then
 * after a short delay goes to an interstitial, a full-screen custom dialog or straight to
 * MainActivity, but only while storage permissions are held.
 */
public class SplashActivity extends AppCompatActivity {

    public d.d.b.b.a.a0.a_2 interstitialAd;

    public FullCustomAdsDailog adsDialog;

    public AppPreferences prefs;

    //Firebase Remote Config
    public d.d.d.x.j_2 remoteConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        remoteConfig = d.d.d.x.j_2.e();
        o.b_2 settingsBuilder = new o.b_2();
        settingsBuilder.b = 1L;
        settingsBuilder.a = 5L;
        o settings = settingsBuilder.a();
        d.d.d.x.j_2 config = remoteConfig;
        t5.j(config.c, () -> config.j(settings));

        // Read the key/value entries of the remote config defaults XML
        d.d.d.x.j_2 defaultsConfig = remoteConfig;
        Context context = defaultsConfig.a;
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String tag = null;
                String key = null;
                String value = null;
                // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG, 4 = TEXT
                for (; eventType != 1; eventType = xml.next()) {
                    if (eventType == 2) {
                        tag = xml.getName();
                    } else if (eventType == 3) {
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            }
                            key = null;
                            value = null;
                        }
                        // Clearing tag on every end tag keeps whitespace text between elements
                        // from being taken as a key or a value.
                        tag = null;
                    } else if (eventType == 4 && tag != null) {
                        switch (tag) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // On a parse error the loop stops, but the entries completed so far are still applied
            // below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        // This runs even after a failed or skipped parse, so the defaults may be partial or empty.
        defaultsConfig.n(defaults);

        // Each AdConfig field is overwritten only by a non-empty config value, so an empty value
        // keeps the current field. These reads run before the fetch registered below is started.
        if (!remoteConfig.f("Admob_Appid_MusicPlayer").isEmpty()) {
            remoteConfig.f("Admob_Appid_MusicPlayer");
        }
        if (!remoteConfig.f("Admob_Native_MusicPlayer").isEmpty()) {
            AdConfig.nativeId = remoteConfig.f("Admob_Native_MusicPlayer");
        }
        if (!remoteConfig.f("Admob_Banner_MusicPlayer").isEmpty()) {
            AdConfig.bannerId = remoteConfig.f("Admob_Banner_MusicPlayer");
        }
        if (!remoteConfig.f("Admob_Interstitial_Splash_MusicPlayer").isEmpty()) {
            AdConfig.splashId = remoteConfig.f("Admob_Interstitial_Splash_MusicPlayer");
        }
        if (!remoteConfig.f("Admob_Interstitial_Middle_MusicPlayer").isEmpty()) {
            AdConfig.middleId = remoteConfig.f("Admob_Interstitial_Middle_MusicPlayer");
        }
        if (!remoteConfig.f("Admob_App_Open_Ads_MusicPlayer").isEmpty()) {
            AdConfig.appOpenId = remoteConfig.f("Admob_App_Open_Ads_MusicPlayer");
        }
        if (!remoteConfig.f("Admob_Interstitial_Middle_Counter_MusicPlayer").isEmpty()) {
            // The value must be a decimal integer. parseInt throws on any other text, and this
            // code is outside the try block further down.
            AdConfig.middleCounter = Integer.parseInt(remoteConfig.f("Admob_Interstitial_Middle_Counter_MusicPlayer"));
        }
        if (!remoteConfig.f("Admob_Interstitial_Middle_Counter_MusicPlayer").isEmpty()) {
            AdConfig.secondMiddleCounter = Integer.parseInt(remoteConfig.f("Admob_Interstitial_Middle_Counter_MusicPlayer"));
        }
        if (!remoteConfig.f("FullAdsTF_MusicPlayer").isEmpty()) {
            AdConfig.fullAdsEnabled = remoteConfig.d("FullAdsTF_MusicPlayer");
        }
        Log.e("id_appid", remoteConfig.f("Admob_Appid_MusicPlayer"));
        Log.e("id_native", remoteConfig.f("Admob_Native_MusicPlayer"));
        Log.e("id_banner", remoteConfig.f("Admob_Banner_MusicPlayer"));
        Log.e("id_splash", remoteConfig.f("Admob_Interstitial_Splash_MusicPlayer"));
        Log.e("id_middle", remoteConfig.f("Admob_Interstitial_Middle_MusicPlayer"));
        Log.e("id_open", remoteConfig.f("Admob_App_Open_Ads_MusicPlayer"));
        Log.e("id_counter", remoteConfig.f("Admob_Interstitial_Middle_Counter_MusicPlayer"));
        Log.e("id_counter1", remoteConfig.f("Admob_Interstitial_Middle_Counter_MusicPlayer"));
        Log.e("id_tf", remoteConfig.f("FullAdsTF_MusicPlayer"));

        // Register the fetch listener, bound to this activity's lifecycle
        h_2<Boolean> fetchTask = remoteConfig.c();
        RemoteConfigListener completeListener = new RemoteConfigListener(this);
        f0 fetchTaskImpl = (f0) fetchTask;
        Executor mainExecutor = d.d.b.b.i.j_2.a;
        h0.a(mainExecutor);
        v completeCallback = new v<>(mainExecutor, completeListener);
        fetchTaskImpl.b_4.b(completeCallback);
        t.j(this, "Activity must not be null");
        // Fragments are cached per activity through WeakReferences. A collected or missing entry
        // falls back to a lookup by tag, and then to adding a new fragment.
        WeakReference<d.d.b.b.c.g.a.e_2> fragmentReference = d.d.b.b.c.g.a.e_2.n.get(this);
        d.d.b.b.c.g.a.e_2 lifecycleFragment;
        if (fragmentReference == null || (lifecycleFragment = fragmentReference.get()) == null) {
            try {
                lifecycleFragment = (d.d.b.b.c.g.a.e_2) getSupportFragmentManager().I("SupportLifecycleFragmentImpl");
            } catch (ClassCastException e) {
                // Any other fragment type stored under this tag is treated as a fatal state, not
                // replaced.
                throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
                        e);
            }
            // A fragment that is being removed is not reused. A fresh one is added under the same
            // tag and cached.
            if (lifecycleFragment == null || lifecycleFragment.isRemoving()) {
                lifecycleFragment = new d.d.b.b.c.g.a.e_2();
                FragmentManager manager = getSupportFragmentManager();
                g0 transaction = new b.m.d.a_2(manager);
                transaction.h(0, lifecycleFragment, "SupportLifecycleFragmentImpl", 1);
                transaction.e();
            }
            d.d.b.b.c.g.a.e_2.n.put(this, new WeakReference<>(lifecycleFragment));
        }
        f0.a_2 stopCallback = lifecycleFragment.x("TaskOnStopCallback", f0.a_2.class);
        if (stopCallback == null) {
            stopCallback = new f0.a_2(lifecycleFragment);
        }
        // The callback list is shared, so additions are synchronized on it.
        synchronized (stopCallback.b) {
            stopCallback.b.add(new WeakReference(completeCallback));
        }
        fetchTaskImpl.o();

        try {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            setContentView(R.layout.activity_splash);

            prefs = new AppPreferences(this);
            // Runs only on first launch, when no install date is stored. It saves the current time
            // and a time five calendar days later, both as millisecond strings. For example,
            // 1,000,000,000,000 gives about 1,000,432,000,000 (5 × 86,400,000), shifted by any DST
            // change in between.
            String installDate = prefs.sharedPreferences.getString("appInstallDate", "");
            if(installDate == null || installDate.isEmpty()){
                prefs.editor.putString("appInstallDate", "" + System.currentTimeMillis());
                prefs.editor.commit();
                Calendar c = Calendar.getInstance();

                c.add(Calendar.DAY_OF_YEAR,5);
                c.setTime(c.getTime());

                prefs.editor.putString("dateAfter5Day", "" + c.getTimeInMillis());
                prefs.editor.commit();

            }

            // Routing waits 500 ms. Without permissions nothing happens here: the request made by
            // checkStoragePermissions ends in onRequestPermissionsResult, which opens
            // MainActivity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (checkPermissions(SplashActivity.this)) {
                        if (AdConfig.isOnline(SplashActivity.this)) {
                            // With fullAdsEnabled the interstitial is loaded and
                            // SplashAdLoadCallback takes over. Otherwise the custom dialog is
                            // shown.
                            if (AdConfig.fullAdsEnabled) {
                                // Online state is checked again, and the ad is skipped if the
                                // device went offline.
                                if(AdConfig.isOnline(getApplicationContext())){
                                    f_2.a_2 requestBuilder = new f_2.a_2();
                                    f_2 adRequest = new f_2(requestBuilder);
                                    d.d.b.b.a.a0.a_2.a(SplashActivity.this, AdConfig.splashId, adRequest, new SplashAdLoadCallback(SplashActivity.this));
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
                                // The dialog cannot be cancelled, so its delete() callback is the
                                // only way on to MainActivity.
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
            e.printStackTrace();
        }
    }






    /**
     * If either storage permission is missing, this requests both with request code 0 and returns
     * false. Each call made while they are missing issues a new request.
     */
    public final boolean checkStoragePermissions() {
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

    public static boolean checkPermissions(SplashActivity activity) {
        return activity.checkStoragePermissions();

    }


    /**
     * Does nothing unless permissions are held. The launching intent's data URI and MIME type are
     * passed on, so content opened from elsewhere reaches MainActivity. finish() removes the
     * splash from the back stack.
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
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The indices follow the request order in checkStoragePermissions: 0 is write, 1 is read.
        // The request code is not checked. Any denial leaves the splash open and triggers nothing
        // more.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                openMainActivity();
            }
        }
    }

}
