/*
 * Shows the preference screen built from R.xml.preferences; each change is written by the
 * framework to the default shared preferences that myPiano reads.
 */
package com.miberel.tools.drum.piano;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Piano settings, opened from the options menu: every preference myPiano reads in onCreate and
 * onStart, stored in the default shared preferences.
 */
public class Settings extends PreferenceActivity {
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
