// Stand-in for MPAndroidChart's Legend, written from this app's callers.
package com.github.mikephil.charting.components;

/** The key under the chart: a form and the label of every data set. */
public class Legend extends ComponentBase {

    public enum LegendForm {
        SQUARE, LINE
    }

    private LegendForm form = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }
}
