// Stand-in for michaelmuenzer's ScrollableNumberPicker, written from this app's callers.
package com.michaelmuenzer.android.scrollablennumberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A whole number between a minus and a plus button, each press moving it by one, never below 1. */
public class ScrollableNumberPicker extends LinearLayout {

    private final TextView valueView;
    private int value = 1;

    /**
     * This constructor reads nothing from attrs. The library takes its minimum, maximum and step
     * from XML attributes, but this stub fixes them at 1, unbounded and 1.
     */
    public ScrollableNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(stepButton(context, "−", -1));
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(stepButton(context, "+", 1));
        setValue(value);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = Math.max(1, value);
        valueView.setText(String.valueOf(this.value));
    }

    private Button stepButton(Context context, String label, final int step) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setValue(value + step);
            }
        });
        return button;
    }
}
