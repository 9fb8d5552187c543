/*
 * Robolectric tests that drive a DragRecyclerView through its inner RecyclerView: the first calls
 * onScrollStateChanged directly to show when the LoadMoreListener fires, and the second taps rows
 * after an insert. Each test lays the list out by setting it as an activity's content and idling
 * the main looper before it reads any child views.
 */
package com.talreren.base.widget.recyclerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.za.youth.host.AppHost;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talreren.base.widget.recyclerview.xrecylerview.LoadMoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list at rest with its last item shown asks its LoadMoreListener for the next page, once per
 * load, and no more after setNoMore(true). A tapped row gives its own item, also after rows came
 * in above it.
 */
@RunWith(RobolectricTestRunner.class)
public class DragRecyclerViewTest {

    /**
     * A plain adapter with no headers whose rows are bare TextViews showing the item strings;
     * items is changed in place by the second test.
     */
    static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * A mutable copy, because Arrays.asList alone can't take the insert at index 0.
         */
        final List<String> items = new ArrayList<>(Arrays.asList("item 0", "item 1", "item 2"));

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Test
    public void loadMoreReachesListenerUntilNoMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DragRecyclerView list = new DragRecyclerView(activity);
        // A one-element array, so the anonymous listener can change a count held in a local
        // variable that must stay effectively final.
        final int[] loads = {0};
        list.setOnLoadListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        list.setAdapter(new Adapter());
        activity.setContentView(list);
        // Lays out the rows so all three items and the last one are on screen.
        ShadowLooper.idleMainLooper();
        RecyclerView recyclerView = list.getRecyclerView();

        // The second idle state comes while the first load is still open, so only one load is
        // asked for.
        recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);

        // Ending the load lets the next idle state ask for a page again, making 2.
        list.loadMoreComplete();
        recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads[0]);

        // With no more pages, idle states no longer call the listener and the count stays at 2.
        list.setNoMore(true);
        recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads[0]);
        // The last child of the inner list is still laid out as visible after setNoMore(true).
        assertEquals(View.VISIBLE, recyclerView.getChildAt(recyclerView.getChildCount() - 1).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRowClickedAfterARowWasAddedAboveItGivesItsOwnItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DragRecyclerView list = new DragRecyclerView(activity);
        final Adapter adapter = new Adapter();
        final List<String> clicked = new ArrayList<>();
        list.setOnItemClickListener(new DragRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position from the listener is used as a direct index into items, so the test
                // only passes if it matches the adapter position at tap time.
                clicked.add(adapter.items.get(position));
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();

        // a new row comes in on top; the rows below move down without being bound again
        adapter.items.add(0, "new");
        // Only an insert is signalled, not a full change, so the old rows keep the bindings they
        // had before the insert.
        adapter.notifyItemInserted(0);
        ShadowLooper.idleMainLooper();
        RecyclerView recyclerView = list.getRecyclerView();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View row = recyclerView.getChildAt(i);
            // Rows are matched by their text because every child index moved down by one after the
            // insert.
            if (row instanceof TextView && "item 1".contentEquals(((TextView) row).getText())) {
                AppHost.tap(row);
            }
        }
        // Exactly one click, and it names the tapped item, not "item 0" or "new", which sit at its
        // old and new index.
        assertEquals("[item 1]", clicked.toString());
    }
}
