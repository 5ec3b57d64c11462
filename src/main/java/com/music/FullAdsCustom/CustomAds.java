/*
 * Holds one promoted app, with its name, package, logo URL and trend. It has getters only, so its
 * values come solely from deserialization.
 */
package com.music.FullAdsCustom;

/**
 * One promoted app of the "store_ads_update" JSON list.
 */
public class CustomAds {
    private String name;

    private String pkg;

    private String logo_url;

    private String trend;

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getTrend() {
        return trend;
    }
}
