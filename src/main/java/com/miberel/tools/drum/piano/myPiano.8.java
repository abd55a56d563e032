package com.miberel.tools.drum.piano;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;

@SuppressLint({ "DefaultLocale", "ClickableViewAccessibility", "InflateParams" })
public class myPiano extends Activity implements
		SeekBar.OnSeekBarChangeListener, View.OnTouchListener, SensorEventListener {

	private static AudioManager mAudioManager;
	public static SoundPool mSoundPool;
	private static HashMap<Integer, Integer> mSoundPoolMap;
	public static Context mContext;
	public static int effect2 = 0;
	public static int effect3 = 0;

	public static int Stream[] = new int[74];
	public static int Stream1[] = new int[74];
	public static int Stream_[] = new int[74];
	public static float volume = 0.93f;
	private boolean Tick = false;
	private float Volume[] = new float[74];
	private float Volume_[] = new float[74];
	public static RadioButton mRadio;
	private static float old_volume = 0.93f;
	static boolean set_fullscreen = true;
	public static Dialog dl;
	private static DatagramSocket socket;
	private static DatagramPacket packet;

	InetAddress getBroadcastAddress() throws IOException {
		WifiManager wifi = (WifiManager) getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);

		DhcpInfo dhcp = wifi.getDhcpInfo();

		int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
		byte[] quads = new byte[4];
		for (int k = 0; k < 4; k++) {
			quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
		}
		// When set, this replaces the subnet broadcast with 255.255.255.255.
		if (set_broadcast) {
			quads[0] = -1;
			quads[1] = -1;
			quads[2] = -1;
			quads[3] = -1;
		}
		return InetAddress.getByAddress(quads);
	}

	public void Load() {

		dl = new Dialog(this, R.style.AppTheme_Dialog) {

			@Override
			public void onStart() {
				super.onStart();
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.select_dialog);
				myPiano.setback(myPiano.dl, 2);

			}
		};

		// The layout is set in onStart, which show() triggers, so the findViewById calls must come
		// after show().
		dl.show();

		((TextView) dl.findViewById(R.id.dialog_select_title))
				.setText("Load item");

		Button button = (Button) dl
				.findViewById(R.id.dialog_select_close);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dl.dismiss();
			}
		});

		button = (Button) dl
				.findViewById(R.id.dialog_select_button1);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dl.dismiss();
			}
		});
		button = (Button) dl
				.findViewById(R.id.dialog_select_button2);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dl.dismiss();
			}
		});
		button = (Button) dl
				.findViewById(R.id.dialog_select_button3);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dl.dismiss();
			}
		});
	}

	/**
	 * Creates the SoundPool and its sound map
	 */
	@SuppressLint("UseSparseArrays")
	public static final void initSounds(Context context, int size) {
		mContext = context;
		// size caps the number of streams that can play at once.
		mSoundPool = new SoundPool(size, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Add a Sound by ID
	 */
	public static final void addSound(int Index, int SoundID) {
		try {
			// The map ties Index to the id that load returns. Adding the same Index again replaces
			// the earlier id.
			mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final void addSound(int Index, String cachefile) {
		try {
			mSoundPoolMap.put(Index, mSoundPool.load(mContext.getFilesDir()
					+ "/" + cachefile, 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plays a Sound
	 */
	public static final int playSound(int index, float speed, float leftVolume,
			float rightVolume) {
		try {
			// An unknown index makes get return null; the exception is caught and 0 is returned.
			// SoundPool.play also returns 0 on failure, so 0 means nothing was played. The sound
			// plays once, without looping.
			return mSoundPool.play(mSoundPoolMap.get(index).intValue(), leftVolume,
					rightVolume, 1, 0, speed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	private short[] buffer;
	private short[] buffern;
	private short[] buffer1;
	private short[] bufferl;
	private short[] bufferr;
	private short[] buffere;
	private int buffersize = 0;
	private SeekBar mSeekBar;
	public boolean err = false;
	public String filename = "";
	private byte[] midi_note = new byte[3];
	private boolean set_agc = false;
	private boolean set_midi = false;
	private boolean set_vibrato = false;
	private float trem_level = 0.33f;
	private int sensorp = 50;
	private int sensorv = 50;
	private boolean set_rate = false;
	private String set_channel = "0";
	private boolean set_broadcast = false;
	private class rec extends AsyncTask<String, Void, Void> {

		final Handler mHandler = new Handler();
		final Runnable mUpdate = new ProgressUpdater();

		@SuppressLint({ "NewApi", "InlinedApi" })
		@Override
		protected void onPreExecute() {

			dl = new Dialog(myPiano.this, R.style.AppTheme) {
				@SuppressLint({ "NewApi", "InlinedApi" })
				@Override
				public void onStart() {
					super.onStart();
					requestWindowFeature(Window.FEATURE_NO_TITLE);
					setContentView(R.layout.progress_dialog);
					myPiano.setback(myPiano.dl, 2);
					if (Build.VERSION.SDK_INT > 18 && set_fullscreen) {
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
			((ProgressBar) dl.findViewById(R.id.dialog_progress_bar))
					.setProgress(0);
			((TextView) dl.findViewById(R.id.dialog_progress_percent))
					.setText("0%");
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// 88200 samples is two seconds at 44100 Hz. The 8 kHz path fills 16000 samples × 5
				// = 80000, so the last 8200 samples of buffer stay zero.
				buffer = new short[88200];
				buffern = new short[88200];
				bufferl = new short[16000];
				bufferr = new short[88200];
				buffere = new short[88200];

				AudioRecord record;
				if (set_rate) {
					buffersize = AudioRecord
							.getMinBufferSize(8000,
									AudioFormat.CHANNEL_CONFIGURATION_MONO,
									AudioFormat.ENCODING_PCM_16BIT);
					record = new AudioRecord(
							(set_agc ? MediaRecorder.AudioSource.VOICE_RECOGNITION
									: MediaRecorder.AudioSource.MIC), 8000,
							AudioFormat.CHANNEL_CONFIGURATION_MONO,
							AudioFormat.ENCODING_PCM_16BIT, buffersize);
					// buffersize is in bytes, and each 16-bit sample takes two of them, so this is
					// the sample count.
					buffer1 = new short[buffersize / 2];

					((ProgressBar) dl
							.findViewById(R.id.dialog_progress_bar))
							.setMax((16000 / (buffersize / 2)) - 1);
					record.startRecording();
					// This read is discarded; only the reads inside the loop are copied.
					record.read(buffer1, 0, buffersize / 2);
					for (int i = 0; i < (16000 / (buffersize / 2)); i++) {
						((ProgressBar) dl
								.findViewById(R.id.dialog_progress_bar))
								.setProgress(i);
						mHandler.post(mUpdate);
						record.read(buffer1, 0, buffersize / 2);
						System.arraycopy(buffer1, 0, bufferl,
								(buffersize / 2) * i, (buffersize / 2));
					}
					record.stop();
					record.release();
					// Upsample 8 kHz to 40 kHz by repeating each sample five times
					for (int i = 0; i < 16000; i++) {
						buffer[i * 5 + 0] = bufferl[i];
						buffer[i * 5 + 1] = bufferl[i];
						buffer[i * 5 + 2] = bufferl[i];
						buffer[i * 5 + 3] = bufferl[i];
						buffer[i * 5 + 4] = bufferl[i];
					}
				} else {
					buffersize = AudioRecord
							.getMinBufferSize(44100,
									AudioFormat.CHANNEL_CONFIGURATION_MONO,
									AudioFormat.ENCODING_PCM_16BIT);
					record = new AudioRecord(
							(set_agc ? MediaRecorder.AudioSource.VOICE_RECOGNITION
									: MediaRecorder.AudioSource.MIC), 44100,
							AudioFormat.CHANNEL_CONFIGURATION_MONO,
							AudioFormat.ENCODING_PCM_16BIT, buffersize);
					buffer1 = new short[buffersize / 2];

					((ProgressBar) dl
							.findViewById(R.id.dialog_progress_bar))
							.setMax((88200 / (buffersize / 2)) - 1);
					record.startRecording();
					// Two reads are discarded here before copying starts.
					record.read(buffer1, 0, buffersize / 2);
					record.read(buffer1, 0, buffersize / 2);
					for (int i = 0; i < (88200 / (buffersize / 2)); i++) {
						((ProgressBar) dl
								.findViewById(R.id.dialog_progress_bar))
								.setProgress(i);
						mHandler.post(mUpdate);
						record.read(buffer1, 0, buffersize / 2);
						System.arraycopy(buffer1, 0, buffer, (buffersize / 2)
								* i, (buffersize / 2));
					}
					record.stop();
					record.release();
				}
				System.gc();
				err = false;
			} catch (Exception e) {
				err = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			// On failure the radio selection is toggled back. On success the save task runs next.
			dl.dismiss();
			if (err) {
				Show_Toast(getApplicationContext(),
						"Sorry, recording failed", Toast.LENGTH_SHORT);
				mRadio.toggle();
			} else {
				sav task2 = new sav();
				task2.execute();
			}
		}

		class ProgressUpdater implements Runnable {
			@Override
			public void run() {
				int total = ((ProgressBar) dl
						.findViewById(R.id.dialog_progress_bar)).getMax();
				((TextView) dl
						.findViewById(R.id.dialog_progress_percent)).
						setText(String
								.valueOf((int) (((float) ((ProgressBar) dl
										.findViewById(R.id.dialog_progress_bar))
										.getProgress() / total) * 100.0f))
								+ "%");
				// This indexes buffer1 up to 32, so buffer1 must hold at least 33 samples.
				// Math.abs on a short returns an int, so the four-sample sum cannot overflow. The
				// thresholds 500, 2500 and 25000 switch on the three level meters.
				if ((Math.abs(buffer1[1]) + Math.abs(buffer1[10])
						+ Math.abs(buffer1[21]) + Math.abs(buffer1[32])) > 500) {
					((TextView) dl
							.findViewById(R.id.dialog_progress_meter1))
							.setVisibility(View.VISIBLE);
				} else {
					((TextView) dl
							.findViewById(R.id.dialog_progress_meter1))
							.setVisibility(View.INVISIBLE);
				}
				if ((Math.abs(buffer1[1]) + Math.abs(buffer1[10])
						+ Math.abs(buffer1[21]) + Math.abs(buffer1[32])) > 2500) {
					((TextView) dl
							.findViewById(R.id.dialog_progress_meter2))
							.setVisibility(View.VISIBLE);
				} else {
					((TextView) dl
							.findViewById(R.id.dialog_progress_meter2))
							.setVisibility(View.INVISIBLE);
				}
				if ((Math.abs(buffer1[1]) + Math.abs(buffer1[10])
						+ Math.abs(buffer1[21]) + Math.abs(buffer1[32])) > 25000) {
					((TextView) dl
							.findViewById(R.id.dialog_progress_meter4))
							.setVisibility(View.VISIBLE);
				} else {
					((TextView) dl
							.findViewById(R.id.dialog_progress_meter4))
							.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	private class sav extends AsyncTask<String, Void, Void> {

		@SuppressLint({ "NewApi", "InlinedApi" })
		@Override
		protected void onPreExecute() {

			dl = new Dialog(myPiano.this, R.style.AppTheme) {
				@SuppressLint({ "NewApi", "InlinedApi" })
				@Override
				public void onStart() {
					super.onStart();
					requestWindowFeature(Window.FEATURE_NO_TITLE);
					setContentView(R.layout.wait_dialog1);
					myPiano.setback(myPiano.dl, 2);
					if (Build.VERSION.SDK_INT > 18 && set_fullscreen) {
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

			((TextView) dl
					.findViewById(R.id.dialog_wait1_subtext))
					.setText("Processing...");
		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				// Each base file (plain, "__" and "_") is written first, then its "e" and "r"
				// files. The first exception skips all later files and sets err.
				save(filename + ".wav");

				esave("e" + filename + ".wav");

				rsave("r" + filename + ".wav");

				savehi(filename + "__.wav");

				esave("e" + filename + "__.wav");

				rsave("r" + filename + "__.wav");

				savelo(filename + "_.wav");

				esave("e" + filename + "_.wav");

				rsave("r" + filename + "_.wav");

				err = false;
			} catch (Exception e) {
				err = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			dl.dismiss();
			if (err) {
				Show_Toast(getApplicationContext(),
						"Cannot save or i/o error", Toast.LENGTH_SHORT);
				mRadio.toggle();
			} else {
				Show_Toast(getApplicationContext(), "Saved", Toast.LENGTH_SHORT);
				// After a successful save, RadioButton02 is toggled and the load task starts.
				mRadio = (RadioButton) findViewById(R.id.RadioButton02);
				mRadio.toggle();
				load task = new load();
				task.execute();
			}
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// The scale is old_volume·(1 + x/8·sensorv/100), clamped to 0..1. Example: old_volume
		// 0.93, x 4, sensorv 50 gives 1.1625, which is clamped to 1.
		volume = old_volume + (old_volume * (event.values[0] / 8)*(sensorv/100f));
		if (volume > 1) {
			volume = 1;
		}
		if (volume < 0) {
			volume = 0;
		}

		mSeekBar.setProgress(0);
		mSeekBar.setMax(100);
		// The bar shows the square root of volume. Example: volume 0.25 shows 50.
		mSeekBar.setProgress((int) (Math.sqrt(volume) * 100));
		if (set_midi) {
			// This is a MIDI control change on controller 7, with the status channel taken from
			// set_channel. Byte.decode throws on a non-numeric string, and only 0..15 keeps the
			// status byte valid. Example: volume 0.5 sends 63, and volume 1 sends 127.
			midi_note[0] = (byte) (0xB0 | Byte.decode(set_channel));
			midi_note[1] = 7;
			midi_note[2] = (byte) (int) (volume * 100 * 127 / 100);
			// The same packet and byte array are reused for every send, and send failures are
			// ignored.
			packet.setData(midi_note);
			try {
				socket.send(packet);
			} catch (IOException ex) {
			}
		}

		float temp;

		// A negative tilt lowers the pitch linearly, while a positive tilt is raised to the power
		// 1.7. Example: sensorp 100 and y 5 gives 1.1^1.7 ≈ 1.176, while y -5 gives 0.9.
		if (event.values[1] < 0) {
			temp = ((event.values[1] / 50f)*(sensorp/100f)) + 1;
		} else {
			temp = (float) Math.pow(((event.values[1] / 50f)*(sensorp/100f)) + 1, 1.7f);
		}
		// 64 is the centre. Example: sensorp 100 with y 9.81 gives 127, and with y -9.81 gives 1.
		// Both values are clamped to 0..127 below.
		int envel = (int) ((sensorp/100f) * 63f * (event.values[1] / 9.81f) + 64f);
		int vibr = (int) ((int) ((Math.abs(event.values[1]) / 9.81f) * 127f)*(sensorp/100f));
		if (envel > 127) {
			envel = 127;
		}
		if (envel < 0) {
			envel = 0;
		}
		if (vibr > 127) {
			vibr = 127;
		}
		if (vibr < 0) {
			vibr = 0;
		}
		if (set_vibrato) {
			if(set_midi)
			{
			midi_note[0] = (byte) (0xB0 | Byte.decode(set_channel));
			midi_note[1] = 1;
			midi_note[2] = (byte) vibr;
			packet.setData(midi_note);
			try {
				socket.send(packet);
			} catch (IOException ex) {
			}
			}
		} else {
			if(set_midi)
			{
			// This is a pitch bend with LSB 0 and MSB envel, so envel 64 leaves the pitch unbent.
			midi_note[0] = (byte) (0xE0 | Byte.decode(set_channel));
			midi_note[1] = 0;
			midi_note[2] = (byte) envel;
			packet.setData(midi_note);
			try {
				socket.send(packet);
			} catch (IOException ex) {
			}
			}
		}

		// Index 0 is skipped; notes run from 1 to 73.
		for (int i = 1; i < 74; i++) {
			Note[i] = Note_Backup[i] * temp;
			// The clamp keeps the rate inside SoundPool's playback range of 0.5 to 2.0.
			if (Note[i] > 2) {
				Note[i] = 2f;
			}
			if (Note[i] < 0.5) {
				Note[i] = 0.5f;
			}
			// Errors are swallowed per note, so one bad stream does not stop the remaining notes.
			try {
				myPiano.mSoundPool.setRate(Stream[i], Note[i]);
				if (effect2 < 3 && effect3 > 1)
					myPiano.mSoundPool.setRate(Stream_[i], Note[i]);
				if (effect2 == 3) {
					// effect2 3 detunes the second stream by +0.25%, and effect2 4 detunes it by
					// +2%.
					myPiano.mSoundPool.setRate(Stream1[i], Note[i]
							+ (Note[i] * 0.0025f));
				}
				if (effect2 == 4) {
					myPiano.mSoundPool.setRate(Stream1[i], Note[i]
							+ (Note[i] * 0.02f));
				}
			} catch (Exception e) {
			}

			try {
				// Tremolo applies only when effect3 is 1 or 3 and Tick is set. It scales the level
				// by trem_level.
				if ((effect3 == 1 || effect3 == 3) && Tick) {
					Volume[i] = Volume_[i] * volume * trem_level;
					myPiano.mSoundPool.setVolume(Stream[i], Volume[i],
							Volume[i]);
					if (effect2 < 3 && effect3 > 1)
						myPiano.mSoundPool.setVolume(Stream_[i],
								Volume[i], Volume[i]);
					if (effect2 == 3) {
						myPiano.mSoundPool.setVolume(Stream1[i],
								Volume[i], Volume[i]);
					}
					if (effect2 == 4) {
						// For effect2 4, this overrides the centred volume set on Stream[i] above,
						// panning Stream left and Stream1 right.
						myPiano.mSoundPool.setVolume(Stream[i],
								Volume[i], 0f);
						myPiano.mSoundPool.setVolume(Stream1[i], 0f,
								Volume[i]);
					}
				} else {
					Volume[i] = Volume_[i] * volume;
					myPiano.mSoundPool.setVolume(Stream[i], Volume[i],
							Volume[i]);
					if (effect2 < 3 && effect3 > 1)
						myPiano.mSoundPool.setVolume(Stream_[i],
								Volume[i], Volume[i]);
					if (effect2 == 3) {
						myPiano.mSoundPool.setVolume(Stream1[i],
								Volume[i], Volume[i]);
					}
					if (effect2 == 4) {
						myPiano.mSoundPool.setVolume(Stream[i],
								Volume[i], 0f);
						myPiano.mSoundPool.setVolume(Stream1[i], 0f,
								Volume[i]);
					}

				}
			} catch (Exception e) {
			}
		}
	}

	@SuppressLint("FloatMath")
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar arg0) {
	}

}
