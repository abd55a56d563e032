/*
 * Runs a tappable drum-kit screen. Each drum or cymbal image plays a raw sample through its own
 * new MediaPlayer, at a gain worked out from a per-instrument volume field, and can switch to a
 * room or hall reverb sample and run a short animation. A list of backing tracks loops one raw
 * resource in mediaPlayer1. While that list is open (songListOpen), the next tap on a pad, on the
 * background or on Back only closes it. A settings dialog can switch to SetFourRightActivity, open
 * the track list, toggle animations, or show a reusable second dialog whose sliders set the volume
 * fields, the reverb mode and the device music stream. Record captures the microphone into a 3GP
 * file under a folder named after the app while a one-second Handler timer counts up; Stop ends
 * it, and Play lists that folder's files for playback in another app.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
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

public class SetFourActivity extends Activity implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    /**
     * Gain for both channels of the looping backing track. Both track branches of
     * ItemsViewHolder1.onClick share it.
     */
    float songVolume = 1;
    /**
     * Set by btnMusic and by the play icon of the settings dialog. Cleared wherever recyclerView1
     * is hidden again: the background tap, every pad handler and onBackPressed.
     */
    private boolean songListOpen;
    /**
     * Decides whether a pad tap also starts that pad's animation. It starts true and flips on each
     * tap of the settings animation icon. The flag's state when the settings dialog opens also
     * picks that icon's drawable.
     */
    private boolean animFlag;
    /**
     * Pad images, each given a click listener in onCreate. The listener, not the field name,
     * decides which raw sample and which volume field a pad uses. Check the listener before moving
     * a sound from one image to another.
     */
    ImageView bass_leftgold, bass_rightgold, hh_close, tom2_gold, tom4_gold,
            tom2_gold1, tom1_gold, snare_gold, splash_china, splash, crash_2,
            crash_1, tambourine_png, ride, cowbell_new1;
    /**
     * mediaPlayer holds only the player from the latest playSound call; each of those players
     * releases itself when its sample ends. mediaPlayer1 is the single looping backing-track
     * player and is null whenever no track has been started or the last one was released.
     */
    private MediaPlayer mediaPlayer, mediaPlayer1;
    /**
     * True from a successful start of recording until Stop is pressed. While it is set, closing
     * the song list brings the record, play and music buttons back INVISIBLE rather than VISIBLE,
     * and Back shows a toast instead of leaving.
     */
    private boolean recordFlag;
    /**
     * Non-null only between a successful prepare and start in startRecording and the call to
     * stopRecording. The record handler reads it right after startRecording to learn whether
     * starting failed.
     */
    private MediaRecorder mRecorder = null;
    private static final String LOG_TAG = "AudioRecordTest";
    /**
     * Full path of the current recording file. Each startRecording call builds it again from the
     * folder path plus a new timestamped file name.
     */
    private static String mFileName = null;
    /**
     * Per-instrument levels, each written by one SeekBar listener in the volume dialog and passed
     * to playSound. playSound turns a value from 0 to 14 into a gain from 0 to 1.
     */
    private int kickVolume;
    private int snareVolume;
    private int rimShotVolume;
    private int sideStickVolume;
    private int tom1Volume;
    private int tom2Volume;
    private int tom3Volume;
    private int tom4Volume;
    private int openVolume;
    private int closeVolume;
    private int rideVolume;
    private int bellVolume;
    private int chokeVolume;
    private int crash1Volume;
    private int crash2Volume;
    private int tambVolume;
    private int cowBellVolume;
    private int splashVolume;
    private int chinaVolume;
    /**
     * Level for both bass-drum pads. Only seekBarDrum writes it, because the main slider's list of
     * bars does not include seekBarDrum.
     */
    private int drumVolume;
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;
    /**
     * Recomputed from checkCallingOrSelfPermission on every record tap, so it always reflects the
     * current grant rather than an earlier answer.
     */
    private boolean permissionToRecordAccepted = false;
    private String[] permissions = {Manifest.permission.RECORD_AUDIO};
    private Button buttonRecord, btnMusic, btnSettings, btnStop, btnPlay;
    private TextView timeView;
    /**
     * Elapsed recording time in whole seconds. The timer runnable advances it, onSaveInstanceState
     * saves it, onCreate restores it, and Stop resets it to 0.
     */
    private int seconds = 0;
    /**
     * Created on the main thread, so the timer runnable and its timeView updates also run there.
     * Stop and onDestroy clear every callback queued on it.
     */
    private final Handler handler = new Handler();
    /**
     * Gates only the timer's increment. If it is false, the runnable keeps redrawing the same time
     * but stops counting.
     */
    private boolean startRun;
    private RelativeLayout relativeLayout3;
    /**
     * Volume and reverb dialog, built once in onCreate and reused, so slider positions survive
     * between openings. Its listeners are attached each time the settings volume icon is tapped.
     */
    private Dialog dialog1;
    /**
     * Recordings found in the app folder. Every ItemsAdapter gets this same list object, and
     * getFromSdcard refills it in place.
     */
    private ArrayList<Recordings> arrayList;
    private MusicAdapter mMusicAdapter;
    private Button btnOff, btnRoom, btnHall, btnCancel;
    private ItemsAdapter mAdapter;
    /**
     * Music-stream volume read when the volume dialog is opened, used as the master slider's
     * starting position.
     */
    private int volume_level;
    private SeekBar seekBarMaster, seekBarBell, seekBarChina,
            seekBarChoke, seekBarClose, seekBarCowbell, seekBarCrash1,
            seekBarCrash2, seekBarKick, seekBarMain, seekBarOpen, seekBarRide,
            seekBarRimShot, seekBarSideStick, seekBarSnare, seekBarSplash,
            seekBarTamb, seekBarTom1, seekBarTom2, seekBarTom3, seekBarTom4,
            seekBarDrum;
    /**
     * Reverb mode, one of "off", "room" or "hall". Pads with reverb samples test for "hall", then
     * "room", and fall back to the dry sample for any other value.
     */
    private String reverbFX="off";
    /**
     * File entries found by the latest getFromSdcard scan of the recordings folder.
     */
    private File[] listFile;
    /**
     * Interstitial shown after each settings-dialog action, but only when isLoaded() returns true.
     * Its listener loads the next one as soon as one closes.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Labels for the backing-track list, in display order. Every label other than the two command
     * labels is turned into a raw resource name, so adding or renaming a label needs a raw file
     * with the matching name.
     */
    private final ArrayList<String> arrayListMusic = new ArrayList<>();

    /**
     * Adapter for the backing-track list. It only binds label strings into ItemsViewHolder1 rows,
     * and those rows perform the action on click.
     */
    private class MusicAdapter extends RecyclerView.Adapter<SetFourActivity.ItemsViewHolder1> {
        private ArrayList<String> mCategory;


        public MusicAdapter(ArrayList<String> feedItemList) {
            this.mCategory = feedItemList;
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
        public void onBindViewHolder(SetFourActivity.ItemsViewHolder1 itemviewholder, int i) {
            itemviewholder.bindData(mCategory.get(i));
        }


        @Override
        public SetFourActivity.ItemsViewHolder1 onCreateViewHolder(ViewGroup viewgroup, int i) {
            // The row is inflated with the parent but attachToRoot false, so its layout params
            // come from the RecyclerView, which attaches the row itself.
            View view = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.stickers_item, viewgroup, false);
            return new SetFourActivity.ItemsViewHolder1(view);
        }

    }

    private RecyclerView recyclerView1;

    /**
     * Row of the backing-track list. The label stored by bindData picks the action taken in
     * onClick.
     */
    private class ItemsViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView textView;
        private ImageView imageView;
        private String mCategory;


        /**
         * constructor of the viewholder
         *
         * @param view
         */
        public ItemsViewHolder1(View view) {
            super(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            imageView = (ImageView) view.findViewById(R.id.image);
            textView = (TextView) view.findViewById(R.id.text);
        }

        /**
         * binding data with the view
         *
         * @param feedItem
         */
        public void bindData(String feedItem) {
            this.mCategory = feedItem;
            // The shared row layout also holds an image. This list hides it and shows only the
            // label text.
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(mCategory);

        }

        /**
         * stops playback, opens the music player or loops the raw track named after the clicked entry
         *
         * @param v
         */
        @Override
        public void onClick(View v) {
            // The label is lower-cased before comparing, so "Stop Play" matches here. The player
            // is released and the field nulled, so the later null checks in onPause, onBackPressed
            // and the next selection see no track.
            if (mCategory.toLowerCase().equals("stop play")) {
                if (mediaPlayer1 != null) {
                    mediaPlayer1.stop();
                    mediaPlayer1.release();
                    mediaPlayer1 = null;
                }
            } else if (mCategory.toLowerCase().equals("mp3 player")) {
                // Hands off to whatever music app handles this action. FLAG_ACTIVITY_NEW_TASK
                // starts that app in its own task.
                Intent allAppIntent = new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER);
                allAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(allAppIntent);
            } else if (mCategory.toLowerCase().contains("blues/jazz")) {
                int resId = getResourceID(mCategory
                                .replaceAll("/", "")
                                .replaceAll("\\s+", "")
                                .toLowerCase(),
                        "raw", getApplicationContext());
                // Any track already looping is stopped and released before a new player replaces
                // the field. This keeps at most one backing track playing at a time.
                if (mediaPlayer1 != null) {
                    mediaPlayer1.stop();
                    mediaPlayer1.release();
                    Log.d("soundtesting", "" + resId);

                }
                // MediaPlayer.create prepares the player synchronously from the raw resource, so
                // start can follow at once without a prepared callback.
                mediaPlayer1 = MediaPlayer.create(SetFourActivity.this, resId);
                // songVolume is 1, so the track plays at full gain on both channels.
                mediaPlayer1.setVolume(songVolume, songVolume);
                // Looping keeps the track going until Stop Play, Back, onPause or another
                // selection in this list releases it.
                mediaPlayer1.setLooping(true);
                mediaPlayer1.start();
            } else {
                // Other labels only lose their spaces and case: "Metal 4" becomes "metal4" and
                // "Reggae 1" becomes "reggae1". If no raw file has that name, getResourceID
                // throws, and nothing in this handler catches the exception.
                int resId = getResourceID(mCategory
                                .replaceAll("\\s+", "")
                                .toLowerCase(),
                        "raw", getApplicationContext());
                if (mediaPlayer1 != null) {
                    mediaPlayer1.stop();
                    mediaPlayer1.release();
                    Log.d("soundtesting", "" + resId);

                }
                mediaPlayer1 = MediaPlayer.create(SetFourActivity.this, resId);
                mediaPlayer1.setVolume(songVolume, songVolume);
                mediaPlayer1.setLooping(true);
                mediaPlayer1.start();
            }
        }

        /**
         * the method is called on long click
         *
         * @param v
         */
        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed, so it has no effect here.
            return false;
        }
    }

    /**
     * Resolves a resource name and type within the app's own package. getIdentifier returns 0 for
     * an unknown name, and this method turns that 0 into an IllegalArgumentException instead of
     * returning an invalid ID.
     */
    protected static final int getResourceID
            (final String resName, final String resType, final Context ctx) {
        final int ResourceID =
                ctx.getResources().getIdentifier(resName, resType, ctx.getApplicationInfo().packageName);
        if (ResourceID == 0) {
            throw new IllegalArgumentException
                    ("No resource string found with name " + resName);
        } else {
            return ResourceID;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_four);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        // Created before any listener can open the recordings dialog, so ItemsAdapter and
        // getFromSdcard always find a list.
        arrayList = new ArrayList<>();

        recordFlag = false;
        // Every pad level starts at 7, whatever starting position the layout gives its slider.
        // playSound turns 7 into 1 - ln 8 / ln 15, which is about 1 - 0.768 = 0.232.
        kickVolume = 7;
        snareVolume = 7;
        rimShotVolume = 7;
        sideStickVolume = 7;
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
        snare_gold = (ImageView) findViewById(R.id.imageView3);
        tom1_gold = (ImageView) findViewById(R.id.imageView4);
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
        // The song list starts closed and pad animations start enabled.
        songListOpen = false;
        animFlag = true;
        // The first two entries are commands that ItemsViewHolder1.onClick matches by label. The
        // remaining twenty name looping raw tracks.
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
        mMusicAdapter = new MusicAdapter(arrayListMusic);
        recyclerView1.setAdapter(mMusicAdapter);
        // After the activity is recreated, only the counter and its running flag come back from
        // the bundle written by onSaveInstanceState.
        if (savedInstanceState != null) {
            seconds = savedInstanceState.getInt("seconds");
            startRun = savedInstanceState.getBoolean("startRun");
        }
        // Built once here and only shown later. The volume icon in the settings dialog attaches
        // its listeners before calling show.
        dialog1 = new Dialog(SetFourActivity.this);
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
        // A banner ad is requested as soon as the screen is created.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The interstitial is loaded now and again after every close, so one is usually ready when
        // a settings action runs.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            // Loading the next ad as soon as one closes keeps isLoaded() true for the next
            // settings action.
            @Override public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
            // A failed load starts no retry. The next load request comes only after a shown ad
            // closes.
            @Override
            public void onAdFailedToLoad(int error) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {

            }
        });
        // A new settings dialog is built on every tap. Each of its four icons acts, dismisses the
        // dialog, and then shows the interstitial if one is loaded.
        btnSettings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(SetFourActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.settings_layout);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                // Anchors the dialog to the bottom-left corner of the screen.
                wlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                // With LEFT gravity, x is an offset in pixels from the left edge.
                wlp.x = 300;
                // Assigning FLAG_DIM_BEHIND replaces every other window flag rather than adding to
                // them.
                wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                ImageView imagePlay = (ImageView) dialog.findViewById(R.id.image_play);
                ImageView imageRotate = (ImageView) dialog.findViewById(R.id.image_rotate);
                ImageView imageVolume = (ImageView) dialog.findViewById(R.id.image_volume);
                ImageView imageAnim = (ImageView) dialog.findViewById(R.id.image_anim);
                // The icon shows animFlag as it is when the dialog opens. Toggling also closes the
                // dialog, so the new state appears the next time it opens.
                if (animFlag) {
                    imageAnim.setImageDrawable(getResources().getDrawable(R.drawable.btn_animset));
                } else {
                    imageAnim.setImageDrawable(getResources().getDrawable(R.drawable.btn_animoff));
                }

                // Opens SetFourRightActivity with no transition animation. This activity stays
                // below it on the back stack.
                imageRotate.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SetFourActivity.this, SetFourRightActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        dialog.dismiss();

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                });
                // Same effect as btnMusic, reached from the settings dialog.
                imagePlay.setOnClickListener(new OnClickListener() {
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
                // Flips animFlag. Only later pad taps see the change; animations already running
                // are left alone.
                imageAnim.setOnClickListener(new OnClickListener() {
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
                imageVolume.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declared final so the master slider's listener below can capture it.
                        final AudioManager am = (AudioManager) SetFourActivity.this
                                .getSystemService(Context.AUDIO_SERVICE);
                        // STREAM_MUSIC is the stream playSound uses, so the master slider scales
                        // every pad hit.
                        volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                        dialog.setCancelable(true);
                        // Setting a listener replaces any listener from an earlier opening, so
                        // repeated taps on the volume icon never stack listeners. Each listener
                        // copies its bar's progress into one level field. Its setProgress call
                        // passes the value the bar already holds, so the listener does not fire
                        // again.
                        seekBarBell.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        // chinaVolume is the level of the splash_china pad.
                        seekBarChina.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        seekBarChoke.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        // closeVolume is the level of the hh_close pad.
                        seekBarClose.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        // cowBellVolume is the level of the cowbell_new1 pad.
                        seekBarCowbell.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        // crash1Volume is the level of the crash_1 pad.
                        seekBarCrash1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        // crash2Volume is the level of the crash_2 pad.
                        seekBarCrash2.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        // drumVolume is the level of both bass-drum pads, and only this bar sets
                        // it.
                        seekBarDrum.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        seekBarKick.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        seekBarOpen.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        // rideVolume is the level of the ride pad.
                        seekBarRide.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        seekBarRimShot.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        seekBarSideStick.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        // snareVolume is the level of the snare_gold pad, for all three reverb
                        // variants.
                        seekBarSnare.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        // splashVolume is the level of the splash pad.
                        seekBarSplash.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        // tambVolume is the level of the tambourine_png pad.
                        seekBarTamb.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        // tom1Volume is the level of the tom1_gold pad.
                        seekBarTom1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        // tom2Volume is the level of the tom2_gold pad.
                        seekBarTom2.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        // tom3Volume is the level of the tom2_gold1 pad.
                        seekBarTom3.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        // tom4Volume is the level of the tom4_gold pad.
                        seekBarTom4.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        // The main slider stores no level itself. It moves each instrument bar to
                        // its own position, and each move fires that bar's listener, which stores
                        // the value. For example, dragging it to 10 sets kickVolume, snareVolume
                        // and the other listed fields to 10. A bar already at 10 fires nothing,
                        // which is harmless because its field already holds 10.
                        seekBarMain.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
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
                        // The bar is positioned before its listener is attached, so this initial
                        // setProgress does not call setStreamVolume.
                        seekBarMaster.setProgress(volume_level);
                        seekBarMaster.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // Progress is used directly as the stream volume index, and flags
                                // 0 shows no system volume panel. The bar's maximum comes from the
                                // layout, so it decides how much of the stream's range the bar can
                                // reach.
                                am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });
                        // Each reverb button stores its mode, closes the dialog and confirms with
                        // a toast. Only later pad taps change samples; hits already playing keep
                        // theirs.
                        btnOff.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                reverbFX = "off";
                                dialog1.dismiss();
                                Toast.makeText(SetFourActivity.this, "No Reverb", Toast.LENGTH_SHORT).show();
                            }
                        });
                        btnRoom.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                reverbFX = "room";
                                dialog1.dismiss();
                                Toast.makeText(SetFourActivity.this, "Room Reverb", Toast.LENGTH_SHORT).show();
                            }
                        });
                        btnHall.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                reverbFX = "hall";
                                dialog1.dismiss();
                                Toast.makeText(SetFourActivity.this, "Hall Reverb", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Closes the dialog and leaves the reverb mode as it was.
                        btnCancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog1.dismiss();
                            }
                        });
                        // The volume dialog opens first and the settings dialog is then dismissed
                        // beneath it.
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
        // Tapping the background hides the music list and shows the record, play and music buttons.
        relativeLayout3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView1.setVisibility(View.GONE);
                // While recording, the buttons come back INVISIBLE rather than VISIBLE, so Stop
                // stays the only recording control. Every pad handler and onBackPressed use the
                // same ternaries.
                btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                songListOpen = false;
            }
        });
        btnMusic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // songListOpen records that the music list is open. While it is set, the next pad tap or
                // back press only closes the list.
                recyclerView1.setVisibility(View.VISIBLE);
                btnMusic.setVisibility(View.GONE);
                btnPlay.setVisibility(View.GONE);
                buttonRecord.setVisibility(View.GONE);
                songListOpen = true;
            }
        });
        // Every pad handler has one shape. If the song list is open, the tap only closes it and
        // plays nothing. Otherwise it plays the pad's sample at that pad's level and animates the
        // image when animFlag is set.
        bass_leftgold.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    // Both bass pads choose among the same three samples by reverbFX and play them
                    // at drumVolume.
                    if (reverbFX.equals("hall")) {
                        playSound(R.raw.bass_1r_hall, drumVolume);
                    } else if (reverbFX.equals("room")) {
                        playSound(R.raw.bass_1r_room, drumVolume);
                    } else {
                        playSound(R.raw.bassdrum_1, drumVolume);
                    }
                    if (animFlag) {
                        bass_leftgold.startAnimation(AnimationUtils.loadAnimation(SetFourActivity.this, R.anim.fadein_anim2));
                        bass_leftgold.startAnimation(AnimationUtils.loadAnimation(SetFourActivity.this, R.anim.fadeout_anim2));
                    }
                }
            }
        });
        // Behaves exactly like the left bass pad, animating its own image.
        bass_rightgold.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    if (reverbFX.equals("hall")) {
                        playSound(R.raw.bass_1r_hall, drumVolume);
                    } else if (reverbFX.equals("room")) {
                        playSound(R.raw.bass_1r_room, drumVolume);
                    } else {
                        playSound(R.raw.bassdrum_1, drumVolume);
                    }
                    if (animFlag) {
                        bass_rightgold.startAnimation(AnimationUtils.loadAnimation(SetFourActivity.this, R.anim.fadein_anim2));
                        bass_rightgold.startAnimation(AnimationUtils.loadAnimation(SetFourActivity.this, R.anim.fadeout_anim2));
                    }
                }
            }
        });
        // Plays a single hi-hat sample with no reverb variants, at closeVolume.
        hh_close.setOnClickListener(new OnClickListener() {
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
                    if (animFlag) {
                        hh_close.startAnimation(AnimationUtils.loadAnimation(SetFourActivity.this, R.anim.movedown));
                    }
                }
            }
        });
        // Plays crash_3 with no reverb variants, at tom2Volume. tambourine_png and cowbell_new1
        // play the same sample at their own levels.
        tom2_gold.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    playSound(R.raw.crash_3, tom2Volume);
                    if (animFlag) {
                        tom2_gold.startAnimation(AnimationUtils.loadAnimation(SetFourActivity.this, R.anim.rotate_right));
                    }
                }
            }
        });
        // Picks the tom_3 sample variant by reverbFX and plays it at tom4Volume.
        tom4_gold.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    if (reverbFX.equals("hall")) {
                        playSound(R.raw.tom_3_hall, tom4Volume);
                    } else if (reverbFX.equals("room")) {
                        playSound(R.raw.tom_3_room, tom4Volume);
                    } else {
                        playSound(R.raw.tom_3m, tom4Volume);
                    }

                    if (animFlag) {
                        tom4_gold.startAnimation(AnimationUtils.loadAnimation(SetFourActivity.this, R.anim.movedown));
                    }
                }
            }
        });
        // Picks the tom_2 sample variant by reverbFX and plays it at tom3Volume.
        tom2_gold1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    if (reverbFX.equals("hall")) {
                        playSound(R.raw.tom_2_hall, tom3Volume);
                    } else if (reverbFX.equals("room")) {
                        playSound(R.raw.tom_2_room, tom3Volume);
                    } else {
                        playSound(R.raw.tom_2m, tom3Volume);
                    }
                    if (animFlag) {
                        tom2_gold1.startAnimation(AnimationUtils.loadAnimation(SetFourActivity.this, R.anim.movedown));
                    }
                }
            }
        });
        // Picks the tom_1 sample variant by reverbFX and plays it at tom1Volume.
        tom1_gold.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    if (reverbFX.equals("hall")) {
                        playSound(R.raw.tom_1_hall, tom1Volume);
                    } else if (reverbFX.equals("room")) {
                        playSound(R.raw.tom_1_room, tom1Volume);
                    } else {
                        playSound(R.raw.tom_1m, tom1Volume);
                    }

                    if (animFlag) {
                        tom1_gold.startAnimation(AnimationUtils.loadAnimation(SetFourActivity.this, R.anim.movedown));
                    }
                }
            }
        });
        // Chooses a reverb variant like the toms do, but it is the only pad that never animates.
        snare_gold.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    if (reverbFX.equals("hall")) {
                        playSound(R.raw.snare_1_hall, snareVolume);
                    } else if (reverbFX.equals("room")) {
                        playSound(R.raw.snare_1_room, snareVolume);
                    } else {
                        playSound(R.raw.snare_1m, snareVolume);
                    }

                }
            }
        });
        // Plays splash_1 at chinaVolume. The splash pad plays the same sample at splashVolume, so
        // only the two levels tell them apart.
        splash_china.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    playSound(R.raw.splash_1, chinaVolume);

                    if (animFlag) {
                        splash_china.startAnimation(AnimationUtils.loadAnimation(SetFourActivity.this, R.anim.myanimation));
                    }
                }
            }
        });
        // Plays splash_1 at splashVolume with the same animation as splash_china.
        splash.setOnClickListener(new OnClickListener() {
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
                    if (animFlag) {
                        splash.startAnimation(AnimationUtils.loadAnimation(SetFourActivity.this, R.anim.myanimation));
                    }
                }
            }
        });
        // Plays cymbal_1j at crash2Volume and tilts the image left.
        crash_2.setOnClickListener(new OnClickListener() {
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
                    if (animFlag) {
                        crash_2.startAnimation(AnimationUtils.loadAnimation(SetFourActivity.this, R.anim.rotate_left));
                    }
                }
            }
        });
        // Plays the crash_2 sample at crash1Volume and tilts the image left.
        crash_1.setOnClickListener(new OnClickListener() {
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
                    if (animFlag) {
                        crash_1.startAnimation(AnimationUtils.loadAnimation(SetFourActivity.this, R.anim.rotate_left));
                    }
                }
            }
        });
        // Plays crash_3 at tambVolume.
        tambourine_png.setOnClickListener(new OnClickListener() {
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
                    if (animFlag) {
                        tambourine_png.startAnimation(AnimationUtils.loadAnimation(SetFourActivity.this, R.anim.rotate_right));
                    }
                }
            }
        });
        // Plays cymbal_2j at rideVolume and tilts the image right.
        ride.setOnClickListener(new OnClickListener() {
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
                    if (animFlag) {
                        ride.startAnimation(AnimationUtils.loadAnimation(SetFourActivity.this, R.anim.rotate_right));
                    }
                }
            }
        });

        // Plays crash_3 at cowBellVolume.
        cowbell_new1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songListOpen) {
                    recyclerView1.setVisibility(View.GONE);
                    btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
                    songListOpen = false;
                } else {
                    playSound(R.raw.crash_3, cowBellVolume);
                    if (animFlag) {
                        cowbell_new1.startAnimation(AnimationUtils.loadAnimation(SetFourActivity.this, R.anim.rotate_right));
                    }
                }
            }
        });

        // Starts a recording in a fixed order. It checks the permission, starts the recorder, and
        // only on success swaps the buttons, sets recordFlag and starts the timer. Stop undoes
        // each of these steps.
        buttonRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the microphone permission the recorder can't be set up: ask for it, and
                // record on the next tap.
                permissionToRecordAccepted = checkCallingOrSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED;
                if (!permissionToRecordAccepted) {
                    requestPermissions(permissions, REQUEST_RECORD_AUDIO_PERMISSION);
                    return;
                }
                // startRecording leaves mRecorder null when prepare fails. This check keeps the
                // buttons and timer idle in that case, so Stop never appears without a recorder.
                startRecording();
                if (mRecorder == null) {
                    return;
                }
                // Record, play and music are hidden and Stop is shown. recordFlag keeps them
                // hidden whenever the song list closes.
                buttonRecord.setVisibility(View.INVISIBLE);
                btnStop.setVisibility(View.VISIBLE);
                btnPlay.setVisibility(View.INVISIBLE);
                btnMusic.setVisibility(View.INVISIBLE);
                recordFlag = true;
                // Cleared before the first tick so text from an earlier run does not show before
                // the runnable's first update.
                timeView.setText("");
                timeView.setVisibility(View.VISIBLE);
                // Set before the first post so the runnable counts from its first run.
                startRun = true;
                // The runnable re-posts itself every 1000 ms on the UI thread until Stop removes it.
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Splits seconds into h:mm:ss. For 3725: 3725 / 3600 = 1 hour,
                                // (3725 % 3600) / 60 = 125 / 60 = 2 minutes and 3725 % 60 = 5
                                // seconds, shown as "1:02:05". Hours are neither padded nor
                                // capped.
                                int hrs = seconds / 3600;
                                int mins = (seconds % 3600) / 60;
                                int secs = seconds % 60;
                                String time = String.format(
                                        "%d:%02d:%02d",
                                        hrs, mins, secs);
                                timeView.setText(time);
                                // The current value is drawn before the increment, so the first
                                // tick shows "0:00:00" and each later tick shows one second more.
                                if (startRun) {
                                    seconds++;
                                }
                                handler.postDelayed(this, 1000);
                            }
                        }
                );
            }
        });
        // Stop reverses the record tap. It restores the buttons, clears recordFlag, finishes the
        // file, ends the timer and resets the count.
        btnStop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btnStop.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
                btnMusic.setVisibility(View.VISIBLE);
                btnPlay.setVisibility(View.VISIBLE);
                buttonRecord.setVisibility(View.VISIBLE);
                recordFlag = false;
                // Stop is shown only after a successful start, so mRecorder is non-null when this
                // runs.
                stopRecording();
                // A null token removes every pending callback on the handler, which ends the
                // self-reposting timer.
                handler.removeCallbacksAndMessages(null);
                startRun = false;
                // The count goes back to 0 and "0:00:00" is written to the now hidden view, so no
                // stale time shows when recording starts again.
                seconds = 0;
                int hrs = seconds / 3600;
                int mins = (seconds % 3600) / 60;
                int secs = seconds % 60;
                String time = String.format(
                        "%d:%02d:%02d",
                        hrs, mins, secs);
                timeView.setText(time);
            }
        });
        // Opens the recordings dialog over this screen.
        btnPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(SetFourActivity.this, "");
            }
        });

    }

    /**
     * Returns true when READ_EXTERNAL_STORAGE is granted. This class only checks it and never
     * requests it.
     */
    private boolean checkReadExternalPermission() {
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        int res = checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Rebuilds arrayList from the recordings folder. Precondition: showDialog has already set
     * emptyText, which holds the empty-state text.
     */
    public void getFromSdcard() {
        // Same folder that startRecording writes to: the external storage root plus the app_name
        // string.
        File file = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        if (file.isDirectory()) {
            // listFiles returns every entry, in no guaranteed order. Each entry becomes a
            // Recordings holding its absolute path and name, with no filtering by extension.
            listFile = file.listFiles();
            // The list is cleared only when the folder exists, so a missing folder leaves entries
            // from an earlier scan in place.
            arrayList.clear();
            Log.d("arraylist", listFile.length + "");
            for (int i = 0; i < listFile.length; i++) {
                Recordings recordings = new Recordings(listFile[i].getAbsolutePath(), listFile[i].getName());
                arrayList.add(recordings);
                Log.d("arraylist", "" + listFile[i].getName());

            }
            // An empty folder shows emptyText. Any file present hides it.
            if (arrayList.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }

        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private RecyclerView recyclerView;
    private TextView emptyText;

    /**
     * Builds a fresh recordings dialog on each call. The adapter wraps the shared arrayList before
     * getFromSdcard refills it. The filled entries still show, because it is the same list object
     * and the RecyclerView first lays out when the dialog is shown.
     */
    public void showDialog(Activity activity, String msg) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog);
        recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler);
        // Must be assigned before getFromSdcard runs, because that method sets its visibility.
        emptyText = (TextView) dialog.findViewById(R.id.textView);
        mAdapter = new ItemsAdapter(arrayList);
        recyclerView.setAdapter(mAdapter);
        // Adapter and layout manager are both in place before show, when the first layout pass
        // happens.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Without read permission the scan is skipped. The list then shows whatever an earlier
        // scan left in arrayList, and emptyText keeps its layout default.
        if (checkReadExternalPermission()) {
            getFromSdcard();
        }
        dialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Only the timer counter and its running flag are saved. onCreate reads them back under
        // the same keys.
        savedInstanceState.putInt("seconds", seconds);
        savedInstanceState.putBoolean("startRun", startRun);
    }

    /**
     * Adapter for the recordings dialog. It binds each Recordings entry into an ItemsViewHolder
     * row.
     */
    private class ItemsAdapter extends RecyclerView.Adapter<SetFourActivity.ItemsViewHolder> {
        private ArrayList<Recordings> mCategory;


        public ItemsAdapter(ArrayList<Recordings> feedItemList) {
            this.mCategory = feedItemList;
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
        public void onBindViewHolder(SetFourActivity.ItemsViewHolder itemviewholder, int i) {
            itemviewholder.bindData(mCategory.get(i));
        }


        @Override
        public SetFourActivity.ItemsViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
            View view = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.saved_pictures_items, viewgroup, false);
            return new SetFourActivity.ItemsViewHolder(view);
        }

    }

    /**
     * Row of the recordings list. Only its play icon reacts; tapping the row itself does nothing.
     */
    private class ItemsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private TextView textView;
        private ImageView imageViewPlay;
        private Recordings mCategory;


        /**
         * constructor of the viewholder
         *
         * @param view
         */
        public ItemsViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);

            textView = (TextView) view
                    .findViewById(R.id.text);
            imageViewPlay = (ImageView) view.findViewById(R.id.play);


        }


        /**
         * binding data with the view
         *
         * @param feedItem
         */
        public void bindData(Recordings feedItem) {
            this.mCategory = feedItem;
            textView.setText(mCategory.getName());
            // A new listener is set on every bind, and it reads the holder's current item. A
            // recycled row therefore always opens the file it now shows.
            imageViewPlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(mCategory.getPath())), "audio/*");
                    startActivity(intent);
                }

            });


        }

        /**
         * Row taps are deliberately inert; playback goes through the play icon.
         */
        @Override
        public void onClick(View v) {

        }

        /**
         * the method is called on long click
         *
         * @param v
         */
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    /**
     * Precondition: mRecorder is non-null and has been started. onDestroy checks for null, and
     * Stop is reachable only after a successful start. Nulling the field marks that no recording
     * is running.
     */
    private void stopRecording() {
        mRecorder.stop();
        mRecorder.release();
        mRecorder = null;
    }

    private void startRecording() {
        // Ensures the app_name folder exists under external storage. mkdirs also creates any
        // missing parent folders.
        mFileName = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_name);
        File file = new File(mFileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Names the file "<milliseconds since the epoch>_Record.3gp". Two recordings started in
        // different milliseconds therefore never share a name.
        mFileName = mFileName + "/" + Calendar.getInstance().getTimeInMillis() + "_" + "Record.3gp";
        mRecorder = new MediaRecorder();
        // MediaRecorder needs its audio source, then output format, then output file and encoder,
        // all before prepare. Calling them out of this order throws IllegalStateException.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
        // 3GPP container with AMR narrowband audio, matching the .3gp extension of the file name.
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setOutputFile(mFileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            // A failed prepare releases the recorder, so nothing records.
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException e) {
            // After a failed prepare, the recorder is released and the field nulled. The record
            // handler sees null and leaves the UI idle.
            Log.e(LOG_TAG, "prepare() failed");
            mRecorder.release();
            mRecorder = null;
            Toast.makeText(this, "Recording failed", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Plays one pad hit. It converts the level into a gain, builds a new player for the raw
     * sample's resource Uri, and prepares it asynchronously. This activity's onPrepared starts the
     * player and its onCompletion releases it.
     */
    private void playSound(int soundResourceId, int value) {
        Log.d("soundtesting", soundResourceId + "");
        // Maps the level onto a log curve: volume = ln(15 - value) / ln(15), and the gain used is
        // 1 - volume. Value 0 gives 1 - 1 = 0 (silent); 7 gives about 1 - 0.768 = 0.232; 10 gives
        // 1 - ln 5 / ln 15, about 0.406; 14 gives 1 - 0 = 1. The gain stays within 0 to 1 only
        // while the value is below 15.
        float volume = (float) (Math.log(15 - value) / Math.log(15));
        // A new player for every hit lets rapid taps overlap instead of cutting each other off.
        // The field keeps only the newest player.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setVolume(1.0f - volume, 1.0f - volume);
        try {
            final Uri soundUri = Uri.parse("android.resource://"
                    + this.getPackageName() + "/" + soundResourceId);
            mediaPlayer.setDataSource(getApplicationContext(), soundUri);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("drumtesting", "exep");
        }
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        // prepareAsync returns at once. The sample starts in onPrepared, so a tap does not wait
        // for decoding.
        mediaPlayer.prepareAsync();

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Each hit player releases itself when its sample ends. Nothing else in this class
        // releases the players that playSound creates.
        mp.release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts the hit as soon as it is prepared. Every player from playSound has this activity
        // as its listener.
        mp.start();
    }
    private AdView mAdView;

    /**
     * Back follows the same order as a pad tap. An open song list is closed first; otherwise Back
     * is refused while recording and finishes the screen when not.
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
                // super.onBackPressed finishes the activity. The backing track is then stopped,
                // released and nulled.
                super.onBackPressed();

                if (mediaPlayer1 != null) {
                    mediaPlayer1.stop();
                    mediaPlayer1.release();
                    mediaPlayer1 = null;
                }
            } else {
                // While recording, Back only shows a toast. The recording ends through Stop or
                // when the activity is destroyed.
                Toast.makeText(SetFourActivity.this, "Stop Recording First!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording still running when the screen goes is finished, and its timer ends.
        handler.removeCallbacksAndMessages(null);
        // mRecorder is non-null only while a recording is running, which is exactly the
        // precondition stopRecording needs.
        if (mRecorder != null) {
            stopRecording();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, even a short one, stops and releases the backing track, and nothing restarts
        // it on return. Players from playSound are left to finish and release themselves.
        if (mediaPlayer1 != null) {
            mediaPlayer1.stop();
            mediaPlayer1.release();
            mediaPlayer1 = null;
        }
    }
}
