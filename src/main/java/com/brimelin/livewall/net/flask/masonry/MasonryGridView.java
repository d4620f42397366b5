/*
 * Lays children out as a row of vertical columns of equal weight and width, and sends each new
 * child to the column with the least total height so far. Heights are tracked in its own array
 * rather than read from the columns, so removeAllViews resets both.
 */
package com.brimelin.livewall.net.flask.masonry;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class MasonryGridView extends LinearLayout {

    private LinearLayout[] columns;
    private int[] columnHeights;

    public MasonryGridView(Context context, int columnCount) {
        super(context);
        setOrientation(HORIZONTAL);
        columns = new LinearLayout[columnCount];
        columnHeights = new int[columnCount];
        for (int i = 0; i < columnCount; i++) {
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(VERTICAL);
            super.addView(columns[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    // puts the child at the bottom of the shortest column
    @Override
    public void addView(View child) {
        // Ties go to the lowest index: heights [300, 200, 200] pick column 1. At least one column
        // is needed.
        int shortest = 0;
        for (int i = 1; i < columns.length; i++) {
            if (columnHeights[i] < columnHeights[shortest]) {
                shortest = i;
            }
        }
        if (child.getVisibility() != GONE) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Measured without limits, so the height added is the child's natural height; a GONE
            // child adds nothing but still joins the column.
            child.measure(unspecified, unspecified);
            columnHeights[shortest] += child.getMeasuredHeight();
        }
        columns[shortest].addView(child);
    }

    @Override
    public void removeAllViews() {
        for (int i = 0; i < columns.length; i++) {
            columns[i].removeAllViews();
            columnHeights[i] = 0;
        }
    }
}
