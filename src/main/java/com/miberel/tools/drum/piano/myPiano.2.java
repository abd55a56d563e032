package com.miberel.tools.drum.piano;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Main keyboard screen: loads the layout, settings, key views, key skins and sample table, then
 * starts the background load task. Most state is static, so it outlives this instance and is
 * overwritten on each onCreate.
 */
@SuppressLint({ "DefaultLocale", "ClickableViewAccessibility", "InflateParams" })
public class myPiano extends Activity implements
        SeekBar.OnSeekBarChangeListener, View.OnTouchListener, SensorEventListener {
    // Instrument indices are row numbers into pad_sounds and are set in onCreate from the
    // set_patch strings.
    public static int instrument, instrument_, instrument__;
    public static int effect1, effect2, effect3;
    public static LinearLayout space, space_;
    public static int width;
    // Defaults 1 and 3 match the fallbacks used when decoding set_octaves_ and set_octaves__
    // fails.
    public static int octaves_ = 1, octaves__ = 3;
    public static float dpitopx = 1;
    public static int dback = 1;
    // Holds one flag per entry of key, so both arrays must keep length 74.
    public static boolean[] Key_enabled = new boolean[74];
    // Indexed as [skin][0 white, 1 black][0 up, 1 down] by the drawable names; skins 1 to 8 are
    // filled, so row 0 stays null.
    public static Drawable[][][] pad = new Drawable[9][2][2];
    // Resource ids in the same [skin][colour][state] layout as pad; the two tables must be edited
    // together.
    public static int[][][] pad_ = new int[9][2][2];
    // Rows are instruments and columns the nine samples per instrument. Only rows 0 to 11 are
    // assigned, so rows 12 to 22 keep id 0, the same value used for the empty row 10.
    public static int[][] pad_sounds = new int[23][9];
    private static TextView[] key = new TextView[74];
    // The four Track arrays form one recording buffer of parallel slots, so a take holds at most
    // 1000 events. All four must keep the same length.
    public float[] Track_Note = new float[1000];
    public long[] Track_Time = new long[1000];
    public long[] Track_TimeOff = new long[1000];
    public float[] Track_Volume = new float[1000];
    private SeekBar mSeekBar;
    private LinearLayout VolumeCnt;
    private Vibrator vibra;
    private LinearLayout mButton;
    private LinearLayout RecCnt;
    private int lastOctaves_ = 1;
    private int lastOctaves__ = 3;
    private int lastPoliphony = 4, lastPatch, lastPatch_, lastPatch__;
    private float offset = 1;
    private LinearLayout ParentWindow;
    private RelativeLayout BackWindow;
    private LinearLayout Whites_zero;
    private LinearLayout Blacks_zero;
    private TextView VremeTxt;
    private FrameLayout Cont, Cont_, Cont__;
    private ImageView Button_Play, Button_Rec;
    private String set_octaves_ = "1";
    private String set_octaves__ = "3";
    private String set_patch = "0";
    private String set_patch_ = "0";
    private String set_patch__ = "0";
    /**
     * Deklaracija AdMob-a
     */
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    @SuppressLint({ "CutPasteId", "NewApi" })
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, otherwise the framework
        // throws.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.main);
        /**
         * AdMob download
         */

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Each interstitial can be shown once, so a new one is requested after closing to have one
        // ready for the next show.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });

        mSeekBar = (SeekBar) findViewById(R.id.SeekBar01);
        mSeekBar.setOnSeekBarChangeListener(this);
        mButton = (LinearLayout) findViewById(R.id.Container);
        mButton.setOnTouchListener(this);
        space = (LinearLayout) findViewById(R.id.space);
        space_ = (LinearLayout) findViewById(R.id.space_);
        VremeTxt = (TextView) findViewById(R.id.VremeTxt);
        ParentWindow = (LinearLayout) findViewById(R.id.Parent);
        BackWindow = (RelativeLayout) findViewById(R.id.Background);
        Whites_zero = (LinearLayout) findViewById(R.id.Whites_zero);
        Blacks_zero = (LinearLayout) findViewById(R.id.Blacks_zero);
        VolumeCnt = (LinearLayout) findViewById(R.id.VolumeCnt);
        Cont__ = (FrameLayout) findViewById(R.id.Cont__);
        Cont_ = (FrameLayout) findViewById(R.id.Cont_);
        Cont = (FrameLayout) findViewById(R.id.Cont);
        RecCnt = (LinearLayout) findViewById(R.id.RecCnt);
        Button_Rec = (ImageView) findViewById(R.id.Button_Rec);
        Button_Play = (ImageView) findViewById(R.id.Button_Play);
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());

        // Integer.decode also accepts 0x and # prefixes and reads a leading 0 as octal. Any failed
        // parse falls back to the same value the field starts with.
        try {
            octaves_ = Integer.decode(set_octaves_);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            octaves_ = 1;
        }
        try {
            octaves__ = Integer.decode(set_octaves__);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            octaves__ = 3;
        }
        try {
            instrument = Integer.decode(set_patch);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            instrument = 0;
        }
        try {
            instrument_ = Integer.decode(set_patch_);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            instrument_ = 0;
        }
        try {
            instrument__ = Integer.decode(set_patch__);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            instrument__ = 0;
        }
        // Polyphony and background come from stored string preferences, so a malformed entry is
        // caught here and replaced by the default instead of crashing startup.
        try {
            lastPoliphony = Integer.decode(prefs.getString("set_poliphony", "4"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            lastPoliphony = 4;
        }
        try {
            dback = Integer.decode(prefs.getString("set_dbackground", "1"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            dback = 1;
        }
        // Any failure leaves vibra null.
        try {
            vibra = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception ignored) {
        }
        // Called after lastPoliphony is read, so the stored polyphony reaches initSounds and not
        // the field's initial 4.
        initSounds(getBaseContext(), lastPoliphony);
        // Takes a snapshot of the settings in effect at startup.
        lastPatch__ = instrument__;
        lastPatch_ = instrument_;
        lastPatch = instrument;
        lastOctaves_ = octaves_;
        lastOctaves__ = octaves__;

        /* Effects */
        effect1 = 0;

        effect2 = 0;

        effect3 = 0;
        /* Effects */

        /* Keys */
        // Oct Down
        key[0] = (TextView) findViewById(R.id.f_2);
        // Slots 0 to 30 take the ids with an underscore after the note letter, and slots 31 to 73
        // the ids without one. Key_enabled uses the same indices, so the order here fixes which
        // flag belongs to which view.
        key[1] = (TextView) findViewById(R.id.f_0_);
        key[2] = (TextView) findViewById(R.id.g_0_);
        key[3] = (TextView) findViewById(R.id.a_0_);
        key[4] = (TextView) findViewById(R.id.c_1_);
        key[5] = (TextView) findViewById(R.id.d_1_);
        key[6] = (TextView) findViewById(R.id.f_1_);
        key[7] = (TextView) findViewById(R.id.g_1_);
        key[8] = (TextView) findViewById(R.id.a_1_);
        key[9] = (TextView) findViewById(R.id.c_2_);
        key[10] = (TextView) findViewById(R.id.d_2_);
        // Oct 1
        key[11] = (TextView) findViewById(R.id.f_0);
        key[12] = (TextView) findViewById(R.id.g_0);
        key[13] = (TextView) findViewById(R.id.a_0);
        key[14] = (TextView) findViewById(R.id.c_1);
        key[15] = (TextView) findViewById(R.id.d_1);
        key[16] = (TextView) findViewById(R.id.f_1);
        key[17] = (TextView) findViewById(R.id.g_1);
        key[18] = (TextView) findViewById(R.id.a_1);
        key[19] = (TextView) findViewById(R.id.c_2);
        key[20] = (TextView) findViewById(R.id.d_2);
        // Oct Up
        key[21] = (TextView) findViewById(R.id.f_0__);
        key[22] = (TextView) findViewById(R.id.g_0__);
        key[23] = (TextView) findViewById(R.id.a_0__);
        key[24] = (TextView) findViewById(R.id.c_1__);
        key[25] = (TextView) findViewById(R.id.d_1__);
        key[26] = (TextView) findViewById(R.id.f_1__);
        key[27] = (TextView) findViewById(R.id.g_1__);
        key[28] = (TextView) findViewById(R.id.a_1__);
        key[29] = (TextView) findViewById(R.id.c_2__);
        key[30] = (TextView) findViewById(R.id.d_2__);
        // White Down
        key[31] = (TextView) findViewById(R.id.f0_);
        key[32] = (TextView) findViewById(R.id.g0_);
        key[33] = (TextView) findViewById(R.id.a0_);
        key[34] = (TextView) findViewById(R.id.b0_);
        key[35] = (TextView) findViewById(R.id.c1_);
        key[36] = (TextView) findViewById(R.id.d1_);
        key[37] = (TextView) findViewById(R.id.e1_);
        key[38] = (TextView) findViewById(R.id.f1_);
        key[39] = (TextView) findViewById(R.id.g1_);
        key[40] = (TextView) findViewById(R.id.a1_);
        key[41] = (TextView) findViewById(R.id.b1_);
        key[42] = (TextView) findViewById(R.id.c2_);
        key[43] = (TextView) findViewById(R.id.d2_);
        key[44] = (TextView) findViewById(R.id.e2_);
        // Pozition
        key[45] = (TextView) findViewById(R.id.f0);
        key[46] = (TextView) findViewById(R.id.g0);
        key[47] = (TextView) findViewById(R.id.a0);
        key[48] = (TextView) findViewById(R.id.b0);
        key[49] = (TextView) findViewById(R.id.c1);
        key[50] = (TextView) findViewById(R.id.d1);
        key[51] = (TextView) findViewById(R.id.e1);
        key[52] = (TextView) findViewById(R.id.f1);
        key[53] = (TextView) findViewById(R.id.g1);
        key[54] = (TextView) findViewById(R.id.a1);
        key[55] = (TextView) findViewById(R.id.b1);
        key[56] = (TextView) findViewById(R.id.c2);
        key[57] = (TextView) findViewById(R.id.d2);
        key[58] = (TextView) findViewById(R.id.e2);
        // Oct UP
        key[59] = (TextView) findViewById(R.id.f2);
        key[60] = (TextView) findViewById(R.id.f0__);
        key[61] = (TextView) findViewById(R.id.g0__);
        key[62] = (TextView) findViewById(R.id.a0__);
        key[63] = (TextView) findViewById(R.id.b0__);
        key[64] = (TextView) findViewById(R.id.c1__);
        key[65] = (TextView) findViewById(R.id.d1__);
        key[66] = (TextView) findViewById(R.id.e1__);
        key[67] = (TextView) findViewById(R.id.f1__);
        key[68] = (TextView) findViewById(R.id.g1__);
        key[69] = (TextView) findViewById(R.id.a1__);
        key[70] = (TextView) findViewById(R.id.b1__);
        key[71] = (TextView) findViewById(R.id.c2__);
        key[72] = (TextView) findViewById(R.id.d2__);
        key[73] = (TextView) findViewById(R.id.e2__);
        /* Keys */

        /* Pads */
        pad[1][0][0] = getResources().getDrawable(R.drawable.white_up);
        // Each getDrawable call builds its own Drawable, so a skin that reuses a resource id, such
        // as white2_up in rows 3 and 6, still gets a separate object per slot.
        pad[1][0][1] = getResources().getDrawable(R.drawable.white_down);
        pad[1][1][0] = getResources().getDrawable(R.drawable.black_up);
        pad[1][1][1] = getResources().getDrawable(R.drawable.black_down);
        pad[2][0][0] = getResources().getDrawable(R.drawable.white1_up);
        pad[2][0][1] = getResources().getDrawable(R.drawable.white1_down);
        pad[2][1][0] = getResources().getDrawable(R.drawable.black1_up);
        pad[2][1][1] = getResources().getDrawable(R.drawable.black1_down);
        pad[3][0][0] = getResources().getDrawable(R.drawable.white2_up);
        pad[3][0][1] = getResources().getDrawable(R.drawable.white2_down);
        pad[3][1][0] = getResources().getDrawable(R.drawable.black2_up);
        pad[3][1][1] = getResources().getDrawable(R.drawable.black2_down);
        pad[4][0][0] = getResources().getDrawable(R.drawable.white3_up);
        pad[4][0][1] = getResources().getDrawable(R.drawable.white3_down);
        pad[4][1][0] = getResources().getDrawable(R.drawable.black3_up);
        pad[4][1][1] = getResources().getDrawable(R.drawable.black3_down);
        pad[5][0][0] = getResources().getDrawable(R.drawable.white0_up);
        pad[5][0][1] = getResources().getDrawable(R.drawable.white4_down);
        pad[5][1][0] = getResources().getDrawable(R.drawable.black0_up);
        pad[5][1][1] = getResources().getDrawable(R.drawable.black4_down);
        pad[6][0][0] = getResources().getDrawable(R.drawable.white2_up);
        pad[6][0][1] = getResources().getDrawable(R.drawable.white5_down);
        pad[6][1][0] = getResources().getDrawable(R.drawable.black5_up);
        pad[6][1][1] = getResources().getDrawable(R.drawable.black5_down);
        pad[7][0][0] = getResources().getDrawable(R.drawable.white0_up);
        pad[7][0][1] = getResources().getDrawable(R.drawable.white0_down);
        pad[7][1][0] = getResources().getDrawable(R.drawable.black0_up);
        pad[7][1][1] = getResources().getDrawable(R.drawable.black0_down);
        pad[8][0][0] = getResources().getDrawable(R.drawable.white6_up);
        pad[8][0][1] = getResources().getDrawable(R.drawable.white6_down);
        pad[8][1][0] = getResources().getDrawable(R.drawable.black6_up);
        pad[8][1][1] = getResources().getDrawable(R.drawable.black6_down);
        pad_[1][0][0] = R.drawable.white_up;
        pad_[1][0][1] = R.drawable.white_down;
        pad_[1][1][0] = R.drawable.black_up;
        pad_[1][1][1] = R.drawable.black_down;
        pad_[2][0][0] = R.drawable.white1_up;
        pad_[2][0][1] = R.drawable.white1_down;
        pad_[2][1][0] = R.drawable.black1_up;
        pad_[2][1][1] = R.drawable.black1_down;
        pad_[3][0][0] = R.drawable.white2_up;
        pad_[3][0][1] = R.drawable.white2_down;
        pad_[3][1][0] = R.drawable.black2_up;
        pad_[3][1][1] = R.drawable.black2_down;
        pad_[4][0][0] = R.drawable.white3_up;
        pad_[4][0][1] = R.drawable.white3_down;
        pad_[4][1][0] = R.drawable.black3_up;
        pad_[4][1][1] = R.drawable.black3_down;
        pad_[5][0][0] = R.drawable.white0_up;
        pad_[5][0][1] = R.drawable.white4_down;
        pad_[5][1][0] = R.drawable.black0_up;
        pad_[5][1][1] = R.drawable.black4_down;
        pad_[6][0][0] = R.drawable.white2_up;
        pad_[6][0][1] = R.drawable.white5_down;
        pad_[6][1][0] = R.drawable.black5_up;
        pad_[6][1][1] = R.drawable.black5_down;
        pad_[7][0][0] = R.drawable.white0_up;
        pad_[7][0][1] = R.drawable.white0_down;
        pad_[7][1][0] = R.drawable.black0_up;
        pad_[7][1][1] = R.drawable.black0_down;
        pad_[8][0][0] = R.drawable.white6_up;
        pad_[8][0][1] = R.drawable.white6_down;
        pad_[8][1][0] = R.drawable.black6_up;
        pad_[8][1][1] = R.drawable.black6_down;
        /* Pads */
        /* Load Smpl */

        // Piano Poor
        pad_sounds[0][0] = R.raw.piano_;
        // Each instrument row holds three groups of three, with a trailing underscore, no suffix
        // and a double underscore. Within each group the order is base name, then r, then e.
        pad_sounds[0][1] = R.raw.pianor_;
        pad_sounds[0][2] = R.raw.pianoe_;
        pad_sounds[0][3] = R.raw.piano;
        pad_sounds[0][4] = R.raw.pianor;
        pad_sounds[0][5] = R.raw.pianoe;
        pad_sounds[0][6] = R.raw.piano__;
        pad_sounds[0][7] = R.raw.pianor__;
        pad_sounds[0][8] = R.raw.pianoe__;
        // Piano Well
        pad_sounds[1][0] = R.raw.piano1_;
        pad_sounds[1][1] = R.raw.piano1r_;
        pad_sounds[1][2] = R.raw.piano1e_;
        pad_sounds[1][3] = R.raw.piano1;
        pad_sounds[1][4] = R.raw.piano1r;
        pad_sounds[1][5] = R.raw.piano1e;
        pad_sounds[1][6] = R.raw.piano1__;
        pad_sounds[1][7] = R.raw.piano1r__;
        pad_sounds[1][8] = R.raw.piano1e__;
        // EPiano
        pad_sounds[2][0] = R.raw.epiano_;
        pad_sounds[2][1] = R.raw.epianor_;
        pad_sounds[2][2] = R.raw.epianoe_;
        pad_sounds[2][3] = R.raw.epiano;
        pad_sounds[2][4] = R.raw.epianor;
        pad_sounds[2][5] = R.raw.epianoe;
        pad_sounds[2][6] = R.raw.epiano__;
        pad_sounds[2][7] = R.raw.epianor__;
        pad_sounds[2][8] = R.raw.epianoe__;
        // Rhodes Piano
        pad_sounds[3][0] = R.raw.rhodes_;
        pad_sounds[3][1] = R.raw.rhodesr_;
        pad_sounds[3][2] = R.raw.rhodese_;
        pad_sounds[3][3] = R.raw.rhodes;
        pad_sounds[3][4] = R.raw.rhodesr;
        pad_sounds[3][5] = R.raw.rhodese;
        pad_sounds[3][6] = R.raw.rhodes__;
        pad_sounds[3][7] = R.raw.rhodesr__;
        pad_sounds[3][8] = R.raw.rhodese__;
        // Organ Harm
        pad_sounds[4][0] = R.raw.organ_;
        pad_sounds[4][1] = R.raw.organr_;
        pad_sounds[4][2] = R.raw.organe_;
        pad_sounds[4][3] = R.raw.organ;
        pad_sounds[4][4] = R.raw.organr;
        pad_sounds[4][5] = R.raw.organe;
        pad_sounds[4][6] = R.raw.organ__;
        pad_sounds[4][7] = R.raw.organr__;
        pad_sounds[4][8] = R.raw.organe__;
        // Synth
        pad_sounds[5][0] = R.raw.synth_;
        pad_sounds[5][1] = R.raw.synthr_;
        pad_sounds[5][2] = R.raw.synthe_;
        pad_sounds[5][3] = R.raw.synth;
        pad_sounds[5][4] = R.raw.synthr;
        pad_sounds[5][5] = R.raw.synthe;
        pad_sounds[5][6] = R.raw.synth__;
        pad_sounds[5][7] = R.raw.synthr__;
        pad_sounds[5][8] = R.raw.synthe__;
        // Bass
        pad_sounds[6][0] = R.raw.bass_;
        pad_sounds[6][1] = R.raw.bassr_;
        pad_sounds[6][2] = R.raw.basse_;
        pad_sounds[6][3] = R.raw.bass;
        pad_sounds[6][4] = R.raw.bassr;
        pad_sounds[6][5] = R.raw.basse;
        pad_sounds[6][6] = R.raw.bass__;
        pad_sounds[6][7] = R.raw.bassr__;
        pad_sounds[6][8] = R.raw.basse__;
        // Vibra
        pad_sounds[7][0] = R.raw.vibra_;
        pad_sounds[7][1] = R.raw.vibrar_;
        pad_sounds[7][2] = R.raw.vibrae_;
        pad_sounds[7][3] = R.raw.vibra;
        pad_sounds[7][4] = R.raw.vibrar;
        pad_sounds[7][5] = R.raw.vibrae;
        pad_sounds[7][6] = R.raw.vibra__;
        pad_sounds[7][7] = R.raw.vibrar__;
        pad_sounds[7][8] = R.raw.vibrae__;
        // Pizzicato
        pad_sounds[8][0] = R.raw.pizzicato_;
        pad_sounds[8][1] = R.raw.pizzicator_;
        pad_sounds[8][2] = R.raw.pizzicatoe_;
        pad_sounds[8][3] = R.raw.pizzicato;
        pad_sounds[8][4] = R.raw.pizzicator;
        pad_sounds[8][5] = R.raw.pizzicatoe;
        pad_sounds[8][6] = R.raw.pizzicato__;
        pad_sounds[8][7] = R.raw.pizzicator__;
        pad_sounds[8][8] = R.raw.pizzicatoe__;
        // Sax
        pad_sounds[9][0] = R.raw.sax_;
        pad_sounds[9][1] = R.raw.saxr_;
        pad_sounds[9][2] = R.raw.saxe_;
        pad_sounds[9][3] = R.raw.sax;
        pad_sounds[9][4] = R.raw.saxr;
        pad_sounds[9][5] = R.raw.saxe;
        pad_sounds[9][6] = R.raw.sax__;
        pad_sounds[9][7] = R.raw.saxr__;
        pad_sounds[9][8] = R.raw.saxe__;
        // No samples in this slot
        pad_sounds[10][0] = 0;
        pad_sounds[10][1] = 0;
        pad_sounds[10][2] = 0;
        pad_sounds[10][3] = 0;
        pad_sounds[10][4] = 0;
        pad_sounds[10][5] = 0;
        pad_sounds[10][6] = 0;
        pad_sounds[10][7] = 0;
        pad_sounds[10][8] = 0;
        // Guitar
        pad_sounds[11][0] = R.raw.guitar_;
        pad_sounds[11][1] = R.raw.guitarr_;
        pad_sounds[11][2] = R.raw.guitare;
        pad_sounds[11][3] = R.raw.guitar;
        pad_sounds[11][4] = R.raw.guitarr;
        pad_sounds[11][5] = R.raw.guitare;
        pad_sounds[11][6] = R.raw.guitar__;
        pad_sounds[11][7] = R.raw.guitarr__;
        pad_sounds[11][8] = R.raw.guitare__;
        /* Load Smpl */
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        /* Font */
        Typeface myTypeface;
        // If lcd.ttf is missing or unreadable the exception is swallowed and VremeTxt keeps its
        // default typeface.
        try {
            myTypeface = Typeface.createFromAsset(getAssets(), "lcd.ttf");
            VremeTxt.setTypeface(myTypeface);
        } catch (Exception ignored) {
        }
        /* Font */

        /* Put size */
        dpitopx = getBaseContext().getResources().getDisplayMetrics().density;
        Display display = getWindowManager().getDefaultDisplay();
        // Screen width in dp divided into 35 units, for example 1080 px / 3.0 = 360 dp, and 360 /
        // 35 ≈ 10.29.
        offset = (float) display.getWidth() / dpitopx / 35F;
        width = display.getWidth();

        /* Sequencer */
        for (int i = 1; i < 74; i++)
            Key_enabled[i] = true;
        // The bound 1000 must match the Track array lengths, or the loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 1000; i++) {
            Track_Time[i] = 0;
            Track_TimeOff[i] = 0;
            Track_Note[i] = 0;
            Track_Volume[i] = 0;
        }
        /* Sequencer */

        /* Corekcja for Levels */
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, these two containers are drawn with a software layer instead of a
            // hardware one.
            VolumeCnt.setLayerType(RelativeLayout.LAYER_TYPE_SOFTWARE, null);
            RecCnt.setLayerType(RelativeLayout.LAYER_TYPE_SOFTWARE, null);
        }
        /* Corekcja for Levels */

        if (android.os.Build.VERSION.SDK_INT > 9) {
            // permitAll stops StrictMode from flagging disk or network work on the main thread for
            // the rest of the process. The version check skips API 9 and earlier.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        try {
            // Load the AsyncTask class before starting the loader task
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }
        // Runs last, so the load task starts only after every view, table and size above is set.
        new load().execute();
    }
}
