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
        // holder.itemId holds the last accepted click time. Example: after a click at 5000 ms, one
        // at 5600 is ignored and one at 6000 is accepted.
        if (SystemClock.elapsedRealtime() - holder.itemId < 1000) return;
        holder.itemId = SystemClock.elapsedRealtime();
        CustomAdsActivity.openPlayStore(holder.activity, ads.getPkg());

        // The store opens regardless. The click is recorded only when prefManager exists.
        if (holder.activity.prefManager != null) {
            holder.activity.prefManager.saveClickedApp(ads.getPkg());
            holder.activity.clickedPkgs.add(ads.getPkg());
            holder.k.b();
        }

    }
}
