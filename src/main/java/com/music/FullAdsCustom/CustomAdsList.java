/*
 * Wraps the promoted-apps array parsed by Gson from the "list" key. Other keys such as sort_type
 * are not kept.
 */
package com.music.FullAdsCustom;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "store_ads_update" JSON: {"sort_type": ..., "list": [ ...promoted apps... ]}.
 */
public class CustomAdsList {
    @SerializedName("list")
    private List<CustomAds> customAdsList;

    public List<CustomAds> getCustomAdsList() {
        return customAdsList;
    }
}
