package com.miberel.tools.drum.piano;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.android.gms.ads.InterstitialAd;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Timer;

@SuppressLint({"DefaultLocale", "ClickableViewAccessibility", "InflateParams"})
public class myPiano extends Activity implements SeekBar.OnSeekBarChangeListener,
		View.OnTouchListener, SensorEventListener {

	public static Drawable[][] Key_image = new Drawable[74][2];
	private static TextView[] key = new TextView[74];
	public static boolean firstTouch = true;
	public static int effect3;
	// Holds 9 key image sets. The second index picks w (0) or b (1), and the third index picks one
	// of two images per key.
	public static Drawable[][][] pad = new Drawable[9][2][2];
	public static int[][][] pad_ = new int[9][2][2];
	public static float volume = 0.93f, dpitopx = 1;
	public static SoundPool mSoundPool;

	private int back = 1, keys = 1, octaves = 1, keys_ = 0, keys__ = 0;
	private static int start_w = 45, end_w = 58, start_b = 11, end_b = 20;
	private static float old_volume = (float) 0.93;
	private static DatagramPacket packet;
	private byte[] midi_note = new byte[3];
	private static boolean set_vibrate = false;
	private static DatagramSocket socket;
	private static RadioButton mRadio1;
	private static SensorManager sm;
	public boolean playing_track = false, recording_track = false;
	private Vibrator vibra;
	private RelativeLayout BackWindow;
	private LinearLayout ParentWindow, VolumeCnt, RecCnt, Blacks_zero,
			Whites_zero;
	private InterstitialAd mInterstitialAd;
	private SeekBar mSeekBar;
	private FrameLayout Cont_, Cont__;
	private TextView VremeTxt;
	public int[][] Key_image_ = new int[74][2];
	private String set_channel = "0";
	private ViewGroup.LayoutParams lp;
	private Timer myTimer, myTimer1;
	private int trem_delay = 100;
	private boolean set_keep = false, set_midi = false, dont = false;

	public void redraw() {
		// Values 1–6, 15 and 16 set BackWindow, 7–13 set ParentWindow, and 14 only changes the
		// text shadow. Any other value changes nothing here.
		switch (back) {
		case 1:
			BackWindow.setBackgroundResource(R.drawable.background);
			VremeTxt.setShadowLayer(dpitopx * 3, 0, 0, 0xFF77FFFF);
			break;
		case 2:
			BackWindow.setBackgroundResource(R.drawable.background1);
			VremeTxt.setShadowLayer(dpitopx * 3, 0, 0, 0xFF000000);
			break;
		case 3:
			BackWindow.setBackgroundResource(R.drawable.background2);
			VremeTxt.setShadowLayer(dpitopx * 3, 0, 0, 0xFF000000);
			break;
		case 4:
			BackWindow.setBackgroundResource(R.drawable.background3);
			VremeTxt.setShadowLayer(dpitopx * 3, 0, 0, 0xFF000000);
			break;
		case 5:
			BackWindow.setBackgroundResource(R.drawable.background4);
			VremeTxt.setShadowLayer(dpitopx * 3, 0, 0, 0xFF77FFFF);
			break;
		case 6:
			BackWindow.setBackgroundResource(R.drawable.background5);
			VremeTxt.setShadowLayer(dpitopx * 3, 0, 0, 0xFF77FFFF);
			break;
		case 7:
			ParentWindow.setBackgroundResource(R.drawable.back_gradient1);
			VremeTxt.setShadowLayer(dpitopx * 3, 0, 0, 0xFF77FFFF);
			break;
		case 8:
			ParentWindow.setBackgroundResource(R.drawable.back_gradient2);
			VremeTxt.setShadowLayer(dpitopx * 3, 0, 0, 0xFF77FFFF);
			break;

		case 9:
			ParentWindow.setBackgroundResource(R.drawable.back_gradient3);
			VremeTxt.setShadowLayer(dpitopx * 3, 0, 0, 0xFF77FFFF);
			break;
		case 10:
			ParentWindow.setBackgroundResource(R.drawable.back_gradient4);
			VremeTxt.setShadowLayer(dpitopx * 3, 0, 0, 0xFF77FFFF);
			break;
		case 11:
			ParentWindow.setBackgroundResource(R.drawable.back_gradient5);
			VremeTxt.setShadowLayer(dpitopx * 3, 0, 0, 0xFF77FFFF);
			break;
		case 12:
			ParentWindow.setBackgroundResource(R.drawable.back_gradient6);
			VremeTxt.setShadowLayer(dpitopx * 3, 0, 0, 0xFF77FFFF);
			break;
		case 13:
			ParentWindow.setBackgroundResource(R.drawable.back_gradient7);
			VremeTxt.setShadowLayer(dpitopx * 3, 0, 0, 0xFF000000);
			break;
		case 14:
			VremeTxt.setShadowLayer(dpitopx * 3, 0, 0, 0xFF77FFFF);
			break;

		case 15:
			BackWindow.setBackgroundResource(R.drawable.background6);
			VremeTxt.setShadowLayer(dpitopx * 3, 0, 0, 0xFF000000);
			break;
		case 16:
			BackWindow.setBackgroundResource(R.drawable.background7);
			VremeTxt.setShadowLayer(dpitopx * 3, 0, 0, 0xFF000000);
			break;
		}

		// Each octave layout sets which key index ranges the loops below refresh. Any octaves
		// value outside 1–7 leaves the previous ranges and visibility in place.
		switch (octaves) {
		case 1:
			Cont_.setVisibility(View.GONE);
			Cont__.setVisibility(View.GONE);
			Whites_zero.setVisibility(View.GONE);
			Blacks_zero.setVisibility(View.VISIBLE);
			key[59].setVisibility(View.GONE);
			key[0].setVisibility(View.GONE);
			start_b = 14;
			end_b = 20;
			start_w = 49;
			end_w = 58;
			break;

		case 2:
			Cont_.setVisibility(View.GONE);
			Cont__.setVisibility(View.GONE);
			Whites_zero.setVisibility(View.GONE);
			Blacks_zero.setVisibility(View.GONE);
			key[59].setVisibility(View.VISIBLE);
			key[0].setVisibility(View.VISIBLE);
			start_b = 14;
			end_b = 20;
			start_w = 49;
			end_w = 59;
			lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 961f);
			key[0].setLayoutParams(lp);
			break;

		case 3:
			Cont_.setVisibility(View.GONE);
			Cont__.setVisibility(View.GONE);
			Whites_zero.setVisibility(View.VISIBLE);
			Blacks_zero.setVisibility(View.VISIBLE);
			key[59].setVisibility(View.GONE);
			key[0].setVisibility(View.GONE);
			start_b = 11;
			end_b = 20;
			start_w = 45;
			end_w = 58;
			lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 768f);
			Whites_zero.setLayoutParams(lp);
			lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 745f);
			Blacks_zero.setLayoutParams(lp);
			break;

		case 4:
			Cont_.setVisibility(View.GONE);
			Cont__.setVisibility(View.GONE);
			Whites_zero.setVisibility(View.VISIBLE);
			Blacks_zero.setVisibility(View.VISIBLE);
			key[59].setVisibility(View.VISIBLE);
			key[0].setVisibility(View.VISIBLE);
			start_b = 11;
			end_b = 20;
			start_w = 45;
			end_w = 59;
			lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 973f);
			key[0].setLayoutParams(lp);
			lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 785f);
			Whites_zero.setLayoutParams(lp);
			lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 765f);
			Blacks_zero.setLayoutParams(lp);
			break;

		case 5:
			Cont_.setVisibility(View.VISIBLE);
			Cont__.setVisibility(View.GONE);
			Whites_zero.setVisibility(View.VISIBLE);
			Blacks_zero.setVisibility(View.VISIBLE);
			key[59].setVisibility(View.GONE);
			key[0].setVisibility(View.GONE);
			start_b = 1;
			end_b = 20;
			start_w = 31;
			end_w = 58;
			lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 768f);
			Whites_zero.setLayoutParams(lp);
			lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 745f);
			Blacks_zero.setLayoutParams(lp);
			break;

		case 6:
			Cont_.setVisibility(View.GONE);
			Cont__.setVisibility(View.VISIBLE);
			Whites_zero.setVisibility(View.VISIBLE);
			Blacks_zero.setVisibility(View.VISIBLE);
			key[59].setVisibility(View.GONE);
			key[0].setVisibility(View.GONE);
			start_b = 11;
			end_b = 30;
			start_w = 45;
			end_w = 73;
			lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 768f);
			Whites_zero.setLayoutParams(lp);
			lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 745f);
			Blacks_zero.setLayoutParams(lp);
			break;

		case 7:
			Cont_.setVisibility(View.VISIBLE);
			Cont__.setVisibility(View.VISIBLE);
			Whites_zero.setVisibility(View.VISIBLE);
			Blacks_zero.setVisibility(View.VISIBLE);
			key[59].setVisibility(View.GONE);
			key[0].setVisibility(View.GONE);
			start_b = 1;
			end_b = 30;
			start_w = 31;
			end_w = 73;
			lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 768f);
			Whites_zero.setLayoutParams(lp);
			lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 745f);
			Blacks_zero.setLayoutParams(lp);
			break;
		}

		// Indices 1–30 are the b keys and use pad[..][1]. Up to 10 they take set keys_, 11–20 take
		// keys, and above 20 take keys__. keys_, keys and keys__ must stay within 0–8, the first
		// dimension of pad.
		for (int i = start_b; i <= end_b; ++i) {
			if (i <= 10) {
				Key_image[i][0] = pad[keys_][1][0];
				Key_image[i][1] = pad[keys_][1][1];

				Key_image_[i][0] = pad_[keys_][1][0];
				Key_image_[i][1] = pad_[keys_][1][1];
			}

			if (i > 10 && i <= 20) {
				Key_image[i][0] = pad[keys][1][0];
				Key_image[i][1] = pad[keys][1][1];

				Key_image_[i][0] = pad_[keys][1][0];
				Key_image_[i][1] = pad_[keys][1][1];
			}

			if (i > 20) {
				Key_image[i][0] = pad[keys__][1][0];
				Key_image[i][1] = pad[keys__][1][1];

				Key_image_[i][0] = pad_[keys__][1][0];
				Key_image_[i][1] = pad_[keys__][1][1];
			}

			// Each key shows image [0] after a redraw. Only keys inside the current start/end
			// range are updated.
			key[i].setBackgroundResource(Key_image_[i][0]);
		}
		// Indices 31–73 are the w keys and use pad[..][0]. Up to 44 they take keys_, 45–59 take
		// keys, and above 59 take keys__.
		for (int i = start_w; i <= end_w; ++i) {
			if (i <= 44) {
				Key_image[i][0] = pad[keys_][0][0];
				Key_image[i][1] = pad[keys_][0][1];

				Key_image_[i][0] = pad_[keys_][0][0];
				Key_image_[i][1] = pad_[keys_][0][1];
			}

			if (i > 44 && i <= 59) {
				Key_image[i][0] = pad[keys][0][0];
				Key_image[i][1] = pad[keys][0][1];

				Key_image_[i][0] = pad_[keys][0][0];
				Key_image_[i][1] = pad_[keys][0][1];
			}

			if (i > 59) {
				Key_image[i][0] = pad[keys__][0][0];
				Key_image[i][1] = pad[keys__][0][1];

				Key_image_[i][0] = pad_[keys__][0][0];
				Key_image_[i][1] = pad_[keys__][0][1];
			}
			key[i].setBackgroundResource(Key_image_[i][0]);
		}
		// Restarts or stops the tremolo timer to match the current effect3.
		setTremolo();
		firstTouch = true;
		dont = false;
	}

	@Override
	public void onDestroy() {
		// Any exception here is ignored, including a null mSoundPool. The pool is static, so it is
		// set to null so that nothing uses a released pool.
		try {
			mSoundPool.release();
			mSoundPool = null;

		} catch (Exception ignored) {
		}
		// socket is static and only closed if it was created.
		if (socket != null)
			socket.close();
		playing_track = false;
		recording_track = false;
		if (myTimer != null) {
			myTimer.purge();
			myTimer.cancel();
			myTimer = null;
			recording_track = false;
			playing_track = false;
		}
		if (myTimer1 != null) {
			myTimer1.purge();
			myTimer1.cancel();
			myTimer1 = null;
		}
		// sm may be unset; any exception from unregistering is ignored so that super.onDestroy
		// still runs.
		try {
			sm.unregisterListener(this);
		} catch (Exception ignored) {
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads effect3 each time the activity returns, so the tremolo matches the current
		// setting.
		setTremolo();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public void onStop() {
		super.onStop();
		// When set_keep is on, playback and recording keep going after the activity is hidden.
		if (!set_keep)
			if (playing_track || recording_track)
				stop_track(ParentWindow);
	}

	@Override
	public void onBackPressed() {
		dont = false;
		super.onBackPressed();
	}

	public void effx(@SuppressWarnings("UnusedParameters") View view) {
		// dont is set before opening another of the app's screens and cleared on back or exit.
		dont = true;
		startActivity(new Intent(getBaseContext(), myEffects.class));
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	public void about(@SuppressWarnings("UnusedParameters") View view)
			throws InterruptedException {
		dont = true;
		startActivity(new Intent(getBaseContext(), myAbout.class));
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	// context must be an Activity, or the cast throws ClassCastException.
	public static final void rotate(boolean b, Context context) {
		if (b) {
			((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	public void menu(@SuppressWarnings("UnusedParameters") View view) {
		openOptionsMenu();
	}

	public static void set() {
		// Throws if mRadio1 has not been assigned yet.
		mRadio1.setChecked(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.about:
			dont = true;
			startActivity(new Intent(getBaseContext(), myAbout.class));
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
			return true;
		case R.id.settings:
			dont = true;
			startActivity(new Intent(getBaseContext(), Settings.class));
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
			return true;
		case R.id.tone_effect:
			dont = true;
			startActivity(new Intent(getBaseContext(), myEffects.class));
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
			return true;
		case R.id.exit:
			dont = false;
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void openOptionsMenu() {
		// Large-screen devices hide the options menu, so pretend to be "large" while opening it
		Configuration config = getResources().getConfiguration();
		if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
			int originalScreenLayout = config.screenLayout;
			config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
			super.openOptionsMenu();
			// The live Configuration object was changed in place, so it must be restored straight
			// away or the rest of the activity would read a wrong size class.
			config.screenLayout = originalScreenLayout;
		} else {
			super.openOptionsMenu();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar == mSeekBar) {
			if (fromUser) {
				// Squares the slider fraction so low settings change loudness more gently. For
				// example, progress 50 gives 0.25 and progress 100 gives 1.0.
				volume = (float) Math.pow(progress / 100.0f, 2);
				old_volume = volume;
				// Vibrates briefly at either end of the slider.
				if (progress == 0 || progress == 100) {
					if (set_vibrate) {
						try {
							vibra.vibrate(33);
						} catch (Exception ignored) {
						}
					}
				}
				if (set_midi) {

					// MIDI control change (0xB0 | channel), controller 7 = channel volume
					midi_note[0] = Byte.decode(set_channel).byteValue();
					// Byte OR int widens the byte first, and the compound assignment narrows back
					// to the low byte, so the status byte becomes 0xB0 | channel. The channel must
					// be 0–15 to stay in the low nibble, and Byte.decode throws
					// NumberFormatException if set_channel is not numeric.
					midi_note[0] |= 0xFFFFFFB0;
					midi_note[1] = 7;
					// Maps the slider's 0–100 onto the 0–127 range of a MIDI data byte,
					// truncating. For example, 50 gives 63 and 100 gives 127.
					midi_note[2] = (byte) (int) (progress * 127 / (float) 100);

					packet.setData(midi_note);
					try {
						// A failed send is dropped silently, and the slider still changes the
						// local volume.
						socket.send(packet);
					} catch (IOException ignored) {
					}
				}
			}
		}
	}

	// Any running timer is cancelled before a new one is made, so only one tremolo timer runs at a
	// time. The task first runs immediately, then every trem_delay ms on the Timer's own thread,
	// not the UI thread.
	public void setTremolo() {
		if (effect3 == 1 || effect3 == 3) {
			if (myTimer1 != null) {
				myTimer1.purge();
				myTimer1.cancel();
				myTimer1 = null;
			}
			myTimer1 = new Timer();
			myTimer1.scheduleAtFixedRate(new TremoloTask(), 0, trem_delay);
		} else if (myTimer1 != null) {
			myTimer1.purge();
			myTimer1.cancel();
			myTimer1 = null;
		}
	}

    public void swap(@SuppressWarnings("UnusedParameters") View view) {
		if (VolumeCnt.getVisibility() == View.GONE) {
			VolumeCnt.startAnimation(AnimationUtils.loadAnimation(myPiano.this,
					R.anim.sv_app_enter));
			RecCnt.startAnimation(AnimationUtils.loadAnimation(myPiano.this,
					R.anim.sv_app_exit));

			RecCnt.setVisibility(View.GONE);
			VolumeCnt.setVisibility(View.VISIBLE);
			// The panel just shown is brought to front so it draws over the one animating out.
			VolumeCnt.bringToFront();
		} else {
			VolumeCnt.startAnimation(AnimationUtils.loadAnimation(myPiano.this,
					R.anim.sv_app_exit));
			RecCnt.startAnimation(AnimationUtils.loadAnimation(myPiano.this,
					R.anim.sv_app_enter));

			VolumeCnt.setVisibility(View.GONE);
			RecCnt.setVisibility(View.VISIBLE);

			RecCnt.bringToFront();
		}
	}
}
