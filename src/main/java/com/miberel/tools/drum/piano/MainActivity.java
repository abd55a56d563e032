/*
 * Runs a tappable drum kit screen. Each drum image plays a raw sample through a fresh MediaPlayer,
 * with a gain taken from that instrument's volume field; the sample is dry, room or hall according
 * to reverbFX, and the tap can also animate the image. A settings popup toggles animation, opens
 * the song list, opens another screen, or opens a volume dialog whose seek bars write those volume
 * fields and the system music volume. Recording writes the microphone to a 3GP file in an app
 * folder while a Handler ticks a clock, and the play button lists those files in a dialog. A
 * looping backing track runs separately in mediaPlayer1.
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
 * The activity is itself the prepared and completion listener for every drum-hit player that
 * playSound creates. Each hit therefore starts as soon as its player is ready and is released when
 * its sample ends, with no per-hit listener objects.
 */
public class MainActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private static final String LOG_TAG = "AudioRecordTest";
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;
    /**
     * Static path of the current recording, rebuilt by startRecording on every start as external
     * storage, then the app-name folder, then a millisecond timestamp file name.
     */
    private static String mFileName = null;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private ItemsAdapter mAdapter;
    private MusicAdapter mMusicAdapter;
    private RecyclerView recyclerView1;
    /**
     * Recordings shown in the play dialog. ItemsAdapter holds this same list object, so
     * getFromSdcard clears and refills it in place rather than replacing it, and the adapter sees
     * the new contents.
     */
    private ArrayList<Recordings> arrayList;
    /**
     * Raw result of the last folder listing in getFromSdcard. Each entry becomes one Recordings
     * item, in whatever order the file system returned them.
     */
    private File[] listFile;

    ImageView bass_leftgold;
    ImageView bass_rightgold;
    ImageView hh_close;
    ImageView tom2_gold;
    ImageView tom4_gold;
    ImageView tom2_gold1;
    ImageView tom1_gold;
    ImageView snare_gold;
    ImageView splash_china;
    ImageView splash;
    ImageView crash_2;
    ImageView crash_1;
    ImageView tambourine_png;
    ImageView ride;
    ImageView cowbell_new1;

    // These Variables are init as per the volume
    // and updated at the time of volume changed
    private int tom1Volume, tom2Volume,
            tom3Volume, tom4Volume,snareVolume,
            rimShotVolume,sideStickVolume,kickVolume
    ,openVolume,closeVolume,rideVolume,bellVolume,chokeVolume,crash1Volume
    ,crash2Volume,tambVolume,cowBellVolume,splashVolume,chinaVolume
    ,drumVolume;
    /**
     * True from a successful startRecording until Stop is pressed. The list-closing paths read it
     * to choose INVISIBLE over VISIBLE for the record, play and music buttons, so those stay
     * hidden mid-recording, and onBackPressed uses it to refuse to leave.
     */
    private boolean recordFlag;
    /**
     * System music-stream volume read each time the volume dialog opens, used only to place the
     * master seek bar's thumb.
     */
    private int volume_level;

    private Button buttonRecord, btnStop, btnPlay;
    /**
     * Gain given to every backing-track player. Nothing in this class changes it from 1f.
     */
    float songVolume=1f;
    private MediaRecorder mRecorder = null;
    private boolean permissionToRecordAccepted = false;
    private String[] permissions = {Manifest.permission.RECORD_AUDIO};
    /**
     * mediaPlayer is overwritten on every drum hit, and each earlier hit's player is released by
     * onCompletion, not through this field. mediaPlayer1 is the single looping backing track,
     * stopped and released on Stop Play, on back and in onPause.
     */
    private MediaPlayer mediaPlayer,mediaPlayer1;
    private TextView timeView;
    /**
     * Elapsed recording time in whole seconds, shown as h:mm:ss. It is saved and restored with the
     * instance state and reset to 0 by Stop.
     */
    private int seconds = 0 ;
    private final Handler handler = new Handler();
    /**
     * While true, each one-second tick of the timer runnable adds one to seconds. Stop clears it
     * so the count freezes.
     */
    private boolean startRun;
    private InterstitialAd mInterstitialAd;
    /**
     * Set whenever the song list is shown; every tap handler checks it first so a tap outside the
     * list closes the list instead of playing.
     */
    private boolean songListOpen=false;
    private Button btnMusic;
    /**
     * When false, drum taps play sound only. The settings popup flips it and shows the matching
     * icon the next time it opens.
     */
    private boolean animFlag=true;
    private RelativeLayout relativeLayout3;
    private ArrayList<String> arrayListMusic;
    private Button btnSettings;
    /**
     * Volume and reverb dialog, built once here and reused. Its seek bar and button listeners are
     * attached again on every open from the volume icon, each time replacing the earlier ones.
     */
    private Dialog dialog1;
    private Button  btnOff, btnRoom, btnHall,btnCancel;
    /**
     * Reverb mode chosen in the volume dialog. The tap handlers compare it with "hall" and "room";
     * any other value, including the default "off", plays the dry sample.
     */
    private String reverbFX="off";
    private SeekBar seekBarMaster, seekBarBell, seekBarChina, seekBarChoke, seekBarClose, seekBarCowbell, seekBarCrash1, seekBarCrash2, seekBarDrum, seekBarKick, seekBarMain, seekBarOpen, seekBarRide, seekBarRimShot, seekBarSideStick, seekBarSnare, seekBarSplash, seekBarTamb, seekBarTom1, seekBarTom2, seekBarTom3, seekBarTom4;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        arrayList=new ArrayList<>();

        recordFlag=false;

        // Init the Volumes
        snareVolume=7;
        // Every instrument starts at 7. Traced through playSound: log(8)/log(15) ≈ 0.768, so each
        // hit begins at about 0.23 player gain until its seek bar is moved.
        rimShotVolume=7;
        sideStickVolume=7;
        kickVolume=7;
        tom1Volume=7;
        tom2Volume=7;
        tom3Volume=7;
        tom4Volume=7;
        openVolume=7;
        closeVolume=7;
        rideVolume=7;
        bellVolume=7;
        chokeVolume=7;
        crash1Volume=7;
        crash2Volume=7;
        tambVolume=7;
        cowBellVolume=7;
        splashVolume=7;
        chinaVolume=7;
        drumVolume=7;

        // Binds the fifteen drum images and the control buttons from activity_main. The short
        // names below refer to these views, and each image later gets its own click handler.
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
        btnMusic=(Button)findViewById(R.id.button8);
        btnSettings=(Button)findViewById(R.id.button9);
        relativeLayout3=(RelativeLayout)findViewById(R.id.relativeLayout3) ;
        recyclerView1=(RecyclerView)findViewById(R.id.recycler);
        // Song list entries. The first two are commands matched by lower-cased text in
        // ItemsViewHolder1; every other entry is turned into a raw resource name, for example
        // "Rock 1" → "rock1" and "Blues/Jazz 3" → "bluesjazz3", so renaming an entry means
        // renaming its audio file too.
        arrayListMusic=new ArrayList<String>();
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
        recyclerView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mMusicAdapter=new MusicAdapter(arrayListMusic);
        recyclerView1.setAdapter(mMusicAdapter);

        // Restores the timer count and running flag after a configuration change. The ticking
        // runnable itself is posted only from the record button.
        if (savedInstanceState != null) {
            seconds = savedInstanceState.getInt("seconds");
            startRun = savedInstanceState.getBoolean("startRun");
        }

        //Creating the volume dialog with its seekbars, shown from the Settings menu
        dialog1 = new Dialog(MainActivity.this);
        // The dialog is given its content before the seek bars are looked up, since findViewById
        // on the dialog searches that inflated layout. Fields filled here are later used inside
        // the volume icon's handler.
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
        // Banner ad loaded once at creation. A failed load only logs its error code, and the
        // screen works the same either way.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int err) {
                Log.d("testingads",""+err);
            }

            @Override
            public void onAdClosed() {

            }
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {

            }
        });
        // A single interstitial is kept loaded. Each settings action shows it only if isLoaded is
        // true, so a tap never waits on the network.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int err) {
                Log.d("testingads",""+err);
            }

            @Override
            public void onAdClosed() {
                // Requests the next ad as soon as one is closed, so a later settings action finds
                // a loaded ad without another explicit request.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {

            }
        });

        // On clicking the settings button
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new settings popup is built on every tap, so its icons and listeners always
                // reflect the current animFlag rather than state from an earlier popup.
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.settings_layout);
                Window window=dialog.getWindow();
                WindowManager.LayoutParams wlp=window.getAttributes();
                // Pins the popup to the bottom-left corner, pushed 300 pixels right. Assigning
                // flags replaces all earlier window flags with FLAG_DIM_BEHIND alone.
                wlp.gravity= Gravity.BOTTOM | Gravity.LEFT;
                wlp.x=300;
                wlp.flags= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                ImageView imagePlay,imageRotate,imageVolume,imageAnim;
                imagePlay=(ImageView)dialog.findViewById(R.id.image_play);
                imageRotate=(ImageView)dialog.findViewById(R.id.image_rotate);
                imageVolume=(ImageView)dialog.findViewById(R.id.image_volume);
                imageAnim=(ImageView)dialog.findViewById(R.id.image_anim);
                // The animation icon shows the current state: btn_animset while animations play,
                // btn_animoff when they are off.
                if(animFlag){
                    imageAnim.setImageDrawable(getResources().getDrawable(R.drawable.btn_animset));
                }else{
                    imageAnim.setImageDrawable(getResources().getDrawable(R.drawable.btn_animoff));
                }
                // On clicking the rotate Imageview
                imageRotate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens ActivityMainRight with no transition animation, then closes the
                        // popup and shows an interstitial if one is ready. This activity stays on
                        // the back stack behind it.
                        Intent intent=new Intent(MainActivity.this,ActivityMainRight.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        dialog.dismiss();
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                });

                // On clicking the Mp3 Player
                imagePlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same steps as the music button: show the list, hide the three buttons
                        // that overlap it.
                        recyclerView1.setVisibility(View.VISIBLE);
                        btnMusic.setVisibility(View.GONE);
                        btnPlay.setVisibility(View.GONE);
                        buttonRecord.setVisibility(View.GONE);
                        // songListOpen marks the song list as open; while it is true, the next drum tap
                        // closes the list instead of playing.
                        songListOpen=true;
                        dialog.dismiss();
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                });

                imageAnim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flipping animFlag takes effect on the next drum tap. The icon changes
                        // only when the popup is built again, which is why the popup is dismissed
                        // here.
                        if(animFlag){
                            animFlag=false;
                        }else{
                            animFlag=true;
                        }
                        dialog.dismiss();
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                });

                imageVolume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reading the current music-stream level before the dialog opens lets the
                        // master bar start where the system volume already is, rather than at the
                        // layout's default.
                        final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                        dialog.setCancelable(true);
                        // Each instrument bar writes its progress straight into the matching
                        // volume field, which playSound reads on the next hit. The setProgress
                        // call passes the value the bar already holds, so it changes nothing and
                        // raises no second callback.
                        seekBarBell.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                bellVolume=i;
                                seekBarBell.setProgress(i);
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
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                chinaVolume=i;
                                seekBarChina.setProgress(i);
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
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                chokeVolume=i;
                                seekBarChoke.setProgress(i);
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
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                closeVolume =i;
                                seekBarClose.setProgress(i);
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
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                cowBellVolume=i;
                                seekBarCowbell.setProgress(i);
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
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                crash1Volume=i;
                                seekBarCrash1.setProgress(i);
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
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                crash2Volume=i;
                                seekBarCrash2.setProgress(i);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });
                        // The drum bar sets drumVolume, which both bass drum images use. The main
                        // bar's loop below does not include seekBarDrum, so drumVolume changes
                        // only through this bar.
                        seekBarDrum.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                drumVolume=i;
                                seekBarDrum.setProgress(i);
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
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                kickVolume=i;
                                seekBarKick.setProgress(i);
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
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                openVolume=i;
                                seekBarOpen.setProgress(i);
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
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                rideVolume=i;
                                seekBarRide.setProgress(i);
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
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                               rimShotVolume=i;
                                seekBarRimShot.setProgress(i);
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
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                sideStickVolume=i;
                                seekBarSideStick.setProgress(i);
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
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                snareVolume=i;
                                seekBarSnare.setProgress(i);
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
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                splashVolume=i;
                                seekBarSplash.setProgress(i);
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
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                tambVolume=i;
                                seekBarTamb.setProgress(i);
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
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                tom1Volume=i;
                                seekBarTom1.setProgress(i);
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
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                tom2Volume=i;
                                seekBarTom2.setProgress(i);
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
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                tom3Volume=i;
                                seekBarTom3.setProgress(i);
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
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                tom4Volume=i;
                                seekBarTom4.setProgress(i);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });
                        // The main bar copies its value to every instrument bar it lists. Each
                        // copy that changes a bar's progress triggers that bar's own listener,
                        // which updates its volume field, so one drag sets all those instruments
                        // at once.
                        seekBarMain.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                seekBarMain.setProgress(i);
                                seekBarBell.setProgress(i);
                                seekBarChina.setProgress(i);
                                seekBarChoke.setProgress(i);
                                seekBarClose.setProgress(i);
                                seekBarCowbell.setProgress(i);
                                seekBarCrash1.setProgress(i);
                                seekBarCrash2.setProgress(i);
                                seekBarKick.setProgress(i);
                                seekBarOpen.setProgress(i);
                                seekBarRide.setProgress(i);
                                seekBarRimShot.setProgress(i);
                                seekBarSideStick.setProgress(i);
                                seekBarSnare.setProgress(i);
                                seekBarSplash.setProgress(i);
                                seekBarTamb.setProgress(i);
                                seekBarTom1.setProgress(i);
                                seekBarTom2.setProgress(i);
                                seekBarTom3.setProgress(i);
                                seekBarTom4.setProgress(i);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });
                        // The master bar drives the device music stream, which scales both drum
                        // hits and backing tracks on top of each player's own gain. Flags 0
                        // changes the level without showing the system volume panel.
                        seekBarMaster.setProgress(volume_level);
                        seekBarMaster.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                                am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });
                        // Each reverb button stores its mode, closes the volume dialog and
                        // confirms with a toast. The choice affects only the kick, snare and tom
                        // taps, which are the ones with room and hall samples.
                        btnOff.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                reverbFX="off";
                                dialog1.dismiss();
                                Toast.makeText(MainActivity.this, "No Reverb", Toast.LENGTH_SHORT).show();
                            }
                        });
                        btnRoom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                reverbFX="room";
                                dialog1.dismiss();
                                Toast.makeText(MainActivity.this, "Room Reverb", Toast.LENGTH_SHORT).show();
                            }
                        });
                        btnHall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                reverbFX="hall";
                                dialog1.dismiss();
                                Toast.makeText(MainActivity.this, "Hall Reverb", Toast.LENGTH_SHORT).show();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog1.dismiss();
                            }
                        });
                        // The volume dialog opens first and the settings popup is dismissed after
                        // it, so the interstitial shown next appears over the volume dialog.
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

        //if the user made any touch on the screen off the songs
        relativeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the background closes the song list and shows the record, play and music
                // buttons again, or keeps them hidden while recording.
                recyclerView1.setVisibility(View.GONE);
                btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                songListOpen=false;
            }
        });

        // On clicking the Music on the screen
        btnMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Showing the song list hides the music, play and record buttons that sit in the
                // same area and sets songListOpen, which gives the next drum tap, back press or
                // background tap the job of closing the list.
                recyclerView1.setVisibility(View.VISIBLE);
                btnMusic.setVisibility(View.GONE);
                btnPlay.setVisibility(View.GONE);
                buttonRecord.setVisibility(View.GONE);
                songListOpen=true;
            }
        });



        //Bass Left Press
        bass_leftgold.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While the song list is open, a tap on any drum only closes the list and brings
                // back the hidden buttons; no sound is played. Every drum handler below repeats
                // this block.
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen=false;
                }else{
                    // Picks the kick sample by reverb mode: hall, then room, otherwise the dry
                    // bassdrum_1. All three play at drumVolume, shared with the right bass drum.
                    if(reverbFX.equals("hall")){
                        playSound(R.raw.bass_1r_hall,drumVolume);
                    }else if (reverbFX.equals("room")){
                        playSound(R.raw.bass_1r_room,drumVolume);
                    }else{
                        playSound(R.raw.bassdrum_1,drumVolume);
                    }
                    if(animFlag){
                        // fadein_anim2 is started and then fadeout_anim2 is started at once on the
                        // same view.
                        bass_leftgold.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.fadein_anim2));
                        bass_leftgold.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.fadeout_anim2));
                    }
                }

            }
        });

        //Bass right Pressed
        bass_rightgold.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen=false;
                }else {
                    if (reverbFX.equals("hall")) {
                        playSound(R.raw.bass_1r_hall, drumVolume);
                    } else if (reverbFX.equals("room")) {
                        playSound(R.raw.bass_1r_room, drumVolume);
                    } else {
                        playSound(R.raw.bassdrum_1, drumVolume);
                    }

                    if (animFlag) {
                        bass_rightgold.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.fadein_anim2));
                        bass_rightgold.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.fadeout_anim2));
                    }
                }
            }
        });


        //Hh closed Pressed
        hh_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen=false;
                }else {
                    // The closed hi-hat has a single sample with no reverb variants and uses
                    // closeVolume from the close bar.
                    playSound(R.raw.hihat_1r, closeVolume);

                    if (animFlag) {
                        hh_close.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.movedown));
                    }
                }
            }
        });

        //Tom2 gold Pressed
        tom2_gold.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen=false;
                }else {

                    // This image plays the tom_3 sample set at tom2Volume, while tom2_gold1 below
                    // plays tom_2 at tom3Volume, so each image's sound and slider do not follow
                    // the numbers in its name.
                    if (reverbFX.equals("hall")) {
                        playSound(R.raw.tom_3_hall, tom2Volume);
                    } else if (reverbFX.equals("room")) {
                        playSound(R.raw.tom_3_room, tom2Volume);
                    } else {
                        playSound(R.raw.tom_3m, tom2Volume);
                    }

                    if (animFlag) {
                        tom2_gold.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.movedown));
                    }
                }
            }
        });

        //Tom4 gold pressed
        tom4_gold.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen=false;
                }else {

                    // Right-most tom: tom_4 samples, dry or with reverb, at tom4Volume.
                    if (reverbFX.equals("hall")) {
                        playSound(R.raw.tom_4_hall, tom4Volume);
                    } else if (reverbFX.equals("room")) {
                        playSound(R.raw.tom_4_room, tom4Volume);
                    } else {
                        playSound(R.raw.tom_4m, tom4Volume);
                    }

                    if (animFlag) {
                        tom4_gold.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.movedown));
                    }
                }
            }
        });

        //Tom2 gold1 pressed
        tom2_gold1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen=false;
                }else {
                    // tom_2 samples at tom3Volume, chosen by the same hall, room, dry order as the
                    // other toms.
                    if (reverbFX.equals("hall")) {
                        playSound(R.raw.tom_2_hall, tom3Volume);
                    } else if (reverbFX.equals("room")) {
                        playSound(R.raw.tom_2_room, tom3Volume);
                    } else {
                        playSound(R.raw.tom_2m, tom3Volume);
                    }

                    if (animFlag) {
                        tom2_gold1.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.movedown));
                    }
                }
            }
        });

        //Tom1 gold pressed
        tom1_gold.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen=false;
                }else {
                    // tom_1 samples at tom1Volume.
                    if (reverbFX.equals("hall")) {
                        playSound(R.raw.tom_1_hall, tom1Volume);
                    } else if (reverbFX.equals("room")) {
                        playSound(R.raw.tom_1_room, tom1Volume);
                    } else {
                        playSound(R.raw.tom_1m, tom1Volume);
                    }


                    if (animFlag) {
                        tom1_gold.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.movedown));
                    }
                }

            }
        });

        //Snare gold pressed
        snare_gold.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen=false;
                }else {
                    // The snare maps hall to the reverb sample and room to the echo sample. It has
                    // no animation branch, so it never moves, whatever animFlag says.
                    if (reverbFX.equals("hall")) {
                        playSound(R.raw.sound_rock_snare_reverb,snareVolume);
                    } else if (reverbFX.equals("room")) {
                        playSound(R.raw.sound_rock_snare_echo,snareVolume);
                    } else {
                        playSound(R.raw.sound_rock_snare,snareVolume);
                    }

                }
            }
        });

        //China splash pressed
        splash_china.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen=false;
                }else {
                    // The cymbals, cowbell and tambourine below have a single sample each and
                    // ignore reverbFX. Each uses its own volume field and one animation.
                    playSound(R.raw.chinese_1, chinaVolume);

                    if (animFlag) {
                        splash_china.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.myanimation));
                    }
                }
            }
        });

        //Splash1 Pressed
        splash.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen=false;
                }else {

                    playSound(R.raw.splash_1, splashVolume);

                    if (animFlag) {
                        splash.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.myanimation));
                    }
                }
            }
        });

        //Crash2 pressed
        crash_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen=false;
                }else {

                    // The image crash_2 uses crash2Volume but plays the cymbal_1j sample, and
                    // crash_1 below plays the crash_2 sample.
                    playSound(R.raw.cymbal_1j, crash2Volume);

                    if (animFlag) {
                        crash_2.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.rotate_left));
                    }
                }
            }
        });
        //Crash1 pressed
        crash_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen=false;
                }else {

                    playSound(R.raw.crash_2, crash1Volume);

                    if (animFlag) {
                        crash_1.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.rotate_left));
                    }
                }
            }
        });

        //Tambourine Pressed
        tambourine_png.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen=false;
                }else {
                    playSound(R.raw.tambourine_1, tambVolume);

                    if (animFlag) {
                        tambourine_png.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.rotate_right));
                    }
                }
            }
        });

        //Ride Pressed
        ride.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen=false;
                }else {
                    // Ride plays cymbal_2j at rideVolume and shares the rotate_right animation
                    // with the tambourine and cowbell.
                    playSound(R.raw.cymbal_2j, rideVolume);

                    if (animFlag) {
                        ride.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.rotate_right));
                    }
                }
            }
        });

        //CowBell Pressed
        cowbell_new1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(songListOpen){
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen=false;
                }else {
                    playSound(R.raw.cowbell_1, cowBellVolume);

                    if (animFlag) {
                        cowbell_new1.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.rotate_right));
                    }
                }
            }
        });

        // On Clicking the Record button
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
                // startRecording leaves mRecorder null when prepare or start fails, and it has
                // already shown a toast by then. Returning here keeps the buttons, flag and timer
                // unchanged, so a failed start shows no clock.
                startRecording();
                if (mRecorder == null) {
                    return;
                }
                buttonRecord.setVisibility(View.INVISIBLE);
                btnStop.setVisibility(View.VISIBLE);
                btnPlay.setVisibility(View.INVISIBLE);
                btnMusic.setVisibility(View.INVISIBLE);
                recordFlag=true;
                timeView.setText("");
                timeView.setVisibility(View.VISIBLE);
                startRun = true;
                // The runnable reposts itself every 1000 ms until Stop removes it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Splits the count for display, for example seconds = 3725 gives 3725/3600
                        // = 1 hour, (3725 % 3600)/60 = 2 minutes and 3725 % 60 = 5 seconds, shown
                        // as "1:02:05".
                        int hours = seconds / 3600;
                        int minutes = (seconds % 3600) / 60;
                        int secs = seconds % 60;
                        String time = String
                                .format("%d:%02d:%02d", hours, minutes, secs);
                        timeView.setText(time);
                        if (startRun) {
                            seconds++;
                        }
                        // Reposting itself keeps the clock running one tick per second. Without
                        // the removeCallbacksAndMessages call in Stop and in onDestroy the loop
                        // would never end.
                        handler.postDelayed(this, 1000);

                    }
                });
            }
        });

        // On clicking the Stop button
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the idle layout before stopping the recorder. recordFlag is cleared so
                // the list-closing paths show the buttons again.
                btnStop.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
                btnMusic.setVisibility(View.VISIBLE);
                btnPlay.setVisibility(View.VISIBLE);
                buttonRecord.setVisibility(View.VISIBLE);
                recordFlag=false;
                stopRecording();
                // Removing every pending message on the shared handler ends the self-reposting
                // timer. Any other runnable posted to this handler is dropped as well.
                handler.removeCallbacksAndMessages(null);
                startRun = false;
                // Resets the count and writes 0:00:00, so the next recording's clock starts from
                // zero.
                seconds=0;
                int hours = seconds / 3600;
                int minutes = (seconds % 3600) / 60;
                int secs = seconds % 60;
                String time = String
                        .format("%d:%02d:%02d", hours, minutes, secs);
                timeView.setText(time);
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press opens a new recordings dialog; the message argument is not read by
                // showDialog.
                showDialog(MainActivity.this,"");
            }
        });

    }//End main Init method

    /**
     * Checks the storage read permission without requesting it. When it is missing, showDialog
     * skips the folder scan and the dialog opens with the list's previous contents.
     */
    private boolean checkReadExternalPermission()
    {
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        int res = checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    //Function to load the saved recordings from the app folder on external storage.
    public void getFromSdcard()
    {
        // Same folder that startRecording writes to: the external storage root plus the app_name
        // string.
        File file= new File(Environment.getExternalStorageDirectory(),getResources().getString(R.string.app_name));

        if (file.isDirectory())
        {
            // Every entry in the folder becomes a list item, not only files ending in _Record.3gp.
            // The list is cleared first, so reopening the dialog does not duplicate entries.
            listFile = file.listFiles();
            arrayList.clear();
            Log.d("arraylist",""+ listFile.length);
            for(int i=0;i<listFile.length;i++){
                Recordings recordings = new Recordings(listFile[i].getAbsolutePath(),listFile[i].getName());
                arrayList.add(recordings);
                Log.d("arraylist",""+ listFile[i].getName());
            }
            // An existing but empty folder shows the empty text, the same as a missing folder in
            // the branch below.
            if(arrayList.size()==0){
                emptyText.setVisibility(View.VISIBLE);
            }else{
                emptyText.setVisibility(View.GONE);
            }
        }else{
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the recordings dialog. Every call inflates a new dialog and rebinds recyclerView and
     * emptyText to its views, replacing the references to any earlier one.
     */
    public void showDialog(Activity activity, String msg){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog);
        recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler);
        emptyText=(TextView)dialog.findViewById(R.id.textView);
        // The adapter gets arrayList before getFromSdcard refills it. Because both hold the same
        // list object, the items are already in place by the time the dialog is laid out.
        mAdapter=new ItemsAdapter(arrayList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (checkReadExternalPermission()){
            getFromSdcard();
        }
        dialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Only the timer state is saved. Volumes, reverb, animation and the song list return to
        // their onCreate defaults after recreation.
        savedInstanceState.putInt("seconds", seconds);
        savedInstanceState.putBoolean("startRun", startRun);
    }

    //Function to play MediaPlayer Sounds
    private void playSound(int rawId, int volume){
        Log.d("soundtesting",""+rawId);
        // Maps a slider value onto a logarithmic curve: gain = 1 − log(15 − v)/log(15). So v = 0
        // gives 1 − 1 = 0 (silent), v = 7 gives about 0.23, v = 12 gives 1 − log 3/log 15 ≈ 0.59
        // and v = 14 gives 1 − 0 = 1, full gain.
        float log1=(float)(Math.log(15-volume)/ Math.log(15));
        // A new player for each hit lets hits overlap instead of cutting each other off. The field
        // only points to the newest one; the completion callback releases each player.
        mediaPlayer=new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setVolume(1-log1,1-log1);

        try {
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + rawId);
            mediaPlayer.setDataSource(getApplicationContext(), uri);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("drumtesting","exep");
        }

        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        // Asynchronous preparation keeps the UI thread free. onPrepared starts playback and
        // onCompletion releases the player, so the listeners must be attached before this call.
        mediaPlayer.prepareAsync(); // prepare async to not block main thread

    }

    //Function to stop recording from Device
    private void stopRecording() {
        // Called only from Stop and onDestroy. Stopping completes the output file, and setting the
        // field back to null is what onDestroy's check and the record button's failure check rely
        // on to tell whether a recording is running.
        mRecorder.stop();
        mRecorder.release();
        mRecorder = null;
    }

    // Function to start recording
    private void startRecording() {
        // Builds the folder path, creates it with any missing parents, then appends
        // "<milliseconds>_Record.3gp". The timestamp gives each recording a distinct name, and
        // getFromSdcard lists the same folder.
        mFileName = Environment.getExternalStorageDirectory().getPath();

        mFileName += "/"+ getResources().getString(R.string.app_name);
        File file=new File(mFileName);
        if (!file.exists()){
            file.mkdirs();
        }
        mFileName=mFileName+"/"+Calendar.getInstance().getTimeInMillis()+"_Record.3gp";
        mRecorder = new MediaRecorder();
        // The setup follows MediaRecorder's required order: audio source, then output format, then
        // output file and encoder, and only then prepare and start.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setOutputFile(mFileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        // Only an IOException from prepare or start is caught. That path releases the recorder and
        // leaves mRecorder null, which the record button treats as "not recording".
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
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Runs only for the drum-hit players that playSound registered. The parameter shadows the
        // field, so the player that finished is released, not whichever hit is newest.
        mediaPlayer.release();
    }

    /**
     * Starts each drum-hit player the moment its asynchronous preparation ends, so the delay
     * between tap and sound is only the preparation time.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Play the file when buffering has been finished
        mediaPlayer.start();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open song list, in the same way as a drum tap, without leaving the
        // screen.
        if(songListOpen){
            recyclerView1.setVisibility(View.GONE);
            btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
            btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
            buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
            songListOpen=false;
        }else {

            // Leaving is blocked while recording so the file is only finished through Stop.
            // Otherwise the screen finishes and the backing track is stopped and released.
            if (!recordFlag) {
                super.onBackPressed();

                if (mediaPlayer1 != null) {
                    mediaPlayer1.stop();
                    mediaPlayer1.release();
                    mediaPlayer1 = null;
                }
            } else {
                Toast.makeText(this, "Stop Recording First!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording still running when the screen goes is finished, and its timer ends.
        handler.removeCallbacksAndMessages(null);
        // A recording still running when the activity is destroyed is finished by stopRecording,
        // so its file is completed rather than abandoned.
        if (mRecorder != null) {
            stopRecording();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        // The backing track stops whenever the screen leaves the foreground, including when the
        // rotate action opens ActivityMainRight; it does not resume on return.
        if (mediaPlayer1 != null) {
            mediaPlayer1.stop();
            mediaPlayer1.release();
            mediaPlayer1 = null;
        }
    }


    /**
     * Adapter for the recordings dialog. It keeps a reference to the list it is given, so its
     * count and items follow later changes that getFromSdcard makes to arrayList.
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

            // Row views are inflated from the application context, not from the parent's context.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.saved_pictures_items, parent, false);

            return new ItemsViewHolder(view);
        }


    }

    /**
     * Holds one recording row. Only the play icon does anything; the row's own click and
     * long-click handlers are empty, and the long click returns false.
     */
    private class ItemsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

        private Recordings mCategory;
        private TextView textView;
        private ImageView imageViewPlay;
        public ItemsViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            textView = (TextView) itemView.findViewById(R.id.text);
            imageViewPlay=(ImageView) itemView.findViewById(R.id.play);
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }

        @Override
        public void onClick(View v) {
        }

        /**
         * Stores the bound recording in the holder and re-attaches the play listener on each bind,
         * so a recycled row opens the file now shown in it rather than the one it showed before.
         */
        public void bindData(Recordings category){
            mCategory = category;
            textView.setText(mCategory.getName());
            imageViewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(mCategory.getPath())),"audio/*");
                    startActivity(intent);
                }
            });

        }

    }

    /**
     * Adapter for the song list built in onCreate. Rows reuse the stickers_item layout with its
     * image hidden, so each row shows only the entry's text.
     */
    private  class MusicAdapter extends RecyclerView.Adapter<ItemsViewHolder1> {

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

            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.stickers_item, parent, false);
            return new ItemsViewHolder1(view);
        }


    }


    /**
     * Row for one song-list entry. A tap on the whole row is the command: stop the song, open the
     * system music player, or loop a raw track.
     */
    private  class ItemsViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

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

        public void bindData(String category){
            mCategory = category;

            // The shared layout has an image slot that song rows do not use, so it is hidden and
            // only the text is shown.
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(mCategory);

        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }

        @Override
        public void onClick(View v) {
            // Matching is done on lower-cased text, so the "Stop Play" entry works whatever its
            // capital letters. When no song is playing it does nothing.
            if(mCategory.toLowerCase().equals("stop play")){
                if (mediaPlayer1 != null) {
                    mediaPlayer1.stop();
                    mediaPlayer1.release();
                    mediaPlayer1=null;
                }
            }else{
                // Opens the device's music player app through the MediaStore action.
                // FLAG_ACTIVITY_NEW_TASK starts it in its own task, and any looping track keeps
                // playing.
                if(mCategory.toLowerCase().equals("mp3 player")){
                    Intent intent=new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else if(mCategory.toLowerCase().contains("blues/jazz")){
                    // For the "Blues/Jazz 1".."5" entries the slash is removed as well as the
                    // spaces, giving "bluesjazz1" and so on, since a resource name cannot contain
                    // "/".
                    int raw= getResourceID(mCategory.replaceAll("/","").replaceAll("\\s+", "").toLowerCase(), "raw",getApplicationContext());
                    // The resource is looked up before the current song is touched, so an entry
                    // with no matching raw file throws from getResourceID and the playing song
                    // continues.
                    if (mediaPlayer1 != null) {
                        mediaPlayer1.stop();
                        mediaPlayer1.release();
                        Log.d("soundtesting",""+raw);
                    }
                    // The old player is stopped and released above before this new one replaces
                    // the reference, so at most one backing track loops at a time.
                    mediaPlayer1 = MediaPlayer.create(MainActivity.this, raw);
                    // songVolume stays 1f in this class, so songs play at full player gain.
                    mediaPlayer1.setVolume(songVolume,songVolume);
                    // Looping means the track never completes on its own; it ends only through
                    // Stop Play, another song, back or onPause.
                    mediaPlayer1.setLooping(true);
                    mediaPlayer1.start();
                }else{

                    // Other entries only lose their spaces and are lower-cased, for example "Metal
                    // 4" → "metal4" and "Reggae 2" → "reggae2".
                    int raw= getResourceID(mCategory.replaceAll("\\s+","").toLowerCase(), "raw",getApplicationContext());
                    if (mediaPlayer1 != null) {
                        mediaPlayer1.stop();
                        mediaPlayer1.release();
                        Log.d("soundtesting",""+raw);
                    }
                    mediaPlayer1 = MediaPlayer.create(MainActivity.this, raw);
                    mediaPlayer1.setVolume(songVolume,songVolume);
                    mediaPlayer1.setLooping(true);
                    mediaPlayer1.start();
                }
            }

        }
    }

    /**
     * Looks up a resource by name and type in the app's own package and returns its integer ID.
     * The song list uses this to play tracks named after its entries.
     */
    protected static final int getResourceID(final String resName, final String resType, final Context ctx) {
        final int ResourceID = ctx.getResources().getIdentifier(resName, resType, ctx.getApplicationInfo().packageName);
        // getIdentifier returns 0 when there is no resource by that name. Throwing
        // IllegalArgumentException here stops a zero ID from ever reaching MediaPlayer.create.
        if (ResourceID == 0) {
            throw new IllegalArgumentException("No resource string found with name " + resName);
        }
        else {
            return ResourceID;
        }
    }



}
