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

@SuppressLint({ "DefaultLocale", "ClickableViewAccessibility", "InflateParams" })
public class myPiano extends Activity implements
	android.widget.SeekBar.OnSeekBarChangeListener, View.OnTouchListener,
	SensorEventListener {
    public static Dialog dl;
    public static Context mContext;
    public static float dpitopx = 1.0F;
    public static boolean firstTouch = true;
    static boolean set_fullscreen = true;
    public static Drawable Key_image[][] = new Drawable[74][2];
    public static int Stream[] = new int[74];
    public static int Stream1[] = new int[74];
    public static int Stream_[] = new int[74];
    // Only set_stereo starts true; set_aftertouch starts false.
    private static boolean set_aftertouch, set_stereo = true;
    private static DatagramSocket socket;// сокет
    private static DatagramPacket packet;// пакет
    private static SensorManager sm;// датчик
    private static AudioManager mAudioManager;// аудиоменеджер
    public static SoundPool mSoundPool;// пул звуков
    private static HashMap<Integer, Integer> mSoundPoolMap;// карта пулов звуков
    private static InetAddress address;// адрес
    public static RadioButton mRadio;
    public static int instrument, instrument_, instrument__;
    public static int dback = 1;
    private static int action;// действие
    private static float old_volume = 0.93f;
    private static boolean set_vibrate;
    public static LinearLayout space, space_;
    private static boolean set_keypresses = true;
    public static int width, widtho;
    private static boolean set_advanced;
    public static float volume = 0.93f;
    public static int effect1, effect2, effect3;
    public static int octave = 1;
    public static int octave1 = 1;
    public static int octaves_ = 1;
    public static int octaves__ = 3;
    private static long delay_;
    private static RadioButton mRadio1;
    private static TextView key[] = new TextView[74];
    // Four levels per effect; eff_volume1 has the same shape.
    private static float eff_volume[] = { 0.6f, 0.6f, 1f, 1f };
    private static float eff_volume1[] = { 0.9f, 0.9f, 1f, 1f };
    public static boolean Key_enabled[] = new boolean[74];
    public static boolean Key_pressed[] = new boolean[74];
    // One value per key index (74 in all), with 0.0 at index 0 as in MIDI.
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
    // A separate array with the same starting values, so writes to Note leave these untouched.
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
    public static int pad_[][][] = new int[9][2][2];
    public static int pad_sounds[][] = new int[23][9];
    public static Drawable pad[][][] = new Drawable[9][2][2];
    private ViewGroup.LayoutParams lp;
    private LinearLayout Blacks_zero, Whites_zero;
    private LinearLayout ad;
    private LinearLayout mButton;
    public int Key[][] = new int[74][5];
    public int Key_image_[][] = new int[74][2];
    public int Key_sound[] = new int[74];
    private boolean SD = false;
    private boolean Tick = false;
    private FrameLayout Cont, Cont_, Cont__;
    // Indexes the four Track_ arrays below, so it has to stay below 1000.
    public int Track_Counter = 0;// реальный счетчик трека
    public float Track_Note[] = new float[1000];// частота
    public long Track_Time[] = new long[1000];// когда нажата
    public long Track_TimeOff[] = new long[1000];// времязотпускания
    public float Track_Volume[] = new float[1000];
    private SeekBar mSeekBar;
    private float Volume[] = new float[74];
    private float Volume_[] = new float[74];
    private float after_level = 0.33f;
    private short[] buffer, buffer1;
    private int back = 1;
    private byte[] buf;
    private int delay = 500;
    private int delta_ms = 0;
    private int fingers = 0;
    private boolean dont = false;
    public boolean recording = false;
    public boolean recording_track = false;
    public boolean playing_track = false;
    public boolean err = false;
    public String filename = "", path = "";// путь к файлу
    public boolean running = false;
    public boolean firstStart = true;
    private short[] bufferr;// буфнер правого
    private short[] bufferl;// буфнер левого
    private short[] buffern;
    private short[] buffere;
    private float offset = 1.0f;
    private int poly = 4;
    private byte send_velocity = 127;
    private long run_start, run_end = 0;
    private byte send_channel = 1;
    private byte[] midi_note = new byte[3];
    private float pressure = 1.0f;
    private int octaves = 1;
    private int buffersize = 0;
    private int startValue = 0;
    private int keys__ = 0, keys_ = 0, keys = 1;
    private int lastPatch_, lastPatch, lastPatch__;
    private int lastOctaves__ = 3, lastOctaves_ = 1;
    private Timer myTimer, myTimer1;
    // Starts at -1, and the label shows "0:00" until time reaches zero.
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

    // Shows time as seconds in m:ss form, e.g. 125 gives "2:05"; minutes are not padded or capped,
    // so 600 gives "10:00".
    class TimeLabelUpdater implements Runnable {
	@Override
	public void run() {
	    if (time < 0) {
		VremeTxt.setText("0:00");
	    } else {
		VremeTxt.setText(String.format("%01d", time / 60) + ":"
			+ String.format("%02d", (int) (time - (time / 60) * 60)));
	    }
	}
    }

    private final Runnable iUpdate;

    // Field initializers run before the constructor body, so header keeps this 45-byte array even
    // though the constructor reassigns scratchBytes.
    private byte[] scratchBytes = new byte[45];
    private byte[] header = scratchBytes;
    private int sensorv = 50;
    private int sensorp = 50;
    private byte[] header2;
    private int lastPoliphony = 4;
    private byte[] header1;
    private byte[] footer;
    private int trem_delay = 100;
    private float trem_level = 0.33f;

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
    private static int start_b = 11;
    private static int end_b = 20;
    private static int start_w = 45;
    // These bounds are key indices into the 74-entry tables; with MIDI below, keys 11..20 give
    // notes 54..75 and keys 45..58 give notes 53..76.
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

    private Vibrator vibra;

    // Each header piece gets its own freshly allocated array, so header, header2, header1 and
    // footer never share storage; bytes not set here stay zero.
    public myPiano() {
	scratchBytes = new byte[23];
	header2 = scratchBytes;
	// "MThd" header chunk followed by the start of the "MTrk" chunk
	scratchBytes = new byte[20];
	scratchBytes[0] = (byte) 0x4D;
	scratchBytes[1] = (byte) 0x54;
	scratchBytes[2] = (byte) 0x68;
	scratchBytes[3] = (byte) 0x64;
	scratchBytes[7] = (byte) 0x6;
	scratchBytes[11] = (byte) 1;
	scratchBytes[13] = (byte) 16;
	scratchBytes[14] = (byte) 0x4D;
	scratchBytes[15] = (byte) 0x54;
	scratchBytes[16] = (byte) 0x72;
	scratchBytes[17] = (byte) 0x6B;
	header1 = scratchBytes;
	// end-of-track meta event
	scratchBytes = new byte[4];
	scratchBytes[0] = 1;
	scratchBytes[1] = (byte) 255;
	scratchBytes[2] = 47;
	footer = scratchBytes;
	// Both runnables are final and need the enclosing instance, so they are built here and not in
	// field initializers.
	mUpdate = new TimeLabelUpdater();
	iUpdate = new FullscreenRunnable();
    }

    // Reapplies the immersive flags and then reposts itself once a second; clearing set_fullscreen
    // ends the chain after the next run.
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

	    // iHandler is made while the activity is constructed, so the repost runs on that thread's
	    // looper, where getWindow() may be called.
	    if (set_fullscreen)
		iHandler.postDelayed(this, 1000);
	}
    }
}
