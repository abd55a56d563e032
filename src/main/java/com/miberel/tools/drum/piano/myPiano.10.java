package com.miberel.tools.drum.piano;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.SensorEventListener;
import android.media.SoundPool;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import java.util.TimerTask;

// Piano activity: shared sound and tremolo state, plus three nested helpers: a tremolo timer task,
// a fullscreen re-applier, and a label updater that shows elapsed time.
@SuppressLint({ "DefaultLocale", "ClickableViewAccessibility", "InflateParams" })
public class myPiano extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener, SensorEventListener {

	public static SoundPool mSoundPool;
	// Slot 0 is never touched by the tremolo loop, which runs from 1 to 73.
	public static int[] Stream = new int[74]; 		//stream ID for each sound
	public static int[] Stream1= new int[74];	 		//second stream ID for each sound
	public static int[] Stream_= new int[74];  		//third stream ID for each sound
	public static int effect2=0;
	public static int effect3=0;
	static boolean set_fullscreen=true;
	private float[] Volume=new float[74];
	final Handler iHandler = new Handler();
	private int time=-1;
	private TextView VremeTxt;

	// Indexed by effect3, so effect3 must stay within 0..3; the tremolo only reads slots 1 and 3.
	private static float[] eff_volume={0.6f, 0.6f, 1.0f, 1.0f};		//Stream1 level per effect3 mode when effect2 is 3
	private static float[] eff_volume1={0.9f, 0.9f, 1.0f, 1.0f};	//Stream1 level per effect3 mode when effect2 is 4
	
	class FullscreenRunnable implements Runnable {
	     @Override
	     @SuppressLint({ "NewApi", "InlinedApi" })
		public void run() {
	    	 getWindow().getDecorView().setSystemUiVisibility(
	    		 View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|
	    		 View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	    	 // Re-posts itself every second while set_fullscreen is true; clearing the flag stops
	    	 // it after the next run.
	    	 if(set_fullscreen){
	         iHandler.postDelayed(this, 1000);}
	     }
	}

	class TimeLabelUpdater implements Runnable{
			
		@Override
		public void run(){
			if(time<0){
				VremeTxt.setText("0:00");
			}
			else{
				// Minutes are not padded, seconds are: time=125 gives "2:05".
				VremeTxt.setText(String.format("%01d", time/60)+":"+String.format("%02d", time-(time/60)*60));
			}
		}
	}
	
	private boolean Tick=false;	//alternates between full and reduced volume
	private float trem_level=0.33f;	//Tremolo Level
		
	class TremoloTask extends TimerTask {
		@Override
		public void run() {
        try{
        // Each run flips between full and reduced volume. With Volume 0.8, effect2 3 and effect3
        // 1, Stream1 gets 0.48, then 0.48*0.33=0.1584.
        if(Tick){
        	for(int i=1;i<74;i++){
        		if(effect3==1 || effect3==3){
        			mSoundPool.setVolume(Stream[i], Volume[i], Volume[i]);
        			// Inside this branch, only effect3 3 reaches Stream_.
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
