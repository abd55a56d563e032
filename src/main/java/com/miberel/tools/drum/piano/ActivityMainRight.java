/*
 * Runs a touch drum kit screen in which tapping a drum or cymbal image plays a raw audio sample
 * through its own MediaPlayer. Each pad uses one per-instrument level field, and for the bass,
 * toms and snare a sample variant chosen by the reverb mode; most pads also animate their image. A
 * settings dialog leads to a level and reverb dialog whose listeners write the fields that pad
 * taps read, to an animation toggle, and to a song list whose entries loop one raw track in a
 * single shared player. Record captures microphone audio to a timestamped 3GP file in an app
 * folder on external storage while a Handler ticks an on-screen timer, and Stop ends both; Play
 * lists that folder's files and hands one to another app through an ACTION_VIEW intent. The shared
 * flags songListOpen and recordFlag decide what pads, the background tap and the back key do and
 * which buttons show, while banner and interstitial ads are loaded in onCreate and the
 * interstitial is shown after settings choices when one is loaded.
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
import android.provider.MediaStore;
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
 * Implements the MediaPlayer prepared and completion callbacks so the activity itself can start
 * and release every pad player that playSound creates; the backing-track player in
 * ItemsViewHolder1 is built already prepared and does not register them.
 */
public class ActivityMainRight extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    /**
     * Gain applied to both channels of the backing-track player; at 1 the track plays at its full
     * level within the music stream volume.
     */
    float songVolume = 1;
    private static final String LOG_TAG = "AudioRecordTest";
    /**
     * Request code sent with the microphone permission request, so that a result for it could be
     * told apart from other requests.
     */
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;
    /**
     * Path of the file most recently set up by startRecording; it is static, so every instance of
     * this activity shares it, and it stays set after Stop.
     */
    private static String mFileName = null;
    /**
     * Recordings found in the app folder on external storage; the same list object backs every
     * ItemsAdapter that showDialog builds, so getFromSdcard refills it in place instead of
     * replacing it.
     */
    private ArrayList<Recordings> arrayList;

    /**
     * Drum and cymbal images looked up in onCreate; most of them get a click listener there that
     * plays one sample at one level field.
     */
    ImageView bass_leftgold, bass_rightgold, hh_close, hh_close_right, hiHatRight, hiHatLeft, tom2_gold, tom4_gold, tom4_gold_right, tom2_gold1, tom1_gold, snare_gold, splash_china, splash, crash_2, crash_1, tambourine_png,
            ride, cowbell_new1;

    /**
     * Per-instrument levels that the pad listeners pass to playSound; each starts at 7 in onCreate
     * and changes only through its slider listener in the volume dialog.
     */
    private int snareVolume, rimShotVolume, sideStickVolume, kickVolume, tom1Volume, tom2Volume, tom3Volume, tom4Volume, openVolume, closeVolume, rideVolume, bellVolume,
            chokeVolume, crash1Volume, crash2Volume, tambVolume, cowBellVolume, splashVolume, chinaVolume, drumVolume;

    /**
     * Record, Stop, recordings list, song list and settings buttons; their visibility is switched
     * between the idle, recording and list-open states.
     */
    private Button buttonRecord, btnStop, btnPlay, btnMusic,btnSettings;
    /**
     * Reverb choice buttons and the close button of the volume dialog dialog1.
     */
    private Button btnOff,btnRoom,btnHall,btnCancel;

    /**
     * Sliders inside dialog1: one per level field, plus seekBarMain, which moves every instrument
     * slider except the drum one, and seekBarMaster, which drives the system music volume.
     */
    private SeekBar seekBarSnare, seekBarRimShot, seekBarSideStick, seekBarKick, seekBarTom1, seekBarTom2, seekBarTom3, seekBarTom4,
            seekBarOpen, seekBarClose, seekBarRide, seekBarBell, seekBarChoke, seekBarCrash1, seekBarCrash2, seekBarTamb,
            seekBarCowbell, seekBarSplash, seekBarChina, seekBarDrum,seekBarMaster,seekBarMain;


    private File[] listFile;

    /**
     * True from a successful record start until Stop; while it is set, the list-closing paths keep
     * Music, Play and Record invisible and the back key shows a toast instead of leaving.
     */
    private boolean recordFlag;

    /**
     * Refreshed from the granted state at the start of every Record tap.
     */
    private boolean permissionToRecordAccepted = false;
    private String[] permissions = {Manifest.permission.RECORD_AUDIO};

    /**
     * Non-null only while a recording runs: startRecording leaves it null after a failed prepare,
     * and stopRecording clears it.
     */
    private MediaRecorder mRecorder = null;
    /**
     * mediaPlayer holds the player of the latest pad tap; mediaPlayer1 holds the one looping
     * backing track, which is stopped and released before another track is started.
     */
    private MediaPlayer mediaPlayer,mediaPlayer1;

    private ItemsAdapter mAdapter;

    /**
     * Elapsed recording time in whole seconds; the timer Runnable advances it, the instance-state
     * bundle keeps it across recreation and Stop resets it to 0.
     */
    private int seconds = 0;
    /**
     * Created on the UI thread with that thread's looper, so posted Runnables run there; the
     * recording timer is the only thing posted to it, which lets Stop and onDestroy clear it with
     * removeCallbacksAndMessages(null).
     */
    private final Handler handler = new Handler();
    /**
     * Set by the Music button and by the settings play option, and cleared by whichever path
     * closes the song list.
     */
    private boolean songListOpen = false;

    /**
     * Background area whose tap closes the song list.
     */
    private RelativeLayout relativeLayout3;

    /**
     * Full-screen ad shown after settings choices when it is loaded; its listener reloads it after
     * each close.
     */
    private InterstitialAd mInterstitialAd;

    private TextView timeView,emptyText;
    /**
     * When true, pad taps also run a view animation; it starts true and is toggled from the
     * settings dialog.
     */
    private boolean animFlag=true;

    /**
     * Gates the timer increment: the Runnable keeps reposting itself, but it adds a second only
     * while this is true. It is saved and restored together with seconds.
     */
    private boolean startRun;

    /**
     * Labels of the song list: two command entries, followed by names that ItemsViewHolder1 turns
     * into raw resource names.
     */
    private ArrayList<String> arrayListMusic;
    private MusicAdapter mMusicAdapter;

    /**
     * List inside the recordings dialog; showDialog replaces it each time it builds a new dialog.
     */
    private RecyclerView recyclerView;
    /**
     * Song list in the main layout, shown and hidden in place rather than inside a dialog.
     */
    private RecyclerView recyclerView1;
    /**
     * Volume and reverb dialog, built once in onCreate, so its slider positions persist between
     * openings.
     */
    private Dialog dialog1;
    /**
     * Music stream volume read when the volume option is chosen, used as the master slider's
     * starting position.
     */
    private int volume_level;
    /**
     * Reverb mode: "hall" and "room" select those sample variants for the bass, toms and snare;
     * any other value, including the initial "off", selects the dry samples.
     */
    private String reverbFX="off";

    /**
     * Banner ad view from the main layout, loaded once in onCreate.
     */
    private AdView mAdView;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_right);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        // Created once and handed to every ItemsAdapter, so it must not be reassigned later.
        arrayList=new ArrayList<>();
        // Not recording at start, so the list-closing paths make Music, Play and Record visible.
        recordFlag = false;

        // Every level starts at 7, which playSound turns into a gain of about 0.23; the sliders
        // take over only once the volume option has attached their listeners.
        snareVolume = rimShotVolume = sideStickVolume = kickVolume = tom1Volume = tom2Volume = tom3Volume = tom4Volume = 7;
        openVolume = closeVolume = rideVolume = bellVolume = chokeVolume = crash1Volume = crash2Volume = tambVolume =
                cowBellVolume = splashVolume = chinaVolume = 7;

        drumVolume = 7;

        bass_leftgold = (ImageView) findViewById(R.id.imageView1);
        bass_rightgold = (ImageView) findViewById(R.id.imageView2);
        hh_close = (ImageView) findViewById(R.id.imageView13);
        hh_close_right = (ImageView) findViewById(R.id.imageView13_right);
        hiHatRight = (ImageView) findViewById(R.id.imageView21_right);
        hiHatLeft = (ImageView) findViewById(R.id.imageView21);
        tom2_gold = (ImageView) findViewById(R.id.imageView11);

        tom4_gold = (ImageView) findViewById(R.id.imageView6);
        tom4_gold_right = (ImageView) findViewById(R.id.imageView6_left);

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

        //Record and play sound
        buttonRecord = (Button) findViewById(R.id.button4);
        btnStop = (Button) findViewById(R.id.button5);
        btnPlay = (Button) findViewById(R.id.button6);
        timeView = (TextView) findViewById(R.id.time_view);
        btnMusic = (Button) findViewById(R.id.button8);
        btnSettings= (Button) findViewById(R.id.button9);

        relativeLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout3);
        recyclerView1=(RecyclerView)findViewById(R.id.recycler);

        // The first two entries are commands that ItemsViewHolder1 handles by name. Each later
        // label must match a raw resource once spaces and slashes are stripped and it is
        // lower-cased; for example, "Rock 1" becomes rock1.
        arrayListMusic=new ArrayList<>();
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

        // Vertical, non-reversed list; the adapter keeps a reference to arrayListMusic, which is
        // not changed after this point.
        recyclerView1.setLayoutManager(new LinearLayoutManager(ActivityMainRight.this, LinearLayoutManager.VERTICAL, false));
        mMusicAdapter=new MusicAdapter(arrayListMusic);
        recyclerView1.setAdapter(mMusicAdapter);
        // After recreation the saved timer state comes back, but the Runnable that uses it is not
        // reposted here, so the count moves again only once Record starts a new recording.
        if (savedInstanceState != null) {
            seconds = savedInstanceState
                    .getInt("seconds");
            startRun = savedInstanceState
                    .getBoolean("startRun");
        }

        // Built once with no title bar; its content view must be set before findViewById on it can
        // find the buttons and sliders below.
        dialog1=new Dialog(ActivityMainRight.this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);




        dialog1. setContentView(R.layout.volume_control);

        btnOff=(Button)dialog1.findViewById(R.id.btn_off);
        btnRoom=(Button)dialog1.findViewById(R.id.btn_room);
        btnHall=(Button)dialog1.findViewById(R.id.btn_hall);
        btnCancel=(Button)dialog1.findViewById(R.id.btn_close);

        // Every slider lookup goes through dialog1, because the sliders live in the volume_control
        // layout and not in the activity layout.
        seekBarMaster=(SeekBar)dialog1.findViewById(R.id.seek_master);

        seekBarBell = (SeekBar) dialog1.findViewById(R.id.seek_bell);
        seekBarChina = (SeekBar) dialog1.findViewById(R.id.seek_china);
        seekBarChoke = (SeekBar)dialog1. findViewById(R.id.seek_choke);
        seekBarClose = (SeekBar) dialog1.findViewById(R.id.seek_close);
        seekBarCowbell = (SeekBar) dialog1.findViewById(R.id.seek_cowbell);
        seekBarCrash1 = (SeekBar)dialog1. findViewById(R.id.seek_crash1);
        seekBarCrash2 = (SeekBar)dialog1. findViewById(R.id.seek_crash2);
        seekBarKick = (SeekBar) dialog1.findViewById(R.id.seek_kick);
        seekBarMain=(SeekBar)dialog1.findViewById(R.id.seek_main);
        seekBarOpen = (SeekBar)dialog1. findViewById(R.id.seek_open);
        seekBarRide = (SeekBar)dialog1. findViewById(R.id.seek_ride);
        seekBarRimShot = (SeekBar)dialog1. findViewById(R.id.seek_rimshot);
        seekBarSideStick = (SeekBar)dialog1. findViewById(R.id.seek_sidestick);
        seekBarSnare = (SeekBar) dialog1.findViewById(R.id.seek_snare);
        seekBarSplash = (SeekBar) dialog1.findViewById(R.id.seek_splash);
        seekBarTamb = (SeekBar) dialog1.findViewById(R.id.seek_tamb);
        seekBarTom1 = (SeekBar)dialog1. findViewById(R.id.seek_tom1);
        seekBarTom2 = (SeekBar)dialog1. findViewById(R.id.seek_tom2);
        seekBarTom3 = (SeekBar)dialog1. findViewById(R.id.seek_tom3);
        seekBarTom4 = (SeekBar)dialog1. findViewById(R.id.seek_tom4);
        seekBarDrum=(SeekBar)dialog1.findViewById(R.id.seek_drum);


