/*
 * Assembles a JSON score document: the constructor fills header fields and derives measure ticks
 * from the time signature, and note or bar entries live in an ordered list of field arrays.
 * randomCompose fills that list measure by measure with random durations, while other methods
 * append, remove or reload entries. getComposeJson and getTempComposeJson write the list into the
 * keys of the shared data object and return that same object. style must be set before
 * randomCompose.
 */
package compose;

import cn.zhiyin.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.cybevel.SharedPrefs;
import logging.Logger;

public class Composer implements Cloneable{

	public JSONObject data;
	private List<ComposeNote> notes;

	//小节等分数量
	public int baseLength;
	//拍号
	public int denominator;
	//速度
	public int speed = 96;
	public int offset = 0;
	//一个小节的刻度总数
	public int measureTicks;

	public NoteType noteType;
	public NoteStyle style;

	//音符排列序号
	private int index = 1;

	public Composer(){
	}

	public Composer(String keysignature, String timesignature, String clef, String qno, int adjustY){
		try {
			// the bar's ticks come from the time signature, e.g. "3/4"
			String[] beats = timesignature.split("/");
			// For "3/4", baseLength becomes 3 and denominator 4; computeTicks then gives 12 ticks
			// per measure.
			baseLength = Integer.parseInt(beats[0]);
			denominator = Integer.parseInt(beats[1]);
			computeTicks();

			data = new JSONObject();
			data.put("qno", qno);
			data.put("level", "7");
			data.put("tier", "lite");
			data.put("keysignature", keysignature);
			data.put("timesignature", timesignature);
			data.put("stave_width", "100");
			data.put("adjustY", adjustY);
			JSONArray jstr = new JSONArray();
			String[] clefs = clef.split(";");
			for(int i=0;i<clefs.length;i++) {
				jstr.put(i, clefs[i]);
			}
			data.put("clef", jstr);
			JSONArray MStaves = new JSONArray();
			MStaves.put(0, "0");
			data.put("MStaves", MStaves);
			JSONArray MVoices = new JSONArray();
			MVoices.put(0, "0");
			data.put("MVoices", MVoices);
			notes = new ArrayList<>();
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.logDefaultError("MyComposer2 error " + e.toString());
		}
	}

	public void addBar(){
		// no bar directly after another bar
		try {
			// An empty list makes get throw, and the catch lets the first bar be added.
			if(notes.get(notes.size()-1).keys.get(0).equals("BAR"))
				return;
		} catch (Exception e) {
		}

		try {
			JSONArray barnote = new JSONArray();
			barnote.put(0, "BAR");
			ComposeNote bar = new ComposeNote();
			bar.keys = barnote;
			notes.add(bar);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.logDefaultError("addBar error " + e.toString());
		}
	}

	/**
	 * Fixed positions: 0 style, 1 duration, 4 tuplet group, 5 tuplet amount, 8 qno; removeLastNote
	 * and getNextQno read positions 4 and 8.
	 */
	public void addKeyNote(String style, String duration,String stem,String notehead,String tuplet,String tuplet_amount,
						   String begin,String end,String qno){
		try {
			JSONArray note = new JSONArray();
			note.put(0, style);
			note.put(1, duration);
			note.put(2, stem);
			note.put(3, notehead);
			note.put(4, tuplet);
			note.put(5, tuplet_amount);
			note.put(6, begin);
			note.put(7, end);
			note.put(8, qno);
			ComposeNote noteright = new ComposeNote();
			noteright.keys = note;
			notes.add(noteright);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.logDefaultError("addKeyObject error " + e.toString());
		}
	}

	public void computeTicks(){
		int per = 0;
		// Ticks per beat on NoteType's 16-tick whole note; any other denominator gives 0 per
		// measure, and 6/8 gives 6 × 2 = 12.
		switch(denominator){
		case 2:
			per = 8;
			break;
		case 4:
			per = 4;
			break;
		case 8:
			per = 2;
			break;
		}
		measureTicks = baseLength * per;
	}

	public void clearNotes(){
		notes.clear();
	}

