package com.miberel.tools.drum.piano;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "DefaultLocale", "ClickableViewAccessibility",
		"InflateParams" })
public class myPiano extends Activity implements SeekBar.OnSeekBarChangeListener, OnTouchListener, SensorEventListener {
	private ImageView Button_Rec, Button_Play;
	public static Dialog dl;
	// Inclusive index windows into key[] reset when playback stops: black 11..20, white 45..58.
	private static int start_w = 45, end_w = 58, start_b = 11, end_b = 20; // white and black key window
	public static int instrument;
	public static int instrument_;
	public static int instrument__;
	static boolean set_fullscreen = true;
	private static boolean set_keypresses = true;
	private InterstitialAd mInterstitialAd;
	private short[] buffer, buffere, buffern, bufferr;
	final Handler mHandler = new Handler();
	public int[][] Key_image_ = new int[74][2];
	private Vibrator vibra;
	private Timer myTimer;
	public static RadioButton mRadio;
	public Dialog dl1;
	public int Track_Counter = 0;
	// Recorded events use one slot per index, at most 1000. Track_Time[0] == 0 is treated as no
	// track.
	public float[] Track_Note = new float[1000];
	public long[] Track_Time = new long[1000];
	public long[] Track_TimeOff = new long[1000];
	public float[] Track_Volume = new float[1000];
	public String filename = "";
	public boolean playing_track = false;
	public boolean recording_track = false;
	private byte[] header = scratchBytes;
	private static TextView[] key = new TextView[74];
	private final Runnable mUpdate;

	// Runs on the Timer's thread; it only bumps time and hands the UI refresh to mHandler.
	class ClockTask extends TimerTask {
		public void run() {
			time++;
			mHandler.post(mUpdate);
		}
	}

	class ClockTaskAlt extends TimerTask {
		public void run() {
			time++;
			mHandler.post(mUpdate);
		}
	}

