/*
 * Sets up process-wide services when the app starts: StrictMode logging on API 29 and below,
 * Firebase, Mobile Ads, an app-open ad manager, the saved locale and a default font for inflated
 * views. onCreate also stores the application in a static field that getInstance returns.
 */
package com.music.musicplayer;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StrictMode;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.Ads.AppOpenManager;

import app.util.UiUtils;

import io.github.inflationx.viewpump.ViewPump;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.calligraphy3.FontMapper;

import java.util.Locale;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate, and by getInstance when onCreate has not assigned it yet.
     */
    public static MyApplication instance;

    @Override
    public void onCreate() {
        // Applied only up to API 29. Both policies use penaltyLog, so violations are written to
        // the log and nothing is stopped.
        if (Build.VERSION.SDK_INT <= 29) {
            // Reports disk reads, disk writes and network access made on the main thread.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
            // Leaked SQLite cursors or closeable objects are logged.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().build());
        }
        super.onCreate();
        FirebaseApp.initializeApp(this);
        instance = this;
        // The completion callback is empty, so the initialization status is ignored.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        // The manager object is not stored; only what its constructor does remains in effect.
        new AppOpenManager(this);
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        sharedPreferences.edit();
        // Reads the language code saved under "languageToLoad"; an empty string is the default
        // when none is saved.
        Locale locale = new Locale(sharedPreferences.getString("languageToLoad", ""));
        UiUtils.setLocale(locale, this);
        // Installs the default font interceptor for all inflated views.
        // Identity mapper: font names are used exactly as given.
        FontMapper fontMapper = new FontMapper() {
            @Override
            public String map(String str) {
                return str;
            }
        };
        // The font path is used when a view gives no font of its own; a view can choose one
        // through the fontPath attribute.
        CalligraphyConfig calligraphyConfig = new CalligraphyConfig.Builder().setDefaultFontPath("font/Cera-Medium.ttf").setFontAttrId(R.attr.fontPath).setFontMapper(fontMapper).build();
        ViewPump.init(ViewPump.builder().addInterceptor(new CalligraphyInterceptor(calligraphyConfig)).build());
    }

    /**
     * Returns the application stored by onCreate. Before that has run, it constructs a plain
     * MyApplication and stores it instead.
     */
    public static MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }
}