	@Override
	public Composer clone(){
		// The JSON is copied by a string round-trip, but the note list starts empty and style and
		// noteType are shared references.
		Composer composer = new Composer();
		try {
			composer.data = new JSONObject(data.toString());
			composer.notes = new ArrayList<>();
			composer.baseLength = baseLength;
			composer.denominator = denominator;
			composer.speed = speed;
			composer.offset = offset;
			composer.measureTicks = measureTicks;
			composer.index = index;
			composer.style = style;
			composer.noteType = noteType;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return composer;
	}

	public JSONObject getComposeJson(){
		try {
			JSONArray keys = new JSONArray();
			int keyNoteCount = 0;
			for(ComposeNote note:notes){
				keys.put(keyNoteCount, note.keys);
				keyNoteCount++;
			}
			// An empty list is stored as the text "[]", not as an array.
			if(keys.length() <= 0)
				data.put("keys", "[]");
			else
				data.put("keys", keys);
			return data;
		} catch (JSONException e) {
			Logger.logDefaultError("completeCompose error " + e.toString());
		}
		return null;
	}

	public JSONObject getTempComposeJson(){
		try {
			// ret is data itself, so these keys also remain in data.
			JSONObject ret = data;
			JSONArray keys = new JSONArray();
			int keyNoteCount = 0;
			for(ComposeNote note:notes){
				keys.put(keyNoteCount, note.keys);
				keyNoteCount++;
			}
			ret.put("keys", keys);
			return ret;
		} catch (Exception e) {
			Logger.logDefaultError("completeTempCompose error " + e.toString());
		}
		return null;
	}

	public boolean randomCompose(int count) {
		int ticks = measureTicks;
		boolean allowSanlian = SharedPrefs.getUserBoolean(MyApplication.getContext(), "VALUE_JIEZOU_SANLIAN", false);
		boolean allowXiuzhi = SharedPrefs.getUserBoolean(MyApplication.getContext(), "VALUE_JIEZOU_XIUZHI", false);
		boolean allowFudian = SharedPrefs.getUserBoolean(MyApplication.getContext(), "VALUE_JIEZOU_FUDIAN", false);
		Random r = new Random();
		// kk runs from 1 to fakeLen - 1: up to 10 with sanlian, up to 7 with only fudian,
		// otherwise 1 to 4.
		int fakeLen;
		if(allowSanlian)
			fakeLen = NoteType.NOTE_NAMES.length;
		else
			fakeLen = NoteType.NOTE_NAMES.length - 3;
		if(!allowFudian && !allowSanlian)
			fakeLen = NoteType.NOTE_NAMES.length - 6;
		// Group numbers keep rising across measures, so removeLastNote can find each triplet's
		// three notes.
		int tuplet = 1;
		for(int i=0;i<count;i++) {
			index = 1;
			int ticksLeft = ticks;
			boolean canRestart = true;
			while(ticksLeft != 0) {
				int kk = r.nextInt(fakeLen - 1) + 1;
				// With sanlian but no fudian, kk comes from {0, 1, 2, 3, 8, 9, 10}, so no dotted
				// value appears.
				if(allowFudian == false) {
					if(allowSanlian)
						kk = Integer.parseInt(new String[]{"0", "1", "2", "3", "8", "9", "10"}[r.nextInt(7)]);
				}
				// no triplet at the start of a measure or right after another triplet
				if(kk >= 8 && canRestart)
					continue;

				String keyType = NoteType.NOTE_NAMES[kk];
				NoteType noteType = new NoteType(ticks);
				noteType.name = keyType;
				ticksLeft -= noteType.getTicks(kk);
				// Overshooting clears every entry, earlier measures too, and returns false; in 3/4
				// (12 ticks) a quarter then a half ends at 0, but a whole note first gives -4.
				if(ticksLeft < 0) {
					notes.clear();
					return false;
				}
				String label = this.style.label;
				String fps = noteType.getDurationName();
				// A triplet spends its getTicks value once for three notes of one group; index 9
				// spends 4 ticks on three eighths.
				if(kk >= 8) {
					canRestart = true;
					addKeyNote(label, "" +fps, "up", "", "" + tuplet, "3", "0", "0", "" + index);
					index++;
					addKeyNote(label, "" +fps, "up", "", "" + tuplet, "3", "0", "0", "" + index);
					index++;
					addKeyNote(label, "" +fps, "up", "", "" + tuplet, "3", "0", "0", "" + index);
					index++;
					tuplet++;
				}else {
					canRestart = false;
					String style;
					// A rest "R" needs the xiuzhi flag and kk from 2 to 4, at about a 10% chance.
					if(r.nextInt(100) < 90 || kk <= 1 || kk >= 5 || allowXiuzhi == false)
						style = label;
					else
						style = "R";
					addKeyNote(style, "" +fps, "up", "", "0", "", "0", "0", "" + index);
					index++;
				}
			}
			if(i != count - 1) {
				addBar();
			}
		}
		getComposeJson();
		return true;
	}

	public int getAdjustY(){
		try {
			// adjustY is stored by put(int), so the cast unboxes an Integer.
			return (int)data.get("adjustY");
		} catch (JSONException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public int getNextQno(){
		if(notes != null && notes.size() > 0){
			try {
				JSONArray lastNote = notes.get(notes.size() - 1).keys;
				// After a bar numbering restarts at 1; a last qno of "3" gives 4, and any read
				// failure gives 1.
				if(((String)lastNote.get(0)).equalsIgnoreCase("BAR"))
					return 1;
				return Integer.parseInt((String)lastNote.get(8)) + 1;
			} catch (Exception e) {
			}
		}
		return 1;
	}

	public int getNoteCount(){
		return notes.size();
	}

	public JSONObject getData(){
		return data;
	}
	public int getSpeed() {
		try {
			// Reads the qno entry that setSpeed writes, not the speed field.
			return Integer.parseInt((String) data.get("qno"));
		} catch (JSONException e1) {
			e1.printStackTrace();
			Logger.logDefaultError("getSpeed error " + e1.toString());
			return 96;
		}
	}

	public boolean isShortPhrase(){
		return notes.size() <= 4;
	}

	public void shiftAdjustY(boolean up){
		try {
			int adjustY = (int)data.get("adjustY");
			if(up){
				// Steps of 5; going down stops at 0 (3 becomes 0), going up has no limit.
				adjustY += 5;
			}else{
				adjustY -= 5;
				if(adjustY < 0)
					adjustY = 0;
			}
			data.put("adjustY", adjustY);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** True when the last entry is a bar, which removeLastNote takes alone. */
	public boolean endsWithBar(){
		return notes != null && !notes.isEmpty() && "BAR".equals(notes.get(notes.size() - 1).keys.opt(0));
	}

	public JSONArray removeLastNote(){
		if(notes != null && notes.size() > 0){
			try {
				JSONArray removed = notes.get(notes.size() - 1).keys;
				notes.remove(notes.size() - 1);
				// a tuplet is removed as a whole
				try {
					// Plain notes carry "0" and go alone; a bar lacks position 4, so get throws
					// and the catch ends the search.
					int tuplet = Integer.parseInt((String)removed.get(4));
					if(tuplet > 0){
						// Preceding entries with the same group number go too, until the number
						// changes or the list empties.
						while(tuplet == Integer.parseInt((String)notes.get(notes.size() - 1).keys.get(4))){
							notes.remove(notes.size() - 1);
						}
					}
				} catch (Exception e) {
				}
				// Removing a bar returns the new last entry, or null if none is left.
				if(((String)removed.get(0)).equals("BAR")){
					if(notes.size() > 0)
						return notes.get(notes.size() - 1).keys;
					else
						return null;
				}
				return removed;
			} catch (Exception e) {
				e.printStackTrace();
				Logger.logDefaultError("removeLastNote error " + e.toString());
			}
		}else{
			Logger.logDefaultError("removeLastNote end " + (notes == null ? 0 : notes.size()));
		}
		return null;
	}

	/**
	 * Appends without clearing notes, and the entries are the same arrays stored in keys.
	 */
	public void setComposeKeys(JSONArray keys){
		try {
			data.put("keys", keys);
			for(int i=0;i<keys.length();i++){
				JSONArray note = (JSONArray)keys.get(i);
				ComposeNote noteright = new ComposeNote();
				noteright.keys = note;
				notes.add(noteright);
			}
		} catch (Exception e) {
			Logger.logDefaultError("setComposeKeys error " + e.toString());
		}

	}

	public void setSpeed(String qno) {
		try {
			data.put("qno", qno);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.logDefaultError("setSpeed error " + e.toString());
		}
	}
}
