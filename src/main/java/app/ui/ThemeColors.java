/*
 * Holds the label and the three color resource ids of one theme. applyTheme resolves each color
 * against a Context and passes the results, together with text colors picked by how dark the
 * primary color is, through a com.afollestad.aesthetic builder chain.
 */
package app.ui;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import cn.beldelix.ColorUtils2;
import cn.zhiyin.R;

public class ThemeColors {

    /**
     * Public and mutable, so callers can change the ids after construction. applyTheme and
     * getLabel read them at call time.
     */
    @ColorRes public int primaryRes;
    @ColorRes public int backgroundRes;
    @ColorRes public int accentRes;
    @StringRes public int labelRes;
    /**
	 * 主题颜色
	 * @param labelRes 标签资源
	 * @param backgroundRes 背景颜色
	 * @param accentRes 强调色
	 * @param primaryRes 主要颜色
	 */

    public ThemeColors(@StringRes int labelRes, @ColorRes int backgroundRes,
                       @ColorRes int accentRes, @ColorRes int primaryRes) {
        this.labelRes = labelRes;
        this.backgroundRes = backgroundRes;
        this.accentRes = accentRes;
        this.primaryRes = primaryRes;
    }

    /**
     * Resolves every color resource with ContextCompat.getColor on each call, so the values follow
     * the resources of the Context passed in.
     */
    public void applyTheme(Context context) {
        int primaryColor = ContextCompat.getColor(context, primaryRes);
        // A dark primary takes textColorPrimary and textColorSecondary for the main text slots and
        // the Inverse colors for the inverse slots. A light primary swaps each pair, so the two
        // slots of a pair never receive the same color.
        boolean isDark = ColorUtils2.isDark(primaryColor);
        // 根据主要颜色的深浅选择文本颜色及其反转色
		com.afollestad.aesthetic.b_2.S()
                .F(ContextCompat.getColor(context, backgroundRes)) // 背景颜色
                .q(ContextCompat.getColor(context, accentRes)) // 强调色
                .P(primaryColor) // 主要颜色
                .q0(ContextCompat.getColor(context,
                        isDark ? R.color.textColorPrimary : R.color.textColorPrimaryInverse)) // 主要文本颜色
                .s0(ContextCompat.getColor(context,
                        isDark ? R.color.textColorPrimaryInverse : R.color.textColorPrimary)) // 主要反转文本颜色
                .w0(ContextCompat.getColor(context,
                        isDark ? R.color.textColorSecondary : R.color.textColorSecondaryInverse)) // 次要文本颜色
                .y0(ContextCompat.getColor(context,
                        isDark ? R.color.textColorSecondaryInverse : R.color.textColorSecondary)) // 次要反转文本颜色
                .N().D()
                .k(); // 应用主题
    }

    /**
     * Resolves the label string against the given Context on each call.
     */
    public String getLabel(Context context) {
        return context.getString(labelRes);
    }
}
