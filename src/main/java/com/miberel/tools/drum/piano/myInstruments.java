/*
 * Instrument picker screen that keeps myPiano.instrument and the default shared preferences in
 * step. onStart checks the radio button for the stored choice. compute copies a clicked choice
 * into all three instrument fields, saves them under three preference keys and starts the
 * background load when the choice changed. onDestroy calls myPiano.set() when the value is 10, and
 * the load task fills nine sound slots in three groups of three.
 */
package com.miberel.tools.drum.piano;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;

/**
 * Instrument selection.
 */
public class myInstruments extends Activity
{
	// RadioButtons
	private RadioButton[] Buttons = new RadioButton[12];
	public static Dialog dl;
	
	@SuppressLint({ "NewApi", "InlinedApi" })
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// set window animation
		getWindow().getAttributes().windowAnimations = R.style.InstrumentsAnimation;
    	
    	// set transparent background
    	getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.instruments);
		
		// set background drawable
		myPiano.setback(this, 3);
		
		// grant volume control to music stream
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		Buttons[0] = (RadioButton) findViewById(R.id.RadioButtonI01);
		Buttons[1] = (RadioButton) findViewById(R.id.RadioButtonI02);
		Buttons[2] = (RadioButton) findViewById(R.id.RadioButtonI03);
		Buttons[3] = (RadioButton) findViewById(R.id.RadioButtonI04);
		Buttons[4] = (RadioButton) findViewById(R.id.RadioButtonI05);
		Buttons[5] = (RadioButton) findViewById(R.id.RadioButtonI06);
		Buttons[6] = (RadioButton) findViewById(R.id.RadioButtonI07);
		Buttons[7] = (RadioButton) findViewById(R.id.RadioButtonI08);
		Buttons[8] = (RadioButton) findViewById(R.id.RadioButtonI09);
		Buttons[9] = (RadioButton) findViewById(R.id.RadioButtonI10);
		Buttons[10] = (RadioButton) findViewById(R.id.RadioButtonI11);
		Buttons[11] = (RadioButton) findViewById(R.id.RadioButtonI11);
		
		// hide navigation bar in fullscreen mode
		if(Build.VERSION.SDK_INT > 18 && myPiano.set_fullscreen)
		{
			View decorView = getWindow().getDecorView();

			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		// All buttons are cleared first, so exactly one stays checked, or none at all when
		// instrument is 10.
		for(byte m = 0; m < 12; m++)
			Buttons[m].setChecked(false);
		
		if(myPiano.instrument != 10)
			Buttons[myPiano.instrument].setChecked(true);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		if(myPiano.instrument == 10)
			myPiano.set();
	}
	
	public void compute(View view)   // Method that executes after click on instruments
	{
		// Compares before the assignment below, so sounds reload only when the choice changes; the
		// load starts once the three slots hold the choice, runs in the background and may still be
		// running after finish.
		boolean changed = myPiano.instrument != Integer.decode(view.getTag().toString()).intValue();
		
		myPiano.instrument = Integer.decode(view.getTag().toString()).intValue();
		// The underscored fields drive slots 0-2 and 6-8 in load, so copying the choice into all
		// three makes every slot use the same instrument.
		myPiano.instrument_ = myPiano.instrument;
		myPiano.instrument__ = myPiano.instrument;
		if(changed)
			new load().execute();

		
		for(byte m = 0; m < 12; m++)
			Buttons[m].setChecked(false);
		
		// The tag must be 0 to 11, since it indexes Buttons.
		Buttons[myPiano.instrument].setChecked(true);
		myPiano.mRadio.setChecked(true);
		
		 // open shared preferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor mPrefs = preferences.edit();
        
        // save selected instrument
        mPrefs.putString("set_patch", String.valueOf(myPiano.instrument));
        mPrefs.putString("set_patch_", String.valueOf(myPiano.instrument_));
        mPrefs.putString("set_patch__", String.valueOf(myPiano.instrument__));
        
        // commit writes synchronously before finish runs. The values are stored as strings; for
        // example, instrument 3 is saved as "3".
        mPrefs.commit();
        finish();
	}
	
	@Override
	public void finish()
	{
		super.finish();
		
		if(Build.VERSION.SDK_INT > 18)
			overridePendingTransition(R.anim.sv_none, R.anim.sv_dialog_exit_ins);
	}
	
	public void select(View view)   // Method that executes after click select button
	{
		finish();
	}
	
	private class load extends AsyncTask<String, Void, Void>   // Async load class
    {
    	@Override
		protected void onPreExecute()
		{
			
		}
			
		@Override
		protected Void doInBackground(String... params)
		{
			// Slots 0-2 read from instrument_ shifted by octaves_: 2 gives +3, 3 gives +6, and
			// anything else 0. For example, octaves_ 3 makes slots 0-2 load entries 6-8.
			byte offset = 0;
			
    		if(myPiano.octaves_ == 2)
    			offset = 3;
    		
    		if(myPiano.octaves_ == 3)
    			offset = 6;

    		for(byte i1 = 0; i1 < 3; i1++)
    		{
				// Instrument 10 draws its names from the samples string array resource instead of
				// pad_sounds; the same choice is made in each of the three loops.
				if(myPiano.instrument_ != 10)
					myPiano.addSound(i1, myPiano.pad_sounds[myPiano.instrument_][i1+offset]);
				
				else
					myPiano.addSound(i1, myPiano.mContext.getResources().getStringArray(R.array.samples)[i1+offset]);
    		}
    		
    		// Slots 3-5 use instrument at their own index, with no shift.
    		for(byte i2 = 3; i2 < 6; i2++)
			{
				if(myPiano.instrument != 10)
					myPiano.addSound(i2, myPiano.pad_sounds[myPiano.instrument][i2]);
				
				else
					myPiano.addSound(i2, myPiano.mContext.getResources().getStringArray(R.array.samples)[i2]);
			}
    		
    		// Slots 6-8 read from instrument__ shifted by octaves__: 1 gives -6, 2 gives -3, and 3
    		// gives 0, so octaves__ 1 makes slots 6-8 load entries 0-2. Any other octaves__ value
    		// keeps the shift left over from the first group.
    		if(myPiano.octaves__ == 1)
    			offset = -6;
    		
    		if(myPiano.octaves__ == 2)
    			offset = -3;
    		
    		if(myPiano.octaves__ == 3)
    			offset = 0;
    		
    		for(byte i3 = 6; i3 < 9; i3++)
			{
				if(myPiano.instrument__ != 10)
					myPiano.addSound(i3, myPiano.pad_sounds[myPiano.instrument__][i3+offset]);
				
				else
					myPiano.addSound(i3, myPiano.mContext.getResources().getStringArray(R.array.samples)[i3+offset]);
			}

			return null;
		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			
		}
    }
}
