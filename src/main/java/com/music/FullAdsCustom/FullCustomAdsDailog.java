/*
 * A full-screen dialog fragment that shows one house ad. While building its view, pickAd reads the
 * cached promoted-apps JSON from PrefManager and parses it with Gson. It then returns the first
 * entry whose package is not installed. The install button passes that package to
 * CustomAdsActivity.openPlayStore. The close button always calls the listener's delete(), so the
 * host decides how to dismiss.
 */
package com.music.FullAdsCustom;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.musicplayer.CustomAdsActivity;

/**
 * Full-screen house ad: the first promoted app not installed (cached "store_ads_update" list), which opens its
 * store page, and a button that closes the ad through OnClickListener.delete().
 */
public class FullCustomAdsDailog extends DialogFragment {

    public interface OnClickListener {
        void delete();
    }

    private final OnClickListener listener;

    public FullCustomAdsDailog(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the platform's black full-screen theme without a title, so the ad covers the whole
        // screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_full_custom_ads, container, false);
        View adCard = view.findViewById(R.id.lnr_ad_card);
        final CustomAds ad = pickAd();
        // When no app qualifies, only the ad card is hidden; the close button is still wired
        // below, so the user can leave.
        if (ad == null) {
            adCard.setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tv_ad_name)).setText(ad.getName());
            Glide.with(this).load(ad.getLogo_url()).placeholder(R.drawable.ic_logo_mp)
                    .into((ImageView) view.findViewById(R.id.iv_ad_logo));
            view.findViewById(R.id.btn_ad_install).setOnClickListener(
                    v -> CustomAdsActivity.openPlayStore(requireContext(), ad.getPkg()));
        }
        // Closing is wired outside the branch so it works whether or not an ad was found.
        view.findViewById(R.id.btn_ad_close).setOnClickListener(v -> listener.delete());
        return view;
    }

    /**
     * The first promoted app that is not installed, or null when there is none.
     */
    private CustomAds pickAd() {
        try {
            // When nothing is cached this gives an empty string. Gson parses that to null, which
            // the next check turns into "no ad".
            String json = new PrefManager(requireContext()).getString("store_ads_update");
            CustomAdsList list = new Gson().fromJson(json, CustomAdsList.class);
            if (list == null || list.getCustomAdsList() == null) {
                return null;
            }
            PackageManager packageManager = requireContext().getPackageManager();
            for (CustomAds ad : list.getCustomAdsList()) {
                try {
                    // The lookup throws NameNotFoundException only for packages that are missing.
                    // Installed apps are skipped, and the first missing one is returned.
                    packageManager.getPackageInfo(ad.getPkg(), 0);
                } catch (PackageManager.NameNotFoundException notInstalled) {
                    return ad;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
