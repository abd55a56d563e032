/*
 * Runs a tappable drum kit: each kit image plays a raw sample through its own short-lived
 * MediaPlayer, at a per-piece level and optionally animated, and the current reverb setting picks
 * which sample plays. A settings dialog toggles animation, opens the backing-track list, leaves
 * the screen, or opens a second dialog whose sliders set the piece levels, the music-stream volume
 * and the reverb choice. Backing tracks loop through one shared player, mediaPlayer1, which is
 * released on stop, pause and Back. Recording writes the microphone to a timestamped 3GP file
 * under an external-storage folder named after the app, with a Handler driving the on-screen
 * clock, and the play button lists that same folder. Interstitial ads may show after settings
 * actions and are reloaded after each close.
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
 * Serves as the prepared and completion listener for every per-hit sample player: onPrepared
 * starts playback once the asynchronous prepare ends, and onCompletion releases the player, so
 * each hit frees its own MediaPlayer without the activity keeping track of it.
 */
public class SetThreeRightActivity extends Activity implements MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener {
    /**
     * mediaPlayer is overwritten on every hit and is only used while playSound sets the player up.
     * mediaPlayer1 is the single backing-track player and is null whenever no song is loaded.
     */
    private MediaPlayer mediaPlayer,mediaPlayer1;
    /**
     * Kit images found in onCreate. Each one is both a pad and the target of its own animation,
     * and several play samples or read volume fields whose names differ from the field name, as
     * their click handlers show.
     */
    ImageView tom1_gold,tom2_gold,tom2_gold1,tom4_gold, hh_close,bass_leftgold,bass_rightgold,snare_gold,ride,cowbell_new1,splash_china,splash,crash_2,crash_1,tambourine_png;
    /**
     * Non-null only while a recording runs. startRecording sets it, and both its failure path and
     * stopRecording reset it to null. The record button and onDestroy test it.
     */
    private MediaRecorder mRecorder = null;
    private boolean permissionToRecordAccepted = false;
    /**
     * Only index 0 is read, both for the permission check and for the request made by the record
     * button.
     */
    private String [] permissions = {Manifest.permission.RECORD_AUDIO};
    private Button buttonRecord,btnStop;
    private TextView timeView;
    /**
     * These sliders live in dialog1, not in the activity layout. Each one writes its piece's
     * volume field, but only after its listener is attached by the settings volume option.
     */
    private SeekBar seekBarSnare,seekBarCowbell,seekBarRide,seekBarChina,seekBarSplash,seekBarCrash2,seekBarCrash1,seekBarRimShot,seekBarSideStick;
    private SeekBar seekBarKick,seekBarOpen,seekBarClose,seekBarChoke,seekBarTom1,seekBarTom2,seekBarTom3,seekBarTom4;
    private SeekBar seekBarTamb,seekBarBell,seekBarDrum,seekBarMain,seekBarMaster;
    private Button btnRoom,btnHall,btnOff,btnCancel;
    /**
     * Elapsed recording time in whole seconds. The clock runnable shows it as h:mm:ss, Stop resets
     * it to 0, and it is saved and restored with startRun when the activity is recreated.
     */
    private int seconds = 0;
    /**
     * Created on the thread that builds the activity, so the clock runnable it runs may update
     * timeView. removeCallbacksAndMessages(null) on Stop and on destroy clears every pending tick
     * at once.
     */
    private final Handler handler = new Handler();
    /**
     * Gates only the increment inside the clock runnable. When it is false the runnable still
     * redraws and reposts itself.
     */
    private boolean startRun;
    /**
     * True while the backing-track list is showing. Every pad, the background layout and Back
     * check it first, and when it is set a tap closes the list instead of doing its usual action.
     */
    private boolean songListOpen = false;
    /**
     * Pad handlers read this before starting an animation. The settings dialog toggles it and also
     * uses it to choose the anim icon.
     */
    private boolean animFlag = true;
    /**
     * The volume and reverb dialog is built once in onCreate and reused, so slider positions
     * persist between openings.
     */
    private Dialog dialog1;
    /**
     * Music-stream level read when the volume option is chosen. It becomes the master slider's
     * starting position.
     */
    private int volume_level;
    private Button btnSettings;
    /**
     * Recordings found on external storage. getFromSdcard clears and refills it, and ItemsAdapter
     * holds this same list object.
     */
    private ArrayList<Recordings> arrayList;
    /**
     * Backing-track row labels. Two of them are commands matched case-insensitively in
     * ItemsViewHolder1.onClick; every other label is turned into a raw resource name, so adding or
     * renaming one needs a matching raw file.
     */
    private ArrayList<String> arrayListMusic;
    private RelativeLayout relativeLayout3;
    private RecyclerView recyclerView1,recyclerView;
    private MusicAdapter mMusicAdapter;
    private ItemsAdapter mAdapter;
    /**
     * Directory listing from the last getFromSdcard scan.
     */
    private File[] listFile;
    private TextView emptyText;
    /**
     * Gain applied to both channels of the backing track. 1f is full level.
     */
    float songVolume = 1f;

