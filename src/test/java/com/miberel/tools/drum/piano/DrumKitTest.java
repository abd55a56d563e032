/*
 * Runs every drum test once for each of ten screens, the Left and Right screen of five kits, which
 * screens() builds and the constructor receives. Before each test, openScreen reaches the screen
 * as a user would and keeps it in activity and its controller in controller. A media info provider
 * logs every sample any player loads into played, and tap reads that log to tell which sample a
 * pad started. Private player and recorder fields are read by reflection, so renaming them in the
 * activities breaks these tests.
 */
package com.miberel.tools.drum.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * What a player does on every drum screen, each opened the way the app opens it: a Left screen
 * from the start screen, its Right twin from the Left screen's rotate icon.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = DrumKitTest.ShadowFileMediaRecorder.class)
public class DrumKitTest {
    // Opens the output file as the platform's prepare() does, so a path that can't be written fails.
    @Implements(MediaRecorder.class)
    public static class ShadowFileMediaRecorder extends ShadowMediaRecorder {
        /**
         * Replaces the shadow's prepare so that an unwritable output path fails here, as it would
         * on a device.
         */
        @Implementation
        protected void prepare() {
            try {
                // Mode "rw" creates the file if it is missing; this throws FileNotFoundException
                // when the parent is missing or is not a directory.
                new RandomAccessFile(getOutputPath(), "rw").close();
            } catch (IOException e) {
                // The type argument makes the compiler treat the checked IOException as unchecked,
                // so it reaches the app's own handler unchanged.
                ShadowFileMediaRecorder.<RuntimeException>rethrow(e);
            }
            // Reached only when the file could be opened; the shadow then records the prepared
            // state.
            super.prepare();
        }

        // Throws the platform's checked IOException through this method, which can't declare it.
        @SuppressWarnings("unchecked")
        private static <E extends Throwable> void rethrow(Throwable e) throws E {
            // The cast to E is erased at runtime, so the original exception object is thrown as it
            // is.
            throw (E) e;
        }
    }

    // Gain playSound gives the default slider position 7.
    private static final float DEFAULT_GAIN = 1 - (float) (Math.log(8) / Math.log(15));

