/*
 * Runs a tappable drum kit screen: a tap on a kit image plays a one-shot raw sample through a new
 * MediaPlayer at a level taken from the per-piece volume fields, picks a dry, room or hall sample
 * for drums through reverbFX, and animates the image when animFlag is set. A settings popup leads
 * to SetTwoRightActivity, the backing-track list, the animation toggle and a mixer dialog whose
 * sliders write those volume fields and the music stream volume. The backing-track list loops one
 * raw track at a time in mediaPlayer1, and while the list is open a pad tap only closes it.
 * Recording writes the microphone to a timestamped 3GP file in a folder named after the app, with
 * a timer that ticks once per second. The play button lists that same folder so a file can be
 * opened in another player.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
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
 * Serves as the prepared and completion listener for every one-shot pad player, so onPrepared
 * starts each player once it is ready and onCompletion releases it when its sample ends.
 */
public class SetTwoActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

	/**
	 * Per-piece mixer levels. onCreate sets each to 7, a mixer slider overwrites it, and a pad
	 * passes it to playSound as the progress value that playSound turns into a gain.
	 */
	private int tom1Volume;
	private int tom2Volume;
	private int tom3Volume;
	private int tom4Volume;
	private int snareVolume;
	private int rimShotVolume;
	private int sideStickVolume;
	private int crash1Volume;
	private int crash2Volume;
	private int chinaVolume;
	private int splashVolume;
	private int rideVolume;
	/**
	 * Read by both bass pads, which makes it the kick level on this screen; the main slider does
	 * not change it.
	 */
	private int drumVolume;
	private int closeVolume;
	private int openVolume;
	private int bellVolume;
	private int chokeVolume;
	private int kickVolume;
	private int cowBellVolume;
	private int tambVolume;

	/**
	 * Holds only the player created by the latest playSound call; earlier players keep running on
	 * their own and are released by onCompletion.
	 */
	private MediaPlayer mediaPlayer;
	private RecyclerView recyclerView;
	private ItemsAdapter mAdapter;
	private TextView emptyText;
	/**
	 * Raw result of listing the recordings folder; getFromSdcard copies it into arrayList.
	 */
	private File[] listFile;
	/**
	 * True from a successful start of recording until btnStop. While it is set, closing the music
	 * list brings back the record, play and music buttons as INVISIBLE rather than VISIBLE, and
	 * back press shows a toast instead of leaving.
	 */
	private boolean recordFlag;

	private Button btnCancel;
	private Button btnOff;
	private Button btnRoom;
	private Button btnHall;
	private SeekBar seekBarBell;
	private SeekBar seekBarChina;
	private SeekBar seekBarChoke;
	private SeekBar seekBarClose;
	private SeekBar seekBarCowbell;
	private SeekBar seekBarCrash1;
	private SeekBar seekBarCrash2;
	private SeekBar seekBarDrum;
	private SeekBar seekBarKick;
	private SeekBar seekBarMaster;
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
	private Button buttonRecord;
	private Button btnStop;
	private Button btnPlay;
	private Button btnMusic;
	private Button btnSettings;
	private RelativeLayout relativeLayout3;
	/**
	 * List of backing tracks and the two command rows, shown by btnMusic or the settings play icon
	 * and hidden by any pad tap, the relativeLayout3 tap or back press.
	 */
	private RecyclerView recyclerView1;
	private MusicAdapter mMusicAdapter;
	/**
	 * Gates the per-second increment in the timer runnable; saved and restored with seconds across
	 * a state save.
	 */
	private boolean startRun;
	/**
	 * Elapsed recording time in whole seconds, shown as h:mm:ss and set back to 0 by btnStop.
	 */
	private int seconds = 0;
	/**
	 * Created while the activity is constructed, so its runnables run on the main thread and may
	 * touch views directly.
	 */
	private final Handler handler = new Handler();

	private AdView mAdView;
	/**
	 * Reloaded in onAdClosed, so after one is shown the next settings action has a fresh ad to
	 * show when it has loaded.
	 */
	private InterstitialAd mInterstitialAd;
	/**
	 * Music stream volume read when the mixer opens, used to place the master slider.
	 */
	private int volume_level;
	/**
	 * True while the backing-track list covers the kit; the pads, relativeLayout3 and
	 * onBackPressed all check it and clear it.
	 */
	private boolean songListOpen = false;
	/**
	 * One list shared with every ItemsAdapter that showDialog creates; getFromSdcard clears and
	 * refills it in place.
	 */
	private ArrayList<Recordings> arrayList;
	/**
	 * The first two entries are commands matched by label in ItemsViewHolder1.onClick; each other
	 * label is turned into a raw resource name there.
	 */
	private ArrayList<String> arrayListMusic;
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
	/**
	 * Mixer dialog built once in onCreate and reused; its listeners are attached when the volume
	 * icon is tapped.
	 */
	private Dialog dialog1;
	private TextView timeView;

	/**
	 * Toggled by the settings animation icon; when false, pads play sound without any animation.
	 */
	private boolean animFlag = true;
	/**
	 * One of "off", "room" or "hall", set by the mixer's reverb buttons. The drum pads compare it
	 * with equals, and any value other than "hall" or "room" selects the dry sample.
	 */
	private String reverbFX = "off";
	/**
	 * Gain for both channels of the backing track; 1 is full level.
	 */
	float songVolume = 1;

	private static final String LOG_TAG = "AudioRecordTest";
	private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;
	/**
	 * Static, so it holds the path of the latest recording across instances of this activity.
	 */
	private static String mFileName = null;
	/**
	 * Non-null only while a recording runs; startRecording leaves it null when prepare fails, and
	 * stopRecording sets it back to null.
	 */
	private MediaRecorder mRecorder = null;
	/**
	 * Re-read from the system on each record tap, not kept from earlier checks.
	 */
	private boolean permissionToRecordAccepted = false;
	private String[] permissions = {android.Manifest.permission.RECORD_AUDIO};
	/**
	 * The looping backing track; null when none is playing. It is stopped and released on Stop
	 * Play, when another track is picked, on pause and on leaving by back press.
	 */
	private MediaPlayer mediaPlayer1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All findViewById calls on the activity below depend on this layout being set first.
		setContentView(R.layout.set_two);

		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			builder.detectFileUriExposure();
		}
		// Created before any dialog, because showDialog and getFromSdcard both rely on it being
		// non-null.
		arrayList = new ArrayList<Recordings>();
		recordFlag = false;
		seconds=0;
		// Starting level for every piece; with playSound's formula, 7 gives a gain of about 0.23.
		tom1Volume = 7;
		tom2Volume = 7;
		tom3Volume = 7;
		tom4Volume = 7;
		snareVolume = 7;
		rimShotVolume = 7;
		sideStickVolume = 7;
		crash1Volume = 7;
		crash2Volume = 7;
		chinaVolume = 7;
		splashVolume = 7;
		rideVolume = 7;
		drumVolume = 7;
		closeVolume = 7;
		openVolume = 7;
		bellVolume = 7;
		chokeVolume = 7;
		kickVolume = 7;
		cowBellVolume = 7;
		tambVolume = 7;

		// Kit images whose taps play sounds; several IDs point at pieces whose sample names differ
		// from the field names, so follow the playSound call in each listener rather than the
		// field name.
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
		// Record, stop and play share the same bar; their visibility is switched as a group by the
		// recording and list code.
		buttonRecord = (Button) findViewById(R.id.button4);
		btnStop = (Button) findViewById(R.id.button5);
		btnPlay = (Button) findViewById(R.id.button6);
		timeView = (TextView) findViewById(R.id.time_view);
		btnMusic = (Button) findViewById(R.id.button8);
		btnSettings = (Button) findViewById(R.id.button9);
		relativeLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout3);
		recyclerView1 = (RecyclerView) findViewById(R.id.recycler);

		// Row labels double as keys: ItemsViewHolder1 strips spaces and slashes and lowercases
		// each label to find a raw resource, so a new track label needs a raw file with the
		// matching name.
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

		// The backing-track list is built once here; its labels never change at run time.
		recyclerView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		mMusicAdapter = new MusicAdapter(arrayListMusic);
		recyclerView1.setAdapter(mMusicAdapter);

		// Restores the timer values written by onSaveInstanceState; without a saved state the
		// fields keep the values set above.
		if (savedInstanceState != null) {
			seconds = savedInstanceState.getInt("seconds");
			startRun = savedInstanceState.getBoolean("startRun");
		}

		/*Dialogue*/
		dialog1 = new Dialog(SetTwoActivity.this);
		// The mixer views are looked up once, right after the layout is set on the dialog; later
		// code reuses these references every time the mixer opens.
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

		// Banner ad loads once per activity creation.
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		// Each time an interstitial closes a new one is requested, since a shown interstitial
		// cannot be shown again.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});

		// Each tap on settings builds a new popup with four icons; every icon action dismisses the
		// popup and then shows the interstitial if one has loaded.
		btnSettings.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(SetTwoActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.settings_layout);
				Window window = dialog.getWindow();
				WindowManager.LayoutParams wlp = window.getAttributes();

				// Gravity bottom-left with x=300 places the popup 300 pixels from the left edge,
				// along the bottom of the screen.
				wlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
				wlp.x=300;
				// Assigning the flags replaces any flags the window had with dim-behind alone.
				wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				window.setAttributes(wlp);

				ImageView imagePlay = (ImageView) dialog.findViewById(R.id.image_play);
				ImageView imageRotate = (ImageView) dialog.findViewById(R.id.image_rotate);
				ImageView imageVolume = (ImageView) dialog.findViewById(R.id.image_volume);
				ImageView imageAnim = (ImageView) dialog.findViewById(R.id.image_anim);
				// The icon reflects the current animFlag value each time the popup opens, since
				// the popup is rebuilt on every tap.
				if (animFlag)
					imageAnim.setImageDrawable(getResources().getDrawable(R.drawable.btn_animset));
				else
					imageAnim.setImageDrawable(getResources().getDrawable(R.drawable.btn_animoff));
				imageRotate.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Switches to SetTwoRightActivity with no transition animation; this
						// activity is not finished, so back returns here.
						Intent intent = new Intent(SetTwoActivity.this, SetTwoRightActivity.class);
						startActivity(intent);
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
						// Same effect as btnMusic: shows the backing-track list, hides the bar
						// buttons and sets songListOpen so the next pad tap only closes the list.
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
						// Flips animFlag; the new value takes effect on the next pad tap and on
						// the icon the next time the popup opens.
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
						// The current music stream level is read when the volume icon is tapped,
						// so the master slider opens at the level set elsewhere, for example by
						// the hardware keys.
						final AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
						volume_level = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
						dialog.setCancelable(true);
						// Each per-piece slider copies its progress into the matching volume field
						// that its pad reads on the next tap. The listeners are set again on every
						// open, and setOnSeekBarChangeListener keeps one listener per bar, so they
						// replace the earlier ones rather than stacking.
						seekBarBell.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar Bell, int double_Level, boolean fromUser) {
								bellVolume = double_Level;
								seekBarBell.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
						seekBarChina.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar China, int double_Level, boolean fromUser) {
								chinaVolume = double_Level;
								seekBarChina.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
						seekBarChoke.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar Choke, int double_Level, boolean fromUser) {
								chokeVolume = double_Level;
								seekBarChoke.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
						seekBarClose.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar Close, int double_Level, boolean fromUser) {
								closeVolume = double_Level;
								seekBarClose.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
						seekBarCowbell.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar CowBell, int double_Level, boolean fromUser) {
								cowBellVolume = double_Level;
								seekBarCowbell.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
						seekBarCrash1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar Crash1, int double_Level, boolean fromUser) {
								crash1Volume = double_Level;
								seekBarCrash1.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
						seekBarCrash2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar Crash2, int double_Level, boolean fromUser) {
								crash2Volume = double_Level;
								seekBarCrash2.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
						// Drives drumVolume, which both bass pads use.
						seekBarDrum.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar Drum, int double_Level, boolean fromUser) {
								drumVolume = double_Level;
								seekBarDrum.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
						seekBarKick.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar Kick, int double_Level, boolean fromUser) {
								kickVolume = double_Level;
								seekBarKick.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
						seekBarOpen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar Open, int double_Level, boolean fromUser) {
								openVolume = double_Level;
								seekBarOpen.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
						seekBarRide.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar Ride, int double_Level, boolean fromUser) {
								rideVolume = double_Level;
								seekBarRide.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
						seekBarRimShot.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar RimShot, int double_Level, boolean fromUser) {
								rimShotVolume = double_Level;
								seekBarRimShot.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
						seekBarSideStick.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar SideStick, int double_Level, boolean fromUser) {
								sideStickVolume = double_Level;
								seekBarSideStick.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
						seekBarSnare.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar Snare, int double_Level, boolean fromUser) {
								snareVolume = double_Level;
								seekBarSnare.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
						seekBarSplash.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar Splash, int double_Level, boolean fromUser) {
								splashVolume = double_Level;
								seekBarSplash.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
						seekBarTamb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar Tamb, int double_Level, boolean fromUser) {
								tambVolume = double_Level;
								seekBarTamb.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
						seekBarTom1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar Tom1, int double_Level, boolean fromUser) {
								tom1Volume = double_Level;
								seekBarTom1.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
						seekBarTom2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar Tom2, int double_Level, boolean fromUser) {
								tom2Volume = double_Level;
								seekBarTom2.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
						seekBarTom3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar Tom3, int double_Level, boolean fromUser) {
								tom3Volume = double_Level;
								seekBarTom3.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
						seekBarTom4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar Tom4, int double_Level, boolean fromUser) {
								tom4Volume = double_Level;
								seekBarTom4.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});

						// Moving the main slider sets each listed bar to the same value;
						// setProgress fires each bar's own listener, which writes its field. For
						// example, main at 10 leaves snareVolume, tom1Volume and chinaVolume at
						// 10. seekBarDrum is not in the list, so drumVolume keeps its own value.
						seekBarMain.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar main, int double_Level, boolean fromUser) {
								seekBarMain.setProgress(double_Level);
								seekBarBell.setProgress(double_Level);
								seekBarChina.setProgress(double_Level);
								seekBarChoke.setProgress(double_Level);
								seekBarClose.setProgress(double_Level);
								seekBarCowbell.setProgress(double_Level);
								seekBarCrash1.setProgress(double_Level);
								seekBarCrash2.setProgress(double_Level);
								seekBarKick.setProgress(double_Level);
								seekBarOpen.setProgress(double_Level);
								seekBarRide.setProgress(double_Level);
								seekBarRimShot.setProgress(double_Level);
								seekBarSideStick.setProgress(double_Level);
								seekBarSnare.setProgress(double_Level);
								seekBarSplash.setProgress(double_Level);
								seekBarTamb.setProgress(double_Level);
								seekBarTom1.setProgress(double_Level);
								seekBarTom2.setProgress(double_Level);
								seekBarTom3.setProgress(double_Level);
								seekBarTom4.setProgress(double_Level);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});

						// The position is set before the new listener is attached, so placing the
						// bar at the current level does not run the setStreamVolume listener
						// created below.
						seekBarMaster.setProgress(volume_level);
						seekBarMaster.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							public void onProgressChanged(SeekBar master, int double_Level, boolean fromUser) {
								// Flag 0 changes the music stream volume without showing the
								// system volume panel.
								audio.setStreamVolume(AudioManager.STREAM_MUSIC, double_Level, 0);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
						btnOff.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Each reverb button sets reverbFX, closes the mixer and confirms
								// with a toast; only the drum pads check reverbFX, and the cymbal
								// pads have a single sample.
								reverbFX = "off";
								dialog1.dismiss();
								Toast.makeText(SetTwoActivity.this, "No Reverb",
										Toast.LENGTH_SHORT).show();
							}
						});
						btnRoom.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								reverbFX = "room";
								dialog1.dismiss();
								Toast.makeText(SetTwoActivity.this, "Room Reverb",
										Toast.LENGTH_SHORT).show();
							}
						});
						btnHall.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								reverbFX = "hall";
								dialog1.dismiss();
								Toast.makeText(SetTwoActivity.this, "Hall Reverb",
										Toast.LENGTH_SHORT).show();
							}
						});
						btnCancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog1.dismiss();
							}
						});
						// The mixer is shown before the settings popup is dismissed, so the screen
						// switches straight from one dialog to the other.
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

		// Tapping this layout closes the music list and clears songListOpen, so the next pad tap plays
		// again.
		relativeLayout3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				recyclerView1.setVisibility(View.GONE);
				// During a recording the bar buttons come back INVISIBLE, which keeps them hidden
				// and untappable until btnStop restores them.
				btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
				btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
				buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
				songListOpen = false;
			}
		});
		// Opens the backing-track list from the bar; songListOpen makes the next pad tap close the
		// list instead of playing.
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

		/*For Animating Images*/
		bass_leftgold.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the music list is open (songListOpen true), a tap on any pad only closes the list
				// and plays nothing; the next tap plays. The same guard repeats on every pad.
				if (songListOpen) {
					recyclerView1.setVisibility(View.GONE);
					btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
					songListOpen = false;
				} else {
					// Picks the sample by reverbFX: "hall" gives bass_1m_hall, "room" gives
					// bass_1m_room, and "off" or any other value gives the dry bassmetal_1.
					if (reverbFX.equals("hall")) {
						playSound(R.raw.bass_1m_hall, drumVolume);
					} else if (reverbFX.equals("room")) {
						playSound(R.raw.bass_1m_room, drumVolume);
					} else {
						playSound(R.raw.bassmetal_1, drumVolume);
					}
					// Animation runs after the sound has been queued, so turning animFlag off
					// changes only the visuals.
					if (animFlag) {
						bass_leftgold.startAnimation(AnimationUtils.loadAnimation(SetTwoActivity.this, R.anim.fadein_anim2));
						bass_leftgold.startAnimation(AnimationUtils.loadAnimation(SetTwoActivity.this, R.anim.fadeout_anim2));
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
						playSound(R.raw.bass_1m_hall, drumVolume);
					} else if (reverbFX.equals("room")) {
						playSound(R.raw.bass_1m_room, drumVolume);
					} else {
						playSound(R.raw.bassmetal_1, drumVolume);
					}
					if (animFlag) {
						bass_rightgold.startAnimation(AnimationUtils.loadAnimation(SetTwoActivity.this, R.anim.fadein_anim2));
						bass_rightgold.startAnimation(AnimationUtils.loadAnimation(SetTwoActivity.this, R.anim.fadeout_anim2));
					}
				}
			}
		});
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
					// The hi-hat has a single sample and ignores reverbFX.
					playSound(R.raw.hihat_1r, closeVolume);
					if (animFlag) {
						hh_close.startAnimation(AnimationUtils.loadAnimation(SetTwoActivity.this, R.anim.movedown));
					}
				}
			}
		});
		// This image plays the tom_3 samples at tom2Volume.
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
					if (reverbFX.equals("hall")) {
						playSound(R.raw.tom_3_hall, tom2Volume);
					} else if (reverbFX.equals("room")) {
						playSound(R.raw.tom_3_room, tom2Volume);
					} else {
						playSound(R.raw.tom_3m, tom2Volume);
					}
					if (animFlag) {
						tom2_gold.startAnimation(AnimationUtils.loadAnimation(SetTwoActivity.this, R.anim.movedown));
					}
				}
			}
		});
		// Plays the tom_4 samples at tom4Volume.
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
						playSound(R.raw.tom_4_hall, tom4Volume);
					} else if (reverbFX.equals("room")) {
						playSound(R.raw.tom_4_room, tom4Volume);
					} else {
						playSound(R.raw.tom_4m, tom4Volume);
					}
					if (animFlag) {
						tom4_gold.startAnimation(AnimationUtils.loadAnimation(SetTwoActivity.this, R.anim.movedown));
					}
				}
			}
		});
		// This image plays the tom_2 samples at tom3Volume, so the tom3 slider controls it.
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
						tom2_gold1.startAnimation(AnimationUtils.loadAnimation(SetTwoActivity.this, R.anim.movedown));
					}
				}
			}
		});
		// Plays the tom_1 samples at tom1Volume.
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
						tom1_gold.startAnimation(AnimationUtils.loadAnimation(SetTwoActivity.this, R.anim.movedown));
					}
				}
			}
		});
		// The snare plays its sample but has no animation, whatever animFlag holds.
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

		// Cymbal and percussion pads from here on have a single sample each and ignore reverbFX.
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
					playSound(R.raw.chinese_1, chinaVolume);
					if (animFlag) {
						splash_china.startAnimation(AnimationUtils.loadAnimation(SetTwoActivity.this, R.anim.myanimation));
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
						splash.startAnimation(AnimationUtils.loadAnimation(SetTwoActivity.this, R.anim.myanimation));
					}
				}
			}
		});
		// Plays cymbal_1j at crash2Volume and uses the same rotate_left animation as crash_1.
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
						crash_2.startAnimation(AnimationUtils.loadAnimation(SetTwoActivity.this, R.anim.rotate_left));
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
						crash_1.startAnimation(AnimationUtils.loadAnimation(SetTwoActivity.this, R.anim.rotate_left));
					}
				}
			}
		});
		// This image plays the crash_3 sample at tambVolume.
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
						tambourine_png.startAnimation(AnimationUtils.loadAnimation(SetTwoActivity.this, R.anim.rotate_right));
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
						ride.startAnimation(AnimationUtils.loadAnimation(SetTwoActivity.this, R.anim.rotate_right));
					}
				}
			}
		});
		// This image plays the crash_4 sample at cowBellVolume.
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
					playSound(R.raw.crash_4, cowBellVolume);
					if (animFlag) {
						cowbell_new1.startAnimation(AnimationUtils.loadAnimation(SetTwoActivity.this, R.anim.rotate_right));
					}
				}
			}
		});

		/*Recording code*/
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
				// startRecording sets mRecorder to null when prepare fails, and that null is the
				// only failure signal, so the UI is left unchanged and no timer starts.
				startRecording();
				if (mRecorder == null) {
					return;
				}
				// Hiding the record button during a recording also keeps a second tap from posting
				// a second ticking runnable.
				buttonRecord.setVisibility(View.INVISIBLE);
				btnStop.setVisibility(View.VISIBLE);
				btnPlay.setVisibility(View.INVISIBLE);
				btnMusic.setVisibility(View.INVISIBLE);
				// Set only after the recorder has started, so back press and list closing treat
				// the screen as recording only when a file is really being written.
				recordFlag = true;
				timeView.setText("");
				timeView.setVisibility(View.VISIBLE);
				// Set before the runnable is first posted, so the first tick counts: from 0 it
				// shows 0:00:00 and moves seconds to 1, then shows 0:00:01 a second later.
				startRun = true;
				// updates the elapsed time display once per second
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Splits seconds into h:mm:ss; for example 3725 gives 1 hour, (3725 %
						// 3600) / 60 = 2 minutes and 5 seconds, shown as "1:02:05".
						int hours = seconds / 3600;
						int minutes = (seconds % 3600) / 60;
						int secs = seconds % 60;

						String time = String.format("%d:%02d:%02d", hours, minutes, secs);
						timeView.setText(time);

						// The display refreshes every tick, but seconds only grows while startRun
						// is true.
						if (startRun) {
							seconds++;
						}
						// The runnable posts itself again, so it keeps running until
						// removeCallbacksAndMessages(null) in btnStop or onDestroy removes it.
						handler.postDelayed(this, 1000);
					}
				});
			}
		});
		btnStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// btnStop is made visible only after startRecording has succeeded, which makes
				// sure mRecorder is non-null when stopRecording runs below.
				btnStop.setVisibility(View.GONE);
				timeView.setVisibility(View.GONE);
				btnMusic.setVisibility(View.VISIBLE);
				btnPlay.setVisibility(View.VISIBLE);
				buttonRecord.setVisibility(View.VISIBLE);
				recordFlag = false;
				stopRecording();
				// Removes the pending tick, which stops the timer; passing null clears every
				// callback and message on this handler.
				handler.removeCallbacksAndMessages(null);
				startRun = false;
				// Resetting here makes the next recording's timer start from zero; the text
				// written below goes into a view that was just hidden.
				seconds=0;
				int hours = seconds / 3600;
				int minutes = (seconds % 3600) / 60;
				int secs = seconds % 60;

				String time = String.format("%d:%02d:%02d", hours, minutes, secs);
				timeView.setText(time);
			}
		});
		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the recordings dialog; each tap builds a new dialog and reads the folder
				// again.
				showDialog(SetTwoActivity.this, "");
			}
		});
	}

	/*Checking Permissions*/
	private boolean checkReadExternalPermission() {
		// Only checks READ_EXTERNAL_STORAGE; it never asks for it, so without a grant showDialog
		// skips reading the folder.
		String permission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
		int res = checkCallingOrSelfPermission(permission);
		return (res == PackageManager.PERMISSION_GRANTED);
	}

	/*Getting File from Sdcard*/
	public void getFromSdcard() {
		// emptyText is the empty-state text of the dialog built in showDialog, so this has to
		// run after that dialog's views are found. The text shows when the directory is missing or
		// holds no files.
		File file = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
		// Reads the folder that startRecording writes into, so every file it contains shows as a
		// row.
		if (file.isDirectory()) {
			// Every entry becomes a row, subfolders included; nothing filters by file extension.
			listFile = file.listFiles();
			// Cleared before filling so that reopening the dialog does not duplicate rows.
			arrayList.clear();
			Log.d("arraylist", "" + listFile.length);
			for (int i = 0; i < listFile.length; i++) {
				// The name is shown on the row and the absolute path is what the row's play icon
				// opens.
				Recordings recordings = new Recordings(listFile[i].getAbsolutePath(), listFile[i].getName());
				arrayList.add(recordings);
				Log.d("arraylist", "" + listFile[i].getName());
			}
			// An existing but empty folder shows the empty text, the same as a missing folder.
			if (arrayList.size() == 0) {
				emptyText.setVisibility(View.VISIBLE);
			} else {
				emptyText.setVisibility(View.GONE);
			}
		} else {
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	/*Creating a Dialog*/
	public void showDialog(Activity activity, String msg) {
		// A new dialog per call; recyclerView and emptyText are repointed at this dialog's views
		// each time.
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dialog);
		recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler);
		emptyText = (TextView) dialog.findViewById(R.id.textView);
		// The adapter holds the shared arrayList itself, so rows that getFromSdcard adds after
		// this line still appear when the dialog lays out.
		mAdapter = new ItemsAdapter(arrayList);
		recyclerView.setAdapter(mAdapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		// Without read permission arrayList keeps whatever the last fill left in it, and emptyText
		// keeps the visibility the layout gives it.
		if (checkReadExternalPermission()) {
			getFromSdcard();
		}
		dialog.show();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Only the timer values are kept; onCreate reads them back under the same keys.
		savedInstanceState.putInt("seconds", seconds);
		savedInstanceState.putBoolean("startRun", startRun);
	}

	/**
	 * Plays one raw sample on a new MediaPlayer per call, so quick taps overlap instead of cutting
	 * each other off. prepareAsync returns at once; onPrepared starts the player and onCompletion
	 * releases it.
	 */
	private void playSound(int song, int progress) {
		float volume=0.5f;
		Log.d("soundtesting",""+song);
		// Maps progress to an attenuation: log(15 - p) / log(15), and the gain set below is 1
		// minus that. Progress 0 gives gain 0, 14 gives 1, and 7 gives 1 - log 8 / log 15, about
		// 0.23.
		volume = (float) (Math.log(15 - progress) / Math.log(15));
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setVolume(1 - volume, 1 - volume);
		try {
			// Builds an android.resource Uri from the package name and the numeric raw ID, so any
			// raw resource ID can be played without opening a file descriptor.
			Uri RawUri = Uri.parse("android.resource://" + getPackageName() + "/" + song);
			mediaPlayer.setDataSource(getApplicationContext(), RawUri);
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("drumtesting", "exep");
		}
		// This activity is the listener for both events; it is what starts and later frees each
		// player.
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.prepareAsync(); // prepare async to not block main thread
	}

	/*RecyclerView Adapter*/
	private class ItemsAdapter extends RecyclerView.Adapter<ItemsViewHolder> {

		/**
		 * Same list object as the activity's arrayList, not a copy.
		 */
		private ArrayList<Recordings> mCategory;

		public ItemsAdapter(ArrayList<Recordings> mCategory) {
			this.mCategory = mCategory;
		}

		@Override
		public ItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View theCell = LayoutInflater.from(getApplicationContext()).inflate(R.layout.saved_pictures_items, parent, false);

			ItemsViewHolder holder = new ItemsViewHolder(theCell);
			return holder;
		}

		@Override
		public void onBindViewHolder(ItemsViewHolder holder, int position) {

			// Rows and list entries match by position, one row per Recordings object.
			holder.bindData(mCategory.get(position));

		}

		@Override
		public int getItemViewType(int position) {

			// One row type; the base class returns 0 for every position.
			return super.getItemViewType(position);
		}

		@Override
		public int getItemCount() {

			return this.mCategory.size();
		}
	}

	/*RecyclerView Holder*/
	private class ItemsViewHolder extends RecyclerView.ViewHolder implements OnClickListener, OnLongClickListener {

		/**
		 * Rebound as rows are recycled; the play listener below reads this field when tapped, so
		 * it always refers to the row's current item.
		 */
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

		public void bindData(Recordings category) {
			this.mCategory = category;
			textView.setText(this.mCategory.getName());
			// A new listener is set on each bind, replacing the one from the item this view showed
			// before.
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
		public boolean onLongClick(View v) {
			// Returning false leaves the long press unconsumed.
			return false;
		}

		/**
		 * Tapping the row body does nothing; only the play icon opens a recording.
		 */
		@Override
		public void onClick(View v) {

		}
	}

	private void stopRecording() {
		// Requires a started recorder; btnStop and onDestroy only reach here after a successful
		// start. Nulling the field marks the recorder as gone for onDestroy's check.
		mRecorder.stop();
		mRecorder.release();
		mRecorder = null;
	}

	/*Start Recording*/
	private void startRecording() {
		// Folder under external storage named after the app string; getFromSdcard lists this same
		// path.
		mFileName = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_name);
		File profileDirectory = new File(mFileName);
		if (!profileDirectory.exists()) {
			profileDirectory.mkdirs();
		}
		// The file name is the current time in milliseconds plus "_Record.3gp", so each recording
		// gets its own file.
		mFileName += "/" + Calendar.getInstance().getTimeInMillis() + "_Record.3gp";
		// MediaRecorder needs this order: source, then output format, then output file and
		// encoder, all before prepare.
		mRecorder = new MediaRecorder();
		// VOICE_RECOGNITION is used as the source, and the audio is encoded as AMR narrowband
		// inside a 3GP container.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mRecorder.setOutputFile(mFileName);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e) {
			Log.e(LOG_TAG, "prepare() failed");
			// Releasing and nulling on failure is how buttonRecord learns the start failed,
			// through its null check.
			mRecorder.release();
			mRecorder = null;
			Toast.makeText(this, "Recording failed", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Frees the one-shot player once its sample has finished; the mediaPlayer field may still
		// point at it afterwards.
		mp.release();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Called when prepareAsync finishes, so sound begins as soon as the sample is ready.
		mp.start();
	}

	@Override
	public void onBackPressed() {
		// Back press first closes the music list, then is refused during recording, and only
		// otherwise leaves the screen.
		if (songListOpen) {
			recyclerView1.setVisibility(View.GONE);
			btnMusic.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
			btnPlay.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
			buttonRecord.setVisibility(recordFlag ? View.INVISIBLE : View.VISIBLE);
			songListOpen = false;
		}else {
			if (!recordFlag) {
				super.onBackPressed();
				// Stops the backing track on the way out, since it loops and would otherwise keep
				// playing.
				if (mediaPlayer1 != null) {
					mediaPlayer1.stop();
					mediaPlayer1.release();
					mediaPlayer1 = null;
				}
			} else {
				Toast.makeText(SetTwoActivity.this, "Stop Recording First!",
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
		// Stops the backing track whenever this screen leaves the foreground, including when the
		// rotate icon opens SetTwoRightActivity.
		if (mediaPlayer1 != null) {
			mediaPlayer1.stop();
			mediaPlayer1.release();
			mediaPlayer1 = null;
		}
	}

	/**
	 * Adapter for the backing-track labels; the list is fixed in onCreate.
	 */
	private class MusicAdapter extends RecyclerView.Adapter<ItemsViewHolder1> {

		private ArrayList<String> mCategory;

		public MusicAdapter(ArrayList<String> mCategory) {
			this.mCategory = mCategory;
		}

		@Override
		public ItemsViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {

			// Reuses a row layout that has an image and a text view; bindData hides the image.
			View theCell = LayoutInflater.from(getApplicationContext()).inflate(R.layout.stickers_item, parent, false);

			ItemsViewHolder1 holder = new ItemsViewHolder1(theCell);
			return holder;
		}

		@Override
		public void onBindViewHolder(ItemsViewHolder1 holder, int position) {

			// Rows and labels match by position in arrayListMusic.
			holder.bindData(mCategory.get(position));

		}

		@Override
		public int getItemViewType(int position) {

			return super.getItemViewType(position);
		}

		@Override
		public int getItemCount() {

			return this.mCategory.size();
		}
	}

	private class ItemsViewHolder1 extends RecyclerView.ViewHolder implements OnClickListener, OnLongClickListener {

		/**
		 * The label is also the lookup key: onClick compares it in lowercase and turns it into a
		 * raw resource name.
		 */
		private String mCategory;
		private TextView textView;
		private ImageView imageView;

		public ItemsViewHolder1(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
			imageView = (ImageView) itemView.findViewById(R.id.image);
			textView = (TextView) itemView.findViewById(R.id.text);
		}

		public void bindData(String category) {
			this.mCategory = category;
			// Text-only rows: the image view from the shared layout stays hidden.
			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			textView.setText(this.mCategory);
		}

		@Override
		public boolean onLongClick(View v) {
			return false;
		}

		@Override
		public void onClick(View v) {
			// Labels are compared in lowercase: "Stop Play" frees the current track, "MP3 Player"
			// starts a music player app, and any other label plays the raw resource derived from
			// it.
			if (mCategory.toLowerCase().equals("stop play")) {
				if (mediaPlayer1 != null) {
					mediaPlayer1.stop();
					mediaPlayer1.release();
					mediaPlayer1 = null;
				}
			}else if (mCategory.toLowerCase().equals("mp3 player")){
				// FLAG_ACTIVITY_NEW_TASK starts the music player app in its own task.
				Intent intent = new Intent("android.intent.action.MUSIC_PLAYER");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}else if (mCategory.toLowerCase().contains("blues/jazz")) {
				// Removes the slash and then the spaces before lowercasing; "Blues/Jazz 3" becomes
				// "bluesjazz3".
				String res = mCategory.replaceAll("/", "");
				String aaa = res.replaceAll("\\s+","").toLowerCase();
				// Throws IllegalArgumentException if no raw resource has that name, and it does so
				// before the current track is stopped.
				int song = getResourceID(aaa, "raw", getApplicationContext());
				// The old track is stopped and released before a new one is created, so only one
				// backing track plays at a time.
				if (mediaPlayer1 != null) {
					mediaPlayer1.stop();
					mediaPlayer1.release();
					Log.d("soundtesting",""+song);
				}
				mediaPlayer1 = MediaPlayer.create(SetTwoActivity.this, song);
				// songVolume is 1, which is full volume on both channels.
				mediaPlayer1.setVolume(songVolume, songVolume);
				// Loops until Stop Play, another pick, a pause or leaving by back press.
				mediaPlayer1.setLooping(true);
				mediaPlayer1.start();
			}else {
				// Rock, Metal and Reggae labels only need their spaces removed; "Metal 4" becomes
				// "metal4".
				String res = mCategory;
				String aaa = res.replaceAll("\\s+","").toLowerCase();
				int song = getResourceID(aaa, "raw", getApplicationContext());
				if (mediaPlayer1 != null) {
					mediaPlayer1.stop();
					mediaPlayer1.release();
					Log.d("soundtesting",""+song);
				}
				mediaPlayer1 = MediaPlayer.create(SetTwoActivity.this, song);
				mediaPlayer1.setVolume(songVolume, songVolume);
				mediaPlayer1.setLooping(true);
				mediaPlayer1.start();
			}
		}
	}

	/**
	 * Looks up a resource ID by name and type in the app's own package; for example "rock1" with
	 * type "raw" gives the ID of that raw file.
	 */
	protected static final int getResourceID(final String resName, final String resType, final Context ctx) {
		final int ResourceID = ctx.getResources().getIdentifier(resName, resType, ctx.getApplicationInfo().packageName);
		// getIdentifier returns 0 when no resource of that name and type exists, and that 0
		// becomes an exception naming the missing resource.
		if (ResourceID == 0) {
			throw new IllegalArgumentException("No resource string found with name " + resName);
		} else {
			return ResourceID;
		}
	}
}
