package com.talreren.base.widget.recyclerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A list at rest with its last item shown asks its LoadMoreListener for the next page, once per
 * load, and no more after setNoMore(true).
 */
@RunWith(RobolectricTestRunner.class)
public class DragRecyclerViewTest {

    static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("item " + position);
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }

    @Test
    public void loadMoreReachesListenerUntilNoMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DragRecyclerView list = new DragRecyclerView(activity);
        final int[] loads = {0};
        list.setOnLoadListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        list.setAdapter(new Adapter());
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        RecyclerView recyclerView = list.getRecyclerView();

        recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);

        list.loadMoreComplete();
        recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads[0]);

        list.setNoMore(true);
        recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads[0]);
        assertEquals(View.VISIBLE, recyclerView.getChildAt(recyclerView.getChildCount() - 1).getVisibility());
    }
}
