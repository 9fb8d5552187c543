/*
 * ListView that grows to show all its rows instead of scrolling. setAdapter sets its layout height
 * to the sum of the row heights plus dividers, and onMeasure offers a very large AT_MOST height.
 */
package com.talreren.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AtMostListView extends ListView {

    public AtMostListView(Context context) {
        super(context);
    }

    public AtMostListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtMostListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void fitHeightToContent(ListAdapter adapter) {
        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = adapter.getView(i, null, this);
            // measure(0, 0) means UNSPECIFIED on both axes, so each row takes its natural size
            // whatever the list width.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = getLayoutParams();
        int dividerHeight = getDividerHeight();
        // n rows have n-1 dividers: rows of 40, 50 and 60 with a 2px divider give 150 + 4 = 154,
        // and zero rows give 0.
        params.height = totalHeight + (dividerHeight * Math.max(count - 1, 0));
        setLayoutParams(params);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        fitHeightToContent(adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the size bits that MeasureSpec keeps below its two mode
        // bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
