package app.ui.listener;

import com.music.musicplayer.SplashActivity;

import d.d.b.b.a.a0.a_2;
import d.d.b.b.a.a0.b_2;

public class SplashAdLoadCallback extends b_2 {
    final SplashActivity activity;

    public SplashAdLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.d.b.b.a.m adError) {
        activity.interstitialAd = null;
        activity.openMainActivity();
    }

    @Override
    public void b(Object loadedAd) {
        // Throws ClassCastException if the loaded object is not an a_2. The ad is stored on the
        // activity before the callback that clears it is attached.
        a_2 ad = (a_2) loadedAd;
        activity.interstitialAd = ad;
        ad.c(activity);
        ad.b(new SplashAdCallback(this));
    }
}
