package com.miberel.tools.drum.piano;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.TimerTask;

@SuppressLint({ "DefaultLocale", "ClickableViewAccessibility", "InflateParams" })
@SuppressWarnings("deprecation")
public class myPiano extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener, SensorEventListener
{
	public static Drawable [][] Key_image = new Drawable[74][2];
	private LinearLayout ParentWindow;
	public static Context mContext;
	public static SoundPool mSoundPool;
	public static int [] Stream = new int[74];
	public static int [] Stream1 = new int[74];
	public static int [] Stream_ = new int[74];
	private static float [] eff_volume = {0.60f, 0.60f, 1f ,1f};
	private static float [] eff_volume1 = {0.9f, 0.9f, 1f ,1f};
	private static TextView [] key = new TextView[74];
	public static int effect1 = 0, effect2 = 0, effect3 = 0;
	public static int instrument = 0, instrument_ = 0, instrument__ = 0;
	public static int octaves_ = 1, octaves__ = 3, octave1 = 1;
	public static int [][] pad_sounds = new int[23][9];
	public int Track_Counter=0;
	public float[]  Track_Note = new float[1000];
	public long[] Track_Time = new long[1000],  Track_TimeOff = new long[1000];
	public float[] Track_Volume = new float[1000];
	private float [] Volume = new float[74];
	private float [] Volume_ = new float[74];
	public static float volume = 0.93f;
	private Vibrator vibra;
	private static long delay_;
	private float after_level = 0.33f;
	private static boolean set_keypresses = true, set_advanced, set_vibrate, set_aftertouch, set_stereo = true;
	private int delay = 500;
	public static boolean firstTouch = true;
	final Handler mHandler = new Handler();
	private byte [] midi_note = new byte[3];
	private static DatagramSocket socket;
	private static DatagramPacket packet;
	public boolean playing_track=false;
	private long run_end=0, run_start=0;
	private final Runnable mUpdate;

	private class play_track_task extends AsyncTask<String, Void, Void>
	{
		@Override
		protected void onPreExecute () {}

