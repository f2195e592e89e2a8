/*
 * Reserves a strip below each row except the last in getItemOffsets and paints it in onDraw, which
 * runs beneath the rows and spans the list's width inside its left and right padding.
 */
package cn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.zhiyin.R;

/**
 * A thin line under every row of a vertical list but the last.
 */
public class MyItemDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    public MyItemDivider(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.list_divider));
        // About one dp and at least one pixel: a density of 2.75 gives 3 pixels, and 0.75 gives 1.
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // In a list of 5, positions 0 to 3 get a gap and position 4 none. A view with no adapter
        // position, such as one being removed, gets none either.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, height);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // The strip starts at the child's bottom, right where the offset made room.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
