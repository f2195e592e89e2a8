package cn.raldanix.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import cn.zhiyin.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {
    private final TextView contentText;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        contentText = findViewById(R.id.tvContent);
    }

    // callbacks every time the MarkerView is redrawn,
    // can be used to update the content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Candle entries show ce.getHigh(), every other entry shows e.getY(); both are rounded to whole
        // numbers with thousands grouping.
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            contentText.setText(Utils.formatNumber(ce.getHigh(), 0, true));
        } else {
            contentText.setText(Utils.formatNumber(e.getY(), 0, true));
        }
        // The base call comes after setText so the marker is measured and laid out with the new
        // text.
        super.refreshContent(e, highlight);
    }

    /**
     * The negative height lifts the marker so its bottom edge sits on the point. For a 101x40 view
     * the offset is (-50, -40), because width / 2 is integer division.
     */
    @Override
    public MPPointF getOffset() {
        // this will center the MarkerView horizontally
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
