/*
 * Robolectric tests of the equalizer activity with MusicService running, so every effect is made
 * on the player's audio session. The two shadows answer the effect parameters that Robolectric
 * leaves unset: a band level range for the equalizer and a two-byte strength for bass boost. setUp
 * resets the static EqualizerState and EqualizerFragment fields, starts the service, opens the
 * screen, waits for the effect list to load, then switches editing on. Helpers drive the views
 * with raw MotionEvents and with taps spaced past the screen's one-second tap guard. Tests then
 * check band levels, presets, saved and renamed effects, bass and reverb knobs, and the volume
 * page's amplifier, balance and reverb buttons against the effect objects and the player.
 */
package com.music.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.PresetReverb;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.fragment.EqualizerFragment;
import com.music.fragment.VolumeFragment;
import com.music.model.EQEffect;
import com.music.service.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Optional;

import app.core.database.EqualizerDatabase;
import app.core.playback.MusicPlaybackManager;
import app.util.AppPreferences;
import app.util.EqualizerState;

/**
 * The equalizer screen as the tools popup opens it, with the music service's player running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EqSetEqualizerTest.RangedEqualizer.class, EqSetEqualizerTest.ShortBassBoost.class})
public class EqSetEqualizerTest {

    /** A device equalizer reports its band range (-1500..1500 mB); Robolectric's reports none. */
    @Implements(Equalizer.class)
    public static class RangedEqualizer extends ShadowEqualizer {
        /**
         * The first int of the request is the parameter id; id 1 is answered with two shorts in
         * native order, -1500 then 1500, which gives the bars a 3000-step range.
         */
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // duplicate() lets the byte order be set for reading without changing the order of the
            // caller's buffer.
            if (parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0) == 1) {
                ByteBuffer range = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());
                // flip() sets the limit to 4 and the position to 0, so the reader sees both
                // shorts.
                range.putShort((short) -1500).putShort((short) 1500).flip();
                return Optional.of(range);
            }
            return super.getDefaultParameter(parameter);
        }
    }

    /** BassBoost's strength is a short; Robolectric's unset parameters answer four bytes. */
    @Implements(BassBoost.class)
    public static class ShortBassBoost extends ShadowAudioEffect {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // The strength parameter is answered with two zero bytes, so an unset strength reads
            // as 0 in the size the effect expects.
            if (parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0) == BassBoost.PARAM_STRENGTH) {
                return Optional.of(ByteBuffer.allocate(2));
            }
            return super.getDefaultParameter(parameter);
        }
    }

    private MusicService service;
    // Kept so a test can run the first screen through pause, stop and destroy.
    private org.robolectric.android.controller.ActivityController<EquilizerActivity> screen;
    private EquilizerActivity activity;
    private EqualizerFragment eq;

    @Before
    public void setUp() throws Exception {
        // ButterKnife re-enables its debounced clicks from a posted task; a test that ended before
        // it ran leaves every later click ignored.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // These statics outlive an activity, so each test starts from the first values a new
        // process would have.
        EqualizerState.model = null;
        EqualizerState.bands = new int[5];
        EqualizerState.enabled = false;
        EqualizerState.selectedPreset = 0;
        EqualizerFragment.equalizer = null;
        // setupService runs the service's lifecycle; its playback session id is what the effects
        // must be made on.
        service = Robolectric.setupService(MusicService.class);
        MusicPlaybackManager.setService(service);
        screen = Robolectric.buildActivity(EquilizerActivity.class).setup();
        activity = screen.get();
        idle();
        eq = EqualizerFragment.instance;
        // The effect list fills off the main thread; this polls up to 100 times at 20 ms, about 2
        // s, and the assert fails setup if it is still empty.
        for (int i = 0; i < 100 && EqualizerFragment.effectList.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertFalse(EqualizerFragment.effectList.isEmpty());
        // Editing is switched on before any test touches the bars or knobs.
        click(eq.switchEditEquilizer);
    }

    @After
    public void tearDown() {
        MusicPlaybackManager.musicService = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap a while after the last one (the screen ignores taps within a second). */
    private static void click(View view) {
        // Waiting 1100 ms of looper time before each tap puts it past the one-second window in
        // which taps are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        idle();
    }


    // Sends one single-pointer event at view-local x and y with no meta state, so seek bars and
    // knobs run their own touch handling; the event is recycled after dispatch.
    private static void touch(View view, float x, float y, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // The bar's value text, read between press and release while the bubble shows.
    private String bubble;

    /** Drags band 0 to a fraction of its height from the top; returns the bar's progress. */
    private int dragBand(float fromTop) {
        View bar = eq.seekBars[0];
        // y is measured from the top, so a small fraction gives a high progress: 0.2 lands near
        // progress 2400 of 3000.
        float y = bar.getHeight() * fromTop;
        touch(bar, 10, y, MotionEvent.ACTION_DOWN);
        bubble = eq.tv60Hz.getText().toString();
        touch(bar, 10, y, MotionEvent.ACTION_UP);
        // Progress is read before idle so posted work cannot change it first.
        int progress = eq.seekBars[0].getProgress();
        idle();
        return progress;
    }

    /** The first touch moves the bars to the Custom effect; this lets that finish. */
    private int dragCustomBand(float fromTop) {
        // The first drag at mid-height only switches the page to Custom; after a 1 s wait the
        // second drag sets the value that is returned.
        dragBand(0.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return dragBand(fromTop);
    }

    // Fails the test when the dialog fragment was not found by its tag, and returns its dialog
    // otherwise.
    private Dialog dialogOf(DialogFragment fragment) {
        assertNotNull(fragment);
        return fragment.getDialog();
    }

    // Opens the save dialog by tag NEW_EQ_EFFECT, types the name and taps save with the spaced
    // click.
    private void saveEffect(String name) {
        click(eq.ivSave);
        Dialog dialog = dialogOf((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NEW_EQ_EFFECT"));
        ((EditText) dialog.findViewById(R.id.edt_playListName)).setText(name);
        click(dialog.findViewById(R.id.btn_save));
    }

    // Returns the first stored effect with exactly this name, or null when none has it.
    private static EQEffect effectNamed(String name) {
        for (EQEffect effect : EqualizerDatabase.instance.getAllEffects()) {
            if (name.equals(effect.getEqName())) {
                return effect;
            }
        }
        return null;
    }

    /** Taps the row showing the text in a list dialog built from item_nav_row rows. */
    private static void chooseRow(Dialog dialog, String text) {
        // Rows are made through the adapter's getView rather than taken from the list's children,
        // so the list need not be laid out; the tap goes to the row's rl_main view.
        ListView list = dialog.findViewById(R.id.mList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text.equals(((TextView) row.findViewById(R.id.textViewName)).getText().toString())) {
                click(row.findViewById(R.id.rl_main));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void bandMovedReachesTheEqualizerOnThePlayersSession() {
        int progress = dragBand(0.2f);
        // Above 1500, the middle of the 0..3000 bar, means the band is above 0 mB.
        assertTrue(progress > 1500);
        Equalizer equalizer = EqualizerFragment.equalizer;
        // Level in millibels is progress minus 1500: progress 2400 gives 900 mB.
        assertEquals(-1500 + progress, equalizer.getBandLevel((short) 0));
        // The effects were made on the playing session.
        assertEquals(service.playback.getAudioSessionId(), eq.audioSessionId);
        // Touching a bar of a named effect switches to Custom: the equalizer stays on.
        assertTrue(equalizer.getEnabled());
        assertEquals(eq.getString(R.string.custom), eq.tvEquilizerName.getText().toString());
        // The value bubble shows the level in dB.
        int db = progress / 100 - 15;
        assertEquals((db > 0 ? "+" : "") + db, bubble);
        // The next drag of the Custom effect is remembered in millibels, the bars' scale; the
        // screen opened again applies it and the bass strength, and shows them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Dragging at 0.6 of the height gives a progress below the middle, so the stored level is
        // negative.
        int second = dragBand(0.6f);
        // The recent effect stores millibels: progress 1200 is kept as -300.
        assertEquals(-1500 + second, new AppPreferences(activity).getRecentEQ().getFrequencyAt(0));
        // Turning left then right leaves the bass knob at its right end, which the reopened page
        // must show as progress 19 and strength 1000.
        turnKnobFully(eq.bassController, false);
        turnKnobFully(eq.bassController, true);
        // A second screen replaces the static instance and equalizer, so the reads below check the
        // page built from saved state.
        Robolectric.buildActivity(EquilizerActivity.class).setup();
        idle();
        assertEquals(second, EqualizerFragment.instance.seekBars[0].getProgress());
        assertEquals(-1500 + second, EqualizerFragment.equalizer.getBandLevel((short) 0));
        assertEquals(1000, EqualizerFragment.instance.bassBoost.getRoundedStrength());
        assertEquals(19, EqualizerFragment.instance.bassController.progress);
    }

    @Test
    public void thePresetChosenAndTheCustomBandsHoldWhenThePageIsMadeAgain() {
        // The Custom band's progress is kept so it can be compared after a preset is chosen.
        int progress = dragCustomBand(0.3f);
        chooseEffect(eq.getString(R.string.eq_rock));
        // Choosing the rock row sets a device preset on the equalizer, read back through
        // getCurrentPreset.
        assertEquals(9, EqualizerFragment.equalizer.getCurrentPreset());
        // touching a bar of the preset goes back to the Custom bands as last dragged
        dragBand(0.9f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(progress, eq.seekBars[0].getProgress());

        chooseEffect(eq.getString(R.string.eq_rock));
        // The old effects are kept before the fragment's view is rebuilt, so their release can be
        // checked afterwards.
        BassBoost bass = eq.bassBoost;
        PresetReverb reverb = eq.presetReverb;
        // Detaching and attaching the fragment rebuilds its view, which makes the page create its
        // effects again with the chosen preset.
        activity.getSupportFragmentManager().beginTransaction().detach(eq).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(eq).commitNow();
        idle();
        assertEquals(9, EqualizerFragment.equalizer.getCurrentPreset());
        // the page's former effects are let go
        assertTrue(released(bass) && released(reverb));
    }

    private void chooseEffect(String name) {
        click(eq.tvEquilizerName);
        // The effect list dialog is found in the fragment's child manager under an empty tag.
        chooseRow(dialogOf((DialogFragment) eq.getChildFragmentManager().findFragmentByTag("")), name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // A released AudioEffect throws IllegalStateException on use, so a successful getEnabled means
    // the effect is still live.
    private static boolean released(android.media.audiofx.AudioEffect effect) {
        try {
            effect.getEnabled();
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    @Test
    public void bassAndReverbAreKeptForTheNextStart() {
        turnKnobFully(eq.bassController, true);
        turnKnobFully(eq.reverbController, true);
        // The whole first screen is torn down before a new one is built from what was saved.
        screen.pause().stop().destroy();
        // a new process: the state has its first values again
        EqualizerState.model = null;
        EqualizerState.enabled = false;
        EqualizerState.reverbPreset = 0;
        EqualizerState.bassStrength = 0;
        Robolectric.buildActivity(EquilizerActivity.class).setup();
        idle();
        // The right end of each knob gives bass strength 1000 and reverb preset 6, and both knobs
        // show progress 19 on the new page.
        assertEquals(1000, EqualizerFragment.instance.bassBoost.getRoundedStrength());
        assertEquals(6, EqualizerFragment.instance.presetReverb.getPreset());
        assertEquals(19, EqualizerFragment.instance.bassController.progress);
        assertEquals(19, EqualizerFragment.instance.reverbController.progress);
    }

    @Test
    public void savedEffectIsListedAndChosenAgain() {
        int progress = dragCustomBand(0.3f);
        saveEffect("Evening");
        EQEffect saved = effectNamed("Evening");
        assertNotNull(saved);
        // The saved effect stores band 0 in millibels, progress minus 1500.
        assertEquals(-1500 + progress, saved.getFrequencyAt(0));

        // The bars are moved away first, so choosing Evening must put band 0 back to its saved
        // level.
        dragBand(0.9f);
        click(eq.tvEquilizerName);
        chooseRow(dialogOf((DialogFragment) eq.getChildFragmentManager().findFragmentByTag("")), "Evening");
        assertEquals(-1500 + progress, EqualizerFragment.equalizer.getBandLevel((short) 0));
        assertTrue(EqualizerFragment.equalizer.getEnabled());
        assertEquals("Evening", eq.tvEquilizerName.getText().toString());
        // Choosing a saved effect also records it as the recent effect under its name.
        assertEquals("Evening", new AppPreferences(activity).getRecentEQ().getEqName());
    }

    @Test
    public void renameChangesTheSavedEffect() {
        saveEffect("Evening");
        // the effect in use is the one renamed, so the page's name label follows
        click(eq.tvEquilizerName);
        // Evening is chosen first so it is the effect in use when it is renamed.
        chooseRow(dialogOf((DialogFragment) eq.getChildFragmentManager().findFragmentByTag("")), "Evening");
        click(eq.ivEdit);
        // The edit list is under tag "Edit_effect"; choosing a row opens an AlertDialog whose
        // first item leads to the rename dialog.
        chooseRow(dialogOf((DialogFragment) eq.getChildFragmentManager().findFragmentByTag("Edit_effect")), "Evening");
        androidx.appcompat.app.AlertDialog menu = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        // The click is sent with a view made by the list's adapter, since the list is not laid
        // out.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        idle();
        Dialog rename = dialogOf((DialogFragment) eq.getChildFragmentManager().findFragmentByTag("RENAME_EQ_EFFECT"));
        ((EditText) rename.findViewById(R.id.edt_playListName)).setText("Night");
        click(rename.findViewById(R.id.btn_save));
        assertNotNull(effectNamed("Night"));
        assertEquals(null, effectNamed("Evening"));
        assertEquals("Night", eq.tvEquilizerName.getText().toString());
        // The new name is taken now.
        saveEffect("Night");
        // Saving under the new name is refused, so only one Night exists.
        assertEquals(1, countNamed("Night"));
    }

    // Counts stored effects whose name equals this one exactly.
    private static int countNamed(String name) {
        int count = 0;
        for (EQEffect effect : EqualizerDatabase.instance.getAllEffects()) {
            count += name.equals(effect.getEqName()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void duplicateNamesAreRefused() {
        saveEffect("Evening");
        assertEquals(eq.getString(R.string.save_successfull), ShadowToast.getTextOfLatestToast());
        saveEffect("Evening");
        assertEquals(1, countNamed("Evening"));
        // The toast begins with the exists text; startsWith allows for the name added after it.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(eq.getString(R.string.eq_effect_exists)));
        // A preset's name is taken from the start.
        saveEffect(eq.getString(R.string.eq_rock));
        // The preset's name already exists, so saving it leaves one effect of that name.
        assertEquals(1, countNamed(eq.getString(R.string.eq_rock)));
        // A blank name is not saved.
        int before = EqualizerDatabase.instance.getAllEffects().size();
        // A name of only spaces is treated as blank and leaves the number of stored effects
        // unchanged.
        saveEffect("  ");
        assertEquals(before, EqualizerDatabase.instance.getAllEffects().size());
    }

    @Test
    public void amplifierBalanceAndReverbReachThePlayer() {
        // Page 1 of the pager holds the volume fragment; idle lets it attach and set its static
        // instance.
        activity.viewPager.setCurrentItem(1);
        idle();
        VolumeFragment volume = VolumeFragment.instance;
        int session = service.playback.getAudioSessionId();

        click(volume.switchEditAmp);
        View bar = volume.seekBarAmplifier;
        // A press near the left edge, then a move to three quarters of the width, drags the
        // amplifier bar well above 4000.
        touch(bar, 1, 5, MotionEvent.ACTION_DOWN);
        touch(bar, bar.getWidth() * 0.75f, 5, MotionEvent.ACTION_MOVE);
        touch(bar, bar.getWidth() * 0.75f, 5, MotionEvent.ACTION_UP);
        int progress = volume.seekBarAmplifier.getProgress();
        assertTrue(progress > 4000);
        LoudnessEnhancer enhancer = volume.loudnessEnhancer;
        assertEquals(session, volume.audioSessionId);
        assertTrue(enhancer.getEnabled());
        // The target gain is progress minus 4000 in millibels: progress 4500 gives 500.
        assertEquals(progress - 4000, (int) enhancer.getTargetGain());

        click(volume.switchSoundBalance);
        // The left and right knobs go to the right end, then the left knob back to its left end,
        // giving a left volume of about 0.052 and a right volume of 1.0.
        turnKnobFully(volume.leftSoundController, true);
        turnKnobFully(volume.rightSoundController, true);
        turnKnobFully(volume.leftSoundController, false);
        ShadowMediaPlayer player = shadowOf(service.playback.getMediaPlayer());
        assertEquals(0.052f, player.getLeftVolume(), 0.001f);
        assertEquals(1.0f, player.getRightVolume(), 0.001f);

        // A reverb button sets the reverb effect of the equalizer page.
        click(volume.btnLargeHall);
        PresetReverb reverb = eq.presetReverb;
        assertEquals(PresetReverb.PRESET_LARGEHALL, reverb.getPreset());
    }

    @Test
    public void aSeekBarIndicatorOfEitherShapeGetsItsBubble() {
        // Both indicator shapes, types 0 and 2, must give the popup container a background
        // drawable.
        for (int type : new int[]{0, 2}) {
            app.ui.seekbar.IndicatorPopup popup = new app.ui.seekbar.IndicatorPopup(activity,
                    new com.music.widget.IndicatorSeekBar(activity), 0xFF112233, type, 42, 0xFFFFFFFF, null, null);
            assertNotNull(popup.container.getBackground());
        }
    }

    /** Turns a knob to its right end (or to the left end): a touch just beside the bottom. */
    private static void turnKnobFully(View knob, boolean right) {
        // The touch lands one pixel right or left of the centre on the bottom edge, which sends
        // the knob to that end.
        float x = knob.getWidth() / 2f + (right ? 1 : -1);
        touch(knob, x, knob.getHeight(), MotionEvent.ACTION_DOWN);
        touch(knob, x, knob.getHeight(), MotionEvent.ACTION_UP);
        idle();
    }
}