    /**
     * The first parameter, for example "kit 2 right", names each run in reports.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // Each pad list is comma-separated "pad id, raw sample name" pairs. The tests split an
        // entry on ",\s*" and then on a single space.
        String kit1 = "imageView1 bassdrum_1, imageView2 bassdrum_1, imageView13 hihat_1r, imageView11 tom_3m,"
                + " imageView6 tom_4m, imageView5 tom_2m, imageView4 tom_1m, imageView3 sound_rock_snare,"
                + " imageView9 chinese_1, ImageView01 splash_1, imageView14 cymbal_1j, imageView8 crash_2,"
                + " ImageView02 tambourine_1, imageView10 cymbal_2j, ImageView03 cowbell_1";
        // Pads present only on kit 1's Right screen. The leading comma lets the string be appended
        // directly to kit1.
        String kit1Right = ", imageView13_right hihat_1r, imageView6_left tom_4m";
        String kit2 = "imageView1 bassmetal_1, imageView2 bassmetal_1, imageView13 hihat_1r, imageView11 tom_3m,"
                + " imageView6 tom_4m, imageView5 tom_2m, imageView4 tom_1m, imageView3 snare_1m,"
                + " imageView9 chinese_1, ImageView01 splash_1, imageView14 cymbal_1j, imageView8 crash_2,"
                + " ImageView02 crash_3, imageView10 cymbal_2j, ImageView03 crash_4";
        // Kit 3 is kit 2 with its last pad playing cowbell_1 instead of crash_4.
        String kit3 = kit2.replace("ImageView03 crash_4", "ImageView03 cowbell_1");
        String kit4 = "imageView1 bassdrum_1, imageView2 bassdrum_1, imageView13 hihat_1r, imageView11 crash_3,"
                + " imageView6 tom_3m, imageView5 tom_2m, imageView4 tom_1m, imageView3 snare_1m,"
                + " imageView9 splash_1, ImageView01 splash_1, imageView14 cymbal_1j, imageView8 crash_2,"
                + " ImageView02 crash_3, imageView10 cymbal_2j, ImageView03 crash_3";
        String kit5 = "imageView1 bassdrum_1j, imageView2 bassdrum_1j, imageView13 hihat_1r, imageView11 crash_3,"
                + " imageView6 tom_4j, imageView5 chinese_1, imageView4 tom_2j, imageView3 snare_1j,"
                + " imageView9 splash_1, ImageView01 splash_1, imageView14 cymbal_1j, imageView8 crash_2,"
                + " ImageView02 crash_3, imageView10 cymbal_2j, ImageView03 crash_3";
        // Pad, then its dry, room and hall samples.
        String reverb1 = "imageView1 bassdrum_1 bass_1r_room bass_1r_hall,"
                + " imageView3 sound_rock_snare sound_rock_snare_echo sound_rock_snare_reverb";
        // Kit 3 reuses this list, since its bass and snare are the same as kit 2's.
        String reverb2 = "imageView1 bassmetal_1 bass_1m_room bass_1m_hall, imageView3 snare_1m snare_1_room snare_1_hall";
        String reverb4 = "imageView1 bassdrum_1 bass_1r_room bass_1r_hall, imageView3 snare_1m snare_1_room snare_1_hall";
        // Kit 5 has reverb samples for two toms as well as the bass and snare.
        String reverb5 = "imageView1 bassdrum_1j bass_1j_room bass_1j_hall, imageView6 tom_4j tom_3jazz_room tom_3jazz_hall,"
                + " imageView4 tom_2j tom_2jazz_room tom_2jazz_hall, imageView3 snare_1j snare_1jazz_room snare_1jazz_hall";
        // Each row holds the name, Left class, Right class, start-screen button id, Left pads,
        // Right pads and reverb list.
        Object[][] kits = {
                {"kit 1", MainActivity.class, ActivityMainRight.class, R.id.kit1, kit1, kit1 + kit1Right, reverb1},
                {"kit 2", SetTwoActivity.class, SetTwoRightActivity.class, R.id.kit2, kit2, kit2, reverb2},
                {"kit 3", SetThreeActivity.class, SetThreeRightActivity.class, R.id.kit3, kit3, kit3, reverb2},
                {"kit 4", SetFourActivity.class, SetFourRightActivity.class, R.id.kit4, kit4, kit4, reverb4},
                {"kit 5", SetFiveActivity.class, SetFiveRightActivity.class, R.id.kit5, kit5, kit5, reverb5},
        };
        List<Object[]> screens = new ArrayList<>();
        for (Object[] kit : kits) {
            // Each kit yields a Left run and a Right run with its own pad list. The order of
            // elements must match the constructor's parameters.
            screens.add(new Object[] {kit[0], kit[1], kit[2], false, kit[3], kit[4], kit[6]});
            screens.add(new Object[] {kit[0] + " right", kit[1], kit[2], true, kit[3], kit[5], kit[6]});
        }
        return screens;
    }

    /**
     * Left screen class, started from the start screen.
     */
    private final Class<? extends Activity> left;
    /**
     * Right twin class, started from the Left screen's rotate icon.
     */
    private final Class<? extends Activity> right;
    /**
     * When true, openScreen goes on to the Right twin and the tests work on it.
     */
    private final boolean onRight;
    private final int homeButton;
    private final String pads;
    private final String reverb;
    /**
     * Screen under test; follow replaces it, and only the last screen started is kept.
     */
    private Activity activity;
    /**
     * Controller of activity, which the recreate test uses to destroy and rebuild the screen.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * Every data source any shadow player was given, in order. tap clears it before each tap.
     */
    private final List<DataSource> played = new ArrayList<>();

    public DrumKitTest(String name, Class<? extends Activity> left, Class<? extends Activity> right, boolean onRight,
                       int homeButton, String pads, String reverb) {
        this.left = left;
        this.right = right;
        this.onRight = onRight;
        this.homeButton = homeButton;
        this.pads = pads;
        this.reverb = reverb;
    }

    @Before
    public void openScreen() {
        // Called whenever a shadow player gets its source. It logs the source and reports a 500 ms
        // length with no preparation delay, so playback can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            played.add(dataSource);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        Application app = RuntimeEnvironment.getApplication();
        // With all three permissions granted, the record button starts recording instead of asking
        // for the microphone.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup takes the start screen through create, start and resume. Clicks there only queue
        // intents, which follow then starts.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(homeButton).performClick();
        activity = follow(home, left);
        if (onRight) {
            // A Right screen is reached only through the rotate icon in the Left screen's settings
            // dialog.
            click(settings(), R.id.image_rotate);
            activity = follow(activity, right);
        }
    }

