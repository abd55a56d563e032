package com.miberel.tools.drum.piano;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Multitouch piano screen that maps each finger to a key rectangle, plays the key's sound with the
 * chosen effect, and can record the key events and send them as MIDI bytes over UDP.
 */
@SuppressLint({"DefaultLocale", "ClickableViewAccessibility", "InflateParams"})
public class myPiano extends Activity implements
        SeekBar.OnSeekBarChangeListener, OnTouchListener, SensorEventListener {
    public static int dback = 1;
    public static float dpitopx = 1.0f;
    public static SoundPool mSoundPool;
    public static int octave = 1;
    public static float volume = 0.93f;
    // True means the key is idle and can be triggered. It is set false when the key sounds and
    // true again on release, so a held finger triggers each key only once.
    public static boolean[] Key_enabled = new boolean[74];
    public static Drawable[][] Key_image = new Drawable[74][2];
    // Rebuilt on every touch event to hold the keys under at least one finger. The release passes
    // use it to find keys that were let go.
    public static boolean[] Key_pressed = new boolean[74];
    public static byte[] MIDI;
    private static int end_b = 20;
    private static int end_w = 58;
    private static DatagramPacket packet;
    private static boolean set_aftertouch;
    private static boolean set_keypresses = true;
    private static boolean set_vibrate;
    private static DatagramSocket socket;
    private static int start_b = 11;
    private static int start_w = 45;

    public Dialog dl1;
    private LinearLayout ParentWindow;
    private Vibrator vibra;
    // Per key, [1] and [2] are the left and top edges and [3] and [4] the width and height, in the
    // view's touch coordinates.
    public int[][] Key = new int[74][5];
    public int Track_Counter = 0;
    // The track arrays hold 1000 entries. Recording stops once Track_Counter reaches 999.
    public float[] Track_Note = new float[1000];
    public long[] Track_Time = new long[1000];
    public long[] Track_TimeOff = new long[1000];
    public float[] Track_Volume = new float[1000];
    private float[] Volume = new float[74];
    private float[] Volume_ = new float[74];
    private float after_level = 0.33f, pressure=1;
    private byte send_channel =1;
    private boolean set_alternative = false, set_midi = false, set_names = false, set_velocity = false;
    // Status byte, note number, velocity.
    private byte[] midi_note = new byte[3];
    private byte send_velocity = 127;
    private static int action;
    private int fingers = 0, octaves=1;
    public boolean recording_track = false;
    public static int effect1, effect2, effect3;
    // Indexed by effect3, so effect3 must stay in 0..3 while the detune effects are active.
    private static float[] eff_volume = {0.6f, 0.6f, 1f, 1f};
    private static float[] eff_volume1 = {0.9f, 0.9f, 1f, 1f};
    private int delay = 500;
    public static boolean firstTouch = true;
    private static TextView[] key = new TextView[74];
    public static int[] Stream = new int[74], Stream1 = new int[74], Stream_ = new int[74];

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
        // The layout is only set in onStart, which show runs, so the view lookups below must come
        // after show.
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

    public static void Show_Toast(Context CONTEXT, String header, int duration) {
        Toast toast = new Toast(CONTEXT);
        toast.setView(LayoutInflater.from(CONTEXT).inflate(R.layout.toast_dialog, null));
        toast.setDuration(duration);
        ((TextView) toast.getView().findViewById(R.id.dialog_toast_text)).setText(header);
        // Values of dback outside 1..8 keep the layout's own background.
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

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
//EXTRACT ONE OR MORE POINTER INDEXES-------------------------------------------------------------------------------
        action = ev.getAction();
        // Masking drops the pointer index bits, so secondary finger down and up events compare as
        // plain action codes.
        action &= MotionEvent.ACTION_MASK;
        fingers = ev.getPointerCount();
        // When the last finger lifts, no key is counted as pressed, so the release passes free
        // every sounding key.
        if (action == MotionEvent.ACTION_UP)
            fingers = 0;
//SET KEYS BOUNDS---------------------------------------------------------------------------------------------------
        if (firstTouch) {
            // The hit tests below read the key bounds, so the bounds must be set before the first
            // event is handled.
            getCoords();
            firstTouch = false;
        }
//TREAT POINTER(s)--------------------------------------------------------------------------------------------------
        for (int i = 1; i < 74; i++)
            Key_pressed[i] = false;
        for (int j = 0; j < fingers; j++) {
            int x = (int) ev.getX(j), y = (int) ev.getY(j);
            Log.d("finger", x + " --- " + y);
//CALCULATE PRESSURE-----------------------------------------------------------------------------------------------
            if (!set_velocity)
                pressure = 1;
            else
                pressure = set_alternative == false ? ((ev.getPressure(j) * 3 > 1 ? 1 : ev.getPressure(j) * 3)) : ((ev.getSize(j) * 3 > 1 ? 1 : ev.getSize(j) * 3));
//TREAT KEYS start_b..end_b---------------------------------------------------------------------------------------
            for (int i = start_b; i <= end_b; i++) {
                // With more than four octaves, key 59 is never triggered in either pass.
                if (octaves > 4 && i == 59) continue;
                // Octave bands: indexes up to 44 are 0, 45 to 59 are 1, above 59 are 2. The sample
                // is effect1 + 3 * octave, so with effect1 = 1, key 50 plays sample 4.
                if (i <= 44)
                    octave = 0;
                if (i > 44 && i <= 59)
                    octave = 1;
                if (i > 59)
                    octave = 2;
                // The edges are exclusive, so a touch exactly on a border hits neither key.
                if ((x > Key[i][1] && y > Key[i][2]) && (x < Key[i][1] + Key[i][3] && y < Key[i][2] + Key[i][4])) {
                    if (Key_enabled[i]) {
                        // Without velocity, pressure is 1. Otherwise it is touch pressure (or size
                        // in the alternative mode) times 3, capped at 1. For example, 0.2 gives
                        // 0.6.
                        Volume_[i] = pressure;
                        Volume[i] = Volume_[i] * volume;
                        switch (effect2) {
//SINGLE=====================================================================
                            case 0: {
                                // When effect3 > 1, a second identical stream is started into
                                // Stream_ for effects 0 to 2.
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
                                // The second stream plays at a rate 0.25% higher. A note of 1.0
                                // becomes 1.0025.
                                Stream1[i] = playSound(effect1 + (3 * octave), Note[i] + (Note[i] * 0.0025f), Volume[i] * eff_volume[effect3], Volume[i] * eff_volume[effect3]);
                                break;
                            }
//STEREO DETUNE (LEFT / RIGHT)===============================================
                            case 4: {
                                Stream[i] = playSound(effect1 + (3 * octave), Note[i], Volume[i] * eff_volume1[effect3], 0);
                                // The first stream goes to the left channel only. The second goes
                                // to the right channel only, at a rate 2% higher, so 1.0 becomes
                                // 1.02.
                                Stream1[i] = playSound(effect1 + (3 * octave), Note[i] + (Note[i] * 0.02f), 0, Volume[i] * eff_volume1[effect3]);
                                break;
                            }
                        }
                        if (recording_track) {
                            // Note_Backup is what gets recorded, not the note that was played.
                            Track_Time[Track_Counter] = System.currentTimeMillis();
                            Track_Note[Track_Counter] = Note_Backup[i];
                            Track_Volume[Track_Counter] = pressure;
                            Track_Counter++;
                            if (Track_Counter >= 999)
                                stop_track(ParentWindow);
                        }
                        if (set_midi) {
                            // Velocity is the capped pressure scaled to 0..127, truncated. A
                            // pressure of 0.5 gives 63.
                            send_velocity = (byte) ((pressure > 1 ? 1 : pressure) * 127);
                            // 0x90 is a MIDI note-on. The channel is ORed into the low nibble, so
                            // it must stay in 0..15. Channel 1 gives 0x91.
                            midi_note[0] = (byte) (0x90 | send_channel);
                            midi_note[1] = MIDI[i];
                            midi_note[2] = send_velocity;
                            packet.setData(midi_note);
                            try {
                                // A failed send is dropped and the note still plays locally.
                                // socket and packet must exist before set_midi is turned on.
                                socket.send(packet);
                            } catch (IOException e) {
                            }
                        }
                        Key_enabled[i] = false;
                        if (set_vibrate) {
                            try {
                                // 33 ms pulse. A vibrator failure is ignored so the key press
                                // still completes.
                                vibra.vibrate(33);
                            } catch (Exception e) {
                            }
                        }
                        if (set_keypresses) {
                            // Image [1] is the pressed look and [0] the released look.
                            key[i].setBackgroundDrawable(Key_image[i][1]);
                            if (set_names) {
                                key[i].setPadding((int) (2 * dpitopx), 0, 0, (int) (8 * dpitopx));
                            }
                        }
                    }
                    // This is set even when the key is already sounding, so a held key is not
                    // released by the passes below.
                    Key_pressed[i] = true;
                }
            }
//TREAT KEYS start_w..end_w--------------------------------------------------------------------------------------------------------------------------------
            for (int i = start_w; i <= end_w; i++) {
                // This pass does not skip keys already hit in the black-key pass, so a point
                // inside both rectangles sounds both keys.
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
            // A key under any finger stays down.
            if (Key_pressed[i])
                continue;
            // Only sounding keys are released, so each press produces exactly one release event.
            if (!Key_enabled[i]) {
                if (recording_track) {
                    Track_Time[Track_Counter] = System.currentTimeMillis();
                    // TimeOff = 1 marks this entry as a release. Press entries leave it untouched.
                    Track_TimeOff[Track_Counter] = 1;
                    Track_Note[Track_Counter] = Note_Backup[i];
                    Track_Volume[Track_Counter] = pressure;
                    Track_Counter++;
                    if (Track_Counter >= 999)
                        stop_track(ParentWindow);
                }
                // With aftertouch on, a released key is not stopped. Its streams drop to
                // after_level of their volume, so 0.93 falls to about 0.31.
                if (set_aftertouch) {
                    Volume_[i] = Volume[i];
                    Volume[i] = Volume_[i] * after_level;
                    mSoundPool.setVolume(Stream[i], Volume[i], Volume[i]);
                    mSoundPool.setVolume(Stream1[i], Volume[i], Volume[i]);
                    // Stream_ is only started for effects 0 to 2 with effect3 > 1.
                    if (effect2 < 3 && effect3 > 1)
                        mSoundPool.setVolume(Stream_[i], Volume[i], Volume[i]);
                }
                Key_enabled[i] = true;
                if (set_midi) {
                    // 0x80 is a MIDI note-off, sent with velocity 0.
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
            // Matches the press pass, which never triggers key 59 in this case.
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
        // The event is not reported as consumed.
        return false;
    }
}
