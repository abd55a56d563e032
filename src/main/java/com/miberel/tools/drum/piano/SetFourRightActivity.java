/*
 * Runs a tappable drum kit screen: onCreate binds each drum image to a handler that plays a raw
 * sample through a fresh MediaPlayer at that drum's volume level, picks a dry, room or hall sample
 * from reverbFX, and can animate the image. A settings dialog toggles animation, opens the
 * backing-track list, or opens a mixer dialog whose seek bars write the per-drum volume fields and
 * the device music stream volume. Recording writes microphone audio to a timestamped file in a
 * folder named after the app, while a Handler loop shows elapsed seconds. A second dialog lists
 * the files in that folder for playback. The shared flags songListOpen and recordFlag decide, in
 * every pad handler and in back handling, whether a tap closes the song list, plays a sound or is
 * refused, and whether hidden buttons come back VISIBLE or INVISIBLE.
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

/**
 * Implements the MediaPlayer callbacks so that each short pad player made in playSound starts
 * itself once prepared and releases itself when it finishes.
 */
public class SetFourRightActivity extends Activity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	/**
	 * Drum images; onCreate gives each its own click handler, which chooses the sample, the volume
	 * field and the animation for that image.
	 */
	ImageView bass_leftgold, bass_rightgold, hh_close, tom2_gold,
			snare_gold, tom4_gold, splash, tambourine_png, ride,
			cowbell_new1, splash_china, crash_2, crash_1,tom2_gold1,tom1_gold;

	/**
	 * Per-sound levels read by playSound when a pad is tapped; onCreate starts all but
	 * volume_level at 7, and the mixer seek bars overwrite them. volume_level holds the music
	 * stream volume read each time the mixer opens.
	 */
	private int snareVolume, rimShotVolume,
			sideStickVolume, kickVolume, tom1Volume, tom2Volume,
			tom3Volume, tom4Volume, openVolume, closeVolume,
			rideVolume, bellVolume, chokeVolume, crash1Volume,
			crash2Volume, tambVolume, cowBellVolume, splashVolume,
			chinaVolume, drumVolume, volume_level;
	/**
	 * Backing list for the recordings dialog; getFromSdcard fills it, and ItemsAdapter holds the
	 * same list object, so what is added here is what the dialog shows.
	 */
	private ArrayList<Recordings> arrayList;
	private TextView timeView;
	/**
	 * Request code sent with the microphone permission request from the record button.
	 */
	private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;
	float songVolume = 1f;
	/**
	 * Latest pad player only; each tap replaces this reference with a new player, and earlier
	 * players release themselves in onCompletion, so quick taps can overlap.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * True from a successful record start until Stop; while it is set, restored buttons become
	 * INVISIBLE instead of VISIBLE, and back press is refused.
	 */
	private boolean recordFlag;
	private static final String LOG_TAG = "AudioRecordTest";
	/**
	 * Full path of the current recording, rebuilt by startRecording on every start so each take
	 * gets its own file.
	 */
	private static String mFileName = null;

	/**
	 * Non-null only while a recording runs; startRecording leaves it null when prepare fails, and
	 * the record handler checks for that before changing the UI.
	 */
	private MediaRecorder mRecorder = null;

	private boolean permissionToRecordAccepted = false;
	private String[] permissions = { Manifest.permission.RECORD_AUDIO };
	private Button buttonRecord;
	private Button btnStop;
	private Button btnPlay;
	/**
	 * Mixer dialog, built once in onCreate and shown again each time the volume icon is tapped;
	 * its buttons and seek bars are looked up once, there.
	 */
	private Dialog dialog1;
	private SeekBar seekBarBell, seekBarChina, seekBarChoke, seekBarClose,
			seekBarCowbell, seekBarCrash1, seekBarCrash2, seekBarKick,
			seekBarOpen, seekBarRide, seekBarRimShot, seekBarSideStick,
			seekBarSnare, seekBarSplash, seekBarTamb, seekBarTom1,
			seekBarTom2, seekBarTom3, seekBarTom4, seekBarDrum, seekBarMaster,
			seekBarMain;
	private InterstitialAd mInterstitialAd;
	private AdView mAdView;
	private Button btnOff, btnRoom, btnHall, btnCancel;
	/**
	 * Elapsed recording seconds shown by the timer; onSaveInstanceState and onCreate carry it
	 * across recreation.
	 */
	private int seconds = 0;
	/**
	 * Main-thread handler that runs the one-second timer loop; Stop and onDestroy remove every
	 * callback posted to it.
	 */
	private final Handler handler = new Handler();
	/**
	 * True while the backing-track list is shown in place of the music, play and record buttons;
	 * pad taps and back press close the list first.
	 */
	private boolean songListOpen = false;
	private Button btnMusic;
	private RecyclerView recyclerView, recyclerView1;
	private TextView emptyText;
	private ItemsAdapter mAdapter;
	private MusicAdapter mMusicAdapter;
	private ArrayList<String> arrayListMusic;
	/**
	 * Looping backing-track player; at most one is kept, replaced on each song pick and released
	 * on "Stop Play", pause or back.
	 */
	private MediaPlayer mediaPlayer1;
	private File[] listFile;
	/**
	 * Whether the timer advances; the timer runnable keeps rescheduling itself even while this is
	 * false.
	 */
	private boolean startRun;
	private RelativeLayout relativeLayout3;
	/**
	 * Whether pad taps animate their image; toggled from the settings dialog, and the dialog icon
	 * is chosen from it each time the dialog is built.
	 */
	private boolean animFlag = true;
	private Button btnSettings;
	/**
	 * Reverb choice set by the mixer buttons: "hall" and "room" select alternate samples for bass,
	 * toms and snare, and any other value plays the dry sample.
	 */
	private String reverbFX = "off";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_four_right);

		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			builder.detectFileUriExposure();
		}
		arrayList = new ArrayList<>();
		recordFlag = false;

		// Every drum starts at the same level; through playSound's curve, 7 gives 15 - 7 = 8,
		// log15(8) ≈ 0.768, so a gain of about 0.23.
		snareVolume = rimShotVolume = sideStickVolume = kickVolume = tom1Volume = tom2Volume = tom3Volume = tom4Volume = openVolume = closeVolume = rideVolume = bellVolume = chokeVolume = crash1Volume = crash2Volume = tambVolume = cowBellVolume = splashVolume = chinaVolume = drumVolume = 7;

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

		// The first two rows are commands matched by label in ItemsViewHolder1. Every other label
		// must name a raw resource once normalised, e.g. "Rock 1" becomes rock1.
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
		RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(
				this, LinearLayoutManager.VERTICAL, false);
		recyclerView1.setLayoutManager(mLayoutManager1);
		mMusicAdapter = new MusicAdapter(arrayListMusic);
		recyclerView1.setAdapter(mMusicAdapter);
		// Restores the timer count and run flag written by onSaveInstanceState, so a recreated
		// screen keeps the elapsed time.
		if (savedInstanceState != null) {
			seconds = savedInstanceState.getInt("seconds");
			startRun = savedInstanceState.getBoolean("startRun");
		}
		// The mixer dialog and its views are created up front; the listeners are attached only
		// when the volume icon is tapped, so until then the levels stay at 7.
		dialog1 = new Dialog(SetFourRightActivity.this);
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
		// The banner loads at once; the interstitial loads here and again after each close, so a
		// later isLoaded check can find a fresh ad.
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mInterstitialAd = new InterstitialAd(SetFourRightActivity.this);
		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.interstitial_ad));
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				// Requests the next interstitial as soon as one is closed, ready for the next
				// settings action.
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}

			public void onAdFailedToLoad(int errorCode) {
				// Code to be executed when an ad request fails.
			}

			public void onAdLeftApplication() {
				// Code to be executed when the application leaves ad.
			}

			public void onAdOpened() {
				// Code to be executed when ad overlays the screen.
			}

			@Override
			public void onAdLoaded() {
			}

		});

		btnSettings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new settings dialog is built on each tap, so the animation icon always
				// reflects the current animFlag.
				final Dialog dialog = new Dialog(SetFourRightActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.settings_layout);
				Window window = dialog.getWindow();
				WindowManager.LayoutParams wlp = window.getAttributes();

				// Anchors the dialog to the bottom-left corner, moves it 300 px right, and dims
				// the screen behind it.
				wlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
				wlp.x = 300;
				wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				window.setAttributes(wlp);
				ImageView imagePlay = (ImageView) dialog
						.findViewById(R.id.image_play);
				ImageView imageRotate = (ImageView) dialog
						.findViewById(R.id.image_rotate);
				ImageView imageVolume = (ImageView) dialog
						.findViewById(R.id.image_volume);
				ImageView imageAnim = (ImageView) dialog
						.findViewById(R.id.image_anim);
				if (animFlag) {
					imageAnim.setImageDrawable(getResources().getDrawable(
							R.drawable.btn_animset));
				} else {
					imageAnim.setImageDrawable(getResources().getDrawable(
							R.drawable.btn_animoff));
				}
				imageRotate.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Ends this screen first, then closes the dialog and shows an interstitial
						// if one is ready.
						finish();
						dialog.dismiss();
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
					}
				});
				imagePlay.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Does what the music button does: it shows the song list, hides the three
						// buttons and sets songListOpen, so the next pad tap closes the list.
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
				imageAnim.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Flips the flag; the pad handlers read it on their next tap, and the icon
						// changes the next time this dialog is built.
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
						// Each tap re-attaches every mixer listener to the reused dialog,
						// replacing the previous ones, then shows the mixer and closes settings.
						final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
						// Reads the current music stream volume so the master bar can start where
						// the device level is.
						volume_level = am
								.getStreamVolume(AudioManager.STREAM_MUSIC);
						dialog.setCancelable(true);
						seekBarBell
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										// Stores the bell level, which playSound turns into a gain
										// on the next tap of a pad that uses bellVolume.
										bellVolume = progress;
										seekBarBell.setProgress(progress);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						seekBarChina
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										chinaVolume = progress;
										seekBarChina.setProgress(progress);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						seekBarChoke
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										chokeVolume = progress;
										seekBarChoke.setProgress(progress);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						seekBarClose
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										closeVolume = progress;
										seekBarClose.setProgress(progress);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						seekBarCowbell
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										cowBellVolume = progress;
										seekBarCowbell.setProgress(progress);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						seekBarCrash1
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										crash1Volume = progress;
										seekBarCrash1.setProgress(progress);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						seekBarCrash2
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										crash2Volume = progress;
										seekBarCrash2.setProgress(progress);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						seekBarDrum
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										drumVolume = progress;
										seekBarDrum.setProgress(progress);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						seekBarKick
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										kickVolume = progress;
										seekBarKick.setProgress(progress);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						seekBarOpen
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										openVolume = progress;
										seekBarOpen.setProgress(progress);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						seekBarRide
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										rideVolume = progress;
										seekBarRide.setProgress(progress);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						seekBarRimShot
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										rimShotVolume = progress;
										seekBarRimShot.setProgress(progress);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						seekBarSideStick
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										sideStickVolume = progress;
										seekBarSideStick.setProgress(progress);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						seekBarSnare
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										snareVolume = progress;
										seekBarSnare.setProgress(progress);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						seekBarSplash
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										splashVolume = progress;
										seekBarSplash.setProgress(progress);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						seekBarTamb
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										tambVolume = progress;
										seekBarTamb.setProgress(progress);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						seekBarTom1
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										tom1Volume = progress;
										seekBarTom1.setProgress(progress);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						seekBarTom2
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										tom2Volume = progress;
										seekBarTom2.setProgress(progress);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						seekBarTom3
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										tom3Volume = progress;
										seekBarTom3.setProgress(progress);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						seekBarTom4
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										tom4Volume = progress;
										seekBarTom4.setProgress(progress);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						seekBarMain
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										// Moves every per-sound bar to the main bar's value; each
										// setProgress that changes a bar fires that bar's
										// listener, which writes its volume field. seekBarDrum is
										// not in this list, so drumVolume, used by both bass pads,
										// keeps its own value.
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

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						// Starts the master bar at the device stream volume read above, so the
						// slider matches the current level.
						seekBarMaster.setProgress(volume_level);
						seekBarMaster
								.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										// Writes the slider value straight to the music stream
										// volume, with flags 0 so no system volume UI appears.
										am.setStreamVolume(
												AudioManager.STREAM_MUSIC,
												progress, 0);
									}

									public void onStartTrackingTouch(
											SeekBar arg0) {
									}

									public void onStopTrackingTouch(SeekBar arg0) {
									}
								});
						btnOff.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Sets the reverb that the pad handlers compare on their next tap,
								// then closes the mixer.
								reverbFX = "off";
								dialog1.dismiss();
								Toast.makeText(SetFourRightActivity.this,
										"No Reverb", Toast.LENGTH_SHORT).show();
							}
						});
						btnRoom.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								reverbFX = "room";
								dialog1.dismiss();
								Toast.makeText(SetFourRightActivity.this,
										"Room Reverb", Toast.LENGTH_SHORT)
										.show();
							}
						});
						btnHall.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								reverbFX = "hall";
								dialog1.dismiss();
								Toast.makeText(SetFourRightActivity.this,
										"Hall Reverb", Toast.LENGTH_SHORT)
										.show();
							}
						});
						btnCancel.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog1.dismiss();

							}
						});
						// Shows the mixer, closes the settings dialog, and shows an interstitial
						// only if one has loaded.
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
		// Tapping this layout closes the song list; recordFlag makes the three buttons come back
		// INVISIBLE during a recording, so the record-time layout is kept.
		relativeLayout3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				recyclerView1.setVisibility(View.GONE);
				btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
				btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
				buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
				songListOpen = false;
			}
		});
		// Opening the list sets songListOpen, so the next pad tap closes it instead of playing.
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
		// Both bass pads play the same samples and use drumVolume, which only seekBarDrum changes.
		bass_leftgold.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// While the music list is open (songListOpen true), a drum tap only closes the list and
				// plays nothing. The same rule holds for every pad below.
				if (songListOpen) {
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				} else {
					if (reverbFX.equals("hall")) {
						// E.g. after the Hall button, reverbFX is "hall" and this plays the hall
						// sample; "off" or any other value falls through to the dry sample.
						playSound(R.raw.bass_1r_hall, drumVolume);
					} else if (reverbFX.equals("room")) {
						playSound(R.raw.bass_1r_room, drumVolume);
					} else {
						playSound(R.raw.bassdrum_1, drumVolume);
					}
					if (animFlag) {
					// Animation runs only when animFlag is set; the sound plays either way.
					bass_leftgold.startAnimation(AnimationUtils.loadAnimation(
							SetFourRightActivity.this, R.anim.fadein_anim2));
					bass_leftgold.startAnimation(AnimationUtils.loadAnimation(
							SetFourRightActivity.this, R.anim.fadeout_anim2));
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
						playSound(R.raw.bass_1r_hall, drumVolume);
					} else if (reverbFX.equals("room")) {
						playSound(R.raw.bass_1r_room, drumVolume);
					} else {
						playSound(R.raw.bassdrum_1, drumVolume);
					}
					if (animFlag) {
					bass_rightgold.startAnimation(AnimationUtils.loadAnimation(
							SetFourRightActivity.this, R.anim.fadein_anim2));
					bass_rightgold.startAnimation(AnimationUtils.loadAnimation(
							SetFourRightActivity.this, R.anim.fadeout_anim2));
					}
				}

			}
		});
		// The hi-hat has a single sample with no reverb variants and takes its level from
		// closeVolume.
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
					hh_close.startAnimation(AnimationUtils.loadAnimation(
							SetFourRightActivity.this, R.anim.movedown));
					}
				}
			}
		});

		// This image plays the crash_3 sample at tom2Volume and rotates right.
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
					tom2_gold.startAnimation(AnimationUtils.loadAnimation(
							SetFourRightActivity.this, R.anim.rotate_right));
					}
				}
			}
		});
		// This image plays the tom_3 samples at tom4Volume.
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
					tom4_gold.startAnimation(AnimationUtils.loadAnimation(
							SetFourRightActivity.this, R.anim.movedown));
					}
				}
			}
		});
		// This image plays the tom_2 samples at tom3Volume.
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
					tom2_gold1.startAnimation(AnimationUtils.loadAnimation(
							SetFourRightActivity.this, R.anim.movedown));
					}
				}
			}
		});
		// This image plays the tom_1 samples at tom1Volume.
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
					tom1_gold.startAnimation(AnimationUtils.loadAnimation(
							SetFourRightActivity.this, R.anim.movedown));
					}
				}
			}
		});
		// The snare picks a reverb variant but has no animation.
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
		// Plays splash_1 at chinaVolume; the splash pad below plays the same sample at
		// splashVolume.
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
					splash_china.startAnimation(AnimationUtils.loadAnimation(
							SetFourRightActivity.this, R.anim.myanimation));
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
					splash.startAnimation(AnimationUtils.loadAnimation(
							SetFourRightActivity.this, R.anim.myanimation));
					}
				}
			}
		});
		// Plays cymbal_1j at crash2Volume and rotates left.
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
					crash_2.startAnimation(AnimationUtils.loadAnimation(
							SetFourRightActivity.this, R.anim.rotate_left));
					}
				}
			}
		});
		// Plays the crash_2 sample at crash1Volume.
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
					crash_1.startAnimation(AnimationUtils.loadAnimation(
							SetFourRightActivity.this, R.anim.rotate_left));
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
					tambourine_png.startAnimation(AnimationUtils
							.loadAnimation(SetFourRightActivity.this,
									R.anim.rotate_right));
					}
				}
			}
		});
		// Plays cymbal_2j at rideVolume.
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
					ride.startAnimation(AnimationUtils.loadAnimation(
							SetFourRightActivity.this, R.anim.rotate_right));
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
					cowbell_new1.startAnimation(AnimationUtils.loadAnimation(
							SetFourRightActivity.this, R.anim.rotate_right));
					}
				}
			}
		});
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
				// startRecording shows its own failure toast and leaves mRecorder null, so the UI
				// stays as it was when the recorder could not start.
				startRecording();
				if (mRecorder == null) {
					return;
				}
				// Only Stop stays usable while recording; play, music and record are hidden but
				// keep their space.
				buttonRecord.setVisibility(View.INVISIBLE);
				btnStop.setVisibility(View.VISIBLE);
				btnPlay.setVisibility(View.INVISIBLE);
				btnMusic.setVisibility(View.INVISIBLE);
				recordFlag = true;
				timeView.setText("");
				timeView.setVisibility(View.VISIBLE);
				startRun = true;
				// Starts the timer from the current seconds value, which is 0 after a Stop or
				// whatever onCreate restored.
				handler.post(new Runnable() {

					@Override
					public void run() {
						// E.g. seconds = 3725 gives 1 hour, (3725 % 3600) / 60 = 2 minutes and
						// 3725 % 60 = 5 seconds, shown as 1:02:05.
						int hours = seconds / 3600;
						int minutes = (seconds % 3600) / 60;
						int secs = seconds % 60;

						String time = String.format("%d:%02d:%02d", hours,
								minutes, secs);
						timeView.setText(time);
						// The loop reschedules itself every second until Stop removes it.
						if (startRun) {
							seconds++;
						}
						// tick once per second
						handler.postDelayed(this, 1000);
					}
				});
			}
		});

		btnStop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restores the idle layout and clears recordFlag before the recorder is stopped.
				btnStop.setVisibility(View.GONE);
				timeView.setVisibility(View.GONE);
				btnMusic.setVisibility(View.VISIBLE);
				btnPlay.setVisibility(View.VISIBLE);
				buttonRecord.setVisibility(View.VISIBLE);
				recordFlag = false;
				stopRecording();
				// Removes the pending tick, so the self-rescheduling timer loop ends.
				handler.removeCallbacksAndMessages(null);
				startRun = false;
				// Resets the count, so the text set below is always 0:00:00 and the next recording
				// starts from zero.
				seconds = 0;
				int hours = seconds / 3600;
				int minutes = (seconds % 3600) / 60;
				int secs = seconds % 60;
				String time = String.format("%d:%02d:%02d", hours, minutes,
						secs);
				timeView.setText(time);
			}
		});

		btnPlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the recordings dialog, which reloads the folder listing each time it
				// opens.
				showDialog(SetFourRightActivity.this, "");
			}

		});

	}

	/**
	 * True when READ_EXTERNAL_STORAGE is granted; showDialog refreshes the list only in that case.
	 */
	private boolean checkReadExternalPermission() {
		String permission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
		int res = this.checkCallingOrSelfPermission(permission);
		return (res == PackageManager.PERMISSION_GRANTED);
	}
	/**
	 * Fills arrayList, the recordings adapter's backing list, from the recordings folder.
	 * emptyText is the dialog's empty-state text, so this must run after showDialog has found
	 * it.
	 */
	public void getFromSdcard() {
		// The same folder startRecording writes into: external storage root plus the app_name
		// string.
		File file= new File(Environment.getExternalStorageDirectory(),getResources().getString(R.string.app_name));
       

        if (file.isDirectory())
        {
            listFile = file.listFiles();
            // Cleared before refilling, so opening the dialog again does not duplicate entries.
            arrayList.clear();

            Log.d("arraylist",listFile.length+"");

            for (int i = 0; i < listFile.length; i++) {

                // Every entry in the folder becomes a row, with no filter on name or type; rows
                // keep the folder listing order.
                Recordings recordings=new Recordings(listFile[i].getAbsolutePath(), listFile[i].getName());
              

                arrayList.add(recordings);
                Log.d("arraylist",listFile[i].getName()+"");
            }
           
            if (arrayList.size() == 0) {
				emptyText.setVisibility(View.VISIBLE);
			} else {
				emptyText.setVisibility(View.GONE);
			}

        }

        else
        {
            emptyText.setVisibility(View.VISIBLE);
        }
	}
	/**
	 * Builds a new recordings dialog on every call and looks up emptyText before any refresh.
	 * Without read permission the list is not reloaded and keeps what the last refresh left in
	 * arrayList.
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

		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(
				this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(mLayoutManager);

		if(checkReadExternalPermission()) {
			getFromSdcard();
		}

		dialog.show();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Keys match the ones onCreate reads, so a running timer resumes with its count after
		// recreation.
		outState.putInt("seconds", seconds);
		outState.putBoolean("startRun", startRun);
	}

	/**
	 * Maps a 0–15 style level to a player gain with a log curve: gain = 1 - log15(15 - level).
	 * Level 0 gives 1 - 1 = 0, level 14 gives 1 - 0 = 1, and level 7 gives about 0.23.
	 */
	private void playSound(int selectedSound, int buttonVolume) {
		Log.d("soundtesting", selectedSound + "");
		double systemVolume = 15 - buttonVolume;
		float log1 = (float) (Math.log(systemVolume) / Math.log(15));
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setVolume(1f - log1, 1f - log1);
		try {
			// Addresses the raw sample by its resource id inside this package, so the player can
			// open it as a Uri.
			String uriPath = "android.resource://" + getPackageName() + "/"
					+ selectedSound;
			Uri uri = Uri.parse(uriPath);
			mediaPlayer.setDataSource(getApplicationContext(), uri);
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("drumtesting", "exep");
		}
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);

		// Preparation runs in the background; onPrepared starts playback, and onCompletion frees
		// the player.
		mediaPlayer.prepareAsync();// prepare async to not block main thread
	}

	/**
	 * Stops and releases the recorder, then clears the field so onDestroy's null check skips a
	 * second stop.
	 */
	private void stopRecording() {
		mRecorder.stop();
		mRecorder.release();
		mRecorder = null;
	}

	private void startRecording() {
		// Creates the recordings folder if it is missing, so the output file can be written.
		mFileName = Environment.getExternalStorageDirectory().getPath()+"/"+getResources().getString(R.string.app_name);

		File file=new File(mFileName);
		if (!file.exists())
			file.mkdirs();

		// Names each take by the current epoch milliseconds, e.g. <folder>/<millis>_Record.3gp, so
		// takes do not overwrite each other.
		mFileName+="/"+ Calendar.getInstance().getTimeInMillis()+"_Record.3gp";
		mRecorder = new MediaRecorder();
		// Setter order follows the MediaRecorder state rules: audio source, then output format,
		// then file and encoder, then prepare and start.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mRecorder.setOutputFile(mFileName);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e) {
			Log.e(LOG_TAG, "prepare() failed");
			// On failure the recorder is released and the field nulled, which tells the record
			// button handler to stop.
			mRecorder.release();
			mRecorder = null;
			Toast.makeText(this, "Recording failed", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Each pad player frees itself when its sample ends, because playSound keeps no reference
		// to older players.
		mp.release();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Called once prepareAsync finishes; starting here is what makes a pad tap audible.
		mp.start();
	}

	@Override
	public void onBackPressed() {
		// Back first closes the song list, then leaves only when no recording runs, and otherwise
		// only shows a toast.
		if (songListOpen) {
			recyclerView1.setVisibility(View.GONE);
			btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
			btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
			buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
			songListOpen = false;
		} else if (!recordFlag) {
			// Stops any backing track, opens HomeActivity and finishes this screen.
			super.onBackPressed();
			if (mediaPlayer1 != null) {
				mediaPlayer1.stop();
				mediaPlayer1.release();
				mediaPlayer1 = null;
			}
			Intent intent = new Intent(
					SetFourRightActivity.this, HomeActivity.class);
			startActivity(intent);
			finish();
		} else {
			Toast.makeText(this, "Stop Recording First!", Toast.LENGTH_SHORT)
					.show();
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
		// Leaving the screen stops and frees the backing track, so it does not keep looping in the
		// background.
		if (mediaPlayer1 != null) {
			mediaPlayer1.stop();
			mediaPlayer1.release();
			mediaPlayer1 = null;
		}
		// Zero animation ids turn off the transition animation for this screen.
		overridePendingTransition(0, 0);
	}

	/**
	 * Looks a resource up by name and type in this app's package; getIdentifier returns 0 when
	 * nothing matches, and that case is turned into an IllegalArgumentException.
	 */
	protected final static int getResourceID(final String resName,
			final String resType, final Context ctx) {
		final int ResourceID = ctx.getResources().getIdentifier(resName,
				resType, ctx.getApplicationInfo().packageName);
		if (ResourceID == 0) {
			throw new IllegalArgumentException(
					"No resource string found with name " + resName);
		} else {
			return ResourceID;
		}
	}

	/**
	 * Row of the recordings dialog; tapping or long-pressing the row does nothing, and only the
	 * play icon acts.
	 */
	private class ItemsViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener, View.OnLongClickListener {
		private Recordings mCategory;
		private TextView textView;
		private ImageView imageViewPlay;

		public ItemsViewHolder(View itemView) {
			super(itemView);

			// Define click listener for the ViewHolder's View.
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
			textView = (TextView) itemView.findViewById(R.id.text);
			imageViewPlay = (ImageView) itemView.findViewById(R.id.play);
		}

		// Handles the row being being clicked
		@Override
		public void onClick(View view) {

		}

		@Override
		public boolean onLongClick(View view) {
			return false;
		}

		/**
		 * Keeps the bound recording so that the play icon's listener opens the file of whichever
		 * row this holder currently shows.
		 */
		public void bindData(Recordings stringData) {
			mCategory = stringData;
			
			textView.setText(mCategory.getName());
			imageViewPlay.setOnClickListener(new OnClickListener() {
				
				public String MIME_AUDIO = "audio/*";	
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(mCategory.getPath())), MIME_AUDIO);

					startActivity(intent);
				}
			});

		}
	}

	/**
	 * Row of the backing-track list; a tap dispatches on the row label, comparing it lower-cased.
	 */
	private class ItemsViewHolder1 extends RecyclerView.ViewHolder implements
			View.OnClickListener, View.OnLongClickListener {
		private String mCategory;
		private ImageView imageView;
		private TextView textView;

		public ItemsViewHolder1(View itemView) {
			super(itemView);

			// Define click listener for the ViewHolder's View.
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
			imageView = (ImageView) itemView.findViewById(R.id.image);
			textView = (TextView) itemView.findViewById(R.id.text);
		}

		// Handles the row being being clicked
		@Override
		public void onClick(View view) {
			// "Stop Play" only stops and frees the current track; "MP3 Player" opens the system
			// music player in a new task; every other label starts a looping track.
			if (mCategory.toLowerCase().equals("stop play")) {
				if (mediaPlayer1 != null) {
					mediaPlayer1.stop();
					mediaPlayer1.release();
					mediaPlayer1 = null;
				}
			} else if (mCategory.toLowerCase().equals("mp3 player")) {
				Intent intent = new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else if (mCategory.toLowerCase().contains("blues/jazz")) {
				// Slashes and spaces are stripped before the lookup, e.g. "Blues/Jazz 2" becomes
				// bluesjazz2.
				int rawId = getResourceID(mCategory.replaceAll("/", "")
						.replaceAll("\\s+", "").toLowerCase(), "raw",
						getApplicationContext());

				// The previous track is stopped and released before the field is reassigned, so
				// only one track plays.
				if (mediaPlayer1 != null) {
					mediaPlayer1.stop();
					mediaPlayer1.release();
					Log.d("soundtesting", rawId + "");
				}
				// MediaPlayer.create returns a player that is already prepared, so start can
				// follow directly.
				mediaPlayer1 = MediaPlayer.create(SetFourRightActivity.this,
						rawId);
				// songVolume is 1f, so backing tracks play at full gain relative to the stream volume.
				mediaPlayer1.setVolume(songVolume, songVolume);
				mediaPlayer1.setLooping(true);
				mediaPlayer1.start();
			} else {
				// Other genres only lose their spaces, e.g. "Metal 3" becomes metal3.
				int rawId = getResourceID(mCategory.replaceAll("\\s+", "")
						.toLowerCase(), "raw", getApplicationContext());

				if (mediaPlayer1 != null) {
					mediaPlayer1.stop();
					mediaPlayer1.release();
					Log.d("soundtesting", rawId + "");
				}
				mediaPlayer1 = MediaPlayer.create(SetFourRightActivity.this,
						rawId);
				mediaPlayer1.setVolume(songVolume, songVolume);
				mediaPlayer1.setLooping(true);
				mediaPlayer1.start();
			}
		}

		@Override
		public boolean onLongClick(View view) {
			return false;
		}

		/**
		 * The shared row layout carries an image that this list hides, showing only the label.
		 */
		public void bindData(String stringData) {
			mCategory = stringData;
			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			textView.setText(mCategory);
		}
	}

	/**
	 * Adapter over the recordings list; it reads the same ArrayList that getFromSdcard fills, so
	 * its row count follows that list.
	 */
	private class ItemsAdapter extends
			RecyclerView.Adapter<ItemsViewHolder> {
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
			// Inflates each recording row with the parent passed but not attached, as RecyclerView
			// requires.
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.saved_pictures_items, parent, false);
			return new ItemsViewHolder(view);
		}
	}

	/**
	 * Adapter over the fixed song labels from onCreate; each row is bound to an ItemsViewHolder1
	 * that acts on its label.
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
		public ItemsViewHolder1 onCreateViewHolder(ViewGroup parent,
				int viewType) {
			// Uses a shared item layout whose image ItemsViewHolder1 hides when it binds a row.
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.stickers_item, parent, false);
			return new ItemsViewHolder1(view);
		}
	}
}
