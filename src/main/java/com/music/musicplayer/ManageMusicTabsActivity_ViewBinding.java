/*
 * Binds ManageMusicTabsActivity's fields and its two clickable views. The back icon goes through
 * onBackPressed, and the save button persists the arranged tab order. Saving numbers the tabs by
 * their current position, writes the list as JSON to the "MyTabs" preference, shows a toast,
 * rebuilds the library pager and bottom navigation of any live instances, and finishes the
 * activity. unbind clears the bound fields and detaches both listeners; it may run only once.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.gson.Gson;
import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.fragment.LibraryFragment;
import com.music.model.LibraryTabs;

import app.util.AppPreferences;
import app.util.UiUtils;

import java.util.ArrayList;

public class ManageMusicTabsActivity_ViewBinding implements Unbinder {
    public ManageMusicTabsActivity target;
    public View viewa49;
    public View viewa8c;

    public ManageMusicTabsActivity_ViewBinding(final ManageMusicTabsActivity manageMusicTabsActivity, View view) {
        this.target = manageMusicTabsActivity;
        View backView = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        manageMusicTabsActivity.ivBack = Utils.castView(backView, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.viewa49 = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // Going through onBackPressed means the back icon gets the same unsaved-changes
                // dialog as the system back key.
                manageMusicTabsActivity.onBackPressed();
            }
        });
        manageMusicTabsActivity.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        manageMusicTabsActivity.tvSelect = Utils.findRequiredViewAsType(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
        manageMusicTabsActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View saveView = Utils.findRequiredView(view, R.id.btn_save, "field 'btnSave' and method 'onSaveClicked'");
        manageMusicTabsActivity.btnSave = Utils.castView(saveView, R.id.btn_save, "field 'btnSave'", Button.class);
        this.viewa8c = saveView;
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                ManageMusicTabsActivity manageMusicTabsActivity2 = manageMusicTabsActivity;
                try {
                    // Stores the new order as sort indices and saves the tabs as JSON.
                    for (int i = 0; i < manageMusicTabsActivity2.arrangedTabs.size(); i++) {
                        manageMusicTabsActivity2.arrangedTabs.get(i).setSort_index(i);
                    }
                    AppPreferences appPreferences = manageMusicTabsActivity2.preferences;
                    ArrayList<LibraryTabs> arrayList = manageMusicTabsActivity2.arrangedTabs;
                    if (appPreferences == null) {
                        // A missing preferences object is caught by the outer catch, so nothing is
                        // saved, no toast appears and the activity stays open.
                        throw new NullPointerException();
                    }
                    try {
                        String json = new Gson().toJson(arrayList);
                        // commit writes synchronously and only after the loop above, so the stored
                        // JSON carries the new sort indices.
                        appPreferences.editor.putString("MyTabs", json);
                        appPreferences.editor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    UiUtils.showToast(manageMusicTabsActivity2, manageMusicTabsActivity2.getResources().getString(R.string.saved_positions));
                    // The library pager and the main screen's bottom navigation are rebuilt
                    // through static instance fields, and only when those fields are non-null.
                    if (LibraryFragment.instance != null) {
                        LibraryFragment.instance.setupViewPager();
                    }
                    if (MainActivity.activeInstance != null) {
                        MainActivity.activeInstance.setupBottomNavigation();
                    }
                    manageMusicTabsActivity2.finish();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears target first, so a second call throws IllegalStateException. Both stored views lose
     * their click listeners, which reference the activity.
     */
    @Override
    public void unbind() {
        ManageMusicTabsActivity manageMusicTabsActivity = this.target;
        if (manageMusicTabsActivity != null) {
            this.target = null;
            manageMusicTabsActivity.tvToolbarTitle = null;
            manageMusicTabsActivity.tvSelect = null;
            manageMusicTabsActivity.recyclerView = null;
            manageMusicTabsActivity.btnSave = null;
            this.viewa49.setOnClickListener(null);
            this.viewa49 = null;
            this.viewa8c.setOnClickListener(null);
            this.viewa8c = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
