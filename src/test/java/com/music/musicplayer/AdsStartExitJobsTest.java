/*
 * Robolectric tests of the launch path and the exit screen. With audio permission granted,
 * SplashActivity waits, requests its interstitial, then starts MainActivity with the opened file's
 * URI and type; with network ads off it shows a house ad dialog whose close button continues.
 * Without permission it requests audio and notification access and continues only once audio is
 * granted. The exit screen, CustomAdsActivity, lists promoted apps split by trend, opens the store
 * for a tapped app, returns to MainActivity on No and closes on Yes. Tests share the static flags
 * AppOpenManager.externalActivityLaunched, reset in setUp, and AdConfig.networkAdsEnabled, which
 * the one test that changes it sets back.
 */
package com.music.musicplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.music.Ads.AppOpenManager;
import com.music.fragment.LibraryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.stub.media.FakeMediaStoreProvider;

import musicapp.core.ads.AdConfig;

/**
 * The start (splash -> permission -> ad slot -> main screen) and the exit screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsStartExitJobsTest {
    /**
     * Four entries whose trends differ in case. With com.example.installed installed, 3 remain;
     * "new" fills the new grid, "HOT" the hot grid and "Top" neither, so the expected counts rely
     * on trend matching that ignores case.
     */
    private static final String APPS_JSON = "{\"sort_type\":\"desc\",\"list\":["
            + "{\"id\":1,\"name\":\"Installed One\",\"pkg\":\"com.example.installed\",\"logo_url\":\"\",\"trend\":\"New\"},"
            + "{\"id\":2,\"name\":\"Fresh One\",\"pkg\":\"com.example.fresh\",\"logo_url\":\"\",\"trend\":\"new\"},"
            + "{\"id\":3,\"name\":\"Hot One\",\"pkg\":\"com.example.hot\",\"logo_url\":\"\",\"trend\":\"HOT\"},"
            + "{\"id\":4,\"name\":\"Other\",\"pkg\":\"com.example.other\",\"logo_url\":\"\",\"trend\":\"Top\"}]}";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This static flag is set by the exit-screen tests and would otherwise leak into the next
        // one.
        AppOpenManager.externalActivityLaunched = false;
    }

    @Test
    public void launchWithPermissionGoesThroughTheAdSlotToMainActivityWithTheOpenedFile() {
        // With the audio permission already granted, the splash skips its request and goes
        // straight to the ad slot.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        Uri song = Uri.parse("content://media/external/audio/media/7");
        // An ACTION_VIEW intent like the one a file manager sends; its data and type must reach
        // MainActivity unchanged.
        Intent open = new Intent(Intent.ACTION_VIEW).setDataAndType(song, "audio/mpeg");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        // remote config defaults (xml) reached AdConfig
        assertEquals("ca-app-pub-0000000000000000/0000000003", AdConfig.splashInterstitialId);
        assertTrue(AdConfig.networkAdsEnabled);
        // Nothing is started before the splash delay has passed.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // after 500 ms the splash interstitial is requested; the stand-in has no fill, so the slot goes on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The URI and MIME type of the launch intent are copied onto the intent that starts
        // MainActivity.
        assertEquals(song, next.getData());
        assertEquals("audio/mpeg", next.getType());
        assertTrue(splash.isFinishing());

        // the main screen comes up from that intent with the library
        Robolectric.setupContentProvider(FakeMediaStoreProvider.class, "media");
        Robolectric.buildActivity(MainActivity.class, next).setup();
        // 1500 ms lets the main screen's delayed setup run until the library fragment is attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(LibraryFragment.instance.isAdded());
    }

    @Test
    public void houseAdSlotOpensMainActivityFromItsCloseButton() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Switched off after setup but before the 600 ms delay, so the ad slot shows the house
        // dialog in place of a network request.
        AdConfig.networkAdsEnabled = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.adsDialog.isAdded());
        // The dialog cannot be cancelled, so its close button is the only way on to MainActivity.
        assertFalse(splash.adsDialog.isCancelable());
        splash.adsDialog.getView().findViewById(com.jrg.app.music.audio.jassplayerapp.R.id.btn_ad_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Set back so later tests start with network ads enabled.
        AdConfig.networkAdsEnabled = true;
    }

    @Test
    public void withoutPermissionTheSplashAsksAndContinuesOnceGranted() {
        // No permission is granted, so after the delay the splash asks for it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Both permissions are asked for in one request, audio first, so index 0 of the results is
        // the audio answer.
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
        assertFalse(startedMain(shadow));

        // denied: stays on the splash
        splash.onRequestPermissionsResult(0, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertFalse(startedMain(shadow));
        assertFalse(splash.isFinishing());

        // audio allowed, notifications refused: on to the library
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        splash.onRequestPermissionsResult(0, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(startedMain(shadow));
    }

    /**
     * Drains every started intent from the shadow and reports whether any targeted MainActivity;
     * because it drains them, a later call sees only newer starts.
     */
    private static boolean startedMain(ShadowActivity shadow) {
        boolean main = false;
        for (Intent i = shadow.getNextStartedActivity(); i != null; i = shadow.getNextStartedActivity()) {
            main |= i.getComponent() != null && MainActivity.class.getName().equals(i.getComponent().getClassName());
        }
        return main;
    }

    @Test
    public void exitScreenListsPromotedAppsOpensTheStoreAndNoReturnsYesLeaves() {
        ActivityController<CustomAdsActivity> controller = Robolectric.buildActivity(CustomAdsActivity.class).setup();
        CustomAdsActivity exit = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // no server: the built-in list (2 new, 1 hot)
        assertEquals(2, exit.newAppsRecycler.getAdapter().getItemCount());
        assertEquals(1, exit.popularAppsRecycler.getAdapter().getItemCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the 1 s click debounce
        // measure(0, 0) passes UNSPECIFIED specs; the layout that follows creates the rows so
        // getChildAt(0) exists.
        exit.newAppsRecycler.measure(0, 0);
        exit.newAppsRecycler.layout(0, 0, 1080, 1920);
        exit.newAppsRecycler.getChildAt(0).findViewById(com.jrg.app.music.audio.jassplayerapp.R.id.lnr_main).performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent uses the market scheme with the app's package in the id query
        // parameter, which is then looked up in the click history.
        assertEquals("market", store.getData().getScheme());
        String pkg = store.getData().getQueryParameter("id");
        assertTrue(exit.clickedAppsHistory.contains(pkg));
        // The tapped package is kept both in the activity's list and in the preference store.
        assertTrue(exit.prefManager.getClickedAppsHistory().contains(pkg));
        // Setting this flag makes the app-open ad skip once when the user comes back from the
        // store.
        assertTrue(AppOpenManager.externalActivityLaunched);

        exit.noButton.performClick();
        // No takes the user back to MainActivity and closes the exit screen.
        assertEquals(MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        CustomAdsActivity exit2 = Robolectric.buildActivity(CustomAdsActivity.class).setup().get();
        // Back does not close the exit screen; only its buttons do.
        exit2.onBackPressed();
        assertFalse(exit2.isFinishing());
        exit2.yesButton.performClick();
        assertTrue(exit2.isFinishing());
        // Yes closes the screen without starting any other activity.
        assertNull(shadowOf(exit2).getNextStartedActivity());
    }

    @Test
    public void appOpenAdIsSkippedOnceOnTheReturnFromAnOutsideScreen() {
        // Setting up the exit screen clears the flag, so the skip happens once and is not repeated
        // on a later return.
        AppOpenManager.externalActivityLaunched = true;
        Robolectric.buildActivity(CustomAdsActivity.class).setup();
        assertFalse(AppOpenManager.externalActivityLaunched);
    }

    @Test
    public void cachedListDropsInstalledAppsAndSplitsByTrend() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // Installing this package makes the first APPS_JSON entry count as already installed.
        shadowOf(app.getPackageManager()).installPackage(installed);
        CustomAdsActivity exit = Robolectric.buildActivity(CustomAdsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The cached JSON under "store_ads_update" replaces the list when loadAdsFromConfig runs
        // again.
        exit.prefManager.setString("store_ads_update", APPS_JSON);
        exit.loadAdsFromConfig();
        // 4 entries minus the installed one gives 3; only Fresh One and Hot One land in a grid.
        assertEquals(3, exit.allAds.size());
        assertEquals(1, exit.newAds.size());
        assertEquals("com.example.fresh", exit.newAds.get(0).getPkg());
        assertEquals(1, exit.hotAds.size());
        assertEquals("com.example.hot", exit.hotAds.get(0).getPkg());

        // an entry without a trend goes to neither grid
        exit.prefManager.setString("store_ads_update", "{\"list\":[{\"id\":5,\"name\":\"Plain\",\"pkg\":\"com.example.plain\"},"
                + "{\"id\":6,\"name\":\"Hot Two\",\"pkg\":\"com.example.hot2\",\"trend\":\"hot\"}]}");
        exit.loadAdsFromConfig();
        // Plain has no trend and goes to neither grid, and the lower-case "hot" entry still goes
        // to the hot grid.
        assertEquals(0, exit.newAds.size());
        assertEquals("com.example.hot2", exit.hotAds.get(0).getPkg());
    }
}
