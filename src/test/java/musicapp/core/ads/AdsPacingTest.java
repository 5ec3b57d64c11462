package musicapp.core.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.music.Ads.AppOpenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Interstitial slots through the ad stand-in: each ends exactly once, so the screen behind it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsPacingTest {
    private final int[] closed = new int[1];
    private final int[] failed = new int[1];

    private AdCallback counting() {
        return new AdCallback() {
            @Override
            public void onAdClosed() {
                closed[0]++;
            }

            @Override
            public void onAdFailed() {
                failed[0]++;
            }
        };
    }

    @Test
    public void showInterstitialEndsOnceInFailureWhenThereIsNoAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().showInterstitial(activity, counting());
        assertEquals(0, failed[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failed[0]);
        assertEquals(0, closed[0]);
        assertNull(AdManager.getInstance().interstitialAd);
        assertFalse(AdManager.getInstance().showOnLoad);

        // a second slot works the same (no stale state)
        AdManager.getInstance().showInterstitial(activity, counting());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, failed[0]);
    }

    @Test
    public void exitPathLoadAndShowWhenReadyEndsInFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager adManager = AdManager.getInstance();
        adManager.callback = counting();
        adManager.showOnLoad = true;
        AdManager.loadAd(activity);
        adManager.showWhenReady(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failed[0]);
        assertNull(adManager.callback);
    }

    @Test
    public void appOpenAdIsSkippedOnceAfterAnOutsideScreen() {
        AppOpenManager.externalActivityLaunched = true;
        Robolectric.buildActivity(Activity.class).setup();
        assertFalse(AppOpenManager.externalActivityLaunched);
    }
}
