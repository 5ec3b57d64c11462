// Stand-in for Google Mobile Ads (InitializationStatus): see MobileAds. No member is called.
package com.google.android.gms.ads.initialization;

/**
 * Empty here; the library's interface declares getAdapterStatusMap.
 */
public interface InitializationStatus {
}
