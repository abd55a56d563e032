package com.miberel.tools.drum.piano;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({"DefaultLocale", "ClickableViewAccessibility", "InflateParams"})
public class myPiano extends Activity implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener, SensorEventListener {
	// Black keys use indexes 11 to 20 and white keys 45 to 58, so with these bounds only Cont is
	// used in getCoords.
	private static int end_b = 20, end_w = 58, start_b = 11, start_w = 45;
	private FrameLayout Cont, Cont_, Cont__;
	private LinearLayout RecCnt, VolumeCnt;
	public int Key[][] = new int[74][5];
	private static TextView[] key = new TextView[74];
	// Parallel 1000-slot event arrays; the first zero Track_Time marks the end of the events.
	public float[] Track_Note = new float[1000], Track_Volume = new float[1000];
	public long[] Track_Time = new long[1000], Track_TimeOff = new long[1000];
	private byte[] buf;
	private int delta_ms = 0;
	public boolean playing_track = false, recording_track = false;
	private boolean set_instrument = true;
	private ImageView Button_Play;
	private byte[] footer, header1, header2;
	public static byte[] MIDI;
	public static int dback = 1, instrument;
	public static Dialog dl;

	// Fills Key[i][1..4] with left, top, width and height of each key, adding the row container's
	// top to the key's top. Must run after layout, since views report zero size before it.
	public void getCoords() {
		int now = 0, hdiff = 0;

		for (int i = start_b; i <= end_b; i++) {
			if (i <= 10) {
				now = Cont_.getTop();
			}

			if (i > 10 && i <= 20) {
				now = Cont.getTop();
			}

			if (i > 20) {
				now = Cont__.getTop();
			}

			Key[i][1] = key[i].getLeft();
			Key[i][2] = key[i].getTop() + now;
			Key[i][3] = key[i].getWidth();
			Key[i][4] = key[i].getHeight();
		}
		// White keys: the upper third of the row is covered by black keys
		for (int i = start_w; i <= end_w; i++) {
			if (i <= 44) {
				now = Cont_.getTop();
				hdiff = Cont_.getHeight() / 3;
			}
			if (i > 44 && i <= 59) {
				now = Cont.getTop();
				hdiff = Cont.getHeight() / 3;
			}
			if (i > 59) {
				now = Cont__.getTop();
				hdiff = Cont__.getHeight() / 3;
			}
			Key[i][1] = key[i].getLeft();
			Key[i][2] = key[i].getTop() + now + hdiff;
			Key[i][3] = key[i].getWidth();
			Key[i][4] = key[i].getHeight() - hdiff;
		}

	}
	public static void setback(Activity a,int y) {
		setback(a.getWindow(),y);
	}
	public static void setback(Dialog a,int y) {
		setback(a.getWindow(),y);
	}
	// y picks the variant (0 plain, 1 to 3 the underscore variants) and dback picks gradient 1 to
	// 7, with 8 always the pattern. Other values leave the background unchanged. The window must
	// contain dialog_background.
	public static void setback(Window window,int y) {
		switch (y) {
		case (0):
			switch (dback) {
			case (1):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_1);
				break;
			case (2):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_2);
				break;
			case (3):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_3);
				break;
			case (4):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_4);
				break;
			case (5):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_5);
				break;
			case (6):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_6);
				break;
			case (7):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_7);
				break;
			case (8):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_pattern);
				break;
			}
			break;
		case (1):
			switch (dback) {
			case (1):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_1_);
				break;
			case (2):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_2_);
				break;
			case (3):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_3_);
				break;
			case (4):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_4_);
				break;
			case (5):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_5_);
				break;
			case (6):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_6_);
				break;
			case (7):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_7_);
				break;
			case (8):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_pattern);
				break;
			}
			break;
		case (2):
			switch (dback) {
			case (1):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_1__);
				break;
			case (2):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_2__);
				break;
			case (3):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_3__);
				break;
			case (4):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_4__);
				break;
			case (5):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_5__);
				break;
			case (6):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_6__);
				break;
			case (7):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_7__);
				break;
			case (8):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_pattern);
				break;
			}
			break;
		case (3):
			switch (dback) {
			case (1):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_1___);
				break;
			case (2):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_2___);
				break;
			case (3):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_3___);
				break;
			case (4):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_4___);
				break;
			case (5):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_5___);
				break;
			case (6):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_6___);
				break;
			case (7):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_gradient_7___);
				break;
			case (8):
				((LinearLayout) window
						.findViewById(R.id.dialog_background))
						.setBackgroundResource(R.drawable.back_pattern);
				break;
			}
			break;
		}
	}

	// Copies in 4096-byte chunks; errors are only logged, so the caller can't tell whether the
	// copy succeeded.
	public static final void copyfile(String a, String b) {
		try {
			File file = new File(a);
			File file2 = new File(b);
			InputStream f = new FileInputStream(file);
			OutputStream f2 = new FileOutputStream(file2);
			byte[] buf = new byte[4096];
			int len;
			while ((len = f.read(buf)) > 0) {
				f2.write(buf, 0, len);
			}
			f.close();
			f2.close();
		}
		catch (FileNotFoundException e) {
			Log.e("My Piano", "Error.", e);
		}
		catch (IOException e) {
			Log.e("My Piano", "Error.", e);
		}
	}
	
	public void Import_MIDI(String url) {
		final int Track_start[] = new int[16], Track_end[] = new int[16];
		final String[] Track_name = new String[16];
		// A dialog that is still showing is reused; one that was dismissed is dropped and rebuilt
		// by calling this method again.
		if (dl == null) {
			dl = new Dialog(this, R.style.AppTheme) {
				@Override
				public void onStart() {
					super.onStart();
					// Runs from show(), so the layout is in place before the lookups below.
					requestWindowFeature(Window.FEATURE_NO_TITLE);
					setContentView(R.layout.tracks_dialog);
					setback(dl, 0);
				}
			};
			dl.show();
		} else if (!dl.isShowing()) {
			dl = null;
			Import_MIDI(url);
			return;
		}
		final List<String> trackList = new ArrayList<String>();
		try {
			FileInputStream f = new FileInputStream(url);
			buf = new byte[(int) new File(url).length()];
			f.read(buf);
			f.close();
			String str = new String(buf);
			if (str.length() < 12) throw new IOException();
			// Header bytes 12 and 13 hold the division (ticks per quarter note); the top bit is
			// masked off.
			int delta_midi = ((buf[12]&0xff) << 8) + (buf[13]&0xff) & 0b01111111_11111111;
			// Tempo meta event: FF 51 03 followed by three bytes of microseconds per beat
			int curpos = str.indexOf(new String(new byte[] {(byte) 0xFF, 0x51, 0x03}));
			// Without a tempo event the MIDI default of 500000 microseconds per beat (120 bpm) is
			// used.
			int ms_per_beat = (curpos==-1?500000:((buf[curpos+3]&0xff) << 16) + ((buf[curpos+4]&0xff) << 8) + (buf[curpos+5]&0xff));
			// Milliseconds per tick; ms_per_beat / delta_midi is integer division before the float
			// divide, e.g. 500000 / 480 = 1041, then / 1000 rounds to 1. A division of 0 throws
			// here and ends in "Load failed".
			delta_ms = Math.round(ms_per_beat / delta_midi / 1000.0F);
			int track_number = 0, track_now = 0;
			while (true) {
				// Track slots start at 1; each MTrk found also ends the previous track 3 bytes
				// before it. The loop stops after the 15th track or when no MTrk remains, and the
				// last track runs to the end of the file.
				track_number++;
				track_now = str.indexOf("MTrk", track_now + 1);
				if (track_number == 0 && track_now == -1) throw new IOException();
				Track_start[track_number] = track_now;
				Track_end[track_number - 1] = track_now - 3;
				if (track_number > 14 || track_now == -1) {
					Track_end[track_number - 1] = str.length();
					break;
				}
			}
			// Track name meta event: FF 03 followed by the length and the name
			for (int i = 1; i < track_number; i++) {
				curpos = str.substring(Track_start[i], Track_end[i]).indexOf(new String(new byte[] {(byte) 0xFF, 0x03}));
				if (curpos == -1) {
					Track_name[i] = "Track " + i;
				} else {
					// The byte after FF 03 is taken as the name length.
					Track_name[i] = str.substring(Track_start[i], Track_end[i]).substring(curpos + 3, curpos + 3 + str.substring(Track_start[i], Track_end[i]).charAt(curpos + 2));
				}
				trackList.add(Track_name[i]);
			}
			ListView listView = (ListView) dl.findViewById(R.id.dialog_tracks_list);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, trackList) {
				@Override
				public View getView(final int position, View convertView,
						ViewGroup parent) {
					if (convertView == null) {
						convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
								.inflate(R.layout.list_item, null);
					}
					((TextView) convertView).setText(trackList.get(position));
					((TextView) convertView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_track, 0, 0, 0);
					return convertView;
				}
			};
			listView.setVisibility((adapter.isEmpty() ? View.GONE : View.VISIBLE));
			((TextView) dl.findViewById(R.id.dialog_tracks_empty)).setVisibility((adapter.isEmpty() ? View.VISIBLE : View.GONE));
			(listView).setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					// Clears every slot so events from a longer earlier track can't remain past
					// the new end.
					for (int a = 0; a < 1000; a++) {
						Track_Time[a] = Track_TimeOff[a] = 0;
						Track_Note[a] = Track_Volume[a] = 0;
					}
					boolean is_empty = true;
					float now = 0;
					// Starts at 1 so even the first event gets a nonzero Track_Time; Export_MIDI
					// stops at the first zero Track_Time, so a zero here would export nothing.
					long time = 1;
					int xx = 0;
					// List position p shows track p + 1, since track slots start at 1.
					for (int a = Track_start[position + 1]; a < Track_end[position + 1];
							a++) {
						// Note on
						if ((buf[a]&0xff) >> 4 == 9) {
							byte[] byte_ = new byte[] {buf[a + 1], buf[a + 2]};
							is_empty = false;
							// The delta time is read from the bytes just before the status byte:
							// if the byte two back has its top bit set, both bytes count,
							// otherwise only the byte right before.
							time += delta_ms * (((buf[a-2]&0xff) > 0b01111111) ? 
								(((buf[a-2]&0xff&0b01111111) << 8) + (buf[a-1]&0xff))
							: (
								buf[a-1]&0xff
							));
							Track_Time[xx] = time;
							Track_TimeOff[xx] = 0;
							// Maps the MIDI note number to the key's value in Note_Backup; a
							// number not found in MIDI[1..73] keeps the previous note, or 0 for
							// the first event.
							for (int z = 1; z < 74; z++) {
								if (byte_[0] == MIDI[z]) {
									now = Note_Backup[z];
									break;
								}

							}
							Track_Note[xx] = now;
							Track_Volume[xx] = ( (float) (byte_[1]&0xff) / 127);
							// A note-on with velocity 0 counts as a note-off, as in the MIDI
							// standard.
							if ((byte_[1]&0xff) == 0) Track_TimeOff[xx] = 1;
							xx++;
						}
						// Note off
						if ((buf[a]&0xff) >> 4 == 8) {
							byte[] byte_ = new byte[] {
								buf[a + 1],
								buf[a + 2]
							};
							time += delta_ms * (((buf[a-2]&0xff) > 0b01111111) ? 
								(((buf[a-2]&0xff&0b01111111) << 8) + (buf[a-1]&0xff))
							: (
								buf[a-1]&0xff
							));
							Track_Time[xx] = time;
							Track_TimeOff[xx] = 1;
							for (int z = 1; z < 74; z++) {
								if (byte_[0] == MIDI[z]) {
									now = Note_Backup[z];
									break;
								}
							}
							Track_Note[xx] = now;
							Track_Volume[xx] = 0;
							xx++;
						}
						// Caps the import at 998 events, so the last slots of the 1000-slot arrays
						// stay zero and the export scan ends inside the arrays.
						if (xx >= 998) {
							break;
						}
					}

					// An empty track leaves the dialog open so another track can be picked.
					if (is_empty == true) {
						Show_Toast(getApplicationContext(), "This is empty track", 0);
					} else {
						dl.dismiss();
						if (recording_track != true && playing_track != true) {
							Button_Play.setImageResource(R.drawable.play_icon);
						}
						if (RecCnt.getVisibility() == View.GONE)
							swap(VolumeCnt);
						Show_Toast(getApplicationContext(), "Loaded as track", 0);
					}
				}
			});
			((Button) dl.findViewById(R.id.dialog_tracks_cancel)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dl.dismiss();
				}
			});
		} catch (Exception ex) {
			dl.dismiss();
			Show_Toast(this, "Load failed", 0);
		}

	}
	public void Export_MIDI(String name) {
		// 28 bytes of fixed content plus 4 per event (delta, status, note, velocity); only the low
		// 16 bits are written below.
		int length = 28;
		for (int a = 0; a < 1000; a++) {
			if (Track_Time[a] != 0) {
				length += 4;
			} else break;
		}
		try {
			FileOutputStream f = new FileOutputStream(name);
			f.write(header1);
			f.write(length >> 8);
			f.write(length);
			f.write(header2);
			// Instrument values outside 0 to 11 write no byte.
			if (set_instrument) {
				switch (instrument) {
					case (0):
						f.write(0x00);
						break;
					case (1):
						f.write(0x03);
						break;
					case (2):
						f.write(0x04);
						break;
					case (3):
						f.write(0x06);
						break;
					case (4):
						f.write(0x10);
						break;
					case (5):
						f.write(0x51);
						break;
					case (6):
						f.write(0x26);
						break;
					case (7):
						f.write(0x0B);
						break;
					case (8):
						f.write(0x2D);
						break;
					case(9):
						f.write(0x40);
						break;
					case (10):
						f.write(0x5B);
						break;
					case (11):
						f.write(0x19);
						break;
					default:
						break;
				}
			}
			f.write(0x00);
			for (int a = 0; a < 1000; a++) {
				if (Track_Time[a] != 0) {
					// Delta time in units of 30 ms, clamped to one byte 0 to 127; e.g. events 300
					// ms apart give 10, and the first event always gets 0.
					int d_time = (a > 0)?Math.round((Track_Time[a] - Track_Time[a - 1]) / 30f):0x00;
					if (d_time < 0) d_time = 0x00;
					if (d_time > 0x7F) d_time = 0x7F;
					f.write(d_time);
					// TimeOff 0 writes a note-on (0x90), anything else a note-off (0x80), both on
					// channel 1.
					f.write((Track_TimeOff[a] == 0) ? 0x90 : 0x80);
					for (int z = 1; z < 74; z++) {
						if (Track_Note[a] == Note_Backup[z]) {
							f.write(MIDI[z]);
						}
					}
					// Volume in 0..1 scales back to a velocity in 0..127.
					f.write((int) (Track_Volume[a] * 127));
				} else {
					break;
				}
			}
			f.write(footer);
			f.flush();
			f.close();
		} catch (Exception ex) {
			Show_Toast(this, "Save failed", 0);
		}
	}

}
