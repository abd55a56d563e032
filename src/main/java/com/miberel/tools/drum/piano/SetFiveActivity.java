/*
 * Runs a drum-kit screen in which each tap on a pad image plays a short raw sample through a new
 * MediaPlayer. The sample's loudness comes from that instrument's volume field, some pads pick a
 * room or hall reverb sample, and a tap can also start an animation. A settings dialog switches to
 * another layout activity, opens the backing-track list, toggles animations, or opens a mixer
 * dialog whose sliders set those volume fields and the system music stream. The record button
 * saves microphone audio to a timestamped 3GP file in a folder named after the app, while a
 * Handler ticks a one-second timer; the play button lists that folder. The flags songListOpen and
 * recordFlag are read by most handlers to decide whether a tap only closes the song list and which
 * buttons may show.
 */
package com.miberel.tools.drum.piano;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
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

public class SetFiveActivity extends Activity implements OnCompletionListener, MediaPlayer.OnPreparedListener {
	ImageView bass_leftgold;
	ImageView bass_rightgold;
	ImageView hh_close;
	ImageView tom2_gold;
	ImageView tom4_gold;
	ImageView tom2_gold1;
	ImageView tom1_gold;
	ImageView snare_gold;
	ImageView splash_china;
	ImageView crash_2;
	ImageView crash_1;
	ImageView splash;
	ImageView tambourine_png;
	ImageView cowbell_new1;
	ImageView ride;
	private Dialog dialog1;
	private static final String LOG_TAG = "AudioRecordTest";
	/**
	 * Gain for backing tracks started from the song list. Nothing in this class changes it from 1,
	 * so tracks play at full player gain.
	 */
	float songVolume = 1;
	private SeekBar seekBarMaster;
	private SeekBar seekBarBell;
	private SeekBar seekBarChina;
	private SeekBar seekBarChoke;
	private SeekBar seekBarClose;
	private SeekBar seekBarCowbell;
	private SeekBar seekBarCrash1;
	private SeekBar seekBarCrash2;
	private SeekBar seekBarDrum;
	private SeekBar seekBarKick;
	private SeekBar seekBarMain;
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
	/**
	 * Non-null only between a successful startRecording and stopRecording, so a null value here
	 * means no recording is running.
	 */
	private MediaRecorder mRecorder = null;
	private Button btnPlay;
	private Button buttonRecord;
	private Button btnStop;
	private Button btnMusic;
	private Button btnSettings;
	private Button btnOff;
	private Button btnRoom;
	private Button btnHall;
	private Button btnCancel;
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;
	/**
	 * Full path of the file currently being recorded, rebuilt on every start as <external
	 * storage>/<app name>/<millis>_Record.3gp.
	 */
	private static String mFileName;
	/**
	 * Refreshed from a live permission check on each tap of the record button, not just once at
	 * startup.
	 */
	private boolean permissionToRecordAccepted = false;
	private String[] permissions = { Manifest.permission.RECORD_AUDIO };
	private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;
	private TextView timeView;
	/**
	 * Elapsed recording time in seconds, shown by the timer Runnable and restored from the saved
	 * state bundle. It is reset to 0 only by the Stop button.
	 */
	private int seconds = 0;
	/**
	 * Created during construction on the UI thread, so the timer Runnable it runs may update
	 * timeView directly.
	 */
	private final Handler handler = new Handler();
	private boolean songListOpen = false;
	/**
	 * When false, pads still play sound but skip their animations. It is toggled from the settings
	 * dialog.
	 */
	private boolean animFlag = true;
	/**
	 * Lets the timer Runnable keep posting without counting: seconds only grows while this is
	 * true.
	 */
	private boolean startRun;
	private RelativeLayout relativeLayout3;
	private RecyclerView recyclerView1;
	private ArrayList<String> arrayListMusic;
	private MusicAdapter mMusicAdapter;
	/**
	 * Current STREAM_MUSIC level, read each time the mixer opens, so that the master slider starts
	 * at the device's real volume.
	 */
	private int volume_level;
	/**
	 * Per-instrument volumes hold slider positions, all set to 7 in onCreate. playSound turns each
	 * value into a gain through a log curve.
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
	private int tambVolume;
	private int cowBellVolume;
	private int splashVolume;
	private int chinaVolume;
	private int drumVolume;
	/**
	 * Holds one of "off", "room" or "hall". Only the kick, tom1_gold, tom4_gold and snare handlers
	 * read it to pick a sample variant. Any other value plays the dry sample.
	 */
	private String reverbFX = "off";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_five);
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			builder.detectFileUriExposure();
		}
		// This is the one list instance shared with ItemsAdapter. getFromSdcard refills it in
		// place instead of replacing it.
		arrayList = new ArrayList<>();
		recordFlag = false;
		// Mid-scale default. With playSound's curve, 7 gives a gain of about 0.23 (see playSound).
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
		// The view ids do not follow the field names, so a change to the layout must keep these
		// pairings in step.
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
		// Each label doubles as a raw resource name once ItemsViewHolder1 lowercases it and strips
		// it. The first two entries are commands rather than tracks.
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
		recyclerView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		mMusicAdapter = new MusicAdapter(arrayListMusic);
		recyclerView1.setAdapter(mMusicAdapter);
		// Restores the timer so that a recreated screen keeps counting from where it was.
		if (savedInstanceState != null) {
			seconds = savedInstanceState.getInt("seconds");
			startRun = savedInstanceState.getBoolean("startRun");
		}
		// The mixer dialog is built once and reused, so slider positions and reverb choice persist
		// across openings. Its listeners are attached only when the volume option is picked.
		dialog1 = new Dialog(SetFiveActivity.this);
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
		// The banner loads at once. The interstitial is loaded ahead of time so that settings
		// actions can show it if it is ready.
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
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

			// Reloading after each close keeps an interstitial ready for the next settings action,
			// because a shown ad cannot be shown again.
			@Override
			public void onAdClosed() {
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
		// Builds a fresh settings dialog on every tap. Each of its four options dismisses it and
		// then shows the interstitial if one has loaded.
		btnSettings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				final Dialog dialog = new Dialog(SetFiveActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.settings_layout);
				Window window = dialog.getWindow();
				WindowManager.LayoutParams param = window.getAttributes();
				// Anchors the dialog to the bottom-left corner, shifted 300 pixels right, and dims
				// the screen behind it.
				param.gravity = Gravity.BOTTOM | Gravity.LEFT;
				param.x = 300;
				param.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				window.setAttributes(param);
				ImageView imagePlay = (ImageView) dialog.findViewById(R.id.image_play);
				ImageView imageRotate = (ImageView) dialog.findViewById(R.id.image_rotate);
				ImageView imageVolume = (ImageView) dialog.findViewById(R.id.image_volume);
				ImageView imageAnim = (ImageView) dialog.findViewById(R.id.image_anim);
				// The animation icon reflects the current animFlag, so the dialog must be rebuilt,
				// as it is on every tap, to stay correct.
				if (animFlag) {
					imageAnim.setImageDrawable(getResources().getDrawable(R.drawable.btn_animset));
				} else {
					imageAnim.setImageDrawable(getResources().getDrawable(R.drawable.btn_animoff));
				}
				imageRotate.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Switches to the other screen with no transition animation. This activity
						// stays on the back stack.
						Intent i1 = new Intent(SetFiveActivity.this, SetFiveRightActivity.class);
						startActivity(i1);
						overridePendingTransition(0, 0);
						dialog.dismiss();
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
					}
				});
				imagePlay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						recyclerView1.setVisibility(View.VISIBLE);
						btnMusic.setVisibility(View.GONE);
						btnPlay.setVisibility(View.GONE);
						buttonRecord.setVisibility(View.GONE);
						// songListOpen = true marks the music list as open. Drum taps and back then only
						// close it.
						songListOpen = true;
						dialog.dismiss();
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
					}
				});
				// Toggling only flips the flag, and pads read it on their next tap. Running
				// animations are not stopped.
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
				// Attaches every mixer listener on each opening. Calling the setter again replaces
				// the listener from the previous opening, so listeners do not pile up.
				imageVolume.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Final so the master slider listener below can change the system music
						// volume through it.
						final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
						volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
						dialog.setCancelable(true);
						seekBarBell.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							// Writing the slider value into bellVolume affects only hits from now
							// on, because playSound reads the volume when a hit starts. The same
							// pattern holds for every instrument slider below.
							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								bellVolume = volume;
								seekBarBell.setProgress(volume);
							}
						});
						seekBarChina.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								chinaVolume = volume;
								seekBarChina.setProgress(volume);
							}
						});
						seekBarChoke.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								chokeVolume = volume;
								seekBarChoke.setProgress(volume);
							}
						});
						seekBarClose.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								closeVolume = volume;
								seekBarClose.setProgress(volume);
							}
						});
						seekBarCowbell.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								cowBellVolume = volume;
								seekBarCowbell.setProgress(volume);
							}
						});
						seekBarCrash1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								crash1Volume = volume;
								seekBarCrash1.setProgress(volume);
							}
						});
						seekBarCrash2.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								crash2Volume = volume;
								seekBarCrash2.setProgress(volume);
							}
						});
						seekBarDrum.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								drumVolume = volume;
								seekBarDrum.setProgress(volume);
							}
						});
						seekBarKick.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								kickVolume = volume;
								seekBarKick.setProgress(volume);
							}
						});
						seekBarOpen.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								openVolume = volume;
								seekBarOpen.setProgress(volume);
							}
						});
						seekBarRide.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								rideVolume = volume;
								seekBarRide.setProgress(volume);
							}
						});
						seekBarRimShot.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								rimShotVolume = volume;
								seekBarRimShot.setProgress(volume);
							}
						});
						seekBarSideStick.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								sideStickVolume = volume;
								seekBarSideStick.setProgress(volume);
							}
						});
						seekBarSnare.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								snareVolume = volume;
								seekBarSnare.setProgress(volume);
							}
						});
						seekBarSplash.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								splashVolume = volume;
								seekBarSplash.setProgress(volume);
							}
						});
						seekBarTamb.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								tambVolume = volume;
								seekBarTamb.setProgress(volume);
							}
						});
						seekBarTom1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								tom1Volume = volume;
								seekBarTom1.setProgress(volume);
							}
						});
						seekBarTom2.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								tom2Volume = volume;
								seekBarTom2.setProgress(volume);
							}
						});
						seekBarTom3.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								tom3Volume = volume;
								seekBarTom3.setProgress(volume);
							}
						});
						seekBarTom4.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								tom4Volume = volume;
								seekBarTom4.setProgress(volume);
							}
						});
						// The main slider drives the instrument sliders named in its handler. Each
						// setProgress call fires that slider's own listener, even though fromUser
						// is false, and this is what updates the volume fields.
						seekBarMain.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								seekBarMain.setProgress(volume);
								seekBarBell.setProgress(volume);
								seekBarChina.setProgress(volume);
								seekBarChoke.setProgress(volume);
								seekBarClose.setProgress(volume);
								seekBarCowbell.setProgress(volume);
								seekBarCrash1.setProgress(volume);
								seekBarCrash2.setProgress(volume);
								seekBarKick.setProgress(volume);
								seekBarOpen.setProgress(volume);
								seekBarRide.setProgress(volume);
								seekBarRimShot.setProgress(volume);
								seekBarSideStick.setProgress(volume);
								seekBarSnare.setProgress(volume);
								seekBarSplash.setProgress(volume);
								seekBarTamb.setProgress(volume);
								seekBarTom1.setProgress(volume);
								seekBarTom2.setProgress(volume);
								seekBarTom3.setProgress(volume);
								seekBarTom4.setProgress(volume);
							}
						});
						// Set before this opening's listener is attached, so on the first opening
						// syncing to the device level does not write the volume back.
						seekBarMaster.setProgress(volume_level);
						seekBarMaster.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							// Moves the device's STREAM_MUSIC volume itself, with no flags so no
							// system volume UI appears. This slider's range must match that
							// stream's index range.
							@Override
							public void onProgressChanged(SeekBar seekBar, int volume, boolean fromUser) {
								am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
							}
						});
						// The three reverb buttons only set reverbFX and close the mixer. Samples
						// already playing keep the variant they started with.
						btnOff.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								reverbFX = "off";
								dialog1.dismiss();
								Toast.makeText(SetFiveActivity.this, "No Reverb", Toast.LENGTH_SHORT).show();
							}
						});
						btnRoom.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								reverbFX = "room";
								dialog1.dismiss();
								Toast.makeText(SetFiveActivity.this, "Room Reverb", Toast.LENGTH_SHORT).show();
							}
						});
						btnHall.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								reverbFX = "hall";
								dialog1.dismiss();
								Toast.makeText(SetFiveActivity.this, "Hall Reverb", Toast.LENGTH_SHORT).show();
							}
						});
						btnCancel.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog1.dismiss();
							}
						});
						// The mixer opens before the settings dialog closes. The interstitial, if
						// loaded, then appears over both.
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
		// Tapping this layout always closes the music list and clears songListOpen.
		relativeLayout3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				recyclerView1.setVisibility(View.GONE);
				// While recording, the buttons come back INVISIBLE instead of VISIBLE, so they
				// stay hidden but still keep their layout space. The same rule is used wherever
				// the list closes.
				btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
				btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
				buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
				songListOpen = false;
			}
		});
		// Hides the record, play and music buttons while the list shows, so only a pad tap, this
		// layout or Back can bring them back.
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
		bass_leftgold.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the music list is showing (songListOpen true), a tap on any drum only hides the
				// list and plays nothing. The same rule applies to every pad below.
				if (songListOpen) {
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				} else {
					// Picks the sample by reverbFX. For example, "room" plays bass_1j_room, and
					// "off" or any other value falls to the dry bassdrum_1j.
					if (reverbFX.equals("hall")) {
						playSound(R.raw.bass_1j_hall, drumVolume);
					} else if (reverbFX.equals("room")) {
						playSound(R.raw.bass_1j_room, drumVolume);
					} else {
						playSound(R.raw.bassdrum_1j, drumVolume);
					}
					// Both animations are started one after the other on the same view. The second
					// call replaces the first, so only the fade-out runs.
					if (animFlag) {
						bass_leftgold.startAnimation(AnimationUtils.loadAnimation(SetFiveActivity.this, R.anim.fadein_anim2));
						bass_leftgold.startAnimation(AnimationUtils.loadAnimation(SetFiveActivity.this, R.anim.fadeout_anim2));
					}
				}
			}
		});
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
						playSound(R.raw.bass_1j_hall, drumVolume);
					} else if (reverbFX.equals("room")) {
						playSound(R.raw.bass_1j_room, drumVolume);
					} else {
						playSound(R.raw.bassdrum_1j, drumVolume);
					}
					if (animFlag) {
						bass_rightgold.startAnimation(AnimationUtils.loadAnimation(SetFiveActivity.this, R.anim.fadein_anim2));
						bass_rightgold.startAnimation(AnimationUtils.loadAnimation(SetFiveActivity.this, R.anim.fadeout_anim2));
					}
				}
			}
		});

		// The pads below follow the same pattern: either close the list, or play one fixed sample
		// at the volume field named in the call and animate if animFlag allows.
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
						hh_close.startAnimation(AnimationUtils.loadAnimation(SetFiveActivity.this, R.anim.movedown));
					}
				}
			}
		});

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
						tom2_gold.startAnimation(AnimationUtils.loadAnimation(SetFiveActivity.this, R.anim.rotate_right));
					}
				}
			}
		});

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

					// tom4_gold reads reverbFX like the kick does, with tom_3jazz_* samples for
					// hall and room and tom_4j when dry.
					if (reverbFX.equals("hall")) {
						playSound(R.raw.tom_3jazz_hall, tom4Volume);
					} else if (reverbFX.equals("room")) {
						playSound(R.raw.tom_3jazz_room, tom4Volume);
					} else {
						playSound(R.raw.tom_4j, tom4Volume);
					}
					if (animFlag) {
						tom4_gold.startAnimation(AnimationUtils.loadAnimation(SetFiveActivity.this, R.anim.movedown));
					}
				}
			}
		});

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
					playSound(R.raw.chinese_1, tom3Volume);
					if (animFlag) {
						tom2_gold1.startAnimation(AnimationUtils.loadAnimation(SetFiveActivity.this, R.anim.rotate_right));
					}
				}
			}
		});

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
						playSound(R.raw.tom_2jazz_hall, tom1Volume);
					} else if (reverbFX.equals("room")) {
						playSound(R.raw.tom_2jazz_room, tom1Volume);
					} else {
						playSound(R.raw.tom_2j, tom1Volume);
					}
					if (animFlag) {
						tom1_gold.startAnimation(AnimationUtils.loadAnimation(SetFiveActivity.this, R.anim.movedown));
					}
				}
			}
		});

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
						playSound(R.raw.snare_1jazz_hall, snareVolume);
					} else if (reverbFX.equals("room")) {
						playSound(R.raw.snare_1jazz_room, snareVolume);
					} else {
						playSound(R.raw.snare_1j, snareVolume);
					}
				}
			}
		});

		// splash_china and splash play the same sample but are scaled by different volume fields,
		// chinaVolume and splashVolume.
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
						splash_china.startAnimation(AnimationUtils.loadAnimation(SetFiveActivity.this, R.anim.myanimation));
					}
				}
			}
		});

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
						splash.startAnimation(AnimationUtils.loadAnimation(SetFiveActivity.this, R.anim.myanimation));
					}
				}
			}
		});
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
						crash_2.startAnimation(AnimationUtils.loadAnimation(SetFiveActivity.this, R.anim.rotate_left));
					}
				}
			}
		});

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
						crash_1.startAnimation(AnimationUtils.loadAnimation(SetFiveActivity.this, R.anim.rotate_left));
					}
				}
			}
		});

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
						tambourine_png.startAnimation(AnimationUtils.loadAnimation(SetFiveActivity.this, R.anim.rotate_right));
					}
				}
			}
		});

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
						ride.startAnimation(AnimationUtils.loadAnimation(SetFiveActivity.this, R.anim.rotate_right));
					}
				}
			}
		});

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
						cowbell_new1.startAnimation(AnimationUtils.loadAnimation(SetFiveActivity.this, R.anim.rotate_right));
					}
				}
			}
		});

		// Order matters here: the permission check comes first, then startRecording, and only
		// after a recorder exists does the UI switch to recording mode and the timer start.
		buttonRecord.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without the microphone permission the recorder can't be set up: ask for it, and
				// record on the next tap.
				permissionToRecordAccepted = checkCallingOrSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED;
				// requestPermissions is an API 23 call. The answer arrives asynchronously, and
				// this class does not handle it, so the user must tap record again after granting.
				if (!permissionToRecordAccepted) {
					requestPermissions(permissions, REQUEST_RECORD_AUDIO_PERMISSION);
					return;
				}
				startRecording();
				// startRecording leaves mRecorder null when prepare fails, and this check keeps
				// the UI from entering recording mode in that case.
				if (mRecorder == null) {
					return;
				}
				buttonRecord.setVisibility(View.INVISIBLE);
				btnStop.setVisibility(View.VISIBLE);
				btnPlay.setVisibility(View.INVISIBLE);
				btnMusic.setVisibility(View.INVISIBLE);
				// recordFlag makes Back refuse to leave and keeps list-closing handlers from
				// re-showing the buttons.
				recordFlag = true;
				timeView.setText("");
				timeView.setVisibility(View.VISIBLE);
				startRun = true;
				// The Runnable reposts itself every 1000 ms until Stop removes it.
				// Ticks once per second and shows the elapsed recording time.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Splits the count into h:mm:ss. For example, 3725 gives hours 1, minutes
						// 125/60 = 2 and secs 5, so the view shows "1:02:05".
						int hours = seconds / 3600;
						int minutes = (seconds % 3600) / 60;
						int secs = seconds % 60;
						@SuppressLint("DefaultLocale")
						String time = String.format("%d:%02d:%02d", hours, minutes, secs);
						timeView.setText(time);
						// The first run shows the current count before incrementing, so the
						// display starts at 0:00:00 for a fresh recording.
						if (startRun) {
							seconds++;
						}
						handler.postDelayed(this, 1000);
					}
				});
			}
		});

		// stopRecording needs a live mRecorder. Passing null to removeCallbacksAndMessages clears
		// every pending post on this handler, which ends the timer loop.
		btnStop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				btnStop.setVisibility(View.GONE);
				timeView.setVisibility(View.GONE);
				btnMusic.setVisibility(View.VISIBLE);
				btnPlay.setVisibility(View.VISIBLE);
				buttonRecord.setVisibility(View.VISIBLE);
				recordFlag = false;
				stopRecording();
				handler.removeCallbacksAndMessages(null);
				startRun = false;
				// Resetting here, not at record start, means the next recording counts from 0. The
				// text is set to 0:00:00 while the view is hidden.
				seconds = 0;
				int hours = seconds / 3600;
				int minutes = (seconds % 3600) / 60;
				int secs = seconds % 60;
				@SuppressLint("DefaultLocale")
				String time = String.format("%d:%02d:%02d", hours, minutes, secs);
				timeView.setText(time);
			}
		});
		btnPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				showDialog(SetFiveActivity.this, "");
			}
		});
	}

	/**
	 * Covers both a calling process and this app's own grant. showDialog reads the folder only
	 * when this returns true.
	 */
	private boolean checkReadExternalPermission() {
		String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
		int res = checkCallingOrSelfPermission(permission);
		return (res == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * These fields belong to the recordings dialog. They are rebound each time showDialog builds a
	 * new dialog.
	 */
	private RecyclerView recyclerView;
	private TextView emptyText;
	private ItemsAdapter mAdapter;
	/**
	 * Shared with ItemsAdapter and refilled by getFromSdcard. Without read permission it keeps
	 * whatever it held last.
	 */
	private ArrayList<Recordings> arrayList;
	/**
	 * True from a successful record start until Stop. Read by Back and by every handler that
	 * restores the buttons.
	 */
	private boolean recordFlag;
	/**
	 * Points only to the player of the latest pad hit. Earlier players are not reachable here and
	 * are released by onCompletion.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Kept as a field, but only getFromSdcard reads it, right after filling it.
	 */
	private File[] listFile;

	/**
	 * Refills the shared arrayList from the app's recordings folder. It uses emptyText, so it
	 * must run only after showDialog has bound that view. The empty-state text shows when the
	 * folder is missing or has no files.
	 */
	public void getFromSdcard() {
		// Matches the folder startRecording writes to, so this lists the recordings along with any
		// other files placed there.
		File file = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
		if (file.isDirectory()) {
			listFile = file.listFiles();
			// Cleared only inside the directory branch. When the folder is missing, old entries
			// stay in the list and only the empty text changes.
			arrayList.clear();
			Log.d("arraylist", "" + listFile.length);
			for (int i = 0; i < listFile.length; i++) {
				// Each file becomes one row, with its absolute path for playback and its bare name
				// for display, in listFiles order.
				Recordings data = new Recordings(listFile[i].getAbsolutePath(), listFile[i].getName());
				arrayList.add(data);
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
	 * Builds a new dialog per call and binds recyclerView and emptyText to it. That binding must
	 * come before getFromSdcard, which writes emptyText.
	 */
	public void showDialog(Activity activity, String msg) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dialog);
		recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler);
		emptyText = (TextView) dialog.findViewById(R.id.textView);
		// The adapter holds the same list instance that getFromSdcard refills, and the dialog
		// shows only after the refill, so the first layout already sees the files.
		mAdapter = new ItemsAdapter(arrayList);
		recyclerView.setAdapter(mAdapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		if (checkReadExternalPermission()) {
			getFromSdcard();
		}
		dialog.show();
	}

	/**
	 * Only the timer state is saved. Volumes, reverb and flags return to their onCreate defaults
	 * when the screen is recreated.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putInt("seconds", seconds);
		savedInstanceState.putBoolean("startRun", startRun);
	}

	/**
	 * Starts asynchronous playback of one raw sample on a fresh MediaPlayer, so rapid or
	 * simultaneous taps overlap instead of cutting each other off.
	 */
	private void playSound(int soundID, int volume) {
		Log.d("soundtesting", "" + soundID);
		// Logarithmic volume curve over a 15-step scale.
		float curvol = (float) (Math.log(15 - volume) / Math.log(15));

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// The gain is 1 - log(15 - v)/log(15). For v = 0 this is 1 - 1 = 0 (silent), for v = 7 it
		// is 1 - 2.079/2.708 ≈ 0.23, and for v = 14 it is 1 - 0 = 1. v = 15 would give log(0).
		mediaPlayer.setVolume(1 - curvol, 1 - curvol);
		try {
			// Addresses the sample as an android.resource URI built from the package name and the
			// numeric resource id.
			Uri myUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + soundID);
			mediaPlayer.setDataSource(getApplicationContext(), myUri);
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("drumtesting", "exep");
		}
		// This activity is both listeners: onPrepared starts playback and onCompletion releases
		// the player, which is what frees each per-hit player.
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.prepareAsync();
	}

	/**
	 * Requires a recorder started by startRecording. It nulls the field, so a second call would
	 * throw.
	 */
	private void stopRecording() {
		mRecorder.stop();
		mRecorder.release();
		mRecorder = null;
	}

	/**
	 * Builds the output path, creates the folder if needed, then configures the recorder in the
	 * order MediaRecorder needs: source, format, output file, encoder, prepare, start.
	 */
	private void startRecording() {
		mFileName = Environment.getExternalStorageDirectory().getPath();
		mFileName += "/";
		mFileName += getResources().getString(R.string.app_name);
		File folder = new File(mFileName);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		mFileName += "/";
		// Naming each file with the current epoch milliseconds keeps recordings unique and in time
		// order, for example 1700000000000_Record.3gp.
		mFileName += String.valueOf(Calendar.getInstance().getTimeInMillis());
		mFileName += "_Record.3gp";
		mRecorder = new MediaRecorder();
		// Uses the VOICE_RECOGNITION source instead of MIC, with AMR narrowband audio in a 3GPP
		// container.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mRecorder.setOutputFile(mFileName);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		// If prepare fails, the recorder is released and nothing records.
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
	 * Releases each per-hit player once its sample ends, because playSound keeps no lasting
	 * reference to it.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	/**
	 * Row holder for the recordings dialog. Row clicks and long clicks do nothing, and only the
	 * play icon acts.
	 */
	private class ItemsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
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

		@Override
		public void onClick(View v) {
		}

		public void bindData(final Recordings m) {
			mCategory = m;
			textView.setText(mCategory.getName());
			// A new listener is set on every bind, so a recycled row always opens the file it
			// currently shows.
			imageViewPlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent photoIntent = new Intent();
					photoIntent.setAction(android.content.Intent.ACTION_VIEW);
					photoIntent.setDataAndType(Uri.fromFile(new File(mCategory.getPath())), "audio/*");
					startActivity(photoIntent);
				}
			});
		}

		@Override
		public boolean onLongClick(View v) {
			return false;
		}
	}

	/**
	 * Back has three outcomes: it closes the song list if open, leaves and stops the backing track
	 * when not recording, and is refused with a toast while recording.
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
			// super.onBackPressed finishes the activity first, and the backing track is then
			// stopped and released in the same call.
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

	/**
	 * Adapter over the shared recordings list. It reads the list live, so its size always matches
	 * the latest refill.
	 */
	private class ItemsAdapter extends RecyclerView.Adapter<ItemsViewHolder> {
		private ArrayList<Recordings> mCategory;

		public ItemsAdapter(ArrayList<Recordings> category) {
			mCategory = category;
		}

		@Override
		public ItemsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			// Inflates with the application context rather than the activity, so the rows get no
			// activity theme.
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.saved_pictures_items, viewGroup, false);
			return new ItemsViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ItemsViewHolder holder, int i) {
			holder.bindData(mCategory.get(i));
		}

		@Override
		public int getItemCount() {
			return mCategory.size();
		}

		@Override
		public int getItemViewType(int position) {
			return super.getItemViewType(position);
		}
	}

	/**
	 * Player for the looping backing track. It is separate from the per-hit mediaPlayer, so drums
	 * can play over a song.
	 */
	MediaPlayer mediaPlayer1;

	/**
	 * Stopping here finalizes a recording still running when the screen is destroyed, and removing
	 * callbacks ends its timer.
	 */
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
	 * Leaving the screen, including by switching to the other layout from settings, stops and
	 * releases any backing track.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mediaPlayer1 != null) {
			mediaPlayer1.stop();
			mediaPlayer1.release();
			mediaPlayer1 = null;
		}
	}

	/**
	 * Row holder for the song list. Its click turns the row label into a command or a raw resource
	 * to loop.
	 */
	private class ItemsViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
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

		@Override
		public void onClick(View v) {
			// The label is compared in lowercase, so "Stop Play" and "MP3 Player" act as commands
			// rather than tracks.
			if (mCategory.toLowerCase().equals("stop play")) {
				if (mediaPlayer1 != null) {
					mediaPlayer1.stop();
					mediaPlayer1.release();
					mediaPlayer1 = null;
				}
			} else if (mCategory.toLowerCase().equals("mp3 player")) {
				// Opens the device's music player in a new task. The intent action is given as a
				// plain string.
				Intent i = new Intent("android.intent.action.MUSIC_PLAYER");
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			} else if (mCategory.toLowerCase().contains("blues/jazz")) {
				// Removes the slash, then spaces, and then lowercases the label, so "Blues/Jazz 2"
				// looks up raw/bluesjazz2. A missing resource throws from getResourceID.
				int resID = getResourceID(mCategory.replaceAll("/", "").replaceAll("\\s+", "").toLowerCase(), "raw", getApplicationContext());
				// Any running track is stopped and released before a new one is created, so only
				// one backing track plays at a time.
				if (mediaPlayer1 != null) {
					mediaPlayer1.stop();
					mediaPlayer1.release();
					Log.d("soundtesting", "" + resID);
				}
				mediaPlayer1 = MediaPlayer.create(SetFiveActivity.this, resID);
				// songVolume starts at 1, so backing tracks play at full player gain, independent of
				// the drum sliders.
				mediaPlayer1.setVolume(songVolume, songVolume);
				// The track loops until "Stop Play", Back or onPause releases it.
				mediaPlayer1.setLooping(true);
				mediaPlayer1.start();
			} else {
				// Other labels only lose their whitespace, so "Rock 1" becomes raw/rock1 and
				// "Metal 5" becomes raw/metal5.
				int resID = getResourceID(mCategory.replaceAll("\\s+", "").toLowerCase(), "raw", getApplicationContext());
				if (mediaPlayer1 != null) {
					mediaPlayer1.stop();
					mediaPlayer1.release();
					Log.d("soundtesting", "" + resID);
				}
				mediaPlayer1 = MediaPlayer.create(SetFiveActivity.this, resID);
				mediaPlayer1.setVolume(songVolume, songVolume);
				mediaPlayer1.setLooping(true);
				mediaPlayer1.start();
			}
		}

		/**
		 * Rows in this list are text only, so the image view is hidden on every bind.
		 */
		public void bindData(String m) {
			mCategory = m;
			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			textView.setText(mCategory);
		}

		@Override
		public boolean onLongClick(View v) {
			return false;
		}
	}

	/**
	 * Looks up a resource id by name and type in this app's package. It throws
	 * IllegalArgumentException instead of returning 0, so a bad label fails loudly at the lookup.
	 */
	protected static final int getResourceID(final String resName, final String resType, final Context ctx) {
		final int ResourceID = ctx.getResources().getIdentifier(resName, resType, ctx.getApplicationInfo().packageName);
		if (ResourceID == 0) {
			throw new IllegalArgumentException("No resource string found with name " + resName);
		} else {
			return ResourceID;
		}
	}

	/**
	 * Adapter over the fixed song labels built in onCreate. Each row is bound to ItemsViewHolder1
	 * by its label string.
	 */
	private class MusicAdapter extends RecyclerView.Adapter<ItemsViewHolder1> {
		private ArrayList<String> mCategory;

		public MusicAdapter(ArrayList<String> category) {
			mCategory = category;
		}

		@Override
		public ItemsViewHolder1 onCreateViewHolder(ViewGroup viewGroup, int i) {
			// Uses the stickers_item row layout, whose image view bindData hides.
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.stickers_item, viewGroup, false);
			return new ItemsViewHolder1(view);
		}

		@Override
		public void onBindViewHolder(ItemsViewHolder1 holder, int i) {
			holder.bindData(mCategory.get(i));
		}

		@Override
		public int getItemCount() {
			return mCategory.size();
		}

		@Override
		public int getItemViewType(int position) {
			return super.getItemViewType(position);
		}
	}
}
