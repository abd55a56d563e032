package com.miberel.tools.drum.piano;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * This is the about screen.
 */
public class myAbout extends Activity
{
    @SuppressLint({ "NewApi", "InlinedApi" })
    @Override
    public void onCreate(Bundle savedInstanceState)    // Creation of myAbout
    {
        super.onCreate(savedInstanceState);
        
        // set window animation
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        
        // set transparent background
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        // Must run before setContentView, or Android throws because window features are fixed once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about);
        
        // set background drawable
        myPiano.setback(this, 2);
        
        // hide status bar and navigation bar in fullscreen mode
        if(Build.VERSION.SDK_INT > 18 && myPiano.set_fullscreen)
        {
            View decorView = getWindow().getDecorView();
            
            // Immersive sticky needs API 19, which is why the check above is SDK_INT > 18.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
    
    @Override
    public void finish()
    {
        super.finish();
        
        // Runs after super.finish so this exit animation replaces the default one.
        if(Build.VERSION.SDK_INT > 18)
        	overridePendingTransition(R.anim.sv_none, R.anim.sv_dialog_exit);
    }
    
    
    public void other(View view)    // Method that executes after click on the other section
    {
        // If no app handles the market scheme, startActivity throws; the exception is only
        // printed.
        try
        {
            // start google play store
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"ImageEditor\"")));            
        }
        catch(Exception ex)
        {
			ex.printStackTrace();
        }
        
        // The about screen closes whether or not the store opened.
        finish();
    }
    
    public void close(View view)    // Method that executes after click exit button
    {
        finish();
    }
}
