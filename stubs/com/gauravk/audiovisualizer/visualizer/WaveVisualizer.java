// Stand-in for gauravk's WaveVisualizer: the app only places it in a layout and feeds it nothing, so it is a plain view.
package com.gauravk.audiovisualizer.visualizer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WaveVisualizer extends View {

    public WaveVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
