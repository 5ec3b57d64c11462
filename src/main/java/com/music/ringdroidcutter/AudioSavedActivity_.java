/*
 * Screen shown after an audio file is saved. It reads the file path, a size text and a duration
 * from the launching intent, plays the file against a seek bar, and lets the user make the file
 * the ringtone, alarm or notification sound, set it on one contact, or share it. Every click goes
 * to onViewClicked. The three sound buttons store ringtoneType first; checkWriteSettings then
 * either applies it at once or opens a permission request whose answer comes back through
 * onActivityResult or onRequestPermissionsResult with code 72. A picked contact returns with code
 * 73 and gets the file URI as its ringtone. During playback the seek bar counts whole seconds up
 * to duration, moved by progressUpdater on the UI thread and by run() on a worker thread.
 */
package com.music.ringdroidcutter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.Ads.AppOpenManager;
import com.music.musicplayer.MainActivity;

import app.core.base.BaseActivity;
import app.core.player.PlaybackCompletionListener;
import app.util.UiUtils;
import musicapp.core.ads.AdHelper;

import java.io.File;

/**
 * Implements Runnable so this same instance can be handed to a worker Thread when playback starts;
 * see run().
 */
public class AudioSavedActivity_ extends BaseActivity implements Runnable{
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;
    @BindView(R.id.tv_done)
    public TextView tv_done;
    @BindView(R.id.toolbar)
    public LinearLayout toolbar;
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_size)
    public TextView tvSize;
    @BindView(R.id.iv_playPause)
    public ImageView ivPlayPause;
    @BindView(R.id.seekbar_progress)
    public SeekBar seekbar_progress;

    @BindView(R.id.tv_progress)
    public TextView tv_progress;
    @BindView(R.id.lnr_ringtone)
    public LinearLayout lnrRingtone;
    @BindView(R.id.lnr_alarm)
    public LinearLayout lnrAlarm;
    @BindView(R.id.lnr_notification)
    public LinearLayout lnrNotification;
    @BindView(R.id.lnr_contact)
    public LinearLayout lnrContact;
    @BindView(R.id.lnr_share)
    public LinearLayout lnrShare;

    /**
     * Absolute path of the saved audio, taken from the "outPath" extra; file is built from it only
     * when it is not blank.
     */
    public String outPath ="";
    /**
     * Display text for the size, shown as it arrives and never parsed.
     */
    public String fileSize ="";
    /**
     * Length in whole seconds: it is the seek bar maximum and the total in both time labels, and
     * is never multiplied by 1000.
     */
    public int duration=0;

    /**
     * Set to true only inside the play/pause click that stops playback, so that same click skips
     * the start branch; the click resets it to false at its end, so the next click plays again.
     */
    public boolean stopped = false;
    /**
     * True only while the user drags the seek bar, so onProgressChanged can tell drags from
     * setProgress calls made in code; only drags move the player.
     */
    public boolean seeking = false;

    public File file = null;
    /**
     * Created up front; stopPlayer releases it and sets it to null, after which the play branch
     * builds a new one.
     */
    public MediaPlayer	mediaPlayer = new MediaPlayer();

    /**
     * RingtoneManager type chosen by the last ringtone, alarm or notification click. It is kept in
     * a field because, when permission has to be asked first, setAsRingtone runs later from a
     * result callback and reads it then.
     */
    public int ringtoneType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_saved;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler against the decor view; those fields
        // stay null until this runs.
        ButterKnife.bind(this, getWindow().getDecorView());

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 72 is the WRITE_SETTINGS request that checkWriteSettings makes below Android M; a
        // grant applies the stored ringtoneType.
        if (requestCode == 72 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setRingtoneWithPermission();
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            startActivityForResult(intent, 73);//pick contact
            AppOpenManager.externalActivityLaunched = true;
        } else {
            UiUtils.showToast(this, "Accept all permission for used by app.");
        }
    }
    @Override
    public void initViews(Bundle savedInstanceState) {
        try {

            AdHelper.loadAd(this, findViewById(R.id.fl_adplaceholder));
            ivBack.setImageTintList(getResources().getColorStateList(R.color.white));
            tvToolbarTitle.setTextColor(getResources().getColor(R.color.white));
            tvToolbarTitle.setText(getString(R.string.audio_saved));
            tv_done.setTextColor(getResources().getColor(R.color.white));
            tv_done.setText(getString(R.string.home1));
            // Status bar colouring needs API 21; older versions keep the default bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                View decorView = this.getWindow().getDecorView();
                int uiOptions = View.STATUS_BAR_VISIBLE;
                decorView.setSystemUiVisibility(uiOptions);
                window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorAccent));
            }

            // Each extra is optional; a missing one leaves the field at its default, an empty
            // string or 0.
            if(getIntent() != null){
                if(getIntent().hasExtra("outPath")){
                    outPath = getIntent().getStringExtra("outPath");
                }
                if(getIntent().hasExtra("fileSize")){
                    fileSize = getIntent().getStringExtra("fileSize");
                }
                if(getIntent().hasExtra("duration")){
                    duration = getIntent().getIntExtra("duration",0);
                    // Shows the starting label; for example, duration 200 gives "00:00/03:20".
                    updateProgressText(0);
                }

                // Without an existing file, the title, size and seek listener are never set, so
                // the seek bar cannot move the player.
                if(outPath != null && !outPath.trim().isEmpty()){
                    file = new File(outPath);
                    if(file.exists()){
                        title.setText(file.getName());
                        tvSize.setText(fileSize);

                        // Seek bar units are seconds: the maximum is duration and each step is one
                        // second.
                        seekbar_progress.setMax(duration);
                        seekbar_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                updateTimeLabel(progress);

                                // Seeks only while the user drags and only for positions above 0;
                                // progress 42 seeks to 42000 ms.
                                if (progress > 0 && mediaPlayer != null && seeking) {
                                    mediaPlayer.seekTo(progress * 1000);
                                }
                            }
                            public void onStartTrackingTouch(SeekBar seekBar) {
                                seeking = true;
                            }
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                seeking = false;
                            }
                        });
                    }
                }

            }


        }catch (Exception ex){
            // Any failure in setup is only logged, and the screen stays as far as it got.
            ex.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    @OnClick({R.id.iv_back,R.id.tv_done, R.id.iv_playPause, R.id.lnr_ringtone, R.id.lnr_alarm, R.id.lnr_notification, R.id.lnr_contact, R.id.lnr_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_done:
                // Clears the whole task so MainActivity becomes the only screen, and back no
                // longer returns here.
                startActivity(new Intent(AudioSavedActivity_.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
            case R.id.iv_playPause:
                    try {
                        // A click while playing stops and releases the player, rewinds the bar and
                        // sets stopped, so the same click does not reach the start branch below.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            stopPlayer();
                            seekbar_progress.setProgress(0);
                            stopped = true;
                            ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_));
                        }
                        if(!stopped)
                        {
                            // After stopPlayer the field is null, so each new play builds a fresh
                            // player.
                            if (mediaPlayer == null)
                                mediaPlayer = new MediaPlayer();

                            ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_));
                            // prepare() blocks until the file is ready; any I/O or state error
                            // jumps to the catch below and is only logged.
                            mediaPlayer.setDataSource(file.getPath());
                            mediaPlayer.setVolume(0.5f, 0.5f);
                            mediaPlayer.setLooping(false);
                            mediaPlayer.prepare();
                            seekbar_progress.setMax(duration);
                            // Playback starts in the prepared callback, which also launches the
                            // worker thread in run() and schedules progressUpdater one second
                            // later.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    try {
                                        new Thread(AudioSavedActivity_.this).start();

                                        mediaPlayer.start();
                                        // Removing the pending run before posting keeps at most
                                        // one progressUpdater queued on the seek bar.
                                        seekbar_progress.removeCallbacks(progressUpdater);
                                        seekbar_progress.postDelayed(progressUpdater, 1000);
                                        mediaPlayer.setVolume(0.5f, 0.5f);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                            // The completion listener is given this activity; what happens at the
                            // end of playback is decided in that class.
                            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));

                        }
                        // Always cleared at the end of the click, so stopped only affects the
                        // click that set it.
                        stopped = false;

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                break;
            case R.id.lnr_ringtone:
                try {
                    // The type must be set before the check, because when permission is missing
                    // setAsRingtone runs later from a result callback and reads ringtoneType then.
                    ringtoneType = RingtoneManager.TYPE_RINGTONE;

                    // When this returns false, checkWriteSettings has already opened the
                    // permission request, and this click does nothing more.
                    if(checkWriteSettings(this))
                        setRingtoneWithPermission();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_alarm:
                try {
                    ringtoneType = RingtoneManager.TYPE_ALARM;

                    if(checkWriteSettings(this))
                        setRingtoneWithPermission();
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case R.id.lnr_notification:
                try {
                    ringtoneType = RingtoneManager.TYPE_NOTIFICATION;

                    if(checkWriteSettings(this))
                        setRingtoneWithPermission();

                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_contact:
                try {
                    // Stays false when permissions were just requested; the picker then opens from
                    // onRequestPermissionsResult.
                    boolean granted = false;
                    try {
                        int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
                        int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS);
                        if (read == PackageManager.PERMISSION_GRANTED &&
                                write == PackageManager.PERMISSION_GRANTED) {
                            granted = true;
                        } else {
                            // Request code 0 falls into the non-72 branch of
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(
                                    this,
                                    new String[]{
                                            Manifest.permission.READ_CONTACTS,
                                            Manifest.permission.WRITE_CONTACTS
                                    },
                                    0
                            );
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (granted) {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                        // Code 73 is handled in onActivityResult, which writes the ringtone into
                        // the picked contact.
                        startActivityForResult(intent, 73);//pick contact
                        AppOpenManager.externalActivityLaunched = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_share:
                try {
                    // The FileProvider authority is the package name, so a provider with that
                    // authority and a path covering file must be declared, or getUriForFile throws
                    // and the failure is only logged. The read grant lets the receiving app open
                    // the content URI.
                    Intent intent =  new Intent().setAction(Intent.ACTION_SEND)
                            .putExtra(Intent.EXTRA_STREAM,
                                    FileProvider.getUriForFile(this, getApplicationContext().getPackageName(), file)
                            ).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            .setType("audio/*");
                    // Shows the system chooser with an empty title.
                    startActivity(Intent.createChooser(intent,""));
                    AppOpenManager.externalActivityLaunched = true;
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Cancels any queued progressUpdater run before releasing the player and clears stopped;
     * afterwards mediaPlayer is null, so every caller checks for null.
     */
    public final void stopPlayer(){

        try {
            stopped = false;
            seekbar_progress.removeCallbacks(progressUpdater);
            if(mediaPlayer != null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Makes file the system default for ringtoneType through a file URI, then shows the matching
     * toast; a type not listed gives an empty toast.
     */
    public final void setAsRingtone() {
        //choose default ringtone
        RingtoneManager.setActualDefaultRingtoneUri(
                AudioSavedActivity_.this, ringtoneType, Uri.fromFile(file));
        String message = "";
        if (ringtoneType == RingtoneManager.TYPE_RINGTONE) {
            message = getString(R.string.default_ringtone_success_message);
        }
        else if (ringtoneType == RingtoneManager.TYPE_ALARM) {
            message = getString(R.string.set_as_alarm_ringtone);
        }
        else if (ringtoneType == RingtoneManager.TYPE_NOTIFICATION) {
            message = getString(R.string.set_as_sms_ringtone);
        }
        UiUtils.showToast(AudioSavedActivity_.this,message+"");
    }
    /**
     * progress is in milliseconds and duration in seconds, and the output is mm:ss/mm:ss with each
     * part padded to two digits. For example, progress 75000 with duration 200 gives 75 s → 01:15
     * and 200 s → 03:20, so "01:15/03:20"; minutes above 99 print all their digits.
     */
    public final void updateProgressText(int progress) {
        try {
            int totalsec = progress/1000;
            int minute = totalsec/60;
            int sec = totalsec - (minute*60);//get seconds
            int durationMinutes = duration/60;
            int durationSeconds = duration - (durationMinutes*60);//get seconds

            String txtPro = "";
            if(minute < 10){
                txtPro += "0";
            }
            txtPro += minute+":";
            if(sec < 10){
                txtPro += "0";
            }
            txtPro += sec+"/";

            if(durationMinutes < 10){
                txtPro += "0";
            }
            txtPro += durationMinutes+":";
            if(durationSeconds < 10){
                txtPro += "0";
            }
            txtPro += durationSeconds;
            tv_progress.setText(txtPro);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same format as updateProgressText, but progress is already in seconds, matching the seek bar
     * units. The label is cleared while there is no player, for example after stopPlayer.
     */
    public void updateTimeLabel(int progress) {
        try {
            if(mediaPlayer == null) {
                tv_progress.setText("");
            }
            else {
                // For example, progress 125 with duration 200 gives 2 min 5 s, so "02:05/03:20".
                int minute = progress/60;
                int sec = progress - (minute*60);//get seconds
                int durationMinutes = duration/60;
                int durationSeconds = duration - (durationMinutes*60);//get seconds

                String txtPro = "";
                if(minute < 10){
                    txtPro += "0";
                }
                txtPro += minute+":";
                if(sec < 10){
                    txtPro += "0";
                }
                txtPro += sec+"/";

                if(durationMinutes < 10){
                    txtPro += "0";
                }
                txtPro += durationMinutes+":";
                if(durationSeconds < 10){
                    txtPro += "0";
                }
                txtPro += durationSeconds;
                tv_progress.setText(txtPro);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A playing player is stopped and released, and the UI is reset the same way as in the
        // stop branch of the play button. Any other player still held is released as it is.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlayer();
            seekbar_progress.setProgress(0);
            stopped = true;
            ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_));
        } else if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void run() {
        try {
            int progress = seekbar_progress.getProgress();
            int total = duration;
            seekbar_progress.removeCallbacks(progressUpdater);

            // The loop ends once the player is paused, released to null, or the count reaches
            // total; for example, from 0 with duration 3 it sets 1, 2 and 3 over three seconds.
            while ( mediaPlayer != null && mediaPlayer.isPlaying() && progress < total ) {
                progress++;

                try {
                    seekbar_progress.setProgress(progress);
                    // An interrupted sleep is only logged, and the loop carries on.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Posted on the seek bar, so it runs on the UI thread, copying the player position in
     * seconds to the seek bar every second. Once the position reaches the player's duration
     * it pins the bar at duration and stops rescheduling. It also stops when the player is paused
     * or null.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if(mediaPlayer != null && mediaPlayer.isPlaying()){
                seekbar_progress.setProgress(mediaPlayer.getCurrentPosition() / 1000);
                    // In this branch a position of 5400 ms shows 5 on the bar, because integer
                    // division drops the 400 ms.
                    if (mediaPlayer.getCurrentPosition() >= mediaPlayer.getDuration())
                    {
                        seekbar_progress.setProgress(duration);
                    } else {
                        seekbar_progress.postDelayed(progressUpdater, 1000);
                    }

            }
        }
    };

    /**
     * Checks again because onRequestPermissionsResult calls this directly; if WRITE_SETTINGS is
     * still missing, checkWriteSettings opens the request once more before the toast.
     */
    public final void setRingtoneWithPermission(){
        if(checkWriteSettings(this))
            setAsRingtone();
        else
            UiUtils.showToast(this,getString(R.string.allow_permission)+"");
    }

    /**
     * Returns the current WRITE_SETTINGS state, and on false also opens a request with code 72:
     * the system settings screen on M and later, a runtime request before M. So each false return
     * starts a new request.
     */
    public boolean checkWriteSettings(Activity activity) {
        boolean granted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            granted = Settings.System.canWrite(activity);
        } else {
            int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS);
            granted = result == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package: URI opens the settings page for this app only.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 72);
            } else {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.WRITE_SETTINGS},
                        72
                );
            }
        }
        return granted;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the settings screen, resultCode is ignored; only the permission state read
        // again here decides whether the stored ringtoneType is applied.
        if (requestCode == 72) {
            boolean granted = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                granted = Settings.System.canWrite(this);
            } else {
                int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS);
                granted = result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                setAsRingtone();
            }
        }
        else if (requestCode == 73) {
            // Any result other than RESULT_OK, such as a cancelled pick, does nothing.
            if (resultCode == RESULT_OK) {
                try {
                    // Get the URI of the picked contact and query it
                    Uri contactUri = data.getData();
                       String lastPathSegment = contactUri.getLastPathSegment();

                        // Define the columns to retrieve
                        String[] projection = {
                                ContactsContract.Contacts._ID,
                                ContactsContract.Contacts.DISPLAY_NAME,
                                ContactsContract.Contacts.HAS_PHONE_NUMBER
                        };
                        ContentResolver contentResolver = AudioSavedActivity_.this.getContentResolver();
                        // Queries the picked contact; its _ID builds the row URI under
                        // Contacts.CONTENT_URI that is updated below. Null data or an empty cursor
                        // ends in the catch and is only logged.
                        Cursor localCursor = contentResolver.query(contactUri, projection,
                                null, null, null );
                    localCursor.moveToFirst();
                        // Get the _ID value
                        int idColumn = localCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID);
                        String contactId = localCursor.getString(idColumn);

                        // Builds the URI of the contact row
                        Uri contactsUri =
                                ContactsContract.Contacts.CONTENT_URI;
                        Uri contactRowUri = Uri.withAppendedPath(contactsUri,
                                contactId);
                        // Closes the cursor
                        localCursor.close();

                /* store the file's uri as contact ringtone*/
                        ContentValues values = new ContentValues();
                        // The contact's ringtone column takes a URI, here the saved file's.
                        if(file != null) {
                            // The column is filled only when file is non-null.
                            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, Uri.fromFile(file).toString());
                        }
                        // Writes CUSTOM_RINGTONE on that one contact row, which needs the
                        // WRITE_CONTACTS permission granted before the picker opened.
                        getContentResolver().update(contactRowUri, values, null, null);
                        // The toast is shown whatever row count update returns.
                        Toast.makeText(AudioSavedActivity_.this, getString(R.string.set_as_contact_ringtone), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
