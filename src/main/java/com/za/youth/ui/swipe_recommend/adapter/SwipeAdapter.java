/*
 * Feeds a RecyclerView with one page per recommended user id. Each bind builds a new SwipeView in
 * the holder's container and asks it to load that id.
 */
package com.za.youth.ui.swipe_recommend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.swipe_recommend.widget.SwipeView;

import java.util.List;

public class SwipeAdapter extends RecyclerView.Adapter<SwipeAdapter.SwipeHolder> {
    /**
     * The caller's list is kept as given, so any later change to it needs the usual RecyclerView
     * notify calls.
     */
    private List<Long> objectIds;

    public SwipeAdapter(List<Long> objectIds) {
        this.objectIds = objectIds;
    }

    @Override
    public void onBindViewHolder(@NonNull SwipeHolder holder, int position) {
        Long id = objectIds.get(position);
        // Clearing the container first stops a recycled holder from stacking an old SwipeView
        // under the new one. Without it, views would pile up each time a holder is rebound.
        holder.container.removeAllViews();
        SwipeView view = new SwipeView(holder.container.getContext());
        holder.container.addView(view);
        view.loadUser(id);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so the adapter can be created before ids arrive.
        return objectIds == null ? 0 : objectIds.size();
    }

    @NonNull
    @Override
    public SwipeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swipe_recommend_layout,
                parent, false);
        return new SwipeHolder(itemView);
    }

    public class SwipeHolder extends RecyclerView.ViewHolder {
        private FrameLayout container;

        public SwipeHolder(@NonNull View itemView) {
            super(itemView);
            // This view id must exist in the item layout, or container is null and binding fails.
            container = itemView.findViewById(R.id.swipe_view_container);
        }
    }
}
