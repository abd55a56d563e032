/*
 * Effect picker screen that reads and writes the static effect1, effect2 and effect3 fields on
 * myPiano. onCreate binds three wire layouts, two radio groups and two checkboxes. onStart copies
 * the stored values into those widgets and picks the wire drawables. compute1 and compute2, called
 * from clicks, store a new choice and redraw only the wires that choice touches. The wire art is a
 * lookup on both choices: wireA follows effect1, wireC follows effect2, and wireB needs both,
 * while select and the window close go through finish, which plays the exit animation.
 */
package com.miberel.tools.drum.piano;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Effect selection.
 */
public class myEffects extends Activity
{
	// Linear layouts/RadioButtons/CheckBox
    private LinearLayout wireA, wireB, wireC;
    /**
     * Indexed by the stored effect1 value, 0 to 2. The id order in onCreate maps index 0, 1, 2 to
     * buttons E02, E01, E03, the same numbers used in the wireA and wireB drawable names.
     */
    private RadioButton[] Buttons1 = new RadioButton[3];
    /**
     * Indexed by the stored effect2 value, 0 to 4. onCreate maps 0 to 4 onto E13, E11, E15, E12,
     * E14, matching the suffixes 3, 1, 5, 2, 4 in the wireB and wireC drawable names.
     */
    private RadioButton[] Buttons2 = new RadioButton[5];
    /**
     * Box1 and Box2 are the low and high bits of effect3.
     */
    private CheckBox Box1, Box2;
    
    @SuppressLint({ "NewApi", "InlinedApi" })
    @Override
    public void onCreate(Bundle savedInstanceState)    // Creation of myEffects
    {
        super.onCreate(savedInstanceState);
        
        // set window animation
        getWindow().getAttributes().windowAnimations = R.style.EffectsAnimation;
        
        // set transparent background
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
    	// Must come before setContentView, because Android rejects a window feature requested
    	// after content has been added.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.effects);
        
        wireA = (LinearLayout) findViewById(R.id.linearLayout1);
        wireB = (LinearLayout) findViewById(R.id.linearLayout2);
        wireC = (LinearLayout) findViewById(R.id.linearLayout3);
        
        Buttons1[0] = (RadioButton) findViewById(R.id.RadioButtonE02);
        Buttons1[1] = (RadioButton) findViewById(R.id.RadioButtonE01);
        Buttons1[2] = (RadioButton) findViewById(R.id.RadioButtonE03);
        
        Buttons2[0] = (RadioButton) findViewById(R.id.RadioButtonE13);
        Buttons2[1] = (RadioButton) findViewById(R.id.RadioButtonE11);
        Buttons2[2] = (RadioButton) findViewById(R.id.RadioButtonE15);
        Buttons2[3] = (RadioButton) findViewById(R.id.RadioButtonE12);
        Buttons2[4] = (RadioButton) findViewById(R.id.RadioButtonE14);
        
        Box1 = (CheckBox) findViewById(R.id.checkBox1);
        Box2 = (CheckBox) findViewById(R.id.checkBox2);
        
        // set background drawable
        myPiano.setback(this, 3);
        
        // grant volume control to music stream
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // hide navigation bar in fullscreen mode
        if(Build.VERSION.SDK_INT > 18 && myPiano.set_fullscreen)
        {
            View decorView = getWindow().getDecorView();
            
            // SDK above 18 means API 19 or later, the first level with
            // SYSTEM_UI_FLAG_IMMERSIVE_STICKY. Unlike the about screen, only the navigation bar is
            // hidden here and the status bar stays visible.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
    
    @Override
    public void finish()
    {
        super.finish();
        
        // Calling overridePendingTransition right after super.finish replaces the default close
        // animation: sv_none plays for the screen underneath and sv_dialog_exit_fx for this one.
        if(Build.VERSION.SDK_INT > 18)
        	overridePendingTransition(R.anim.sv_none, R.anim.sv_dialog_exit_fx);
    }
    
    public void select(View view)    // Method that executes after click select button
    {
        finish();
    }

    
    @Override
	public void onStart()
	{
		// Runs each time the screen becomes visible, so the widgets show the current myPiano
		// values even if those changed while it was hidden. effect1 must be 0 to 2 and effect2 0
		// to 4, since they index the button arrays directly.
		super.onStart();
		
		Buttons1[myPiano.effect1].setChecked(true);
		Buttons2[myPiano.effect2].setChecked(true);
		
		// effect3 is decoded as two bits: 0 means neither box, 1 Box1 only, 2 Box2 only, 3 both.
		// Any other value leaves the boxes as the layout set them.
		if(myPiano.effect3 == 0)
		{
			Box1.setChecked(false);
			Box2.setChecked(false);
		}
		
		if(myPiano.effect3 == 1)
		{
			Box1.setChecked(true);
			Box2.setChecked(false);
		}
		
		if(myPiano.effect3 == 2)
		{
			Box1.setChecked(false);
			Box2.setChecked(true);
		}
		
		if(myPiano.effect3 == 3)
		{
			Box1.setChecked(true);
			Box2.setChecked(true);
		}

		
		// __1
		if(myPiano.effect1 == 0)
		{
			// wireA depends on effect1 alone, and wireB takes the drawable b_<effect1
			// suffix>_<effect2 suffix>. For example, effect1 0 with effect2 2 gives a_1_2 and
			// b_2_5.
			wireA.setBackgroundResource(R.drawable.effect_wire_a_1_2);
			
			if(myPiano.effect2 == 0)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_2_3);
		
			if(myPiano.effect2 == 1)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_2_1);
		
			if(myPiano.effect2 == 2)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_2_5);
		
			if(myPiano.effect2 == 3)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_2_2);
		
