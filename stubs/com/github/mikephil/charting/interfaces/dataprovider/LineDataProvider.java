// Stand-in for MPAndroidChart's LineDataProvider, written from this app's callers.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

/** A chart that shows line data, as handed to fill formatters. */
public interface LineDataProvider {

    LineData getData();
}
