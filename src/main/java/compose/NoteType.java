/*
 * Maps note-value indices to display names, score duration codes and tick lengths on a 16-tick
 * whole note. NOTE_NAMES, getTicks, getDurationName and Composer.randomCompose share one index
 * order: 0 to 4 plain values, 5 to 7 dotted, 8 to 10 triplets.
 */
package compose;

import android.content.Context;

import cn.zhiyin.R;

public class NoteType {

	public static final int BASE_TICKS = 16;
	public static final String[] NOTE_NAMES = {
			"全", "2分", "4分", "8分", "16分"
			, "附点2分", "附点4分", "附点8分"
			, "3连音(2分)", "3连音(4分)", "3连音(8分)"};

	public String name;
	public int ticks;
	public boolean dotted = false;
	public boolean triplet = false;

	public int position;

	/**
	 * Overwrites the table in place, so names given to getDurationName must be read from
	 * NOTE_NAMES after this runs.
	 */
	public static void initNoteNames(Context context){
		NOTE_NAMES[0] = context.getString(R.string.note_name_map_0);
		NOTE_NAMES[1] = context.getString(R.string.note_name_map_1);
		NOTE_NAMES[2] = context.getString(R.string.note_name_map_2);
		NOTE_NAMES[3] = context.getString(R.string.note_name_map_3);
		NOTE_NAMES[4] = context.getString(R.string.note_name_map_4);
		NOTE_NAMES[5] = context.getString(R.string.note_name_map_5);
		NOTE_NAMES[6] = context.getString(R.string.note_name_map_6);
		NOTE_NAMES[7] = context.getString(R.string.note_name_map_7);
		NOTE_NAMES[8] = context.getString(R.string.note_name_map_8);
		NOTE_NAMES[9] = context.getString(R.string.note_name_map_9);
		NOTE_NAMES[10] = context.getString(R.string.note_name_map_10);
	}
	
	public NoteType(int ticks){
		position = ticks;
	}

	/**
	 * Triplet names give each note's own value (index 9 gives "8"); an unmatched name falls back
	 * to "q".
	 */
	public String getDurationName(){
		if(name.equals(NOTE_NAMES[0]))
			return "w";
		else if(name.equals(NOTE_NAMES[1]))
			return "h";
		else if(name.equals(NOTE_NAMES[2]))
			return "q";
		else if(name.equals(NOTE_NAMES[3]))
			return "8";
		else if(name.equals(NOTE_NAMES[4]))
			return "16";
		else if(name.equals(NOTE_NAMES[5]))
			return "hd";
		else if(name.equals(NOTE_NAMES[6]))
			return "qd";
		else if(name.equals(NOTE_NAMES[7]))
			return "8d";
		else if(name.equals(NOTE_NAMES[8]))
			return "q";
		else if(name.equals(NOTE_NAMES[9]))
			return "8";
		else if(name.equals(NOTE_NAMES[10]))
			return "16";
		else
			return "q";
	}

	/**
	 * Dotted values are 1.5 times plain, e.g. 16 / 8 × 3 = 6; triplet indices give the whole
	 * group's span, index 8 gives 8, and any other index gives 0.
	 */
	public int getTicks(int position){
		int ticks = 0;
		switch(position){
		case 0:
			ticks = BASE_TICKS;
			break;
		case 1:
		case 8:
			ticks = BASE_TICKS / 2;
			break;
		case 2:
		case 9:
			ticks = BASE_TICKS / 4;
			break;
		case 3:
		case 10:
			ticks = BASE_TICKS / 8;
			break;
		case 4:
			ticks = BASE_TICKS / 16;
			break;
		case 5:
			ticks = BASE_TICKS / 4 * 3;
			break;
		case 6:
			ticks = BASE_TICKS / 8 * 3;
			break;
		case 7:
			ticks = BASE_TICKS / 16 * 3;
			break;
		}
		return ticks;
	}
}
