/*
 * Drives drag-to-reorder and drag-to-delete for the media grid on top of ItemTouchHelper.
 * Selecting an item scales it up and notifies the listener, and moves are forwarded to
 * MediaAdapter.moveItem. When a released item is drawn inside the removal band at the bottom of
 * the RecyclerView, it is removed from the adapter. The dragging flag links these steps:
 * getAnimationDuration sets it when a release animation starts, and onChildDraw or clearView
 * resets it.
 */
package com.za.youth.ui.moments.publish.adapter;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.ui.moments.publish.util.MediaUtils;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private DragStateListener listener;
    private MediaAdapter adapter;
    private boolean dragging;

    public ItemTouchHelperCallback(MediaAdapter adapter) {

        this.adapter = adapter;
    }

    public void setListener(DragStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setScaleX(1);
        viewHolder.itemView.setScaleY(1);

        // Resetting here keeps the next drag from starting with removal already armed.
        dragging = false;
        if (listener != null) {
            listener.onDragCleared();
        }
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // ItemTouchHelper asks for this duration when the finger lifts, so setting the flag here
        // restricts removal to released items.
        dragging = true;
        if (listener != null) {
            listener.onDragDropped();
        }
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        MediaAdapter.MediaItem tag = (MediaAdapter.MediaItem) itemView.getTag();
        // The tag is set in MediaAdapter.onBindViewHolder; a holder without one cannot be dragged.
        if (tag == null) {
            return 0;
        }

        String path = tag.path;
        if (MediaUtils.isAddItem(path) || MediaUtils.isHeaderItem(path) || MediaUtils.isFooterItem(path)) {
            return 0;
        }

        // Only drag flags are set, so items cannot be swiped away.
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder
            viewHolder, RecyclerView.ViewHolder target) {
        adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setScaleX(1.1f);
            viewHolder.itemView.setScaleY(1.1f);
            if (listener != null) {
                listener.onDragSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder
            viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        float itemViewBottom = viewHolder.itemView.getBottom();
        float recyclerViewHeight = recyclerView.getHeight();
        // Example: RecyclerView height 1000, item bottom 600 and removeAreaHeight 150 give a
        // threshold of 250, so a released item drawn 250 pixels or more below its place is
        // deleted.
        if (dY >= recyclerViewHeight - itemViewBottom - MediaUtils.removeAreaHeight && dragging) {
            viewHolder.itemView.setVisibility(View.INVISIBLE);
            adapter.removeItem(viewHolder.getAdapterPosition());
            // Clearing the flag stops later frames of the same animation from removing a second
            // position.
            dragging = false;
            return;
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public interface DragStateListener {
        void onDragSelected();

        void onDragDropped();

        void onDragCleared();
    }
}
