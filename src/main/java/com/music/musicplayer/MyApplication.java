package com.music.musicplayer;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StrictMode;

import b.a0.t;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.Ads.AppOpenManager;

import d.d.b.b.a.y.b_2;
import d.d.b.b.a.y.c_2;
import d.d.d.g_2;

import f.a.a.a.f_2;

import h.i.a_2;

import app.util.UiUtils;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.calligraphy3.FontMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyApplication extends Application {
    public static MyApplication instance;

    @Override
    public void onCreate() {
        // StrictMode is installed only up to API 29 and before super.onCreate, so startup work is
        // covered too.
        if (Build.VERSION.SDK_INT <= 29) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().permitAll().build());
            // Leaked SQLite cursors or closeable objects are logged and then kill the process.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().penaltyDeath().build());
        }
        super.onCreate();
        g_2.e(this);
        instance = this;
        t.J(this, new c_2() {
            @Override
            public void a(b_2 status) {
            }
        });
        new AppOpenManager(this);
        // The language code comes from the preferences file named after the package.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), 0);
        sharedPreferences.edit();
        Locale locale = new Locale(sharedPreferences.getString("languageToLoad", ""));
        UiUtils.setLocale(locale, this);
        // Installs the default font interceptor for all inflated views.
        if (f_2.g != null) {
            ArrayList arrayList = new ArrayList();
            // Identity mapper: font names are used exactly as given.
            FontMapper fontMapper = new FontMapper() {
                @Override
                public String map(String str) {
                    return str;
                }
            };
            CalligraphyConfig build = new CalligraphyConfig.Builder().setDefaultFontPath("font/Cera-Medium.ttf").setFontAttrId(R.attr.fontPath).setFontMapper(fontMapper).build();
            arrayList.add(new CalligraphyInterceptor(build));
            List interceptors = a_2.d(arrayList);
            f_2.f_4 = new f_2(interceptors, true, true, false, null);
            return;
        }
        throw null;
    }

    /**
     * Returns the instance stored in onCreate when there is one.
     */
    public static MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }
}
