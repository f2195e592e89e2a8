package cn.welnonex.metronome2;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps the metronome's content clear of the system bars when the window draws behind them: the
 * content view takes the bars' side and bottom insets as padding (the action bar above it already
 * keeps it below the status bar).
 */
public final class ContentViewDecorator {

    private ContentViewDecorator() {
    }

    public static void decorate(View content) {
        ViewCompat.setOnApplyWindowInsetsListener(content, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, 0, bars.right, bars.bottom);
            return insets;
        });
    }
}