    /**
     * Set by dialog1's buttons to off, room or hall. Pads that have reverb variants play the hall
     * sample for hall, the room sample for room, and the dry sample for any other value.
     */
    private String reverbFX = "off";

    private AdView mAdView;
    /**
     * Loaded ahead of use. Settings actions show it only when isLoaded is true, and onAdClosed
     * asks for the next ad.
     */
    private InterstitialAd mInterstitialAd;


    /**
     * Sets up views, pad listeners, ads and both dialogs in one pass. The listeners on the volume
     * dialog's sliders are not attached here; they are attached each time the settings volume
     * option is used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_three_right);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        arrayList = new ArrayList<>();
        recordFlag = false;
        // Every piece starts at level 7. Through playSound this gives a gain of 1 - ln 8 / ln 15,
        // about 1 - 0.768 = 0.23 on each channel, until a slider changes it.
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



        // The view ids do not follow the field names. These lookups are the only link between each
        // layout image and its pad.
        bass_leftgold = (ImageView)findViewById(R.id.imageView1);
        bass_rightgold = (ImageView)findViewById(R.id.imageView2);

        hh_close = (ImageView)findViewById(R.id.imageView13);
        tom2_gold = (ImageView) findViewById(R.id.imageView11);
        tom4_gold = (ImageView) findViewById(R.id.imageView6);
        tom2_gold1 = (ImageView) findViewById(R.id.imageView5);
        tom1_gold = (ImageView) findViewById(R.id.imageView4);
        snare_gold = (ImageView) findViewById(R.id.imageView3);
        splash_china = (ImageView)findViewById(R.id.imageView9);
        splash = (ImageView) findViewById(R.id.ImageView01);
        crash_2 = (ImageView) findViewById(R.id.imageView14);
        crash_1 = (ImageView) findViewById(R.id.imageView8);
        tambourine_png = (ImageView) findViewById(R.id.ImageView02);
        ride = (ImageView) findViewById(R.id.imageView10);
        cowbell_new1 = (ImageView) findViewById(R.id.ImageView03);

        buttonRecord = (Button)findViewById(R.id.button4);
        btnStop = (Button)findViewById(R.id.button5);
        btnPlay = (Button)findViewById(R.id.button6);
        timeView = (TextView)findViewById(R.id.time_view);
        btnMusic = (Button)findViewById(R.id.button8);
        btnSettings = (Button) findViewById(R.id.button9);
        relativeLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout3);
        recyclerView1 = (RecyclerView) findViewById(R.id.recycler);
        arrayListMusic = new ArrayList<>();

        // List order sets row order. The first two rows are commands, and every later label must
        // map to a raw resource. Whitespace is removed and letters are lowercased, so Rock 1 looks
        // up rock1; Blues/Jazz rows also lose the slash, so Blues/Jazz 1 looks up bluesjazz1.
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

        recyclerView1.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,
                false));

        mMusicAdapter = new MusicAdapter(arrayListMusic);
        recyclerView1.setAdapter(mMusicAdapter);
        //check timer has been started before
        if(savedInstanceState != null){
            // Reads back the values onSaveInstanceState stored under the same keys.
            seconds = savedInstanceState
                    .getInt("seconds");
            startRun = savedInstanceState.getBoolean("startRun");
        }

        // dialog1 is built only here, so the button and slider fields found below point at the
        // same views for the whole life of the activity.
        dialog1 = new Dialog(this);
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

        // The banner is requested once, when the screen is created.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The interstitial is loaded in advance so that a settings action can show it immediately
        // when isLoaded reports true.
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
            }


            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                // A failed load is only logged with its error code. Nothing retries until the next
                // close of a shown ad.
                Log.d("testingads",errorCode+"");
            }


            @Override
            public void onAdOpened()
            {

            }


            @Override
            public void onAdLeftApplication()
            {

            }


            @Override
            public void onAdClosed()
            {
                // A shown interstitial is used up, so a new one is requested as soon as it closes.
                // This way a later settings action can show another.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });

        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A new settings dialog is built on every tap, so the listeners below close over
               // this dialog instance and dismiss only it.
               final Dialog dialog = new Dialog(SetThreeRightActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setCancelable(true);

                dialog.setContentView(R.layout.settings_layout);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                // Anchors the dialog to the bottom-left and shifts it 300 pixels right. Assigning
                // flags replaces any flags the window already had, leaving dim-behind alone.
                wlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                wlp.x = 300;   //x position
                wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                ImageView imagePlay = (ImageView) dialog.findViewById(R.id.image_play);
                ImageView imageRotate = (ImageView) dialog.findViewById(R.id.image_rotate);
                ImageView imageVolume = (ImageView) dialog.findViewById(R.id.image_volume);
                ImageView imageANIM = (ImageView) dialog.findViewById(R.id.image_anim);

                // The icon shows the animFlag value at the time the dialog opens. Toggling also
                // closes the dialog, so the next opening shows the new state.
                if(animFlag){
                    imageANIM.setImageDrawable(getResources().getDrawable(R.drawable.btn_animset));
                }else{
                    imageANIM.setImageDrawable(getResources().getDrawable(R.drawable.btn_animoff));
                }



                imageRotate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishes without starting HomeActivity and without stopping mediaPlayer1
                        // here. The onPause that runs as the activity goes stops the backing
                        // track.
                        finish();
                        dialog.dismiss();
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                });

                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Has the same effect as the music button. The list replaces the music,
                        // play and record buttons until a pad tap, a background tap or Back closes
                        // it.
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

                imageANIM.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the flag that every animated pad checks on each tap, so the change
                        // applies from the next hit.
                        if(animFlag){
                            animFlag = false;
                        }else{
                            animFlag = true;
                        }
                        dialog.dismiss();
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                });

                imageVolume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declared final so the master slider listener created below can use it.
                        final AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
                        volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                        dialog.setCancelable(true);

                        // Each piece slider copies its progress into the volume field that
                        // playSound receives on that piece's next hit. Listeners are registered
                        // anew each time this option runs and replace the earlier ones. Until the
                        // option runs once, moving a slider changes no volume. bellVolume is not
                        // read by any pad on this screen.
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

                        // chinaVolume is read by the splash_china pad.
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

                        // chokeVolume is not read by any pad on this screen.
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

                        // closeVolume is read by the hh_close pad.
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

                        // cowBellVolume is read by the cowbell_new1 pad.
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

                        // crash1Volume is read by the crash_1 pad.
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

                        // crash2Volume is read by the crash_2 pad.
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


                        // drumVolume is read by both bass pads. Its slider is not driven by the
                        // main slider below.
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

                        // kickVolume is not read by any pad on this screen.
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

                        // rideVolume is read by the ride pad.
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

                        // snareVolume is read by the snare_gold pad.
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

                        // splashVolume is read by the splash pad.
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

                        // tambVolume is read by the tambourine_png pad.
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

                        // tom1Volume is read by tom1_gold, tom2Volume by tom2_gold, tom3Volume by
                        // tom2_gold1 and tom4Volume by tom4_gold.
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

                        // Moves every listed piece slider to the same value. Their listeners are
                        // attached just above, and a programmatic setProgress also fires
                        // onProgressChanged, so each call stores the value in that piece's volume
                        // field. seekBarDrum is not in the list, so the bass pads keep their own
                        // level.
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

                        // Starts the master slider at the current music-stream level. From then on
                        // each change is written straight to STREAM_MUSIC with flags 0, so no
                        // system volume panel appears while the slider moves.
                        seekBarMaster.setProgress(volume_level);
                        seekBarMaster.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress,
                                                          boolean fromUser) {
                                am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });


                        // Each reverb button stores its choice and closes dialog1. Pads read
                        // reverbFX at the moment of each hit, so the choice applies from the next
                        // tap.
                        btnOff.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reverbFX = "off";
                                dialog1.dismiss();
                                Toast.makeText(SetThreeRightActivity.this, "No Reverb", Toast.LENGTH_SHORT).show();
                            }
                        });

                        btnRoom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reverbFX = "room";
                                dialog1.dismiss();
                                Toast.makeText(SetThreeRightActivity.this, "Room Reverb", Toast.LENGTH_SHORT).show();
                            }
                        });

                        btnHall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reverbFX = "hall";
                                dialog1.dismiss();
                                Toast.makeText(SetThreeRightActivity.this, "Hall Reverb", Toast.LENGTH_SHORT).show();
                            }
                        });

                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog1.dismiss();
                            }
                        });

                        // dialog1 opens on top and the settings dialog is dismissed behind it.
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

        // Tapping the background closes the song list. The three buttons come back visible, or
        // come back invisible while a recording runs, so that only Stop stays reachable during
        // recording.
        relativeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView1.setVisibility(View.GONE);
                btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                songListOpen = false;
            }
        });
        // Opens the backing-track list over the play, record and music buttons, and marks it open
        // so that the next pad tap closes it instead of playing.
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

        // The two bass pads share drumVolume and the same three samples; only the view they
        // animate differs.
        bass_leftgold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                }
                else {
                    // Chooses the sample from the reverb setting. Any value other than hall or
                    // room falls through to the dry sample.
                    if(reverbFX.equals("hall")) {
                        playSound(R.raw.bass_1m_hall,drumVolume);
                    }else if(reverbFX.equals("room")){
                        playSound(R.raw.bass_1m_room,drumVolume);
                    }else{
                        playSound(R.raw.bassmetal_1,drumVolume);}
                    // Two animations are started back to back on the same view.
                    if(animFlag){
                        bass_leftgold.startAnimation(AnimationUtils.loadAnimation(SetThreeRightActivity.this,R.anim.fadein_anim2));
                        bass_leftgold.startAnimation(AnimationUtils.loadAnimation(SetThreeRightActivity.this,R.anim.fadeout_anim2));

                    }
                }

            }
        });
        bass_rightgold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                }
                else {
                    if(reverbFX.equals("hall")) {
                        playSound(R.raw.bass_1m_hall,drumVolume);
                    }else if(reverbFX.equals("room")){
                        playSound(R.raw.bass_1m_room,drumVolume);
                    }else{
                        playSound(R.raw.bassmetal_1,drumVolume);}
                    if(animFlag){
                        bass_rightgold.startAnimation(AnimationUtils.loadAnimation(SetThreeRightActivity.this,R.anim.fadein_anim2));
                        bass_rightgold.startAnimation(AnimationUtils.loadAnimation(SetThreeRightActivity.this,R.anim.fadeout_anim2));

                    }
                }
            }
        });

        // The hi-hat plays one sample whatever the reverb setting, at closeVolume.
        hh_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                }
                else {
                    playSound(R.raw.hihat_1r,closeVolume);
                    if(animFlag){
                        hh_close.startAnimation(AnimationUtils.loadAnimation(SetThreeRightActivity.this,R.anim.movedown));
                    }
                }
            }
        });


        // This pad plays the tom_3 samples at tom2Volume.
        tom2_gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                }
                else {
                    if(reverbFX.equals("hall")) {
                        playSound(R.raw.tom_3_hall,tom2Volume);
                    }else if(reverbFX.equals("room")){
                        playSound(R.raw.tom_3_room,tom2Volume);}
                    else{
                        playSound(R.raw.tom_3m,tom2Volume);}
                    if(animFlag){
                        tom2_gold.startAnimation(AnimationUtils.loadAnimation(SetThreeRightActivity.this,R.anim.movedown));
                    }
                }
            }
        });
        // This pad plays the tom_4 samples at tom4Volume.
        tom4_gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                }
                else {
                    if(reverbFX.equals("hall")) {
                        playSound(R.raw.tom_4_hall,tom4Volume);
                    }else if(reverbFX.equals("room")){
                        playSound(R.raw.tom_4_room,tom4Volume);}
                    else{
                        playSound(R.raw.tom_4m,tom4Volume);}
                    if(animFlag){
                        tom4_gold.startAnimation(AnimationUtils.loadAnimation(SetThreeRightActivity.this,R.anim.movedown));
                    }
                }
            }
        });
        // This pad plays the tom_2 samples at tom3Volume.
        tom2_gold1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                }
                else {
                    if(reverbFX.equals("hall")) {
                        playSound(R.raw.tom_2_hall,tom3Volume);
                    }else if(reverbFX.equals("room")){
                        playSound(R.raw.tom_2_room,tom3Volume);}
                    else{
                        playSound(R.raw.tom_2m,tom3Volume);}
                    if(animFlag){
                        tom2_gold1.startAnimation(AnimationUtils.loadAnimation(SetThreeRightActivity.this,R.anim.movedown));
                    }
                }
            }
        });
        // This pad plays the tom_1 samples at tom1Volume.
        tom1_gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                }
                else {
                    if(reverbFX.equals("hall")) {
                        playSound(R.raw.tom_1_hall,tom1Volume);
                    }else if(reverbFX.equals("room")){
                        playSound(R.raw.tom_1_room,tom1Volume);}
                    else{
                        playSound(R.raw.tom_1m,tom1Volume);}
                    if(animFlag){
                        tom1_gold.startAnimation(AnimationUtils.loadAnimation(SetThreeRightActivity.this,R.anim.movedown));
                    }
                }
            }
        });
        // The snare has reverb variants but starts no animation.
        snare_gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                }
                else {
                    if(reverbFX.equals("hall")) {
                        playSound(R.raw.snare_1_hall,snareVolume);
                    }else if(reverbFX.equals("room")){
                        playSound(R.raw.snare_1_room,snareVolume);}
                    else{
                        playSound(R.raw.snare_1m,snareVolume);
                    }
                }
            }
        });
       // Plays one sample whatever the reverb setting, at chinaVolume.
       splash_china.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if(songListOpen){
                   recyclerView1.setVisibility(View.GONE);
                   btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                   btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                   buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                   songListOpen = false;
               }
               else {
                   playSound(R.raw.chinese_1,chinaVolume);
                   if(animFlag){
                       splash_china.startAnimation(AnimationUtils.loadAnimation(SetThreeRightActivity.this,R.anim.myanimation));
                   }
               }

           }
       });
       // Plays one sample whatever the reverb setting, at splashVolume.
       splash.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if(songListOpen){
                   recyclerView1.setVisibility(View.GONE);
                   btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                   btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                   buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                   songListOpen = false;
               }
               else {
                   playSound(R.raw.splash_1,splashVolume);
                   if(animFlag){
                       splash.startAnimation(AnimationUtils.loadAnimation(SetThreeRightActivity.this,R.anim.myanimation));
                   }
               }           }
       });
       // Plays the cymbal_1j sample at crash2Volume and rotates left when animation is on.
       crash_2.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if(songListOpen){
                   recyclerView1.setVisibility(View.GONE);
                   btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                   btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                   buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                   songListOpen = false;
               }
               else {
                   playSound(R.raw.cymbal_1j,crash2Volume);

                   if(animFlag){
                       crash_2.startAnimation(AnimationUtils.loadAnimation(SetThreeRightActivity.this,R.anim.rotate_left));
                   }
               }
           }
       });
       // Plays the crash_2 resource at crash1Volume and rotates left when animation is on.
       crash_1.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if(songListOpen){
                   recyclerView1.setVisibility(View.GONE);
                   btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                   btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                   buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                   songListOpen = false;
               }
               else {
                   playSound(R.raw.crash_2,crash1Volume);
                   if(animFlag){
                       crash_1.startAnimation(AnimationUtils.loadAnimation(SetThreeRightActivity.this,R.anim.rotate_left));
                   }
               }
           }
       });
        // Plays the crash_3 resource at tambVolume and rotates right when animation is on.
        tambourine_png.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                }
                else {
                    playSound(R.raw.crash_3,tambVolume);
                    if(animFlag){
                        tambourine_png.startAnimation(AnimationUtils.loadAnimation(SetThreeRightActivity.this,R.anim.rotate_right));
                    }
                }
            }
        });
        // Plays the cymbal_2j sample at rideVolume and rotates right when animation is on.
        ride.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                }
                else {
                    playSound(R.raw.cymbal_2j,rideVolume);
                    if(animFlag){
                        ride.startAnimation(AnimationUtils.loadAnimation(SetThreeRightActivity.this,R.anim.rotate_right));
                    }
                }
            }
        });
        // Plays the cowbell sample at cowBellVolume and starts no animation.
        cowbell_new1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                }
                else {
                playSound(R.raw.cowbell_1,cowBellVolume);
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
                // startRecording leaves mRecorder null when prepare or start fails. The check
                // below then keeps the screen out of recording mode, so Stop never appears without
                // a recorder to stop.
                startRecording();
                if (mRecorder == null) {
                    return;
                }

                    // Only Stop stays reachable while recording: the record, play and music
                    // buttons hide.
                    buttonRecord.setVisibility(View.INVISIBLE);
                    btnStop.setVisibility(View.VISIBLE);
                    btnPlay.setVisibility(View.INVISIBLE);
                    btnMusic.setVisibility(View.INVISIBLE);

                // While this is true, the list-closing paths keep these buttons invisible and Back
                // refuses to leave.
                recordFlag = true;

                // The label is cleared before it is shown, and the first run of the runnable draws
                // the current count.
                timeView.setText("");
                timeView.setVisibility(View.VISIBLE);
                startRun = true;

                        // This runnable redraws the clock and reposts itself every 1000 ms until
                        // Stop removes it. Only startRun decides whether seconds advances.

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Example: seconds = 3725 gives hours 3725 / 3600 = 1, minutes
                                // (3725 % 3600) / 60 = 125 / 60 = 2 and secs 5, shown as 1:02:05.
                                int hours = seconds / 3600;
                                int minutes = (seconds % 3600) / 60;
                                int secs = seconds % 60;
                                String time = String
                                        .format("%d:%02d:%02d", hours,
                                                minutes, secs);
                                timeView.setText(time);
                                if (startRun)
                                    seconds++;
                                handler.postDelayed(this, 1000);
                            }
                        });


            }
        });
        // Stop is shown only after startRecording has produced a recorder, so stopRecording finds
        // mRecorder set when it runs from here.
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
                // Removes the pending clock runnable, so no further ticks redraw timeView or
                // advance seconds.
                handler.removeCallbacksAndMessages(null);
                startRun = false;
                // The counter returns to 0 and 0:00:00 is written while timeView is hidden, so the
                // label is already reset before the next recording.
                seconds = 0;
                int hours = seconds / 3600;
                int minutes = (seconds % 3600) / 60;
                int secs = seconds % 60;
                String time = String
                        .format("%d:%02d:%02d", hours,
                                minutes, secs);
                timeView.setText(time);
            }
        });
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the recordings dialog. The message argument is passed empty.
                showDialog(SetThreeRightActivity.this,"");

            }
        });

    }
    /**
     * Buttons shared by the pad handlers, the list and the record controls to show or hide the
     * main controls together.
     */
    private Button btnMusic,btnPlay;
    private static final String LOG_TAG = "AudioRecordTest";
    /**
     * Output path of the current or last recording. startRecording rebuilds it on every call.
     */
    private static String mFileName = null;
    /**
     * Request code for the microphone permission request made by the record button.
     */
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;