	// Starts recording only when nothing is recording or playing and the track is empty
	// (Track_Time[0] == 0). With a track present, it asks before overwriting.
	public void rec_track(View view) {
		if (!(recording_track || playing_track)) {
			if (Track_Time[0] == 0) {
				Button_Rec.setImageResource(R.drawable.record_icon_pressed);
				Button_Play.setImageResource(R.drawable.play_icon_pressed);
				myTimer = new Timer();
				@SuppressWarnings("deprecation")
                ClockTaskAlt ct = new ClockTaskAlt();
				recording_track = true;
				for (int q = 0; q < 1000; q++) {
					Track_Time[q] = 0;
					Track_TimeOff[q] = 0;
					Track_Note[q] = 0;
					Track_Volume[q] = 0;
				}
				try {
					vibra.vibrate(33);
				} catch (Exception e) {
				}
				// Ticks once a second from the timer thread. ClockTaskAlt posts mUpdate to
				// mHandler because views may only be touched on the UI thread.
				myTimer.scheduleAtFixedRate(ct, 0, 1000);
			} else {
				dl1 = new Dialog(myPiano.this) {
					@SuppressLint({ "InlinedApi", "NewApi" })
					@Override
					public void onStart() {
						super.onStart();
						requestWindowFeature(Window.FEATURE_NO_TITLE);
						setContentView(R.layout.box_dialog);
						setback(dl1, 2);
						int osc = android.os.Build.VERSION.SDK_INT;
						// SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from API 19, hence SDK_INT > 18.
						if (osc > 18 && set_fullscreen) {
							dl1
									.getWindow()
									.getDecorView()
									.setSystemUiVisibility(
											View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
													| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
						}
					}
				};

				dl1.show();
				TextView text = (TextView) dl1
						.findViewById(R.id.dialog_box_text);
				text.setText("Overwrite active track?");
				Button yes = (Button) dl1
						.findViewById(R.id.dialog_box_yes);
				yes.setOnClickListener(new OverwriteConfirmListener());
				Button no = (Button) dl1
						.findViewById(R.id.dialog_box_no);
				no.setOnClickListener(new DialogDismissListener());
			}
		}
	}

	public void play_track(View view) {
		// Only one of recording and playback runs at a time, and an empty track (Track_Time[0] ==
		// 0) is not played.
		if (!(recording_track || playing_track) && Track_Time[0] != 0) {
			Button_Play.setImageResource(R.drawable.play_icon_pressed);
			Button_Rec.setImageResource(R.drawable.record_icon_pressed);
			myTimer = new Timer();
			@SuppressWarnings("deprecation")
            ClockTask ct = new ClockTask();
			playing_track = true;
			myTimer.scheduleAtFixedRate(ct, 0, 1000);
			new play_track_task().execute();
		}
	}

	public void stop_track(View view) {
		if (recording_track) {
			if (myTimer != null) {
				myTimer.purge();
				myTimer.cancel();
				myTimer = null;
				recording_track = false;
				// Zeroes Track_Time at the slot the counter points to, so a zero time follows the
				// recorded events.
				Track_Time[Track_Counter] = 0;
				Track_Counter = 0;
				// time = -1 and one posted mUpdate reset the display after the timer is gone,
				// since no further ticks will post.
				time = -1;
				mHandler.post(mUpdate);
			}
			Button_Rec.setImageResource(R.drawable.record_icon);
			Button_Play.setImageResource(R.drawable.play_icon);
		}
		if (playing_track) {
			if (myTimer != null) {
				myTimer.purge();
				myTimer.cancel();
				myTimer = null;
				playing_track = false;
				Track_Counter = 0;
				time = -1;
				mHandler.post(mUpdate);
			}
			Button_Rec.setImageResource(R.drawable.record_icon);
			Button_Play.setImageResource(R.drawable.play_icon);
			// Every key in the black window 11..20 and the white window 45..58 is set back to
			// Key_image_[i][0]; keys outside these windows are not touched.
			for (int i = start_b; i <= end_b; i++) {
				if (set_keypresses) {
					key[i].setBackgroundResource(Key_image_[i][0]);
				}
			}
			for (int i = start_w; i <= end_w; i++) {
				if (set_keypresses) {
					key[i].setBackgroundResource(Key_image_[i][0]);
				}
			}
		}
	}

	private int startValue = 0, time = -1;

	public void settings(View view) throws InterruptedException {

		mRadio = (RadioButton) findViewById(R.id.RadioButton01);
		if (mRadio.isChecked()) {
			startActivity(new Intent(getBaseContext(), myInstruments.class));
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
		} else {
			dl = new Dialog(myPiano.this, R.style.AppTheme_Dialog) {

				@SuppressLint({ "NewApi", "InlinedApi" })
				@Override
				public void onStart() {
					super.onStart();
					requestWindowFeature(Window.FEATURE_NO_TITLE);
					setContentView(R.layout.box_dialog);
					setback(dl, 2);
					int osc = android.os.Build.VERSION.SDK_INT;
					if (osc > 18 && set_fullscreen) {
						dl
								.getWindow()
								.getDecorView()
								.setSystemUiVisibility(
										View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
												| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
					}
				}
			};

			dl.show();
			TextView text = (TextView) dl
					.findViewById(R.id.dialog_box_text);
			text.setText("Record new sample?");
			// openFileInput is only a probe. If sample.wav exists, the No button reads "No, use
			// existing" with its text size divided by 1.3; if not, the exception leaves the button
			// as it is.
			try {
				openFileInput("sample.wav");
				Button no = (Button) dl
						.findViewById(R.id.dialog_box_no);
				float f = no.getTextSize();
				no.setTextSize(TypedValue.COMPLEX_UNIT_PX, f / 1.3f);
				no.setText("No, use existing");
			} catch (FileNotFoundException ignore) {
			}
			Button yes = (Button) dl
					.findViewById(R.id.dialog_box_yes);
			yes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dl.dismiss();
					instrument = 10;
					instrument_ = 10;
					instrument__ = 10;
					recs();

				}
			});
			Button no = (Button) dl.findViewById(R.id.dialog_box_no);
			no.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Re-checks the file at click time; when it is absent, the radio button is
					// toggled instead of loading.
					try {
						openFileInput("sample.wav");
						instrument = 10;
						instrument_ = 10;
						instrument__ = 10;
						new load().execute();
					} catch (FileNotFoundException er) {
						mRadio.toggle();
					}
					dl.dismiss();
				}
			});
		}
	}

	public void recs() {
		System.gc();
		vibra.vibrate(33);
		filename = "sample";
		new rec().execute();
	}

	public void save(String nm) {
		try {
			// samplelength is in bytes: 44100 * 2 * 2 = 176400, i.e. 88200 16-bit samples.
			int shortSizeInBytes = 2, lookbackperiod = 1000, samplelength = (44100 * shortSizeInBytes) * 2;
			short peak = 0;
			DataOutputStream out = new DataOutputStream(
					new BufferedOutputStream(openFileOutput(nm, MODE_PRIVATE)));
			startValue = 0;
			short[] loud = new short[882];
			float sum = 0;
			// Tracks the absolute peak over the first 22664 samples. At every index that is a
			// multiple of 1000 it stores the mean absolute level into loud; the entry for t = 0
			// holds only the first sample divided by 1000.
			for (short t = 0; t < 22664; t++) {
				if (buffer[t] > peak || buffer[t] * -1 > peak)
					peak = (short) ((buffer[t] < 0) ? (buffer[t] * -1) : buffer[t]);
				sum = sum + ((buffer[t] < 0) ? (buffer[t] * -1) : buffer[t]);
				if (t % lookbackperiod == 0) {
					loud[t / lookbackperiod] = (short) (sum / lookbackperiod);
					sum = 0;
				}
			}
			// Gain that brings the peak to 32766, e.g. a peak of 8000 gives about 4.1.
			float factor = 32766f / peak;
			for (short t = 2; t < (samplelength / shortSizeInBytes)
					/ lookbackperiod; t++) {
				// The threshold is (2 * 1000) / 2 = 1000. The first window whose normalised mean
				// level rises more than 1000 above the window before marks the onset. startValue
				// is set one window earlier so the attack is kept; with no such rise it stays 0
				// and nothing is trimmed.
				if (((loud[t] * factor - (loud[t - 1]) * factor) > (shortSizeInBytes * lookbackperiod) / 2)) {
					startValue = (short) (t - 1);
					break;
				}
			}
			// Only samples from the onset on are scaled; with startValue 4 that is indices 4000 to
			// 88199.
			for (int i = startValue * lookbackperiod; i < samplelength / shortSizeInBytes; i++) {
				buffer[i] = (short) (buffer[i] * factor);
			}
			// Drops the samples before the onset. With startValue 4, the first 84200 entries of
			// buffern, bufferr and buffere receive buffer[4000..88199], and their remaining
			// entries keep what they held.
			System.arraycopy(buffer, lookbackperiod * startValue, buffern, 0,
					(samplelength / shortSizeInBytes) - lookbackperiod
							* startValue);
			System.arraycopy(buffer, lookbackperiod * startValue, bufferr, 0,
					(samplelength / shortSizeInBytes) - lookbackperiod
							* startValue);
			System.arraycopy(buffer, lookbackperiod * startValue, buffere, 0,
					(samplelength / shortSizeInBytes) - lookbackperiod
							* startValue);
			// buffer is replaced by the trimmed copy, so savehi and savelo, which read buffer, see
			// the trimmed sample.
			System.arraycopy(buffern, 0, buffer, 0, (samplelength / shortSizeInBytes));

			// Each saved file is the first 45 bytes of header followed by big-endian 16-bit
			// samples, ByteBuffer's default order.
			for (int m = 0; m < 45; m++)
				out.write(header[m]);

			ByteBuffer newBuffer = ByteBuffer.allocate(samplelength);
			newBuffer.asShortBuffer().put(buffern);
			out.write(newBuffer.array());
			out.close();
		} catch (Throwable t) {
			Log.e("My Piano", "Recording save failed");
		}
	}

	// Keeps every fourth sample of buffer, so playback at the same rate runs four times as fast.
	// Only the first 22050 of the 88200 entries of buffern are filled; the rest stay zero. It also
	// reallocates buffern, bufferr and buffere, discarding what save put there.
	public void savehi(String nm) {
		try {
			int samplelength = (44100 * 4) * 2;
			DataOutputStream out = new DataOutputStream(
					new BufferedOutputStream(openFileOutput(nm, MODE_PRIVATE)));
			buffern = new short[samplelength / 4];
			bufferr = new short[samplelength / 4];
			buffere = new short[samplelength / 4];
			int ix = 0;
			for (int i = 0; i < samplelength / 4; i = i + 4) {
				buffern[ix] = buffer[i];
				ix++;
			}
			System.arraycopy(buffern, 0, bufferr, 0, (samplelength / 4));
			System.arraycopy(buffern, 0, buffere, 0, (samplelength / 4));

			for (int m = 0; m < 45; m++)
				out.write(header[m]);
			ByteBuffer newBuffer = ByteBuffer.allocate(samplelength / 2);
			newBuffer.asShortBuffer().put(buffern);
			out.write(newBuffer.array());

			out.close();
		} catch (Throwable t) {
			Log.e("My Piano", "Recording save failed");
		}
	}

	// Repeats each of the first 22050 samples of buffer four times (buffern[i] = buffer[i / 4]),
	// stretching them to 88200 samples at a quarter of the speed.
	public void savelo(String nm) {
		try {
			int samplelength = (44100 * 4) * 2;
			DataOutputStream out = new DataOutputStream(
					new BufferedOutputStream(openFileOutput(nm, MODE_PRIVATE)));
			buffern = new short[samplelength / 4];
			bufferr = new short[samplelength / 4];
			buffere = new short[samplelength / 4];
			for (int i = 0; i < samplelength / 4; i++) {
				buffern[i] = buffer[i / 4];
			}
			System.arraycopy(buffern, 0, bufferr, 0, (samplelength / 4));
			System.arraycopy(buffern, 0, buffere, 0, (samplelength / 4));

			for (int m = 0; m < 45; m++)
				out.write(header[m]);
			ByteBuffer newBuffer = ByteBuffer.allocate(samplelength / 2);
			newBuffer.asShortBuffer().put(buffern);
			out.write(newBuffer.array());

			out.close();
		} catch (Throwable t) {
			Log.e("My Piano", "Recording save failed");
		}
	}

	// Adds twelve delayed, attenuated copies of the dry signal in buffern to bufferr. Delays are
	// 500..7500 times fac = 4 samples, from 2000 samples (about 45 ms at 44100 Hz) at gain 0.18 to
	// 30000 samples (about 0.68 s) at 0.005. Taps always read buffern, never bufferr, so echoes
	// are not fed back. bufferr and buffern must already be filled by one of the save methods.
	public void rsave(String nm) {
		try {
			int samplelength = (44100 * 4) * 2;
			DataOutputStream out = new DataOutputStream(
					new BufferedOutputStream(openFileOutput(nm, MODE_PRIVATE)));
			int fac = 4;
			float mod = 1;
			for (int i = 0; i < samplelength / 4; i++) {
				// Taps that would land past sample 88199 are skipped, so the tail is cut rather
				// than wrapped.
				if (i + 500 * fac < samplelength / 4) {
					final int z = i + 500 * fac;
					// The sum is computed in int, so this test sees values outside the short range
					// before they wrap. Out-of-range results are clamped to -32768 or 32767, and
					// the same pattern repeats for every tap.
					if ((bufferr[z] + (short) (buffern[i] * (.18f * mod))) <= 32767
							&& (bufferr[z] + (short) (buffern[i] * (.18f * mod))) >= -32768) {
						bufferr[z] = (short) (bufferr[z] + (short) (buffern[i]
								* (.18f * mod)));
					} else {
						bufferr[z] = (short) ((bufferr[z] + (short) (buffern[i]
								* (.18f * mod))) < 0 ? -32768 : 32767);
					}
				}
				if (i + 1000 * fac < samplelength / 4) {
					final int z = i + 1000 * fac;
					if ((bufferr[z] + (short) (buffern[i] * (.16f * mod))) <= 32767
							&& (bufferr[z] + (short) (buffern[i] * (.16f * mod))) >= -32768) {
						bufferr[z] = (short) (bufferr[z] + (short) (buffern[i]
								* (.16f * mod)));
					} else {
						bufferr[z] = (short) ((bufferr[z] + (short) (buffern[i]
								* (.16f * mod))) < 0 ? -32768 : 32767);
					}
				}
				if (i + 2000 * fac < samplelength / 4) {
					final int z = i + 2000 * fac;
					if ((bufferr[z] + (short) (buffern[i] * (.11f * mod))) <= 32767
							&& (bufferr[z] + (short) (buffern[i] * (.11f * mod))) >= -32768) {
						bufferr[z] = (short) (bufferr[z] + (short) (buffern[i]
								* (.11f * mod)));
					} else {
						bufferr[z] = (short) ((bufferr[z] + (short) (buffern[i]
								* (.11f * mod))) < 0 ? -32768 : 32767);
					}
				}
				if (i + 3500 * fac < samplelength / 4) {
					final int z = i + 3500 * fac;
					if ((bufferr[z] + (short) (buffern[i] * (.08f * mod))) <= 32767
							&& (bufferr[z] + (short) (buffern[i] * (.08f * mod))) >= -32768) {
						bufferr[z] = (short) (bufferr[z] + (short) (buffern[i]
								* (.08f * mod)));
					} else {
						bufferr[z] = (short) ((bufferr[z] + (short) (buffern[i]
								* (.08f * mod))) < 0 ? -32768 : 32767);
					}
				}
				if (i + 4000 * fac < samplelength / 4) {
					final int z = i + 4000 * fac;
					if ((bufferr[z] + (short) (buffern[i] * (.07f * mod))) <= 32767
							&& (bufferr[z] + (short) (buffern[i] * (.07f * mod))) >= -32768) {
						bufferr[z] = (short) (bufferr[z] + (short) (buffern[i]
								* (.07f * mod)));
					} else {
						bufferr[z] = (short) ((bufferr[z] + (short) (buffern[i]
								* (.07f * mod))) < 0 ? -32768 : 32767);
					}
				}
				if (i + 4500 * fac < samplelength / 4) {
					final int z = i + 4500 * fac;
					if ((bufferr[z] + (short) (buffern[i] * (.06f * mod))) <= 32767
							&& (bufferr[z] + (short) (buffern[i] * (.06f * mod))) >= -32768) {
						bufferr[z] = (short) (bufferr[z] + (short) (buffern[i]
								* (.06f * mod)));
					} else {
						bufferr[z] = (short) ((bufferr[z] + (short) (buffern[i]
								* (.06f * mod))) < 0 ? -32768 : 32767);
					}
				}
				if (i + 5000 * fac < samplelength / 4) {
					final int z = i + 5000 * fac;
					if ((bufferr[z] + (short) (buffern[i] * (.05f * mod))) <= 32767
							&& (bufferr[z] + (short) (buffern[i] * (.05f * mod))) >= -32768) {
						bufferr[z] = (short) (bufferr[z] + (short) (buffern[i]
								* (.05f * mod)));
					} else {
						bufferr[z] = (short) ((bufferr[z] + (short) (buffern[i]
								* (.05f * mod))) < 0 ? -32768 : 32767);
					}
				}
				if (i + 5500 * fac < samplelength / 4) {
					final int z = i + 5500 * fac;
					if ((bufferr[z] + (short) (buffern[i] * (.04f * mod))) <= 32767
							&& (bufferr[z] + (short) (buffern[i] * (.04f * mod))) >= -32768) {
						bufferr[z] = (short) (bufferr[z] + (short) (buffern[i]
								* (.04f * mod)));
					} else {
						bufferr[z] = (short) ((bufferr[z] + (short) (buffern[i]
								* (.04f * mod))) < 0 ? -32768 : 32767);
					}
				}
				if (i + 6000 * fac < samplelength / 4) {
					final int z = i + 6000 * fac;
					if ((bufferr[z] + (short) (buffern[i] * (.03f * mod))) <= 32767
							&& (bufferr[z] + (short) (buffern[i] * (.03f * mod))) >= -32768) {
						bufferr[z] = (short) (bufferr[z] + (short) (buffern[i]
								* (.03f * mod)));
					} else {
						bufferr[z] = (short) ((bufferr[z] + (short) (buffern[i]
								* (.03f * mod))) < 0 ? -32768 : 32767);
					}
				}
				if (i + 6500 * fac < samplelength / 4) {
					final int z = i + 6500 * fac;
					if ((bufferr[z] + (short) (buffern[i] * (.02f * mod))) <= 32767
							&& (bufferr[z] + (short) (buffern[i] * (.02f * mod))) >= -32768) {
						bufferr[z] = (short) (bufferr[z] + (short) (buffern[i]
								* (.02f * mod)));
					} else {
						bufferr[z] = (short) ((bufferr[z] + (short) (buffern[i]
								* (.02f * mod))) < 0 ? -32768 : 32767);
					}
				}
				if (i + 7000 * fac < samplelength / 4) {
					final int z = i + 7000 * fac;
					if ((bufferr[z] + (short) (buffern[i] * (.01f * mod))) <= 32767
							&& (bufferr[z] + (short) (buffern[i] * (.01f * mod))) >= -32768) {
						bufferr[z] = (short) (bufferr[z] + (short) (buffern[i]
								* (.01f * mod)));
					} else {
						bufferr[z] = (short) ((bufferr[z] + (short) (buffern[i]
								* (.01f * mod))) < 0 ? -32768 : 32767);
					}
				}
				if (i + 7500 * fac < samplelength / 4) {
					final int z = i + 7500 * fac;
					if ((bufferr[z] + (short) (buffern[i] * (.005f * mod))) <= 32767
							&& (bufferr[z] + (short) (buffern[i] * (.005f * mod))) >= -32768) {
						bufferr[z] = (short) (bufferr[z] + (short) (buffern[i]
								* (.005f * mod)));
					} else {
						bufferr[z] = (short) ((bufferr[z] + (short) (buffern[i]
								* (.005f * mod))) < 0 ? -32768 : 32767);
					}
				}
			}
			for (int m = 0; m < 45; m++)
				out.write(header[m]);
			ByteBuffer newBuffer = ByteBuffer.allocate(samplelength / 2);
			newBuffer.asShortBuffer().put(bufferr);
			out.write(newBuffer.array());
			out.close();
		} catch (Throwable t) {
			Log.e("My Piano", "Recording rsave failed");
		}
	}

	// Like rsave but on buffere, with three taps 22050 samples apart (0.5 s, 1 s and 1.5 s at
	// 44100 Hz) at gains 0.27, 0.1 and 0.03.
	public void esave(String nm) {
		try {
			int samplelength = (44100 * 4) * 2;
			DataOutputStream out = new DataOutputStream(
					new BufferedOutputStream(openFileOutput(nm, MODE_PRIVATE)));
			int fac = 22050;
			float mod = 1;
			for (int i = 0; i < samplelength / 4; i++) {
				if (i + fac < samplelength / 4) {
					final int z = i + fac;
					if ((buffere[z] + (short) (buffern[i] * (.27f * mod))) <= 32767
							&& (buffere[z] + (short) (buffern[i] * (.27f * mod))) >= -32768) {
						buffere[z] = (short) (buffere[z] + (short) (buffern[i]
								* (.27f * mod)));
					} else {
						buffere[z] = (short) ((buffere[z] + (short) (buffern[i]
								* (.27f * mod))) < 0 ? -32768 : 32767);
					}
				}
				if (i + 2 * fac < samplelength / 4) {
					final int z = i + 2 * fac;
					if ((buffere[z] + (short) (buffern[i] * (.1f * mod))) <= 32767
							&& (buffere[z] + (short) (buffern[i] * (.1f * mod))) >= -32768) {
						buffere[z] = (short) (buffere[z] + (short) (buffern[i]
								* (.1f * mod)));
					} else {
						buffere[z] = (short) ((buffere[z] + (short) (buffern[i]
								* (.1f * mod))) < 0 ? -32768 : 32767);
					}
				}
				if (i + 3 * fac < samplelength / 4) {
					final int z = i + 3 * fac;
					if ((buffere[z] + (short) (buffern[i] * (.03f * mod))) <= 32767
							&& (buffere[z] + (short) (buffern[i] * (.03f * mod))) >= -32768) {
						buffere[z] = (short) (buffere[z] + (short) (buffern[i]
								* (.03f * mod)));
					} else {
						buffere[z] = (short) ((buffere[z] + (short) (buffern[i]
								* (.03f * mod))) < 0 ? -32768 : 32767);
					}
				}
			}
			for (int m = 0; m < 45; m++)
				out.write(header[m]);
			ByteBuffer newBuffer = ByteBuffer.allocate(samplelength / 2);
			newBuffer.asShortBuffer().put(buffere);
			out.write(newBuffer.array());
			out.close();
		} catch (Throwable t) {
			Log.e("My Piano", "Recording esave failed");
		}
	}

	// nm is opened as a filesystem path, not through openFileInput, so it has to name the file
	// with its full path. The whole file, header included, is read as big-endian shorts and
	// streamed to a mono 44100 Hz 16-bit AudioTrack.
	public void play(String nm) {
		File recordedFile = new File(nm);

		short[] output_buffer = new short[(int) (recordedFile.length() / 2)];
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(
					new FileInputStream(recordedFile)));
			int keyz = 0;
			while (in.available() > 0) {
				output_buffer[keyz] = in.readShort();
				keyz++;
			}
			in.close();
			AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, output_buffer.length,
					AudioTrack.MODE_STREAM);
			// play() comes before write(); in MODE_STREAM, write blocks until the data is queued.
			track.play();
			track.write(output_buffer, 0, output_buffer.length);

		} catch (Throwable t) {
			Log.e("My Piano", "Playback Failed");
		}
	}

	// Clearing the track first makes Track_Time[0] zero, so the call to rec_track below takes the
	// recording branch instead of showing this dialog again.
	class OverwriteConfirmListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < 1000; i++) {
				Track_Time[i] = 0;
				Track_TimeOff[i] = 0;
				Track_Note[i] = 0;
				Track_Volume[i] = 0;
			}
			dl1.dismiss();
			rec_track(ParentWindow);
		}
	}

	class DialogDismissListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			dl1.dismiss();
		}
	}
}