    // Starts the activity that from last started, checking it is of the expected class.
    private Activity follow(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity takes the intent off the queue; if nothing was started it returns
        // null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the real intent passes the screen whatever extras the app put in it.
        controller = Robolectric.buildActivity(expected, intent).setup();
        return controller.get();
    }

    /**
     * getIdentifier returns 0 for an unknown name, so a mistyped pad or sample name fails later at
     * the lookup that uses it.
     */
    private int id(String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    private DataSource sample(String raw) {
        // Builds the sample's android.resource Uri from its numeric id. A tap matches only when
        // the app loads that same Uri.
        return DataSource.toDataSource(activity, Uri.parse("android.resource://" + activity.getPackageName() + "/" + id(raw, "raw")));
    }

    private DataSource tap(String pad) {
        // Clearing first means the log holds only what this tap loads.
        played.clear();
        activity.findViewById(id(pad, "id")).performClick();
        // Null when the tap loaded nothing; otherwise the last source, in case a tap loads more
        // than one.
        return played.isEmpty() ? null : played.get(played.size() - 1);
    }

    private float lastGain() {
        // The private field mediaPlayer holds the hit's player; its left volume is taken as the
        // hit's gain.
        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        return shadowOf(player).getLeftVolume();
    }

    private Dialog settings() {
        // button9 opens the settings dialog, and the latest dialog is the one just shown.
        activity.findViewById(R.id.button9).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private Dialog volumeDialog() {
        // The volume dialog opens from the settings dialog's volume icon.
        click(settings(), R.id.image_volume);
        return ShadowDialog.getLatestDialog();
    }

    private static View row(RecyclerView list, int position) {
        // Nothing lays the list out on its own here, so a fixed 400 by 4000 pass makes the adapter
        // bind rows. The tall height leaves room for row 12.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 4000);
        // Throws if the requested position was not laid out, for example past the last row.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private RecyclerView songs() {
        return activity.findViewById(R.id.recycler);
    }

    private MediaPlayer song() {
        // Private field mediaPlayer1 holds the backing song's player, or null when no song plays.
        return ReflectionHelpers.getField(activity, "mediaPlayer1");
    }

    @Test
    public void everyPadPlaysItsOwnSampleAtItsVolumeAndAnimates() {
        // Splits on a comma and any spaces after it, leaving one "pad sample" entry each time.
        for (String entry : pads.split(",\\s*")) {
            String[] padAndRaw = entry.split(" ");
            // The entry is the message, so a failure names the pad and the sample expected.
            assertEquals(entry, sample(padAndRaw[1]), tap(padAndRaw[0]));
            // No slider was moved, so every pad plays at the gain of slider position 7.
            assertEquals(entry, DEFAULT_GAIN, lastGain(), 1e-4);
        }
        // Animation is on by default, so the first pad is still animating after the taps.
        assertNotNull(activity.findViewById(R.id.imageView1).getAnimation());
    }

    @Test
    public void reverbButtonsSwitchTheDrumSamples() {
        int[] buttons = {R.id.btn_off, R.id.btn_room, R.id.btn_hall};
        String[] toasts = {"No Reverb", "Room Reverb", "Hall Reverb"};
        // Index 0 is off, 1 room and 2 hall; it picks the button, the toast and the sample column
        // samples[1 + mode]. Off comes last, so switching back to dry samples is also checked.
        for (int mode : new int[] {1, 2, 0}) {
            click(volumeDialog(), buttons[mode]);
            assertEquals(toasts[mode], ShadowToast.getTextOfLatestToast());
            for (String entry : reverb.split(",\\s*")) {
                String[] samples = entry.split(" ");
                assertEquals(entry, sample(samples[1 + mode]), tap(samples[0]));
            }
        }
    }

    @Test
    public void slidersSetTheNextHitsGainAndTheMasterVolume() {
        Dialog volume = volumeDialog();
        ((SeekBar) volume.findViewById(R.id.seek_snare)).setProgress(14);
        tap("imageView3");
        assertEquals(1f, lastGain(), 1e-4);
        ((SeekBar) volume.findViewById(R.id.seek_main)).setProgress(0);
        // Moving the main slider to 0 moves the snare slider with it.
        assertEquals(0, ((SeekBar) volume.findViewById(R.id.seek_snare)).getProgress());
        tap("imageView3");
        assertEquals(0f, lastGain(), 1e-4);
        // The main slider leaves the bass drums' slider alone.
        tap("imageView1");
        // The bass pad's slider was never moved, so its hits keep the default gain.
        assertEquals(DEFAULT_GAIN, lastGain(), 1e-4);

        ((SeekBar) volume.findViewById(R.id.seek_master)).setProgress(5);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The master slider's progress becomes the music stream's volume, one for one.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(volume.isShowing());
        click(volume, R.id.btn_close);
        assertFalse(volume.isShowing());
    }

    @Test
    public void recordWritesToTheAppFolderWithATimerUntilStop() {
        activity.findViewById(R.id.button4).performClick();
        // Idling the main looper runs the work the record click posted.
        shadowOf(Looper.getMainLooper()).idle();
        MediaRecorder recorder = ReflectionHelpers.getField(activity, "mRecorder");
        ShadowMediaRecorder shadow = shadowOf(recorder);
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        // The take goes in a folder named after the app, as digits followed by _Record.3gp.
        assertTrue(shadow.getOutputPath(), shadow.getOutputPath().matches(folder.getPath() + "/\\d+_Record\\.3gp"));
        assertTrue(folder.isDirectory());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        TextView timer = activity.findViewById(R.id.time_view);
        assertEquals("0:00:00", timer.getText().toString());
        // Advancing the clock by 2 seconds must move the timer on by exactly 2.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("0:00:02", timer.getText().toString());

        // Back is refused while recording, so the screen stays open and only a toast is shown.
        activity.onBackPressed();
        assertEquals("Stop Recording First!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.button5).performClick();
        // Stopping releases the recorder, not just stops it, and hides the timer.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        assertEquals(View.GONE, timer.getVisibility());
    }

    /**
     * button4 is record, button6 the recordings list and button8 the song list; all three must
     * share the given visibility.
     */
    private void assertControls(int visibility) {
        for (int id : new int[] {R.id.button4, R.id.button6, R.id.button8}) {
            assertEquals(visibility, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void controlsComeBackAfterTheSongListAndStopAndTheNextTakeCountsOnce() {
        // Opening and closing the song list must not leave the controls hidden.
        activity.findViewById(R.id.button8).performClick();
        activity.findViewById(R.id.relativeLayout3).performClick();
        assertControls(View.VISIBLE);

        // While recording, closing the song list leaves Record hidden.
        activity.findViewById(R.id.button4).performClick();
        click(settings(), R.id.image_play);
        // While the song list is open, a pad tap only closes it and loads no sample.
        assertNull(tap("imageView1"));
        // The controls stay hidden while the take runs.
        assertControls(View.INVISIBLE);
        activity.findViewById(R.id.button5).performClick();
        assertControls(View.VISIBLE);

        // A second take: 2 seconds must read as 0:00:02, not 0:00:04, so only one ticker runs.
        activity.findViewById(R.id.button4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("0:00:02", ((TextView) activity.findViewById(R.id.time_view)).getText().toString());
    }

    @Test
    public void aRecordingRunningWhenTheScreenGoesIsFinishedAndItsTimerEnds() {
        activity.findViewById(R.id.button4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taken before recreate, so it still refers to the first screen's recorder.
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(activity, "mRecorder"));
        // This timer view belongs to the first screen, which recreate destroys.
        TextView timer = activity.findViewById(R.id.time_view);
        controller.recreate();
        // Three seconds pass; a ticker that outlived the screen would move the old timer off
        // 0:00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals("0:00:00", timer.getText().toString());
    }

    @Test
    public void recordAsksForTheMicrophoneOrSaysWhenTheFileCantBeWritten() throws Exception {
        // Without the microphone, record asks for it and creates no recorder.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.button4).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ReflectionHelpers.getField(activity, "mRecorder"));
        assertControls(View.VISIBLE);

        // A plain file where the recordings folder goes: the take's file can't be made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A plain file with the folder's name makes the take's file impossible to create, so the
        // shadow's prepare throws.
        assertTrue(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)).createNewFile());
        activity.findViewById(R.id.button4).performClick();
        assertEquals("Recording failed", ShadowToast.getTextOfLatestToast());
        assertNull(ReflectionHelpers.getField(activity, "mRecorder"));
        assertControls(View.VISIBLE);
        // The stop button stays hidden after a failed start.
        assertEquals(View.GONE, activity.findViewById(R.id.button5).getVisibility());
    }

    @Test
    public void recordingsDialogListsTheFolderAndPlaysARow() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        // The folder does not exist yet, so the dialog shows its empty-list text.
        activity.findViewById(R.id.button6).performClick();
        Dialog empty = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.textView).getVisibility());

        folder.mkdirs();
        File first = new File(folder, "1_Record.3gp");
        assertTrue(first.createNewFile());
        assertTrue(new File(folder, "2_Record.3gp").createNewFile());
        activity.findViewById(R.id.button6).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.textView).getVisibility());
        RecyclerView list = dialog.findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // The file name is read from the row instead of assumed, so the test does not depend on
        // listing order.
        View item = row(list, 0);
        String name = ((TextView) item.findViewById(R.id.text)).getText().toString();
        item.findViewById(R.id.play).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("audio/*", view.getType());
        assertEquals(Uri.fromFile(new File(folder, name)), view.getData());
    }

