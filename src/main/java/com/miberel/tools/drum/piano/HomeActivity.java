/*
 * Launcher that pairs BUTTONS and SCREENS index for index, so each button starts its own screen
 * with an explicit intent. On a fresh start under Android 6 or later it collects the microphone
 * and storage permissions not yet granted and asks for all of them in one request.
 */
package com.miberel.tools.drum.piano;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * Start screen and launcher: one button a drum kit and one for the piano. At the first start it
 * asks for the permissions that recording and the recordings folder need.
 */
public class HomeActivity extends Activity {
    /**
     * Request code sent with the permission request.
     */
    private static final int REQUEST_PERMISSIONS = 200;
    // Button ids and the screens they open, in the same order.
    private static final int[] BUTTONS = {R.id.kit1, R.id.kit2, R.id.kit3, R.id.kit4, R.id.kit5, R.id.piano};
    /**
     * Read at the same index as BUTTONS, so it needs at least as many entries; a shorter array
     * throws in onCreate.
     */
    private static final Class<?>[] SCREENS = {MainActivity.class, SetTwoActivity.class, SetThreeActivity.class,
            SetFourActivity.class, SetFiveActivity.class, myPiano.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        for (int i = 0; i < BUTTONS.length; i++) {
            // A final local, so each anonymous listener keeps the screen of its own iteration.
            final Class<?> screen = SCREENS[i];
            findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(HomeActivity.this, screen));
                }
            });
        }

        // A saved state means the screen is being recreated, for example after rotation, so the
        // check runs only on a fresh start. Runtime checks exist only from Android 6.
        if (savedInstanceState == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> missing = new ArrayList<>();
            for (String permission : new String[]{Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            // When every permission is already granted, no request is made at all.
            if (!missing.isEmpty()) {
                requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSIONS);
            }
        }
    }
}
