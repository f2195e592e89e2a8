/*
 * Plots the magnitude spectrum from tunerState as a filled green curve rising from the bottom
 * edge, with yellow vertical markers and cent offsets for detected peaks. Zoom mode shows only the
 * bins between lowFreq and highFreq on a linear axis with centerFreq at mid-width. Otherwise the
 * whole spectrum is drawn on a logarithmic axis, one pixel column per range of bins. The vertical
 * scale comes from the largest magnitude drawn in the previous frame, so it adapts one frame late.
 */
package cn.welnonex.tunner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import java.util.Locale;

public class Spectrum extends Graticule {

    private Path curve = new Path();
    private Path fillCurve = new Path();
    private float maxMagnitude;

    public Spectrum( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    /**
     * Base-2 logarithm: -12 * log2(target / freq) is the offset in semitones, and times 100 it is
     * in cents, so a peak at 445 with target 440 prints "+20".
     */
    protected double log2( double l ) {
        return Math.log( l ) / Math.log( 2 );
    }

    @Override
    protected void drawContent( Canvas canvas ) {
        if ( tunerState == null || tunerState.spectrum == null )
            return;

        if ( tunerState.downsample ) {
            paint.setStrokeWidth( 1 );
            paint.setTextAlign( Paint.Align.LEFT );
            paint.setColor( Color.YELLOW );
            canvas.drawText( "D", 4, paint.getFontMetrics( null ) - 2, paint );
        }
        canvas.translate( 0, height );

        // The minimum of 1 avoids dividing by zero on the first frame or on silence; maxMagnitude
        // is then reset and rebuilt from this frame.
        if ( maxMagnitude < 1 )
            maxMagnitude = 1;
        final float gain = height / maxMagnitude;
        maxMagnitude = 0;
        curve.rewind();
        curve.moveTo( 0, 0 );
        // fillCurve starts as a copy of the same origin so both paths receive identical points; it
        // is later closed along the bottom to form the filled area.
        fillCurve.set( curve );

        if ( tunerState.zoom ) {
            double minx = tunerState.lowFreq / tunerState.binWidth, maxx = tunerState.highFreq / tunerState.binWidth, centerx = tunerState.centerFreq / tunerState.binWidth;
            // Scaled so that centerx lands at mid-width, because (centerx - minx) * xStep equals
            // width / 2.
            float xStep = (float) ( ( width / ( centerx - minx ) ) / 2 );
            int x1 = (int) Math.floor( minx ), x2 = (int) Math.ceil( maxx );
            for ( int x = x1; x <= x2; x++ ) {
                // Bin 0 and indices outside the array are skipped.
                if ( x <= 0 || x >= tunerState.spectrum.length )
                    continue;
                final float y = (float) tunerState.spectrum[x];
                if ( maxMagnitude < y )
                    maxMagnitude = y;
                final float v = -y * gain;
                final float p = (float) ( ( x - minx ) * xStep );
                curve.lineTo( p, v );
                fillCurve.lineTo( p, v );
                // A small circle marks each actual bin, since zoomed bins are spread widely.
                curve.addCircle( p, v, 1, Path.Direction.CW );
            }
            fillCurve.lineTo( width, 0 );
            fillCurve.close();

            paint.setAntiAlias( true );
            paint.setStyle( Paint.Style.FILL );
            paint.setColor( Color.argb( 63, 0, 255, 0 ) );
            canvas.drawPath( fillCurve, paint );

            // Vertical line at mid-width, where centerFreq falls.
            curve.moveTo( width / 2, 0 );
            curve.lineTo( width / 2, -height );
            paint.setStrokeWidth( 2 );
            paint.setAntiAlias( true );
            paint.setColor( Color.GREEN );
            paint.setStyle( Paint.Style.STROKE );

            canvas.drawPath( curve, paint );

            curve.rewind();

            paint.setTextAlign( Paint.Align.CENTER );
            paint.setColor( Color.YELLOW );
            paint.setStyle( Paint.Style.FILL );
            paint.setAntiAlias( false );
            paint.setStrokeWidth( 1 );

            // peaks
            for ( int i = 0; i < tunerState.peakCount; i++ ) {
                final double freq = tunerState.peaks.frequencies[i];
                // Peaks outside the zoomed range are not drawn.
                if ( !( freq > tunerState.lowFreq && freq < tunerState.highFreq ) )
                    continue;

                final float xPos = (float) ( ( ( freq - tunerState.lowFreq ) / tunerState.binWidth ) * xStep );
                curve.moveTo( xPos, 0 );
                curve.lineTo( xPos, -height );
                final double cents = -12 * log2( tunerState.peaks.targets[i] / tunerState.peaks.frequencies[i] );
                // A peak whose ratio yields NaN still gets its line but no label.
                if ( !Double.isNaN( cents ) )
                    canvas.drawText( String.format( Locale.getDefault(), "%+1.0f", cents * 100 ), xPos, 0, paint );
            }

            paint.setStyle( Paint.Style.STROKE );
            paint.setAntiAlias( true );
            paint.setStrokeWidth( 2 );
            canvas.drawPath( curve, paint );
        } else {
            // Logarithmic axis: pixel x covers bins up to round(e^(x * xStep)), so the last column
            // reaches the array length. With 4096 bins and a width of 1000, column 500 ends near
            // bin 64.
            final float xStep = (float) Math.log( tunerState.spectrum.length ) / width;
            int x1 = 1;
            for ( int x = 0; x < width; x++ ) {
                final int x2 = (int) Math.round( Math.pow( Math.E, x * xStep ) );
                float max = 0;
                // Each column takes the largest magnitude in its bin range; low columns can cover
                // no new bins and then get 0.
                for ( int i = x1; i <= x2; i++ ) {
                    if ( i <= 0 || i >= tunerState.spectrum.length )
                        continue;
                    if ( max < tunerState.spectrum[i] )
                        max = (float) tunerState.spectrum[i];
                }
                x1 = x2 + 1;
                if ( maxMagnitude < max )
                    maxMagnitude = max;
                final float v = -max * gain;
                curve.lineTo( x, v );
                fillCurve.lineTo( x, v );
            }
            fillCurve.lineTo( width, 0 );
            fillCurve.close();

            paint.setAntiAlias( true );
            paint.setStyle( Paint.Style.FILL );
            paint.setColor( Color.argb( 63, 0, 255, 0 ) );
            canvas.drawPath( fillCurve, paint );
            paint.setStrokeWidth( 2 );
            paint.setAntiAlias( true );
            paint.setColor( Color.GREEN );
            paint.setStyle( Paint.Style.STROKE );
            canvas.drawPath( curve, paint );

            curve.rewind();

            paint.setTextAlign( Paint.Align.CENTER );
            paint.setColor( Color.YELLOW );
            paint.setStyle( Paint.Style.FILL );
            paint.setAntiAlias( false );
            paint.setStrokeWidth( 1 );

            // peaks
            for ( int i = 0; i < tunerState.peakCount; i++ ) {
                // Inverse of the column mapping: ln(freq / binWidth) / xStep gives the pixel of
                // the peak's bin.
                final float xPos = (float) Math.log( tunerState.peaks.frequencies[i] / tunerState.binWidth ) / xStep;
                curve.moveTo( xPos, 0 );
                curve.lineTo( xPos, -height );
                final double cents = -12 * log2( tunerState.peaks.targets[i] / tunerState.peaks.frequencies[i] );
                if ( !Double.isNaN( cents ) )
                    canvas.drawText( String.format( Locale.getDefault(), "%+1.0f", cents * 100 ), xPos, 0, paint );
            }

            paint.setStyle( Paint.Style.STROKE );
            paint.setAntiAlias( true );
            paint.setStrokeWidth( 2 );
            canvas.drawPath( curve, paint );
        }

    }

}
