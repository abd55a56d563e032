/*
 * Runs a tappable drum-kit screen in which each kit image plays a one-shot sample through
 * playSound at its own slider volume. For kick, toms and snare, the sample is a dry, room or hall
 * variant chosen from reverbFX. A settings dialog can open the song list, toggle tap animations,
 * switch to SetThreeRightActivity, or open a mixer dialog whose sliders write the volume fields
 * and the system music volume. Backing songs loop on a second player picked from the song list,
 * while microphone recording writes timestamped 3gp files to an app folder on external storage
 * under a one-second on-screen timer; the Play button lists those files. The songListOpen and
 * recordFlag fields steer the pad, background and back handlers: while the song list is open, the
 * next tap only closes it, and while recording, hidden buttons come back INVISIBLE instead of
 * VISIBLE.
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
 * Implements both MediaPlayer callbacks so that every one-shot player built in playSound starts
 * itself once prepared and releases itself when it finishes.
 */
public class SetThreeActivity extends Activity  implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

	/**
	 * Tag for the single error log written when the recorder fails to prepare.
	 */
	private static final String LOG_TAG = "AudioRecordTest";
	/**
	 * Non-null only between a successful startRecording and the next stopRecording; a prepare
	 * failure also resets it to null, which the Record handler and onDestroy test.
	 */
	private MediaRecorder mRecorder = null;
	/**
	 * Re-read on every Record tap instead of being cached, so permission granted or revoked in
	 * system settings is picked up on the next tap.
	 */
	private boolean permissionToRecordAccepted = false;
	/**
	 * Single-entry array: index 0 is checked and the whole array is passed to requestPermissions.
	 */
	private String[] permissions = {Manifest.permission.RECORD_AUDIO};
	/**
	 * Kit images; each gets its own click listener in onCreate that either closes the song list or
	 * plays a sample.
	 */
	ImageView hh_close,cowbell_new1,bass_rightgold,bass_leftgold,tom2_gold,tom4_gold,tambourine_png,tom2_gold1,snare_gold,tom1_gold,splash_china,splash,crash_2,crash_1,ride;
	private ItemsAdapter mAdapter;
	private RecyclerView recyclerView;
	/**
	 * Recordings found on disk. The same list object is handed to ItemsAdapter and is cleared and
	 * refilled by getFromSdcard.
	 */
	private ArrayList<Recordings> arrayList;
	/**
	 * Set only inside showDialog, so it stays null until the recordings dialog has been opened
	 * once.
	 */
	private TextView emptyText;
	private RecyclerView recyclerView1;
	private MusicAdapter mMusicAdapter;
	/**
	 * Song list titles; the text itself decides what a row does, because ItemsViewHolder1.onClick
	 * matches commands by name and turns song titles into raw resource names.
	 */
	private ArrayList<String> arrayListMusic;
	/**
	 * Elapsed recording time in whole seconds, advanced by the timer runnable and saved in
	 * onSaveInstanceState.
	 */
	private  int seconds = 0;
	/**
	 * Created on the main thread with the activity, so the timer runnable posted to it runs on the
	 * UI thread and may touch timeView.
	 */
	private final Handler handler = new Handler();
	/**
	 * Mixer and reverb dialog, built once in onCreate and reused; its slider and button listeners
	 * are attached each time it is opened from settings.
	 */
	private Dialog dialog1;
	/**
	 * True while the song list overlay is showing; pad, background and back handlers check it
	 * first.
	 */
	private boolean songListOpen = false;
	/**
	 * Shown after each settings action if an ad has finished loading.
	 */
	private InterstitialAd mInterstitialAd;
	private RelativeLayout relativeLayout3;
	/**
	 * Gates the seconds increment in the timer runnable; cleared by Stop.
	 */
	private boolean startRun;
	private Button btnOff,btnRoom,btnHall,btnCancel;
	/**
	 * True from a successful record start until Stop, controlling whether buttons reappear as
	 * INVISIBLE or VISIBLE and whether back is allowed.
	 */
	private boolean recordFlag;
	private Button btnSettings,buttonRecord,btnStop,btnPlay,btnMusic;
	private TextView timeView;
	/**
	 * mediaPlayer holds only the most recent one-shot hit; mediaPlayer1 is the looping backing
	 * song, null when none plays.
	 */
	private MediaPlayer mediaPlayer,mediaPlayer1;
	/**
	 * Full path of the file being recorded, rebuilt by every startRecording call.
	 */
	private static String mFileName = null;
	/**
	 * System music volume read when the mixer opens, used as the master slider's starting
	 * position.
	 */
	private int volume_level;
	/**
	 * Gain applied to both channels of each backing song; nothing in this class changes it from
	 * 1.0.
	 */
	float songVolume =  1.0f;
	/**
	 * Request code passed with the microphone permission request.
	 */
	private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;
	/**
	 * Per-instrument slider values passed to playSound as its volume argument; onCreate sets each
	 * to 7 and the mixer sliders overwrite them.
	 */
	private int cowBellVolume;
	private int snareVolume;
	private int rimShotVolume;
	private int sideStickVolume;
	private int kickVolume;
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
	private int splashVolume;
	private int chinaVolume;
	private int drumVolume;
	/**
	 * These bars live inside dialog1, not the main layout, so they are looked up through the
	 * dialog.
	 */
	private SeekBar seekBarMaster;
	private SeekBar seekBarBell;
	private SeekBar seekBarClose;
	private SeekBar seekBarCowbell;
	private SeekBar seekBarChina;
	private SeekBar seekBarChoke;
	private SeekBar seekBarCrash1;
	private SeekBar seekBarCrash2;
	private SeekBar seekBarDrum;
	private SeekBar seekBarKick;
	private SeekBar seekBarOpen;
	private SeekBar seekBarRide;
	private SeekBar seekBarRimShot;
	private SeekBar seekBarSideStick;
	private SeekBar seekBarSnare;
	private SeekBar seekBarSplash;
	private SeekBar seekBarTamb;
	private SeekBar seekBarTom1;
	private SeekBar seekBarTom2;
	private SeekBar seekBarTom3;
	private SeekBar seekBarTom4;
	private SeekBar seekBarMain;
	/**
	 * Only "hall" and "room" are compared by the pad handlers; any other value, including the
	 * default "off", plays the dry sample.
	 */
	private String reverbFX = "off";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_three);
		StrictMode.VmPolicy.Builder builder         = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			builder.detectFileUriExposure();
		// Created before any dialog exists so that ItemsAdapter is always handed a non-null list.
		arrayList = new ArrayList<>();
		recordFlag = false;

		// Default 7 gives a gain of about 0.23 in playSound: log(15-7)/log(15) = 2.079/2.708 ≈
		// 0.768, and 1 - 0.768 ≈ 0.232.
		snareVolume = 7 ;
		rimShotVolume = 7 ;
		sideStickVolume = 7 ;
		kickVolume = 7 ;
		tom1Volume = 7 ;
		tom2Volume = 7 ;
		tom3Volume = 7 ;
		tom4Volume = 7 ;
		openVolume = 7 ;
		closeVolume = 7 ;
		rideVolume = 7 ;
		bellVolume = 7 ;
		chokeVolume = 7 ;
		crash1Volume = 7 ;
		crash2Volume = 7 ;
		tambVolume = 7 ;
		cowBellVolume = 7 ;
		splashVolume = 7 ;
		chinaVolume = 7 ;
		drumVolume = 7 ;

		// The layout ids are generic, so these lookups are the only link between each image and
		// the instrument it plays.
		bass_leftgold = (ImageView)findViewById(R.id.imageView1) ;
		bass_rightgold = (ImageView)findViewById(R.id.imageView2);
		hh_close = (ImageView)findViewById(R.id.imageView13) ;
		tom2_gold = (ImageView)findViewById(R.id.imageView11) ;
		tom4_gold = (ImageView)findViewById(R.id.imageView6) ;
		tom2_gold1 = (ImageView)findViewById(R.id.imageView5) ;
		tom1_gold = (ImageView)findViewById(R.id.imageView4) ;
		snare_gold = (ImageView)findViewById(R.id.imageView3) ;
		splash_china = (ImageView)findViewById(R.id.imageView9) ;
		splash = (ImageView)findViewById(R.id.ImageView01) ;
		crash_2 = (ImageView)findViewById(R.id.imageView14) ;
		crash_1 = (ImageView)findViewById(R.id.imageView8) ;
		tambourine_png = (ImageView)findViewById(R.id.ImageView02) ;
		ride = (ImageView)findViewById(R.id.imageView10) ;
		cowbell_new1 = (ImageView)findViewById(R.id.ImageView03) ;
		buttonRecord = (Button)findViewById(R.id.button4) ;
		btnStop = (Button)findViewById(R.id.button5) ;
		btnPlay = (Button)findViewById(R.id.button6) ;
		timeView = (TextView)findViewById(R.id.time_view);
		btnMusic = (Button)findViewById(R.id.button8) ;
		btnSettings = (Button)findViewById(R.id.button9) ;
		relativeLayout3 = (RelativeLayout)findViewById(R.id.relativeLayout3) ;

		// Song list overlay; it stays hidden until the Music button or the settings play option
		// reveals it.
		recyclerView1 = (RecyclerView)findViewById(R.id.recycler) ;
		arrayListMusic = new ArrayList<>() ;
		// The first two entries are commands rather than songs and are recognised by their text in
		// ItemsViewHolder1.onClick; every later title must match a raw resource after the name
		// conversion done there.
		arrayListMusic.add("MP3 Player") ;arrayListMusic.add("Stop Play") ;arrayListMusic.add("Rock 1") ;arrayListMusic.add("Rock 2") ;arrayListMusic.add("Rock 3") ;arrayListMusic.add("Rock 4") ;
		arrayListMusic.add("Rock 5") ;arrayListMusic.add("Metal 1") ;arrayListMusic.add("Metal 2") ;arrayListMusic.add("Metal 3") ;arrayListMusic.add("Metal 4") ;arrayListMusic.add("Metal 5") ;
		arrayListMusic.add("Blues/Jazz 1") ;arrayListMusic.add("Blues/Jazz 2") ;arrayListMusic.add("Blues/Jazz 3") ;arrayListMusic.add("Blues/Jazz 4") ;arrayListMusic.add("Blues/Jazz 5") ;
		arrayListMusic.add("Reggae 1") ;arrayListMusic.add("Reggae 2") ;arrayListMusic.add("Reggae 3") ;arrayListMusic.add("Reggae 4") ;	arrayListMusic.add("Reggae 5") ;

		// Vertical, not reversed, so titles appear in the order they were added.
		recyclerView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		mMusicAdapter = new MusicAdapter(arrayListMusic);
		recyclerView1.setAdapter(mMusicAdapter);

		// Brings back the timer count and flag written by onSaveInstanceState when the activity is
		// recreated.
		if(savedInstanceState!=null){
			seconds = savedInstanceState.getInt("seconds");
			startRun = savedInstanceState.getBoolean("startRun");
		}

		// Built once here so its views exist before the settings handler wires listeners to them.
		dialog1 = new Dialog(this);
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog1.setContentView(R.layout.volume_control);

		btnOff = (Button) dialog1.findViewById(R.id.btn_off) ;
		btnRoom = (Button) dialog1.findViewById(R.id.btn_room) ;
		btnHall = (Button) dialog1.findViewById(R.id.btn_hall) ;
		btnCancel = (Button) dialog1.findViewById(R.id.btn_close) ;

		seekBarMaster = (SeekBar) dialog1.findViewById(R.id.seek_master);
		seekBarBell = (SeekBar)  dialog1.findViewById(R.id.seek_bell);
		seekBarChina = (SeekBar)  dialog1.findViewById(R.id.seek_china);
		seekBarChoke = (SeekBar)  dialog1.findViewById(R.id.seek_choke);
		seekBarClose = (SeekBar) dialog1.findViewById(R.id.seek_close);
		seekBarCowbell = (SeekBar)  dialog1.findViewById(R.id.seek_cowbell);
		seekBarCrash1 = (SeekBar)dialog1.findViewById(R.id.seek_crash1);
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

		// Requests a banner ad for the view in the main layout.
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Starts loading an interstitial now so that one can be ready by the first settings
		// action.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLeftApplication() {
			}

			// Loads the next interstitial as soon as one is closed, since a shown ad cannot be
			// shown again.
			@Override
			public void onAdClosed() {
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});


		btnSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new settings dialog is built on every tap; only its listeners refer to it, so
				// nothing keeps it after dismissal.
				final Dialog dialog = new Dialog(SetThreeActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.settings_layout);
				Window window = dialog.getWindow();

				WindowManager.LayoutParams wlp = window.getAttributes();

				// Anchors the dialog to the bottom-left corner and shifts it 300 pixels right from
				// that edge.
				wlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
				wlp.x = 300;
				// Assigning rather than OR-ing replaces any flags the window already had, leaving
				// only the dimming flag.
				wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				window.setAttributes(wlp);
				final ImageView image_play = (ImageView) dialog.findViewById(R.id.image_play);
				final ImageView image_rotate   = (ImageView) dialog.findViewById(R.id.image_rotate);
				final ImageView image_volume   = (ImageView) dialog.findViewById(R.id.image_volume);
				final ImageView image_anim  = (ImageView) dialog.findViewById(R.id.image_anim);
				// The icon shows the animation setting at the moment the dialog opens.
				if(animFlag){
					image_anim.setImageDrawable(getResources().getDrawable(R.drawable.btn_animset));
				}else{
					image_anim.setImageDrawable(getResources().getDrawable(R.drawable.btn_animoff));
				}
				image_rotate.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Switches to the other kit screen; overridePendingTransition(0, 0)
						// suppresses the transition animation.
						Intent intent = new Intent(SetThreeActivity.this, SetThreeRightActivity.class);
						startActivity(intent);
						overridePendingTransition(0, 0);
						dialog.dismiss();
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
					}
				});
				image_play.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the song list the same way the Music button does, then closes
						// settings.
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
				image_anim.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Flips animFlag; the new value applies from the next pad tap, and the
						// icon changes the next time settings opens.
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
				image_volume.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Kept final so the master slider listener below can capture it.
						final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
						volume_level= am.getStreamVolume(AudioManager.STREAM_MUSIC);
						dialog.setCancelable(true);
						// Every opening of the mixer attaches fresh listeners, replacing the ones
						// from the previous opening.
						seekBarBell.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								// onProgressChanged fires for programmatic setProgress as well as
								// drags, so the Main slider's updates also land in these fields.
								bellVolume = progress;
								seekBarBell.setProgress(progress);

							}
						});
						seekBarChina.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								chinaVolume = progress;
								seekBarChina.setProgress(progress);

							}
						});
						seekBarChoke.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								chokeVolume = progress;
								seekBarChoke.setProgress(progress);

							}
						});
						seekBarClose.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								closeVolume = progress;
								seekBarClose.setProgress(progress);

							}
						});
						seekBarCowbell.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								cowBellVolume = progress;
								seekBarCowbell.setProgress(progress);

							}
						});
						seekBarCrash1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								crash1Volume = progress;
								seekBarCrash1.setProgress(progress);

							}
						});
						seekBarCrash2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								crash2Volume = progress;
								seekBarCrash2.setProgress(progress);

							}
						});
						// drumVolume is the value both bass images pass to playSound.
						seekBarDrum.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								drumVolume = progress;
								seekBarDrum.setProgress(progress);

							}
						});
						seekBarKick.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								kickVolume = progress;
								seekBarKick.setProgress(progress);

							}
						});
						seekBarOpen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								openVolume = progress;
								seekBarOpen.setProgress(progress);

							}
						});
						seekBarRide.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								rideVolume = progress;
								seekBarRide.setProgress(progress);

							}
						});
						seekBarRimShot.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								rimShotVolume = progress;
								seekBarRimShot.setProgress(progress);

							}
						});
						seekBarSideStick.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								sideStickVolume = progress;
								seekBarSideStick.setProgress(progress);

							}
						});
						seekBarSnare.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								snareVolume = progress;
								seekBarSnare.setProgress(progress);

							}
						});
						seekBarSplash.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								splashVolume = progress;
								seekBarSplash.setProgress(progress);

							}
						});
						seekBarTamb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								tambVolume = progress;
								seekBarTamb.setProgress(progress);

							}
						});

						seekBarTom1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								tom1Volume = progress;
								seekBarTom1.setProgress(progress);

							}
						});
						seekBarTom2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								tom2Volume = progress;
								seekBarTom2.setProgress(progress);

							}
						});
						seekBarTom3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								tom3Volume = progress;
								seekBarTom3.setProgress(progress);

							}
						});
						seekBarTom4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								tom4Volume = progress;
								seekBarTom4.setProgress(progress);

							}
						});
						// Copies its value onto the listed instrument bars, whose own listeners
						// then write their volume fields; seekBarDrum is not in this list, so
						// drumVolume keeps its separate value.
						seekBarMain.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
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
						});

						// Sets the starting position before attaching the listener, so this call
						// does not itself change the system volume.
						seekBarMaster.setProgress(volume_level);
						seekBarMaster.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
								// Writes the slider value straight to the system music stream;
								// flags 0 asks for no system volume UI or sound.
								am.setStreamVolume(AudioManager.STREAM_MUSIC,
										progress, 0);
							}
						});


						// Each reverb button stores its choice, closes the mixer and confirms with
						// a toast; pads read the choice on their next tap.
						btnOff.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								reverbFX = "off";
								dialog1.dismiss();
								Toast.makeText(SetThreeActivity.this,"No Reverb" ,Toast.LENGTH_SHORT).show();
							}
						});
						btnRoom.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								reverbFX = "room";
								dialog1.dismiss();
								Toast.makeText(SetThreeActivity.this,"Room Reverb" ,Toast.LENGTH_SHORT).show();
							}
						});
						btnHall.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								reverbFX = "hall";
								dialog1.dismiss();
								Toast.makeText(SetThreeActivity.this,"Hall Reverb" ,Toast.LENGTH_SHORT).show();
							}
						});
						btnCancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog1.dismiss();
							}
						});
						// The mixer is shown before the settings dialog is dismissed, so the two
						// dialogs swap without a gap.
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

		// Tapping the background closes the song list and restores the buttons in the state that
		// matches recording.
		relativeLayout3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				recyclerView1.setVisibility(View.GONE);
				// INVISIBLE during recording keeps the buttons hidden while Stop is showing;
				// otherwise they become VISIBLE again.
				btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
				btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
				buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
				songListOpen = false;
			}
		});
		// Hides the three buttons so the list is the only control until something closes it.
		btnMusic.setOnClickListener(new OnClickListener() {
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
			public void onClick(View view) {
				// While the list is open, a tap on the kit only closes it and plays nothing.
				if(songListOpen){
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				}else{
					// The reverb setting picks one of three versions of the same hit.
					if(reverbFX.equals("hall")){
						playSound(R.raw.bass_1m_hall,drumVolume);
					}else if(reverbFX.equals("room")){
						playSound(R.raw.bass_1m_room,drumVolume);
					}else{
						playSound(R.raw.bassmetal_1,drumVolume);
					}
					// The second startAnimation replaces the first, so only the fade-out animation
					// is left running.
					if(animFlag){
						bass_leftgold.startAnimation(AnimationUtils.loadAnimation(SetThreeActivity.this, R.anim.fadein_anim2));
						bass_leftgold.startAnimation(AnimationUtils.loadAnimation(SetThreeActivity.this, R.anim.fadeout_anim2));
					}
				}
			}
		});
		bass_rightgold.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {


				// Same close-or-play logic as the left bass image, with the same samples and
				// drumVolume.
				if(songListOpen){
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				}else{
					if(reverbFX.equals("hall")){
						playSound(R.raw.bass_1m_hall,drumVolume);
					}else if(reverbFX.equals("room")){
						playSound(R.raw.bass_1m_room,drumVolume);
					}else{
						playSound(R.raw.bassmetal_1,drumVolume);
					}
					if(animFlag){
						bass_rightgold.startAnimation(AnimationUtils.loadAnimation(SetThreeActivity.this, R.anim.fadein_anim2));
						bass_rightgold.startAnimation(AnimationUtils.loadAnimation(SetThreeActivity.this, R.anim.fadeout_anim2));
					}
					}
				}
		});
		hh_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				if(songListOpen){
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				}else{
					// The hi-hat has no reverb variants, so reverbFX is not consulted here.
					playSound(R.raw.hihat_1r,closeVolume);
					if(animFlag){
					hh_close.startAnimation(AnimationUtils.loadAnimation(SetThreeActivity.this, R.anim.movedown));
				}
				}
			}
		});
		tom2_gold.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(songListOpen){
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				}else{
					// This image plays the tom_3 samples at tom2Volume.
					if(reverbFX.equals("hall")){
						playSound(R.raw.tom_3_hall,tom2Volume);
					}else if(reverbFX.equals("room")){
						playSound(R.raw.tom_3_room,tom2Volume);
					}else{
						playSound(R.raw.tom_3m,tom2Volume);
					}
					if(animFlag){
						tom2_gold.startAnimation(AnimationUtils.loadAnimation(SetThreeActivity.this, R.anim.movedown));
					}
				}
			}
		});
		tom4_gold.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(songListOpen){
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				}else{
					// This image plays the tom_4 samples at tom4Volume.
					if(reverbFX.equals("hall")){
						playSound(R.raw.tom_4_hall,tom4Volume);
					}else if(reverbFX.equals("room")){
						playSound(R.raw.tom_4_room,tom4Volume);
					}else{
						playSound(R.raw.tom_4m,tom4Volume);
					}
					if(animFlag){
						tom4_gold.startAnimation(AnimationUtils.loadAnimation(SetThreeActivity.this, R.anim.movedown));
					}
				}
			}
		});
		tom2_gold1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(songListOpen){
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				}else{
					// This image plays the tom_2 samples at tom3Volume.
					if(reverbFX.equals("hall")){
						playSound(R.raw.tom_2_hall,tom3Volume);
					}else if(reverbFX.equals("room")){
						playSound(R.raw.tom_2_room,tom3Volume);
					}else{
						playSound(R.raw.tom_2m,tom3Volume);
					}
					if(animFlag){
						tom2_gold1.startAnimation(AnimationUtils.loadAnimation(SetThreeActivity.this, R.anim.movedown));
					}
				}
			}
		});
		tom1_gold.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(songListOpen){
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				}else{
					// This image plays the tom_1 samples at tom1Volume.
					if(reverbFX.equals("hall")){
						playSound(R.raw.tom_1_hall,tom1Volume);
					}else if(reverbFX.equals("room")){
						playSound(R.raw.tom_1_room,tom1Volume);
					}else{
						playSound(R.raw.tom_1m,tom1Volume);
					}
					if(animFlag){
						tom1_gold.startAnimation(AnimationUtils.loadAnimation(SetThreeActivity.this, R.anim.movedown));
					}
				}
			}
		});
		snare_gold.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(songListOpen){
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				}else{
					// The snare picks a reverb variant like the toms but runs no animation.
					if(reverbFX.equals("hall")){
						playSound(R.raw.snare_1_hall,snareVolume);
					}else if(reverbFX.equals("room")){
						playSound(R.raw.snare_1_room,snareVolume);
					}else{
						playSound(R.raw.snare_1m,snareVolume);
					}
				}
			}
		});
		splash_china.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(songListOpen){
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				}else{
					// A single sample with no reverb variants, at chinaVolume.
					playSound(R.raw.chinese_1,chinaVolume);
					if(animFlag){
						splash_china.startAnimation(AnimationUtils.loadAnimation(SetThreeActivity.this, R.anim.myanimation));
					}
				}
			}
		});
		splash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(songListOpen){
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				}else{
					// A single sample with no reverb variants, at splashVolume.
					playSound(R.raw.splash_1,splashVolume);
					if(animFlag){
						splash.startAnimation(AnimationUtils.loadAnimation(SetThreeActivity.this, R.anim.myanimation));
					}
				}
			}
		});
		crash_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(songListOpen){
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				}else{
					// Plays cymbal_1j at crash2Volume.
					playSound(R.raw.cymbal_1j,crash2Volume);
					if(animFlag){
						crash_2.startAnimation(AnimationUtils.loadAnimation(SetThreeActivity.this, R.anim.rotate_left));
					}
				}
			}
		});
		crash_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(songListOpen){
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				}else{
					// Plays the crash_2 sample at crash1Volume.
					playSound(R.raw.crash_2,crash1Volume);
					if(animFlag){
						crash_1.startAnimation(AnimationUtils.loadAnimation(SetThreeActivity.this, R.anim.rotate_left));
					}
				}
			}
		});
		tambourine_png.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(songListOpen){
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				}else{
					// Plays the crash_3 sample at tambVolume.
					playSound(R.raw.crash_3,tambVolume);
					if(animFlag){
						tambourine_png.startAnimation(AnimationUtils.loadAnimation(SetThreeActivity.this, R.anim.rotate_right));
					}
				}
			}
		});
		ride.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(songListOpen){
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				}else{
					// Plays cymbal_2j at rideVolume.
					playSound(R.raw.cymbal_2j,rideVolume);
					if(animFlag){
						ride.startAnimation(AnimationUtils.loadAnimation(SetThreeActivity.this, R.anim.rotate_right));
					}
				}
			}
		});
		cowbell_new1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(songListOpen){
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				}else{
					// Plays the cowbell sample with no reverb variant and no animation.
					playSound(R.raw.cowbell_1,cowBellVolume);
				}
			}
		});
		buttonRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without the microphone permission the recorder can't be set up: ask for it, and
				// record on the next tap.
				permissionToRecordAccepted = checkCallingOrSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED;
				if (!permissionToRecordAccepted) {
					requestPermissions(permissions, REQUEST_RECORD_AUDIO_PERMISSION);
					return;
				}
				// On a prepare failure startRecording has already nulled mRecorder and shown a
				// toast, so the UI is left in its idle state.
				startRecording();
				if (mRecorder == null) {
					return;
				}
				// Hides every control except Stop, so recording can only end through Stop.
				buttonRecord.setVisibility(View.INVISIBLE);
				btnStop.setVisibility(View.VISIBLE);
				btnPlay.setVisibility(View.INVISIBLE);
				btnMusic.setVisibility(View.INVISIBLE);
				recordFlag = true;
				// Clears any old text so nothing stale shows before the first tick.
				timeView.setText("");
				timeView.setVisibility(View.VISIBLE);
				startRun = true;
				// Ticks once a second on the UI thread, and seconds grows only while startRun is
				// true. The runnable reposts itself after every tick until Stop removes it.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Example: 3725 seconds gives 1 hour, 2 minutes, 5 seconds and shows
						// "1:02:05".
						int hours = seconds / 3600;
						int minutes = (seconds % 3600) / 60;
						int secs = seconds % 60;
						String time = String.format("%d:%02d:%02d", hours, minutes, secs);
						timeView.setText(time);
						if (startRun) {
							seconds++;
						}
						// Reschedules itself, so exactly one runnable remains pending per
						// recording until it is removed.
						handler.postDelayed(this, 1000);
					}
				});
			}
		});
		btnStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				btnStop.setVisibility(View.GONE);
				timeView.setVisibility(View.GONE);
				btnMusic.setVisibility(View.VISIBLE);
				btnPlay.setVisibility(View.VISIBLE);
				buttonRecord.setVisibility(View.VISIBLE);
				recordFlag = false;
				// Stop only becomes visible after a successful start, so mRecorder is non-null
				// when this runs.
				stopRecording();
				// Passing null removes every pending callback and message on this handler, which
				// cancels the timer runnable.
				handler.removeCallbacksAndMessages(null);
				startRun = false;
				// Resets the count so the next recording starts from 0:00:00, and writes that text
				// into the now hidden time view.
				seconds = 0;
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
				// Opens the recordings dialog for this activity; the message argument is an empty
				// string.
				SetThreeActivity.this.showDialog(SetThreeActivity.this,"");

			}
		});
	}
	private boolean checkReadExternalPermission()
	{
		// Checked by its string name; the result decides whether showDialog rescans the folder.
		String permission = "android.permission.READ_EXTERNAL_STORAGE";
		int res = checkCallingOrSelfPermission(permission);
		return (res == PackageManager.PERMISSION_GRANTED);
	}
	private File[] listFile;
	public void getFromSdcard()
	{
		// The folder is the one startRecording writes to (external storage root plus app_name), so
		// recordings made here are the ones listed.
		File file= new File(Environment.getExternalStorageDirectory(),getResources().getString(R.string.app_name));

		if (file.isDirectory())
		{
			// Every entry in the folder becomes a row, with no filter on name or extension.
			listFile = file.listFiles();
			arrayList.clear();
			Log.d("arraylist",listFile.length+"");
			for (int i = 0; i < listFile.length; i++)
			{
				Recordings imagesClass = new Recordings(listFile[i].getAbsolutePath(),listFile[i].getName());
				arrayList.add(imagesClass);
				Log.d("arraylist",listFile[i].getName());

			}
			// emptyText is the text view from the recordings dialog. showDialog must set it
			// before this method runs.
			if(arrayList.size()==0){
				emptyText.setVisibility(View.VISIBLE);
			}else{
				emptyText.setVisibility(View.GONE);
			}
		}else{
			// A missing folder is shown the same way as an empty one.
			emptyText.setVisibility(View.VISIBLE);
		}
	}
	private AdView mAdView;
	public  void showDialog (Activity activity,String msg) {
		// A new dialog per call; the recyclerView and emptyText fields are rebound to this
		// dialog's views each time.
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dialog);
		recyclerView=(RecyclerView) dialog.findViewById(R.id.recycler);
		emptyText=(TextView) dialog.findViewById(R.id.textView);
		// The adapter keeps a reference to arrayList itself, so entries added by getFromSdcard
		// below are what it shows.
		mAdapter = new ItemsAdapter(arrayList);
		recyclerView.setAdapter(mAdapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		// Without read permission the folder is not rescanned, and the list keeps whatever an
		// earlier scan left in it.
		if (checkReadExternalPermission())
		{
			getFromSdcard();
		}
		dialog.show();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the timer values that onCreate reads back from the bundle.
		outState.putInt("seconds", seconds);
		outState.putBoolean("startRun", startRun);
	}

	/**
	 * Taps animate their images from the start; the settings dialog toggles this.
	 */
	private boolean animFlag = true;
	/**
	 * Plays one hit. The sound ID is a raw resource id, and volume is a slider value that the
	 * mapping below turns into a gain.
	 */
	private void playSound(int soundID,int volume) {
		Log.d("soundtesting",soundID+"");
		// Maps the slider value onto a logarithmic gain
		float logvolume = (float) (Math.log(15 - volume) / Math.log(15));
		// A new player on every tap lets hits overlap; the field only ever points at the newest
		// one.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Worked values: volume 0 gives log 15/log 15 = 1 and a gain of 0 (silent), volume 7 gives
		// about 0.23, and volume 14 gives log 1 = 0 and full gain 1.
		mediaPlayer.setVolume(1 - logvolume, 1 - logvolume);
		try {
			// The android.resource URI with the package name and numeric id points the player at a
			// raw resource in this app.
			Uri mediaUri = Uri.parse("android.resource://" + getPackageName() + "/" + soundID);
			mediaPlayer.setDataSource(getApplicationContext(), mediaUri);
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("drumtesting","exep");
		}
		// The player is prepared off the UI thread; onPrepared then starts it and onCompletion
		// releases it, so each one-shot frees itself.
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.prepareAsync();
	}

	private void stopRecording() {
		// Requires an active recorder; both callers make sure of that first.
		mRecorder.stop();
		mRecorder.release();
		// Nulling it lets onDestroy tell that no recording is left to stop.
		mRecorder = null;
	}

	private void startRecording() {
		// The directory is created when missing, so the first recording works on a fresh install.
		mFileName = Environment.getExternalStorageDirectory().getPath()+"/"+getResources().getString(R.string.app_name);
		File file = new File(mFileName);
		if(!file.exists()){
			file.mkdirs();
		}
		// The file name is the current epoch milliseconds followed by "_Record.3gp", e.g.
		// "<millis>_Record.3gp", so each recording gets its own file.
		mFileName +="/"+(Calendar.getInstance().getTimeInMillis())+"_"+"Record.3gp";
		mRecorder = new MediaRecorder();
		// Uses the VOICE_RECOGNITION source with a 3GPP container and the AMR-NB encoder;
		// MediaRecorder needs the output format set before the encoder, as done here.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mRecorder.setOutputFile(mFileName);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		try {
			// prepare must succeed before start. If prepare throws IOException, the recorder is
			// released and nulled, which signals the failure to the Record handler.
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
	public void onCompletion(MediaPlayer mp) {
		// Releases the one-shot players from playSound; mediaPlayer1 is created without these
		// listeners, so this never touches the backing song.
		mp.release();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Called on the main thread once the async prepare from playSound finishes.
		mp.start();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open song list, then finishes the screen only when no recording is
		// running.
		if(songListOpen){
			recyclerView1.setVisibility(View.GONE);
			btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
			btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
			buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
			songListOpen = false;
		}else{
			if(!recordFlag){
				super.onBackPressed();
				// Stops and frees the backing song so it does not keep playing after the screen
				// closes.
				if (mediaPlayer1 != null) {
					mediaPlayer1.stop();
					mediaPlayer1.release();
					mediaPlayer1 = null;
				}
			}else{
				Toast.makeText(this,"Stop Recording First!",Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Runs the cleanup for a recording that is still active when the activity is torn down.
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
		// Any backing song stops and is freed whenever the screen pauses; the user must pick it
		// again from the list to hear it.
		if (mediaPlayer1 != null) {
			mediaPlayer1.stop();
			mediaPlayer1.release();
			mediaPlayer1  = null;
		}
	}
	/**
	 * Feeds the fixed list of song titles into the overlay list, one text row per title.
	 */
	private class MusicAdapter extends RecyclerView.Adapter<ItemsViewHolder1>
	{
		private ArrayList<String> mCategory;

		public MusicAdapter(ArrayList<String> category)
		{
			this.mCategory = category;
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
		public void onBindViewHolder(ItemsViewHolder1 viewHolder, int i) {
			viewHolder.bindData(mCategory.get(i));
		}

		@Override
		public ItemsViewHolder1 onCreateViewHolder(ViewGroup viewGroup, int i) {

			// Inflated with the parent for layout params but not attached; RecyclerView attaches
			// the row itself.
			View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.stickers_item, viewGroup, false);
			return new ItemsViewHolder1(v);
		}
	}
	/**
	 * One song list row: it keeps the bound title and acts on that title when tapped.
	 */
	private class ItemsViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener
	{
		private String mCategory;
		private ImageView imageView;
		private TextView textView;

		public ItemsViewHolder1(View itemView)
		{
			super(itemView);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
			imageView = (ImageView) itemView.findViewById(R.id.image);
			textView = (TextView) itemView.findViewById(R.id.text);

		}

		public void bindData(String category)
		{
			mCategory = category;
			// Rows show text only; the row's image view is hidden.
			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			textView.setText(mCategory);
		}

		@Override
		public void onClick(View v) {
			// Titles are compared in lower case, so "Stop Play" and "MP3 Player" act as commands
			// rather than songs.
			if(mCategory.toLowerCase().equals("stop play")){
				if (mediaPlayer1 != null) {
					mediaPlayer1.stop();
					mediaPlayer1.release();
					mediaPlayer1 = null;
				}
			}else{
				if(mCategory.toLowerCase().equals("mp3 player")){
					// Hands off to the system music player action in a new task; the backing song
					// player is left as it is.
					Intent intent = new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}else{
					if(mCategory.toLowerCase().contains("blues/jazz")){
						// Example: "Blues/Jazz 3" loses the slash to give "BluesJazz 3", loses the
						// space to give "BluesJazz3", and is lower-cased to "bluesjazz3" for the
						// raw lookup.
						int soundId  = SetThreeActivity.getResourceID(mCategory.replaceAll("/", "").replaceAll("\\s+","").toLowerCase(), "raw", getApplicationContext());
						// Stops and frees the previous song first so that only one backing song
						// loops at a time.
						if (mediaPlayer1 != null) {
							mediaPlayer1.stop();
							mediaPlayer1.release();
							Log.d("soundtesting",soundId+"");
						}
						// MediaPlayer.create returns an already prepared player, so it can start
						// straight away and loops until replaced, stopped, or the screen pauses.
						mediaPlayer1 = MediaPlayer.create(SetThreeActivity.this,soundId);
						mediaPlayer1.setVolume(songVolume, songVolume);
						mediaPlayer1.setLooping(true);
						mediaPlayer1.start();
					}else {
						// Example: "Metal 4" becomes "metal4"; only the spaces are removed here.
						int soundId  = SetThreeActivity.getResourceID(mCategory.replaceAll("\\s+","").toLowerCase(), "raw", getApplicationContext());
						if (mediaPlayer1 != null) {
							mediaPlayer1.stop();
							mediaPlayer1.release();
							Log.d("soundtesting",soundId+"");
						}
						mediaPlayer1 = MediaPlayer.create(SetThreeActivity.this,soundId);
						mediaPlayer1.setVolume(songVolume, songVolume);
						mediaPlayer1.setLooping(true);
						mediaPlayer1.start();
					}
				}
			}
		}
		@Override
		public boolean onLongClick(View v) {
			// Returning false leaves the long press unconsumed.
			return false;
		}
	}
	/**
	 * Resolves a resource id by name and type within this app's package. getIdentifier returns 0
	 * when nothing matches, and that case throws instead of returning an unusable id.
	 */
	protected static final int getResourceID(final String resName, final String resType, final Context ctx)
	{
		final int ResourceID =
				ctx.getResources().getIdentifier(resName, resType,
						ctx.getApplicationInfo().packageName);
		if (ResourceID == 0)
		{
			throw new IllegalArgumentException
					(
							"No resource string found with name " + resName
					);
		}
		else
		{
			return ResourceID;
		}
	}
	/**
	 * Lists the recordings held in arrayList inside the recordings dialog.
	 */
	private class ItemsAdapter extends RecyclerView.Adapter<ItemsViewHolder>
	{
		private ArrayList<Recordings> mCategory;

		public ItemsAdapter(ArrayList<Recordings> category)
		{
			this.mCategory = category;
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
		public void onBindViewHolder(ItemsViewHolder viewHolder, int i) {
			viewHolder.bindData(mCategory.get(i));
		}

		@Override
		public ItemsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

			// Inflated with the parent for layout params but left unattached, as RecyclerView
			// requires.
			View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.saved_pictures_items, viewGroup, false);
			return new ItemsViewHolder(v);
		}
	}
	/**
	 * One recordings row: the row shows the file name, and only its play icon reacts to taps.
	 */
	private class ItemsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener
	{
		private Recordings mCategory;
		private TextView textView;
		private ImageView imageViewPlay;

		public ItemsViewHolder(View itemView)
		{
			super(itemView);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
			textView = (TextView) itemView.findViewById(R.id.text);
			imageViewPlay = (ImageView) itemView.findViewById(R.id.play);
		}

		public void bindData(Recordings category)
		{
			mCategory = category;
			textView.setText(mCategory.getName());
			// The listener is set again on each bind, so a recycled row always opens the recording
			// now bound to it.
			imageViewPlay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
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
		public boolean onLongClick(View v) {
			return false;
		}
	}
}
