/*
 * Runs one test per keyboard layout. The piano is opened from the start screen either directly in
 * that layout, or in another one and then switched through the set_octaves preference across a
 * stop and restart. The constructor turns a parameter row into played, which maps each key's id
 * name to its index in myPiano.Note_Backup. Row suffixes are _ for the lower row, none for the
 * main row and __ for the upper row. The test touches every key of all three rows: keys in played
 * must sound once at their rate, and black ones must sit over their white keys' edge; all others
 * stay hidden or zero-wide.
 */
package com.miberel.tools.drum.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Each keyboard layout 1 to 7, as the piano opens with it or is switched to while it stays open: the
 * keys it plays, and where they lie.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class PianoKeyboardLayoutTest {
    /**
     * Main row's white keys; index 4 is c1 and index 13 is e2. The lower and upper rows use the
     * first 14, up to e2.
     */
    private static final List<String> WHITES = Arrays.asList(
            "f0", "g0", "a0", "b0", "c1", "d1", "e1", "f1", "g1", "a1", "b1", "c2", "d2", "e2", "f2");
    /**
     * Black key names in the same order; index 3 is c_1.
     */
    private static final List<String> BLACKS = Arrays.asList(
            "f_0", "g_0", "a_0", "c_1", "d_1", "f_1", "g_1", "a_1", "c_2", "d_2");

    @Parameters(name = "layout {0}, opened in {1}")
    public static Collection<Object[]> layouts() {
        // Layout, the layout the piano opens in, then its rows: the lower row, the main row's first
        // black and white key and its last white key, the upper row.
        return Arrays.asList(new Object[][] {
                {"1", "1", false, "c_1", "c1", "e2", false},
                {"1", "3", false, "c_1", "c1", "e2", false},
                {"2", "2", false, "c_1", "c1", "f2", false},
                {"3", "3", false, "f_0", "f0", "e2", false},
                {"4", "4", false, "f_0", "f0", "f2", false},
                {"5", "5", true, "f_0", "f0", "e2", false},
                {"6", "6", false, "f_0", "f0", "e2", true},
                {"7", "7", true, "f_0", "f0", "e2", true}});
    }

    private final String layout;
    private final String openedIn;
    // Each key the layout plays, by its id name, with its index in the piano's key tables.
    private final Map<String, Integer> played = new HashMap<>();
    private ActivityController<myPiano> controller;
    private myPiano piano;

    public PianoKeyboardLayoutTest(String layout, String openedIn, boolean lower, String firstBlack,
            String firstWhite, String lastWhite, boolean upper) {
        this.layout = layout;
        this.openedIn = openedIn;
        if (lower) {
            // Lower row: black indices 1 to 10 and white indices 31 to 44, every key.
            addRow("_", 1, 31, 0, 0, 13);
        }
        // Main row: bases 11 and 45. For layout 1, c_1 at index 3 gives 14, c1 at index 4 gives
        // 49, and e2 at index 13 gives 58.
        addRow("", 11, 45, BLACKS.indexOf(firstBlack), WHITES.indexOf(firstWhite), WHITES.indexOf(lastWhite));
        if (upper) {
            // Upper row: black indices 21 to 30 and white indices 60 to 73.
            addRow("__", 21, 60, 0, 0, 13);
        }
    }

    private void addRow(String suffix, int blackIndex, int whiteIndex, int firstBlack, int firstWhite, int lastWhite) {
        // Blacks run from firstBlack to the end of the list.
        for (int i = firstBlack; i < BLACKS.size(); i++) {
            played.put(BLACKS.get(i) + suffix, blackIndex + i);
        }
        // Whites run from firstWhite to lastWhite, both included. For layout 2, f2 at index 14
        // gives 59, just below the upper row's 60.
        for (int i = firstWhite; i <= lastWhite; i++) {
            played.put(WHITES.get(i) + suffix, whiteIndex + i);
        }
    }

    @After
    public void closePiano() {
        // Frees the piano's MIDI port 8080 for the next layout.
        controller.pause().stop().destroy();
    }

    private View key(String name) {
        return piano.findViewById(piano.getResources().getIdentifier(name, "id", piano.getPackageName()));
    }

    // x of a key's left edge within its keyboard row, which spans the whole width.
    private static int left(View key) {
        // Sums each parent's left offset up to the row. For example, a key at 30 inside a layout
        // at 10 gives 40. It throws if no FrameLayout is above the key.
        int x = 0;
        for (View view = key; !(view instanceof FrameLayout); view = (View) view.getParent()) {
            x += view.getLeft();
        }
        return x;
    }

    @Test
    public void eachKeyThatShowsPlaysItsNoteWhereItIsDrawn() {
        // Background tasks are posted to the main looper, so the idle call below runs them.
        ShadowPausedAsyncTask.overrideExecutor(new Handler(Looper.getMainLooper())::post);
        // commit writes at once, so the piano reads the opening layout on create.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("set_octaves", openedIn).commit();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.piano).performClick();
        controller = Robolectric.buildActivity(myPiano.class, shadowOf(home).getNextStartedActivity()).setup();
        piano = controller.get();
        // Switching layouts while the piano stays open is exercised only when the two parameters
        // differ.
        if (!openedIn.equals(layout)) {
            // As going to Settings and back does: the piano stops, the layout is set, it starts again.
            controller.pause().stop();
            PreferenceManager.getDefaultSharedPreferences(piano).edit().putString("set_octaves", layout).commit();
            controller.restart().resume();
        }
        // Runs the posted work, including the background tasks, before any touch.
        shadowOf(Looper.getMainLooper()).idle();
        // mSoundPool is static, and it records every playback the touches cause.
        ShadowSoundPool pool = shadowOf(myPiano.mSoundPool);

        for (String row : new String[] {"_", "", "__"}) {
            // Each row plays its own raw sample: piano_, piano or piano__.
            int sample = piano.getResources().getIdentifier("piano" + row, "raw", piano.getPackageName());
            // The main row has 15 white keys, up to f2; the other rows have 14, up to e2.
            for (String name : WHITES.subList(0, row.isEmpty() ? 15 : 14)) {
                checkKey(name + row, pool, sample);
            }
            for (String name : BLACKS) {
                checkKey(name + row, pool, sample);
                // Only keys the layout plays are checked for position.
                if (played.containsKey(name + row)) {
                    // The edge between the black key's white key and the next one.
                    View white = key(name.replace("_", "") + row);
                    View next = key(WHITES.get(WHITES.indexOf(name.replace("_", "")) + 1) + row);
                    // The midpoint of the white key's right edge and the next white key's left
                    // edge. For example, 0 plus width 40 and a next key at 40 gives 40.
                    float edge = (left(white) + white.getWidth() + left(next)) / 2f;
                    View black = key(name + row);
                    // The black key's centre may be off the edge by at most a quarter of a white
                    // key's width.
                    assertEquals(name + row, edge, left(black) + black.getWidth() / 2f, white.getWidth() / 4f);
                }
            }
        }
    }

    // A key the layout plays has a width, and a finger on its middle plays its note once; any
    // other key is not drawn.
    private void checkKey(String name, ShadowSoundPool pool, int sample) {
        View key = key(name);
        if (!played.containsKey(name)) {
            // A key this layout does not play must be hidden or zero-wide.
            assertTrue(name + " is drawn", !key.isShown() || key.getWidth() == 0);
            return;
        }
        assertTrue(name + " has no width", key.isShown() && key.getWidth() > 0);
        View row = key;
        // Walks up to the row, whose top offsets the touch's y.
        while (!(row instanceof FrameLayout)) {
            row = (View) row.getParent();
        }
        float x = left(key) + key.getWidth() / 2f;
        // Black keys, whose second character is '_' as in c_1, are touched at half their height;
        // white keys at five sixths of theirs.
        float y = row.getTop() + (name.charAt(1) == '_' ? key.getHeight() / 2f : key.getHeight() * 5 / 6f);
        long now = SystemClock.uptimeMillis();
        View container = piano.findViewById(R.id.Container);
        // Clears earlier playbacks, so the count below covers only this touch.
        pool.clearPlayed();
        // Down and up arrive at the same instant, as a single tap dispatched to the container.
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        List<ShadowSoundPool.Playback> notes = pool.getResourcePlaybacks(sample);
        // One tap must play its note exactly once.
        assertEquals(name, 1, notes.size());
        // The playback rate must equal the Note_Backup entry at the key's index, with no
        // tolerance.
        assertEquals(name, myPiano.Note_Backup[played.get(name)], notes.get(0).rate, 0);
    }
}
