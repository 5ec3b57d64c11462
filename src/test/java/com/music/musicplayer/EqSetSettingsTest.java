/*
 * Robolectric tests that drive SettingActivity through its own views and check what lands in the
 * preferences store it writes. setUp builds a fresh screen for each test. Every click goes through
 * click(), which drains the main looper so that posted work (dialogs, preference writes, restarts)
 * has run before the assertions. The tests cover the three switches and the phone-state permission
 * request, the language dialog and the restart it causes, drag reordering in the tab manager with
 * its leave prompt and its effect on MainActivity, and clearing search history behind a confirm
 * dialog.
 */
package com.music.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.model.LibraryTabs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

import app.util.AppPreferences;

/**
 * The settings screen as the tools popup opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class EqSetSettingsTest {
    /**
     * Built fresh in setUp, so each test starts from a newly created screen.
     */
    private SettingActivity activity;
    /**
     * The SharedPreferences held by AppPreferences, read directly so the tests see exactly what
     * the screen stored.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // ButterKnife re-enables its debounced clicks from a posted task; a test that ended before
        // it ran leaves every later click ignored.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The null receiver works because the field is static; this must run before the activity
        // is built and any click is made.
        debounce.setBoolean(null, true);
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        prefs = new AppPreferences(activity).sharedPreferences;
    }

    @After
    public void tearDown() {
        Locale.setDefault(Locale.US);
    }

    /**
     * Runs every task already due on the paused main looper without advancing the clock, so
     * delayed tasks stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // The click alone only queues some of the work; the idle that follows lets it finish
        // before the caller asserts.
        view.performClick();
        idle();
    }

    @Test
    public void eachSwitchStoresThePreferenceMainActivityReads() {
        // The two arrays are paired by index: ids[i] is the switch that stores keys[i].
        int[] ids = {R.id.switch_shake, R.id.switch_unplug, R.id.switch_call};
        String[] keys = {"isChangeOnShake", "isPauseOnUnPlug", "isAutoPlayAfterCall"};
        for (int i = 0; i < ids.length; i++) {
            click(activity.findViewById(ids[i]));
            // The default of false means the check passes only if the click really stored true;
            // the key doubles as the failure message.
            assertTrue(keys[i], prefs.getBoolean(keys[i], false));
        }
        // Resume after a call needs the phone state, a runtime permission: turning it on asks for it.
        assertEquals(android.Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A new settings screen shows them on; switching one off stores it off.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((android.widget.Checkable) again.findViewById(R.id.switch_unplug)).isChecked());
        click(again.findViewById(R.id.switch_unplug));
        assertFalse(prefs.getBoolean("isPauseOnUnPlug", true));
        // Switching unplug off leaves the other stored switches untouched.
        assertTrue(prefs.getBoolean("isChangeOnShake", false));
    }

    @Test
    public void languageChangeRestartsTheScreenInThatLocale() {
        click(activity.findViewById(R.id.lnr_language));
        // The language picker is a DialogFragment under the tag "LANGUAGE"; its Dialog holds the
        // list.
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LANGUAGE")).getDialog();
        ListView list = dialog.findViewById(R.id.mList);
        String spanish = activity.getString(R.string.lang_spanish);
        // Rows are built through the adapter with a null convertView rather than taken from
        // laid-out children, and matched by the localized name, so the test does not depend on
        // Spanish's position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (spanish.equals(((TextView) row.findViewById(R.id.textViewName)).getText().toString())) {
                click(row.findViewById(R.id.rl_main));
            }
        }
        // The choice is stored as the language code.
        assertEquals("es", prefs.getString("languageToLoad", ""));
        assertTrue(activity.isFinishing());
        // getNextStartedActivity takes the restart intent off the queue; the old screen finishes
        // and asks for SettingActivity again.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), restart.getComponent().getClassName());

        // Building from the captured intent plays the restart that the system would perform.
        SettingActivity restarted = Robolectric.buildActivity(SettingActivity.class, restart).setup().get();
        assertEquals("es", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("es", restarted.loadedLanguage);
        assertEquals(restarted, SettingActivity.current);
        // The restarted screen's title is in Spanish.
        assertEquals("Ajustes", ((TextView) restarted.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    @Test
    public void reorderSavedInManageTabsIsTheSavedTabOrder() {
        // Registers the media provider under the "media" authority so MainActivity can load songs.
        Robolectric.setupContentProvider(app.stub.media.FakeMediaStoreProvider.class, "media");
        // MainActivity is built first so LibraryFragment.instance and the bottom bar exist for the
        // checks at the end.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.lnr_manage_tabs));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ManageMusicTabsActivity manage = Robolectric.buildActivity(ManageMusicTabsActivity.class, intent).setup().get();
        idle();
        RecyclerView list = manage.recyclerView;
        assertEquals(4, list.getAdapter().getItemCount());
        String first = manage.tabs.get(0).getTags();
        String second = manage.tabs.get(1).getTags();

        // The callback is built around the adapter and called by hand, with no ItemTouchHelper
        // attached, so onMove runs synchronously.
        ManageMusicTabsActivity.TabsTouchCallback callback = new ManageMusicTabsActivity.TabsTouchCallback(manage.tabsAdapter);
        RecyclerView.ViewHolder row0 = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder row1 = list.findViewHolderForAdapterPosition(1);
        int flags = callback.getMovementFlags(list, row0);
        // Movement flags pack drag directions in bits 16 to 23; with UP = 1 and DOWN = 2 the drag
        // part is 3, stored as 0x30000, and the shift and mask recover the 3.
        assertEquals(ItemTouchHelper.UP | ItemTouchHelper.DOWN, (flags >> 16) & 0xff);
        // Dragging the first row below the second.
        assertTrue(callback.onMove(list, row0, row1));
        idle();
        assertEquals(second, manage.tabs.get(0).getTags());

        // Leaving with the change unsaved asks first; "cancel" stays.
        manage.onBackPressed();
        // With an unsaved reorder, Back shows a confirm dialog instead of leaving.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(manage.getString(R.string.save_tabs_arrangement),
                ((TextView) ask.findViewById(R.id.tv_msg)).getText().toString());
        click(ask.findViewById(R.id.btn_cancel));
        assertFalse(manage.isFinishing());

        // Saving both stores the order and closes the screen.
        click(manage.btnSave);
        assertTrue(manage.isFinishing());
        // A fresh AppPreferences reads the stored list back, so this checks the persisted order
        // rather than the in-memory one.
        ArrayList<LibraryTabs> saved = new AppPreferences(manage).getLibraryTabs();
        assertEquals(4, saved.size());
        assertEquals(second, saved.get(0).getTags());
        assertEquals(first, saved.get(1).getTags());
        // The library pager and the bottom bar follow at once.
        assertEquals(second, ((app.ui.adapter.LibraryPagerAdapter) com.music.fragment.LibraryFragment.instance.mViewPager.getAdapter()).tabs.get(0).getTags());
        assertEquals(app.util.UiUtils.getTitleForTag(main, second), main.mBottomNavigation.getMenu().getItem(0).getTitle().toString());
    }

    @Test
    public void clearHistoryEmptiesTheSuggestions() {
        prefs.edit().putString("searchSuggestion", "rock\njazz").commit();
        click(activity.findViewById(R.id.lnr_clear_search));
        Dialog ask = ShadowDialog.getLatestDialog();
        // "Cancel" keeps them.
        click(ask.findViewById(R.id.btn_cancel));
        assertFalse(ask.isShowing());
        assertEquals("rock\njazz", prefs.getString("searchSuggestion", null));

        click(activity.findViewById(R.id.lnr_clear_search));
        ask = ShadowDialog.getLatestDialog();
        click(ask.findViewById(R.id.btn_save));
        assertEquals("", prefs.getString("searchSuggestion", null));
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(activity.getString(R.string.search_cleared), ShadowToast.getTextOfLatestToast());
    }
}
