/*
 * A drum-kit screen in which each instrument image, when tapped, plays a short raw sound through a
 * new MediaPlayer at that instrument's volume, picks a hall, room or dry sample from reverbFX, and
 * may animate. A backing-track list in recyclerView1 loops a raw resource on mediaPlayer1, found
 * by turning the tapped label into a resource name. The record button captures the microphone to a
 * timestamped 3GP file in a folder named after the app on external storage, while a Handler ticks
 * a one-second elapsed-time label; the play button lists those files in a dialog. The shared flags
 * songListOpen and recordFlag decide which buttons show, whether a pad tap plays or only closes
 * the list, and whether back may leave.
 */
package com.miberel.tools.drum.piano;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.miberel.tools.drum.piano.model.Recordings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements the MediaPlayer prepared and completion callbacks so that playSound can hand each pad
 * player to this activity: the player starts as soon as it is prepared and releases itself when
 * its sample ends. Several pad players can therefore play over each other without this class
 * tracking them.
 */
public class SetTwoRightActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private Button btnCancel, btnSettings, btnMusic;
    private SeekBar seekBarMaster;
    /**
     * Gain passed to setVolume on both channels of every backing track; 1.0f is the player's full
     * level, and nothing here changes it.
     */
    float songVolume = 1.0f;
    /**
     * Backing-track player. It is null when no track plays, and is stopped, released and nulled by
     * "Stop Play", onPause and onBackPressed.
     */
    private MediaPlayer mediaPlayer1;
    /**
     * Labels for the backing-track list. The first two are commands matched by text in
     * ItemsViewHolder1; every other label is turned into a raw resource name.
     */
    private ArrayList<String> arrayListMusic;
    /**
     * Recordings shown in the play dialog. getFromSdcard clears and refills this same instance,
     * and each ItemsAdapter holds this reference rather than a copy, so the adapter sees the
     * refill.
     */
    private ArrayList<Recordings> arrayList;
    private RecyclerView recyclerView1;
    private RelativeLayout relativeLayout3;
    private MusicAdapter mMusicAdapter;
    private static final String LOG_TAG = "AudioRecordTest";
    /**
     * Full path of the file being recorded. startRecording rebuilds it each time from the storage
     * folder plus a millisecond timestamp.
     */
    private static String mFileName = null;
    /**
     * Most recent pad player. Each tap overwrites this reference; earlier players still finish and
     * release themselves through onCompletion.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Non-null only while a recording runs: startRecording sets it back to null when preparing
     * fails, and stopRecording nulls it after release.
     */
    private MediaRecorder mRecorder = null;
    private Button buttonRecord, btnPlay, btnStop;
    /**
     * True while recording. The list-closing code then uses INVISIBLE instead of VISIBLE for the
     * music, play and record buttons, and onBackPressed refuses to leave.
     */
    private boolean recordFlag;
    /**
     * Per-instrument volumes, set from the seek bars in dialog1 and read by the pad handlers at
     * tap time. playSound turns them into a gain with a log curve, so a higher value is louder.
     */
    private int snareVolume, rimShotVolume, sideStickVolume, kickVolume, tom1Volume, tom2Volume,
            tom3Volume, tom4Volume, openVolume, closeVolume, rideVolume, bellVolume, chokeVolume,
            crash1Volume, crash2Volume, tambVolume, cowBellVolume, splashVolume, chinaVolume, drumVolume;
    private File[] listFile;
    private TextView emptyText;
    private RecyclerView recyclerView;
    ImageView bass_leftgold, bass_rightgold, hh_close, tom2_gold, tom4_gold, tom2_gold1, tom1_gold,
            snare_gold, splash_china, crash_2, crash_1, splash, tambourine_png, ride, cowbell_new1;
    private ItemsAdapter mAdapter;
    /**
     * Request code passed with the microphone permission request from the record button.
     */
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;
    /**
     * Re-checked on every record tap, so a permission granted between taps takes effect on the
     * next tap.
     */
    private boolean permissionToRecordAccepted = false;
    private String[] permissions = {Manifest.permission.RECORD_AUDIO};
    /**
     * Volume and reverb dialog, built once in onCreate. Its seek bars keep their positions between
     * openings because the same views are reused; listeners are attached when the volume icon
     * opens it.
     */
    private Dialog dialog1;
    private Button btnOff, btnRoom, btnHall;
    private SeekBar seekBarDrum, seekBarBell, seekBarChina, seekBarChoke, seekBarClose, seekBarCowbell, seekBarCrash1, seekBarCrash2, seekBarKick, seekBarMain, seekBarOpen, seekBarRide, seekBarRimShot, seekBarSideStick, seekBarSnare, seekBarSplash, seekBarTamb, seekBarTom1, seekBarTom2, seekBarTom3, seekBarTom4;
    private TextView timeView;
    /**
     * Elapsed seconds of the current recording, shown as h:mm:ss. It is saved and restored across
     * recreation and reset to 0 by the stop button.
     */
    private int seconds = 0;
    /**
     * Main-thread handler that runs the one-second timer. removeCallbacksAndMessages(null) in the
     * stop button and onDestroy ends the tick loop.
     */
    private final Handler handler = new Handler();
    /**
     * Gates the timer's increment; the tick keeps redrawing the label but counts only while this
     * is true.
     */
    private boolean startRun;
    private boolean songListOpen = false;
    /**
     * Whether pad taps animate their image. The settings dialog toggles it, and each handler reads
     * it at tap time.
     */
    private boolean animFlag = true;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Music-stream volume read when the volume dialog opens, used to place the master seek bar.
     */
    private int volume_level;
    /**
     * Reverb choice: "off", "room" or "hall". Pads with wet samples play the hall or room file on
     * an exact match and the dry file for any other value.
     */
    private String reverbFX = "off";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_two_right);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        arrayList = new ArrayList<>();
        recordFlag = false;
        // Every instrument starts at 7. Through playSound, 7 gives a gain of about 0.23, since 1 -
        // ln(8)/ln(15) = 1 - 0.768.
        snareVolume = 7;
        rimShotVolume = 7;
        sideStickVolume = 7;
        kickVolume = 7;
        tom1Volume = 7;
        tom2Volume = 7;
        tom3Volume = 7;
        tom4Volume = 7;
        openVolume = 7;
        closeVolume = 7;
        rideVolume = 7;
        bellVolume = 7;
        chokeVolume = 7;
        crash1Volume = 7;
        crash2Volume = 7;
        tambVolume = 7;
        cowBellVolume = 7;
        splashVolume = 7;
        chinaVolume = 7;
        drumVolume = 7;

        bass_leftgold = (ImageView) findViewById(R.id.imageView1);
        bass_rightgold = (ImageView) findViewById(R.id.imageView2);
        hh_close = (ImageView) findViewById(R.id.imageView13);
        tom2_gold = (ImageView) findViewById(R.id.imageView11);
        tom4_gold = (ImageView) findViewById(R.id.imageView6);
        tom2_gold1 = (ImageView) findViewById(R.id.imageView5);
        tom1_gold = (ImageView) findViewById(R.id.imageView4);
        snare_gold = (ImageView) findViewById(R.id.imageView3);
        splash_china = (ImageView) findViewById(R.id.imageView9);
        splash = (ImageView) findViewById(R.id.ImageView01);
        crash_2 = (ImageView) findViewById(R.id.imageView14);
        crash_1 = (ImageView) findViewById(R.id.imageView8);
        tambourine_png = (ImageView) findViewById(R.id.ImageView02);
        ride = (ImageView) findViewById(R.id.imageView10);
        cowbell_new1 = (ImageView) findViewById(R.id.ImageView03);
        buttonRecord = (Button) findViewById(R.id.button4);
        btnStop = (Button) findViewById(R.id.button5);
        btnPlay = (Button) findViewById(R.id.button6);
        timeView = (TextView) findViewById(R.id.time_view);
        btnMusic = (Button) findViewById(R.id.button8);
        btnSettings = (Button) findViewById(R.id.button9);
        relativeLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout3);
        recyclerView1 = (RecyclerView) findViewById(R.id.recycler);

        // The order here is the order shown. "MP3 Player" and "Stop Play" are matched as commands;
        // the rest become raw resource names with the spaces removed and the text lowercased, so
        // "Rock 1" looks up rock1 and "Blues/Jazz 2" looks up bluesjazz2.
        arrayListMusic = new ArrayList<>();
        arrayListMusic.add("MP3 Player");
        arrayListMusic.add("Stop Play");
        arrayListMusic.add("Rock 1");
        arrayListMusic.add("Rock 2");
        arrayListMusic.add("Rock 3");
        arrayListMusic.add("Rock 4");
        arrayListMusic.add("Rock 5");
        arrayListMusic.add("Metal 1");
        arrayListMusic.add("Metal 2");
        arrayListMusic.add("Metal 3");
        arrayListMusic.add("Metal 4");
        arrayListMusic.add("Metal 5");
        arrayListMusic.add("Blues/Jazz 1");
        arrayListMusic.add("Blues/Jazz 2");
        arrayListMusic.add("Blues/Jazz 3");
        arrayListMusic.add("Blues/Jazz 4");
        arrayListMusic.add("Blues/Jazz 5");
        arrayListMusic.add("Reggae 1");
        arrayListMusic.add("Reggae 2");
        arrayListMusic.add("Reggae 3");
        arrayListMusic.add("Reggae 4");
        arrayListMusic.add("Reggae 5");


        // The backing-track list is a vertical list fed by the fixed labels above; tapping a row
        // is handled in ItemsViewHolder1.onClick.
        recyclerView1.setLayoutManager(new LinearLayoutManager(SetTwoRightActivity.this, LinearLayoutManager.VERTICAL, false));
        mMusicAdapter = new MusicAdapter(arrayListMusic);
        recyclerView1.setAdapter(mMusicAdapter);

        // Restores the timer values written by onSaveInstanceState, so a recreated screen carries
        // the elapsed count forward.
        if (savedInstanceState != null) {
            seconds = savedInstanceState.getInt("seconds");
            startRun = savedInstanceState.getBoolean("startRun");
        }

        // The volume dialog's views are looked up once here. Those fields are then reused by the
        // listeners attached each time the volume icon is tapped.
        dialog1 = new Dialog(SetTwoRightActivity.this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.volume_control);

        btnOff = (Button) dialog1.findViewById(R.id.btn_off);
        btnRoom = (Button) dialog1.findViewById(R.id.btn_room);
        btnHall = (Button) dialog1.findViewById(R.id.btn_hall);
        btnCancel = (Button) dialog1.findViewById(R.id.btn_close);
        seekBarMaster = (SeekBar) dialog1.findViewById(R.id.seek_master);
        seekBarBell = (SeekBar) dialog1.findViewById(R.id.seek_bell);
        seekBarChina = (SeekBar) dialog1.findViewById(R.id.seek_china);
        seekBarChoke = (SeekBar) dialog1.findViewById(R.id.seek_choke);
        seekBarClose = (SeekBar) dialog1.findViewById(R.id.seek_close);
        seekBarCowbell = (SeekBar) dialog1.findViewById(R.id.seek_cowbell);
        seekBarCrash1 = (SeekBar) dialog1.findViewById(R.id.seek_crash1);
        seekBarCrash2 = (SeekBar) dialog1.findViewById(R.id.seek_crash2);
        seekBarKick = (SeekBar) dialog1.findViewById(R.id.seek_kick);
        seekBarMain = (SeekBar) dialog1.findViewById(R.id.seek_main);
        seekBarOpen = (SeekBar) dialog1.findViewById(R.id.seek_open);
        seekBarRide = (SeekBar) dialog1.findViewById(R.id.seek_ride);
        seekBarRimShot = (SeekBar) dialog1.findViewById(R.id.seek_rimshot);
        seekBarSideStick = (SeekBar) dialog1.findViewById(R.id.seek_sidestick);
        seekBarSnare = (SeekBar) dialog1.findViewById(R.id.seek_snare);
        seekBarSplash = (SeekBar) dialog1.findViewById(R.id.seek_splash);
        seekBarTamb = (SeekBar) dialog1.findViewById(R.id.seek_tamb);
        seekBarTom1 = (SeekBar) dialog1.findViewById(R.id.seek_tom1);
        seekBarTom2 = (SeekBar) dialog1.findViewById(R.id.seek_tom2);
        seekBarTom3 = (SeekBar) dialog1.findViewById(R.id.seek_tom3);
        seekBarTom4 = (SeekBar) dialog1.findViewById(R.id.seek_tom4);
        seekBarDrum = (SeekBar) dialog1.findViewById(R.id.seek_drum);

        // The banner loads once at start. The interstitial is loaded here and reloaded after each
        // close, so the settings actions that check isLoaded usually find a fresh ad ready.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Reloading on close keeps one ad ready for the next settings action; without this
                // only the first close would ever have an ad to show.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }


            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {

            }


            @Override
            public void onAdLeftApplication() {

            }


        });


        // The settings dialog is built anew on every tap, so its icon listeners always close over
        // the current dialog instance.
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(SetTwoRightActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.settings_layout);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                // Anchored at the bottom-left, with x pushing the window 300 pixels in from the
                // left edge. Assigning flags replaces every existing window flag with
                // FLAG_DIM_BEHIND alone.
                wlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                wlp.x = 300;
                wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

                window.setAttributes(wlp);

                ImageView imagePlay = (ImageView) dialog.findViewById(R.id.image_play);
                ImageView imageRotate = (ImageView) dialog.findViewById(R.id.image_rotate);
                ImageView imageVolume = (ImageView) dialog.findViewById(R.id.image_volume);
                final ImageView imageAnim = (ImageView) dialog.findViewById(R.id.image_anim);

                // The animation icon reflects animFlag as it is when the dialog opens; toggling it
                // closes the dialog, so the icon never needs a live update.
                if (animFlag)
                    imageAnim.setImageDrawable(getResources().getDrawable(R.drawable.btn_animset));
                else
                    imageAnim.setImageDrawable(getResources().getDrawable(R.drawable.btn_animoff));

                // The rotate icon ends this screen; the interstitial, if one is loaded, is shown
                // after finish has been requested.
                imageRotate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        dialog.dismiss();

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                });

                // Has the same effect as btnMusic: it opens the backing-track list and sets songListOpen,
                // so the next pad tap closes the list.
                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recyclerView1.setVisibility(View.VISIBLE);
                        btnMusic.setVisibility(View.GONE);
                        btnPlay.setVisibility(View.GONE);
                        buttonRecord.setVisibility(View.GONE);
                        songListOpen = true;
                        dialog.dismiss();

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                });

                // Flips animFlag. Pad handlers read the flag on each tap, so the change applies
                // from the next hit.
                imageAnim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (animFlag) {
                            animFlag = false;
                        } else {
                            animFlag = true;
                        }
                        dialog.dismiss();

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                });

                // Reads the current music-stream volume, attaches fresh listeners to every seek
                // bar in dialog1 (replacing those from earlier openings), then shows dialog1 and
                // closes the settings dialog.
                imageVolume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                        dialog.setCancelable(true);

                        // Each per-instrument bar copies its progress into the matching volume
                        // field. Setting a bar to the value it already holds does not notify
                        // again, so the setProgress call inside the listener does not loop.
                        seekBarBell.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                 bellVolume = progress;

                                seekBarBell.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        seekBarChina.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                chinaVolume = progress;
                                seekBarChina.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        seekBarChoke.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                chokeVolume = progress;
                                seekBarChoke.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        seekBarClose.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                closeVolume = progress;
                                seekBarClose.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        seekBarCowbell.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                cowBellVolume = progress;
                                seekBarCowbell.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        seekBarCrash1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                crash1Volume = progress;
                                seekBarCrash1.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        seekBarCrash2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                crash2Volume = progress;
                                seekBarCrash2.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        // This bar sets drumVolume, which both bass pads pass to playSound.
                        seekBarDrum.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                drumVolume = progress;
                                seekBarDrum.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        seekBarKick.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                kickVolume = progress;
                                seekBarKick.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        seekBarOpen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                openVolume = progress;
                                seekBarOpen.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        seekBarRide.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                rideVolume = progress;
                                seekBarRide.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        seekBarRimShot.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                rimShotVolume = progress;
                                seekBarRimShot.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        seekBarSideStick.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                sideStickVolume = progress;
                                seekBarSideStick.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        seekBarSnare.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                snareVolume = progress;
                                seekBarSnare.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        seekBarSplash.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                splashVolume = progress;
                                seekBarSplash.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        seekBarTamb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                tambVolume = progress;
                                seekBarTamb.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        seekBarTom1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                tom1Volume = progress;
                                seekBarTom1.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        seekBarTom2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                tom2Volume = progress;
                                seekBarTom2.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        seekBarTom3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                tom3Volume = progress;
                                seekBarTom3.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                        seekBarTom4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                tom4Volume = progress;
                                seekBarTom4.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });


                        // The main bar moves every per-instrument bar with it
                        seekBarMain.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                // Each setProgress call fires that bar's own listener, so the
                                // nineteen volume fields follow the main bar. seekBarDrum is not
                                // among them, so drumVolume, used by both bass pads, keeps its own
                                // value.
                                seekBarMain.setProgress(progress);
                                seekBarBell.setProgress(progress);
                                seekBarChina.setProgress(progress);
                                seekBarChoke.setProgress(progress);
                                seekBarClose.setProgress(progress);
                                seekBarCowbell.setProgress(progress);
                                seekBarCrash1.setProgress(progress);
                                seekBarCrash2.setProgress(progress);
                                seekBarKick.setProgress(progress);
                                seekBarOpen.setProgress(progress);
                                seekBarRide.setProgress(progress);
                                seekBarRimShot.setProgress(progress);
                                seekBarSideStick.setProgress(progress);
                                seekBarSnare.setProgress(progress);
                                seekBarSplash.setProgress(progress);
                                seekBarTamb.setProgress(progress);
                                seekBarTom1.setProgress(progress);
                                seekBarTom2.setProgress(progress);
                                seekBarTom3.setProgress(progress);
                                seekBarTom4.setProgress(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });
                        // The master bar starts at the device's music-stream volume, and its
                        // progress is written straight to that stream with flags 0, so no system
                        // volume panel appears. Values must fit the stream's range.
                        seekBarMaster.setProgress(volume_level);
                        seekBarMaster.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });
                        // Each reverb button stores its choice in reverbFX, closes dialog1 and
                        // toasts the name. Pads read reverbFX at tap time, so the next hit uses
                        // the new sample set.
                        btnOff.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                reverbFX = "off";
                                dialog1.dismiss();
                                Toast.makeText(SetTwoRightActivity.this, "No Reverb", Toast.LENGTH_SHORT).show();
                            }
                        });
                        btnRoom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                reverbFX = "room";
                                dialog1.dismiss();
                                Toast.makeText(SetTwoRightActivity.this, "Room Reverb", Toast.LENGTH_SHORT).show();
                            }
                        });
                        btnHall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                reverbFX = "hall";
                                dialog1.dismiss();
                                Toast.makeText(SetTwoRightActivity.this, "Hall Reverb", Toast.LENGTH_SHORT).show();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog1.dismiss();
                            }
                        });

                        // dialog1 is shown before the settings dialog is dismissed, so the volume
                        // controls appear in its place.
                        dialog1.show();
                        dialog.dismiss();
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                });

                dialog.show();
            }
        });
        // Tapping this area hides the list, shows the music, play and record buttons, and clears
        // songListOpen.
        relativeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView1.setVisibility(View.GONE);
                // Visibility depends on recordFlag: during a recording these buttons stay
                // INVISIBLE, keeping stop as the only control. This same block recurs in each pad
                // handler and in onBackPressed.
                btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                songListOpen = false;
            }
        });

        // Opening the list uses GONE for the three buttons and sets songListOpen, which makes the
        // next pad tap or back press close the list.
        btnMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView1.setVisibility(View.VISIBLE);
                btnMusic.setVisibility(View.GONE);
                btnPlay.setVisibility(View.GONE);
                buttonRecord.setVisibility(View.GONE);
                songListOpen = true;
            }
        });

        bass_leftgold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the backing-track list is open (songListOpen true), a tap on any pad only closes
                // the list and plays nothing. The next tap plays.
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    // Both bass pads play the bass samples at drumVolume rather than kickVolume.
                    // Only an exact "hall" or "room" selects a wet file; anything else falls
                    // through to the dry sample.
                    if (reverbFX.equals("hall"))
                        playSound(R.raw.bass_1m_hall, drumVolume);
                    else if (reverbFX.equals("room"))
                        playSound(R.raw.bass_1m_room, drumVolume);
                    else
                        playSound(R.raw.bassmetal_1, drumVolume);
                    if (animFlag) {
                        bass_leftgold.startAnimation(AnimationUtils.loadAnimation(SetTwoRightActivity.this, R.anim.fadein_anim2));
                        bass_leftgold.startAnimation(AnimationUtils.loadAnimation(SetTwoRightActivity.this, R.anim.fadeout_anim2));
                    }
                }
            }
        });
        // Plays the same three bass samples at the same drumVolume as the left bass pad.
        bass_rightgold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    if (reverbFX.equals("hall"))
                        playSound(R.raw.bass_1m_hall, drumVolume);
                    else if (reverbFX.equals("room"))
                        playSound(R.raw.bass_1m_room, drumVolume);
                    else
                        playSound(R.raw.bassmetal_1, drumVolume);
                    if (animFlag) {
                        bass_rightgold.startAnimation(AnimationUtils.loadAnimation(SetTwoRightActivity.this, R.anim.fadein_anim2));
                        bass_rightgold.startAnimation(AnimationUtils.loadAnimation(SetTwoRightActivity.this, R.anim.fadeout_anim2));
                    }
                }
            }
        });
        // The closed hi-hat has one sample for every reverb setting and uses closeVolume.
        hh_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    playSound(R.raw.hihat_1r, closeVolume);
                    if (animFlag)
                        hh_close.startAnimation(AnimationUtils.loadAnimation(SetTwoRightActivity.this, R.anim.movedown));
                }
            }
        });
        // This image plays the tom_3 samples at tom2Volume.
        tom2_gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    if (reverbFX.equals("hall"))
                        playSound(R.raw.tom_3_hall, tom2Volume);
                    else if (reverbFX.equals("room"))
                        playSound(R.raw.tom_3_room, tom2Volume);
                    else
                        playSound(R.raw.tom_3m, tom2Volume);
                    if (animFlag)
                        tom2_gold.startAnimation(AnimationUtils.loadAnimation(SetTwoRightActivity.this, R.anim.movedown));
                }
            }
        });
        // Plays the tom_4 samples at tom4Volume, with hall and room variants.
        tom4_gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    if (reverbFX.equals("hall"))
                        playSound(R.raw.tom_4_hall, tom4Volume);
                    else if (reverbFX.equals("room"))
                        playSound(R.raw.tom_4_room, tom4Volume);
                    else
                        playSound(R.raw.tom_4m, tom4Volume);
                    if (animFlag)
                        tom4_gold.startAnimation(AnimationUtils.loadAnimation(SetTwoRightActivity.this, R.anim.movedown));
                }
            }
        });
        // This image plays the tom_2 samples at tom3Volume.
        tom2_gold1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    if (reverbFX.equals("hall"))
                        playSound(R.raw.tom_2_hall, tom3Volume);
                    else if (reverbFX.equals("room"))
                        playSound(R.raw.tom_2_room, tom3Volume);
                    else
                        playSound(R.raw.tom_2m, tom3Volume);
                    if (animFlag)
                        tom2_gold1.startAnimation(AnimationUtils.loadAnimation(SetTwoRightActivity.this, R.anim.movedown));
                }
            }
        });
        // Plays the tom_1 samples at tom1Volume, with hall and room variants.
        tom1_gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    if (reverbFX.equals("hall"))
                        playSound(R.raw.tom_1_hall, tom1Volume);
                    else if (reverbFX.equals("room"))
                        playSound(R.raw.tom_1_room, tom1Volume);
                    else
                        playSound(R.raw.tom_1m, tom1Volume);
                    if (animFlag)
                        tom1_gold.startAnimation(AnimationUtils.loadAnimation(SetTwoRightActivity.this, R.anim.movedown));
                }
            }
        });
        // The snare chooses among three reverb samples at snareVolume and has no animation, so
        // animFlag does not affect it.
        snare_gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    if (reverbFX.equals("hall"))
                        playSound(R.raw.snare_1_hall, snareVolume);
                    else if (reverbFX.equals("room"))
                        playSound(R.raw.snare_1_room, snareVolume);
                    else
                        playSound(R.raw.snare_1m, snareVolume);
                }
            }
        });
        // Plays one China sample at chinaVolume whatever reverbFX holds.
        splash_china.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    playSound(R.raw.chinese_1, chinaVolume);
                    if (animFlag)
                        splash_china.startAnimation(AnimationUtils.loadAnimation(SetTwoRightActivity.this, R.anim.myanimation));
                }
            }
        });
        // Plays one splash sample at splashVolume; there is no reverb variant.
        splash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    playSound(R.raw.splash_1, splashVolume);
                    if (animFlag)
                        splash.startAnimation(AnimationUtils.loadAnimation(SetTwoRightActivity.this, R.anim.myanimation));
                }
            }
        });
        // Plays cymbal_1j at crash2Volume, with no reverb variant.
        crash_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    playSound(R.raw.cymbal_1j, crash2Volume);
                    if (animFlag)
                        crash_2.startAnimation(AnimationUtils.loadAnimation(SetTwoRightActivity.this, R.anim.rotate_left));
                }
            }
        });
        // Plays the crash_2 resource at crash1Volume, with no reverb variant.
        crash_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    playSound(R.raw.crash_2, crash1Volume);
                    if (animFlag)
                        crash_1.startAnimation(AnimationUtils.loadAnimation(SetTwoRightActivity.this, R.anim.rotate_left));
                }
            }
        });
        // Plays the crash_3 resource at tambVolume, with no reverb variant.
        tambourine_png.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    playSound(R.raw.crash_3, tambVolume);
                    if (animFlag)
                        tambourine_png.startAnimation(AnimationUtils.loadAnimation(SetTwoRightActivity.this, R.anim.rotate_right));
                }
            }
        });
        // Plays cymbal_2j at rideVolume, with no reverb variant.
        ride.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    playSound(R.raw.cymbal_2j, rideVolume);
                    if (animFlag)
                        ride.startAnimation(AnimationUtils.loadAnimation(SetTwoRightActivity.this, R.anim.rotate_right));
                }
            }
        });
        // Plays the crash_4 resource at cowBellVolume, with no reverb variant.
        cowbell_new1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    playSound(R.raw.crash_4, cowBellVolume);
                    if (animFlag)
                        cowbell_new1.startAnimation(AnimationUtils.loadAnimation(SetTwoRightActivity.this, R.anim.rotate_right));
                }
            }
        });

        buttonRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the microphone permission the recorder can't be set up: ask for it, and
                // record on the next tap.
                permissionToRecordAccepted = checkCallingOrSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED;
                if (!permissionToRecordAccepted) {
                    requestPermissions(permissions, REQUEST_RECORD_AUDIO_PERMISSION);
                    return;
                }
                // startRecording leaves mRecorder null when preparing fails and shows its own
                // toast, so this check keeps the screen in its idle state.
                startRecording();
                if (mRecorder == null) {
                    return;
                }
                // While recording only stop stays usable: record, play and music become INVISIBLE,
                // and recordFlag makes every list-closing path keep them that way.
                buttonRecord.setVisibility(View.INVISIBLE);
                btnStop.setVisibility(View.VISIBLE);
                btnPlay.setVisibility(View.INVISIBLE);
                btnMusic.setVisibility(View.INVISIBLE);
                recordFlag = true;
                timeView.setText("");
                timeView.setVisibility(View.VISIBLE);
                startRun = true;
                // The tick runs at once and then reposts itself every 1000 ms until the handler's
                // callbacks are removed. It counts on from the current seconds value, for example
                // 3725 shows 1:02:05 (3725/3600 = 1, 125/60 = 2, 3725%60 = 5).
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int hours = seconds / 3600;
                        int minutes = (seconds % 3600) / 60;
                        int secs = seconds % 60;

                        String time = String.format("%d:%02d:%02d", hours, minutes, secs);
                        timeView.setText(time);
                        if (startRun) {
                            seconds++;
                        }
                        handler.postDelayed(this, 1000);
                    }
                });
            }
        });

        // Restores the idle buttons, stops and saves the recording, and ends the tick loop;
        // seconds returns to 0 so the next recording counts from zero.
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnStop.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
                btnMusic.setVisibility(View.VISIBLE);
                btnPlay.setVisibility(View.VISIBLE);
                buttonRecord.setVisibility(View.VISIBLE);
                recordFlag = false;
                stopRecording();
                handler.removeCallbacksAndMessages(null);
                startRun = false;
                seconds = 0;
                // With seconds just set to 0 this always formats "0:00:00", leaving the hidden
                // label at zero for the next start.
                int hours = seconds / 3600;
                int minutes = (seconds % 3600) / 60;
                int secs = seconds % 60;

                String time = String.format("%d:%02d:%02d", hours, minutes, secs);
                timeView.setText(time);
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a new recordings dialog, listing the saved files when storage read access
                // is granted.
                showDialog(SetTwoRightActivity.this, "");
            }
        });
    }

    /**
     * Checks the storage read permission by name; showDialog fills the list only when this returns
     * true.
     */
    private boolean checkReadExternalPermission() {
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        int res = checkCallingOrSelfPermission(permission);

        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Adapter for the recordings dialog, bound to the shared arrayList, so refilling that list
     * before layout is enough for rows to appear.
     */
    private class ItemsAdapter extends RecyclerView.Adapter<ItemsViewHolder> {
        private ArrayList<Recordings> mCategory;

        public ItemsAdapter(ArrayList<Recordings> category) {
            mCategory = category;
        }

        @Override
        public int getItemCount() {
            return mCategory.size();
        }

        /**
         * All rows share one view type, so the default is returned.
         */
        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(ItemsViewHolder holder, int position) {
            holder.bindData(mCategory.get(position));
        }

        @Override
        public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows use the saved_pictures_items layout, inflated with the application context.
            View view = LayoutInflater.from(SetTwoRightActivity.this.getApplicationContext()).inflate(R.layout.saved_pictures_items, parent, false);
            return new ItemsViewHolder(view);
        }
    }

    /**
     * Recording row. Only its play icon acts; tapping or long-pressing the row does nothing, and
     * returning false from the long click leaves the event unconsumed.
     */
    private class ItemsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView textView;
        private Recordings mCategory;
        private ImageView imageViewPlay;

        public ItemsViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            textView = (TextView) itemView.findViewById(R.id.text);
            imageViewPlay = (ImageView) itemView.findViewById(R.id.play);
        }

        public void bindData(Recordings category) {
            this.mCategory = category;
            textView.setText(mCategory.getName());
            // The listener reads mCategory when clicked, and bindData reassigns it when the row is
            // recycled, so the icon always opens the recording currently shown.
            imageViewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    File file = new File(mCategory.getPath());
                    intent.setDataAndType(Uri.fromFile(file), "audio/*");
                    startActivity(intent);

                }
            });
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    }

    /**
     * Lists every entry of the app-named folder on external storage and rebuilds arrayList from
     * them in the order listFiles returns. It then shows emptyText when nothing was found or the
     * folder is missing, and hides it otherwise.
     */
    public void getFromSdcard() {
        final File file = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        if (file.isDirectory()) {
            listFile = file.listFiles();
            arrayList.clear();
            Log.d("arraylist", "" + listFile.length);
            for (int i = 0; i < listFile.length; i++) {
                Recordings recordings = new Recordings(listFile[i].getAbsolutePath(), listFile[i].getName());
                arrayList.add(recordings);
                Log.d("arraylist", "" + listFile[i].getName());
            }
            // emptyText is the dialog's empty-state text, assigned in showDialog, so this
            // method must run after showDialog has set it.
            if (arrayList.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh dialog and a new ItemsAdapter on the shared list each time. The list is
     * filled after the adapter is set but before the dialog shows, so the first layout pass
     * already sees the files.
     */
    public void showDialog(Activity activity, String msg) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog);


        recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler);
        emptyText = (TextView) dialog.findViewById(R.id.textView);

        mAdapter = new ItemsAdapter(arrayList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(SetTwoRightActivity.this, LinearLayoutManager.VERTICAL, false));
        if (checkReadExternalPermission()) {
            getFromSdcard();
        }
        dialog.show();
    }

    /**
     * Saves the timer values that onCreate restores when the screen is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("seconds", seconds);
        outState.putBoolean("startRun", startRun);
    }

    /**
     * Each call creates a new player, so fast repeated hits overlap instead of cutting each other
     * off. The parameter is the caller's per-instrument volume, not the drumVolume field.
     */
    private void playSound(int resId, int drumVolume) {
        Log.d("soundtesting", "" + resId);

        final int loudness = 15;
        // Maps a volume v to a gain of 1 - ln(15 - v)/ln(15): v = 0 gives 0 (silent), v = 7 gives
        // about 0.23, and v = 14 gives 1. The formula needs v below 15.
        float volume = (float) (Math.log(loudness - drumVolume) / Math.log(loudness));


        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Set volume level
        mediaPlayer.setVolume(1 - volume, 1 - volume);
        Uri myUri = null;
        try {
            // An android.resource URI names a raw resource by package and numeric id, so the same
            // resId from R.raw works here.
            myUri = Uri.parse("android.resource://" + getPackageName() + "/" + resId);

            mediaPlayer.setDataSource(getApplicationContext(), myUri);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("drumtesting", "exep");
        }

        // Playback is asynchronous: onPrepared starts the sound without blocking the tap, and
        // onCompletion releases the player when the sample ends.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.prepareAsync();
    }

    /**
     * Needs a live recorder. onDestroy checks for null before calling it, and the record button
     * only shows stop after a successful start.
     */
    private void stopRecording() {
        mRecorder.stop();
        mRecorder.release();
        mRecorder = null;
    }

    /**
     * Creates the app-named folder if needed and names the file <millis>_Record.3gp. The setters
     * follow MediaRecorder's required order: source, then output format, then file and encoder,
     * all before prepare.
     */
    private void startRecording() {
        mFileName = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_name);
        File bundleDirectory = new File(mFileName);
        if (!bundleDirectory.exists())
            bundleDirectory.mkdirs();

        mFileName += "/" + Calendar.getInstance().getTimeInMillis() + "_Record.3gp";
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setOutputFile(mFileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed");
            mRecorder.release();
            mRecorder = null;
            Toast.makeText(this, "Recording failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the pad players register this callback, so each short sample frees its player when it
     * ends.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }

    /**
     * Starts a pad player once prepareAsync has finished loading its sample.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    /**
     * Back first closes the backing-track list if it is open. When nothing is recording it stops
     * the backing track, opens HomeActivity and finishes; during a recording it only asks the user
     * to stop first.
     */
    @Override
    public void onBackPressed() {
        if (songListOpen) {
            recyclerView1.setVisibility(View.GONE);
            btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
            btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
            buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
            songListOpen = false;
        } else if (!recordFlag) {
            super.onBackPressed();
            if (mediaPlayer1 != null) {
                mediaPlayer1.stop();
                mediaPlayer1.release();
                mediaPlayer1 = null;
            }
            startActivity(new Intent(SetTwoRightActivity.this, HomeActivity.class));
            finish();
        } else
            Toast.makeText(SetTwoRightActivity.this, "Stop Recording First!", Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording still running when the screen goes is finished, and its timer ends.
        handler.removeCallbacksAndMessages(null);
        if (mRecorder != null) {
            stopRecording();
        }
    }

    /**
     * Stops and frees the looping backing track whenever the screen leaves the foreground, and
     * turns off the transition animation.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer1 != null) {
            mediaPlayer1.stop();
            mediaPlayer1.release();
            mediaPlayer1 = null;
        }
        overridePendingTransition(0, 0);
    }

    /**
     * Adapter for the backing-track labels, using the stickers_item row layout.
     */
    private class MusicAdapter extends RecyclerView.Adapter<ItemsViewHolder1> {
        private ArrayList<String> mCategory;

        public MusicAdapter(ArrayList<String> category) {
            mCategory = category;
        }

        @Override
        public int getItemCount() {
            return mCategory.size();
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(ItemsViewHolder1 holder, int position) {
            holder.bindData(mCategory.get(position));
        }

        @Override
        public ItemsViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SetTwoRightActivity.this.getApplicationContext()).inflate(R.layout.stickers_item, parent, false);
            return new ItemsViewHolder1(view);
        }
    }

    /**
     * Backing-track row. bindData hides the image and shows only the label; the row click does the
     * work.
     */
    private class ItemsViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ImageView imageView;
        private TextView textView;
        private String mCategory;

        public ItemsViewHolder1(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            textView = (TextView) itemView.findViewById(R.id.text);
        }

        public void bindData(String category) {
            this.mCategory = category;
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(mCategory);
        }

        @Override
        public void onClick(View v) {

            // Commands are matched on the lowercased label, so the text in arrayListMusic must
            // keep these spellings.
            if (mCategory.toLowerCase().equals("stop play")) {
                if (mediaPlayer1 != null) {
                    mediaPlayer1.stop();
                    mediaPlayer1.release();
                    mediaPlayer1 = null;
                }
            } else if (mCategory.toLowerCase().equals("mp3 player")) {
                // Asks the system for a music player app, started in its own task.
                Intent intent = new Intent("android.intent.action.MUSIC_PLAYER");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (mCategory.toLowerCase().contains("blues/jazz")) {
                // The slash must be removed as well as spaces, because resource names can't
                // contain one: "Blues/Jazz 3" becomes bluesjazz3.
                String s = mCategory.replaceAll("/", "").replaceAll("\\s+", "").toLowerCase();
                int resId = getResourceID(s, "raw", getApplicationContext());
                // The previous track is stopped and released before being replaced, so only one
                // backing track plays at a time.
                if (mediaPlayer1 != null) {
                    mediaPlayer1.stop();
                    mediaPlayer1.release();
                    Log.d("soundtesting", "" + resId);
                }
                mediaPlayer1 = MediaPlayer.create(SetTwoRightActivity.this, resId);
                mediaPlayer1.setVolume(songVolume, songVolume);
                // Loops until "Stop Play", onPause or leaving by back stops it.
                mediaPlayer1.setLooping(true);
                mediaPlayer1.start();
            } else {
                // Other labels only lose their whitespace: "Metal 4" becomes metal4.
                String s = mCategory.replaceAll("\\s+", "").toLowerCase();
                int resId = getResourceID(s, "raw", getApplicationContext());
                if (mediaPlayer1 != null) {
                    mediaPlayer1.stop();
                    mediaPlayer1.release();
                    Log.d("soundtesting", "" + resId);
                }
                mediaPlayer1 = MediaPlayer.create(SetTwoRightActivity.this, resId);
                mediaPlayer1.setVolume(songVolume, songVolume);
                mediaPlayer1.setLooping(true);
                mediaPlayer1.start();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    /**
     * Looks up a resource by name and type in this app's package. getIdentifier returns 0 when
     * there is no match, which becomes an IllegalArgumentException that propagates out of the row
     * click.
     */
    protected static final int getResourceID(final String resName, final String resType, final Context ctx) {
        final int ResourceID =
                ctx.getResources().getIdentifier(resName, resType,
                        ctx.getApplicationInfo().packageName);
        if (ResourceID == 0) {
            throw new IllegalArgumentException(
                    "No resource string found with name " + resName);
        } else {
            return ResourceID;
        }
    }
}
