/*
 * Layout that, on every size change, hides or shows two spacer views on myPiano, switches menu
 * button rotation based on the width, and then records that width in myPiano.widtho.
 */
package com.miberel.tools.drum.piano;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class myLinearLayout extends LinearLayout    // LinearLayout class
{
	public myLinearLayout(Context context)
	{
		super(context);
	}
	
	public myLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);		
	}
	
	@SuppressLint("NewApi")
	public myLinearLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)   // Method that executes after the layout size changed
    {
        // In portrait the width is replaced by the height plus 85 times dpitopx. For example, h
        // 1000 with dpitopx 2 gives w 1170.
        w = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)?(int)(h+85*myPiano.dpitopx):w;

        
        // remove the space element if not enough space
        if((float)w/myPiano.dpitopx <= 480)
        	myPiano.space.setVisibility(View.GONE);
			
        else
        	myPiano.space.setVisibility(View.VISIBLE);
			
        // Widths are divided by dpitopx before being compared with 480 and 320. With dpitopx 2,
        // space hides at 960 px or less and space_ at 640 px or less.
        if((float)w/myPiano.dpitopx <= 320)
        	myPiano.space_.setVisibility(View.GONE);
			
        else
        	myPiano.space_.setVisibility(View.VISIBLE);

        
        // rotate menu buttons if not enough space
        if(w < myPiano.width/2.0F)
        	myPiano.rotate(true, getContext());
			
        // The 50*dpitopx gap means that for widths between half of myPiano.width and that value
        // plus the gap, neither rotate call runs and the current state holds. For example, with
        // width 1920 and dpitopx 2, rotate(true) fires below 960 and rotate(false) above 1060.
        if(w > myPiano.width/2.0F+50*myPiano.dpitopx)
        	myPiano.rotate(false, getContext());
        
        
        // set some default values
        myPiano.firstTouch = true;
        myPiano.widtho = w;
    }
}
