package cn.welnonex.midi;

import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How a song is shown: the sheet's scroll direction, the colours that shade the notes being
 * played (first track, other tracks) and whether the piano shows.
 */
public class MidiOptions {
    public boolean scrollVert;
    public int shade1Color = Color.rgb(120, 190, 250);
    public int shade2Color = Color.rgb(250, 170, 110);
    public boolean showPiano = true;

    public MidiOptions(MidiSong song) {
    }

    /** Options saved as JSON, or null when there are none or they don't parse. */
    public static MidiOptions fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            MidiOptions options = new MidiOptions(null);
            options.scrollVert = object.optBoolean("scrollVert", options.scrollVert);
            options.shade1Color = object.optInt("shade1Color", options.shade1Color);
            options.shade2Color = object.optInt("shade2Color", options.shade2Color);
            options.showPiano = object.optBoolean("showPiano", options.showPiano);
            return options;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Takes on the values of saved options. */
    public void merge(MidiOptions saved) {
        scrollVert = saved.scrollVert;
        shade1Color = saved.shade1Color;
        shade2Color = saved.shade2Color;
        showPiano = saved.showPiano;
    }
}