			if(myPiano.effect2 == 4)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_2_4);
		}

		
		if(myPiano.effect1 == 1)
		{
			wireA.setBackgroundResource(R.drawable.effect_wire_a_1_1);
			
			if(myPiano.effect2 == 0)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_1_3);
		
			if(myPiano.effect2 == 1)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_1_1);
		
			if(myPiano.effect2 == 2)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_1_5);
		
			if(myPiano.effect2 == 3)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_1_2);
		
			if(myPiano.effect2 == 4)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_1_4);
		}

		
		if(myPiano.effect1 == 2)
		{
			wireA.setBackgroundResource(R.drawable.effect_wire_a_1_3);
			
			if(myPiano.effect2 == 0)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_3_3);
			
			if(myPiano.effect2 == 1)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_3_1);
			
			if(myPiano.effect2 == 2)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_3_5);
			
			if(myPiano.effect2 == 3)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_3_2);
			
			if(myPiano.effect2 == 4)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_3_4);
		}
		
		
		
		// __2
		if(myPiano.effect2 == 0)
		{
			// This second block sets wireC from effect2 and writes wireB again with the same
			// drawable the first block chose, so the end result does not change. For example,
			// effect2 2 with effect1 0 gives c_5_1, and b_2_5 once more.
			wireC.setBackgroundResource(R.drawable.effect_wire_c_3_1);
			
			if(myPiano.effect1 == 0)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_2_3);
			
			if(myPiano.effect1 == 1)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_1_3);
			
			if(myPiano.effect1 == 2)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_3_3);
		}
		
		
		if(myPiano.effect2 == 1)
		{
			wireC.setBackgroundResource(R.drawable.effect_wire_c_1_1);
			
			if(myPiano.effect1 == 0)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_2_1);
			
			if(myPiano.effect1 == 1)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_1_1);
			
			if(myPiano.effect1 == 2)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_3_1);
		}
		
		
		if(myPiano.effect2 == 2)
		{
			wireC.setBackgroundResource(R.drawable.effect_wire_c_5_1);
			
			if(myPiano.effect1 == 0)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_2_5);
			
			if(myPiano.effect1 == 1)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_1_5);
			
			if(myPiano.effect1 == 2)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_3_5);
		}

		
		if(myPiano.effect2 == 3)
		{
			wireC.setBackgroundResource(R.drawable.effect_wire_c_2_1);
			
			if(myPiano.effect1 == 0)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_2_2);
			
			if(myPiano.effect1 == 1)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_1_2);
			
			if(myPiano.effect1 == 2)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_3_2);
		}

		
		if(myPiano.effect2 == 4)
		{
			wireC.setBackgroundResource(R.drawable.effect_wire_c_4_1);
			
			if(myPiano.effect1 == 0)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_2_4);
			
			if(myPiano.effect1 == 1)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_1_4);
			
			if(myPiano.effect1 == 2)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_3_4);

		}
		
	}
    
    /**
     * Serves both the effect1 radio buttons and, through the tag "Null", the checkboxes. The
     * checkbox state is saved first, so a checkbox click still updates effect3 before the early
     * return.
     */
    public void compute1(View view)    // Method that executes after click on effects __1
    {
    	// get checkbox status
    	byte mByte2 = (byte)(((Box1.isChecked())?1:0));
    	// Worked values: Box1 checked and Box2 unchecked gives 1 + 2*0 = 1, and both checked gives
    	// 1 + 2 = 3.
    	myPiano.effect3 = (byte)(mByte2+2*((Box2.isChecked())?1:0));
    	
    	// A tag equal to "Null" marks a click that changes no radio choice, so the wires are left
    	// as they are.
    	if(view.getTag().toString().compareTo("Null") == 0)
    		return;
    	
        // get given tag
        int mByte = Integer.decode(view.getTag().toString());
        // Integer.decode reads a decimal tag such as "2" and throws NumberFormatException on text
        // it cannot parse. The value must be 0 to 2 because onStart uses it as an index into
        // Buttons1; any other value redraws no wire.
        myPiano.effect1 = mByte;
        
        // Only wireA and wireB change here; wireC depends on effect2 alone and stays as it is.
        if(myPiano.effect1 == 0)
        {
        	wireA.setBackgroundResource(R.drawable.effect_wire_a_1_2);
        	
			if(myPiano.effect2 == 0)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_2_3);
		
			if(myPiano.effect2 == 1)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_2_1);
		
			if(myPiano.effect2 == 2)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_2_5);
		
			if(myPiano.effect2 == 3)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_2_2);
		
			if(myPiano.effect2 == 4)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_2_4);
        }

        
        if(myPiano.effect1 == 1)
        {
        	wireA.setBackgroundResource(R.drawable.effect_wire_a_1_1);
        	
			if(myPiano.effect2 == 0)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_1_3);
		
			if(myPiano.effect2 == 1)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_1_1);
		
			if(myPiano.effect2 == 2)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_1_5);
		
			if(myPiano.effect2 == 3)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_1_2);
		
			if(myPiano.effect2 == 4)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_1_4);
        }

        
        if(myPiano.effect1 == 2)
        {
        	wireA.setBackgroundResource(R.drawable.effect_wire_a_1_3);
        	
        	if(myPiano.effect2 == 0)
        		wireB.setBackgroundResource(R.drawable.effect_wire_b_3_3);
        	
        	if(myPiano.effect2 == 1)
        		wireB.setBackgroundResource(R.drawable.effect_wire_b_3_1);
        	
        	if(myPiano.effect2 == 2)
        		wireB.setBackgroundResource(R.drawable.effect_wire_b_3_5);
        	
        	if(myPiano.effect2 == 3)
        		wireB.setBackgroundResource(R.drawable.effect_wire_b_3_2);
        	
        	if(myPiano.effect2 == 4)
        		wireB.setBackgroundResource(R.drawable.effect_wire_b_3_4);
        }
    }

    
    public void compute2(View view)  // Method that executes after click on effects __2
    {
        // get given tag
        int mByte = Integer.decode(view.getTag().toString());
        // Unlike compute1, this has no "Null" check and does not read the checkboxes, so effect3
        // is left alone and every view wired here needs a numeric tag from 0 to 4.
        myPiano.effect2 = mByte;
        
        // Redraws wireC for the new effect2, and wireB for the pair formed with the current
        // effect1; wireA is untouched.
        if(myPiano.effect2 == 0)
        {
        	wireC.setBackgroundResource(R.drawable.effect_wire_c_3_1);
        	
        	if(myPiano.effect1 == 0)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_2_3);
			
			if(myPiano.effect1 == 1)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_1_3);
			
			if(myPiano.effect1 == 2)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_3_3);
        }

        
        if(myPiano.effect2 == 1)
        {
        	wireC.setBackgroundResource(R.drawable.effect_wire_c_1_1);
        	
        	if(myPiano.effect1 == 0)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_2_1);
			
			if(myPiano.effect1 == 1)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_1_1);
			
			if(myPiano.effect1 == 2)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_3_1);
        }
        
        
        if(myPiano.effect2 == 2)
        {
        	wireC.setBackgroundResource(R.drawable.effect_wire_c_5_1);
        	
        	if(myPiano.effect1 == 0)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_2_5);
			
			if(myPiano.effect1 == 1)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_1_5);
			
			if(myPiano.effect1 == 2)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_3_5);
        }
        
        
        if(myPiano.effect2 == 3)
        {
        	wireC.setBackgroundResource(R.drawable.effect_wire_c_2_1);
        	
        	if(myPiano.effect1 == 0)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_2_2);
			
			if(myPiano.effect1 == 1)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_1_2);
			
			if(myPiano.effect1 == 2)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_3_2);
        }
        
        
        if(myPiano.effect2 == 4)
        {
        	wireC.setBackgroundResource(R.drawable.effect_wire_c_4_1);
        	
        	if(myPiano.effect1 == 0)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_2_4);
			
			if(myPiano.effect1 == 1)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_1_4);
			
			if(myPiano.effect1 == 2)
				wireB.setBackgroundResource(R.drawable.effect_wire_b_3_4);
        }
    }
}
