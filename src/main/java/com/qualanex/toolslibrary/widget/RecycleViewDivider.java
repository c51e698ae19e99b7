/*
 * Reserves one pixel below every row in getItemOffsets and fills that gap in onDraw with a light
 * grey rectangle running from the row's left edge to its right edge. Both methods must use the
 * same 1 px height, or the line and the gap no longer line up.
 */
package com.qualanex.toolslibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 行间的细线, 画在每行下面
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public RecycleViewDivider(Context context, int orientation) {
        paint.setColor(0xFFE0E0E0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are drawn, so the work grows with the visible rows, not the item
        // count.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            c.drawRect(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom() + 1, paint);
        }
    }
}
