/*
 * Base view that measures itself as a square one quarter of the widest width it has been offered.
 */
package cn.welnonex.tunner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class PreferenceView extends View {

    /**
     * Static, so the largest width seen is shared by every instance; each constructor resets it to
     * 0. A width of 1080 gives a 270 by 270 view.
     */
    protected static int maxSize = 0;

    public PreferenceView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        maxSize = 0;
    }

    @Override
    protected void onMeasure( final int widthMeasureSpec, final int heightMeasureSpec ) {
        final int size = MeasureSpec.getSize( widthMeasureSpec );
        if ( maxSize < size )
            maxSize = size;
        setMeasuredDimension( maxSize / 4, maxSize / 4 );
    }

}
