/*
 * Describes one selectable sound by a string label and a raw resource id, and loads that resource
 * into a SoundPool when asked.
 */
package app.ui;

import android.content.Context;
import android.media.SoundPool;

import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

public class SoundResource {

    @RawRes
    private int rawResId;
    @StringRes
    private int labelRes;
    private boolean enabled;

    /**
     * Label-only form: rawResId stays 0 and the sound counts as enabled.
     */
    public SoundResource(@StringRes int labelRes) {
        this.labelRes = labelRes;
        this.enabled = true;
    }

    /**
     * With a raw resource given, enabled keeps its default of false.
     */
    public SoundResource(@StringRes int labelRes, @RawRes int rawResId) {
        this.labelRes = labelRes;
        this.rawResId = rawResId;
    }

    @RawRes
    public int getRawResId() {
        return rawResId;
    }

    public String getLabel(Context context) {
        return context.getString(labelRes);
    }

    /**
     * Returns the sound id that SoundPool.load produces, loading at priority 1.
     */
    public int load(Context context, SoundPool soundPool) {
        return soundPool.load(context, getRawResId(), 1);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
