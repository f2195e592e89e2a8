/*
 * Draws the latest audio samples as a green waveform centred vertically. The trace starts at a
 * rising edge so that successive frames line up, and it is scaled by the peak amplitude found in
 * the previous frame.
 */
package cn.welnonex.tunner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;

public class Scope extends Graticule {

    private Path path = new Path();
    private int peak;

    public Scope( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    @Override
    protected void drawContent( Canvas canvas ) {
        if ( tunerState == null || tunerState.samples == null )
            return;

        if ( tunerState.filter ) {
            paint.setStrokeWidth( 2 );
            paint.setAntiAlias( true );
            paint.setColor( Color.YELLOW );
            canvas.drawText( "F", 4, paint.getFontMetrics( null ) - 2, paint );
        }

        // so we won't start looking at a part with a peak that is cropped off
        int max = 0, maxi = 0;
        // Scans the differences between neighbouring samples for the steepest rise and stops once
        // the slope has been positive and then turns negative; maxi is the index where drawing
        // starts.
        for ( int i = 1; i < tunerState.samples.length; i++ ) {
            final int sample = (int) tunerState.samples[i] - (int) tunerState.samples[i - 1];
            if ( max < sample ) {
                max = sample;
                maxi = i;
            } else if ( max > 0 && sample < 0 )
                break; // at the peak of the first wave
        }

        canvas.translate( 0, height / 2 );

        // The floor of 4096 keeps quiet input from being enlarged: with peak 8000 and height 400
        // the gain is 40, so a sample of 8000 maps to -200, the top edge.
        if ( peak < 4096 )
            peak = 4096;
        final float gain = peak / ( height / 2 );

        peak = 0; // reset for next time
        // Horizontal spacing per sample, at least one pixel: 2048 samples on a 1080-pixel view
        // give ceil(0.53) = 1, so only the first width samples after maxi are drawn.
        final float xStep = (float) Math.ceil( (double) width / tunerState.samples.length );

        path.rewind();
        path.moveTo( 0, 0 );
        for ( int i = 0; i < Math.min( width, tunerState.samples.length - maxi ); i++ ) {
            if ( peak < Math.abs( tunerState.samples[i + maxi] ) )
                peak = Math.abs( tunerState.samples[i + maxi] );
            final float y = -tunerState.samples[i + maxi] / gain;
            path.lineTo( i * xStep, y );
        }

        paint.setStrokeWidth( 2 );
        paint.setAntiAlias( true );
        paint.setColor( Color.GREEN );
        canvas.drawPath( path, paint );
    }

}
