/*
 * Runs a tappable drum-kit screen. Each image pad plays a raw sample on a fresh MediaPlayer at its
 * own volume level, picks a room or hall variant for some pads, and can animate. Alongside it, a
 * side list loops backing tracks through the single player mediaPlayer1. A MediaRecorder captures
 * the microphone into a timestamped 3GP file in an external folder named after the app, while a
 * Handler-driven timer counts the seconds, and a dialog lists that folder so a file can be opened
 * in another app. The settings dialogs write the volume fields, reverbFX and animFlag, and every
 * later pad tap reads them. recordFlag ties recording to the buttons and to Back, and Stop depends
 * on a recorder that Record started successfully.
 */
package com.miberel.tools.drum.piano;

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
 * Registers itself as the prepared and completion listener of every pad MediaPlayer, so each
 * sample starts once it is prepared and frees itself when it ends.
 */
public class SetFiveRightActivity extends Activity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {


	/**
	 * Drum pad images. Each gets a click listener in onCreate that plays a sample, except while
	 * the track list is open.
	 */
	ImageView bass_leftgold, bass_rightgold, snare_gold, tom1_gold, tom2_gold,
			tom4_gold, tambourine_png, ride, cowbell_new1, crash_1, crash_2,
			splash, tom2_gold1, splash_china, hh_close;
	/**
	 * Tag used for startRecording's failure log; the other log calls use literal tags.
	 */
	private static final String LOG_TAG = "AudioRecordTest";
	/**
	 * Request code passed to requestPermissions when the record button lacks microphone access.
	 */
	private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;
	/**
	 * Path of the current recording. startRecording first sets it to the folder, then appends a
	 * timestamped file name. Because it is static, every instance of this activity shares it.
	 */
	private static String mFileName = null;
	/**
	 * The most recently created pad player. Each tap replaces it with a new instance, and earlier
	 * players keep playing until their own completion callback releases them.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Recordings found by getFromSdcard. ItemsAdapter holds this same list object, so refilling it
	 * changes what the dialog shows.
	 */
	private ArrayList<Recordings> arrayList;
	/**
	 * Raw listing of the recordings folder from the last scan.
	 */
	private File[] listFile;
	/**
	 * True from a successful record start until Stop. While it is set, closing the track list
	 * brings the main buttons back INVISIBLE rather than VISIBLE, and Back is refused.
	 */
	private boolean recordFlag;
	private RecyclerView recyclerView, recyclerView1;
	private ItemsAdapter mAdapter;
	private MusicAdapter mMusicAdapter;
	private TextView emptyText;
	private AdView mAdView;
	private ArrayList<String> arrayListMusic;
	/**
	 * Per-drum levels passed to playSound as its progress argument. Each starts at 7 in onCreate
	 * and changes only through its seek bar listener. playSound maps the level to a gain.
	 */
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
	private int drumVolume;
	private int tambVolume;
	private int cowBellVolume;
	private int splashVolume;
	private int chinaVolume;
	/**
	 * Gain applied to both channels of each backing track; nothing in this class changes it from
	 * 1.0.
	 */
	float songVolume = 1.0f;
	/**
	 * Dialog for per-drum levels, master volume and reverb. It is built once in onCreate and shown
	 * again each time the volume option is chosen.
	 */
	private Dialog dialog1;
	private Button btnOff,btnCancel,btnRoom,btnHall;
	private SeekBar seekBarMaster, seekBarBell, seekBarChina, seekBarChoke,
			seekBarClose, seekBarCowbell, seekBarCrash1, seekBarCrash2,
			seekBarDrum, seekBarKick, seekBarMain, seekBarOpen, seekBarRide,
			seekBarRimShot, seekBarSideStick, seekBarSnare, seekBarSplash,
			seekBarTamb, seekBarTom1, seekBarTom2, seekBarTom3, seekBarTom4;
	/**
	 * STREAM_MUSIC level read when the volume dialog opens, used to place the master seek bar.
	 */
	private int volume_level;
	private InterstitialAd mInterstitialAd;
	private Button btnMusic, btnPlay, buttonRecord, btnStop, btnSettings;
	private RelativeLayout relativeLayout3;
	/**
	 * The live recorder, or null when none is running. startRecording and stopRecording both keep
	 * this rule, and Stop and onDestroy rely on it.
	 */
	private MediaRecorder mRecorder = null;
	private boolean permissionToRecordAccepted = false;
	private String[] permissions = {android.Manifest.permission.RECORD_AUDIO};
	private TextView timeView;
	/**
	 * Elapsed recording time in whole seconds. The timer runnable advances it, Stop resets it to
	 * 0, and it is saved across recreation.
	 */
	private int seconds = 0;
	private final Handler handler = new Handler();
	/**
	 * songListOpen is true while the backing-track list is shown. While it is set, a tap on any pad or
	 * Back only hides the list and clears songListOpen; nothing plays and the screen does not close.
	 * startRun decides whether the timer runnable advances seconds.
	 */
	private boolean startRun, songListOpen = false;
	/**
	 * Player for the looping backing track, and only one is kept. Choosing a new track stops and
	 * releases the old one, and Stop Play, onPause and Back release it and set this field to null.
	 */
	private MediaPlayer mediaPlayer1;
	/**
	 * Whether pad taps animate. It is toggled from the settings dialog and read on every tap.
	 */
	private boolean animFlag = true;
	/**
	 * Reverb choice: "off", "room" or "hall", set by the volume dialog buttons. The two bass pads,
	 * tom1_gold, tom4_gold and snare_gold pick a sample variant from it; the other pads ignore it.
	 */
	private String reverbFX = "off";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_five_right);

		// Installs a VM policy built from a fresh builder before any detect call. The
		// detectFileUriExposure call below changes only the builder, and the builder is not
		// installed again.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			builder.detectFileUriExposure();
		}
		// Backing list for the recordings dialog. It is created here, before any dialog can read
		// it.
		arrayList = new ArrayList<>();
		recordFlag = false;

		// Every per-drum level starts at 7. With playSound's mapping that gives a gain of about
		// 0.23, which is 1 - ln 8 / ln 15.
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

		// Track names for the side list. The first two are commands that ItemsViewHolder1 handles
		// by name. Every other entry is turned into a raw resource name, so renaming an entry here
		// needs a raw file with the matching name.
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
		recyclerView1.setLayoutManager(new LinearLayoutManager(
				this, LinearLayoutManager.VERTICAL, false));
		// The track list is built once, and its adapter reads arrayListMusic, which nothing
		// changes afterwards.
		mMusicAdapter = new MusicAdapter(arrayListMusic);
		recyclerView1.setAdapter(mMusicAdapter);


		// Restores the timer count and flag saved by onSaveInstanceState. No runnable is posted
		// here, so the count moves again only when a new recording starts, and it continues from
		// the restored value.
		if (savedInstanceState != null) {
			seconds = savedInstanceState.getInt("seconds");
			startRun = savedInstanceState.getBoolean("startRun");
		}

		// Its views are looked up once, just below. Their listeners are attached later, each time
		// the volume option in the settings dialog is chosen.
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

		// Banner ad in the main layout, requested once per creation.
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Interstitial that each settings option shows after closing the settings dialog, if one
		// has loaded.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd
				.setAdUnitId(getResources().getString(R.string.interstitial_ad));

		// Load ads into Interstitial Ads
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				// Requests the next interstitial as soon as one closes, so that a later settings
				// action can show it.
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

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

		// Builds a new settings dialog on every tap. Each of its four options dismisses it and
		// then shows the interstitial if one is loaded.
		btnSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog2 = new Dialog(SetFiveRightActivity.this);
				dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog2.setCancelable(true);
				dialog2.setContentView(R.layout.settings_layout);

				Window window = dialog2.getWindow();
				WindowManager.LayoutParams wlp = window.getAttributes();
				// Anchors the dialog to the bottom-left corner; x = 300 then shifts it 300 pixels
				// in from the left edge. Assigning flags replaces all existing window flags with
				// FLAG_DIM_BEHIND alone.
				wlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
				wlp.x = 300;
				wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				window.setAttributes(wlp);

				ImageView imagePlay = (ImageView) dialog2
						.findViewById(R.id.image_play);
				ImageView imageRotate = (ImageView) dialog2
						.findViewById(R.id.image_rotate);
				ImageView imageVolume = (ImageView) dialog2
						.findViewById(R.id.image_volume);
				ImageView imageAnim = (ImageView) dialog2
						.findViewById(R.id.image_anim);

				// The icon shows animFlag as it is when the dialog opens. Toggling the flag closes
				// the dialog, so the icon is refreshed only on the next opening.
				if (animFlag) {
					imageAnim.setImageDrawable(getResources().getDrawable(
							R.drawable.btn_animset));
				} else {
					imageAnim.setImageDrawable(getResources().getDrawable(
							R.drawable.btn_animoff));
				}

				imageRotate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closes this drum screen; dialog2 is dismissed after finish is requested.
						SetFiveRightActivity.this.finish();
						dialog2.dismiss();
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
					}
				});

				imagePlay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same effect as btnMusic: shows the backing-track list and sets songListOpen so
						// the next pad tap or Back hides it.
						recyclerView1.setVisibility(View.VISIBLE);
						btnMusic.setVisibility(View.GONE);
						btnPlay.setVisibility(View.GONE);
						buttonRecord.setVisibility(View.GONE);
						songListOpen = true;
						dialog2.dismiss();
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
					}
				});

				imageAnim.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Flips animFlag. The pad listeners read it on each tap, so the change
						// applies from the next tap.
						if (animFlag)
							animFlag = false;
						else
							animFlag = true;
						dialog2.dismiss();
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
					}
				});

				// Attaches fresh listeners to every seek bar in dialog1, then shows it. The
				// per-drum listeners exist only after this has run once, so until the volume
				// option is first opened every level stays at 7.
				imageVolume.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Declared final because the master listener below captures it to set the
						// system music volume.
						final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
						volume_level = audioManager
								.getStreamVolume(AudioManager.STREAM_MUSIC);
						dialog2.setCancelable(true);

						seekBarBell
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										// Each per-drum listener copies progress into the field
										// that the matching pads pass to playSound. Calling
										// setProgress with the value just reported leaves the bar
										// where it already is.
										bellVolume = progress;
										seekBarBell.setProgress(progress);
									}
								});

						seekBarChina
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										chinaVolume = progress;
										seekBarChina.setProgress(progress);
									}
								});

						seekBarChoke
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										chokeVolume = progress;
										seekBarChoke.setProgress(progress);
									}
								});

						seekBarClose
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										closeVolume = progress;
										seekBarClose.setProgress(progress);
									}
								});

						seekBarCowbell
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										cowBellVolume = progress;
										seekBarCowbell.setProgress(progress);
									}
								});

						seekBarCrash1
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										crash1Volume = progress;
										seekBarCrash1.setProgress(progress);
									}
								});

						seekBarCrash2
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										crash2Volume = progress;
										seekBarCrash2.setProgress(progress);
									}
								});

						seekBarDrum
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										drumVolume = progress;
										seekBarDrum.setProgress(progress);
									}
								});

						seekBarKick
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										kickVolume = progress;
										seekBarKick.setProgress(progress);
									}
								});

						seekBarOpen
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										openVolume = progress;
										seekBarOpen.setProgress(progress);
									}
								});

						seekBarRide
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										rideVolume = progress;
										seekBarRide.setProgress(progress);
									}
								});

						seekBarRimShot
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										rimShotVolume = progress;
										seekBarRimShot.setProgress(progress);
									}
								});

						seekBarSideStick
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										sideStickVolume = progress;
										seekBarSideStick.setProgress(progress);
									}
								});

						seekBarSnare
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										snareVolume = progress;
										seekBarSnare.setProgress(progress);
									}
								});

						seekBarSplash
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										splashVolume = progress;
										seekBarSplash.setProgress(progress);
									}
								});

						seekBarTamb
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										tambVolume = progress;
										seekBarTamb.setProgress(progress);
									}
								});

						seekBarTom1
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										tom1Volume = progress;
										seekBarTom1.setProgress(progress);
									}
								});

						seekBarTom2
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										tom2Volume = progress;
										seekBarTom2.setProgress(progress);
									}
								});

						seekBarTom3
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										tom3Volume = progress;
										seekBarTom3.setProgress(progress);
									}
								});

						seekBarTom4
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										tom4Volume = progress;
										seekBarTom4.setProgress(progress);
									}
								});

						// The main bar drives the drum bars. Each setProgress call below fires
						// that bar's own listener, which updates its volume field.
						seekBarMain
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										// seekBarDrum is not in this list, so drumVolume, which
										// the bass pads use, keeps its own setting when the main
										// bar moves.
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

						// Places the master bar at the current music stream level. On the first
						// opening no master listener exists yet; on later openings the old
						// listener writes back the same level.
						seekBarMaster.setProgress(volume_level);
						seekBarMaster
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(SeekBar arg0) {
									}

									@Override
									public void onStartTrackingTouch(SeekBar seekBar) {
									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress, boolean fromUser) {
										// Sets the device's music stream level directly, and flags
										// 0 means no system volume panel appears. Pad samples play
										// on this stream, so this scales every pad at once on top
										// of its own level.
										audioManager
												.setStreamVolume(
														AudioManager.STREAM_MUSIC,
														progress,
														0);
									}
								});

						// Each reverb button stores its choice, closes the dialog and shows a
						// toast. The choice affects only the pads that test reverbFX.
						btnOff.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								reverbFX = "off";
								dialog1.dismiss();
								Toast.makeText(SetFiveRightActivity.this,
										"No Reverb", Toast.LENGTH_SHORT).show();
							}
						});

						btnRoom.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								reverbFX = "room";
								dialog1.dismiss();
								Toast.makeText(SetFiveRightActivity.this,
										"Room Reverb", Toast.LENGTH_SHORT)
										.show();
							}
						});

						btnHall.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								reverbFX = "hall";
								dialog1.dismiss();
								Toast.makeText(SetFiveRightActivity.this,
										"Hall Reverb", Toast.LENGTH_SHORT).show();
							}
						});

						btnCancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog1.dismiss();
							}
						});

						// dialog1 is shown before dialog2 is dismissed, so the volume controls
						// take the settings menu's place.
						dialog1.show();
						dialog2.dismiss();
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
					}
				});

				// Shown only after all the option listeners above are in place.
				dialog2.show();
			}
		});

		// Tapping the background closes the track list the same way a pad tap or Back does.
		relativeLayout3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recyclerView1.setVisibility(View.GONE);
				// While recording, the main buttons come back INVISIBLE instead of VISIBLE,
				// matching how Record left them.
				btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
				btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
				buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
				songListOpen = false;
			}
		});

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

		// Every pad listener has the same two paths. With the list open it only closes the list.
		// Otherwise it plays its sample at its level and, when animFlag is set, animates the pad.
		bass_leftgold.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (songListOpen) {
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				} else {
					// Reverb picks one of three bass samples: "hall" gives bass_1j_hall, "room"
					// gives bass_1j_room, and any other value, including "off", gives the dry
					// bassdrum_1j. Both bass pads share these samples and drumVolume.
					if (reverbFX.equals("hall")) {
						playSound(R.raw.bass_1j_hall, drumVolume);
					} else if (reverbFX.equals("room")) {
						playSound(R.raw.bass_1j_room, drumVolume);
					} else {
						playSound(R.raw.bassdrum_1j, drumVolume);
					}
					if (animFlag) {
						bass_leftgold.startAnimation(AnimationUtils.loadAnimation(
								SetFiveRightActivity.this, R.anim.fadein_anim2));
						bass_leftgold.startAnimation(AnimationUtils.loadAnimation(
								SetFiveRightActivity.this, R.anim.fadeout_anim2));
					}
				}
			}
		});

		bass_rightgold.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (songListOpen) {
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				} else {
					if (reverbFX.equals("hall")) {
						playSound(R.raw.bass_1j_hall, drumVolume);
					} else if (reverbFX.equals("room")) {
						playSound(R.raw.bass_1j_room, drumVolume);
					} else {
						playSound(R.raw.bassdrum_1j, drumVolume);
					}
					if (animFlag) {
						bass_rightgold.startAnimation(AnimationUtils.loadAnimation(
								SetFiveRightActivity.this, R.anim.fadein_anim2));
						bass_rightgold.startAnimation(AnimationUtils.loadAnimation(
								SetFiveRightActivity.this, R.anim.fadeout_anim2));
					}
				}
			}
		});

		hh_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (songListOpen) {
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				} else {
					// The hi-hat pad plays one sample at closeVolume, whatever the reverb choice.
					playSound(R.raw.hihat_1r, closeVolume);
					if (animFlag) {
						hh_close.startAnimation(AnimationUtils.loadAnimation(
								SetFiveRightActivity.this, R.anim.movedown));
					}
				}
			}
		});

		tom2_gold.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (songListOpen) {
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				} else {
					// Plays crash_3 at tom2Volume. tambourine_png and cowbell_new1 play the same
					// sample at their own levels, so each pad can still be set apart.
					playSound(R.raw.crash_3, tom2Volume);
					if (animFlag) {
						tom2_gold.startAnimation(AnimationUtils.loadAnimation(
								SetFiveRightActivity.this, R.anim.rotate_right));
					}
				}
			}
		});

		tom4_gold.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (songListOpen) {
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				} else {
					// Reverb picks the sample as it does for the bass pads; the dry variant is
					// tom_4j.
					if (reverbFX.equals("hall")) {
						playSound(R.raw.tom_3jazz_hall, tom4Volume);
					} else if (reverbFX.equals("room")) {
						playSound(R.raw.tom_3jazz_room, tom4Volume);
					} else {
						playSound(R.raw.tom_4j, tom4Volume);
					}
					if (animFlag) {
						tom4_gold.startAnimation(AnimationUtils.loadAnimation(
								SetFiveRightActivity.this, R.anim.movedown));
					}
				}
			}
		});

		tom2_gold1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (songListOpen) {
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				} else {
					// Plays chinese_1 at tom3Volume, the only pad that uses that level.
					playSound(R.raw.chinese_1, tom3Volume);
					if (animFlag) {
						tom2_gold1.startAnimation(AnimationUtils.loadAnimation(
								SetFiveRightActivity.this, R.anim.rotate_right));
					}
				}
			}
		});

		tom1_gold.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (songListOpen) {
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				} else {
					// Reverb picks tom_2jazz_hall or tom_2jazz_room, and the dry tom_2j otherwise.
					if (reverbFX.equals("hall")) {
						playSound(R.raw.tom_2jazz_hall, tom1Volume);
					} else if (reverbFX.equals("room")) {
						playSound(R.raw.tom_2jazz_room, tom1Volume);
					} else {
						playSound(R.raw.tom_2j, tom1Volume);
					}
					if (animFlag) {
						tom1_gold.startAnimation(AnimationUtils.loadAnimation(
								SetFiveRightActivity.this, R.anim.movedown));
					}
				}
			}
		});

		// The snare pad has no animation, only the reverb-dependent sample.
		snare_gold.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (songListOpen) {
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				} else {
					if (reverbFX.equals("hall")) {
						playSound(R.raw.snare_1jazz_hall, snareVolume);
					} else if (reverbFX.equals("room")) {
						playSound(R.raw.snare_1jazz_room, snareVolume);
					} else {
						playSound(R.raw.snare_1j, snareVolume);
					}
				}
			}
		});

		splash_china.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (songListOpen) {
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				} else {
					// splash_china and splash both play splash_1, but they read chinaVolume and
					// splashVolume respectively.
					playSound(R.raw.splash_1, chinaVolume);
					if (animFlag) {
						splash_china.startAnimation(AnimationUtils.loadAnimation(
								SetFiveRightActivity.this, R.anim.myanimation));
					}
				}
			}
		});

		splash.setOnClickListener(new View.OnClickListener() {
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
						splash.startAnimation(AnimationUtils.loadAnimation(
								SetFiveRightActivity.this, R.anim.myanimation));
					}
				}
			}
		});

		crash_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (songListOpen) {
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				} else {
					// The two crash pads use different samples: the crash_2 view plays cymbal_1j
					// at crash2Volume, and the crash_1 view plays crash_2 at crash1Volume.
					playSound(R.raw.cymbal_1j, crash2Volume);
					if (animFlag) {
						crash_2.startAnimation(AnimationUtils.loadAnimation(
								SetFiveRightActivity.this, R.anim.rotate_left));
					}
				}
			}
		});

		crash_1.setOnClickListener(new View.OnClickListener() {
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
						crash_1.startAnimation(AnimationUtils.loadAnimation(
								SetFiveRightActivity.this, R.anim.rotate_left));
					}
				}
			}
		});

		tambourine_png.setOnClickListener(new View.OnClickListener() {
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
						tambourine_png.startAnimation(AnimationUtils.loadAnimation(
								SetFiveRightActivity.this, R.anim.rotate_right));
					}
				}
			}
		});

		ride.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (songListOpen) {
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				} else {
					// Plays cymbal_2j at rideVolume, with the right-rotation animation.
					playSound(R.raw.cymbal_2j, rideVolume);
					if (animFlag) {
						ride.startAnimation(AnimationUtils.loadAnimation(
								SetFiveRightActivity.this, R.anim.rotate_right));
					}
				}
			}
		});

		cowbell_new1.setOnClickListener(new View.OnClickListener() {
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
						cowbell_new1.startAnimation(AnimationUtils.loadAnimation(
								SetFiveRightActivity.this, R.anim.rotate_right));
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
				startRecording();
				// startRecording sets mRecorder back to null when prepare or start throws
				// IOException, so on failure the screen stays as it was.
				if (mRecorder == null) {
					return;
				}
				// Only Stop stays usable while recording. The others become INVISIBLE, and the
				// list-closing code and Back check recordFlag for this state.
				buttonRecord.setVisibility(View.INVISIBLE);
				btnStop.setVisibility(View.VISIBLE);
				btnPlay.setVisibility(View.INVISIBLE);
				btnMusic.setVisibility(View.INVISIBLE);
				recordFlag = true;
				// Cleared so that no old time shows before the runnable's first update, which runs
				// as soon as the handler reaches it.
				timeView.setText("");
				timeView.setVisibility(View.VISIBLE);
				startRun = true;
				// Created on the UI thread, so the runnable can touch timeView directly.
				// Updates the recording timer once per second
				handler.post(new Runnable() {

					@Override
					public void run() {
						// Splits the count into h:mm:ss. For example, seconds = 3725 gives hours
						// 1, minutes (3725 % 3600) / 60 = 2 and secs 5, shown as 1:02:05.
						int hours = seconds / 3600;
						int minutes = (seconds % 3600) / 60;
						int secs = seconds % 60;
						String time = String.format("%d:%02d:%02d", hours,
								minutes, secs);
						timeView.setText(time);
						// The runnable reschedules itself until Stop removes it.
						if (startRun) {
							seconds++;
						}
						handler.postDelayed(this, 1000);
					}
				});
			}
		});

		btnStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stop is visible only after a successful start, so mRecorder is non-null when
				// stopRecording runs here.
				btnStop.setVisibility(View.GONE);
				timeView.setVisibility(View.GONE);
				btnMusic.setVisibility(View.VISIBLE);
				btnPlay.setVisibility(View.VISIBLE);
				buttonRecord.setVisibility(View.VISIBLE);
				recordFlag = false;
				stopRecording();
				// Removes the timer runnable along with anything else posted to this handler.
				handler.removeCallbacksAndMessages(null);
				startRun = false;
				// The count restarts from zero. The text below becomes 0:00:00 while timeView is
				// hidden.
				seconds = 0;
				int hours = seconds / 3600;
				int minutes = (seconds % 3600) / 60;
				int secs = seconds % 60;
				String time = String.format("%d:%02d:%02d", hours, minutes,
						secs);
				timeView.setText(time);
			}
		});

		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the dialog that lists saved recordings.
				showDialog(SetFiveRightActivity.this, "");
			}
		});

	}

	/**
	 * Checks READ_EXTERNAL_STORAGE by its string name, for the calling process or this app, and
	 * returns true only when it is granted.
	 */
	private boolean checkReadExternalPermission() {
		String permission = "android.permission.READ_EXTERNAL_STORAGE";
		int res = checkCallingOrSelfPermission(permission);
		return (res == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * Replaces the contents of arrayList with every file in the recordings folder. It uses
	 * emptyText, which showDialog assigns, so it must run after that assignment. A missing
	 * folder, or one with no files, shows the empty-state text.
	 */
	public void getFromSdcard() {
		// The same folder that startRecording writes into: the external storage root plus the
		// app_name string.
		File file = new File(
				Environment.getExternalStorageDirectory(),
				getResources().getString(
						R.string.app_name));

		if (file.isDirectory()) {
			// Every entry in the folder is listed, not only recordings, in the order the file
			// system returns them. Clearing first keeps repeat scans from duplicating rows.
			listFile = file.listFiles();
			arrayList.clear();
			Log.d("arraylist", "" + listFile.length);
			for (int i = 0; i < listFile.length; i++) {
				Recordings recordings = new Recordings(listFile[i].getAbsolutePath(),
						listFile[i].getName());
				arrayList.add(recordings);
				Log.d("arraylist", "" + listFile[i].getName());
			}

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
	 * Builds a fresh list dialog on each call and points the recyclerView and emptyText fields at
	 * its views.
	 */
	public void showDialog(Activity activity, String msg) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dialog);
		recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler);
		emptyText = (TextView) dialog.findViewById(R.id.textView);
		// The adapter holds arrayList itself, and the scan below fills it before the dialog is
		// shown, so the first layout already sees the rows.
		mAdapter = new ItemsAdapter(arrayList);
		recyclerView.setAdapter(mAdapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(
				this, LinearLayoutManager.VERTICAL, false));
		// Without read permission the scan is skipped. arrayList then keeps whatever an earlier
		// scan left, and emptyText keeps its layout default.
		if (checkReadExternalPermission()) {
			getFromSdcard();
		}

		dialog.show();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Keeps the timer count and its running flag across recreation; onCreate reads them back
		// under the same keys.
		savedInstanceState.putInt("seconds", seconds);
		savedInstanceState.putBoolean("startRun", startRun);
	}

	/**
	 * Plays one raw sample on a new MediaPlayer without blocking. prepareAsync returns at once,
	 * onPrepared starts the player, and onCompletion releases it. progress is a level from 0 that
	 * is mapped to a gain.
	 */
	private void playSound(int resoruce, int progress) {

		Log.d("soundtesting", resoruce + "");
		// Log-scaled gain. Progress 0 gives ln 15 / ln 15 = 1 and a gain of 0. Progress 7 gives a
		// gain of about 0.23. Progress 14 gives ln 1 = 0 and a full gain of 1. The formula needs
		// progress below 15, since ln of 0 or of a negative number is not finite.
		float log1 = (float) (Math.log(15 - progress) / Math.log(15));
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setVolume(1 - log1, 1 - log1);
		try {
			Uri myUri = Uri.parse("android.resource://" + getPackageName() + "/"
					+ resoruce);
			mediaPlayer.setDataSource(getApplicationContext(), myUri);
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("drumtesting", "exep");
		}

		// The listeners are set before prepareAsync, so the prepared callback cannot be missed.
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);

		mediaPlayer.prepareAsync();
	}

	/**
	 * Requires a live recorder. It stops and frees the recorder, then clears the field so that
	 * later checks see none running.
	 */
	private void stopRecording() {
		mRecorder.stop();
		mRecorder.release();
		mRecorder = null;
	}

	/**
	 * Adapter for the recordings dialog: one saved_pictures_items row per Recordings entry, bound
	 * by ItemsViewHolder.
	 */
	private class ItemsAdapter extends RecyclerView.Adapter<SetFiveRightActivity.ItemsViewHolder> {
		private ArrayList<Recordings> mCategory;

		public ItemsAdapter(ArrayList<Recordings> category) {
			mCategory = category;
		}

		@Override
		public int getItemCount() {
			return mCategory.size();
		}

		/**
		 * Returns the default type, so all rows share one layout.
		 */
		@Override
		public int getItemViewType(int position) {
			return super.getItemViewType(position);
		}

		@Override
		public void onBindViewHolder(ItemsViewHolder holder, int position) {
			holder.bindData(mCategory.get(position));
		}

		/**
		 * attachToRoot is false, so the RecyclerView adds the inflated row itself.
		 */
		@Override
		public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.saved_pictures_items, parent, false);
			return new ItemsViewHolder(view);
		}
	}

	/**
	 * Row of the backing-track list. It shows the name only, and on a tap it runs the matching
	 * command or loops the matching raw track in mediaPlayer1.
	 */
	private class ItemsViewHolder1 extends RecyclerView.ViewHolder implements
			View.OnClickListener, View.OnLongClickListener {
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

		/**
		 * Text-only row: the image view in stickers_item is hidden.
		 */
		public void bindData(String category) {
			mCategory = category;
			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			textView.setText(mCategory);
		}

		@Override
		public void onClick(View v) {
			// Names are compared in lower case, so "Stop Play" matches "stop play".
			if (mCategory.toLowerCase().equals("stop play")) {
				if (mediaPlayer1 != null) {
					mediaPlayer1.stop();
					mediaPlayer1.release();
					mediaPlayer1 = null;
				}
			} else if (mCategory.toLowerCase().equals("mp3 player")) {
				// Opens the system music player app in a new task.
				Intent intent = new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else if (mCategory.toLowerCase().contains("blues/jazz")) {
				// The slash and spaces are stripped and the result is lower-cased, so "Blues/Jazz
				// 3" becomes "bluesjazz3". getResourceID throws IllegalArgumentException if no raw
				// resource has that name.
				int resID = getResourceID(mCategory
						.replaceAll("/", "").replaceAll("\\s+", "")
						.toLowerCase(), "raw", getApplicationContext());

				// The old track is stopped and released before the field is replaced, so only one
				// backing track plays at a time.
				if (mediaPlayer1 != null) {
					mediaPlayer1.stop();
					mediaPlayer1.release();
					Log.d("soundtesting", resID + "");
				}

				mediaPlayer1 = MediaPlayer.create(SetFiveRightActivity.this,
						resID);
				mediaPlayer1.setVolume(songVolume, songVolume);
				// The track loops until another track, Stop Play, Back or onPause stops it.
				mediaPlayer1.setLooping(true);
				mediaPlayer1.start();
			} else {
				// Spaces are stripped and the result is lower-cased, so "Rock 1" becomes "rock1"
				// and "Metal 5" becomes "metal5".
				int resID = getResourceID(mCategory
						.replaceAll("\\s+", "").toLowerCase(), "raw",
						getApplicationContext());

				if (mediaPlayer1 != null) {
					mediaPlayer1.stop();
					mediaPlayer1.release();
					Log.d("soundtesting", resID + "");
				}

				mediaPlayer1 = MediaPlayer.create(SetFiveRightActivity.this,
						resID);
				mediaPlayer1.setVolume(songVolume, songVolume);
				mediaPlayer1.setLooping(true);
				mediaPlayer1.start();
			}
		}

		@Override
		public boolean onLongClick(View v) {

			// Returning false leaves long presses unconsumed.
			return false;
		}
	}

	/**
	 * Adapter for the backing-track list, with one stickers_item row per name in arrayListMusic.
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
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.stickers_item, parent, false);
			return new ItemsViewHolder1(view);
		}
	}

	/**
	 * Row of the recordings dialog. It shows the file name, and its play icon hands the file to
	 * another app; a tap on the rest of the row does nothing.
	 */
	private class ItemsViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener, View.OnLongClickListener {
		private TextView textView;
		private ImageView imageViewPlay;
		private Recordings mCategory;

		public ItemsViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
			textView = (TextView) itemView.findViewById(R.id.text);
			imageViewPlay = (ImageView) itemView.findViewById(R.id.play);
		}

		public void bindData(Recordings category) {
			mCategory = category;
			textView.setText(mCategory.getName());
			// The listener is replaced on each bind and reads mCategory only when clicked, so it
			// opens the file the row currently shows.
			imageViewPlay.setOnClickListener(new View.OnClickListener() {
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

	/**
	 * Creates the recordings folder if it is missing, then starts a MediaRecorder that writes AMR
	 * narrowband audio in a 3GP container. The setters run in the order MediaRecorder requires:
	 * source, output format, output file, encoder, then prepare and start.
	 */
	private void startRecording() {
		mFileName = Environment.getExternalStorageDirectory().getPath() + "/"
				+ getResources().getString(R.string.app_name);
		File mFile = new File(mFileName);
		if (!mFile.exists()) {
			mFile.mkdirs();
		}
		// The file name is the current time in milliseconds followed by _Record.3gp, so each start
		// writes a new file.
		mFileName = mFileName + "/"
				+ Calendar.getInstance().getTimeInMillis() + "_Record.3gp";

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
	public void onCompletion(MediaPlayer mp) {
		// Frees each pad player once its sample ends.
		mp.release();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Starts a pad player as soon as prepareAsync finishes.
		mp.start();
	}

	@Override
	public void onBackPressed() {
		// With the track list open, Back only closes it, as a pad tap does.
		if (songListOpen) {
			recyclerView1.setVisibility(View.GONE);
			btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
			btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
			buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
			songListOpen = false;
		} else {
			// Back is refused while recordFlag is set; Stop must be pressed first.
			if (!recordFlag) {
				// Otherwise the backing track is released, HomeActivity is started and this screen
				// finishes.
				super.onBackPressed();
				if (mediaPlayer1 != null) {
					mediaPlayer1.stop();
					mediaPlayer1.release();
					mediaPlayer1 = null;
				}
				startActivity(new Intent(SetFiveRightActivity.this,
						HomeActivity.class));
				this.finish();
			} else {
				Toast.makeText(this, "Stop Recording First!",
						Toast.LENGTH_SHORT).show();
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

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stops and frees the backing track, and returning does not resume it.
		if (mediaPlayer1 != null) {
			mediaPlayer1.stop();
			mediaPlayer1.release();
			mediaPlayer1 = null;
		}
		// Turns off the transition animation for this screen change.
		overridePendingTransition(0, 0);
	}

	/**
	 * Resolves a resource by name and type within the app's own package. getIdentifier returns 0
	 * when nothing matches, and that case becomes an IllegalArgumentException naming the missing
	 * resource.
	 */
	protected final static int getResourceID(final String resName,
											 final String resType, final Context ctx) {
		final int ResourceID = ctx.getResources().getIdentifier(resName,
				resType, ctx.getApplicationInfo().packageName);
		if (ResourceID == 0) {
			throw new IllegalArgumentException("No resource string found with name " + resName);
		} else {
			return ResourceID;
		}
	}

}
