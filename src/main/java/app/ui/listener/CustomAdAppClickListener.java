package app.ui.listener;

import android.os.SystemClock;
import android.view.View;

import com.music.FullAdsCustom.CustomAds;
import com.music.musicplayer.CustomAdsActivity;

public class CustomAdAppClickListener implements View.OnClickListener {
    private final CustomAdsActivity.AppsAdapter holder;
    private final CustomAds ads;

    public CustomAdAppClickListener(CustomAdsActivity.AppsAdapter holder, CustomAds ads) {
        this.holder = holder;
        this.ads = ads;
    }

    @Override
    public void onClick(View v) {
        // holder.lastClickTime holds the last accepted click time. Example: after a click at 5000 ms, one
        // at 5600 is ignored and one at 6000 is accepted.
        if (SystemClock.elapsedRealtime() - holder.lastClickTime < 1000) return;
        holder.lastClickTime = SystemClock.elapsedRealtime();
        CustomAdsActivity activity = (CustomAdsActivity) holder.context;
        CustomAdsActivity.openPlayStore(activity, ads.getPkg());

        // The store opens regardless. The click is recorded only when prefManager exists.
        if (activity.prefManager != null) {
            activity.prefManager.saveClickedApp(ads.getPkg());
            activity.clickedAppsHistory.add(ads.getPkg());
            holder.notifyDataSetChanged();
        }

    }
}