    @Test
    public void songListLoopsASongUntilStopPlay() {
        activity.findViewById(R.id.button8).performClick();
        RecyclerView list = songs();
        assertEquals(View.VISIBLE, list.getVisibility());
        // Row 2 plays rock1, looping, until another choice is made.
        row(list, 2).performClick();
        MediaPlayer song = song();
        assertEquals(id("rock1", "raw"), shadowOf(song).getSourceResId());
        assertTrue(song.isLooping());
        assertTrue(song.isPlaying());
        // Choosing row 12 puts bluesjazz1 in a new player and releases the old one, leaving it in
        // the END state.
        row(list, 12).performClick();
        assertEquals(id("bluesjazz1", "raw"), shadowOf(song()).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(song).getState());

        // Row 1 stops the song and clears the field; row 0 opens the system music player instead.
        row(list, 1).performClick();
        assertNull(song());
        row(list, 0).performClick();
        assertEquals(MediaStore.INTENT_ACTION_MUSIC_PLAYER, shadowOf(activity).getNextStartedActivity().getAction());

        // A pad tap closes the list and plays nothing; so does a tap on the background.
        assertNull(tap("imageView1"));
        assertEquals(View.GONE, list.getVisibility());
        click(settings(), R.id.image_play);
        assertEquals(View.VISIBLE, list.getVisibility());
        activity.findViewById(R.id.relativeLayout3).performClick();
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void settingsRotateToTheTwinAndToggleAnimation() {
        // The first check depends on the side: a Left screen starts its twin, a Right screen
        // finishes.
        click(settings(), R.id.image_rotate);
        if (onRight) {
            // A Right twin finishes, back to its Left screen under it.
            assertTrue(activity.isFinishing());
        } else {
            // The start is only queued, so activity is still the Left screen for the rest of the
            // test.
            assertEquals(right.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        Dialog menu = settings();
        ImageView anim = menu.findViewById(R.id.image_anim);
        // The icon shows btn_animset while animation is on; the click below turns animation off.
        assertEquals(R.drawable.btn_animset, shadowOf(anim.getDrawable()).getCreatedFromResId());
        anim.performClick();
        View pad = activity.findViewById(R.id.imageView1);
        // Clears the animation earlier taps left, so only the next tap is measured.
        pad.clearAnimation();
        tap("imageView1");
        assertNull(pad.getAnimation());
        ImageView off = settings().findViewById(R.id.image_anim);
        // The icon now shows btn_animoff.
        assertEquals(R.drawable.btn_animoff, shadowOf(off.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backClosesTheSongListThenLeavesAndStopsTheSong() {
        activity.findViewById(R.id.button8).performClick();
        // Row 7 starts a song, so the second back can be checked for stopping it.
        row(songs(), 7).performClick();
        MediaPlayer song = song();
        activity.onBackPressed();
        assertEquals(View.GONE, songs().getVisibility());
        assertFalse(activity.isFinishing());
        // The first back only closes the list; the song keeps playing.
        assertTrue(song.isPlaying());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Leaving the screen releases the song and clears its field.
        assertNull(song());
        if (onRight) {
            // A Right screen also starts the start screen on its way out.
            assertEquals(HomeActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
