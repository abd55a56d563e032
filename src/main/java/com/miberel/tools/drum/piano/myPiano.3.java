package com.miberel.tools.drum.piano;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;

@SuppressLint({ "DefaultLocale", "ClickableViewAccessibility", "InflateParams" })
public class myPiano extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener ,SensorEventListener {
 

 private static DatagramSocket socket;
 private static InetAddress address;
 private static DatagramPacket packet;
 // Three bytes shared with packet.
 private byte[] midi_note = new byte[3];
 
 private static SensorManager sm; 

 public static SoundPool mSoundPool;

 // Index 0 is unused. All loops run over 1..73.
 private static TextView[] key = new TextView[74];

 public static float dpitopx=1;

 final Handler iHandler = new Handler();
 private final Runnable iUpdate;

 private boolean set_screen = true;
 private static boolean set_stereo=true;
 
 static boolean set_fullscreen=true;
 
 private static boolean set_advanced,set_vibrate,set_aftertouch = false;
 private static boolean set_keypresses = true;

 
 private byte send_channel=1;

 
 private int octaves = 1;
 private float offset=1.0f;
 private int poly = 4;

 private int sensorv = 50;
 private int sensorp = 50;
 public static int instrument=0;
 public static int instrument_=0;
 public static int instrument__=0;
 public static int octaves_=1;
 public static int octaves__=3;

 private int delay=500;

 
 private int keys_=0;
 private int keys=1;
 private int keys__=0;
 public static int dback=1;
 private int back=1;
 private float after_level = (float) 0.33;
 private int trem_delay=100;
 private float trem_level=(float) 0.33;

 
 
 private RelativeLayout BackWindow;
 private LinearLayout ParentWindow;
 
 private int lastPoliphony = 4;
 private int lastPatch = 0;
 private int lastPatch_ = 0;
 private int lastPatch__ = 0;
 private int lastOctaves_ = 1;
 private int lastOctaves__ = 3;
 
 private String set_keys = "1";
 private String set_keys_ = "0";
 private String set_keys__= "0";
 private String set_channel = "0";
 private String set_sensorv ="50";
 private String set_sensorp ="50";
 private String set_poliphony ="4";
 private String set_patch ="0";
 private String set_patch_ ="0";
 private String set_patch__ ="0";
 private String set_octaves ="1";
 private String set_octaves_ ="1";
 private String set_octaves__ ="3";
 private String set_delay="500";
 private String set_background="1";
 private String set_dbackground="1";
 private String set_after_level="33";
 private String set_trem_level="33";
 private String set_trem_delay="100";

 private boolean set_agc =false;
 

 private boolean set_rate=false;
 private boolean set_sensor=false;
 