    /**
     * Checks the read-storage permission by its string name. showDialog scans for recordings only
     * when this returns true.
     */
    private boolean checkReadExternalPermission()
    {
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        int res = checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Scans the folder startRecording writes to, the external storage root plus the app_name
     * string, and rebuilds arrayList with one Recordings(path, name) per entry, in listFiles
     * order. When the path is not a directory, the list keeps its earlier contents and the empty
     * text is shown.
     */
    public void getFromSdcard() {
        File file = new File(Environment.getExternalStorageDirectory(),
                getResources().getString(R.string.app_name));
        if (file.isDirectory()) {
            listFile = file.listFiles();

            // Clearing first keeps repeated openings of the dialog from duplicating rows.
            arrayList.clear();
            Log.d("arraylist", "" + listFile.length);
            for (int i = 0; i < listFile.length; i++) {
                Recordings recordings = new Recordings(listFile[i].getAbsolutePath(), listFile[i].getName());
                arrayList.add(recordings);
                Log.d("arraylist", "" + listFile[i].getName());

            }

            // emptyText is the empty-state text inside the recordings dialog. It is assigned
            // in showDialog, which must run before this method.
            if(arrayList.size() == 0)
                emptyText.setVisibility(View.VISIBLE);
            else
                emptyText.setVisibility(View.GONE);

        }else{
            emptyText.setVisibility(View.VISIBLE);
        }



    }

    /**
     * Builds a new recordings dialog on each call. It also rebinds the recyclerView and
     * emptyText fields to this dialog's views.
     */
    public void showDialog(Activity activity, String msg){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog);

        recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler);
        emptyText = (TextView) dialog.findViewById(R.id.textView);

