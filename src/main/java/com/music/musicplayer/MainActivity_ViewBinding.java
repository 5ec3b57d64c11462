/*
 * Wires MainActivity's layout into its fields and gives its tappable views debounced click
 * handlers. Most handlers pass the tapped view to mainActivity.onViewClicked; the drawer icon's
 * handler instead builds the tools popup itself, hooks each menu row to its own listener, shows
 * the popup at the top and dims the window behind it. The clickable views are also kept in this
 * object's own fields so that unbind can remove their listeners. The constructor must run against
 * the inflated activity layout before any of these fields are read, and unbind may run only once.
 */
package com.music.musicplayer;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jrg.app.music.audio.jassplayerapp.R;

import app.ui.listener.MenuCloseClickListener;
import app.ui.listener.PlayOrderMenuClickListener;
import app.ui.listener.MainPopupDismissListener;
import app.ui.listener.SleepTimerMenuClickListener;
import app.ui.listener.DriveModeMenuClickListener;
import app.ui.listener.EqualizerMenuClickListener;
import app.ui.listener.SettingsMenuClickListener;
import app.ui.listener.AudioCutterMenuClickListener;
import app.ui.listener.FavouritesMenuClickListener;

/**
 * Implements ButterKnife's Unbinder, so whoever does the binding can later call unbind to drop the
 * view references and listeners.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; a null value is how unbind detects a
     * second call.
     */
    public MainActivity target;
    /**
     * Each of these twelve fields keeps one view that got a click listener, only so that unbind
     * can reach it again and clear that listener.
     */
    public View view878;
    public View viewa44;
    public View viewa1c;
    public View view91a;
    public View view920;
    public View view921;
    public View viewa12;
    public View view994;
    public View viewa1a;
    public View viewa45;
    public View view893;
    public View viewa43;

    /**
     * Each lookup goes through ButterKnife's Utils, which throws when the id is missing from the
     * given root view or the view has the wrong type; the description string names the field in
     * that error, so a layout change fails here at startup rather than later with a null field.
     */
    public MainActivity_ViewBinding(final MainActivity mainActivity, View view) {
        this.target = mainActivity;
        View drawerView = Utils.findRequiredView(view, R.id.ivdrawer, "field 'ivdrawer' and method 'onViewClicked'");
        mainActivity.ivdrawer = Utils.castView(drawerView, R.id.ivdrawer, "field 'ivdrawer'", ImageView.class);
        this.view878 = drawerView;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // being handled, so a double tap opens only one popup.
        drawerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                MainActivity mainActivity2 = mainActivity;
                // Shows the tools popup at the top and dims the window behind it.
                try {
                    // Inflated with no parent, so the popup's size comes only from the PopupWindow
                    // arguments below, not from the layout root's own parameters.
                    View inflate = ((LayoutInflater) mainActivity2.getSystemService("layout_inflater")).inflate(R.layout.layout_tools, null, false);
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the true argument
                    // makes the popup focusable, so it takes touches and key events while it is
                    // shown.
                    mainActivity2.popupWindow = new PopupWindow(inflate, -1, -2, true);
                    mainActivity2.popupWindow.setAnimationStyle(R.style.popup_window_animation);
                    // A background is set alongside outside-touchable, because on older platform
                    // versions PopupWindow closes on an outside touch only when it has a
                    // background.
                    mainActivity2.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    mainActivity2.popupWindow.setOutsideTouchable(true);
                    LinearLayout equalizerRow = inflate.findViewById(R.id.lnr_equalizer);
                    LinearLayout favouriteRow = inflate.findViewById(R.id.lnr_favourite);
                    LinearLayout sleepTimerRow = inflate.findViewById(R.id.lnr_sleep_timer);
                    TextView sleepTimerView = inflate.findViewById(R.id.tv_sleep_timer);
                    LinearLayout orderListRow = inflate.findViewById(R.id.lnr_order_list);
                    LinearLayout driveModeRow = inflate.findViewById(R.id.lnr_drive_mode);
                    LinearLayout audioCutterRow = inflate.findViewById(R.id.lnr_audioCutter);
                    LinearLayout settingRow = inflate.findViewById(R.id.lnr_setting);
                    ImageView closeIcon = inflate.findViewById(R.id.iv_close);
                    ImageView orderListIcon = inflate.findViewById(R.id.iv_order_list);
                    TextView orderListLabel = inflate.findViewById(R.id.tv_order_list);
                    // Sets the order-list icon and label from the activity's state before showing.
                    // The same two views go to the order-list listener below, so that listener can
                    // change them while the popup is open.
                    mainActivity2.updatePlaybackModeIcon(orderListIcon, orderListLabel);
                    // Stored in a static field so other code can update the sleep-timer text while
                    // the popup is shown. Each opening replaces it with the new popup's label, and
                    // it still points at that label after the popup is dismissed.
                    MainActivity.sleepTimerText = sleepTimerView;
                    equalizerRow.setOnClickListener(new EqualizerMenuClickListener(mainActivity2));
                    favouriteRow.setOnClickListener(new FavouritesMenuClickListener(mainActivity2));
                    orderListRow.setOnClickListener(new PlayOrderMenuClickListener(mainActivity2, orderListIcon, orderListLabel));
                    driveModeRow.setOnClickListener(new DriveModeMenuClickListener(mainActivity2));
                    sleepTimerRow.setOnClickListener(new SleepTimerMenuClickListener(mainActivity2));
                    audioCutterRow.setOnClickListener(new AudioCutterMenuClickListener(mainActivity2));
                    settingRow.setOnClickListener(new SettingsMenuClickListener(mainActivity2));
                    closeIcon.setOnClickListener(new MenuCloseClickListener(mainActivity2));
                    // 48 is Gravity.TOP, and both offsets are zero, so the popup is drawn against
                    // the top edge of the screen.
                    mainActivity2.popupWindow.showAtLocation(inflate, 48, 0, 0);
                    // The dimming has to come after showAtLocation, because the popup's window
                    // root and its WindowManager layout params exist only once the popup has been
                    // added to the screen.
                    View rootView = mainActivity2.popupWindow.getContentView().getRootView();
                    if (rootView != null) {
                        WindowManager windowManager = (WindowManager) mainActivity2.getSystemService("window");
                        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) rootView.getLayoutParams();
                        if (layoutParams != null) {
                            // 2 is FLAG_DIM_BEHIND, added to the popup's own flags, and 0.3
                            // darkens the window underneath by 30 percent.
                            layoutParams.flags |= 2;
                            layoutParams.dimAmount = 0.3f;
                            if (windowManager != null) {
                                // The popup window has already been added, so the changed flags
                                // and dim amount take effect only when they are pushed again
                                // through updateViewLayout.
                                windowManager.updateViewLayout(rootView, layoutParams);
                            }
                        }
                    }
                    // The dismiss listener is attached after the popup is shown and dimmed, so if
                    // an exception is thrown first, no dismiss handler is installed.
                    mainActivity2.popupWindow.setOnDismissListener(new MainPopupDismissListener(mainActivity2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        View selectAllView = Utils.findRequiredView(view, R.id.tv_selectAll, "field 'tvSelectAll' and method 'onViewClicked'");
        mainActivity.tvSelectAll = Utils.castView(selectAllView, R.id.tv_selectAll, "field 'tvSelectAll'", TextView.class);
        this.viewa44 = selectAllView;
        selectAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // This handler and every similar one below hand the tapped view to onViewClicked,
                // which has to tell the cases apart by the view it receives.
                mainActivity.onViewClicked(view2);
            }
        });
        // findRequiredViewAsType finds and casts in one step. It is used for views that get no
        // click handler, which is why they have no field of their own in this class.
        mainActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View cancelView = Utils.findRequiredView(view, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        mainActivity.tvCancel = Utils.castView(cancelView, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        this.viewa1c = cancelView;
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        mainActivity.lnrManageSelection = Utils.findRequiredViewAsType(view, R.id.lnr_manageSelection, "field 'lnrManageSelection'", LinearLayout.class);
        mainActivity.searchView = Utils.findRequiredViewAsType(view, R.id.search, "field 'searchView'", SearchView.class);
        View cancelSearchView = Utils.findRequiredView(view, R.id.tv_cancel_search, "field 'tvCancelSearch' and method 'onViewClicked'");
        mainActivity.tvCancelSearch = Utils.castView(cancelSearchView, R.id.tv_cancel_search, "field 'tvCancelSearch'", TextView.class);
        this.view91a = cancelSearchView;
        cancelSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        mainActivity.toolbarSearch = Utils.findRequiredViewAsType(view, R.id.toolbar_search, "field 'toolbarSearch'", LinearLayout.class);
        mainActivity.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        View searchIconView = Utils.findRequiredView(view, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
        mainActivity.ivSearch = Utils.castView(searchIconView, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        this.view920 = searchIconView;
        searchIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        View moreView = Utils.findRequiredView(view, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        mainActivity.ivMore = Utils.castView(moreView, R.id.iv_more, "field 'ivMore'", ImageView.class);
        this.view921 = moreView;
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        mainActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        View searchOverlayView = Utils.findRequiredView(view, R.id.viewSearch, "field 'viewSearch' and method 'onViewClicked'");
        // viewSearch is declared as a plain View, so unlike the other clickable views it is
        // assigned without a cast.
        mainActivity.viewSearch = searchOverlayView;
        this.viewa12 = searchOverlayView;
        searchOverlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        View sendView = Utils.findRequiredView(view, R.id.lnr_send, "field 'lnrSend' and method 'onViewClicked'");
        mainActivity.lnrSend = Utils.castView(sendView, R.id.lnr_send, "field 'lnrSend'", LinearLayout.class);
        this.view994 = sendView;
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        mainActivity.tvFav = Utils.findRequiredViewAsType(view, R.id.tv_fav, "field 'tvFav'", TextView.class);
        View favView = Utils.findRequiredView(view, R.id.lnr_fav, "field 'lnrFav' and method 'onViewClicked'");
        mainActivity.lnrFav = Utils.castView(favView, R.id.lnr_fav, "field 'lnrFav'", LinearLayout.class);
        this.viewa1a = favView;
        favView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        mainActivity.ivAddRemove = Utils.findRequiredViewAsType(view, R.id.iv_addRemove, "field 'ivAddRemove'", ImageView.class);
        mainActivity.tvAddRemove = Utils.findRequiredViewAsType(view, R.id.tv_addRemove, "field 'tvAddRemove'", TextView.class);
        View addView = Utils.findRequiredView(view, R.id.lnr_add, "field 'lnrAdd' and method 'onViewClicked'");
        mainActivity.lnrAdd = Utils.castView(addView, R.id.lnr_add, "field 'lnrAdd'", LinearLayout.class);
        this.viewa45 = addView;
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        mainActivity.lnrRemove = Utils.findRequiredViewAsType(view, R.id.lnr_remove, "field 'lnrRemove'", LinearLayout.class);
        View renameView = Utils.findRequiredView(view, R.id.lnr_rename, "field 'lnrRename' and method 'onViewClicked'");
        mainActivity.lnrRename = Utils.castView(renameView, R.id.lnr_rename, "field 'lnrRename'", LinearLayout.class);
        this.view893 = renameView;
        renameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        View deleteView = Utils.findRequiredView(view, R.id.lnr_delete, "field 'lnrDelete' and method 'onViewClicked'");
        mainActivity.lnrDelete = Utils.castView(deleteView, R.id.lnr_delete, "field 'lnrDelete'", LinearLayout.class);
        this.viewa43 = deleteView;
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onViewClicked(view2);
            }
        });
        mainActivity.lnrBottom = Utils.findRequiredViewAsType(view, R.id.lnr_bottom, "field 'lnrBottom'", LinearLayout.class);
        mainActivity.layerContainer = Utils.findRequiredViewAsType(view, R.id.layer_container, "field 'layerContainer'", FrameLayout.class);
        mainActivity.lnrMain = Utils.findRequiredViewAsType(view, R.id.lnr_main, "field 'lnrMain'", LinearLayout.class);
        mainActivity.rlBottom = Utils.findRequiredViewAsType(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        mainActivity.mBottomNavigation = Utils.findRequiredViewAsType(view, R.id.bottom_navigation, "field 'mBottomNavigation'", BottomNavigationView.class);
        mainActivity.viewNavigation = Utils.findRequiredView(view, R.id.view_navigation, "field 'viewNavigation'");
    }

    /**
     * Clears target before anything else, so a second call finds null and throws
     * IllegalStateException instead of failing on the view fields it already cleared.
     */
    @Override
    public void unbind() {
        MainActivity mainActivity = this.target;
        if (mainActivity != null) {
            this.target = null;
            mainActivity.ivdrawer = null;
            mainActivity.tvSelectAll = null;
            mainActivity.tvTitle = null;
            mainActivity.lnrManageSelection = null;
            mainActivity.searchView = null;
            mainActivity.toolbarSearch = null;
            mainActivity.tvToolbarTitle = null;
            mainActivity.toolbar = null;
            mainActivity.viewSearch = null;
            mainActivity.lnrSend = null;
            mainActivity.lnrFav = null;
            mainActivity.lnrAdd = null;
            mainActivity.lnrRename = null;
            mainActivity.lnrDelete = null;
            mainActivity.lnrBottom = null;
            mainActivity.layerContainer = null;
            mainActivity.lnrMain = null;
            mainActivity.rlBottom = null;
            mainActivity.mBottomNavigation = null;
            mainActivity.viewNavigation = null;
            // Removing each listener drops the anonymous handlers, which hold the activity, from
            // views that may live on. The view reference is then nulled.
            this.view878.setOnClickListener(null);
            this.view878 = null;
            this.viewa44.setOnClickListener(null);
            this.viewa44 = null;
            this.viewa1c.setOnClickListener(null);
            this.viewa1c = null;
            this.view91a.setOnClickListener(null);
            this.view91a = null;
            this.view920.setOnClickListener(null);
            this.view920 = null;
            this.view921.setOnClickListener(null);
            this.view921 = null;
            this.viewa12.setOnClickListener(null);
            this.viewa12 = null;
            this.view994.setOnClickListener(null);
            this.view994 = null;
            this.viewa1a.setOnClickListener(null);
            this.viewa1a = null;
            this.viewa45.setOnClickListener(null);
            this.viewa45 = null;
            this.view893.setOnClickListener(null);
            this.view893 = null;
            this.viewa43.setOnClickListener(null);
            this.viewa43 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
