/*
 * Builds the keyboard from 74 indexed key views split into lower, middle and upper sections, each
 * with its own skin and patch, the outer two also with an octave range, and drives them from one
 * touch listener. onTouch hit-tests each finger against rectangles cached by getCoords and turns
 * hits and releases into SoundPool plays, volume changes, recorded events and MIDI bytes. onCreate
 * sets up views and tables and starts load, which fills nine pool slots; onStart rereads
 * preferences, rebuilds the pool through initSounds and load when patch, polyphony or octave
 * choice changed, then calls redraw to pick the visible keys and index ranges. Recorded or
 * imported events live in the parallel Track_ arrays, which play_track_task replays and
 * Export_MIDI writes out, while rec and sav turn two seconds of microphone audio into nine WAV
 * files used as patch 10. Tilt input, a tremolo Timer and echo tasks change stream rates and
 * volumes from other threads through the shared static arrays.
 */
package com.miberel.tools.drum.piano;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Timer;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import android.graphics.Color;
import android.hardware.Sensor;
import android.widget.Toast;
import java.util.List;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import java.io.IOException;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.util.Log;
import android.util.TypedValue;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.util.TimerTask;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import android.hardware.SensorEvent;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.widget.ProgressBar;

/**
 * Main keyboard screen: loads the layout, settings, key views, key skins and sample table, then
 * starts the background load task. Most state is static, so it outlives this instance and is
 * overwritten on each onCreate.
 *
 * Multitouch piano screen that maps each finger to a key rectangle, plays the key's sound with the
 * chosen effect, and can record the key events and send them as MIDI bytes over UDP.
 */