        // The adapter holds arrayList itself, so the entries that getFromSdcard adds before show
        // are the ones the first layout displays.
        mAdapter = new ItemsAdapter(arrayList);
        recyclerView.setAdapter(mAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,
                false));

        // Without read permission no scan runs, and the list shows whatever arrayList held from an
        // earlier scan.
        if(checkReadExternalPermission()){
            getFromSdcard();
        }

        dialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The keys match the reads in onCreate; only the counter and its gate are kept.
        savedInstanceState.putInt("seconds", seconds);
        savedInstanceState.putBoolean("startRun", startRun);
    }

    /**
     * Per-piece levels passed to playSound as initialVolume. onCreate sets each one to 7 and
     * dialog1's sliders replace them.
     */
    private int snareVolume,rimShotVolume,sideStickVolume,kickVolume,tom1Volume,tom2Volume,tom3Volume,tom4Volume,openVolume,closeVolume,rideVolume,
    bellVolume,chokeVolume,crash1Volume,crash2Volume,tambVolume,cowBellVolume,splashVolume,chinaVolume,drumVolume;



    /**
     * Builds a fresh player for each hit, so hits can overlap. Setup finishes asynchronously:
     * onPrepared starts the player and onCompletion releases it.
     */
    private void playSound(int resId,int initialVolume) {
        Log.d("soundtesting",""+resId);

        // Maps a level to a gain with a log curve, gain = 1 - ln(15 - level) / ln 15. Level 0
        // gives 0, level 7 about 0.23, level 12 about 1 - 1.099 / 2.708 = 0.59, and level 14 gives
        // 1. The formula is only defined for levels below 15.
        float volume = (float) (Math.log(15- initialVolume) / Math.log(15));
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setVolume(1f - volume, 1f - volume);
        try {
            Uri myUri = Uri.parse("android.resource://" + getPackageName() + "/" + resId);
            mediaPlayer.setDataSource(getApplicationContext(), myUri);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("drumtesting","exep");
        }


        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.prepareAsync(); // prepare async to not block main thread
    }

    /**
     * Needs a non-null mRecorder. Stopping, releasing and then nulling it marks that no recording
     * is active, which onDestroy and the record button test.
     */
    private void stopRecording() {
        mRecorder.stop();
        mRecorder.release();
        mRecorder = null;
    }

    /**
     * Builds the output path, creating the folder when it is missing, then configures the recorder
     * in the order MediaRecorder requires: source, output format, output file, encoder, then
     * prepare and start.
     */
    private void startRecording() {


        mFileName = Environment.getExternalStorageDirectory().getPath()+"/"+getResources().getString(R.string.app_name);
        File file = new File(mFileName);
        if(!file.exists()){
            file.mkdirs();
        }
         // Each file is named by the current time in milliseconds followed by _Record.3gp inside
         // the app-named folder. This is the same folder getFromSdcard lists.
         mFileName += "/"+Calendar.getInstance().getTimeInMillis() +"_Record.3gp";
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

    @Override
    public void onCompletion(final MediaPlayer mp) {
        // Releases each per-hit player once its sample ends, since nothing else keeps a reference
        // to it.
        mp.release();
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        // Starts a per-hit player as soon as its asynchronous prepare finishes.
        mp.start();
    }

    /**
     * True from a successful recording start until Stop.
     */
    private boolean recordFlag;

    @Override
    public void onBackPressed() {
        // Back first closes an open song list, then leaves only when no recording runs, otherwise
        // it just shows a hint.
        if(songListOpen){
            recyclerView1.setVisibility(View.GONE);
            btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
            btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
            buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
            songListOpen = false;
        }
       else if(!recordFlag){
            // Leaving stops and clears the backing track, then opens HomeActivity and finishes
            // this screen.
            super.onBackPressed();
            if(mediaPlayer1!=null){
                mediaPlayer1.stop();
                mediaPlayer1.release();
                mediaPlayer1 = null;
            }
            startActivity(new Intent(this,HomeActivity.class));
            finish();
        }else{
            // While recording, Back stays on this screen and only shows the hint, so the user must
            // press Stop first.
            Toast.makeText(this, "Stop Recording First!", Toast.LENGTH_SHORT).show();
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

    @Override
    protected void onPause() {
        super.onPause();
        // The backing track stops whenever the screen pauses, so a song does not keep looping in
        // the background. Per-hit players are left to finish and release themselves.
        if(mediaPlayer1!=null){
            mediaPlayer1.stop();
            mediaPlayer1.release();
            mediaPlayer1 = null;
        }
        // Turns off the transition animation for the activity change in progress.
        overridePendingTransition(0,0);
    }

    /**
     * Lists the recordings in the shared arrayList, one saved_pictures_items row per entry.
     */
    private class ItemsAdapter extends RecyclerView.Adapter<ItemsViewHolder> {
        private ArrayList<Recordings> mCategory;

        public ItemsAdapter(final ArrayList<Recordings> categories) {
            mCategory = categories;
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
        public void onBindViewHolder(ItemsViewHolder viewHolder,int position) {
            viewHolder.bindData(mCategory.get(position));
        }

        @Override
        public ItemsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Rows are inflated with the application context rather than the activity.
            final View view = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.saved_pictures_items, viewGroup, false);
            return new ItemsViewHolder(view);
        }
    }


    /**
     * The row's own click and long-click handlers do nothing; only the play icon acts.
     */
    private class ItemsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener{
        private Recordings mCategory;
        private TextView textView;
        private ImageView imageViewPlay;


        public ItemsViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            textView = (TextView) itemView.findViewById(R.id.text);
            imageViewPlay = (ImageView) itemView.findViewById(R.id.play);


        }

        /**
         * Binding a recycled row replaces both the stored entry and the play icon's listener, so
         * the icon always opens the file of the row as it is currently bound.
         */
        public void bindData(Recordings category) {
            mCategory = category;
            textView.setText(mCategory.getName());

            imageViewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();

                    intent.setAction(android.content.Intent.ACTION_VIEW);

                    intent.setDataAndType(Uri.fromFile(new File(mCategory.getPath())), "audio/*");

                    startActivity(intent);
                }
            });




        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed.
            return false;
        }


    }


    /**Music**/
    private class MusicAdapter extends RecyclerView.Adapter<ItemsViewHolder1> {
        private ArrayList<String> mCategory;

        /**
         * Wraps arrayListMusic, the fixed list of backing-track labels and the two commands.
         */
        public MusicAdapter(final ArrayList<String> categories) {
            mCategory = categories;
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
        public void onBindViewHolder(ItemsViewHolder1 viewHolder,int position) {
            viewHolder.bindData(mCategory.get(position));
        }

        @Override
        public ItemsViewHolder1 onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            final View view = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.stickers_item, viewGroup, false);
            return new ItemsViewHolder1(view);
        }
    }


    /**
     * Row for one backing-track label. The whole row is the tap target, and onClick dispatches on
     * the label text.
     */
    private class ItemsViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener{
        private String mCategory;
        private ImageView imageView;
        private TextView textView;


        public ItemsViewHolder1(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            textView = (TextView) itemView.findViewById(R.id.text);


        }

        public void bindData(String category) {
            mCategory = category;
            // The row's icon is hidden, so each row shows text only.
            imageView.setVisibility(View.GONE);

            textView.setVisibility(View.VISIBLE);
            textView.setText(mCategory);
        }

        @Override
        public void onClick(View v) {
            int resID;
            // Stop play stops, releases and clears mediaPlayer1, so later song taps, onPause and
            // Back find no song.
            if(mCategory.toLowerCase().equals("stop play")){
                if(mediaPlayer1!=null){
                    mediaPlayer1.stop();
                    mediaPlayer1.release();
                    mediaPlayer1 = null;
                }
            }else  if(mCategory.toLowerCase().equals("mp3 player")){

                // Mp3 player opens an external music app through the MUSIC_PLAYER intent action,
                // flagged to start in a new task.
                Intent intent = new Intent("android.intent.action.MUSIC_PLAYER");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            } else if(mCategory.toLowerCase().contains("blues/jazz")){
                // Example: Blues/Jazz 3 becomes BluesJazz 3, then BluesJazz3, then bluesjazz3,
                // which is then looked up as a raw resource.
                resID= getResourceID(mCategory.replaceAll("/","").replaceAll("\\s+","").toLowerCase(), "raw",getApplicationContext());
                // Any current song is stopped and released before the new player replaces the
                // field, so at most one song plays at a time.
                if(mediaPlayer1!=null) {
                    mediaPlayer1.stop();
                    mediaPlayer1.release();
                    Log.d("soundtesting","" + resID);


                }
                // MediaPlayer.create returns an already prepared player, so start can follow at
                // once. Looping keeps the song going until stop, pause or Back.
                mediaPlayer1 = MediaPlayer.create(SetThreeRightActivity.this, resID);

                mediaPlayer1.setVolume(songVolume,songVolume);
                mediaPlayer1.setLooping(true);
                mediaPlayer1.start();
            }else{
                // Example: Metal 4 becomes metal4 and Reggae 2 becomes reggae2 before the lookup.
                resID = getResourceID(mCategory.replaceAll("\\s+","").toLowerCase(),"raw",getApplicationContext());
                if(mediaPlayer1!=null) {

                    mediaPlayer1.stop();
                    mediaPlayer1.release();
                    Log.d("soundtesting","" + resID);


                }
                mediaPlayer1 = MediaPlayer.create(SetThreeRightActivity.this, resID);
                mediaPlayer1.setVolume(songVolume,songVolume);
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
     * Looks up a resource id by name and type in the app's own package. getIdentifier returns 0
     * when nothing matches, and that case becomes an IllegalArgumentException naming the resource,
     * so a label with no raw file throws from the tap handler.
     */
    protected static final int getResourceID(final String resName, final String resType, final Context ctx)
    {
        final int ResourceID =
                ctx.getResources().getIdentifier(resName, resType, ctx.getApplicationInfo().packageName);
        if (ResourceID == 0)
        {
            throw new IllegalArgumentException("No resource string found with name " + resName);
        }
        else
        {
            return ResourceID;
        }
    }

}
