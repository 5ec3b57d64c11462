/*
 * Builds the settings screen from SharedPreferences. Three switches each show and save a boolean
 * key. Other rows open the language dialog, the tab-order screen and a confirmation dialog for
 * clearing the search history. The language row passes LanguageDialog the language code in use
 * through its arguments, and passes the title view through a static field. Turning on
 * resume-after-call also requests the phone state permission when it has not been granted.
 */
package com.music.musicplayer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jrg.app.music.audio.jassplayerapp.R;

import app.core.base.BaseActivity;
import app.dialogs.LanguageDialog;
import app.ui.listener.ClearSearchClickListener;
import app.ui.listener.SettingDismissClickListener;

import java.util.Locale;

/**
 * Settings: shake to change song, pause on headset unplug, resume after a call, the app language,
 * the library tabs' order and clearing the search history.
 */
public class SettingActivity extends BaseActivity {
    /**
     * The open settings screen; the language dialog restarts it after a change.
     */
    public static SettingActivity current;
    /**
     * The language this screen was created in ("languageToLoad").
     */
    public String loadedLanguage;
    /**
     * Holds the last clear-search dialog built by showClearSearchDialog.
     */
    public AlertDialog dialog;
    public TextView tvLanguage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        current = this;
        // An empty string means no language has been saved; the device language is then shown
        // instead.
        loadedLanguage = preferences.sharedPreferences.getString("languageToLoad", "");
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(getString(R.string.settings));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each key reads as false if it has never been saved.
        setupSwitch((SwitchCompat) findViewById(R.id.switch_shake), "isChangeOnShake");
        setupSwitch((SwitchCompat) findViewById(R.id.switch_unplug), "isPauseOnUnPlug");
        setupSwitch((SwitchCompat) findViewById(R.id.switch_call), "isAutoPlayAfterCall");

        tvLanguage = findViewById(R.id.tv_language);
        // Declared final so the click listener below can use it. The name is shown in the language
        // itself; for example, a stored "de" shows "Deutsch".
        final String language = loadedLanguage.isEmpty() ? Locale.getDefault().getLanguage() : loadedLanguage;
        tvLanguage.setText(new Locale(language).getDisplayLanguage(new Locale(language)));
        findViewById(R.id.lnr_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the title view through a static field, so that field is set
                // again before every show.
                LanguageDialog.titleView = tvLanguage;
                LanguageDialog languageDialog = new LanguageDialog();
                Bundle args = new Bundle();
                // "lang" carries the code shown in the row, which is the device language when none
                // was saved.
                args.putString("lang", language);
                languageDialog.setArguments(args);
                languageDialog.show(getSupportFragmentManager(), "LANGUAGE");
            }
        });
        findViewById(R.id.lnr_manage_tabs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ManageMusicTabsActivity.class);
            }
        });
        findViewById(R.id.lnr_clear_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearSearchDialog();
            }
        });
    }

    /**
     * The switch shows the saved preference and saves each change.
     */
    public void setupSwitch(SwitchCompat switchCompat, final String key) {
        switchCompat.setChecked(preferences.sharedPreferences.getBoolean(key, false));
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously on this thread. The key is saved on every toggle,
                // including when the switch is turned off.
                preferences.editor.putBoolean(key, isChecked);
                preferences.editor.commit();
                // CallReciever hears the phone state only with its runtime permission.
                if (isChecked && key.equals("isAutoPlayAfterCall") && ContextCompat.checkSelfPermission(SettingActivity.this,
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // The permission is requested only when the switch is turned on, and only
                    // while it is not granted; the request code is 0.
                    ActivityCompat.requestPermissions(SettingActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                }
            }
        });
    }

    /**
     * Asks before the recent searches are cleared.
     */
    public void showClearSearchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Reuses the delete-song dialog layout with its texts replaced; btn_save becomes the Clear
        // button.
        View view = getLayoutInflater().inflate(R.layout.dialog_delete_song, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getString(R.string.clear_search_history));
        ((TextView) view.findViewById(R.id.tv_msg)).setText(getString(R.string.clear_search_history_msg));
        Button btnClear = view.findViewById(R.id.btn_save);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnClear.setText(getString(R.string.clear));
        btnCancel.setText(getString(R.string.cancel));
        btnClear.setTextColor(getResources().getColor(R.color.colorAccent));
        btnCancel.setTextColor(getResources().getColor(R.color.colorAccent));
        btnClear.setOnClickListener(new ClearSearchClickListener(this));
        btnCancel.setOnClickListener(new SettingDismissClickListener(this));
        builder.setView(view);
        dialog = builder.create();
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Showing a dialog from a finishing activity can throw, so in that case the dialog is
        // built but not shown.
        if (!isFinishing()) {
            dialog.show();
        }
    }
}
