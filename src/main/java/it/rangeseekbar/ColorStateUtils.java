/*
 * Resolves theme color attributes into colors or ColorStateLists. resolveDisabledColor uses the
 * not-enabled color of a stateful list, and otherwise scales the plain theme color's alpha by the
 * theme's disabledAlpha. Both resolve methods share one static attribute array, and
 * obtainTypedValue gives each thread a TypedValue that is reused.
 */
package it.rangeseekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.graphics.ColorUtils;

public class ColorStateUtils {

    /**
     * A negative attribute id matches views where that state is absent.
     */
    static final int[] STATE_NOT_ENABLED = new int[]{-android.R.attr.state_enabled};

    static final int[] STATE_FOCUSED = new int[]{android.R.attr.state_focused};

    static final int[] STATE_ACTIVATED = new int[]{android.R.attr.state_activated};

    static final int[] STATE_PRESSED = new int[]{android.R.attr.state_pressed};

    static final int[] STATE_CHECKED = new int[]{android.R.attr.state_checked};

    static final int[] STATE_SELECTED = new int[]{android.R.attr.state_selected};

    static final int[] STATE_NOT_PRESSED_NOT_FOCUSED =
            new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused};

    static final int[] EMPTY_STATE = new int[0];

    /**
     * Overwritten with the requested attribute on each resolve call, just before
     * obtainStyledAttributes reads it.
     */
    private static final int[] tempAttrs = new int[1];
    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    public static int resolveDisabledColor(Context context, int attrResId) {
        ColorStateList colors = resolveColorStateList(context, attrResId);
        if (colors != null && colors.isStateful()) {
            // Falls back to the list's default color when no entry matches the not-enabled state.
            return colors.getColorForState(STATE_NOT_ENABLED, colors.getDefaultColor());
        } else {
            TypedValue outValue = obtainTypedValue();
            // The reused TypedValue is filled in place; its float is the theme's disabled alpha
            // fraction.
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, outValue, true);
            return applyAlpha(context, attrResId, outValue.getFloat());
        }
    }

    public static int resolveThemeColor(Context context, int attrResId) {
        tempAttrs[0] = attrResId;
        TypedArray a = context.obtainStyledAttributes(null, tempAttrs);
        try {
            // Returns 0 when the attribute has no color; recycle in finally runs even when
            // getColor throws.
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    static int applyAlpha(Context context, int attrResId, float alphaValue) {
        int srcColor = resolveThemeColor(context, attrResId);
        // Scales the source alpha: 255 with 0.5 gives round(127.5) = 128.
        int alpha = Math.round(Color.alpha(srcColor) * alphaValue);
        return ColorUtils.setAlphaComponent(srcColor, alpha);
    }

    public static ColorStateList resolveColorStateList(Context context, int attrResId) {
        tempAttrs[0] = attrResId;
        TypedArray a = context.obtainStyledAttributes(null, tempAttrs);
        try {
            // Null when the attribute is undefined; a plain color yields a single-color list that
            // is not stateful.
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    private static TypedValue obtainTypedValue() {
        ThreadLocal<TypedValue> typedValueCache = ColorStateUtils.typedValueCache;
        TypedValue outValue = typedValueCache.get();
        if (outValue == null) {
            outValue = new TypedValue();
            typedValueCache.set(outValue);
        }
        return outValue;
    }

}
