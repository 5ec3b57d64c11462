/*
 * Shows promoted apps in two three-column grids, split by each app's trend value of new or hot. On
 * creation the grids are built at once from the JSON saved in preferences, or from a built-in JSON
 * list when nothing is saved. A Firebase Remote Config fetch then runs. A successful fetch stores
 * the fetched JSON in preferences and rebuilds both grids, while a failed one rebuilds them from
 * the current list. Apps already installed on the device are dropped before the grids are filled,
 * and a row's trend label is hidden once its package appears in the saved click history.
 */
package com.music.musicplayer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.jrg.app.music.audio.jassplayerapp.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.music.Ads.AppOpenManager;
import com.music.FullAdsCustom.CustomAds;
import com.music.FullAdsCustom.CustomAdsList;
import com.music.FullAdsCustom.PrefManager;

import app.ui.listener.CustomAdAppClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class CustomAdsActivity extends AppCompatActivity {

    /**
     * Created in onCreate before any load; loadAdsFromConfig reads from it without a null check,
     * so it must be set first.
     */
    public PrefManager prefManager;

    public HashMap<String, Object> defaults;

    public RecyclerView newAppsRecycler;

    public RecyclerView popularAppsRecycler;

    public Button noButton;

    public Button yesButton;
    public FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    /**
     * Parsed list of every promoted app; setupAdLists removes installed apps from it in place, so
     * the list can shrink across rebuilds.
     */
    public ArrayList<CustomAds> allAds = new ArrayList<>();

    /**
     * Subsets of allAds, cleared and refilled on each setupAdLists call; an app whose trend is
     * neither new nor hot appears in neither list.
     */
    public ArrayList<CustomAds> newAds = new ArrayList<>();

    public ArrayList<CustomAds> hotAds = new ArrayList<>();

    /**
     * Package names read from preferences in onCreate. The field is final, so the adapters, which
     * read it while binding rows, always see the same list instance.
     */
    public final ArrayList<String> clickedAppsHistory = new ArrayList<>();

    /**
     * Adapter for one grid. It holds the list it was given by reference and shows each app's name,
     * logo and trend label.
     */
    public class AppsAdapter extends RecyclerView.Adapter {
        public Context context;

        public ArrayList<CustomAds> appList;
        public long lastClickTime = 0;

        public class AppViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout mainLayout;
            public RoundedImageView logoView;
            public TextView titleView;
            public TextView adLabelView;

            public AppViewHolder(View view) {
                super(view);
                mainLayout = view.findViewById(R.id.lnr_main);
                logoView = view.findViewById(R.id.iv_logo);
                titleView = view.findViewById(R.id.tv_title);
                adLabelView = view.findViewById(R.id.tv_lblAd);
            }
        }

        public AppsAdapter(Context context, ArrayList<CustomAds> arrayList) {
            this.context = context;
            this.appList = arrayList;
        }

        @Override
        public int getItemCount() {
            return this.appList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
            // An exception while binding one row is printed, and that row keeps whatever was set
            // before the failure; other rows still bind.
            try {
                CustomAds customAds = this.appList.get(position);
                if (customAds != null) {
                    appViewHolder.titleView.setText(customAds.getName() + "");
                    String logo_url = customAds.getLogo_url();
                    // Glide shows the placeholder drawable in the logo view until the image at
                    // logo_url has loaded.
                    Glide.with(this.context).asDrawable().load(logo_url).apply(new RequestOptions())
                            .placeholder(R.drawable.ic_logo_mp)
                            .into(appViewHolder.logoView);
                    // The label is hidden for apps the user has already clicked
                    if (customAds.getTrend() == null || customAds.getTrend().trim().isEmpty()) {
                        appViewHolder.adLabelView.setVisibility(View.GONE);
                    } else if (CustomAdsActivity.this.clickedAppsHistory == null || CustomAdsActivity.this.clickedAppsHistory.size() <= 0 || !CustomAdsActivity.this.clickedAppsHistory.contains(customAds.getPkg())) {
                        appViewHolder.adLabelView.setVisibility(View.VISIBLE);
                        appViewHolder.adLabelView.setText(customAds.getTrend() + "");
                    } else {
                        appViewHolder.adLabelView.setVisibility(View.GONE);
                    }
                    // A fresh listener is set on every bind, given this adapter and the item, so a
                    // recycled row never keeps the previous app's listener.
                    appViewHolder.mainLayout.setOnClickListener(new CustomAdAppClickListener(this, customAds));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches rows itself.
            return new AppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_apps_layout, viewGroup, false));
        }
    }

    /**
     * Opens the store page for a package. The market scheme is tried first; when no app handles
     * it, the same listing is opened as a web URL. A null or blank name launches nothing, yet the
     * AppOpenManager flag is still set, as it is after a failed launch, because inner failures are
     * caught before that line.
     */
    public static void openPlayStore(Context context, String packageName) {
        try {
            if (packageName != null && !packageName.trim().isEmpty()) {
                Uri marketUri = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                // NO_HISTORY keeps the store activity off the back stack once the user leaves it,
                // and NEW_DOCUMENT with MULTIPLE_TASK opens it in a separate task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            AppOpenManager.externalActivityLaunched = true;
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Filters out installed apps, splits the rest by trend and puts fresh adapters on both grids.
     * Each call reshuffles both lists, so the order changes on every rebuild.
     */
    public final void setupAdLists() {
        // Drop apps that are already installed
        for (int i = 0; i < this.allAds.size(); i++) {
            String pkg = this.allAds.get(i).getPkg();
            PackageManager packageManager = getPackageManager();
            boolean installed = false;
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // which leaves installed false.
                packageManager.getPackageInfo(pkg, PackageManager.GET_META_DATA);
                installed = true;
            } catch (PackageManager.NameNotFoundException unused) {
            }
            if (installed) {
                this.allAds.remove(this.allAds.get(i));
                // Stepping i back after a removal makes the loop revisit the index that now holds
                // the next element. Example: with [A, B, C] and A installed, A is removed and i
                // goes from 0 to -1 and back to 0, so B is checked next instead of being skipped.
                i--;
            }
        }
        this.newAds.clear();
        this.hotAds.clear();
        for (int i = 0; i < this.allAds.size(); i++) {
            // The match ignores case, so New and NEW both count. The literal is the receiver, so a
            // null trend simply doesn't match.
            if ("new".equalsIgnoreCase(this.allAds.get(i).getTrend())) {
                this.newAds.add(this.allAds.get(i));
            } else if ("hot".equalsIgnoreCase(this.allAds.get(i).getTrend())) {
                this.hotAds.add(this.allAds.get(i));
            }
        }
        Collections.shuffle(this.newAds, new Random());
        Collections.shuffle(this.hotAds, new Random());
        // A new three-column layout manager and a new adapter replace the previous ones on every
        // call.
        this.newAppsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        this.newAppsRecycler.setAdapter(new AppsAdapter(this, this.newAds));
        this.popularAppsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        this.popularAppsRecycler.setAdapter(new AppsAdapter(this, this.hotAds));
    }

    /**
     * Sets an empty-string default for the key, then fetches remote values with callbacks
     * delivered on the main thread, so the grids can be rebuilt directly inside onComplete.
     */
    public final void fetchRemoteAds() {
        this.defaults = new HashMap<>();
        this.defaults.put("store_ads_update", "");
        remoteConfig.setDefaultsAsync(this.defaults);
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().build());
        remoteConfig.getString("store_ads_update");
        remoteConfig.fetch().addOnCompleteListener(TaskExecutors.MAIN_THREAD,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // The fetched JSON is written to preferences only when prefManager is set.
                        // loadAdsFromConfig then reads it back from there, and a blank remote
                        // value makes it fall back to the built-in list.
                        if (task.isSuccessful()) {
                            remoteConfig.activate();
                            String string = remoteConfig.getString("store_ads_update");
                            Log.e("===", "latestAppsStr: " + string);
                            if (CustomAdsActivity.this.prefManager != null) {
                                Log.e("=11==", "latestAppsStr: " + string);
                                CustomAdsActivity.this.prefManager.setString("store_ads_update", string);
                            }
                            CustomAdsActivity.this.loadAdsFromConfig();
                        } else {
                            // On failure the grids are rebuilt from whatever allAds already holds,
                            // which is the list loaded in onCreate.
                            CustomAdsActivity.showCachedAds(CustomAdsActivity.this);
                        }
                    }
                });
    }


    /**
     * Static helper that rebuilds the given activity's grids from its current allAds.
     */
    public static void showCachedAds(CustomAdsActivity activity) {
        activity.setupAdLists();
    }

    /**
     * Parses the saved JSON into allAds and rebuilds the grids. If parsing yields no object or no
     * list, allAds and the grids stay as they were; malformed JSON instead makes Gson throw to the
     * caller.
     */
    public void loadAdsFromConfig() {
        String adsJson = this.prefManager.getString("store_ads_update");

        // Fall back to the built-in list when nothing is stored yet
        if (adsJson == null || adsJson.trim().isEmpty()) {
            adsJson = "{\n  \"sort_type\": \"desc\",\n  \"list\": [\n    {\n      \"id\": 1,\n      \"name\": \"Sample Movie Editor\",\n      \"pkg\": \"com.example.movieeditor\",\n      \"logo_url\": \"https://cdn.example/logo1.png\",\n      \"trend\": \"New\"\n    },\n    {\n      \"id\": 2,\n      \"name\": \"Sample Sketch App\",\n      \"pkg\": \"com.example.sketchapp\",\n      \"logo_url\": \"https://cdn.example/logo2.png\",\n      \"trend\": \"New\"\n    },\n    {\n      \"id\": 3,\n      \"name\": \"Sample Puzzle Game\",\n      \"pkg\": \"com.example.puzzlegame\",\n      \"logo_url\": \"https://cdn.example/logo3.png\",\n      \"trend\": \"Hot\"\n    }\n  ]\n}";
        }

        CustomAdsList customAdsList = new Gson().fromJson(adsJson, CustomAdsList.class);
        if (customAdsList == null || customAdsList.getCustomAdsList() == null) {
            return;
        }
        this.allAds.clear();
        this.allAds.addAll(customAdsList.getCustomAdsList());
        setupAdLists();
    }

    /**
     * Back presses are consumed with no action, so the screen closes only through its two buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_custom_ads);
        this.prefManager = new PrefManager(this);
        try {
            this.noButton = findViewById(R.id.no);
            this.yesButton = findViewById(R.id.yes);
            this.newAppsRecycler = findViewById(R.id.recycler_newApps);
            this.popularAppsRecycler = findViewById(R.id.recycler_popularApps);

            // The grids are filled from saved data first, so something shows while the remote
            // fetch started next is in flight. If this step throws, the catch below also skips the
            // history load and both button listeners.
            loadAdsFromConfig();
            fetchRemoteAds();

            // The history loads after the adapters are set. It still takes effect because rows are
            // bound later, during layout, and the adapters read this same list.
            this.clickedAppsHistory.clear();
            this.clickedAppsHistory.addAll(this.prefManager.getClickedAppsHistory());

            // Opens MainActivity and finishes this screen so it isn't left underneath.
            this.noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(CustomAdsActivity.this, MainActivity.class);
                        CustomAdsActivity.this.startActivity(intent);
                        CustomAdsActivity.this.finish();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });

            // Only finishes, returning to whatever activity is below in the task.
            this.yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomAdsActivity.this.finish();
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
