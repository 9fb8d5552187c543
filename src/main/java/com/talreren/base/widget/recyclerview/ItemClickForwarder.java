/*
 * Adapts DragRecyclerView.OnItemClickListener to XRecyclerView.ItemClickListener, passing each
 * click and long click, with its view and position, straight to the wrapped listener; a null
 * listener throws when a click arrives.
 */
package com.talreren.base.widget.recyclerview;

import android.view.View;

import com.talreren.base.widget.recyclerview.xrecylerview.XRecyclerView;

class ItemClickForwarder implements XRecyclerView.ItemClickListener {
	final DragRecyclerView.OnItemClickListener listener;
	final DragRecyclerView view;

	ItemClickForwarder(DragRecyclerView view, DragRecyclerView.OnItemClickListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void onItemClick(View itemView, int position) {
		listener.onItemClick(itemView, position);
	}

	@Override
	public void onItemLongClick(View itemView, int position) {
		listener.onItemLongClick(itemView, position);
	}
}