// Piano activity: shared sound and tremolo state, plus three nested helpers: a tremolo timer task,
// a fullscreen re-applier, and a label updater that shows elapsed time.
@SuppressLint({ "DefaultLocale", "ClickableViewAccessibility", "InflateParams" })
@SuppressWarnings("deprecation")
public class myPiano extends Activity implements
	android.widget.SeekBar.OnSeekBarChangeListener, View.OnTouchListener,
	SensorEventListener {
    // Holds whichever dialog was created through it last: the sample prompt in settings, the MIDI
    // track chooser, Load, and the rec and sav progress dialogs all reassign it, and their click
    // listeners dismiss whatever it holds when clicked. Import_MIDI also reads it to decide
    // whether to build a new chooser.
    public static Dialog dl;
    // Set by initSounds; addSound loads raw resources and files through this context, so
    // initSounds must run before any load task.
    public static Context mContext;
    // Screen density from onCreate; multiplies paddings, shadow radii and offsets so they scale
    // with the display.
    public static float dpitopx = 1.0F;
    // When true, the next onTouch or replay calls getCoords to measure the key rectangles; redraw
    // sets it because it changes visibility and layout weights, which moves the keys.
    public static boolean firstTouch = true;
    // Read by FullscreenRunnable after each run; clearing it stops the once-a-second repost.
    static boolean set_fullscreen = true;
    // Per key, [0] is the released drawable and [1] the pressed one; redraw copies them from pad
    // for the active index ranges and onTouch, Press and UnPress swap between them.
    public static Drawable Key_image[][] = new Drawable[74][2];
    // Stream IDs returned by playSound, kept so later volume and rate changes reach the sounding
    // note: Stream is the main voice, Stream1 the second voice of the detune modes (effect2 3 and
    // 4), Stream_ the doubled voice played when effect3 is above 1. A failed play stores 0.
    public static int Stream[] = new int[74];
    public static int Stream1[] = new int[74];
    public static int Stream_[] = new int[74];
    private static boolean set_aftertouch, set_stereo = true;
    // Bound to local port 8080 in onStart and closed in onDestroy; every MIDI message goes out
    // through it.
    private static DatagramSocket socket;// сокет
    // Built in onStart around midi_note for port 9000 on the broadcast address; senders refill
    // midi_note and call setData before each send.
    private static DatagramPacket packet;// пакет
    private static SensorManager sm;// датчик
    private static AudioManager mAudioManager;// аудиоменеджер
    public static SoundPool mSoundPool;// пул звуков
    // Maps pool slot 0 to 8 to the SoundPool sample ID; playSound looks the slot up here, and
    // initSounds replaces it with an empty map.
    private static HashMap<Integer, Integer> mSoundPoolMap;// карта пулов звуков
    private static InetAddress address;// адрес
    public static RadioButton mRadio;
    // Patch numbers of the middle, lower and upper sections; load uses them as the first index of
    // pad_sounds, and 10 means the recorded sample files instead.
    public static int instrument, instrument_, instrument__;
    // Dialog background choice 1 to 8 used by setback and Show_Toast; other values leave the
    // layout's own background.
    public static int dback = 1;
    private static int action;// действие
    // Slider volume without the tilt change; onSensorChanged scales volume around it, so tilt does
    // not drift the base level.
    private static float old_volume = 0.93f;
    private static boolean set_vibrate;
    public static LinearLayout space, space_;
    private static boolean set_keypresses = true;
    public static int width, widtho;
    private static boolean set_advanced;
    // Master gain 0 to 1, set from the slider as (progress / 100) squared, so progress 50 gives
    // 0.25; multiplied into every key volume.
    public static float volume = 0.93f;
    // effect1 is added to 3 times the section band to pick the pool slot, so it picks one of the
    // three samples of a section; effect2 selects the play mode of the switch in onTouch (0
    // single, 1 short repeat, 2 echo, 3 detune, 4 stereo detune); effect3 indexes eff_volume,
    // starts tremolo when 1 or 3 and adds the Stream_ voice when above 1.
    public static int effect1, effect2, effect3;
    // Section band 0, 1 or 2 of the key being handled in onTouch; octave1 is the same value for
    // play_track_task, which runs on another thread.
    public static int octave = 1;
    public static int octave1 = 1;
    // Octave choice for the lower and upper sections; load turns them into an offset into the nine
    // sample columns of pad_sounds.
    public static int octaves_ = 1;
    public static int octaves__ = 3;
    // Milliseconds play_track_task sleeps before the next event, after subtracting the time the
    // current event took.
    private static long delay_;
    private static RadioButton mRadio1;
    // Key views by index: 1 to 10 lower black, 11 to 20 middle black, 21 to 30 upper black, 31 to
    // 44 lower white, 45 to 59 middle white, 60 to 73 upper white; 0 and 59 are the extra keys
    // shown with 2 or 4 octaves.
    private static TextView key[] = new TextView[74];
    // Gains per effect3 value for the two detune voices of effect2 3; eff_volume1 does the same
    // for the stereo mode 4. Example: effect3 0 plays each voice at 0.6 of the key volume. effect3
    // must stay within 0 to 3.
    private static float eff_volume[] = { 0.6f, 0.6f, 1f, 1f };
    private static float eff_volume1[] = { 0.9f, 0.9f, 1f, 1f };
    // True while a key is free to start; onTouch clears it on the first hit and sets it again on
    // release, so a held finger sends one note for the whole press rather than one per move event.
    public static boolean Key_enabled[] = new boolean[74];
    // Rebuilt on each touch event: cleared, then set for every key under a finger; keys that are
    // sounding but not set here are released in the same call.
    public static boolean Key_pressed[] = new boolean[74];
    // Playback rate per key passed to SoundPool; index 0 is unused. onSensorChanged scales it by
    // tilt and clamps it to 0.5 to 2, and onStart copies Note_Backup back over it.
    public static float Note[] = { 0.0f,
	0.5297315f, 0.594603f, 0.6674207f, 0.7936988f, 0.8908987f,
	1.059463f, 1.1892061f, 1.3348377f, 1.5873978f, 1.7817941f,
	0.5297316f, 0.5946031f, 0.6674208f, 0.7936989f, 0.8908988f,
	1.0594631f, 1.1892062f, 1.3348378f, 1.5873979f, 1.7817942f,
	0.5297317f, 0.5946032f, 0.6674209f, 0.793699f, 0.8908989f,
	1.0594633f, 1.1892064f, 1.3348379f, 1.587398f, 1.7817943f,
	0.4999999f, 0.5612295f, 0.6299595f, 0.7071045f, 0.7491507f,
	0.8408957f, 0.9438726f, 0.9999999f, 1.1224589f, 1.2599189f,
	1.4142126f, 1.498305f, 1.6817914f, 1.887752f,
	0.5f, 0.5612296f, 0.6299596f, 0.7071046f, 0.7491508f,
	0.8408958f, 0.9438727f, 1.0f, 1.122459f, 1.259919f,
	1.4142127f, 1.4983051f, 1.6817915f, 1.8877522f, 2.0f,
	0.5000001f, 0.5612297f, 0.6299597f, 0.7071047f, 0.7491509f,
	0.8408959f, 0.9438728f, 1.0000001f, 1.1224592f, 1.2599192f,
	1.4142128f, 1.4983052f, 1.6817917f, 1.8877523f };
    // Unbent rates per key. Recorded, imported and exported events store these values in
    // Track_Note, and replay and export find the key again by comparing a value for equality
    // against this table.
    public static float Note_Backup[] = { 0.0f,
	0.5297315f, 0.594603f, 0.6674207f, 0.7936988f, 0.8908987f,
	1.059463f, 1.1892061f, 1.3348377f, 1.5873978f, 1.7817941f,
	0.5297316f, 0.5946031f, 0.6674208f, 0.7936989f, 0.8908988f,
	1.0594631f, 1.1892062f, 1.3348378f, 1.5873979f, 1.7817942f,
	0.5297317f, 0.5946032f, 0.6674209f, 0.793699f, 0.8908989f,
	1.0594633f, 1.1892064f, 1.3348379f, 1.587398f, 1.7817943f,
	0.4999999f, 0.5612295f, 0.6299595f, 0.7071045f, 0.7491507f,
	0.8408957f, 0.9438726f, 0.9999999f, 1.1224589f, 1.2599189f,
	1.4142126f, 1.498305f, 1.6817914f, 1.887752f,
	0.5f, 0.5612296f, 0.6299596f, 0.7071046f, 0.7491508f,
	0.8408958f, 0.9438727f, 1.0f, 1.122459f, 1.259919f,
	1.4142127f, 1.4983051f, 1.6817915f, 1.8877522f, 2.0f,
	0.5000001f, 0.5612297f, 0.6299597f, 0.7071047f, 0.7491509f,
	0.8408959f, 0.9438728f, 1.0000001f, 1.1224592f, 1.2599192f,
	1.4142128f, 1.4983052f, 1.6817917f, 1.8877523f };
    // Resource IDs parallel to pad, indexed [skin][0 white, 1 black][0 up, 1 down]; skin 0 is
    // unset, so keys, keys_ and keys__ are used as 1 to 8.
    public static int pad_[][][] = new int[9][2][2];
    // Raw resource IDs per patch: nine columns in three groups, and within a group the plain, r
    // and e variants. load copies three columns per section into pool slots 0 to 8; patch 10 is
    // all zero because load reads files for it.
    public static int pad_sounds[][] = new int[23][9];
    public static Drawable pad[][][] = new Drawable[9][2][2];
    private ViewGroup.LayoutParams lp;
    private LinearLayout Blacks_zero, Whites_zero;
    private LinearLayout ad;
    private LinearLayout mButton;
    // Hit rectangle per key in Container coordinates: [1] left, [2] top, [3] width, [4] height;
    // column 0 is unused. Filled by getCoords.
    public int Key[][] = new int[74][5];
    // Resource IDs matching Key_image, used where setBackgroundResource needs an ID, as in redraw
    // and stop_track.
    public int Key_image_[][] = new int[74][2];
    public int Key_sound[] = new int[74];
    private boolean SD = false;
    // Tremolo phase: TremoloTask sets it after lowering the volumes and clears it after restoring
    // them, so true means the low phase is on. onSensorChanged reads it to keep the phase when it
    // rewrites volumes.
    private boolean Tick = false;
    private FrameLayout Cont, Cont_, Cont__;
    // Index of the next event slot while recording or replaying; stop_track resets it to 0.
    public int Track_Counter = 0;// реальный счетчик трека
    // The four Track_ arrays form one event list: Track_Time holds milliseconds and a 0 ends the
    // list, Track_TimeOff is 0 for a note-on and 1 for a note-off, Track_Note a Note_Backup value
    // and Track_Volume the pressure or velocity 0 to 1.
    public float Track_Note[] = new float[1000];// частота
    public long Track_Time[] = new long[1000];// когда нажата
    public long Track_TimeOff[] = new long[1000];// времязотпускания
    public float Track_Volume[] = new float[1000];
    private SeekBar mSeekBar;
    // Current gain per key, pressure times master volume; Volume_ keeps the pressure part so tilt
    // and tremolo can recompute Volume with a new master value.
    private float Volume[] = new float[74];
    private float Volume_[] = new float[74];
    // Factor applied to a key's volume on release when aftertouch is on; onStart clamps it to 0 to
    // 1.
    private float after_level = 0.33f;
    // buffer holds 88200 recorded samples and is shared by all save steps; buffer1 receives one
    // AudioRecord read and also feeds the level meter.
    private short[] buffer, buffer1;
    private int back = 1;
    private byte[] buf;
    // Echo gap in milliseconds for effect2 2, clamped to 1 to 1000 in onStart.
    private int delay = 500;
    // Milliseconds per MIDI tick, computed by Import_MIDI and multiplied into each event's delta
    // time.
    private int delta_ms = 0;
    private int fingers = 0;
    private boolean dont = false;
    public boolean recording = false;
    public boolean recording_track = false;
    public boolean playing_track = false;
    public boolean err = false;
    // Base name for the nine WAV files that sav writes; recs sets it to sample.
    public String filename = "", path = "";// путь к файлу
    public boolean running = false;
    public boolean firstStart = true;
    private short[] bufferr;// буфнер правого
    private short[] bufferl;// буфнер левого
    private short[] buffern;
    private short[] buffere;
    // Key label text size, screen width in dp divided by 35; 1080 px at density 3 gives 360 / 35,
    // about 10.3.
    private float offset = 1.0f;
    // Maximum number of simultaneous SoundPool streams, from the polyphony preference.
    private int poly = 4;
    private byte send_velocity = 127;
    // nanoTime marks around one replayed event, used to subtract its processing time from the next
    // sleep.
    private long run_start, run_end = 0;
    // MIDI channel OR'd into the low nibble of each status byte.
    private byte send_channel = 1;
    // Single three-byte buffer shared by all MIDI senders; packet wraps this same array.
    private byte[] midi_note = new byte[3];
    // Touch strength 0 to 1 used as key velocity; 1 when velocity sensing is off.
    private float pressure = 1.0f;
    private int octaves = 1;
    // AudioRecord minimum buffer in bytes; half of it is the number of shorts per read.
    private int buffersize = 0;
    // Index of the 1000-sample block where save starts the trimmed sample.
    private int startValue = 0;
    // Skin numbers of the middle, lower and upper sections; onStart replaces a 0 in keys_ or
    // keys__ with keys.
    private int keys__ = 0, keys_ = 0, keys = 1;
    // Patch, polyphony and octave values the current pool was built from; onStart compares them
    // with the new preferences to decide whether to rebuild it.
    private int lastPatch_, lastPatch, lastPatch__;
    private int lastOctaves__ = 3, lastOctaves_ = 1;
    // myTimer counts recording or playback seconds; myTimer1 drives TremoloTask.
    private Timer myTimer, myTimer1;
    // Elapsed seconds shown in the clock label; -1 shows 0:00.
    private int time = -1;
    private TextView VremeTxt;
    private ImageView Button_Rec, Button_Play;

    private LinearLayout ParentWindow;
    private RelativeLayout BackWindow;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    final Handler iHandler = new Handler();
    final Handler mHandler = new Handler();

    public Dialog dl1;
    private LinearLayout RecCnt;

    private final Runnable mUpdate;
    private LinearLayout VolumeCnt;

    // Posted to the UI thread by the clock tasks and stop_track, since TextView updates have to
    // run there.
    class TimeLabelUpdater implements Runnable {
	@Override
	public void run() {
	    if (time < 0) {
		VremeTxt.setText("0:00");
	    } else {
		// Minutes, then the remaining seconds padded to two digits: time 75 gives 1 and 15, shown
		// as 1:15.
		VremeTxt.setText(String.format("%01d", time / 60) + ":"
			+ String.format("%02d", (int) (time - (time / 60) * 60)));
	    }
	}
    }

    // Reapplies the immersive flags; created in the constructor and posted by onStart.
    private final Runnable iUpdate;

    // WAV header written before the data by every save method; its bytes are set in the
    // constructor.
    private byte[] header = new byte[45];
    // Percent strength of tilt on volume (sensorv) and on pitch (sensorp), both defaulting to 50.
    private int sensorv = 50;
    private int sensorp = 50;
    // 23 zero bytes that Export_MIDI writes after the track length, before the program byte.
    private byte[] header2;
    private int lastPoliphony = 4;
    private byte[] header1;
    private byte[] footer;
    // Tremolo timer period in milliseconds (1 to 1000) and the gain of the low phase (0 to 1); a
    // full on and off cycle takes two periods, 200 ms at 100.
    private int trem_delay = 100;
    private float trem_level = 0.33f;

    // Raw preference strings, read in onStart and then parsed into the numeric fields with
    // fallbacks.
    private String set_after_level = "33";
    private boolean set_agc = false;
    private boolean set_alternative = false;
    private String set_background = "1";
    private boolean set_broadcast = false;
    private String set_channel = "0";
    private String set_dbackground = "1";
    private String set_delay = "500";
    private boolean set_instrument = true;
    private boolean set_keep = false;
    private String set_keys = "1";
    private String set_keys_ = "0";
    private String set_keys__ = "0";
    private boolean set_loop = false;
    private boolean set_midi = false;
    private boolean set_names = false;
    private boolean set_names1 = false;
    private boolean set_names_ = false;
    private String set_octaves = "1";
    private String set_octaves_ = "1";
    private String set_octaves__ = "3";
    private String set_patch = "0";
    private String set_patch_ = "0";
    private String set_patch__ = "0";
    private String set_poliphony = "4";
    private boolean set_rate = false;
    private boolean set_screen = true;
    private boolean set_sensor = false;
    private String set_sensorp = "50";
    private String set_sensorv = "50";
    private String set_trem_delay = "100";
    private String set_trem_level = "33";
    private boolean set_velocity = false;
    private boolean set_vibrato = false;

    public static byte[] MIDI;
    // Inclusive index ranges of the black keys (start_b to end_b) and white keys (start_w to
    // end_w) active for the current octave count; onTouch, getCoords, redraw and stop_track loop
    // over them. The defaults match octaves 3.
    private static int start_b = 11;
    private static int end_b = 20;
    private static int start_w = 45;
    private static int end_w = 58;
    static {
	// MIDI note number for each key index
	byte m[] = { 0,
		30, 32, 34, 37, 39, 42, 44, 46, 49, 51,
		54, 56, 58, 61, 63, 66, 68, 70, 73, 75,
		78, 80, 82, 85, 87, 90, 92, 94, 97, 99,
		29, 31, 33, 35, 36, 38, 40, 41, 43, 45, 47, 48, 50, 52,
		53, 55, 57, 59, 60, 62, 64, 65, 67, 69, 71, 72, 74, 76, 77,
		77, 79, 81, 83, 84, 86, 88, 89, 91, 93, 95, 96, 98, 100 };
	MIDI = m;
    }

    // System vibrator for the 33 ms key feedback; its use is wrapped in try blocks in most places.
    private Vibrator vibra;

    // Bytes of the header pieces that are not set here stay zero.
    public myPiano() {
	// header2 stays all zero.
	header2 = new byte[23];
	// "MThd" header chunk followed by the start of the "MTrk" chunk
	header1 = new byte[20];
	header1[0] = (byte) 0x4D;
	header1[1] = (byte) 0x54;
	header1[2] = (byte) 0x68;
	header1[3] = (byte) 0x64;
	header1[7] = (byte) 0x6;
	header1[11] = (byte) 1;
	header1[13] = (byte) 16;
	header1[14] = (byte) 0x4D;
	header1[15] = (byte) 0x54;
	header1[16] = (byte) 0x72;
	header1[17] = (byte) 0x6B;
	// end-of-track meta event
	footer = new byte[4];
	footer[0] = 1;
	footer[1] = (byte) 255;
	footer[2] = 47;
	// WAV header of the saved samples: "RIFF" chunk of 176436 bytes, "WAVE", "fmt " chunk of 16
	// bytes (PCM, mono, 44100 Hz, 88200 bytes a second, block 2, 16 bits), "data" chunk of 176400
	// bytes (2 s); byte 44 stays zero.
	header[0] = (byte) 0x52;
	header[1] = (byte) 0x49;
	header[2] = (byte) 0x46;
	header[3] = (byte) 0x46;
	header[4] = (byte) 0x34;
	header[5] = (byte) 0xB1;
	header[6] = (byte) 2;
	header[8] = (byte) 0x57;
	header[9] = (byte) 0x41;
	header[10] = (byte) 0x56;
	header[11] = (byte) 0x45;
	header[12] = (byte) 0x66;
	header[13] = (byte) 0x6D;
	header[14] = (byte) 0x74;
	header[15] = (byte) 0x20;
	header[16] = (byte) 0x10;
	header[20] = (byte) 1;
	header[22] = (byte) 1;
	header[24] = (byte) 0x44;
	header[25] = (byte) 0xAC;
	header[28] = (byte) 0x88;
	header[29] = (byte) 0x58;
	header[30] = (byte) 1;
	header[32] = (byte) 2;
	header[34] = (byte) 0x10;
	header[36] = (byte) 0x64;
	header[37] = (byte) 0x61;
	header[38] = (byte) 0x74;
	header[39] = (byte) 0x61;
	header[40] = (byte) 0x10;
	header[41] = (byte) 0xB1;
	header[42] = (byte) 2;
	// Both runnables are inner classes that need this instance, so they are made here and kept in
	// final fields.
	mUpdate = new TimeLabelUpdater();
	iUpdate = new FullscreenRunnable();
    }

    // Reapplies the immersive flags once a second, as the system can restore the bars after a
    // swipe.
    class FullscreenRunnable implements Runnable {
	@Override
	@SuppressLint({ "NewApi", "InlinedApi" })
	public void run() {
	    // что бы интерфейс не гас мы постоянно смотрим это событие и
	    // перезапускаемся при условии что поле запоминания включено
	    getWindow()
		    .getDecorView()
		    .setSystemUiVisibility(
			    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
			    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

	    // Stops itself when set_fullscreen is off; onStart also removes pending callbacks in that
	    // case.
	    if (set_fullscreen)
		iHandler.postDelayed(this, 1000);
	}
    }


    // Runs before onStart, so the octave and patch values decoded here come from the set_ field
    // defaults, not the saved preferences; only polyphony and dialog background are read from
    // preferences here. The pool built here and filled by load is rebuilt in onStart if the
    // preferences differ.
    @Override
    @SuppressLint({ "CutPasteId", "NewApi" })
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window flags and requestWindowFeature have to come before setContentView, which Android
        // requires for window features.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.main);
        /**
         * AdMob download
         */

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // After an interstitial closes, a new one is requested so the next menu action can show
        // it.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });

        mSeekBar = (SeekBar) findViewById(R.id.SeekBar01);
        mSeekBar.setOnSeekBarChangeListener(this);
        mButton = (LinearLayout) findViewById(R.id.Container);
        // All touches land on this container and onTouch maps them to keys by coordinates.
        mButton.setOnTouchListener(this);
        space = (LinearLayout) findViewById(R.id.space);
        space_ = (LinearLayout) findViewById(R.id.space_);
        VremeTxt = (TextView) findViewById(R.id.VremeTxt);
        ParentWindow = (LinearLayout) findViewById(R.id.Parent);
        BackWindow = (RelativeLayout) findViewById(R.id.Background);
        Whites_zero = (LinearLayout) findViewById(R.id.Whites_zero);
        Blacks_zero = (LinearLayout) findViewById(R.id.Blacks_zero);
        VolumeCnt = (LinearLayout) findViewById(R.id.VolumeCnt);
        Cont__ = (FrameLayout) findViewById(R.id.Cont__);
        Cont_ = (FrameLayout) findViewById(R.id.Cont_);
        Cont = (FrameLayout) findViewById(R.id.Cont);
        RecCnt = (LinearLayout) findViewById(R.id.RecCnt);
        Button_Rec = (ImageView) findViewById(R.id.Button_Rec);
        Button_Play = (ImageView) findViewById(R.id.Button_Play);
        mRadio1 = (RadioButton) findViewById(R.id.RadioButton02);
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());

        // These decode the default strings "1", "3" and "0", since the preferences are only read
        // into the set_ fields in onStart.
        try {
            octaves_ = Integer.decode(set_octaves_);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            octaves_ = 1;
        }
        try {
            octaves__ = Integer.decode(set_octaves__);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            octaves__ = 3;
        }
        try {
            instrument = Integer.decode(set_patch);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            instrument = 0;
        }
        try {
            instrument_ = Integer.decode(set_patch_);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            instrument_ = 0;
        }
        try {
            instrument__ = Integer.decode(set_patch__);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            instrument__ = 0;
        }
        try {
            // Read directly from preferences so the first pool already has the saved size.
            lastPoliphony = Integer.decode(prefs.getString("set_poliphony", "4"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            lastPoliphony = 4;
        }
        try {
            dback = Integer.decode(prefs.getString("set_dbackground", "1"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            dback = 1;
        }
        try {
            vibra = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception ignored) {
        }
        // Creates the pool and empty map that load fills; load needs mContext and mSoundPoolMap
        // from this call.
        initSounds(getBaseContext(), lastPoliphony);
        // Records what the pool was built from so onStart can tell whether preferences changed it.
        lastPatch__ = instrument__;
        lastPatch_ = instrument_;
        lastPatch = instrument;
        lastOctaves_ = octaves_;
        lastOctaves__ = octaves__;

        /* Effects */
        effect1 = 0;

        effect2 = 0;

        effect3 = 0;
        /* Effects */

        /* Keys */
        // Oct Down
        key[0] = (TextView) findViewById(R.id.f_2);
        key[1] = (TextView) findViewById(R.id.f_0_);
        key[2] = (TextView) findViewById(R.id.g_0_);
        key[3] = (TextView) findViewById(R.id.a_0_);
        key[4] = (TextView) findViewById(R.id.c_1_);
        key[5] = (TextView) findViewById(R.id.d_1_);
        key[6] = (TextView) findViewById(R.id.f_1_);
        key[7] = (TextView) findViewById(R.id.g_1_);
        key[8] = (TextView) findViewById(R.id.a_1_);
        key[9] = (TextView) findViewById(R.id.c_2_);
        key[10] = (TextView) findViewById(R.id.d_2_);
        // Oct 1
        key[11] = (TextView) findViewById(R.id.f_0);
        key[12] = (TextView) findViewById(R.id.g_0);
        key[13] = (TextView) findViewById(R.id.a_0);
        key[14] = (TextView) findViewById(R.id.c_1);
        key[15] = (TextView) findViewById(R.id.d_1);
        key[16] = (TextView) findViewById(R.id.f_1);
        key[17] = (TextView) findViewById(R.id.g_1);
        key[18] = (TextView) findViewById(R.id.a_1);
        key[19] = (TextView) findViewById(R.id.c_2);
        key[20] = (TextView) findViewById(R.id.d_2);
        // Oct Up
        key[21] = (TextView) findViewById(R.id.f_0__);
        key[22] = (TextView) findViewById(R.id.g_0__);
        key[23] = (TextView) findViewById(R.id.a_0__);
        key[24] = (TextView) findViewById(R.id.c_1__);
        key[25] = (TextView) findViewById(R.id.d_1__);
        key[26] = (TextView) findViewById(R.id.f_1__);
        key[27] = (TextView) findViewById(R.id.g_1__);
        key[28] = (TextView) findViewById(R.id.a_1__);
        key[29] = (TextView) findViewById(R.id.c_2__);
        key[30] = (TextView) findViewById(R.id.d_2__);
        // White Down
        key[31] = (TextView) findViewById(R.id.f0_);
        key[32] = (TextView) findViewById(R.id.g0_);
        key[33] = (TextView) findViewById(R.id.a0_);
        key[34] = (TextView) findViewById(R.id.b0_);
        key[35] = (TextView) findViewById(R.id.c1_);
        key[36] = (TextView) findViewById(R.id.d1_);
        key[37] = (TextView) findViewById(R.id.e1_);
        key[38] = (TextView) findViewById(R.id.f1_);
        key[39] = (TextView) findViewById(R.id.g1_);
        key[40] = (TextView) findViewById(R.id.a1_);
        key[41] = (TextView) findViewById(R.id.b1_);
        key[42] = (TextView) findViewById(R.id.c2_);
        key[43] = (TextView) findViewById(R.id.d2_);
        key[44] = (TextView) findViewById(R.id.e2_);
        // Pozition
        key[45] = (TextView) findViewById(R.id.f0);
        key[46] = (TextView) findViewById(R.id.g0);
        key[47] = (TextView) findViewById(R.id.a0);
        key[48] = (TextView) findViewById(R.id.b0);
        key[49] = (TextView) findViewById(R.id.c1);
        key[50] = (TextView) findViewById(R.id.d1);
        key[51] = (TextView) findViewById(R.id.e1);
        key[52] = (TextView) findViewById(R.id.f1);
        key[53] = (TextView) findViewById(R.id.g1);
        key[54] = (TextView) findViewById(R.id.a1);
        key[55] = (TextView) findViewById(R.id.b1);
        key[56] = (TextView) findViewById(R.id.c2);
        key[57] = (TextView) findViewById(R.id.d2);
        key[58] = (TextView) findViewById(R.id.e2);
        // Oct UP
        key[59] = (TextView) findViewById(R.id.f2);
        key[60] = (TextView) findViewById(R.id.f0__);
        key[61] = (TextView) findViewById(R.id.g0__);
        key[62] = (TextView) findViewById(R.id.a0__);
        key[63] = (TextView) findViewById(R.id.b0__);
        key[64] = (TextView) findViewById(R.id.c1__);
        key[65] = (TextView) findViewById(R.id.d1__);
        key[66] = (TextView) findViewById(R.id.e1__);
        key[67] = (TextView) findViewById(R.id.f1__);
        key[68] = (TextView) findViewById(R.id.g1__);
        key[69] = (TextView) findViewById(R.id.a1__);
        key[70] = (TextView) findViewById(R.id.b1__);
        key[71] = (TextView) findViewById(R.id.c2__);
        key[72] = (TextView) findViewById(R.id.d2__);
        key[73] = (TextView) findViewById(R.id.e2__);
        /* Keys */

        /* Pads */
        pad[1][0][0] = getResources().getDrawable(R.drawable.white_up);
        pad[1][0][1] = getResources().getDrawable(R.drawable.white_down);
        pad[1][1][0] = getResources().getDrawable(R.drawable.black_up);
        pad[1][1][1] = getResources().getDrawable(R.drawable.black_down);
        pad[2][0][0] = getResources().getDrawable(R.drawable.white1_up);
        pad[2][0][1] = getResources().getDrawable(R.drawable.white1_down);
        pad[2][1][0] = getResources().getDrawable(R.drawable.black1_up);
        pad[2][1][1] = getResources().getDrawable(R.drawable.black1_down);
        pad[3][0][0] = getResources().getDrawable(R.drawable.white2_up);
        pad[3][0][1] = getResources().getDrawable(R.drawable.white2_down);
        pad[3][1][0] = getResources().getDrawable(R.drawable.black2_up);
        pad[3][1][1] = getResources().getDrawable(R.drawable.black2_down);
        pad[4][0][0] = getResources().getDrawable(R.drawable.white3_up);
        pad[4][0][1] = getResources().getDrawable(R.drawable.white3_down);
        pad[4][1][0] = getResources().getDrawable(R.drawable.black3_up);
        pad[4][1][1] = getResources().getDrawable(R.drawable.black3_down);
        pad[5][0][0] = getResources().getDrawable(R.drawable.white0_up);
        pad[5][0][1] = getResources().getDrawable(R.drawable.white4_down);
        pad[5][1][0] = getResources().getDrawable(R.drawable.black0_up);
        pad[5][1][1] = getResources().getDrawable(R.drawable.black4_down);
        pad[6][0][0] = getResources().getDrawable(R.drawable.white2_up);
        pad[6][0][1] = getResources().getDrawable(R.drawable.white5_down);
        pad[6][1][0] = getResources().getDrawable(R.drawable.black5_up);
        pad[6][1][1] = getResources().getDrawable(R.drawable.black5_down);
        pad[7][0][0] = getResources().getDrawable(R.drawable.white0_up);
        pad[7][0][1] = getResources().getDrawable(R.drawable.white0_down);
        pad[7][1][0] = getResources().getDrawable(R.drawable.black0_up);
        pad[7][1][1] = getResources().getDrawable(R.drawable.black0_down);
        pad[8][0][0] = getResources().getDrawable(R.drawable.white6_up);
        pad[8][0][1] = getResources().getDrawable(R.drawable.white6_down);
        pad[8][1][0] = getResources().getDrawable(R.drawable.black6_up);
        pad[8][1][1] = getResources().getDrawable(R.drawable.black6_down);
        pad_[1][0][0] = R.drawable.white_up;
        pad_[1][0][1] = R.drawable.white_down;
        pad_[1][1][0] = R.drawable.black_up;
        pad_[1][1][1] = R.drawable.black_down;
        pad_[2][0][0] = R.drawable.white1_up;
        pad_[2][0][1] = R.drawable.white1_down;
        pad_[2][1][0] = R.drawable.black1_up;
        pad_[2][1][1] = R.drawable.black1_down;
        pad_[3][0][0] = R.drawable.white2_up;
        pad_[3][0][1] = R.drawable.white2_down;
        pad_[3][1][0] = R.drawable.black2_up;
        pad_[3][1][1] = R.drawable.black2_down;
        pad_[4][0][0] = R.drawable.white3_up;
        pad_[4][0][1] = R.drawable.white3_down;
        pad_[4][1][0] = R.drawable.black3_up;
        pad_[4][1][1] = R.drawable.black3_down;
        pad_[5][0][0] = R.drawable.white0_up;
        pad_[5][0][1] = R.drawable.white4_down;
        pad_[5][1][0] = R.drawable.black0_up;
        pad_[5][1][1] = R.drawable.black4_down;
        pad_[6][0][0] = R.drawable.white2_up;
        pad_[6][0][1] = R.drawable.white5_down;
        pad_[6][1][0] = R.drawable.black5_up;
        pad_[6][1][1] = R.drawable.black5_down;
        pad_[7][0][0] = R.drawable.white0_up;
        pad_[7][0][1] = R.drawable.white0_down;
        pad_[7][1][0] = R.drawable.black0_up;
        pad_[7][1][1] = R.drawable.black0_down;
        pad_[8][0][0] = R.drawable.white6_up;
        pad_[8][0][1] = R.drawable.white6_down;
        pad_[8][1][0] = R.drawable.black6_up;
        pad_[8][1][1] = R.drawable.black6_down;
        /* Pads */
        /* Load Smpl */

        // Piano Poor
        pad_sounds[0][0] = R.raw.piano_;
        pad_sounds[0][1] = R.raw.pianor_;
        pad_sounds[0][2] = R.raw.pianoe_;
        pad_sounds[0][3] = R.raw.piano;
        pad_sounds[0][4] = R.raw.pianor;
        pad_sounds[0][5] = R.raw.pianoe;
        pad_sounds[0][6] = R.raw.piano__;
        pad_sounds[0][7] = R.raw.pianor__;
        pad_sounds[0][8] = R.raw.pianoe__;
        // Piano Well
        pad_sounds[1][0] = R.raw.piano1_;
        pad_sounds[1][1] = R.raw.piano1r_;
        pad_sounds[1][2] = R.raw.piano1e_;
        pad_sounds[1][3] = R.raw.piano1;
        pad_sounds[1][4] = R.raw.piano1r;
        pad_sounds[1][5] = R.raw.piano1e;
        pad_sounds[1][6] = R.raw.piano1__;
        pad_sounds[1][7] = R.raw.piano1r__;
        pad_sounds[1][8] = R.raw.piano1e__;
        // EPiano
        pad_sounds[2][0] = R.raw.epiano_;
        pad_sounds[2][1] = R.raw.epianor_;
        pad_sounds[2][2] = R.raw.epianoe_;
        pad_sounds[2][3] = R.raw.epiano;
        pad_sounds[2][4] = R.raw.epianor;
        pad_sounds[2][5] = R.raw.epianoe;
        pad_sounds[2][6] = R.raw.epiano__;
        pad_sounds[2][7] = R.raw.epianor__;
        pad_sounds[2][8] = R.raw.epianoe__;
        // Rhodes Piano
        pad_sounds[3][0] = R.raw.rhodes_;
        pad_sounds[3][1] = R.raw.rhodesr_;
        pad_sounds[3][2] = R.raw.rhodese_;
        pad_sounds[3][3] = R.raw.rhodes;
        pad_sounds[3][4] = R.raw.rhodesr;
        pad_sounds[3][5] = R.raw.rhodese;
        pad_sounds[3][6] = R.raw.rhodes__;
        pad_sounds[3][7] = R.raw.rhodesr__;
        pad_sounds[3][8] = R.raw.rhodese__;
        // Organ Harm
        pad_sounds[4][0] = R.raw.organ_;
        pad_sounds[4][1] = R.raw.organr_;
        pad_sounds[4][2] = R.raw.organe_;
        pad_sounds[4][3] = R.raw.organ;
        pad_sounds[4][4] = R.raw.organr;
        pad_sounds[4][5] = R.raw.organe;
        pad_sounds[4][6] = R.raw.organ__;
        pad_sounds[4][7] = R.raw.organr__;
        pad_sounds[4][8] = R.raw.organe__;
        // Synth
        pad_sounds[5][0] = R.raw.synth_;
        pad_sounds[5][1] = R.raw.synthr_;
        pad_sounds[5][2] = R.raw.synthe_;
        pad_sounds[5][3] = R.raw.synth;
        pad_sounds[5][4] = R.raw.synthr;
        pad_sounds[5][5] = R.raw.synthe;
        pad_sounds[5][6] = R.raw.synth__;
        pad_sounds[5][7] = R.raw.synthr__;
        pad_sounds[5][8] = R.raw.synthe__;
        // Bass
        pad_sounds[6][0] = R.raw.bass_;
        pad_sounds[6][1] = R.raw.bassr_;
        pad_sounds[6][2] = R.raw.basse_;
        pad_sounds[6][3] = R.raw.bass;
        pad_sounds[6][4] = R.raw.bassr;
        pad_sounds[6][5] = R.raw.basse;
        pad_sounds[6][6] = R.raw.bass__;
        pad_sounds[6][7] = R.raw.bassr__;
        pad_sounds[6][8] = R.raw.basse__;
        // Vibra
        pad_sounds[7][0] = R.raw.vibra_;
        pad_sounds[7][1] = R.raw.vibrar_;
        pad_sounds[7][2] = R.raw.vibrae_;
        pad_sounds[7][3] = R.raw.vibra;
        pad_sounds[7][4] = R.raw.vibrar;
        pad_sounds[7][5] = R.raw.vibrae;
        pad_sounds[7][6] = R.raw.vibra__;
        pad_sounds[7][7] = R.raw.vibrar__;
        pad_sounds[7][8] = R.raw.vibrae__;
        // Pizzicato
        pad_sounds[8][0] = R.raw.pizzicato_;
        pad_sounds[8][1] = R.raw.pizzicator_;
        pad_sounds[8][2] = R.raw.pizzicatoe_;
        pad_sounds[8][3] = R.raw.pizzicato;
        pad_sounds[8][4] = R.raw.pizzicator;
        pad_sounds[8][5] = R.raw.pizzicatoe;
        pad_sounds[8][6] = R.raw.pizzicato__;
        pad_sounds[8][7] = R.raw.pizzicator__;
        pad_sounds[8][8] = R.raw.pizzicatoe__;
        // Sax
        pad_sounds[9][0] = R.raw.sax_;
        pad_sounds[9][1] = R.raw.saxr_;
        pad_sounds[9][2] = R.raw.saxe_;
        pad_sounds[9][3] = R.raw.sax;
        pad_sounds[9][4] = R.raw.saxr;
        pad_sounds[9][5] = R.raw.saxe;
        pad_sounds[9][6] = R.raw.sax__;
        pad_sounds[9][7] = R.raw.saxr__;
        pad_sounds[9][8] = R.raw.saxe__;
        // No samples in this slot
        pad_sounds[10][0] = 0;
        pad_sounds[10][1] = 0;
        pad_sounds[10][2] = 0;
        pad_sounds[10][3] = 0;
        pad_sounds[10][4] = 0;
        pad_sounds[10][5] = 0;
        pad_sounds[10][6] = 0;
        pad_sounds[10][7] = 0;
        pad_sounds[10][8] = 0;
        // Guitar
        pad_sounds[11][0] = R.raw.guitar_;
        pad_sounds[11][1] = R.raw.guitarr_;
        pad_sounds[11][2] = R.raw.guitare_;
        pad_sounds[11][3] = R.raw.guitar;
        pad_sounds[11][4] = R.raw.guitarr;
        pad_sounds[11][5] = R.raw.guitare;
        pad_sounds[11][6] = R.raw.guitar__;
        pad_sounds[11][7] = R.raw.guitarr__;
        pad_sounds[11][8] = R.raw.guitare__;
        /* Load Smpl */
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        /* Font */
        Typeface myTypeface;
        try {
            myTypeface = Typeface.createFromAsset(getAssets(), "lcd.ttf");
            VremeTxt.setTypeface(myTypeface);
        } catch (Exception ignored) {
        }
        /* Font */

        /* Put size */
        dpitopx = getBaseContext().getResources().getDisplayMetrics().density;
        Display display = getWindowManager().getDefaultDisplay();
        // Width in dp divided by 35 gives the label text size used in onStart.
        offset = (float) display.getWidth() / dpitopx / 35F;
        width = display.getWidth();

        /* Sequencer */
        for (int i = 1; i < 74; i++)
            Key_enabled[i] = true;
        for (int i = 0; i < 1000; i++) {
            Track_Time[i] = 0;
            Track_TimeOff[i] = 0;
            Track_Note[i] = 0;
            Track_Volume[i] = 0;
        }
        /* Sequencer */

        /* Corekcja for Levels */
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Software layers for the two control panels from Lollipop on.
            VolumeCnt.setLayerType(RelativeLayout.LAYER_TYPE_SOFTWARE, null);
            RecCnt.setLayerType(RelativeLayout.LAYER_TYPE_SOFTWARE, null);
        }
        /* Corekcja for Levels */

        if (android.os.Build.VERSION.SDK_INT > 9) {
            // permitAll lets the UDP sends made on the main thread from onTouch and
            // onProgressChanged run without a StrictMode network exception.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        try {
            // Load the AsyncTask class before starting the loader task
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }
        // Fills pool slots 0 to 8 in the background for the patches decoded above.
        new load().execute();
    }

// Rereads every preference, parses and clamps the numbers, rebuilds the pool if needed, redraws
// the keyboard, reopens the MIDI socket, sets up tilt input, fullscreen and key labels. Runs on
// each return to the screen, so changes made in the settings screen take effect here.
@SuppressLint({ "FloatMath", "NewApi", "InlinedApi" })
@Override
 public void onStart() {
  super.onStart();

  // Restore preferences
  SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
  

  
  set_alternative = settings.getBoolean("set_alternative", false);
  set_aftertouch = settings.getBoolean("set_aftertouch", false);
  set_keypresses = settings.getBoolean("set_keypresses", true);
  set_fullscreen = settings.getBoolean("set_fullscreen", true);
  set_instrument = settings.getBoolean("set_instrument", true); 
  set_broadcast = settings.getBoolean("set_broadcast", false);
  set_advanced = settings.getBoolean("set_advanced", false);
  set_velocity = settings.getBoolean("set_velocity", false);
  set_vibrate = settings.getBoolean("set_vibrate", false);
  set_vibrato = settings.getBoolean("set_vibrato", false);
  set_sensor = settings.getBoolean("set_sensor", false);     
  set_names1 = settings.getBoolean("set_names1", false);
  set_names_ = settings.getBoolean("set_names_", false);      
  set_screen = settings.getBoolean("set_screen", true);
  set_stereo = settings.getBoolean("set_stereo", true);         
  set_names = settings.getBoolean("set_names", false);
  set_rate = settings.getBoolean("set_rate", false);  
  set_midi = settings.getBoolean("set_midi", false);  
  set_keep = settings.getBoolean("set_keep", false);
  set_loop = settings.getBoolean("set_loop", false);
  set_agc = settings.getBoolean("set_agc", false);      
  
  set_keys__ = settings.getString("set_keys__", "0");
  set_patch = settings.getString("set_patch", "0");
  set_keys_ = settings.getString("set_keys_", "0");
  set_delay = settings.getString("set_delay", "500");
  
  set_keys = settings.getString("set_keys", "1");
  set_patch_ = settings.getString("set_patch_", "0");
  set_patch__ = settings.getString("set_patch__", "0");
  set_octaves = settings.getString("set_octaves", "1");    
  set_octaves_ = settings.getString("set_octaves_", "1");
  set_octaves__ = settings.getString("set_octaves__", "3");
  set_channel = settings.getString("set_channel", "0");
  set_sensorv = settings.getString("set_sensorv", "50");      
  set_sensorp = settings.getString("set_sensorp", "50");
  set_poliphony = settings.getString("set_poliphony", "4");
  set_background = settings.getString("set_background", "1");
  set_trem_level = settings.getString("set_trem_level", "33");
  set_trem_delay = settings.getString("set_trem_delay", "100");
  set_dbackground = settings.getString("set_dbackground", "1");
  set_after_level = settings.getString("set_after_level", "33");
  
    // Each numeric preference is parsed with a fallback to its default when the string is not a
    // number.
    try {
    sensorv = Integer.parseInt(set_sensorv);
   } catch (NumberFormatException e) {
    sensorv=50;
    }  
   
   try {
    sensorp = Integer.parseInt(set_sensorp);
   } catch (NumberFormatException e) {
    sensorp=50;
   }    
   
   try {
    delay = Integer.parseInt(set_delay);
   } catch (NumberFormatException e) {
    delay=500;
   }    
   // Clamps the echo gap to 1 to 1000 ms.
   if (delay<1) delay=1;
   if (delay>1000) delay=1000;
   
   
   try {
       // Percent string to fraction: "33" gives 0.33.
       after_level = Integer.parseInt(set_after_level) / 100f;
   } catch (NumberFormatException e) {
     after_level=0.33f;
   }    
   if (after_level<0) after_level=0;
   if (after_level>1) after_level=1;
   
   try {
       trem_level = Integer.parseInt(set_trem_level) / 100f;
   } catch (NumberFormatException e) {
     trem_level=0.33f;
   }    
   if (trem_level<0) trem_level=0;
   if (trem_level>1) trem_level=1;
   
   try {
       trem_delay = Integer.parseInt(set_trem_delay);
   } catch (NumberFormatException e) {
     trem_delay=100;
   }    
   if (trem_delay<1) trem_delay=1;
   if (trem_delay>1000) trem_delay=1000;   

   try {
     // Byte.decode also accepts hex or octal forms of the channel number.
     send_channel = Byte.decode(set_channel);
   } catch (NumberFormatException e) {
     send_channel=1;
   }    
  
  try {
   keys = Integer.decode(set_keys);
  } catch (NumberFormatException e1) {
   e1.printStackTrace();
   keys=1;
  } 
  
  try {
   keys_ = Integer.decode(set_keys_);
  } catch (NumberFormatException e1) {
   e1.printStackTrace();
   keys_=0;
  } 
  
  try {
   poly = Integer.decode(set_poliphony);
  } catch (NumberFormatException e1) {
   e1.printStackTrace();
   poly=4;
  } 
  
  try {
   keys__ = Integer.decode(set_keys__);
  } catch (NumberFormatException e1) {
   e1.printStackTrace();
   keys__=0;
  } 
  
  try {
   back = Integer.decode(set_background);
  } catch (NumberFormatException e1) {
   e1.printStackTrace();
   back=1;
  } 
  
  try {
   octaves = Integer.decode(set_octaves);
  } catch (NumberFormatException e1) {
   e1.printStackTrace();
   octaves=1;
  } 
  
  try {
   dback = Integer.decode(set_dbackground);
  } catch (NumberFormatException e1) {
   e1.printStackTrace();
   dback=1;
  } 
  
  try {
   octaves_ = Integer.decode(set_octaves_);
  } catch (NumberFormatException e1) {
   e1.printStackTrace();
   octaves_=1;
  } 
  
  
  try {
   octaves__ = Integer.decode(set_octaves__);
  } catch (NumberFormatException e1) {
   e1.printStackTrace();
   octaves__=3;
  } 
  
  try {
   instrument = Integer.decode(set_patch);
  } catch (NumberFormatException e1) {
   e1.printStackTrace();
   instrument=0;
  } 
  
  
  
  try {
   instrument_ = Integer.decode(set_patch_);
  } catch (NumberFormatException e1) {
   e1.printStackTrace();
   instrument_=0;
  } 
  
  
  
  try {
   instrument__ = Integer.decode(set_patch__);
  } catch (NumberFormatException e1) {
   e1.printStackTrace();
   instrument__=0;
  } 
   
 
  // Only these six inputs decide what the pool holds, so other preference changes keep the loaded
  // samples.
  if (lastPoliphony!=poly || lastPatch!=instrument || lastPatch_!=instrument_ 
    || lastPatch__!=instrument__ || lastOctaves_!=octaves_ || lastOctaves__!=octaves__){
  
   
   
   try {
     // The old pool is released before a new one replaces it; the catch covers a pool that was
     // never made.
     myPiano.mSoundPool.release();
     myPiano.mSoundPool = null; 
   } catch (Exception e){
   }     
   
   // New pool with the new polyphony, then load refills it from the new patch and octave values.
   myPiano.initSounds(getApplicationContext(),poly);
   lastPoliphony=poly;
   lastPatch=instrument;
   lastPatch_=instrument_;
   lastPatch__=instrument__;
   lastOctaves_=octaves_;
   lastOctaves__=octaves__;
   new load().execute();
    
  
  }
  

  
  ParentWindow.setKeepScreenOn(set_screen);
  ParentWindow.setBackgroundColor(Color.BLACK);
  BackWindow.setBackgroundColor(Color.TRANSPARENT);
  
  // A 0 skin for an outer section means it follows the middle section's skin.
  if (keys_==0) keys_=keys;
  if (keys__==0) keys__=keys;
  
  
  // Called after keys_ and keys__ are resolved, since redraw reads them to assign the skins.
  redraw();
    
     
  
   try {
   // Any exception while opening the socket or resolving the address is caught and ignored.
   socket = new DatagramSocket(8080);
   socket.setBroadcast(true);
   socket.setTrafficClass(0x20);
   socket.setSoTimeout(1);
   socket.setReceiveBufferSize(1);
   socket.setSendBufferSize(3);
   address = getBroadcastAddress();
   // The packet wraps midi_note itself, so changing midi_note changes the next message.
   packet = new DatagramPacket(midi_note,3, address, 9000);
  } catch (Exception e) {
  
    
  }
  
  // Uses the first accelerometer found; unregistering first keeps repeated onStart calls from
  // adding the listener twice.
  if (set_sensor) {
   sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
   List<Sensor> deviceSensors = sm.getSensorList(Sensor.TYPE_ACCELEROMETER );
   if ( deviceSensors.isEmpty() ) {
    Show_Toast(getApplicationContext(),"Sorry, your device doesn't have a tilt sensor",Toast.LENGTH_SHORT);
   } else {
    try {
     sm.unregisterListener(this);
    } catch (Exception e) {      
    }  
    sm.registerListener(this,
    deviceSensors.get(0),
      SensorManager.SENSOR_DELAY_FASTEST );
   }
  } else {
   try {
    // sm is null until tilt was once enabled; the catch covers that case.
    sm.unregisterListener(this);
   } catch (Exception e) {      
   }  
  }

  // Drops any tilt bend left from before, as the sensor may now be off.
  for (int i=1;i<74;i++) {
   Note[i]=Note_Backup[i];
  }
  
  // Immersive flags exist from API 19, hence the version check.
  if (android.os.Build.VERSION.SDK_INT>18){   
   if (set_fullscreen) {

    iHandler.post(iUpdate);
   } else {
    iHandler.removeCallbacks(iUpdate); 
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
           
   }
   
  }
  
  // set_names shows labels, set_names1 adds them to the black keys and set_names_ adds octave
  // numbers.
  if (set_names){
   for (int i=1;i<74;i++){
    key[i].setText("");
   }
   
   if (set_names1) {
    if (set_names_) {
     key[1].setText("F#1");
     key[2].setText("G#1");
     key[3].setText("A#1");
     key[4].setText("C#2");
     key[5].setText("D#2");
     key[6].setText("F#2");
     key[7].setText("G#2");
     key[8].setText("A#2");
     key[9].setText("C#3");
     key[10].setText("D#3");
     key[11].setText("F#3");
     key[12].setText("G#3");
     key[13].setText("A#3");
     key[14].setText("C#4");
     key[15].setText("D#4");
     key[16].setText("F#4");
     key[17].setText("G#4");
     key[18].setText("A#4");
     key[19].setText("C#5");
     key[20].setText("D#5");
     key[21].setText("F#5");
     key[22].setText("G#5");
     key[23].setText("A#5");
     key[24].setText("C#6");
     key[25].setText("D#6");
     key[26].setText("F#6");
     key[27].setText("G#6");
     key[28].setText("A#6");
     key[29].setText("C#7");
     key[30].setText("D#7");
    } else {
     key[1].setText("F#");
     key[2].setText("G#");
     key[3].setText("A#");
     key[4].setText("C#");
     key[5].setText("D#");
     key[6].setText("F#");
     key[7].setText("G#");
     key[8].setText("A#");
     key[9].setText("C#");
     key[10].setText("D#");
     key[11].setText("F#");
     key[12].setText("G#");
     key[13].setText("A#");
     key[14].setText("C#");
     key[15].setText("D#");
     key[16].setText("F#");
     key[17].setText("G#");
     key[18].setText("A#");
     key[19].setText("C#");
     key[20].setText("D#");
     key[21].setText("F#");
     key[22].setText("G#");
     key[23].setText("A#");
     key[24].setText("C#");
     key[25].setText("D#");
     key[26].setText("F#");
     key[27].setText("G#");
     key[28].setText("A#");
     key[29].setText("C#");
     key[30].setText("D#");
    }
   }
   
   if (set_names_) {
    key[31].setText("F1");
    key[32].setText("G1");
    key[33].setText("A1");
    key[34].setText("B1");
    key[35].setText("C2");
    key[36].setText("D2");
    key[37].setText("E2");
    key[38].setText("F2");
    key[39].setText("G2");
    key[40].setText("A2");
    key[41].setText("B2");
    key[42].setText("C3");
    key[43].setText("D3");
    key[44].setText("E3");
    key[45].setText("F3");
    key[46].setText("G3");
    key[47].setText("A3");
    key[48].setText("B3");
    key[49].setText("C4");
    key[50].setText("D4");
    key[51].setText("E4");
    key[52].setText("F4");
    key[53].setText("G4");
    key[54].setText("A4");
    key[55].setText("B4");
    key[56].setText("C5");
    key[57].setText("D5");
    key[58].setText("E5");
    key[59].setText("F5");
    key[60].setText("F5");
    key[61].setText("G5");
    key[62].setText("A5");
    key[63].setText("B5");
    key[64].setText("C6");
    key[65].setText("D6");
    key[66].setText("E6");
    key[67].setText("F6");
    key[68].setText("G6");
    key[69].setText("A6");
    key[70].setText("B6");
    key[71].setText("C7");
    key[72].setText("D7");
    key[73].setText("E7");
   } else {

    key[31].setText("F");
    key[32].setText("G");
    key[33].setText("A");
    key[34].setText("B");   
    key[35].setText("C");
    key[36].setText("D");
    key[37].setText("E");
    key[38].setText("F");
    key[39].setText("G");
    key[40].setText("A");
    key[41].setText("B");
    key[42].setText("C");
    key[43].setText("D");
    key[44].setText("E");   
    key[45].setText("F");
    key[46].setText("G");
    key[47].setText("A");
    key[48].setText("B");
    key[49].setText("C");
    key[50].setText("D");
    key[51].setText("E");   
    key[52].setText("F");
    key[53].setText("G");
    key[54].setText("A");
    key[55].setText("B");
    key[56].setText("C");
    key[57].setText("D");
    key[58].setText("E");   
    key[59].setText("F");
    key[60].setText("F");
    key[61].setText("G");
    key[62].setText("A");
    key[63].setText("B");
    key[64].setText("C");
    key[65].setText("D");
    key[66].setText("E");   
    key[67].setText("F");
    key[68].setText("G");
    key[69].setText("A");
    key[70].setText("B");
    key[71].setText("C");
    key[72].setText("D");
    key[73].setText("E");   
   }
   
   // Smaller labels when more than two octaves are shown, since the keys get narrower.
   for (int i=1;i<74;i++){
     if (octaves>2) {
      key[i].setTextSize(offset*0.75f);
     } else {
      key[i].setTextSize(offset);
     }
   }
   
   for (int i=1;i<74;i++){
     // Bottom padding keeps the label near the key's lower edge; onTouch shifts it while a key is
     // down.
     key[i].setPadding(0, 0, 0, (int)(10*dpitopx));
   }
   
   for (int i=1;i<74;i++){
    key[i].setTextColor(Color.rgb(0x77, 0x77, 0x77));
   }

   for (int i=1;i<74;i++){
     key[i].setShadowLayer(dpitopx,dpitopx,dpitopx, Color.WHITE);
    }
   
  
  } else {
   // Clears every label when names are off.
   for (int i=1;i<74;i++){
    if (key[i]!=null) key[i].setText("");
   }  
  }
  
 }

	// Applies the background choice, then sets which sections and extra keys show and the active
	// index ranges for the octave count, assigns each key its section's skin and resets the touch
	// state. Must run after keys, keys_, keys__ and octaves are set.
	public void redraw() {
		// Cases 7 to 13 paint the parent window instead of the background layout; case 14 and
		// values outside 1 to 16 keep the current backgrounds.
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

		// Each case sets visibility and the inclusive ranges used by touch handling; example,
		// octaves 1 gives black 14 to 20 and white 49 to 58. Values outside 1 to 7 keep the ranges
		// from before. The layout weights size the hidden-part spacers.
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
			lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 1067f);
			Blacks_zero.setLayoutParams(lp);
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

		// Black keys 1 to 10 take the lower skin, 11 to 20 the middle and above 20 the upper; the
		// white loop below splits at 44 and 59.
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

			key[i].setBackgroundResource(Key_image_[i][0]);
		}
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
		// Restarts the tremolo timer in case effect3 or trem_delay changed.
		setTremolo();
		// Key sizes change with the layout, so rectangles are measured again on the next touch.
		firstTouch = true;
		dont = false;
	}

	// Releases the pool and socket and cancels both timers and the sensor listener; the catches
	// cover objects that were never created.
	@Override
	public void onDestroy() {
		try {
			mSoundPool.release();
			mSoundPool = null;

		} catch (Exception ignored) {
		}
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

	// Restarts the tremolo timer so an effect chosen on another screen takes effect on return.
	@Override
	public void onResume() {
		super.onResume();
		setTremolo();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	// Stops recording or playback when the screen goes to the background, unless the keep
	// preference is set.
	@Override
	public void onStop() {
		super.onStop();
		if (!set_keep)
			if (playing_track || recording_track)
				stop_track(ParentWindow);
		// The tilt listener is registered again in onStart.
		try {
			sm.unregisterListener(this);
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onBackPressed() {
		dont = false;
		super.onBackPressed();
	}

	// Opens the effects screen and shows an interstitial if one has loaded.
	public void effx(@SuppressWarnings("UnusedParameters") View view) {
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

	// Locks the given activity to portrait when b is true, else to landscape; the context has to
	// be an Activity for the cast.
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

	// Static so other screens can check the sample radio; mRadio1 is only set once onCreate has
	// run.
	public static void set() {
		// mRadio1 is the sample radio, looked up in onCreate.
		mRadio1.setChecked(true);
	}

	// Menu actions open the other screens, each showing a loaded interstitial, or finish this one.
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
			config.screenLayout = originalScreenLayout;
		} else {
			super.openOptionsMenu();
		}
	}

	// Only user moves change the volume, so the setProgress calls in onSensorChanged do not feed
	// back. Volume is the square of the fraction, and the ends of the range vibrate when enabled.
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar == mSeekBar) {
			if (fromUser) {
				volume = (float) Math.pow(progress / 100.0f, 2);
				old_volume = volume;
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
					midi_note[0] = Byte.decode(set_channel);
					midi_note[0] |= 0xB0;
					midi_note[1] = 7;
					midi_note[2] = (byte) (progress * 127 / 100f);

					packet.setData(midi_note);
					try {
						socket.send(packet);
					} catch (IOException ignored) {
					}
				}
			}
		}
	}

	// Cancels any running tremolo timer and starts a new one when effect3 is 1 or 3, with a period
	// of trem_delay; TremoloTask flips between full and lowered volume at each tick.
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

    // Switches between the volume panel and the record panel with opposite enter and exit
    // animations.
    public void swap(@SuppressWarnings("UnusedParameters") View view) {
		if (VolumeCnt.getVisibility() == View.GONE) {
			VolumeCnt.startAnimation(AnimationUtils.loadAnimation(myPiano.this,
					R.anim.sv_app_enter));
			RecCnt.startAnimation(AnimationUtils.loadAnimation(myPiano.this,
					R.anim.sv_app_exit));

			RecCnt.setVisibility(View.GONE);
			VolumeCnt.setVisibility(View.VISIBLE);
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

	// Runs on the Timer thread once a second, so it only counts and posts the label update to the
	// UI thread.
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

	// Track_Time[0] of 0 means no track, so recording starts at once; otherwise a dialog asks
	// first, and its yes button clears the arrays and calls this again. Recording writes from
	// Track_Counter, which stop_track leaves at 0.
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
				// The clock ticks once a second from 0; key timestamps come from
				// System.currentTimeMillis, not from this clock.
				myTimer.scheduleAtFixedRate(ct, 0, 1000);
			} else {
				dl1 = new Dialog(myPiano.this) {
					@SuppressLint({ "InlinedApi", "NewApi" })
					@Override
					public void onStart() {
						super.onStart();
						// Window setup happens in the dialog's onStart so the layout exists before
						// the caller looks up its views after show.
						requestWindowFeature(Window.FEATURE_NO_TITLE);
						setContentView(R.layout.box_dialog);
						setback(dl1, 2);
						if (Build.VERSION.SDK_INT > 18 && set_fullscreen) {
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

	// Starts only when idle and a track exists; the timer drives the clock label and
	// play_track_task replays the events.
	public void play_track(View view) {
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

	// Stopping a recording writes 0 at Track_Counter, which ends the list: five events at 0 to 4
	// leave Track_Counter 5, so Track_Time[5] becomes 0. Stopping playback restores every active
	// key to its released image.
	public void stop_track(View view) {
		if (recording_track) {
			if (myTimer != null) {
				myTimer.purge();
				myTimer.cancel();
				myTimer = null;
				recording_track = false;
				Track_Time[Track_Counter] = 0;
				Track_Counter = 0;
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

	// With RadioButton01 checked this opens the instrument screen; otherwise it asks whether to
	// record a new sample, offering the existing file when sample.wav can be opened.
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
			TextView text = (TextView) dl
					.findViewById(R.id.dialog_box_text);
			text.setText("Record new sample?");
			try {
				// Opening succeeds only when sample.wav exists, so the No button is relabelled
				// just in that case.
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
					// Patch 10 on all three sections makes load read the recorded files.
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
					try {
						openFileInput("sample.wav");
						instrument = 10;
						instrument_ = 10;
						instrument__ = 10;
						new load().execute();
					} catch (FileNotFoundException er) {
						// Without a recorded file there is nothing to use, so the radio choice is
						// flipped back.
						mRadio.toggle();
					}
					dl.dismiss();
				}
			});
		}
	}

	// Starts rec, whose onPostExecute runs sav, which runs load, so each step follows the one
	// before.
	public void recs() {
		System.gc();
		vibra.vibrate(33);
		filename = "sample";
		new rec().execute();
	}

	// Normalises and trims the recording: finds the peak, averages the magnitude over 1000-sample
	// blocks, starts the sample one block before the first steep rise, scales by 32766 / peak and
	// writes header plus 88200 samples. It must run before the other save methods, which read what
	// it leaves in buffer and buffern.
	public void save(String nm) {
		try {
			int shortSizeInBytes = 2, lookbackperiod = 1000, samplelength = (44100 * shortSizeInBytes) * 2;
			short peak = 0;
			DataOutputStream out = new DataOutputStream(
					new BufferedOutputStream(openFileOutput(nm, MODE_PRIVATE)));
			startValue = 0;
			short[] loud = new short[882];
			float sum = 0;
			// Block averages are taken only over the first 22664 samples, so loud[0] to loud[22]
			// get values and the rest of loud stays 0.
			for (short t = 0; t < 22664; t++) {
				if (buffer[t] > peak || buffer[t] * -1 > peak)
					peak = (short) ((buffer[t] < 0) ? (buffer[t] * -1) : buffer[t]);
				sum = sum + ((buffer[t] < 0) ? (buffer[t] * -1) : buffer[t]);
				if (t % lookbackperiod == 0) {
					loud[t / lookbackperiod] = (short) (sum / lookbackperiod);
					sum = 0;
				}
			}
			float factor = 32766f / peak;
			for (short t = 2; t < (samplelength / shortSizeInBytes)
					/ lookbackperiod; t++) {
				// Start test: the scaled block average must rise by more than 1000 over the block
				// before. Example: loud 50 then 800 with factor 2 gives 1600 - 100 = 1500, so
				// startValue becomes the earlier block and that many thousand samples are cut from
				// the front.
				if (((loud[t] * factor - (loud[t - 1]) * factor) > (shortSizeInBytes * lookbackperiod) / 2)) {
					startValue = (short) (t - 1);
					break;
				}
			}
			for (int i = startValue * lookbackperiod; i < samplelength / shortSizeInBytes; i++) {
				buffer[i] = (short) (buffer[i] * factor);
			}
			// buffern, bufferr and buffere were created zeroed in rec, so the tail after the
			// shifted data stays silent; all three start as the same trimmed copy.
			System.arraycopy(buffer, lookbackperiod * startValue, buffern, 0,
					(samplelength / shortSizeInBytes) - lookbackperiod
							* startValue);
			System.arraycopy(buffer, lookbackperiod * startValue, bufferr, 0,
					(samplelength / shortSizeInBytes) - lookbackperiod
							* startValue);
			System.arraycopy(buffer, lookbackperiod * startValue, buffere, 0,
					(samplelength / shortSizeInBytes) - lookbackperiod
							* startValue);
			// Puts the trimmed copy back into buffer, which savehi and savelo read next.
			System.arraycopy(buffern, 0, buffer, 0, (samplelength / shortSizeInBytes));

			for (int m = 0; m < 45; m++)
				out.write(header[m]);

			// 176400 bytes hold the 88200 samples written after the 45-byte header.
			ByteBuffer newBuffer = ByteBuffer.allocate(samplelength);
			newBuffer.asShortBuffer().put(buffern);
			out.write(newBuffer.array());
			out.close();
		} catch (Throwable t) {
			Log.e("My Piano", "Recording save failed");
		}
	}

	// Raised version: keeps every fourth sample of buffer, so 22050 samples fill the first quarter
	// and the rest stays silent. New buffern, bufferr and buffere arrays make the following esave
	// and rsave work on this version.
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

	// Lowered version: each of the first 22050 samples of buffer is repeated four times to fill
	// 88200. Like savehi it replaces the three work arrays for the esave and rsave that follow.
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

	// Adds twelve delayed and weaker copies of buffern into bufferr, which starts as a copy of it.
	// Delays run from 2000 to 30000 samples (500 to 7500 times 4) with gains 0.18 down to 0.005.
	// Reading from buffern keeps the added copies from feeding into each other.
	public void rsave(String nm) {
		try {
			int samplelength = (44100 * 4) * 2;
			DataOutputStream out = new DataOutputStream(
					new BufferedOutputStream(openFileOutput(nm, MODE_PRIVATE)));
			int fac = 4;
			float mod = 1;
			for (int i = 0; i < samplelength / 4; i++) {
				if (i + 500 * fac < samplelength / 4) {
					final int z = i + 500 * fac;
					// The sum is computed as int, so it can be checked against the short range;
					// out-of-range sums are saturated to -32768 or 32767. Example: 32000 plus 0.18
					// * 10000 gives 33800, stored as 32767.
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

	// Adds three copies of buffern into buffere at 22050, 44100 and 66150 samples, half a second
	// apart at the 44100 Hz rate of the header, with gains 0.27, 0.1 and 0.03, saturating like
	// rsave.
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

	// Reads the file as big-endian shorts with DataInputStream and streams them mono 16-bit at
	// 44100 Hz; the AudioTrack buffer size is the sample count.
	public void play(String nm) {
		File recordedFile = new File(nm);

		short[] output_buffer = new short[(int) (recordedFile.length() / 2)];
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(
					new FileInputStream(recordedFile)));
			int count = 0;
			while (in.available() > 1) {
				output_buffer[count] = in.readShort();
				count++;
			}
			in.close();
			AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, output_buffer.length,
					AudioTrack.MODE_STREAM);
			track.play();
			track.write(output_buffer, 0, output_buffer.length);

		} catch (Throwable t) {
			Log.e("My Piano", "Playback Failed");
		}
	}

	// Clears the whole event list so rec_track sees Track_Time[0] as 0 and starts a new recording.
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

    // Shows a dismissable info dialog with the given text, swapping in the warning icon when warn
    // is set; the window is set up in the dialog's onStart so the views exist after show.
    public void Show_Info(Context CONTEXT, String header, boolean warn) {
        dl1 = new Dialog(CONTEXT, R.style.AppTheme) {
            @Override
            public void onStart() {
                super.onStart();
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                setContentView(R.layout.info_dialog);
                setback(dl1, 2);
            }
        };
        dl1.show();
        dl1.setCancelable(true);
        dl1.setCanceledOnTouchOutside(true);
        ((TextView) dl1.findViewById(R.id.dialog_info_text))
                .setText(header);
        if (warn)
            ((ImageView) dl1.findViewById(R.id.dialog_info_icon))
                    .setImageResource(R.drawable.warning);
        ((Button) dl1.findViewById(R.id.dialog_info_ok))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dl1.dismiss();
                    }
                });
    }

    // Toast with the custom toast layout; dback 1 to 8 picks its background and other values keep
    // the layout's own.
    public static void Show_Toast(Context CONTEXT, String header, int duration) {
        Toast toast = new Toast(CONTEXT);
        toast.setView(LayoutInflater.from(CONTEXT).inflate(R.layout.toast_dialog, null));
        toast.setDuration(duration);
        ((TextView) toast.getView().findViewById(R.id.dialog_toast_text)).setText(header);
        switch (dback) {
            case 1:
                ((LinearLayout) toast.getView().findViewById(R.id.dialog_background)).setBackgroundResource(R.drawable.back_gradient_1___);
                break;
            case 2:
                ((LinearLayout) toast.getView().findViewById(R.id.dialog_background)).setBackgroundResource(R.drawable.back_gradient_2___);
                break;
            case 3:
                ((LinearLayout) toast.getView().findViewById(R.id.dialog_background)).setBackgroundResource(R.drawable.back_gradient_3___);
                break;
            case 4:
                ((LinearLayout) toast.getView().findViewById(R.id.dialog_background)).setBackgroundResource(R.drawable.back_gradient_4___);
                break;
            case 5:
                ((LinearLayout) toast.getView().findViewById(R.id.dialog_background)).setBackgroundResource(R.drawable.back_gradient_5___);
                break;
            case 6:
                ((LinearLayout) toast.getView().findViewById(R.id.dialog_background)).setBackgroundResource(R.drawable.back_gradient_6___);
                break;
            case 7:
                ((LinearLayout) toast.getView().findViewById(R.id.dialog_background)).setBackgroundResource(R.drawable.back_gradient_7___);
                break;
            case 8:
                ((LinearLayout) toast.getView().findViewById(R.id.dialog_background)).setBackgroundResource(R.drawable.back_pattern_);
                break;
        }
        toast.show();
    }

    // Handles every event of the key area: reads all pointers, marks keys under them, starts
    // sound, recording and MIDI for keys that were free, then releases keys that were sounding but
    // are no longer touched. Returning false leaves the event to the rest of the view system.
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
//EXTRACT ONE OR MORE POINTER INDEXES-------------------------------------------------------------------------------
        action = ev.getAction();
        // Masks off the pointer index bits so ACTION_UP and the pointer actions compare by type.
        action &= MotionEvent.ACTION_MASK;
        fingers = ev.getPointerCount();
        // On the last finger up no pointer counts as touching, so every sounding key is released
        // below.
        if (action == MotionEvent.ACTION_UP)
            fingers = 0;
//SET KEYS BOUNDS---------------------------------------------------------------------------------------------------
        if (firstTouch) {
            getCoords();
            firstTouch = false;
        }
//TREAT POINTER(s)--------------------------------------------------------------------------------------------------
        for (int i = 1; i < 74; i++)
            Key_pressed[i] = false;
        for (int j = 0; j < fingers; j++) {
            int x = (int) ev.getX(j), y = (int) ev.getY(j);
            // Logs every pointer position on every event.
            Log.d("finger", x + " --- " + y);
//CALCULATE PRESSURE-----------------------------------------------------------------------------------------------
            if (!set_velocity)
                pressure = 1;
            else
                pressure = set_alternative == false ? ((ev.getPressure(j) * 3 > 1 ? 1 : ev.getPressure(j) * 3)) : ((ev.getSize(j) * 3 > 1 ? 1 : ev.getSize(j) * 3));
//TREAT KEYS start_b..end_b---------------------------------------------------------------------------------------
            for (int i = start_b; i <= end_b; i++) {
                if (octaves > 4 && i == 59) continue;
                // Octave bands of the black keys: 1 to 10 are 0, 11 to 20 are 1, above 20 are 2. The
                // sample is effect1 + 3 * octave, so with effect1 = 1, key 15 plays sample 4.
                if (i <= 10)
                    octave = 0;
                if (i > 10 && i <= 20)
                    octave = 1;
                if (i > 20)
                    octave = 2;
                // Strict comparisons, so a point exactly on a shared edge belongs to neither key.
                if ((x > Key[i][1] && y > Key[i][2]) && (x < Key[i][1] + Key[i][3] && y < Key[i][2] + Key[i][4])) {
                    // Only a free key starts sound; one already held just stays marked as pressed.
                    if (Key_enabled[i]) {
                        Volume_[i] = pressure;
                        Volume[i] = Volume_[i] * volume;
                        switch (effect2) {
//SINGLE=====================================================================
                            case 0: {
                                // The slot is effect1 + 3 * band; the doubled Stream_ voice plays
                                // only when effect3 is above 1.
                                Stream[i] = playSound(effect1 + (3 * octave), Note[i], Volume[i], Volume[i]);
                                if (effect3 > 1)
                                    Stream_[i] = playSound(effect1 + (3 * octave), Note[i], Volume[i], Volume[i]);
                                break;
                            }
//SHORT DELAYED REPEAT (80 ms)===============================================
                            case 1: {
                                Stream[i] = playSound(effect1 + (3 * octave), Note[i], Volume[i], Volume[i]);
                                if (effect3 > 1)
                                    Stream_[i] = playSound(effect1 + (3 * octave), Note[i], Volume[i], Volume[i]);
                                if (effect3 <= 1)
                                    new play_delay().execute(80f, (effect1 + (3f * octave)), Note[i], Volume[i], Volume[i]);
                                else
                                    new play_delay_().execute(80f, (effect1 + (3f * octave)), Note[i], Volume[i], Volume[i]);
                                break;
                            }
//ECHO=======================================================================
                            case 2: {
                                Stream[i] = playSound(effect1 + (3 * octave), Note[i], Volume[i], Volume[i]);
                                if (effect3 > 1)
                                    Stream_[i] = playSound(effect1 + (3 * octave), Note[i], Volume[i], Volume[i]);
                                if (effect3 <= 1)
                                    new play_delay().execute(delay * 1f, (effect1 + (3f * octave)), Note[i], Volume[i], Volume[i]);
                                else
                                    new play_delay_().execute(delay * 1f, (effect1 + (3f * octave)), Note[i], Volume[i], Volume[i]);
                                break;
                            }
//DETUNE=====================================================================
                            case 3: {
                                // Second voice 0.25% faster; both are scaled by
                                // eff_volume[effect3].
                                Stream[i] = playSound(effect1 + (3 * octave), Note[i], Volume[i] * eff_volume[effect3], Volume[i] * eff_volume[effect3]);
                                Stream1[i] = playSound(effect1 + (3 * octave), Note[i] + (Note[i] * 0.0025f), Volume[i] * eff_volume[effect3], Volume[i] * eff_volume[effect3]);
                                break;
                            }
//STEREO DETUNE (LEFT / RIGHT)===============================================
                            case 4: {
                                Stream[i] = playSound(effect1 + (3 * octave), Note[i], Volume[i] * eff_volume1[effect3], 0);
                                // First voice in the left channel, second 2% faster in the right,
                                // both scaled by eff_volume1[effect3].
                                Stream1[i] = playSound(effect1 + (3 * octave), Note[i] + (Note[i] * 0.02f), 0, Volume[i] * eff_volume1[effect3]);
                                break;
                            }
                        }
                        if (recording_track) {
                            Track_Time[Track_Counter] = System.currentTimeMillis();
                            // Stores the unbent rate, so tilt at record time does not change which
                            // key replay finds.
                            Track_Note[Track_Counter] = Note_Backup[i];
                            Track_Volume[Track_Counter] = pressure;
                            Track_Counter++;
                            // Capping at 999 leaves the last slot for the 0 that stop_track
                            // writes.
                            if (Track_Counter >= 999)
                                stop_track(ParentWindow);
                        }
                        if (set_midi) {
                            // Velocity 0 to 127: pressure 0.6 gives 76.
                            send_velocity = (byte) ((pressure > 1 ? 1 : pressure) * 127);
                            // Note-on status is 0x90 with the channel in the low nibble, followed
                            // by the note number from the MIDI table.
                            midi_note[0] = (byte) (0x90 | send_channel);
                            midi_note[1] = MIDI[i];
                            midi_note[2] = send_velocity;
                            packet.setData(midi_note);
                            try {
                                socket.send(packet);
                            } catch (IOException e) {
                            }
                        }
                        Key_enabled[i] = false;
                        if (set_vibrate) {
                            try {
                                vibra.vibrate(33);
                            } catch (Exception e) {
                            }
                        }
                        if (set_keypresses) {
                            // Pressed image; with labels on the padding shifts the label to look
                            // pressed.
                            key[i].setBackgroundDrawable(Key_image[i][1]);
                            if (set_names) {
                                key[i].setPadding((int) (2 * dpitopx), 0, 0, (int) (8 * dpitopx));
                            }
                        }
                    }
                    Key_pressed[i] = true;
                }
            }
//TREAT KEYS start_w..end_w--------------------------------------------------------------------------------------------------------------------------------
            for (int i = start_w; i <= end_w; i++) {
                // With more than four octaves key 59 is skipped; redraw hides it for those layouts
                // while end_w runs to 73.
                if (octaves > 4 && i == 59) continue;
                if (i <= 44)
                    octave = 0;
                if (i > 44 && i <= 59)
                    octave = 1;
                if (i > 59)
                    octave = 2;
                if ((x > Key[i][1] && y > Key[i][2]) && (x < Key[i][1] + Key[i][3] && y < Key[i][2] + Key[i][4])) {
                    if (Key_enabled[i]) {
                        Volume_[i] = pressure;
                        Volume[i] = Volume_[i] * volume;
                        switch (effect2) {
//SINGLE=====================================================================
                            case 0: {
                                Stream[i] = playSound(effect1 + (3 * octave), Note[i], Volume[i], Volume[i]);
                                if (effect3 > 1)
                                    Stream_[i] = playSound(effect1 + (3 * octave), Note[i], Volume[i], Volume[i]);
                                break;
                            }
//SHORT DELAYED REPEAT (80 ms)===============================================
                            case 1: {
                                Stream[i] = playSound(effect1 + (3 * octave), Note[i], Volume[i], Volume[i]);
                                if (effect3 > 1)
                                    Stream_[i] = playSound(effect1 + (3 * octave), Note[i], Volume[i], Volume[i]);
                                if (effect3 <= 1)
                                    new play_delay().execute(80f, (effect1 + (3f * octave)), Note[i], Volume[i], Volume[i]);
                                else
                                    new play_delay_().execute(80f, (effect1 + (3f * octave)), Note[i], Volume[i], Volume[i]);
                                break;
                            }
//ECHO=======================================================================
                            case 2: {
                                Stream[i] = playSound(effect1 + (3 * octave), Note[i], Volume[i], Volume[i]);
                                if (effect3 > 1)
                                    Stream_[i] = playSound(effect1 + (3 * octave), Note[i], Volume[i], Volume[i]);
                                if (effect3 <= 1)
                                    new play_delay().execute(delay * 1f, (effect1 + (3f * octave)), Note[i], Volume[i], Volume[i]);
                                else
                                    new play_delay_().execute(delay * 1f, (effect1 + (3f * octave)), Note[i], Volume[i], Volume[i]);
                                break;
                            }
//DETUNE=====================================================================
                            case 3: {
                                Stream[i] = playSound(effect1 + (3 * octave), Note[i], Volume[i] * eff_volume[effect3], Volume[i] * eff_volume[effect3]);
                                Stream1[i] = playSound(effect1 + (3 * octave), Note[i] + (Note[i] * 0.0025f), Volume[i] * eff_volume[effect3], Volume[i] * eff_volume[effect3]);
                                break;
                            }
//STEREO DETUNE (LEFT / RIGHT)===============================================
                            case 4: {
                                Stream[i] = playSound(effect1 + (3 * octave), Note[i], Volume[i] * eff_volume1[effect3], 0);
                                Stream1[i] = playSound(effect1 + (3 * octave), Note[i] + (Note[i] * 0.02f), 0, Volume[i] * eff_volume1[effect3]);
                                break;
                            }
                        }
                        if (recording_track) {
                            Track_Time[Track_Counter] = System.currentTimeMillis();
                            Track_Note[Track_Counter] = Note_Backup[i];
                            Track_Volume[Track_Counter] = pressure;
                            Track_Counter++;
                            if (Track_Counter >= 999)
                                stop_track(ParentWindow);
                        }
                        if (set_midi) {
                            send_velocity = (byte) ((pressure > 1 ? 1 : pressure) * 127);
                            midi_note[0] = (byte) (0x90 | send_channel);
                            midi_note[1] = MIDI[i];
                            midi_note[2] = send_velocity;
                            packet.setData(midi_note);
                            try {
                                socket.send(packet);
                            } catch (IOException e) {
                            }
                        }
                        Key_enabled[i] = false;
                        if (set_vibrate) {
                            try {
                                vibra.vibrate(33);
                            } catch (Exception e) {
                            }
                        }
                        if (set_keypresses) {
                            key[i].setBackgroundDrawable(Key_image[i][1]);
                            if (set_names) {
                                key[i].setPadding((int) (2 * dpitopx), 0, 0, (int) (8 * dpitopx));
                            }
                        }
                    }
                    Key_pressed[i] = true;
                }
            }
        }
//RELEASE KEYS start_b..end_b---------------------------------------------------------------------------------------
        for (int i = start_b; i <= end_b; i++) {
            if (Key_pressed[i])
                continue;
            if (!Key_enabled[i]) {
                if (recording_track) {
                    Track_Time[Track_Counter] = System.currentTimeMillis();
                    Track_TimeOff[Track_Counter] = 1;
                    Track_Note[Track_Counter] = Note_Backup[i];
                    Track_Volume[Track_Counter] = pressure;
                    Track_Counter++;
                    if (Track_Counter >= 999)
                        stop_track(ParentWindow);
                }
                if (set_aftertouch) {
                    Volume_[i] = Volume[i];
                    // Example: volume 0.8 with after_level 0.33 becomes 0.264.
                    Volume[i] = Volume_[i] * after_level;
                    mSoundPool.setVolume(Stream[i], Volume[i], Volume[i]);
                    mSoundPool.setVolume(Stream1[i], Volume[i], Volume[i]);
                    // Stream_ is only touched in the modes that play it.
                    if (effect2 < 3 && effect3 > 1)
                        mSoundPool.setVolume(Stream_[i], Volume[i], Volume[i]);
                }
                Key_enabled[i] = true;
                if (set_midi) {
                    // Note-off status 0x80 with the channel, velocity 0.
                    midi_note[0] = (byte) (0x80 | send_channel);
                    midi_note[1] = MIDI[i];
                    midi_note[2] = 0;
                    packet.setData(midi_note);
                    try {
                        socket.send(packet);
                    } catch (IOException e) {
                    }
                }
                if (set_keypresses) {
                    key[i].setBackgroundDrawable(Key_image[i][0]);
                    if (set_names) {
                        key[i].setPadding(0, 0, 0, (int) (10 * dpitopx));
                    }
                }
            }
        }
//RELEASE KEYS start_w..end_w---------------------------------------------------------------------------------------
        for (int i = start_w; i <= end_w; i++) {
            if (octaves > 4 && i == 59) continue;
            if (Key_pressed[i])
                continue;
            if (!Key_enabled[i]) {
                if (recording_track) {
                    Track_Time[Track_Counter] = System.currentTimeMillis();
                    Track_TimeOff[Track_Counter] = 1;
                    Track_Note[Track_Counter] = Note_Backup[i];
                    Track_Volume[Track_Counter] = pressure;
                    Track_Counter++;
                    if (Track_Counter >= 999)
                        stop_track(ParentWindow);
                }
                if (set_aftertouch) {
                    Volume_[i] = Volume[i];
                    Volume[i] = Volume_[i] * after_level;
                    mSoundPool.setVolume(Stream[i], Volume[i], Volume[i]);
                    mSoundPool.setVolume(Stream1[i], Volume[i], Volume[i]);
                    if (effect2 < 3 && effect3 > 1)
                        mSoundPool.setVolume(Stream_[i], Volume[i], Volume[i]);
                }
                Key_enabled[i] = true;
                if (set_midi) {
                    midi_note[0] = (byte) (0x80 | (send_channel));
                    midi_note[1] = MIDI[i];
                    midi_note[2] = 0;
                    packet.setData(midi_note);
                    try {
                        socket.send(packet);
                    } catch (IOException e) {
                    }
                }
                if (set_keypresses) {
                    key[i].setBackgroundDrawable(Key_image[i][0]);
                    if (set_names) {
                        key[i].setPadding(0, 0, 0, (int) (10 * dpitopx));
                    }
                }
            }
        }
        return false;
    }

	// Caches each active key's rectangle in Container coordinates: left from the key, top from the
	// key plus its section container's top, and the key's size. For white keys hdiff moves the top
	// down by a third of the section height and shortens the height by the same.
	public void getCoords() {
		int now = 0, hdiff = 0;

		for (int i = start_b; i <= end_b; i++) {
			if (i <= 10) {
				now = Cont_.getTop();
			}

			if (i > 10 && i <= 20) {
				now = Cont.getTop();
			}

			if (i > 20) {
				now = Cont__.getTop();
			}

			Key[i][1] = key[i].getLeft();
			Key[i][2] = key[i].getTop() + now;
			Key[i][3] = key[i].getWidth();
			Key[i][4] = key[i].getHeight();
		}
		// White keys: the upper third of the row is covered by black keys
		for (int i = start_w; i <= end_w; i++) {
			if (i <= 44) {
				now = Cont_.getTop();
				hdiff = Cont_.getHeight() / 3;
			}
			if (i > 44 && i <= 59) {
				now = Cont.getTop();
				hdiff = Cont.getHeight() / 3;
			}
			if (i > 59) {
				now = Cont__.getTop();
				hdiff = Cont__.getHeight() / 3;
			}
			Key[i][1] = key[i].getLeft();
			// Example: a section 300 px high gives hdiff 100, so a white key at top 0 gets a
			// rectangle starting 100 px down and 200 px high.
			Key[i][2] = key[i].getTop() + now + hdiff;
			Key[i][3] = key[i].getWidth();
			Key[i][4] = key[i].getHeight() - hdiff;
		}

	}
	// Both overloads pass their window on to the Window version.
	public static void setback(Activity a,int y) {
		setback(a.getWindow(),y);
	}
	public static void setback(Dialog a,int y) {
		setback(a.getWindow(),y);
	}
	// y picks the gradient variant (plain or with one, two or three underscores) and dback picks
	// gradient 1 to 7 or the pattern at 8. The window has to contain a LinearLayout with the
	// dialog_background ID, so callers run it after setContentView.
	public static void setback(Window window,int y) {
		switch (y) {
		case (0):
			switch (dback) {
			case (1):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_1);
				break;
			case (2):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_2);
				break;
			case (3):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_3);
				break;
			case (4):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_4);
				break;
			case (5):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_5);
				break;
			case (6):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_6);
				break;
			case (7):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_7);
				break;
			case (8):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_pattern);
				break;
			}
			break;
		case (1):
			switch (dback) {
			case (1):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_1_);
				break;
			case (2):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_2_);
				break;
			case (3):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_3_);
				break;
			case (4):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_4_);
				break;
			case (5):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_5_);
				break;
			case (6):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_6_);
				break;
			case (7):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_7_);
				break;
			case (8):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_pattern);
				break;
			}
			break;
		case (2):
			switch (dback) {
			case (1):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_1__);
				break;
			case (2):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_2__);
				break;
			case (3):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_3__);
				break;
			case (4):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_4__);
				break;
			case (5):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_5__);
				break;
			case (6):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_6__);
				break;
			case (7):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_7__);
				break;
			case (8):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_pattern);
				break;
			}
			break;
		case (3):
			switch (dback) {
			case (1):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_1___);
				break;
			case (2):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_2___);
				break;
			case (3):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_3___);
				break;
			case (4):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_4___);
				break;
			case (5):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_5___);
				break;
			case (6):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_6___);
				break;
			case (7):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_7___);
				break;
			case (8):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_pattern);
				break;
			}
			break;
		}
	}

	// Copies file a to file b in 4 KB chunks; file and I/O errors are logged and the copy ends.
	public static final void copyfile(String a, String b) {
		try {
			File file = new File(a);
			File file2 = new File(b);
			InputStream f = new FileInputStream(file);
			OutputStream f2 = new FileOutputStream(file2);
			byte[] buf = new byte[4096];
			int len;
			while ((len = f.read(buf)) > 0) {
				f2.write(buf, 0, len);
			}
			f.close();
			f2.close();
		}
		catch (FileNotFoundException e) {
			Log.e("My Piano", "Error.", e);
		}
		catch (IOException e) {
			Log.e("My Piano", "Error.", e);
		}
	}
	
	// Reads a MIDI file, lists the names of up to 14 tracks in the track dialog, and on a tap
	// converts the chosen track's note-on and note-off events into the Track_ arrays. An existing
	// chooser that is showing is reused; one that is not is dropped and the method calls itself to
	// build a fresh one.
	public void Import_MIDI(String url) {
		final int Track_start[] = new int[16], Track_end[] = new int[16];
		final String[] Track_name = new String[16];
		if (dl == null) {
			dl = new Dialog(this, R.style.AppTheme) {
				@Override
				public void onStart() {
					super.onStart();
					requestWindowFeature(Window.FEATURE_NO_TITLE);
					setContentView(R.layout.tracks_dialog);
					setback(dl, 0);
				}
			};
			dl.show();
		} else if (!dl.isShowing()) {
			dl = null;
			Import_MIDI(url);
			return;
		}
		final List<String> trackList = new ArrayList<String>();
		try {
			FileInputStream f = new FileInputStream(url);
			buf = new byte[(int) new File(url).length()];
			f.read(buf);
			f.close();
			// ISO-8859-1 maps each byte to one char, so string indices equal byte offsets in buf.
			String str = new String(buf, "ISO-8859-1");
			if (str.length() < 12) throw new IOException();
			// Division from header bytes 12 and 13 with its top bit masked off.
			int delta_midi = ((buf[12]&0xff) << 8) + (buf[13]&0xff) & 0b01111111_11111111;
			// Tempo meta event: FF 51 03 followed by three bytes of microseconds per beat
			int curpos = str.indexOf(new String(new byte[] {(byte) 0xFF, 0x51, 0x03}, "ISO-8859-1"));
			// Without a tempo event 500000 microseconds per beat is used.
			int ms_per_beat = (curpos==-1?500000:((buf[curpos+3]&0xff) << 16) + ((buf[curpos+4]&0xff) << 8) + (buf[curpos+5]&0xff));
			// Milliseconds per tick; the first division is on ints. Example: 500000 / 96 is 5208,
			// divided by 1000 gives 5.208, rounded to 5.
			delta_ms = Math.round(ms_per_beat / delta_midi / 1000.0F);
			int track_number = 0, track_now = 0;
			while (true) {
				track_number++;
				// Each MTrk occurrence starts a track; the previous track ends three bytes before
				// it. The loop stops when no more are found or past 14 tracks, and the last track
				// then ends at the file's end, so tracks 1 to track_number - 1 are valid.
				track_now = str.indexOf("MTrk", track_now + 1);
				if (track_number == 0 && track_now == -1) throw new IOException();
				Track_start[track_number] = track_now;
				Track_end[track_number - 1] = track_now - 3;
				if (track_number > 14 || track_now == -1) {
					Track_end[track_number - 1] = str.length();
					break;
				}
			}
			// Track name meta event: FF 03 followed by the length and the name
			for (int i = 1; i < track_number; i++) {
				curpos = str.substring(Track_start[i], Track_end[i]).indexOf(new String(new byte[] {(byte) 0xFF, 0x03}, "ISO-8859-1"));
				if (curpos == -1) {
					Track_name[i] = "Track " + i;
				} else {
					// The byte after FF 03 is the name length, read as a char: FF 03 05 followed
					// by five letters gives a five-letter name.
					Track_name[i] = str.substring(Track_start[i], Track_end[i]).substring(curpos + 3, curpos + 3 + str.substring(Track_start[i], Track_end[i]).charAt(curpos + 2));
				}
				trackList.add(Track_name[i]);
			}
			ListView listView = (ListView) dl.findViewById(R.id.dialog_tracks_list);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, trackList) {
				@Override
				public View getView(final int position, View convertView,
						ViewGroup parent) {
					if (convertView == null) {
						convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
								.inflate(R.layout.list_item, null);
					}
					((TextView) convertView).setText(trackList.get(position));
					((TextView) convertView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_track, 0, 0, 0);
					return convertView;
				}
			};
			listView.setVisibility((adapter.isEmpty() ? View.GONE : View.VISIBLE));
			((TextView) dl.findViewById(R.id.dialog_tracks_empty)).setVisibility((adapter.isEmpty() ? View.VISIBLE : View.GONE));
			(listView).setAdapter(adapter);
			// List position p maps to track p + 1, since track numbering starts at 1.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					for (int a = 0; a < 1000; a++) {
						Track_Time[a] = Track_TimeOff[a] = 0;
						Track_Note[a] = Track_Volume[a] = 0;
					}
					boolean is_empty = true;
					float now = 0;
					// Times start at 1 and only grow, so no event gets 0, which would end the
					// list.
					long time = 1;
					int xx = 0;
					for (int a = Track_start[position + 1]; a < Track_end[position + 1];
							a++) {
						// Note on
						if ((buf[a]&0xff) >> 4 == 9) {
							byte[] byte_ = new byte[] {buf[a + 1], buf[a + 2]};
							is_empty = false;
							// Delta time is read from the two bytes before the status byte: when
							// the first has its top bit set it is a two-byte length, ((b & 0x7F)
							// << 7) + next, else just the byte before. Example: 0x81 0x00 gives
							// 128 ticks, 640 ms at 5 ms a tick.
							time += delta_ms * (((buf[a-2]&0xff) > 0b01111111) ? 
								(((buf[a-2]&0xff&0b01111111) << 7) + (buf[a-1]&0xff))
							: (
								buf[a-1]&0xff
							));
							Track_Time[xx] = time;
							Track_TimeOff[xx] = 0;
							for (int z = 1; z < 74; z++) {
								// The first key with that MIDI number gives the rate; a note no
								// key has keeps the value found before, 0 at first.
								if (byte_[0] == MIDI[z]) {
									now = Note_Backup[z];
									break;
								}

							}
							Track_Note[xx] = now;
							Track_Volume[xx] = ( (float) (byte_[1]&0xff) / 127);
							// A note-on with velocity 0 is stored as a note-off.
							if ((byte_[1]&0xff) == 0) Track_TimeOff[xx] = 1;
							xx++;
						}
						// Note off
						if ((buf[a]&0xff) >> 4 == 8) {
							byte[] byte_ = new byte[] {
								buf[a + 1],
								buf[a + 2]
							};
							time += delta_ms * (((buf[a-2]&0xff) > 0b01111111) ? 
								(((buf[a-2]&0xff&0b01111111) << 7) + (buf[a-1]&0xff))
							: (
								buf[a-1]&0xff
							));
							Track_Time[xx] = time;
							Track_TimeOff[xx] = 1;
							for (int z = 1; z < 74; z++) {
								if (byte_[0] == MIDI[z]) {
									now = Note_Backup[z];
									break;
								}
							}
							Track_Note[xx] = now;
							Track_Volume[xx] = 0;
							xx++;
						}
						// Capped below 999 to leave room like recording does.
						if (xx >= 998) {
							break;
						}
					}

					if (is_empty == true) {
						Show_Toast(getApplicationContext(), "This is empty track", Toast.LENGTH_SHORT);
					} else {
						dl.dismiss();
						if (recording_track != true && playing_track != true) {
							Button_Play.setImageResource(R.drawable.play_icon);
						}
						// Shows the record panel so the loaded track can be played.
						if (RecCnt.getVisibility() == View.GONE)
							swap(VolumeCnt);
						Show_Toast(getApplicationContext(), "Loaded as track", Toast.LENGTH_SHORT);
					}
				}
			});
			((Button) dl.findViewById(R.id.dialog_tracks_cancel)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dl.dismiss();
				}
			});
		} catch (Exception ex) {
			// Any failure in reading or parsing closes the dialog and shows one message.
			dl.dismiss();
			Show_Toast(this, "Load failed", Toast.LENGTH_SHORT);
		}

	}
	// Writes the event list as a one-track MIDI file: header1, a track length of 28 + 4 per event
	// in two bytes, header2, a program byte for the middle patch when set_instrument is on, then
	// four bytes per event and the footer.
	public void Export_MIDI(String name) {
		int length = 28;
		for (int a = 0; a < 1000; a++) {
			if (Track_Time[a] != 0) {
				length += 4;
			} else break;
		}
		try {
			FileOutputStream f = new FileOutputStream(name);
			f.write(header1);
			// OutputStream.write keeps the low 8 bits, so these two calls write the length high
			// byte then low byte: 10 events give 68, written 0x00 0x44.
			f.write(length >> 8);
			f.write(length);
			f.write(header2);
			if (set_instrument) {
				// Each patch 0 to 11 maps to a fixed program number; other values write no byte.
				switch (instrument) {
					case (0):
						f.write(0x00);
						break;
					case (1):
						f.write(0x03);
						break;
					case (2):
						f.write(0x04);
						break;
					case (3):
						f.write(0x06);
						break;
					case (4):
						f.write(0x10);
						break;
					case (5):
						f.write(0x51);
						break;
					case (6):
						f.write(0x26);
						break;
					case (7):
						f.write(0x0B);
						break;
					case (8):
						f.write(0x2D);
						break;
					case(9):
						f.write(0x40);
						break;
					case (10):
						f.write(0x5B);
						break;
					case (11):
						f.write(0x19);
						break;
					default:
						break;
				}
			}
			f.write(0x00);
			for (int a = 0; a < 1000; a++) {
				if (Track_Time[a] != 0) {
					// Gap in milliseconds divided by 30 and clamped to 0 to 127 so it fits one
					// delta byte: a 450 ms gap gives 15.
					int d_time = (a > 0)?Math.round((Track_Time[a] - Track_Time[a - 1]) / 30f):0x00;
					if (d_time < 0) d_time = 0x00;
					if (d_time > 0x7F) d_time = 0x7F;
					f.write(d_time);
					f.write((Track_TimeOff[a] == 0) ? 0x90 : 0x80);
					// Writes MIDI[z] for every key whose unbent rate equals the stored one.
					for (int z = 1; z < 74; z++) {
						if (Track_Note[a] == Note_Backup[z]) {
							f.write(MIDI[z]);
						}
					}
					f.write((int) (Track_Volume[a] * 127));
				} else {
					break;
				}
			}
			f.write(footer);
			f.flush();
			f.close();
		} catch (Exception ex) {
			Show_Toast(this, "Save failed", Toast.LENGTH_SHORT);
		}
	}

	InetAddress getBroadcastAddress() throws IOException {
		WifiManager wifi = (WifiManager) getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);

		DhcpInfo dhcp = wifi.getDhcpInfo();

		int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
		byte[] quads = new byte[4];
		for (int k = 0; k < 4; k++) {
			quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
		}
		if (set_broadcast) {
			quads[0] = -1;
			quads[1] = -1;
			quads[2] = -1;
			quads[3] = -1;
		}
		return InetAddress.getByAddress(quads);
	}

	// Shows the select dialog titled Load item; its three option buttons and close button only
	// dismiss it.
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
		// Creates an empty pool and map; the caller then runs load to fill slots 0 to 8, and play
		// calls before that return 0.
		mContext = context;
		mSoundPool = new SoundPool(size, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Add a Sound by ID
	 */
	public static final void addSound(int Index, int SoundID) {
		// SoundPool.load returns at once and decodes in the background, so the slot can be mapped
		// before the sample is ready.
		try {
			mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final void addSound(int Index, String cachefile) {
		try {
			// Loads a file from the app's files directory, where sav writes the recorded versions.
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
		// Priority 1, no loop, rate speed; a slot missing from the map throws on intValue, is
		// caught, and 0 is returned as the stream ID.
		try {
			return mSoundPool.play(mSoundPoolMap.get(index).intValue(), leftVolume,
					rightVolume, 1, 0, speed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	// Records two seconds of microphone audio into buffer while a progress dialog and level meter
	// update, then starts sav on success or flips the sample radio back on failure.
	private class rec extends AsyncTask<String, Void, Void> {

		/**
		 * Created when the task is constructed on the UI thread, so posts run there.
		 */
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
				buffer = new short[88200];
				buffern = new short[88200];
				bufferl = new short[16000];
				bufferr = new short[88200];
				buffere = new short[88200];

				AudioRecord record;
				// At 8 kHz, 16000 samples are read into bufferl; with a 1280-byte buffer that is
				// 25 reads of 640 samples.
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
					// The progress bar is set to one less than the number of reads, so the last
					// read shows 100%.
					buffer1 = new short[buffersize / 2];

					((ProgressBar) dl
							.findViewById(R.id.dialog_progress_bar))
							.setMax((16000 / (buffersize / 2)) - 1);
					record.startRecording();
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
					// Two reads before the loop are dropped; the loop then fills 88200 samples in
					// chunks of half the buffer size.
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
			dl.dismiss();
			// On failure the radio is flipped back so the sample choice is not left selected.
			if (err) {
				Show_Toast(getApplicationContext(),
						"Sorry, recording failed", Toast.LENGTH_SHORT);
				mRadio.toggle();
			} else {
				new sav().execute();
			}
		}

		/**
		 * Percent is progress / max * 100; the meter sums the magnitudes of four samples of the
		 * last read: over 500 shows the first bar, over 2500 the second, over 25000 the third.
		 */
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

	// Writes the nine sample files in a fixed order behind a wait dialog, then on success selects
	// the sample radio and reloads the pool.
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
				// save comes first because savehi and savelo read the trimmed buffer it leaves;
				// each esave and rsave follows the version whose buffern and copies it uses.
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
				// RadioButton02 is looked up again so the toggle marks the sample choice.
				mRadio = (RadioButton) findViewById(R.id.RadioButton02);
				mRadio.toggle();
				new load().execute();
			}
		}
	}

	// Tilt changes the master volume from the first axis and the pitch of every key from the
	// second, mirrors both into the slider and optional MIDI control messages, and reapplies rates
	// and volumes to all stored streams.
	@Override
	public void onSensorChanged(SensorEvent event) {

		// Example: old_volume 0.5, axis value 4 and sensorv 50 give 0.5 + 0.5 * 0.5 * 0.5 = 0.625,
		// clamped to 0 to 1.
		volume = old_volume + (old_volume * (event.values[0] / 8)*(sensorv/100f));
		if (volume > 1) {
			volume = 1;
		}
		if (volume < 0) {
			volume = 0;
		}

		mSeekBar.setProgress(0);
		mSeekBar.setMax(100);
		// The slider shows the square root, undoing the squaring in onProgressChanged; fromUser is
		// false here, so no loop arises.
		mSeekBar.setProgress((int) (Math.sqrt(volume) * 100));
		if (set_midi) {
			midi_note[0] = (byte) (0xB0 | Byte.decode(set_channel));
			midi_note[1] = 7;
			midi_note[2] = (byte) (volume * 100 * 127 / 100);
			packet.setData(midi_note);
			try {
				socket.send(packet);
			} catch (IOException ex) {
			}
		}

		float temp;

		if (event.values[1] < 0) {
			// Tilt one way scales pitch linearly, the other way by a 1.7 power: with sensorp 50,
			// -5 gives 0.95 and +5 gives 1.05 to the 1.7, about 1.086.
			temp = ((event.values[1] / 50f)*(sensorp/100f)) + 1;
		} else {
			temp = (float) Math.pow(((event.values[1] / 50f)*(sensorp/100f)) + 1, 1.7f);
		}
		// Pitch-bend value centred on 64: full tilt of 9.81 with sensorp 100 gives 127; vibr is a
		// 0 to 127 amount from the tilt magnitude.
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
			// Controller 1 carries the vibrato amount when vibrato is on; otherwise a pitch bend
			// goes out with 0 as the low byte.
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

		for (int i = 1; i < 74; i++) {
			// Every rate is clamped to 0.5 to 2, so a key near an end stops bending past it.
			Note[i] = Note_Backup[i] * temp;
			if (Note[i] > 2) {
				Note[i] = 2f;
			}
			if (Note[i] < 0.5) {
				Note[i] = 0.5f;
			}
			try {
				// Stream IDs may belong to notes that have ended; the catch keeps one failing key
				// from stopping the loop.
				myPiano.mSoundPool.setRate(Stream[i], Note[i]);
				if (effect2 < 3 && effect3 > 1)
					myPiano.mSoundPool.setRate(Stream_[i], Note[i]);
				if (effect2 == 3) {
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
				// With tremolo on and the low phase current, the rewritten volume keeps trem_level
				// so tilt does not cancel the phase.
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

	// Replays the event list on a background thread: note-on events play and send like a touch,
	// note-off events lower volume, release the image and send note-off, with sleeps between event
	// times. The key images change on the UI thread through Press and UnPress.
	private class play_track_task extends AsyncTask<String, Void, Void>
	{
		@Override
		protected void onPreExecute () {}

		@Override
		protected Void doInBackground(String... arg0)
		{
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			if(firstTouch){getCoords(); firstTouch=false;}
			// Stops at the 0 that ends the list, or when stop_track clears playing_track.
			while(Track_Time[Track_Counter]!=0&&playing_track)
			{
				run_start=System.nanoTime();
				if(Track_TimeOff[Track_Counter]==0)
				{
					for(int i=1; i<74; i++)
					{
						// Without a break, every key whose unbent rate equals the stored one is
						// played.
						if(Track_Note[Track_Counter]==Note_Backup[i])
						{
							Volume_[i]=Track_Volume[Track_Counter];
							Volume[i]=Volume_[i]*volume;
							// Bands: black 1 to 10, 11 to 20, 21 to 30 and white 31 to 44, 45 to
							// 59, 60 and up give 0, 1, 2.
							if(i<=10)octave1=0;if(i>10&&i<=20)octave1=1;if(i>20&&i<=30)octave1=2;
							if(i>30&&i<=44)octave1=0;if(i>44&&i<=59)octave1=1;if(i>59)octave1=2;
							switch(effect2)
							{
								case 0: Stream[i]=playSound(effect1 +(octave1*3), Note[i], Volume[i], Volume[i]);
										if(effect3>1)Stream_[i]=playSound(effect1 +(octave1*3), Note[i], Volume[i], Volume[i]);
										break;

								case 1: Stream[i]=playSound(effect1 +(octave1*3), Note[i], Volume[i], Volume[i]);
										if(effect3>1)Stream_[i]=playSound(effect1 +(octave1*3), Note[i], Volume[i], Volume[i]);
										if(effect3<=1)new play_delay().execute(80f, (float)effect1+(float)(octave1*3), Note[i], Volume[i], Volume[i]);
										else new play_delay_().execute(80f, (float)effect1+(float)(octave1*3), Note[i], Volume[i], Volume[i]);
										break;

								case 2: Stream[i]=playSound(effect1 +(octave1*3), Note[i], Volume[i], Volume[i]);
										if(effect3>1)Stream_[i]=playSound(effect1 +(octave1*3), Note[i], Volume[i], Volume[i]);
										if(effect3<=1)new play_delay().execute((float) delay, (float)effect1+(float)(octave1*3), Note[i], Volume[i], Volume[i]);
										else new play_delay_().execute((float) delay, (float)effect1+(float)(octave1*3), Note[i], Volume[i], Volume[i]);
										break;

								case 3: Stream[i]=playSound(effect1 +(octave1*3), Note[i], Volume[i]*eff_volume[effect3], Volume[i]*eff_volume[effect3]);
										Stream1[i]=playSound(effect1 +(octave1*3), Note[i]+(Note[i]*.0025f), Volume[i]*eff_volume[effect3], Volume[i]*eff_volume[effect3]);
										break;

								case 4: Stream[i]=playSound(effect1 +(octave1*3), Note[i], Volume[i]*eff_volume1[effect3], 0);
										Stream1[i]=playSound(effect1 +(octave1*3), Note[i]+(Note[i]*.02f), 0, Volume[i]*eff_volume1[effect3]);
										break;
							}

							if(set_keypresses)mHandler.post(new Press(i));
							if(set_midi)
							{
								send_velocity=(byte) ((Track_Volume[Track_Counter]>1f ? 1f : Track_Volume[Track_Counter])*127f);
								midi_note[0]=(byte) (0x90 | send_channel);
								midi_note[1]=MIDI[i];
								midi_note[2]=send_velocity;
								packet.setData(midi_note);
								try {socket.send(packet);}
								catch (IOException e) {}
							}
						}
					}
				}
				else
				{
					for(int i=1; i<74; i++)
					{
						if(Track_Note[Track_Counter]==Note_Backup[i])
						{
							if(set_aftertouch)
							{
								Volume_[i]=Track_Volume[Track_Counter]*after_level;
								Volume[i]=Volume_[i]*volume;
								mSoundPool.setVolume(Stream[i], Volume[i], Volume[i]);
								mSoundPool.setVolume(Stream1[i], Volume[i], Volume[i]);
								if(effect2<3&&effect3>1) mSoundPool.setVolume(Stream_[i], Volume[i], Volume[i]);
							}
							if(set_keypresses)mHandler.post(new UnPress(i));
							if(set_midi)
							{
								midi_note[0]=(byte) (0x80 | send_channel);
								midi_note[1]=MIDI[i];
								midi_note[2]=0;
								packet.setData(midi_note);
								try {socket.send(packet);}
								catch (IOException e) {}
							}
						}
					}
				}
				Track_Counter+=1;
				if(Track_Counter>=999)break;
				else if(set_loop&&Track_Time[Track_Counter]==0){Track_Counter=0; try {Thread.sleep(500);} catch (InterruptedException e){} time=-1;}
				else if(Track_Time[Track_Counter]!=0)
				{
					run_end=System.nanoTime();
					// Gap minus processing time: events at 1000 and 1250 ms with 3 ms of work
					// sleep 247 ms.
					delay_=Track_Time[Track_Counter]-Track_Time[Track_Counter-1]-((run_end-run_start)/1000000);
					if(delay_>0){try {Thread.sleep(delay_);} catch (InterruptedException e){}}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// Resets the buttons, counter and key images on the UI thread once replay ends.
			stop_track(ParentWindow);
		}
	}

	// Plays two, or three with the advanced preference, quieter repeats spaced by arg0[0] ms;
	// arguments are delay, slot, rate, left and right volume. Stereo pans the repeats: left 0.9
	// gives 0.6 then about 0.056.
	public static class play_delay_ extends AsyncTask<Float, Void, Void>
	{
		@Override
		protected void onPreExecute() {}

		@Override
		protected Void doInBackground(Float... arg0)
		{
			try {Thread.sleep((long) (float) arg0[0]);} 
			catch (InterruptedException e) {}
			if(set_stereo)playSound((int)(float)arg0[1], arg0[2], arg0[3]/1.5f, arg0[4]/4f);
			else playSound((int)(float)arg0[1], arg0[2], arg0[3]/3f, arg0[4]/3f);
			try {Thread.sleep((long) (float) arg0[0]);} 
			catch (InterruptedException e) {}
			if(set_stereo)playSound((int)(float)arg0[1], arg0[2], arg0[3]/16f, arg0[4]/7f);
			else playSound((int)(float)arg0[1], arg0[2], arg0[3]/10f, arg0[4]/10f);
			if(set_advanced)
			{
				try {Thread.sleep((long) (float) arg0[0]);} 
				catch (InterruptedException e) {}
				if(set_stereo)playSound((int)(float)arg0[1], arg0[2], arg0[3]/40f, arg0[4]/72f);
				else playSound((int)(float)arg0[1], arg0[2], arg0[3]/50f, arg0[4]/50f);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{}
	}

	// Same schedule as play_delay_ with weaker repeats: in stereo a left volume of 0.9 gives 0.3,
	// then 0.025.
	public static class play_delay extends AsyncTask<Float, Void, Void>
	{
		@Override
		protected void onPreExecute() {}

		@Override
		protected Void doInBackground(Float... arg0)
		{
			try {Thread.sleep((long) (float) arg0[0]);} catch (InterruptedException e) {}
			if(set_stereo)playSound((int)(float)arg0[1], arg0[2], arg0[3]/3f, arg0[4]/8f);
			else playSound((int)(float)arg0[1], arg0[2], arg0[3]/4f, arg0[4]/4f);
			try {Thread.sleep((long) (float) arg0[0]);} catch (InterruptedException e) {}
			if(set_stereo)playSound((int)(float)arg0[1], arg0[2], arg0[3]/36f, arg0[4]/12f);
			else playSound((int)(float)arg0[1], arg0[2], arg0[3]/16f, arg0[4]/16f);
			if(set_advanced)
			{
				try {Thread.sleep((long) (float) arg0[0]);} catch (InterruptedException e) {}
				if(set_stereo)playSound((int)(float)arg0[1], arg0[2], arg0[3]/48f, arg0[4]/120f);
				else playSound((int)(float)arg0[1], arg0[2], arg0[3]/72f, arg0[4]/72f);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {}
	}

	// Loads the samples of the three keyboard sections, shifted by the chosen octave ranges
	private class load extends AsyncTask<String, Void, Void>
	{
		@Override
		protected void onPreExecute() {}

		@Override
		protected Void doInBackground(String... arg0)
		{
			// octaves_ 2 moves the lower section's columns up by 3 and 3 by 6; other values keep
			// 0.
			int offset=0;
			if(octaves_==2)offset=3;
			if(octaves_==3)offset=6;
			for(int i=0; i<3; i++)
			{
				if(instrument_!=10)addSound(i, pad_sounds[instrument_][i+offset]);
				else addSound(i, mContext.getResources().getStringArray(R.array.samples)[i+offset]);
			}
			for(int i=3; i<6; i++)
			{
				// The middle section always takes columns 3 to 5 of its patch.
				if(instrument!=10)addSound(i, pad_sounds[instrument][i]);
				else addSound(i, mContext.getResources().getStringArray(R.array.samples)[i]);
			}
			// octaves__ 1 gives -6, so upper slots 6 to 8 get columns 0 to 2; 3 keeps columns 6 to
			// 8.
			if(octaves__==1)offset=-6;
			if(octaves__==2)offset=-3;
			if(octaves__==3)offset=0;
			for(int i=6; i<9; i++)
			{
				if(instrument__!=10)addSound(i, pad_sounds[instrument__][i+offset]);
				else addSound(i, mContext.getResources().getStringArray(R.array.samples)[i+offset]);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {}
	}

	// Posted by play_track_task so the released image is set on the UI thread.
	public final class UnPress implements Runnable
	{
		private int key1=1;

		UnPress(int key)
		{
			key1=key;
		}

		@Override
		public void run()
		{
			key[key1].setBackgroundDrawable(Key_image[key1][0]);
		}
	};

	// Posted on note-on during replay; vibrates when enabled, then shows the pressed image.
	public final class Press implements Runnable
	{
		private int key1=1;

		Press(int key)
		{
			key1=key;
		}

		@Override
		public void run()
		{
			if(set_vibrate)try {vibra.vibrate(33);}catch(Exception e){};
			key[key1].setBackgroundDrawable(Key_image[key1][1]);
		}
	};	//Tremolo Level
		
	// Runs on the tremolo Timer thread each trem_delay ms and flips between full and lowered
	// volume for every key, so the volume alternates. Example: volume 0.8 with trem_level 0.33
	// alternates between 0.8 and 0.264. Exceptions end one tick silently.
	class TremoloTask extends TimerTask {
		@Override
		public void run() {
        try{
        if(Tick){
        	for(int i=1;i<74;i++){
        		if(effect3==1 || effect3==3){
        			mSoundPool.setVolume(Stream[i], Volume[i], Volume[i]);
        			if (effect3>1) mSoundPool.setVolume(Stream_[i], Volume[i], Volume[i]);
            		if(effect2==3){mSoundPool.setVolume(Stream1[i],Volume[i]*eff_volume[effect3], Volume[i]*eff_volume[effect3]);}
            		if(effect2==4){mSoundPool.setVolume(Stream1[i], Volume[i]*eff_volume1[effect3],Volume[i]*eff_volume1[effect3]);}
            	}
        	}
        	Tick=false;
        }
        else{
        	for(int i=1;i<74;i++){
        		if(effect3==1 || effect3==3){
        			mSoundPool.setVolume(Stream[i], Volume[i]*trem_level, Volume[i]*trem_level);
        			if (effect3>1) mSoundPool.setVolume(Stream_[i], Volume[i]*trem_level, Volume[i]*trem_level);
            		if(effect2==3){mSoundPool.setVolume(Stream1[i],Volume[i]*eff_volume[effect3]*trem_level, Volume[i]*eff_volume[effect3]*trem_level);}
            		if(effect2==4){mSoundPool.setVolume(Stream1[i], Volume[i]*eff_volume1[effect3]*trem_level,Volume[i]*eff_volume1[effect3]*trem_level);}
        		}
        	}
        	Tick=true;
        }
        }catch(Exception e){};
		}
	}
}
