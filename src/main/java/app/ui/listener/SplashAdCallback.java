package app.ui.listener;

import d.d.b.b.a.a_2;

public class SplashAdCallback extends d.d.b.b.a.l {
    private final SplashAdLoadCallback outer;

    public SplashAdCallback(SplashAdLoadCallback outer) {
        this.outer = outer;
    }

    /**
     * Both callbacks drop the held ad and open the main screen, so the splash moves on whichever
     * one fires.
     */
    @Override
    public void a() {
        outer.activity.interstitialAd = null;
        outer.activity.openMainActivity();
    }

    @Override
    public void b(a_2 adError) {
        outer.activity.interstitialAd = null;
        outer.activity.openMainActivity();
    }

    @Override
    public void c() {

    }
}
