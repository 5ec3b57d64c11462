/*
 * Sets the isDriveInfoShow preference as soon as the screen is built, so the screen counts as seen
 * even if the user leaves with back instead of OK. The OK text just closes the screen.
 */
package com.music.musicplayer;

import android.os.Bundle;
import android.view.View;

import com.jrg.app.music.audio.jassplayerapp.R;

import app.core.base.BaseActivity;

/**
 * Drive mode's info screen. DriveModeActivty opens it while "isDriveInfoShow" is false; it sets
 * the flag, so it shows only the first time.
 */
public class DriveModeInfoActivty extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_drive_mode_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // apply updates the in-memory value at once and writes to disk in the background, so the
        // next read already sees true.
        preferences.sharedPreferences.edit().putBoolean("isDriveInfoShow", true).apply();
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
