// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds): ad services are not rebuilt and the
// served play-services-ads 19.0.1 lacks the API the app calls. Initialisation reports completion; no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // The listener runs at once on the calling thread with an empty status, while the SDK
            // reports completion later.
            listener.onInitializationComplete(new InitializationStatus() {
            });
        }
    }
}
