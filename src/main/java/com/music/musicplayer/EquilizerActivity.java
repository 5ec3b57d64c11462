/*
 * Builds a two-page tab screen: a ViewPager filled by PagesAdapter, and a TabLayout that takes its
 * tabs and titles from that adapter. The back arrow goes through onBackPressed, so it behaves like
 * the system back key.
 */
package com.music.musicplayer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.fragment.EqualizerFragment;
import com.music.fragment.VolumeFragment;

import app.core.base.BaseActivity;

/**
 * The equalizer screen, opened from the tools popup: the Equalizer page and the Volume page.
 */
public class EquilizerActivity extends BaseActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_equilizer;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(getString(R.string.equalizer));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        // The adapter must be set before setupWithViewPager, because that call reads the page
        // count and titles from it.
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    public class PagesAdapter extends FragmentPagerAdapter {
        public PagesAdapter(FragmentManager fm) {
            // With this behaviour only the page on screen is moved to resumed; the other page
            // stays at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gives the Volume page; getCount limits positions to 0 and
            // 1. The pager keeps the fragments it gets, so a new one is built only for a position
            // that has none yet.
            return position == 0 ? new EqualizerFragment() : new VolumeFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.equalizer : R.string.volume);
        }
    }
}