		@Override
		protected Void doInBackground(String... arg0)
		{
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			if(firstTouch){getCoords(); firstTouch=false;}
			// A zero Track_Time ends the recording, and clearing playing_track stops playback
			// after the current event.
			while(Track_Time[Track_Counter]!=0&&playing_track)
			{
				run_start=System.nanoTime();
				// A zero TimeOff marks a note-on event; any other value marks a note-off.
				if(Track_TimeOff[Track_Counter]==0)
				{
					for(int i=1; i<74; i++)
					{
						// Notes are matched by exact float equality, and the search goes on after
						// a match, so every key with that value sounds.
						if(Track_Note[Track_Counter]==Note_Backup[i])
						{
							Volume_[i]=Track_Volume[Track_Counter];
							Volume[i]=Volume_[i]*volume;
							// Keys 1-10, 31-44 map to 0, keys 11-20, 45-59 to 1, and the rest to
							// 2. With effect1 = 1, key 25 uses sample 1 + 2*3 = 7.
							if(i<=10)octave1=0;if(i>10&&i<=20)octave1=1;if(i>20&&i<=30)octave1=2;
							if(i>30&&i<=44)octave1=0;if(i>44&&i<=59)octave1=1;if(i>59)octave1=2;
							switch(effect2)
							{
								case 0: Stream[i]=playSound(effect1 +(octave1*3), Note[i], Volume[i], Volume[i]);
										if(effect3>1)Stream_[i]=playSound(effect1 +(octave1*3), Note[i], Volume[i], Volume[i]);
										break;

								case 1: Stream[i]=playSound(effect1 +(octave1*3), Note[i], Volume[i], Volume[i]);
										if(effect3>1)Stream_[i]=playSound(effect1 +(octave1*3), Note[i], Volume[i], Volume[i]);
										// The echo runs 80 ms apart. play_delay_ is used when a
										// doubled stream is also playing.
										if(effect3<=1)new play_delay().execute(80f, (float)effect1+(float)(octave1*3), Note[i], Volume[i], Volume[i]);
										else new play_delay_().execute(80f, (float)effect1+(float)(octave1*3), Note[i], Volume[i], Volume[i]);
										break;

								case 2: Stream[i]=playSound(effect1 +(octave1*3), Note[i], Volume[i], Volume[i]);
										if(effect3>1)Stream_[i]=playSound(effect1 +(octave1*3), Note[i], Volume[i], Volume[i]);
										if(effect3<=1)new play_delay().execute((float) delay, (float)effect1+(float)(octave1*3), Note[i], Volume[i], Volume[i]);
										else new play_delay_().execute((float) delay, (float)effect1+(float)(octave1*3), Note[i], Volume[i], Volume[i]);
										break;

								// The second stream is detuned by 0.25%, so a rate of 1.0 becomes
								// 1.0025. effect3 must stay within 0..3 to index eff_volume.
								case 3: Stream[i]=playSound(effect1 +(octave1*3), Note[i], Volume[i]*eff_volume[effect3], Volume[i]*eff_volume[effect3]);
										Stream1[i]=playSound(effect1 +(octave1*3), Note[i]+(Note[i]*.0025f), Volume[i]*eff_volume[effect3], Volume[i]*eff_volume[effect3]);
										break;

								// One stream plays on the left only and a 2% sharper one on the
								// right only.
								case 4: Stream[i]=playSound(effect1 +(octave1*3), Note[i], Volume[i]*eff_volume1[effect3], 0);
										Stream1[i]=playSound(effect1 +(octave1*3), Note[i]+(Note[i]*.02f), 0, Volume[i]*eff_volume1[effect3]);
										break;
							}

							if(set_keypresses)mHandler.post(new Press(i));
							if(set_midi)
							{
								// Volume is capped at 1 before scaling, so 1.0 gives 127 and 0.5
								// gives 63 after truncation.
								send_velocity=(byte) ((Track_Volume[Track_Counter]>1f ? 1f : Track_Volume[Track_Counter])*127f);
								// Note-on status with the channel in the low nibble; send failures
								// are ignored.
								midi_note[0]=(byte) (0x90 | send_channel);
								midi_note[1]=MIDI[i];
								midi_note[2]=send_velocity;
								packet.setData(midi_note);
								try {socket.send(packet);}
								catch (IOException e) {}
							}
						}
					}
				}
				else
				{
					for(int i=1; i<74; i++)
					{
						if(Track_Note[Track_Counter]==Note_Backup[i])
						{
							if(set_aftertouch)
							{
								// With aftertouch the ringing streams are turned down to
								// after_level of the recorded volume instead of being stopped.
								Volume_[i]=Track_Volume[Track_Counter]*after_level;
								Volume[i]=Volume_[i]*volume;
								mSoundPool.setVolume(Stream[i], Volume[i], Volume[i]);
								mSoundPool.setVolume(Stream1[i], Volume[i], Volume[i]);
								if(effect2<3&&effect3>1) mSoundPool.setVolume(Stream_[i], Volume[i], Volume[i]);
							}
							if(set_keypresses)mHandler.post(new UnPress(i));
							if(set_midi)
							{
								// Note-off status, sent with velocity 0.
								midi_note[0]=(byte) (0x80 | send_channel);
								midi_note[1]=MIDI[i];
								midi_note[2]=0;
								packet.setData(midi_note);
								try {socket.send(packet);}
								catch (IOException e) {}
							}
						}
					}
				}
				Track_Counter+=1;
				// Playback stops before index 999 is used. With looping on, a zero entry restarts
				// from 0 after a 500 ms pause and resets time to -1.
				if(Track_Counter>=999)break;
				else if(set_loop&&Track_Time[Track_Counter]==0){Track_Counter=0; try {Thread.sleep(500);} catch (InterruptedException e){} time=-1;}
				else if(Track_Time[Track_Counter]!=0)
				{
					run_end=System.nanoTime();
					// Track_Counter was already advanced, so this is the gap between the next
					// event and the one just played, minus the milliseconds spent playing it.
					// Times 1000 and 1250 with 3 ms of work sleep 247 ms; a negative result means
					// no sleep.
					delay_=Track_Time[Track_Counter]-Track_Time[Track_Counter-1]-((run_end-run_start)/1000000);
					if(delay_>0){try {Thread.sleep(delay_);} catch (InterruptedException e){}}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// Runs on the UI thread once the loop has ended.
			stop_track(ParentWindow);
		}
	}

	public static class play_delay_ extends AsyncTask<Float, Void, Void>
	{
		@Override
		protected void onPreExecute() {}

		@Override
		protected Void doInBackground(Float... arg0)
		{
			// Arguments are delay ms, sample index, rate, left and right volume. Each repeat is
			// quieter, and in stereo the two sides are divided unequally.
			try {Thread.sleep((long) (float) arg0[0]);} 
			catch (InterruptedException e) {}
			if(set_stereo)playSound((int)(float)arg0[1], arg0[2], arg0[3]/1.5f, arg0[4]/4f);
			else playSound((int)(float)arg0[1], arg0[2], arg0[3]/3f, arg0[4]/3f);
			try {Thread.sleep((long) (float) arg0[0]);} 
			catch (InterruptedException e) {}
			if(set_stereo)playSound((int)(float)arg0[1], arg0[2], arg0[3]/16f, arg0[4]/7f);
			else playSound((int)(float)arg0[1], arg0[2], arg0[3]/10f, arg0[4]/10f);
			if(set_advanced)
			{
				try {Thread.sleep((long) (float) arg0[0]);} 
				catch (InterruptedException e) {}
				if(set_stereo)playSound((int)(float)arg0[1], arg0[2], arg0[3]/40f, arg0[4]/72f);
				else playSound((int)(float)arg0[1], arg0[2], arg0[3]/50f, arg0[4]/50f);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{}
	}

	public static class play_delay extends AsyncTask<Float, Void, Void>
	{
		@Override
		protected void onPreExecute() {}

		@Override
		protected Void doInBackground(Float... arg0)
		{
			try {Thread.sleep((long) (float) arg0[0]);} catch (InterruptedException e) {}
			if(set_stereo)playSound((int)(float)arg0[1], arg0[2], arg0[3]/3f, arg0[4]/8f);
			else playSound((int)(float)arg0[1], arg0[2], arg0[3]/4f, arg0[4]/4f);
			try {Thread.sleep((long) (float) arg0[0]);} catch (InterruptedException e) {}
			if(set_stereo)playSound((int)(float)arg0[1], arg0[2], arg0[3]/36f, arg0[4]/12f);
			else playSound((int)(float)arg0[1], arg0[2], arg0[3]/16f, arg0[4]/16f);
			if(set_advanced)
			{
				try {Thread.sleep((long) (float) arg0[0]);} catch (InterruptedException e) {}
				if(set_stereo)playSound((int)(float)arg0[1], arg0[2], arg0[3]/48f, arg0[4]/120f);
				else playSound((int)(float)arg0[1], arg0[2], arg0[3]/72f, arg0[4]/72f);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {}
	}

	// Loads the samples of the three keyboard sections, shifted by the chosen octave ranges
	private class load extends AsyncTask<String, Void, Void>
	{
		@Override
		protected void onPreExecute() {}

		@Override
		protected Void doInBackground(String... arg0)
		{
			// octaves_ 1, 2, 3 select samples 0-2, 3-5 or 6-8 for the first section.
			int offset=0;
			if(octaves_==2)offset=3;
			if(octaves_==3)offset=6;
			for(int i=0; i<3; i++)
			{
				// Instrument 10 loads from the samples string array instead of pad_sounds.
				if(instrument_!=10)addSound(i, pad_sounds[instrument_][i+offset]);
				else addSound(i, mContext.getResources().getStringArray(R.array.samples)[i+offset]);
			}
			for(int i=3; i<6; i++)
			{
				if(instrument!=10)addSound(i, pad_sounds[instrument][i]);
				else addSound(i, mContext.getResources().getStringArray(R.array.samples)[i]);
			}
			// octaves__ 1, 2, 3 shift indices 6-8 down to 0-2, 3-5 or leave them at 6-8.
			if(octaves__==1)offset=-6;
			if(octaves__==2)offset=-3;
			if(octaves__==3)offset=0;
			for(int i=6; i<9; i++)
			{
				if(instrument__!=10)addSound(i, pad_sounds[instrument__][i+offset]);
				else addSound(i, mContext.getResources().getStringArray(R.array.samples)[i+offset]);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {}
	}

	public final class UnPress implements Runnable
	{
		private int key1=1;

		UnPress(int key)
		{
			key1=key;
		}

		@Override
		public void run()
		{
			// Slot 0 of Key_image is the released image and slot 1 the pressed one.
			key[key1].setBackgroundDrawable(Key_image[key1][0]);
		}
	};

	private boolean set_loop=false;
	public Dialog dl1;

	public final class Press implements Runnable
	{
		private int key1=1;

		Press(int key)
		{
			key1=key;
		}

		@Override
		public void run()
		{
			// Vibration failures are ignored so the key still shows as pressed.
			if(set_vibrate)try {vibra.vibrate(33);}catch(Exception e){};
			key[key1].setBackgroundDrawable(Key_image[key1][1]);
		}
	};

	private byte send_velocity=127;
	private byte send_channel=1;
	private boolean set_midi=false;
	private int time=-1;

	public static byte [] MIDI;

	class ClockTask extends TimerTask
	{
		@Override
		public void run () 
		{
			time++;
			mHandler.post(mUpdate);
		}
	}

	class ClockTaskAlt extends TimerTask
	{
		@Override
		public void run () 
		{
			time++;
			mHandler.post(mUpdate);
		}
	}

	class DialogDismissListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			dl1.dismiss();
		}
	}

	class OverwriteConfirmListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Every slot is zeroed, so a shorter new recording is not followed by old events.
			for(int i=0; i<1000; i++)
			{
				Track_Time[i]=0;
				Track_TimeOff[i]=0;
				Track_Note[i]=0;
				Track_Volume[i]=0;
			}
			dl1.dismiss();
			rec_track(ParentWindow);
		}
	}
}