 private boolean set_names=false;
 private boolean set_names1=false;
 private boolean set_names_=false;
 private boolean set_midi = false;
 private boolean set_keep=false;
 private boolean set_alternative=false;
 private boolean set_instrument=true;
 private boolean set_broadcast=false;
 private boolean set_velocity = false;
 private boolean set_vibrato = false;
 private boolean set_loop = false;

@SuppressLint({ "FloatMath", "NewApi", "InlinedApi" })
@Override
 public void onStart() {
  super.onStart();

  // Restore preferences
  SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
  

  
  // Preferences are reread on every onStart, so changes made while the activity was hidden apply
  // when it returns.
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
  
    // Preferences are stored as strings and parsed here. A bad value falls back to the same
    // default the preference uses, except the channel, which defaults to "0" but falls back to 1.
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
   // Clamped to 1..1000. For example, "0" becomes 1 and "5000" becomes 1000.
   if (delay<1) delay=1;
   if (delay>1000) delay=1000;
   
   
   try {
       // Stored as a percentage: "33" gives 0.33. Out-of-range values are clamped, so "150" gives
       // 1.0.
       after_level = (float) (Integer.parseInt(set_after_level) /(float)100);
   } catch (NumberFormatException e) {
     after_level=(float) 0.33;
   }    
   if (after_level<0) after_level=(float) 0;
   if (after_level>1) after_level=(float) 1;
   
   try {
       trem_level = (float) (Integer.parseInt(set_trem_level) /(float)100);
   } catch (NumberFormatException e) {
     trem_level=(float) 0.33;
   }    
   if (trem_level<0) trem_level=(float) 0;
   if (trem_level>1) trem_level=(float) 1;
   
   try {
       trem_delay = Integer.parseInt(set_trem_delay);
   } catch (NumberFormatException e) {
     trem_delay=100;
   }    
   if (trem_delay<1) trem_delay=1;
   if (trem_delay>1000) trem_delay=1000;   

   try {
     // Byte.decode accepts the prefixes "0x", "#" and a leading "0" for octal. Values outside
     // -128..127 throw and give channel 1.
     send_channel = Byte.decode(set_channel);
   } catch (NumberFormatException e) {
     send_channel=1;
   }    
  
  try {
   // Integer.decode reads a leading zero as octal, so "010" gives 8, not 10. Unlike the parseInt
   // calls above, it also accepts hex.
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
   
 
  // The sound pool is rebuilt only when polyphony, a patch or an octave choice differs from what
  // was last loaded. The last* fields start equal to the defaults, so default settings compare
  // equal on the first start.
  if (lastPoliphony!=poly || lastPatch!=instrument || lastPatch_!=instrument_ 
    || lastPatch__!=instrument__ || lastOctaves_!=octaves_ || lastOctaves__!=octaves__){
  
   
   
   // A null pool makes release() throw. The empty catch swallows that so initSounds() still runs.
   try {
     myPiano.mSoundPool.release();
     myPiano.mSoundPool = null; 
   } catch (Exception e){
   }     
   
   myPiano.initSounds(getApplicationContext(),poly);
   // Recorded only after initSounds(), so the next onStart compares against what is actually
   // loaded.
   lastPoliphony=poly;
   lastPatch=instrument;
   lastPatch_=instrument_;
   lastPatch__=instrument__;
   lastOctaves_=octaves_;
   lastOctaves__=octaves__;
   new load().execute(new String[0]);
    
  
  }
  

  
  // ParentWindow and BackWindow must already be set when onStart runs.
  ParentWindow.setKeepScreenOn(set_screen);
  ParentWindow.setBackgroundColor(Color.BLACK);
  BackWindow.setBackgroundColor(Color.TRANSPARENT);
  
  // A stored 0 means "same as keys". This is resolved before redraw() so it sees the final counts.
  if (keys_==0) keys_=keys;
  if (keys__==0) keys__=keys;
  
  
  redraw();
    
     
  
   // Any failure here is swallowed, leaving socket, address or packet as they were before.
   try {
   socket = new DatagramSocket(8080);
   socket.setBroadcast(true);
   socket.setTrafficClass(0x20);
   socket.setSoTimeout(1);
   socket.setReceiveBufferSize(1);
   socket.setSendBufferSize(3);
   address = getBroadcastAddress();
   // The packet holds midi_note itself, not a copy, so writing the three bytes of midi_note sets
   // the payload sent to port 9000.
   packet = new DatagramPacket(midi_note,3, address, 9000);
  } catch (Exception e) {
  
    
  }
  
  if (set_sensor) {
   sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
   List<Sensor> deviceSensors = sm.getSensorList(Sensor.TYPE_ACCELEROMETER );
   // Without an accelerometer, only the toast is shown and no listener is registered.
   if ( deviceSensors.isEmpty() ) {
    Show_Toast(getApplicationContext(),"Sorry, your device doesn't have a tilt sensor",Toast.LENGTH_SHORT);
   } else {
    try {
     // Unregistering first means a repeated onStart never stacks a second registration of this
     // listener.
     sm.unregisterListener(this);
    } catch (Exception e) {      
    }  
    sm.registerListener(this,
    deviceSensors.get(0),
      SensorManager.SENSOR_DELAY_FASTEST );
   }
  } else {
   // sm is null if the sensor was never enabled. The catch absorbs the resulting exception.
   try {
    sm.unregisterListener(this);
   } catch (Exception e) {      
   }  
  }

  // Note is refilled from Note_Backup for indices 1..73 on every start. Index 0 is left as it is.
  for (int i=1;i<74;i++) {
   Note[i]=Note_Backup[i];
  }
  
  // Only on API 19 and above. The else branch removes any pending iUpdate before setting the
  // fullscreen flag directly.
  if (android.os.Build.VERSION.SDK_INT>18){   
   if (set_fullscreen) {

    iHandler.post(iUpdate);
   } else {
    iHandler.removeCallbacks(iUpdate); 
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
           
   }
   
  }
  
  // This branch calls key[1]..key[73] without a null check, so every key view must exist here.
  // Keys 1..30 carry sharp names and 31..73 natural names.
  if (set_names){
   for (int i=1;i<74;i++){
    key[i].setText("");
   }
   
   // Sharp labels appear only with set_names1. set_names_ adds octave numbers to both groups.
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
   
   for (int i=1;i<74;i++){
     // With more than two octaves the text shrinks to 75%. For example, offset 20 gives size 15.
     if (octaves>2) {
      key[i].setTextSize(offset*0.75f);
     } else {
      key[i].setTextSize(offset);
     }
   }
   
   for (int i=1;i<74;i++){
     // A bottom padding of 10 dp is converted with dpitopx. For example, dpitopx 2 gives 20 px.
     key[i].setPadding(0, 0, 0, (int)(10*dpitopx));
   }
   
   for (int i=1;i<74;i++){
    key[i].setTextColor(Color.rgb(0x77, 0x77, 0x77));
   }

   for (int i=1;i<74;i++){
     key[i].setShadowLayer(dpitopx,dpitopx,dpitopx, Color.WHITE);
    }
   
  
  } else {
   for (int i=1;i<74;i++){
    // Unlike the branch above, this path tolerates keys that were never created.
    if (key[i]!=null) key[i].setText("");
   }  
  }
  
 }
 
}
