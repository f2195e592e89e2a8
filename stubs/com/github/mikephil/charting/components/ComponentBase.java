// Stand-in for MPAndroidChart's ComponentBase, written from this app's callers.
package com.github.mikephil.charting.components;

/** A part of a chart that can be switched off. */
public class ComponentBase {

    protected boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
