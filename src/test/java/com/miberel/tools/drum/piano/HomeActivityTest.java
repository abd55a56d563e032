/*
 * Checks the launcher in one run: on a fresh start it asks for the three permissions in the listed
 * order, then each of its six buttons starts its matching screen.
 */
package com.miberel.tools.drum.piano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S1: the launcher asks for the permissions once and opens each kit and the piano. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void startAsksForPermissionsAndOpensEachScreen() {
        // No permission is granted in this run, so all three are requested.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, shadowOf(home).getLastRequestedPermission().requestedPermissions);

        // Must match HomeActivity's BUTTONS and SCREENS pairing, index for index.
        int[] buttons = {R.id.kit1, R.id.kit2, R.id.kit3, R.id.kit4, R.id.kit5, R.id.piano};
        Class<?>[] screens = {MainActivity.class, SetTwoActivity.class, SetThreeActivity.class, SetFourActivity.class,
                SetFiveActivity.class, myPiano.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Each click's intent is taken off the queue here, so the next click is checked alone.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
