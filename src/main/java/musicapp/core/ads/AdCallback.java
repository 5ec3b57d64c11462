/*
 * AdManager.finish calls exactly one of these methods for each slot, and only once, because it
 * clears its callback before calling it.
 */
package musicapp.core.ads;

/**
 * Told when an interstitial slot is over: the ad was closed, or there was none to show.
 */
public interface AdCallback {
    void onAdClosed();

    void onAdFailed();
}
