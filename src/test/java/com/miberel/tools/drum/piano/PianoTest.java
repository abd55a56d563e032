/*
 * Drives the piano app end to end under Robolectric: each test opens the home screen, clicks
 * through to the piano with the intent the home screen started, and then touches keys, sliders,
 * menus and child screens as a player would. What the piano plays is read back from the shadow of
 * its static SoundPool, which records every sample, rate and volume, while preferences, files,
 * dialogs, toasts, sensors and a UDP socket show its other effects. AsyncTasks are sent to the
 * main looper in setUp, so work a tap starts only runs when idle() drains that looper, and tests
 * call idle() before asserting on it. The controller from the last start() is torn down after
 * every test.
 */
package com.miberel.tools.drum.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/**
 * What a player does with the piano, through the screens as the start screen and the piano open
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class PianoTest {
    /**
     * Indices into myPiano.Note_Backup and myPiano.MIDI for the keys the tests touch, paired as C1
     * with "c1", E1 with "e1" and C_1 with "c_1".
     */
    private static final int C1 = 49, E1 = 51, C_1 = 14;
    /**
     * Kept so tests can cycle the piano through pause, stop, restart and resume, and so closePiano
     * can destroy it.
     */
    private ActivityController<myPiano> controller;
    private myPiano piano;

    /**
     * myPiano.volume is static and the test JVM is shared, so it is set here before any piano
     * opens; the first test expects exactly 0.93 as the left volume of a key press.
     */
    @Before
    public void runTasksInPlace() {
        // The piano's AsyncTasks (loading, recording, playback, echoes) run on the main looper,
        // after the code that starts them, as on a background thread.
        Handler main = new Handler(Looper.getMainLooper());
        // Because posting only queues the task, nothing it does is visible until idle() runs the
        // looper.
        ShadowPausedAsyncTask.overrideExecutor(main::post);
        myPiano.volume = 0.93f;
    }

    @After
    public void closePiano() {
        // onDestroy closes the piano's MIDI socket on port 8080 for the next test.
        if (controller != null) {
            // controller stays null in a test that never calls start(), and a test that calls
            // start() twice leaves only its second piano here.
            controller.pause().stop().destroy();
        }
    }

    private SharedPreferences prefs() {
        // The same default preferences the settings and instruments screens write, so tests can
        // seed values before start() and read what a screen stored.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    // Opens the piano from the start screen, as a user does.
    private void start() {
        // setup() runs create, start and resume, so the home screen's views are laid out and
        // clickable.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.piano).performClick();
        // Building the piano from the intent the click queued passes on whatever the home screen
        // put in it, rather than a bare intent.
        controller = Robolectric.buildActivity(myPiano.class, shadowOf(home).getNextStartedActivity()).setup();
        piano = controller.get();
        // Runs the loading tasks the piano queued as it opened.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next intent started from the given screen, checks it names the expected class and
     * builds that screen; if nothing was started the intent is null and getComponent throws a
     * NullPointerException.
     */
    private <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Clicks the first view whose text contains the given string, as findViewsWithText matches it
     * without regard to case; with no match get(0) throws IndexOutOfBoundsException.
     */
    private static void clickText(View root, String text) {
        List<View> found = new ArrayList<>();
        root.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private ShadowSoundPool pool() {
        // mSoundPool is static on myPiano, so the shadow holds every playback of the current piano
        // until clearPlayed is called.
        return shadowOf(myPiano.mSoundPool);
    }

    // Fingers on the middle of the given keys: black keys near their top, white keys below the
    // black ones.
    private void touch(int action, String... keys) {
        // One pointer per key, with pointer id equal to its index, so passing the same key list to
        // a later event keeps each finger's id.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[keys.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[keys.length];
        for (int i = 0; i < keys.length; i++) {
            View key = piano.findViewById(piano.getResources().getIdentifier(keys[i], "id", piano.getPackageName()));
            // x within the keyboard row, which spans the whole width.
            View row = key;
            int x = key.getWidth() / 2;
            // Adds each ancestor's left edge up to the first FrameLayout, so x is in that layout's
            // coordinates; a key 40 wide at left 80 inside a row at left 10 gives x = 20 + 80 + 10
            // = 110.
            while (!(row instanceof FrameLayout)) {
                x += row.getLeft();
                row = (View) row.getParent();
            }
            // Only ids with '_' as their second character count as black, so "c_1" is black while
            // "c1_" and "e2__" are white keys of other rows.
            boolean black = keys[i].charAt(1) == '_';
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x;
            // y is measured from the FrameLayout's top using the key's height: for a key 120 tall
            // a black key is touched at 60 and a white key at 100, below where black keys end.
            coords[i].y = row.getTop() + (black ? key.getHeight() / 2 : key.getHeight() * 5 / 6);
            coords[i].pressure = 1;
        }
        long now = SystemClock.uptimeMillis();
        // Meta state, button state, device, edge flags, source and flags are all 0, and both
        // precisions are 1.
        MotionEvent event = MotionEvent.obtain(now, now, action, keys.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // The touch goes to the Container view, not to the key, so the piano has to find the key
        // under each finger itself.
        piano.findViewById(R.id.Container).dispatchTouchEvent(event);
    }

    // A finger on the middle of the volume slider.
    private int slideToHalf() {
        SeekBar slider = piano.findViewById(R.id.SeekBar01);
        long now = SystemClock.uptimeMillis();
        // The middle of the track inside the padding: width 300 with 15 padding each side gives x
        // = 15 + 135 = 150.
        float x = slider.getPaddingLeft() + (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()) / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, slider.getHeight() / 2f, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, slider.getHeight() / 2f, 0));
        // The progress actually reached is returned, since rounding may land a step or two off 50.
        return slider.getProgress();
    }

    private void tap(String key) {
        touch(MotionEvent.ACTION_DOWN, key);
        touch(MotionEvent.ACTION_UP, key);
        idle();
    }

    /**
     * getCreatedFromResId gives the drawable resource the key's background was inflated from, so
     * it can be compared with R.drawable ids.
     */
    private int background(String key) {
        View view = piano.findViewById(piano.getResources().getIdentifier(key, "id", piano.getPackageName()));
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Rates of every playback of the given raw sample, in the order they were played.
     */
    private List<Float> rates(int raw) {
        List<Float> rates = new ArrayList<>();
        for (ShadowSoundPool.Playback playback : pool().getResourcePlaybacks(raw)) {
            rates.add(playback.rate);
        }
        return rates;
    }

    @Test
    public void keysPlayTheirSamplesShowPressedImagesAndReleaseOnLift() {
        start();
        touch(MotionEvent.ACTION_DOWN, "c1");
        List<ShadowSoundPool.Playback> played = pool().getResourcePlaybacks(R.raw.piano);
        assertEquals(1, played.size());
        // The rate of a key's playback is its Note_Backup entry, and the volume is the static one
        // set in setUp.
        assertEquals(myPiano.Note_Backup[C1], played.get(0).rate, 0);
        assertEquals(0.93f, played.get(0).leftVolume, 1e-6);
        assertEquals(R.drawable.white_down, background("c1"));

        // A second finger on a black key while the first stays down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), "c1", "c_1");
        // The held key is not struck again; the black key plays from the same middle samples.
        assertEquals(Arrays.asList(myPiano.Note_Backup[C1], myPiano.Note_Backup[C_1]), rates(R.raw.piano));
        assertEquals(R.drawable.black_down, background("c_1"));
        assertEquals(R.drawable.white_down, background("c1"));

        // A single ACTION_UP carrying both pointers must release both keys and restore their
        // unpressed images.
        touch(MotionEvent.ACTION_UP, "c1", "c_1");
        assertEquals(R.drawable.white_up, background("c1"));
        assertEquals(R.drawable.black_up, background("c_1"));
    }

    @Test
    public void volumeSliderSetsTheNextNotesVolume() {
        start();
        int progress = slideToHalf();
        assertEquals(50, progress, 2);
        tap("c1");
        // The expected volume is the square of the slider fraction: progress 50 gives 0.25.
        assertEquals(Math.pow(progress / 100.0, 2), pool().getResourcePlaybacks(R.raw.piano).get(0).leftVolume, 1e-6);
    }

    @Test
    public void trackRecordsKeysAndPlaysThemBackInOrder() throws Exception {
        start();
        // Swap shows the recording controls in place of the volume slider.
        clickText(piano.findViewById(R.id.Parent), "Swap");
        assertEquals(View.VISIBLE, piano.findViewById(R.id.RecCnt).getVisibility());
        assertEquals(View.GONE, piano.findViewById(R.id.VolumeCnt).getVisibility());

        piano.findViewById(R.id.Button_Rec).performClick();
        TextView timer = piano.findViewById(R.id.VremeTxt);
        // The timer ticks on its own thread, once a second.
        for (int i = 0; i < 50 && !"0:01".equals(timer.getText().toString()); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("0:01", timer.getText().toString());
        tap("c1");
        tap("e1");
        clickText(piano.findViewById(R.id.RecCnt), "Stop");
        // Idles so the stop work runs and the timer resets.
        idle();
        assertEquals("0:00", timer.getText().toString());

        piano.findViewById(R.id.Button_Play).performClick();
        idle();
        float c = myPiano.Note_Backup[C1], e = myPiano.Note_Backup[E1];
        // Each note appears twice: once from the live tap and once from playback, in the same
        // order.
        assertEquals(Arrays.asList(c, e, c, e), rates(R.raw.piano));
        assertFalse(piano.playing_track);

        // Recording over a track asks first: No keeps it, Yes starts a new one.
        piano.findViewById(R.id.Button_Rec).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Overwrite active track?", ((TextView) ask.findViewById(R.id.dialog_box_text)).getText().toString());
        ask.findViewById(R.id.dialog_box_no).performClick();
        assertFalse(piano.recording_track);
        // No leaves the first recorded note in place.
        assertEquals(c, piano.Track_Note[0], 0);
        piano.findViewById(R.id.Button_Rec).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_box_yes).performClick();
        assertTrue(piano.recording_track);
        assertEquals(0, piano.Track_Time[0]);
        // Stops the new recording so its timer thread does not run past the test.
        clickText(piano.findViewById(R.id.RecCnt), "Stop");
    }

    /**
     * Picking an instrument stores its patch under three keys, closes the screen and reloads the
     * samples the keys play.
     */
    @Test
    public void instrumentsScreenStoresThePatchAndReloadsTheSamples() {
        start();
        piano.findViewById(R.id.RadioButton01).performClick();
        Activity instruments = next(piano, myInstruments.class);
        instruments.findViewById(R.id.RadioButtonI03).performClick();
        idle();
        assertTrue(instruments.isFinishing());
        assertEquals("2", prefs().getString("set_patch", null));
        assertEquals("2", prefs().getString("set_patch_", null));
        assertEquals("2", prefs().getString("set_patch__", null));
        tap("c1");
        assertEquals(1, pool().getResourcePlaybacks(R.raw.epiano).size());

        piano.findViewById(R.id.RadioButton01).performClick();
        Activity again = next(piano, myInstruments.class);
        // Select with no new pick still closes the screen.
        clickText(again.findViewById(R.id.dialog_background), "Select");
        assertTrue(again.isFinishing());
    }

    @Test
    public void sampleRadioRecordsTheNineSampleFilesOrReusesThem() throws Exception {
        // A sine of amplitude 8000 with about 63 samples per period; t carries over between reads,
        // so the wave continues across buffers.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int t;

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, t++) {
                    buffer[offset + i] = (short) (8000 * Math.sin(t / 10.0));
                }
                return size;
            }
        });
        start();
        piano.findViewById(R.id.RadioButton02).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Record new sample?", ((TextView) ask.findViewById(R.id.dialog_box_text)).getText().toString());
        ask.findViewById(R.id.dialog_box_yes).performClick();
        idle();
        String[] samples = piano.getResources().getStringArray(R.array.samples);
        for (String sample : samples) {
            // Each file must be longer than a 44-byte WAV header, so it holds sample data after
            // it.
            assertTrue(sample, new File(piano.getFilesDir(), sample).length() > 44);
        }
        assertEquals(10, myPiano.instrument);
        tap("c1");
        // Key c1 is expected to play the fourth file of R.array.samples.
        assertTrue(pool().wasPathPlayed(piano.getFilesDir() + "/" + samples[3]));
        // Each file opens with a WAV header: PCM, mono, 44,100 Hz, 16 bits.
        ByteBuffer header = ByteBuffer.wrap(Files.readAllBytes(new File(piano.getFilesDir(), samples[0]).toPath()))
                .order(ByteOrder.LITTLE_ENDIAN);
        byte[] text = header.array();
        // Offsets follow the standard 44-byte header: RIFF at 0, WAVE and the fmt chunk id at 8,
        // format at 20, channels at 22, rate at 24, bits per sample at 34 and the data chunk id at
        // 36.
        assertEquals("RIFF", new String(text, 0, 4, StandardCharsets.US_ASCII));
        assertEquals("WAVEfmt ", new String(text, 8, 8, StandardCharsets.US_ASCII));
        assertEquals("data", new String(text, 36, 4, StandardCharsets.US_ASCII));
        assertEquals(1, header.getShort(20));
        assertEquals(1, header.getShort(22));
        assertEquals(44100, header.getInt(24));
        assertEquals(16, header.getShort(34));

        // With the files there, No plays them again as instrument 10.
        piano.findViewById(R.id.RadioButton01).performClick();
        // Drops the queued instruments intent without opening that screen, so it cannot be
        // mistaken for a later started screen.
        shadowOf(piano).getNextStartedActivity();
        // Reset so that the next assertion shows No itself sets instrument 10.
        myPiano.instrument = 0;
        piano.findViewById(R.id.RadioButton02).performClick();
        TextView no = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_box_no);
        assertEquals("No, use existing", no.getText().toString());
        no.performClick();
        assertEquals(10, myPiano.instrument);
    }

    @Test
    public void effectsChangeWhatTheNextKeyPlays() {
        // Written before start() so the piano reads it as it opens.
        prefs().edit().putString("set_delay", "1").commit();
        start();
        clickText(piano.findViewById(R.id.Parent), "Effects");
        Activity effects = next(piano, myEffects.class);
        effects.findViewById(R.id.RadioButtonE15).performClick();
        clickText(effects.findViewById(R.id.dialog_background), "Select");
        assertTrue(effects.isFinishing());
        tap("c1");
        List<ShadowSoundPool.Playback> echo = pool().getResourcePlaybacks(R.raw.piano);
        // Three playbacks from one tap, each quieter than the one before.
        assertEquals(3, echo.size());
        assertTrue(echo.get(2).leftVolume < echo.get(1).leftVolume && echo.get(1).leftVolume < echo.get(0).leftVolume);

        clickText(piano.findViewById(R.id.Parent), "Effects");
        effects = next(piano, myEffects.class);
        // The effects screen stays open without Select here, so these picks must take effect
        // before it closes.
        effects.findViewById(R.id.RadioButtonE01).performClick();
        effects.findViewById(R.id.RadioButtonE12).performClick();
        tap("c1");
        float c = myPiano.Note_Backup[C1];
        // Two playbacks on the pianor sample, the second 0.25% higher: a rate of 1.0 would give
        // 1.0025.
        assertEquals(Arrays.asList(c, c + c * 0.0025f), rates(R.raw.pianor));

        effects.findViewById(R.id.RadioButtonE13).performClick();
        effects.findViewById(R.id.checkBox2).performClick();
        assertEquals(2, myPiano.effect3);
        // Clears earlier playbacks so the count below covers only e1.
        pool().clearPlayed();
        tap("e1");
        assertEquals(2, pool().getResourcePlaybacks(R.raw.pianor).size());
    }

    @Test
    public void settingsChangeTheKeyboardWhenThePianoComesBack() {
        start();
        shadowOf(piano).clickMenuItem(R.id.settings);
        PreferenceActivity settings = next(piano, Settings.class);
        ((EditTextPreference) settings.findPreference("set_octaves")).setText("6");
        ((EditTextPreference) settings.findPreference("set_keys")).setText("2");
        ((CheckBoxPreference) settings.findPreference("set_names")).setChecked(true);
        // Only restarting makes the piano apply the changed settings.
        controller.pause().stop().restart().resume();
        idle();
        // Six octaves show the Cont__ row and hide the Cont_ row, and "e2__" exists only in the
        // shown one.
        assertEquals(View.VISIBLE, piano.findViewById(R.id.Cont__).getVisibility());
        assertEquals(View.GONE, piano.findViewById(R.id.Cont_).getVisibility());
        assertEquals(R.drawable.white1_up, background("c1"));
        assertEquals(R.drawable.white1_up, background("e2__"));
        assertEquals("C", ((TextView) piano.findViewById(R.id.c1)).getText().toString());
    }

    @Test
    public void optionsMenuOpensEachScreenAndBackLeaves() {
        start();
        shadowOf(piano).clickMenuItem(R.id.about);
        Activity about = next(piano, myAbout.class);
        clickText(about.findViewById(R.id.dialog_background), "Other apps");
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Other apps opens a market: URI with ACTION_VIEW and closes the about screen.
        assertEquals("market", store.getData().getScheme());
        assertTrue(about.isFinishing());
        shadowOf(piano).clickMenuItem(R.id.about);
        about = next(piano, myAbout.class);
        clickText(about.findViewById(R.id.dialog_background), "Close");
        assertTrue(about.isFinishing());

        shadowOf(piano).clickMenuItem(R.id.settings);
        // Settings and effects are only checked to open; nothing is changed on them.
        next(piano, Settings.class);
        shadowOf(piano).clickMenuItem(R.id.tone_effect);
        next(piano, myEffects.class);
        shadowOf(piano).clickMenuItem(R.id.exit);
        assertTrue(piano.isFinishing());

        // A second piano is opened so that back can be tested on a fresh one.
        start();
        piano.onBackPressed();
        assertTrue(piano.isFinishing());
    }

    @Test
    public void leavingTheInstrumentsUnpickedWithTheSampleActiveRechecksTheSampleRadio() throws Exception {
        start();
        // An empty sample.wav in the files directory is enough for the No answer to reuse existing
        // samples.
        piano.openFileOutput("sample.wav", Activity.MODE_PRIVATE).close();
        piano.findViewById(R.id.RadioButton02).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_box_no).performClick();
        idle();
        assertEquals(10, myPiano.instrument);
        piano.findViewById(R.id.RadioButton01).performClick();
        ActivityController<myInstruments> instruments = Robolectric.buildActivity(myInstruments.class,
                shadowOf(piano).getNextStartedActivity()).setup();
        clickText(instruments.get().findViewById(R.id.dialog_background), "Select");
        // The instruments screen is run all the way to destroy before the check on the piano's
        // radio buttons.
        instruments.pause().stop().destroy();
        assertTrue(((RadioButton) piano.findViewById(R.id.RadioButton02)).isChecked());
    }

    @Test
    public void guitarsLowEchoSlotPlaysItsLowEchoSample() {
        // Five octaves are set before start(), and the test presses key "c1_" with them.
        prefs().edit().putString("set_octaves", "5").commit();
        start();
        piano.findViewById(R.id.RadioButton01).performClick();
        next(piano, myInstruments.class).findViewById(R.id.RadioButtonI11).performClick();
        idle();
        clickText(piano.findViewById(R.id.Parent), "Effects");
        next(piano, myEffects.class).findViewById(R.id.RadioButtonE03).performClick();
        tap("c1_");
        assertEquals(1, pool().getResourcePlaybacks(R.raw.guitare_).size());
    }

    @Test
    public void aMainRowBlackKeyPlaysTheMiddleSamplesAsItsPlaybackDoes() {
        start();
        clickText(piano.findViewById(R.id.Parent), "Swap");
        piano.findViewById(R.id.Button_Rec).performClick();
        tap("c_1");
        clickText(piano.findViewById(R.id.RecCnt), "Stop");
        piano.findViewById(R.id.Button_Play).performClick();
        idle();
        assertEquals(Arrays.asList(myPiano.Note_Backup[C_1], myPiano.Note_Backup[C_1]), rates(R.raw.piano));
        // The black key of the main row uses R.raw.piano, both live and in playback, and never
        // piano_.
        assertTrue(rates(R.raw.piano_).isEmpty());
    }

    @Test
    public void midiSendsKeyPressReleaseAndVolumeToTheWifiBroadcastAddress() throws Exception {
        // The DHCP info points the broadcast address at this machine.
        DhcpInfo dhcp = new DhcpInfo();
        // An all-ones mask leaves no host bits, so the network's broadcast address equals the ip
        // address itself.
        dhcp.ipAddress = 0x0100007F;
        dhcp.netmask = 0xFFFFFFFF;
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setDhcpInfo(dhcp);
        prefs().edit().putBoolean("set_midi", true).commit();
        try (DatagramSocket receiver = new DatagramSocket(9000, InetAddress.getLoopbackAddress())) {
            // Five seconds, so a message that never comes fails with SocketTimeoutException
            // instead of hanging.
            receiver.setSoTimeout(5000);
            start();
            touch(MotionEvent.ACTION_DOWN, "c1");
            assertMessage(receiver, 0x90, myPiano.MIDI[C1], 127);
            touch(MotionEvent.ACTION_UP, "c1");
            assertMessage(receiver, 0x80, myPiano.MIDI[C1], 0);
            int progress = slideToHalf();
            // Control change 7, the MIDI channel volume, scaled to 0–127: progress 50 gives 50 ×
            // 127 / 100 = 63.
            assertMessage(receiver, 0xB0, 7, progress * 127 / 100);
        }
    }

    private static void assertMessage(DatagramSocket receiver, int status, int data1, int data2) throws Exception {
        // The buffer is larger than a message, so the length check also catches extra bytes.
        DatagramPacket packet = new DatagramPacket(new byte[16], 16);
        receiver.receive(packet);
        // The piano sends from port 8080, the socket closePiano releases.
        assertEquals(8080, packet.getPort());
        assertEquals(3, packet.getLength());
        byte[] data = packet.getData();
        assertEquals(status, data[0] & 0xFF);
        assertEquals(data1, data[1]);
        assertEquals(data2, data[2]);
    }

    @Test
    public void tiltChangesTheVolumeAndThePitch() {
        start();
        // Set after the piano opened, so it only takes effect at the restart below, where the
        // missing sensor produces a toast.
        prefs().edit().putBoolean("set_sensor", true).commit();
        controller.pause().stop().restart().resume();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.dialog_toast_text);
        assertEquals("Sorry, your device doesn't have a tilt sensor", toast.getText().toString());

        SensorManager sensors = (SensorManager) piano.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // With an accelerometer present, the next restart must register the piano as its listener.
        controller.pause().stop().restart().resume();
        assertTrue(shadowOf(sensors).hasListener(piano, accelerometer));
        float volume = (float) Math.pow(slideToHalf() / 100.0, 2);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {-4, 5, 0}).build());
        tap("c1");
        ShadowSoundPool.Playback played = pool().getResourcePlaybacks(R.raw.piano).get(0);
        assertEquals(volume * 0.75f, played.leftVolume, 1e-5);
        // The tilt {-4, 5, 0} is expected to scale the volume by 0.75 and the rate by 1.05^1.7,
        // about 1.0865.
        assertEquals(myPiano.Note_Backup[C1] * Math.pow(1.05, 1.7), played.rate, 1e-5);

        // Hidden, the piano stops listening; back, it listens again.
        controller.pause().stop();
        assertFalse(shadowOf(sensors).hasListener(piano, accelerometer));
        controller.restart().resume();
        assertTrue(shadowOf(sensors).hasListener(piano, accelerometer));
    }
}
