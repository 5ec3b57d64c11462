/*
 * Shows a saved audio file from the launching intent's path, size and length extras, plays it with
 * a seek bar counted in whole seconds, and lets the user set it as the default ringtone,
 * notification or alarm sound, give it to a picked contact, or share it. Setting a system sound
 * needs the write-settings permission. The tapped type is kept in ringtoneType, and when the
 * permission is missing it is requested with code 72, so the sound is set later in
 * onActivityResult or onRequestPermissionsResult. Giving the sound to a contact needs both
 * contacts permissions and goes through a picker under code 73. The MediaPlayer field is shared by
 * the play button, the seek bar listener, progressUpdater and run, and it is set to null each time
 * it is released.
 */
package com.music.ringdroidcutter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.Ads.AppOpenManager;
import com.music.musicplayer.MainActivity;

import app.core.base.BaseActivity;
import app.core.player.CompletionListener;
import app.core.player.PreparedListener;
import app.util.UiUtils;
import musicapp.core.ads.AdHelper;

import java.io.File;

/**
 * Implements Runnable so that run can step the seek bar forward one second at a time while
 * playback goes on.
 */
public class AudioSavedActivity extends BaseActivity implements Runnable{

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;
    @BindView(R.id.tv_done)
    public TextView tv_done;
    @BindView(R.id.toolbar)
    public LinearLayout toolbar;
    @BindView(R.id.lnr_alarm)
    public LinearLayout lnrAlarm;
    @BindView(R.id.lnr_contact)
    public LinearLayout lnrContact;
    @BindView(R.id.lnr_notification)
    public LinearLayout lnrNotification;
    @BindView(R.id.lnr_ringtone)
    public LinearLayout lnrRingtone;
    @BindView(R.id.lnr_share)
    public LinearLayout lnrShare;
    @BindView(R.id.iv_playPause)
    public ImageView ivPlayPause;
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_size)
    public TextView tvSize;
    @BindView(R.id.seekbar_progress)
    public SeekBar seekbar_progress;
    @BindView(R.id.tv_progress)
    public TextView tv_progress;

    /**
     * Path from the "outPath" extra. When it is absent or blank, no file is bound and the title,
     * size and seek bar are left unset.
     */
    public String outputPath = "";
    /**
     * Size text from the "fileSize" extra, already formatted and shown as it is.
     */
    public String fileSize = "";
    /**
     * Track length in seconds, not milliseconds. The labels divide it by 60 to get minutes, and it
     * is the seek bar's maximum, while seekTo multiplies bar positions by 1000.
     */
    public long duration = 0;

    /**
     * Set when a tap stops playback, so that the same tap does not start it again. It is cleared
     * at the end of that tap, so the next tap plays.
     */
    public boolean isStopped = false;
    /**
     * True only while the user drags the seek bar, so setProgress calls made by the updaters do
     * not trigger seekTo.
     */
    public boolean isSeeking = false;

    public File audioFile = null;

    /**
     * Created up front so the first play tap can set its data source. After releasePlayer it is
     * null, and the play tap makes a new one.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();


    /**
     * One of RingtoneManager's TYPE_ constants. It is stored before the permission check, so
     * setAsRingtone still knows which sound to replace after the user comes back from the settings
     * screen.
     */
    public int ringtoneType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_saved;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(Bundle savedInstanceState) {
        try {
            FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
            AdHelper.loadAd(this, adPlaceholder);

            ivBack.setImageTintList(getResources().getColorStateList(R.color.white));
            tvToolbarTitle.setTextColor(getResources().getColor(R.color.white));
            tvToolbarTitle.setText(getString(R.string.audio_saved));
            tv_done.setTextColor(getResources().getColor(R.color.white));
            tv_done.setText(getString(R.string.home1));

            Window window = this.getWindow();

            // Drawing system bar backgrounds and clearing the translucent flag are both needed for
            // setStatusBarColor below to paint the status bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));

            if (getIntent() != null) {
                if (getIntent().hasExtra("outPath")) {
                    outputPath = getIntent().getStringExtra("outPath");
                }
                if (getIntent().hasExtra("fileSize")) {
                    fileSize = getIntent().getStringExtra("fileSize");
                }

                if (getIntent().hasExtra("duration")) {
                    // getIntExtra returns 0 when the extra was stored as another type. That leaves
                    // the label at 00:00/00:00 and gives the seek bar a maximum of 0.
                    duration = getIntent().getIntExtra("duration", 0);
                    updateTimeLabel(0);

                }

                // The null check is needed because getStringExtra can return null even when
                // hasExtra is true. The views are filled only when the file actually exists.
                if (outputPath != null && !outputPath.trim().isEmpty()) {
                    audioFile = new File(outputPath);
                    if (audioFile.exists()) {
                        title.setText("" + audioFile.getName());
                        tvSize.setText(fileSize);


                        // Bar units are seconds, so a 125-second file gives positions from 0 to
                        // 125.
                        seekbar_progress.setMax((int) duration);
                        seekbar_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                updateProgressText(AudioSavedActivity.this, progress);
                                // The label is refreshed on every change. Seeking happens only
                                // during a drag and never to position 0, and progressUpdater is
                                // unscheduled first.
                                if (progress > 0 && mediaPlayer != null && isSeeking) {
                                    seekbar_progress.removeCallbacks(progressUpdater);
                                    // Converts the bar's seconds to the milliseconds seekTo
                                    // expects, so 42 becomes 42000.
                                    mediaPlayer.seekTo(progress * 1000);
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                                isSeeking = true;
                            }


                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                isSeeking = false;
                            }
                        });
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats an elapsed time given in milliseconds, plus the seconds-based duration, as
     * "mm:ss/mm:ss" in tv_progress. initViews calls it with 0 to show the total before playback
     * starts.
     */
    @SuppressLint("SetTextI18n")
    public final void updateTimeLabel(int timeMs) {
        try {

            // Splits the time into minutes and leftover seconds. For example, 65400 ms gives 65 s,
            // which becomes 1 min and 5 s.
            int totalTimeValueSeconds = timeMs / 1000;
            int totalTimeValueMinutes = totalTimeValueSeconds / 60;
            totalTimeValueSeconds = totalTimeValueSeconds - (totalTimeValueMinutes * 60);

            // duration is already in seconds, so it is split without dividing by 1000. A value of
            // 125 gives 2 and 5.
            int totalDurationMinutes = (int) (duration / 60);
            int totalDurationSeconds = (int) (duration - (totalDurationMinutes * 60));

            // Single digits get a leading zero, and values of 10 or more are printed as they are,
            // including minutes of 100 and up. The example then reads "01:05/02:05".
            String totalTimeValueSecondsStr =
                    totalTimeValueSeconds < 10 ? "0" + totalTimeValueSeconds
                            : totalTimeValueSeconds + "";
            String totalTimeValueMinutesStr =
                    (totalTimeValueMinutes < 10 ? "0" + totalTimeValueMinutes
                            : totalTimeValueMinutes + "");
            String totalDurationSecondsStr =
                    totalDurationSeconds < 10 ? "0" + totalDurationSeconds
                            : totalDurationSeconds + "";
            String totalDurationMinutesStr =
                    (totalDurationMinutes < 10 ? "0" + totalDurationMinutes
                            : totalDurationMinutes + "");

            CharSequence elapsedTime = totalTimeValueMinutesStr + ":" + totalTimeValueSecondsStr;
            CharSequence totalDuration = totalDurationMinutesStr + ":" + totalDurationSecondsStr;

            tv_progress.setText(elapsedTime + "/" + totalDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same formatting as updateTimeLabel, but the position arrives in seconds, as the seek bar
     * reports it. With no player, the label is blanked instead.
     */
    public static void updateProgressText(AudioSavedActivity audioSavedActivity, int progress) {
        try {
            if (audioSavedActivity.mediaPlayer == null) {
                audioSavedActivity.tv_progress.setText("");
            } else {

                // The input is in seconds, so there is no division by 1000. Progress 65 with a
                // duration of 125 shows "01:05/02:05".
                int totalTimeValueSeconds = progress;
                int totalTimeValueMinutes = totalTimeValueSeconds / 60;
                totalTimeValueSeconds = totalTimeValueSeconds - (totalTimeValueMinutes * 60);

                int totalDurationMinutes = (int) (audioSavedActivity.duration / 60);
                int totalDurationSeconds = (int) (audioSavedActivity.duration - (totalDurationMinutes * 60));

                String totalTimeValueSecondsStr =
                        totalTimeValueSeconds < 10 ? "0" + totalTimeValueSeconds
                                : totalTimeValueSeconds + "";
                String totalTimeValueMinutesStr =
                        (totalTimeValueMinutes < 10 ? "0" + totalTimeValueMinutes
                                : totalTimeValueMinutes + "");
                String totalDurationSecondsStr =
                        totalDurationSeconds < 10 ? "0" + totalDurationSeconds
                                : totalDurationSeconds + "";
                String totalDurationMinutesStr =
                        (totalDurationMinutes < 10 ? "0" + totalDurationMinutes
                                : totalDurationMinutes + "");

                CharSequence elapsedTime = totalTimeValueMinutesStr + ":" + totalTimeValueSecondsStr;
                CharSequence totalDuration = totalDurationMinutesStr + ":" + totalDurationSecondsStr;

                audioSavedActivity.tv_progress.setText(elapsedTime + "/" + totalDuration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point that only delegates to releasePlayer, for callers that hold the activity.
     */
    public static void stopPlayback(AudioSavedActivity audioSavedActivity) {
        audioSavedActivity.releasePlayer();
    }

    /**
     * One handler for every toolbar and action view. Each branch catches its own exceptions, so a
     * failure is only logged.
     */
    @OnClick({R.id.iv_back, R.id.iv_playPause, R.id.lnr_ringtone, R.id.lnr_notification, R.id.lnr_contact, R.id.lnr_alarm, R.id.lnr_share, R.id.tv_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_done:
                 // Clearing the task leaves the main screen as the only activity, so pressing back
                 // there does not return here.
                 startActivity(new Intent(AudioSavedActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_playPause:
                try {
                    // A tap while playing stops and frees the player, rewinds the bar and sets
                    // isStopped, so the start block below is skipped for this tap.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        releasePlayer();
                        seekbar_progress.setProgress(0);
                        isStopped = true;
                        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_));
                    }
                    // Reached on the first tap, or on a tap after playback has stopped. A null
                    // player is replaced here because releasePlayer discards it.
                    if (!isStopped) {
                        if (mediaPlayer == null)
                            mediaPlayer = new MediaPlayer();

                        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_));

                        mediaPlayer.setDataSource(audioFile.getPath());
                        mediaPlayer.setVolume(0.5f, 0.5f);
                        mediaPlayer.setLooping(false);
                        // prepare is synchronous, so the file is ready before the bar maximum is
                        // reset and the listeners are attached.
                        mediaPlayer.prepare();

                        seekbar_progress.setMax((int) duration);

                        mediaPlayer.setOnPreparedListener(new PreparedListener(this));
                        mediaPlayer.setOnCompletionListener(new CompletionListener(this));

                    }

                    // Always cleared, so a stopping tap blocks the start only for that same tap.
                    isStopped = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.lnr_ringtone:
                try {
                    ringtoneType = RingtoneManager.TYPE_RINGTONE;
                    // The check itself opens the permission screen when needed. applyRingtone runs
                    // only when the permission was already held.
                    if (checkWriteSettingsPermission(this)) {
                        applyRingtone();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_notification:
                try {
                    ringtoneType = RingtoneManager.TYPE_NOTIFICATION;
                    if (checkWriteSettingsPermission(this)) {
                        applyRingtone();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_alarm:
                try {
                    ringtoneType = RingtoneManager.TYPE_ALARM;
                    if (checkWriteSettingsPermission(this)) {
                        applyRingtone();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_share:
                try {
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    // The authority passed is the app's package name, so it must match the
                    // FileProvider declared under that name in the manifest.
                    Uri uri = FileProvider.getUriForFile(AudioSavedActivity.this, getApplicationContext().getPackageName(), audioFile);

                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharingIntent.setType("audio/*");

                    startActivity(Intent.createChooser(sharingIntent, ""));
                    // This flag is raised after handing off to another app's screen, as the
                    // contact picker branch also does.
                    AppOpenManager.externalActivityLaunched = true;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_contact:
                try {

                    boolean contactsGranted = false;

                    // Both the read and write contacts grants are required. The request for them
                    // uses code 0, and its answer arrives in onRequestPermissionsResult, which
                    // then opens the picker.
                    if (ContextCompat.checkSelfPermission(AudioSavedActivity.this, Manifest.permission.READ_CONTACTS)
                            == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(AudioSavedActivity.this, Manifest.permission.WRITE_CONTACTS)
                                    == PackageManager.PERMISSION_GRANTED) {
                        contactsGranted = true;
                    } else {
                        ActivityCompat.requestPermissions(AudioSavedActivity.this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 0);
                    }

                    if (contactsGranted) {

                        Intent i = new Intent(Intent.ACTION_PICK);
                        i.setType("vnd.android.cursor.dir/contact");
                        // Code 73 sends the picked contact back to onActivityResult.
                        startActivityForResult(i, 73);
                        AppOpenManager.externalActivityLaunched = true;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Checks again just before writing, and shows the allow-permission toast instead when writing
     * is not allowed.
     */
    public final void applyRingtone() {
        if (checkWriteSettingsPermission(this)) {
            setAsRingtone();
        } else {
            UiUtils.showToast(this, "" + getString(R.string.allow_permission));
        }
    }

    // Opens the write-settings screen (or asks for the permission) when it is not granted yet.
    public boolean checkWriteSettingsPermission(Activity activity) {
        boolean canWrite;
        // From Android M on, the write-settings grant is a special setting read with
        // Settings.System.canWrite. Below M, the manifest permission is checked like any other.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canWrite = Settings.System.canWrite(activity);
        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
            canWrite = true;
        } else {
            canWrite = false;
        }
        // When the grant is missing, M and later send the user to this app's page on the system
        // write-settings screen with code 72. Older versions ask through the permission dialog
        // with the same code, so both answers reach a handler for code 72.
        if (!canWrite) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 72);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_SETTINGS}, 72);
            }
        }
        // Returns the state from before any request, so a first-time caller gets false and the
        // sound is set later in the code-72 callback.
        return canWrite;
    }

    /**
     * Moves the bar to the player's position in whole seconds once a second, so 65400 ms shows 65.
     * It stops rescheduling once the player is gone, paused or at its end, and at the end it pins
     * the bar to duration.
     */
    public Runnable progressUpdater = new Runnable() {
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                seekbar_progress.setProgress(mediaPlayer.getCurrentPosition() / 1000);
                if (mediaPlayer.getCurrentPosition() >= mediaPlayer.getDuration()) {
                    seekbar_progress.setProgress((int) duration);
                } else {
                    seekbar_progress.postDelayed(progressUpdater, 1000);
                }
            }
        }
    };

    /**
     * Code 72 with a grant sets the sound. Every other answer is treated as the contacts request
     * and needs its first two entries granted before the picker opens. Otherwise a toast asks for
     * the permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 72 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            applyRingtone();
        } else {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("vnd.android.cursor.dir/contact");
                startActivityForResult(i, 73);

                AppOpenManager.externalActivityLaunched = true;
            } else {

                UiUtils.showToast(this, "Accept all permission for used by app.");
            }

        }
    }

    /**
     * Handles the return from the write-settings screen under code 72 and from the contact picker
     * under code 73.
     */
    @SuppressLint("Range")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 72) {
            // resultCode is not used here. The permission is read again, and the sound type chosen
            // before leaving is applied if writing is now allowed.
            boolean canWriteSettings = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.System.canWrite(this) : (ContextCompat.checkSelfPermission(AudioSavedActivity.this, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED);
            if (canWriteSettings) {
                setAsRingtone();
            }
        } else if (requestCode == 73) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri contactData = data.getData();
                    String lastPathSegments = contactData.getLastPathSegment();

                    String[] projection = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER};
                    Cursor localCursor = getContentResolver().query(contactData, projection, null, null, null);
                    localCursor.moveToFirst();
                    // Only the picked contact's ID is needed, and it is read from the first row of
                    // the cursor.
                    String id = localCursor.getString(localCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    // Rebuilding the URI from CONTENT_URI and the ID gives the contact row that
                    // the update below writes to.
                    Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
                    localCursor.close();

                    ContentValues values = new ContentValues();
                    if (audioFile != null) {

                        // The contact's ringtone column takes a URI, here the saved file's.
                        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, Uri.fromFile(audioFile).toString());
                    }
                    getContentResolver().update(contactUri, values, null, null);

                    Toast.makeText(this, getString(R.string.set_as_contact_ringtone), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the file's URI as the system default for ringtoneType, then shows the message
     * matching that type. A type other than the three gets an empty toast.
     */
    public final void setAsRingtone() {

        RingtoneManager.setActualDefaultRingtoneUri(this, ringtoneType, Uri.fromFile(audioFile));

        String msg = "";
        if (ringtoneType == RingtoneManager.TYPE_RINGTONE) {
            msg = getString(R.string.default_ringtone_success_message);
        } else if (ringtoneType == RingtoneManager.TYPE_ALARM) {
            msg = getString(R.string.set_as_alarm_ringtone);
        } else if (ringtoneType == RingtoneManager.TYPE_NOTIFICATION) {
            msg = getString(R.string.set_as_sms_ringtone);
        }

        UiUtils.showToast(this, "" + msg);
    }

    public final void releasePlayer() {
        try {
            // isStopped is cleared here. The play tap and onDestroy set it again afterwards so
            // that playback does not restart on that tap.
            isStopped = false;
            // Unscheduling progressUpdater before stopping keeps it from reading the player after
            // it has been released and set to null.
            seekbar_progress.removeCallbacks(progressUpdater);
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A playing player is stopped and released; one that is idle, prepared or completed is
        // released as it is.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            releasePlayer();
            seekbar_progress.setProgress(0);
            isStopped = true;
            ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_));
        } else if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    /**
     * Counts the bar up by one each second from its current value, while the player plays and the
     * count is below duration. Thread.sleep blocks the calling thread for the whole track, so
     * running this on the UI thread would freeze the screen for that long.
     */
    @Override
    public void run() {
        try {
            int currentPosition = seekbar_progress.getProgress();
            int total = (int) duration;
            // Unscheduling progressUpdater first leaves this loop as the only thing moving the
            // bar.
            seekbar_progress.removeCallbacks(progressUpdater);
            while (mediaPlayer != null && mediaPlayer.isPlaying() && currentPosition < total) {
                currentPosition++;
                try {
                    seekbar_progress.setProgress(currentPosition);
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
