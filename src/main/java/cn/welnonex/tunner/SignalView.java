/*
 * Draws a vertical level meter whose fill height follows tunerState.level on a logarithmic scale.
 * onSizeChanged builds a striped red-to-black texture and the bar bounds, and starts an endless
 * animator that serves only as a frame tick. Each tick smooths the level and invalidates the view,
 * and onDraw then moves the bar's top edge. onDraw depends on the paint and bounds that
 * onSizeChanged creates.
 */
package cn.welnonex.tunner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class SignalView extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Log of the quietest level shown: level 1 gives 0 and a full bar, level 0.1 gives 0.5 and
     * half a bar, and level 0.01 gives 1 and an empty bar.
     */
    private static final float MIN_LOG = (float) Math.log( 0.01 );
    private Paint paint;
    private BitmapShader shader;
    private RectF bounds;
    private int width, height, topMargin;
    private ValueAnimator animator;
    public TunerActivity.TunerState tunerState;
    private double smoothedLevel;

    public SignalView( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    @Override
    public void onAnimationUpdate( ValueAnimator animation ) {
        if ( tunerState != null ) {
            // smooth out the movements a little bit
            if ( smoothedLevel < tunerState.level )
                smoothedLevel = ( smoothedLevel * 4 + tunerState.level ) / 5;
            else
                smoothedLevel = ( smoothedLevel * 9 + tunerState.level ) / 10;
        }
        invalidate();
    }

    @Override
    protected void onDraw( Canvas canvas ) {
        paint.setStyle( Paint.Style.FILL );
        final float level = (float) ( Math.log( smoothedLevel ) / MIN_LOG );
        // Only the top edge moves; the bottom stays at topMargin plus three quarters of the
        // height.
        bounds.top = topMargin + height * 3 / 4 * level;
        if ( bounds.top < 0 )
            bounds.top = 0;
        canvas.drawRoundRect( bounds, 3, 3, paint );
    }

    @Override
    protected void onMeasure( final int widthMeasureSpec, final int heightMeasureSpec ) {
        final int size = MeasureSpec.getSize( heightMeasureSpec );
        // The width is half the available height.
        setMeasuredDimension( size / 2, size );
    }

    @Override
    protected void onSizeChanged( final int w, final int h, final int oldw, final int oldh ) {
        width = w;
        height = h;
        topMargin = width / 4;

        int[] colors = new int[] { 0xffff0000, 0xffffff00, 0xff00ff00, 0xff000000 };
        LinearGradient gradient = new LinearGradient( 0, 0, 0, height, colors, null,
                Shader.TileMode.CLAMP );

        // Builds a texture of 2-pixel gradient lines every 3 pixels, red at the top through yellow
        // and green to black at the bottom. The paint's shader is then swapped to this bitmap, so
        // the bar shows the striped colours fixed to the view's coordinates.
        Bitmap bitmap = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
        Canvas canvas = new Canvas( bitmap );
        paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        paint.setShader( gradient );
        paint.setStrokeWidth( 2 );
        for ( int y = 0; y <= bitmap.getHeight(); y += 3 )
            canvas.drawLine( 0, y, bitmap.getWidth(), y, paint );

        shader = new BitmapShader( bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP );
        paint.setShader( shader );
        // For a view 400 high and 200 wide, topMargin is 50 and the bar spans x 50 to 150 and y 50
        // to 350.
        bounds = new RectF( topMargin, topMargin, w / 2 + topMargin, topMargin + height * 3 / 4 );

        // Cancels the previous animator so that a resize does not leave two running.
        if ( animator != null )
            animator.cancel();
        // The animated value is never read; only the per-frame callback matters.
        animator = ValueAnimator.ofInt( 0, 10000 );
        animator.setRepeatCount( ValueAnimator.INFINITE );
        animator.setRepeatMode( ValueAnimator.RESTART );
        animator.setDuration( 10000 );
        animator.addUpdateListener( this );
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animator that onDetachedFromWindow cancelled once the view is attached
        // again.
        if ( animator != null && !animator.isStarted() )
            animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if ( animator != null )
            animator.cancel();
        super.onDetachedFromWindow();
    }

}
