/*
 * Builds a fixed list of three practice songs from JSON text held in constants. loadSongs parses
 * each constant into a JSONObject. parseSong then turns every entry of its "entities" array into
 * an AutoPlayEntity, asks PianoNoteHelper for a color index, group offset and scale degree, and
 * wraps them in a NoteCell. The NoteCells of one song, in array order, become a Subject named by
 * the song's "name" field. Each call builds new objects.
 */
package cn.raldanix.p14_tingxie;

import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.p14_common.NoteCell;
import cn.raldanix.p14_common.Subject;
import cn.beldelix.JsonUtils;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.chengtao.pianoview.entity.Piano;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从json里面加载曲子
 * 
 */
public class PianoSongLoader {

	/**
	 * First song: thirteen white-key entries in group 3, positions rising from 0 to 6 and falling
	 * back to 0, each with a break time of 500. Every field is a string and is converted to a
	 * number in parseSong.
	 */
	private final static String song1Json = "{\"name\": \"测试1\","
			+ "\"entities\": ["
			+ "{\"piano_key_type\": \"0\",\"group\": \"3\",\"position\": \"0\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"3\",\"position\": \"1\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"3\",\"position\": \"2\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"3\",\"position\": \"3\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"3\",\"position\": \"4\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"3\",\"position\": \"5\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"3\",\"position\": \"6\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"3\",\"position\": \"5\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"3\",\"position\": \"4\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"3\",\"position\": \"3\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"3\",\"position\": \"2\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"3\",\"position\": \"1\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"3\",\"position\": \"0\",\"current_break_time\": \"500\"}"
			+ "]}";

	/**
	 * Second song: the same shape in group 4, but positions fall from 6 to 0 and rise back to 6.
	 */
	private final static String song2Json = "{\"name\": \"测试2\","
			+ "\"entities\": ["
			+ "{\"piano_key_type\": \"0\",\"group\": \"4\",\"position\": \"6\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"4\",\"position\": \"5\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"4\",\"position\": \"4\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"4\",\"position\": \"3\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"4\",\"position\": \"2\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"4\",\"position\": \"1\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"4\",\"position\": \"0\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"4\",\"position\": \"1\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"4\",\"position\": \"2\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"4\",\"position\": \"3\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"4\",\"position\": \"4\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"4\",\"position\": \"5\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"4\",\"position\": \"6\",\"current_break_time\": \"500\"}"
			+ "]}";

	/**
	 * Third song: group 6, starting at position 4, climbing to 6, falling to 0 and returning to 4.
	 */
	private final static String song3Json = "{\"name\": \"测试3\","
			+ "\"entities\": ["
			+ "{\"piano_key_type\": \"0\",\"group\": \"6\",\"position\": \"4\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"6\",\"position\": \"5\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"6\",\"position\": \"6\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"6\",\"position\": \"5\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"6\",\"position\": \"4\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"6\",\"position\": \"3\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"6\",\"position\": \"2\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"6\",\"position\": \"1\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"6\",\"position\": \"0\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"6\",\"position\": \"1\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"6\",\"position\": \"2\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"6\",\"position\": \"3\",\"current_break_time\": \"500\"},"
			+ "{\"piano_key_type\": \"0\",\"group\": \"6\",\"position\": \"4\",\"current_break_time\": \"500\"}"
			+ "]}";

	/**
	 * Converts one song object into a Subject, or returns null when a JSONException is thrown
	 * while reading it. Each field is parsed with Integer.valueOf or Long.valueOf, so a
	 * non-numeric value throws NumberFormatException, which is not caught here and reaches the
	 * caller.
	 */
	private static Subject parseSong(JSONObject song) {
		List<NoteCell> noteCells = new ArrayList<NoteCell>();
		try {
			JSONArray entities = JsonUtils.getArray(song, "entities", "");
			String name = JsonUtils.getString(song, "name", "");

			// Entities are handled in array order, so the NoteCell list keeps the order in which
			// the notes are written.
			for (int i = 0; i < entities.length(); i++) {
				JSONObject entity = entities.getJSONObject(i);

				String pianoKeyType = JsonUtils.getString(entity, "piano_key_type", "");
				String group = JsonUtils.getString(entity, "group", "");
				String position = JsonUtils.getString(entity, "position", "");
				String currentBreakTime = JsonUtils.getString(entity,
						"current_break_time", "");

				int iPianoKeyType = Integer.valueOf(pianoKeyType);
				int iGroup = Integer.valueOf(group);
				int iPosition = Integer.valueOf(position);
				long iCurrentBreakTime = Long.valueOf(currentBreakTime);

				Piano.PianoKeyType pianoKey;
				// Only 0 selects a white key; any other number, such as 1 or 5, selects a black
				// key.
				if (iPianoKeyType == 0) {
					pianoKey = Piano.PianoKeyType.WHITE;
				} else {
					pianoKey = Piano.PianoKeyType.BLACK;
				}

				AutoPlayEntity autoPlayEntity = new AutoPlayEntity(
						pianoKey, iGroup, iPosition,
						iCurrentBreakTime);
				// The helper returns two values. Index 0 is used as the color index and index 1 as
				// the group offset; the string round trip below leaves both unchanged.
				int[] colorIndexAndGroupOffset = PianoNoteHelper
						.getColorAndGroupOffset(autoPlayEntity);
				String s1 = "" + colorIndexAndGroupOffset[0];
				String s2 = "" + colorIndexAndGroupOffset[1];

				int colorIndex = Integer.valueOf(s1);
				int groupOffset = Integer.valueOf(s2);

				NoteCell noteCell = new NoteCell(autoPlayEntity, colorIndex, groupOffset);

				// The scale degree is derived from the same entity and is set on the cell after
				// construction.
				noteCell.setNodeValue(PianoNoteHelper
						.getScaleDegree(autoPlayEntity));
				noteCells.add(noteCell);
			}

			// The Subject is built only after every entity is read, so a JSONException part way
			// through discards the whole song rather than returning part of it.
			return new Subject(name, noteCells);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the three built-in songs in order. All three JSON texts are parsed before any song
	 * is converted, so a malformed constant leaves the list empty. A song for which parseSong
	 * returns null is still added, as a null element.
	 */
	public static List<Subject> loadSongs() {
		List<Subject> subjects = new ArrayList<Subject>();
		try {
			JSONObject song1Object = new JSONObject(song1Json);
			JSONObject song2Object = new JSONObject(song2Json);
			JSONObject song3Object = new JSONObject(song3Json);
			Subject song1 = parseSong(song1Object);
			Subject song2 = parseSong(song2Object);
			Subject song3 = parseSong(song3Object);

			subjects.add(song1);
			subjects.add(song2);
			subjects.add(song3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A new list is returned on each call, so a caller can change it without affecting later
		// loads.
		return subjects;
	}
}
