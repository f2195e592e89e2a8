/*
 * Picks one random piano key within the bounds in PlaybackSettings and keeps three things about
 * it: its entity, a description for display and its frequency. Unless a saved preference says the
 * sing setting was changed, only white keys are accepted.
 */
package cn.raldanix.p18_genchang;

import android.content.Context;
import android.content.SharedPreferences;

import cn.raldanix.basehelper.NoteSequenceGenerator;
import cn.raldanix.basehelper.PianoNoteHelper;
import cn.raldanix.basehelper.PlaybackSettings;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.chengtao.pianoview.entity.Piano;

import java.util.Random;

public class RandomNote extends NoteSequenceGenerator {

    private String noteName;
    private double frequency;
    private AutoPlayEntity entity;
    private Context context;

    public RandomNote(Context context) {
        this.context = context;
        // For example, with DEFAULT_MAX_KEY_INDEX 10 and DEFAULT_MIN_KEY_INDEX 3, nextInt gives 0..7
        // and +3 gives an index of 3..10, each equally likely.
        Random r = new Random();
        // random key index between the configured lower and upper bound
        int randomKeyIndex = r.nextInt(PlaybackSettings.DEFAULT_MAX_KEY_INDEX - PlaybackSettings.DEFAULT_MIN_KEY_INDEX + 1) + PlaybackSettings.DEFAULT_MIN_KEY_INDEX;
        // The index into SCALE_ENTITIES; the bounds must stay inside both this array and
        // FREQUENCIES.
        entity = PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex];

        // only white keys unless the sing setting was changed
        if (!isSingChanged()) {
            // Redraws until a white key comes up, so the range must contain at least one white key
            // or this loop never ends.
            while (entity.getType() != Piano.PianoKeyType.WHITE) {
                randomKeyIndex = r.nextInt(PlaybackSettings.DEFAULT_MAX_KEY_INDEX - PlaybackSettings.DEFAULT_MIN_KEY_INDEX + 1) + PlaybackSettings.DEFAULT_MIN_KEY_INDEX;
                entity = PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex];
            }
        }

        // The name and the frequency come from the same final index as entity, so all three
        // describe one key.
        noteName = PianoNoteHelper.getNoteDescription(context, PianoNoteHelper.SCALE_ENTITIES[randomKeyIndex]);
        frequency = PianoNoteHelper.FREQUENCIES[randomKeyIndex];

    }

    private boolean isSingChanged() {
        // Reads the flag fresh on each call; it defaults to false when it was never stored, which
        // means white keys only.
        SharedPreferences sharedPreferences = context.getSharedPreferences("KEY_USER_OPER_INFO", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("VALUE_SING_HAVE_CHANGE", false);
    }


    public double getFrequency() {
        return frequency;
    }

    public String getNoteName() {
        return noteName;
    }

    public AutoPlayEntity getEntity() {
        return entity;
    }


}