//Admob
        mAdView = (AdView) findViewById(R.id.adView);

        // Banner request with default settings; it is loaded once here and not refreshed anywhere
        // in this class.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Create an ad.
        mInterstitialAd = new InterstitialAd(this);
        // The interstitial unit id comes from a string resource rather than from code.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));

        // Create ad request.
        AdRequest adRequest1 = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequest1);

        // Only the close callback does work: it requests a fresh ad so that isLoaded can be true
        // again by the next settings choice. Load and failure callbacks are empty, so a failed
        // load leaves isLoaded false and no ad is shown.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        });


        //Settings Button
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new settings dialog is built on every tap, so its listeners close over that
                // instance and its animation icon reflects animFlag at the moment of the tap.
                final Dialog dialog = new Dialog(ActivityMainRight.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.settings_layout);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                // With LEFT gravity, x is a pixel offset from the left edge, so the dialog sits
                // 300 px in from the bottom-left corner.
                wlp.x = 300;
                wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);

                ImageView imageViewPlay = (ImageView) dialog.findViewById(R.id.image_play);

                ImageView imageViewRotate = (ImageView) dialog.findViewById(R.id.image_rotate);
                ImageView imageViewVolume = (ImageView) dialog.findViewById(R.id.image_volume);
                ImageView imageViewAnim = (ImageView) dialog.findViewById(R.id.image_anim);
                // btn_animset shows while animations are on, and btn_animoff while they are off.
                if (animFlag == true) {
                    imageViewAnim.setImageDrawable(getResources().getDrawable(R.drawable.btn_animset));
                } else {
                    imageViewAnim.setImageDrawable(getResources().getDrawable(R.drawable.btn_animoff));
                }

                // Finishes this activity, closes the dialog, then shows the interstitial if one is
                // loaded.
                imageViewRotate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        dialog.dismiss();
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                });
                // Opens the song list the same way the Music button does, then closes the settings
                // dialog.
                imageViewPlay.setOnClickListener(new View.OnClickListener() {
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
                // Flips animFlag for all pads at once; the new icon appears the next time the
                // settings dialog is built.
                imageViewAnim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (animFlag == true) {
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

                imageViewVolume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Sets up dialog1 each time this option is chosen. Every slider listener
                        // is set again, which replaces the previous one rather than adding a
                        // second; the master slider is moved to the current music volume; then
                        // dialog1 opens and the settings dialog is dismissed.
                        final AudioManager am;
                        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        volume_level= am.getStreamVolume(AudioManager.STREAM_MUSIC);
                        dialog.setCancelable(true);


                        // Each instrument slider copies its position into the matching level
                        // field, and the pad listeners read that field on the next tap; calling
                        // setProgress with the value it just reported leaves the bar where it
                        // already is.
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

                        //seekBarDrum
                        seekBarDrum.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // drumVolume is the level both bass pads play at.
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

                        // The bass pads in this class read drumVolume, not this field.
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
                        // Moves every instrument slider except seekBarDrum to the same position.
                        // Each setProgress that changes a slider fires that slider's listener, so
                        // the level fields follow, while drumVolume keeps its own value.
                        seekBarMain.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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

                        // Starts the master slider at the music stream volume read above.
                        seekBarMaster.setProgress(volume_level);
                        seekBarMaster.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // Writes the slider position straight to the music stream as a
                                // volume index, with flags 0 so no system volume panel appears;
                                // pads, backing tracks and anything else on that stream follow it.
                                am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });


                        // Each reverb button stores its mode for the next pad taps, closes dialog1
                        // and confirms with a toast; samples already sounding keep their variant.
                        btnOff.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reverbFX="off";
                                dialog1.dismiss();
                                Toast.makeText(ActivityMainRight.this, "No Reverb", Toast.LENGTH_SHORT).show();

                            }
                        });
                        btnRoom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reverbFX="room";
                                dialog1.dismiss();
                                Toast.makeText(ActivityMainRight.this, "Room Reverb", Toast.LENGTH_SHORT).show();

                            }
                        });
                        btnHall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reverbFX="hall";
                                dialog1.dismiss();
                                Toast.makeText(ActivityMainRight.this, "Hall Reverb", Toast.LENGTH_SHORT).show();

                            }
                        });
                        // Closes without changing reverbFX; level changes made with the sliders
                        // are already in effect.
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog1.dismiss();
                            }
                        });

                        // dialog1 opens before the settings dialog closes, and then the
                        // interstitial shows if one is loaded.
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

        // Tapping the background area closes the song list without playing anything.
        relativeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView1.setVisibility(View.GONE);
                // The three buttons depend on recordFlag: while recording they return as
                // INVISIBLE, so Stop stays the only one of the four shown; otherwise they come
                // back as VISIBLE.
                btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                songListOpen = false;
            }
        });

        // Shows the song list and hides Music, Play and Record while it is open.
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

                // While songListOpen is true the music list is open. A pad tap then only closes the list
                // and plays nothing. Every pad and the back key follow this rule.
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;

                } else {
                    // The reverb mode picks one of three bass samples. Both bass pads share this
                    // choice and drumVolume, so they sound the same.
                    if (reverbFX.equals("hall"))
                    {
                        playSound(R.raw.bass_1r_hall, drumVolume);
                    }
                    else if (reverbFX.equals("room"))
                    {
                        playSound(R.raw.bass_1r_room, drumVolume);
                    }
                    else
                    {
                        playSound(R.raw.bassdrum_1, drumVolume);
                    }

                    if (animFlag == true) {
                        bass_leftgold.startAnimation(AnimationUtils.loadAnimation(ActivityMainRight.this, R.anim.fadein_anim2));
                        bass_leftgold.startAnimation(AnimationUtils.loadAnimation(ActivityMainRight.this, R.anim.fadeout_anim2));
                    }
                }
            }
        });
        // Mirror of the left bass pad: same samples and same level field, with its own image
        // animated.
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
                    {
                        playSound(R.raw.bass_1r_hall, drumVolume);
                    }
                    else if (reverbFX.equals("room"))
                    {
                        playSound(R.raw.bass_1r_room, drumVolume);
                    }
                    else
                    {
                        playSound(R.raw.bassdrum_1, drumVolume);
                    }
                    if (animFlag == true) {
                        bass_rightgold.startAnimation(AnimationUtils.loadAnimation(ActivityMainRight.this, R.anim.fadein_anim2));
                        bass_rightgold.startAnimation(AnimationUtils.loadAnimation(ActivityMainRight.this, R.anim.fadeout_anim2));
                    }
                }
            }
        });

        // Closed hi-hat: one sample at closeVolume, no reverb variant, and a movedown animation.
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
                    if (animFlag == true) {
                        hh_close.startAnimation(AnimationUtils.loadAnimation(ActivityMainRight.this, R.anim.movedown));
                    }

                }
            }
        });

        // Second closed hi-hat image, identical in sound and level to hh_close.
        hh_close_right.setOnClickListener(new View.OnClickListener() {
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
                    if (animFlag == true) {
                        hh_close_right.startAnimation(AnimationUtils.loadAnimation(ActivityMainRight.this, R.anim.movedown));

                    }

                }
            }
        });
        // This image plays the tom_3 samples at tom2Volume, so seekBarTom2 controls it.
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
                    {
                        playSound(R.raw.tom_3_hall, tom2Volume);
                    }
                    else if (reverbFX.equals("room"))
                    {
                        playSound(R.raw.tom_3_room, tom2Volume);
                    }
                    else
                    {
                        playSound(R.raw.tom_3m, tom2Volume);
                    }
                    if (animFlag == true) {
                        tom2_gold.startAnimation(AnimationUtils.loadAnimation(ActivityMainRight.this, R.anim.movedown));

                    }
                }
            }
        });


        // Plays the tom_4 samples at tom4Volume; tom4_gold_right shares both.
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
                    {
                        playSound(R.raw.tom_4_hall, tom4Volume);
                    }
                    else if (reverbFX.equals("room"))
                    {
                        playSound(R.raw.tom_4_room, tom4Volume);
                    }
                    else
                    {
                        playSound(R.raw.tom_4m, tom4Volume);
                    }
                    if (animFlag == true) {
                        tom4_gold.startAnimation(AnimationUtils.loadAnimation(ActivityMainRight.this, R.anim.movedown));

                    }
                }
            }
        });
        // Same sound and level as tom4_gold; only the animated image differs.
        tom4_gold_right.setOnClickListener(new View.OnClickListener() {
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
                    {
                        playSound(R.raw.tom_4_hall, tom4Volume);
                    }
                    else if (reverbFX.equals("room"))
                    {
                        playSound(R.raw.tom_4_room, tom4Volume);
                    }
                    else
                    {
                        playSound(R.raw.tom_4m, tom4Volume);
                    }
                    if (animFlag == true) {
                        tom4_gold_right.startAnimation(AnimationUtils.loadAnimation(ActivityMainRight.this, R.anim.movedown));

                    }
                }
            }
        });

        // This image plays the tom_2 samples at tom3Volume, so seekBarTom3 controls it.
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
                    {
                        playSound(R.raw.tom_2_hall, tom3Volume);
                    }
                    else if (reverbFX.equals("room"))
                    {
                        playSound(R.raw.tom_2_room, tom3Volume);
                    }
                    else
                    {
                        playSound(R.raw.tom_2m, tom3Volume);
                    }
                    if (animFlag == true) {
                        tom2_gold1.startAnimation(AnimationUtils.loadAnimation(ActivityMainRight.this, R.anim.movedown));

                    }
                }
            }
        });


        // Plays the tom_1 samples at tom1Volume.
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
                    {
                        playSound(R.raw.tom_1_hall, tom1Volume);
                    }
                    else if (reverbFX.equals("room"))
                    {
                        playSound(R.raw.tom_1_room, tom1Volume);
                    }
                    else
                    {
                        playSound(R.raw.tom_1m, tom1Volume);
                    }
                    if (animFlag == true) {
                        tom1_gold.startAnimation(AnimationUtils.loadAnimation(ActivityMainRight.this, R.anim.movedown));

                    }
                }
            }
        });


        // The snare picks its variant from reverbFX like the toms, plays at snareVolume, and runs
        // no animation even when animFlag is true.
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
                    {
                        playSound(R.raw.sound_rock_snare_reverb, snareVolume);
                    }
                    else if (reverbFX.equals("room"))
                    {
                        playSound(R.raw.sound_rock_snare_echo, snareVolume);
                    }
                    else
                    {
                        playSound(R.raw.sound_rock_snare, snareVolume);
                    }
                }
            }
        });

        // China cymbal: one sample at chinaVolume, with the myanimation effect.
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
                    if (animFlag == true) {
                        splash_china.startAnimation(AnimationUtils.loadAnimation(ActivityMainRight.this, R.anim.myanimation));
                    }
                }
            }
        });
        // Splash cymbal: one sample at splashVolume, with the same animation as the china.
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
                    if (animFlag == true) {
                        splash.startAnimation(AnimationUtils.loadAnimation(ActivityMainRight.this, R.anim.myanimation));
                    }
                }
            }
        });
        // This image plays cymbal_1j at crash2Volume.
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
                    if (animFlag == true) {
                        crash_2.startAnimation(AnimationUtils.loadAnimation(ActivityMainRight.this, R.anim.rotate_left));
                    }
                }
            }
        });
        // This image plays the crash_2 sample at crash1Volume, so seekBarCrash1 controls it.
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
                    if (animFlag == true) {
                        crash_1.startAnimation(AnimationUtils.loadAnimation(ActivityMainRight.this, R.anim.rotate_left));
                    }
                }
            }
        });
        // Tambourine at tambVolume, with the rotate_right animation.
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
                    playSound(R.raw.tambourine_1, tambVolume);
                    if (animFlag == true) {
                        tambourine_png.startAnimation(AnimationUtils.loadAnimation(ActivityMainRight.this, R.anim.rotate_right));
                    }
                }
            }
        });
        // Plays cymbal_2j at rideVolume.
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

                    if (animFlag == true) {
                        ride.startAnimation(AnimationUtils.loadAnimation(ActivityMainRight.this, R.anim.rotate_right));
                    }
                }
            }
        });
        // Cowbell at cowBellVolume, the last pad wired in this method.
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

                    playSound(R.raw.cowbell_1, cowBellVolume);
                    if (animFlag == true) {
                        cowbell_new1.startAnimation(AnimationUtils.loadAnimation(ActivityMainRight.this, R.anim.rotate_right));
                    }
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
                // startRecording either leaves mRecorder holding a running recorder or leaves it
                // null after a failed prepare; in the null case this returns with the UI and flags
                // untouched, so Record stays available.
                startRecording();
                if (mRecorder == null) {
                    return;
                }
                // Stop becomes the only one of these four buttons shown, so no second recording
                // can start from Record while this one runs.
                buttonRecord.setVisibility(View.INVISIBLE);
                btnStop.setVisibility(View.VISIBLE);
                btnPlay.setVisibility(View.INVISIBLE);
                btnMusic.setVisibility(View.INVISIBLE);

                // recordFlag must be set before any list-closing path runs, so that those paths
                // keep the hidden buttons invisible.
                recordFlag = true;
                timeView.setText("");
                // Clearing the text means no stale time shows before the first tick, which is
                // posted at once.
                timeView.setVisibility(View.VISIBLE);
                startRun = true;
                // The Handler is created on the UI thread, so run() may update timeView directly.
                // The tick loop shows the elapsed time, then re-posts itself every 1000 ms until Stop.
                // seconds only advances while startRun is true.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The tick shows the current count and then increments it, so the first
                        // display is 0:00:00. For example, 3725 seconds gives hours 1, minutes 125
                        // / 60 = 2 and secs 5, shown as 1:02:05, with minutes and seconds padded
                        // to two digits.
                        int hours = seconds / 3600;
                        int minutes = (seconds % 3600) / 60;
                        int secs = seconds % 60;

                        // Format the seconds into hours, minutes,
                        // and seconds.
                        String time = String.format("%d:%02d:%02d", hours,
                                minutes, secs);

                        timeView.setText(time);

                        // If running is true, increment the
                        // seconds variable.
                        if (startRun) {
                            seconds++;
                        }

                        // Post the code again
                        // with a delay of 1 second.
                        handler.postDelayed(this, 1000);
                    }
                });

            }

        });


        // Stop ends the recording and its timer and shows the other controls again.
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnStop.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
                btnMusic.setVisibility(View.VISIBLE);
                btnPlay.setVisibility(View.VISIBLE);
                buttonRecord.setVisibility(View.VISIBLE);
                // recordFlag is cleared first, so any later list close shows the three buttons
                // again.
                recordFlag = false;
                // Finalises the file and releases the recorder; after this the file is one of the
                // entries that getFromSdcard lists.
                stopRecording();
                // Drops the pending tick, so the Runnable stops reposting itself.
                handler.removeCallbacksAndMessages(null);

                startRun = false;
                // Resets the count so the next recording starts at 0. The text written below is
                // 0:00:00, and Record clears it again before its first tick.
                seconds = 0;

                int hours = seconds / 3600;
                int minutes = (seconds % 3600) / 60;
                int secs = seconds % 60;


                String time = String.format("%d:%02d:%02d", hours,
                        minutes, secs);

                timeView.setText(time);

            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recordings dialog, passing an empty message.
                showDialog(ActivityMainRight.this, "");
            }
        });
    }


    /**
     * Builds a fresh recordings dialog on every call: a new ItemsAdapter over the shared
     * arrayList, then a refresh from storage only if read access is granted. Without that grant,
     * arrayList keeps whatever an earlier call loaded (empty at first) and emptyText keeps its
     * layout visibility.
     */
    public void showDialog(Activity activity, String msg) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog);


        recyclerView=(RecyclerView)dialog.findViewById(R.id.recycler);

        emptyText = (TextView) dialog.findViewById(R.id.textView);

        // The adapter is attached before getFromSdcard fills the list, and the dialog is shown
        // only afterwards, so its first layout already sees the refreshed entries.
        mAdapter = new ItemsAdapter(arrayList);

        recyclerView.setAdapter(mAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(ActivityMainRight.this, LinearLayoutManager.VERTICAL, false));

        if (checkReadExternalPermission()) {
            getFromSdcard();
        }
        dialog.show();

    }

    /**
     * Only checks the grant and never asks for READ_EXTERNAL_STORAGE, so without a grant
     * showDialog opens without listing any files.
     */
    private boolean checkReadExternalPermission() {
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        int res = checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }
    /**
     * Reads the app-named folder at the root of external storage, the same folder startRecording
     * writes to, and rebuilds arrayList from its entries in the order listFiles returns them, with
     * no sorting.
     */
    public void getFromSdcard()
    {
        File file= new File(android.os.Environment.getExternalStorageDirectory(),getResources().getString(R.string.app_name));

        if (file.isDirectory())
        {
            listFile = file.listFiles();
            // Cleared only once the folder is known to be a directory, so a missing folder leaves
            // the previous entries in place.
            arrayList.clear();
            Log.d("arraylist", listFile.length + "");
            for (int i = 0; i < listFile.length; i++)
            {

                // Each entry becomes a Recordings holding its absolute path, which the play icon
                // uses, and its file name, shown as the row text, for example 1000_Record.3gp.
                Recordings recordings=new Recordings(listFile[i].getAbsolutePath(),listFile[i].getName());
                arrayList.add(recordings);
                Log.d("arraylist", listFile[i].getName() + "");
            }
            // emptyText lives in the dialog, so showDialog must find it before this method runs.
            if (arrayList.size() == 0)
            {
                emptyText.setVisibility(View.VISIBLE);
            }
            else
            {
                emptyText.setVisibility(View.GONE);
            }
        }
        else
        {
            // A missing folder, as before the first recording creates it, also shows emptyText.
            emptyText.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Adapter for the recordings dialog; rows come from saved_pictures_items and show the file
     * name with a play icon.
     */
    private class ItemsAdapter extends RecyclerView.Adapter<ItemsViewHolder> {
        private ArrayList<Recordings> mCategory;

        /**
         * Keeps the caller's list reference, so refills of arrayList show up on the next bind.
         */
        public ItemsAdapter(ArrayList<Recordings> mCategory) {
            this.mCategory = mCategory;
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
        public void onBindViewHolder(ItemsViewHolder holder, int position) {
            holder.bindData(mCategory.get(position));

        }

        @Override
        public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against parent without attaching, because RecyclerView adds the row itself;
            // the inflater comes from the application context.
            View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.saved_pictures_items, parent, false);
            ItemsViewHolder vh = new ItemsViewHolder(v);
            return vh;
        }

    }

    //ViewHolder Class
    private class ItemsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private Recordings mCategory;
        private TextView textView;
        private ImageView imageViewPlay;

        /**
         * Registers the holder for row clicks and long clicks, whose handlers do nothing, and
         * finds the text and play icon once per holder.
         */
        public ItemsViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            textView = (TextView) itemView.findViewById(R.id.text);
            imageViewPlay=(ImageView)itemView.findViewById(R.id.play);
        }

        /**
         * Called on every bind, so a recycled holder takes the new item, and the play listener is
         * set again each time.
         */
        public void bindData(Recordings mCategory) {
            this.mCategory = mCategory;

            textView.setText(mCategory.getName());



            imageViewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);

                    // Reads the holder's current item at click time, so after recycling the icon
                    // plays the row now shown.
                    File file = new File(ItemsViewHolder.this.mCategory.getPath());


                    intent.setDataAndType(Uri.fromFile(file), "audio/*");
                    startActivity(intent);
                }
            });

        }

        @Override
        public boolean onLongClick(View v) {


            // Returning false leaves the long press unconsumed.
            return false;
        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Stores the timer count and its run flag so that onCreate can restore them after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("seconds", seconds);
        savedInstanceState.putBoolean("startRun", startRun);
    }

    //Sound play method
    @SuppressWarnings("deprecation")
    private void playSound(int soundName, int value) {


        // Builds a new MediaPlayer for each call, sets its stream and gain, points it at the raw
        // resource and prepares it asynchronously; onPrepared starts it and onCompletion releases
        // it. Because each call has its own player, a new hit does not cut off a sample that is
        // still sounding.
        Log.d("soundtesting", soundName + "");

        // Logarithmic volume scale for levels 0..15
        float log1 = (float) (Math.log(15 - value) / Math.log(15));
        // The field is overwritten on each call; earlier players stay alive only through their
        // pending callbacks, which start and then release them.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Gain is 1 - ln(15 - value) / ln(15): value 0 gives 1 - 1 = 0; the default 7 gives 1 - ln
        // 8 / ln 15, about 1 - 0.768 = 0.232; 14 gives 1 - 0 = 1. Low settings therefore stay
        // quiet and the top steps rise fast.
        mediaPlayer.setVolume(1 - log1, 1 - log1);

        try {
            Uri myUri = Uri.parse("android.resource://" + getPackageName() + "/" + soundName);
            mediaPlayer.setDataSource(getApplicationContext(), myUri);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("drumtesting", "exep");
        }
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        // Asynchronous preparation keeps the tap handler from waiting on decoding; the sound
        // begins in onPrepared.
        mediaPlayer.prepareAsync(); // prepare async to not block main thread

    }

    /**
     * Requires a running recorder: stop finalises the output file, release frees the recorder, and
     * clearing the field is what onDestroy checks before calling this.
     */
    private void stopRecording() {
        mRecorder.stop();
        mRecorder.release();
        mRecorder = null;

    }

    /**
     * Sets up and starts a microphone recording into a new file. If prepare throws IOException, it
     * releases the recorder, leaves mRecorder null and shows a toast; the Record listener checks
     * that null to decide whether to switch the UI.
     */
    private void startRecording() {
        mFileName= Environment.getExternalStorageDirectory().getPath()+ "/" + getResources().getString(R.string.app_name);


        File file = new File(mFileName);
        // Creates the app folder on first use, so the file below has a parent directory.
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file name is the current time in milliseconds followed by _Record.3gp, so a time of
        // 1000 ms gives 1000_Record.3gp, and recordings started at different milliseconds get
        // different names.
        mFileName = mFileName + "/" + Calendar.getInstance().getTimeInMillis() + "_" + "Record.3gp";

        // MediaRecorder needs this order: audio source, then output format, then output file and
        // encoder, then prepare before start; setting the encoder before the output format makes
        // it throw IllegalStateException.
        mRecorder = new MediaRecorder();
        //Media recording format
        mRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setOutputFile(mFileName);
        // AMR narrowband in a 3GPP container, matching the .3gp extension in the file name.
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
     * Releases each pad player once its sample ends, so players for overlapping hits finish
     * independently.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }

    /**
     * Starts a pad player as soon as prepareAsync completes.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();

    }

    /**
     * Back first closes an open song list. Otherwise it leaves only when not recording, after
     * stopping the backing track, and opens HomeActivity; during a recording it shows a toast and
     * stays.
     */
    @Override
    public void onBackPressed() {
        if (songListOpen) {
            recyclerView1.setVisibility(View.GONE);
            btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
            btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
            buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
            songListOpen = false;

        } else {

            if (!recordFlag) {
                super.onBackPressed();
                // The backing track is stopped here as well as in onPause, so it does not keep
                // looping once this screen is left.
                if (mediaPlayer1 != null) {
                    mediaPlayer1.stop();
                    mediaPlayer1.release();
                    mediaPlayer1 = null;
                }
                // Opens HomeActivity, then finishes this screen.
                startActivity(new Intent(ActivityMainRight.this, HomeActivity.class));
                finish();
            }
            else
            {
                Toast.makeText(this,"Stop Recording First!",Toast.LENGTH_SHORT).show();
            }


        }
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
     * Stops and frees the backing track whenever the screen leaves the foreground, so a track has
     * to be picked again on return; pad players are left to finish on their own.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer1 != null) {
            mediaPlayer1.stop();
            mediaPlayer1.release();
            mediaPlayer1 = null;
        }
        // Turns off the transition animation for the screen change that caused this pause.
        overridePendingTransition(0,0);
    }

    /**
     * Looks up a resource id by name and type in this app's package. getIdentifier returns 0 for
     * an unknown name, and that case becomes an IllegalArgumentException, so a song label with no
     * matching raw file fails here and never reaches MediaPlayer.create.
     */
    protected static final int getResourceID(final String resName, final String resType, final Context ctx) {
        final int ResourceID =
                ctx.getResources().getIdentifier(resName, resType,
                        ctx.getApplicationInfo().packageName);
        if (ResourceID == 0) {
            throw new IllegalArgumentException
                    (
                            "No resource string found with name " + resName
                    );
        } else {
            return ResourceID;
        }
    }


    /**
     * Adapter for the song list: one stickers_item row per label in arrayListMusic.
     */
    private class MusicAdapter extends RecyclerView.Adapter<ItemsViewHolder1> {
        private ArrayList<String> mCategory;

        public MusicAdapter(ArrayList<String> mCategory) {
            this.mCategory = mCategory;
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
            View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.stickers_item, parent, false);
            ItemsViewHolder1 vh = new ItemsViewHolder1(v);
            return vh;
        }

    }
    //ViewHolder Class
    private class ItemsViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private String mCategory;
        private ImageView imageView;
        private TextView textView;

        /**
         * Registers the holder for row clicks, so tapping anywhere on a row runs onClick.
         */
        public ItemsViewHolder1(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            imageView = (ImageView) itemView.findViewById(R.id.image);
            textView=(TextView)itemView.findViewById(R.id.text);
        }

        /**
         * Rows show only the label; the image in the layout is hidden.
         */
        public void bindData(String mCategory) {
            this.mCategory = mCategory;

            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(this.mCategory);


        }

        @Override
        public boolean onLongClick(View v) {


            return false;
        }

        /**
         * Dispatches on the lower-cased label: "stop play" stops and frees the backing track, "mp3
         * player" opens the system music player, and any other label is loaded from res/raw and
         * looped, replacing the track already playing.
         */
        @Override
        public void onClick(View view) {
            if (mCategory.toLowerCase().equals("stop play"))
            {
                if (mediaPlayer1 != null) {
                    mediaPlayer1.stop();
                    mediaPlayer1.release();
                    mediaPlayer1 = null;
                }

            }
            else if (mCategory.toLowerCase().equals("mp3 player"))
            {
                Intent intent = new Intent();
                intent.setAction(MediaStore.INTENT_ACTION_MUSIC_PLAYER);
                // NEW_TASK launches the music player in a task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            else
            {

                // Labels with a slash need it removed as well as the spaces: "Blues/Jazz 3"
                // becomes BluesJazz3, then bluesjazz3.
                if (mCategory.toLowerCase().contains("blues/jazz"))
                {
                    int id1=getResourceID((mCategory.replaceAll("/","").replaceAll("\\s+","")).toLowerCase(),"raw",getApplicationContext());
                    // The old track is stopped and released before the new one is created; the
                    // field is reassigned right after, so by the end of this branch it no longer
                    // points at a released player.
                    if (mediaPlayer1 != null) {
                        mediaPlayer1.stop();
                        mediaPlayer1.release();
                        Log.d("soundtesting", id1 + "");
                    }

                    // MediaPlayer.create returns a player that is already prepared, so start can
                    // follow at once without the activity's prepared listener.
                    mediaPlayer1  = MediaPlayer.create(ActivityMainRight.this, id1);
                    // songVolume is 1, so backing tracks play at full gain. They ignore the
                    // per-instrument levels and the playSound curve.
                    mediaPlayer1.setVolume(songVolume,songVolume);
                    mediaPlayer1.setLooping(true);
                    mediaPlayer1.start();
                }
                else
                {
                    // Other labels only lose their spaces: "Metal 4" becomes Metal4, then metal4.
                    int id1=getResourceID((mCategory.replaceAll("\\s+","")).toLowerCase(),"raw",getApplicationContext());
                    if (mediaPlayer1 != null) {
                        mediaPlayer1.stop();
                        mediaPlayer1.release();
                        Log.d("soundtesting", id1 + "");
                    }

                    mediaPlayer1  = MediaPlayer.create(ActivityMainRight.this, id1);
                    mediaPlayer1.setVolume(songVolume,songVolume);
                    // Looping keeps the track playing until Stop Play, another track, the back key
                    // or onPause stops it.
                    mediaPlayer1.setLooping(true);
                    mediaPlayer1.start();
                }


            }
        }
    }
}
