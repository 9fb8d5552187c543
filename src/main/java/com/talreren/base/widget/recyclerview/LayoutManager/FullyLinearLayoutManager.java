/*
 * Sizes a RecyclerView to its content rather than to its viewport. onMeasure loops once per item
 * and measures a view through measureFirstItem, which writes into the shared childSize array.
 * Along the orientation the sizes are summed, and across it the first pass gives the size. A
 * dimension whose mode is EXACTLY keeps the size the parent gave.
 */
package com.talreren.base.widget.recyclerview.LayoutManager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可以完全展示的recyclerview
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
	private int[] childSize = new int[2];

	protected FullyLinearLayoutManager() {
		super(null);
	}

	/**
	 * Fetches the view at position 0 whatever position is passed, measures it with specs reduced
	 * by the padding, then adds its margins and recycles it. If any step throws, the trace is
	 * printed and outChildSize keeps its previous values.
	 */
	private void measureFirstItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] outChildSize) {
		try {
			//只取第一个ViewHolder来计算
			View view = recycler.getViewForPosition(0);

			if (null != view) {
				RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
				int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
						getPaddingLeft() + getPaddingRight(),
						p.width);
				int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
						getPaddingTop() + getPaddingBottom(),
						p.height);
				view.measure(childWidthSpec, childHeightSpec);

				outChildSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
				outChildSize[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

                /* 这里view回收 */
				recycler.recycleView(view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		/**
		 * //getMeasuredWidth()、getMeasuredHeight()
		 * 		 * 是在measure函数后赋值的，而measure调用是在onMeasure(...)，所以这个两个函数只有在onMeasure之后才能真确执行；
		 * 		 * widthMode 与 heightMode
		 * 		 * View.MeasureSpec.EXACTLY //固定大小或match_parent
		 * 		 * View.MeasureSpec.AT_MOST //wrap_content
		 * 		 * View.MeasureSpec.UNSPECIFIED //未指定
		 * 		 */
		int widthMode = View.MeasureSpec.getMode(widthSpec);
		int heightMode = View.MeasureSpec.getMode(heightSpec);
		int widthSize = View.MeasureSpec.getSize(widthSpec);
		int heightSize = View.MeasureSpec.getSize(heightSpec);
		int width = 0;
		int height = 0;
		// Because every pass measures item 0, three vertical items whose first row is 100px tall
		// with 8px of margins give height 3 × 108 = 324. With zero items both sizes stay 0.
		for (int i = 0; i < getItemCount(); i++) {
			measureFirstItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
			if (getOrientation() == HORIZONTAL) {
				//如果是水平的，宽度等于RecyclerView中所有item的宽度总和
				width = width + childSize[0];
				if (i == 0) {
					height = childSize[1];
				}
			} else {
				//如果是垂直的，高度等于RecyclerView中所有item的高度总和
				height = height + childSize[1];
				if (i == 0) {
					width = childSize[0];
				}
			}
		}
		// AT_MOST and UNSPECIFIED both take the computed size, with no clamp to the AT_MOST limit.
		setMeasuredDimension((widthMode == View.MeasureSpec.EXACTLY) ? widthSize : width, (heightMode == View.MeasureSpec.EXACTLY) ? heightSize : height);
	}
}
