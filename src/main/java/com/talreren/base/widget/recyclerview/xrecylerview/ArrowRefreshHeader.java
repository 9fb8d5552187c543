/*
 * Drives a header whose visible part is a centred arrow and text inside a container. The
 * container's height is the pulled distance. onMove grows or shrinks that height and moves between
 * normal and release-to-refresh. onRelease either settles at the full height and refreshes, or
 * folds to zero. onRefreshComplete folds it and resets the state.
 */
package com.talreren.base.widget.recyclerview.xrecylerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talreren.base.R;

/**
 * The pull-to-refresh header that DragRecyclerView shows over its list's top: an arrow and a text
 * that grow into view as the list is pulled down there; released past its full height it
 * refreshes, and it folds away when the refresh completes.
 */
public class ArrowRefreshHeader extends BaseHeaderView {

    private final LinearLayout container;
    private final ImageView arrow;
    private final TextView status;
    private final int expandedHeight;

    public ArrowRefreshHeader(Context context) {
        super(context);
        // Full height is 60dp in pixels, for example 120 px at density 2.
        expandedHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.base_title_back);
        status = new TextView(context);
        container.addView(arrow);
        container.addView(status);
        // The container starts at height 0, so the header takes no space until it is pulled.
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Bottom gravity keeps the container against the list's top edge, so the arrow and text
        // show from their bottom up as the height grows.
        setGravity(Gravity.BOTTOM);
        setState(STATE_NORMAL);
    }

    @Override
    public void setState(int state) {
        this.state = state;
        // The two angles are half a turn apart, so the arrow flips when the pull passes the full
        // height.
        arrow.setRotation(state == STATE_RELEASE_TO_REFRESH ? 90 : -90);
        status.setText(state == STATE_REFRESHING ? R.string.listview_loading
                : state == STATE_RELEASE_TO_REFRESH ? R.string.base_release_to_refresh
                : state == STATE_DONE ? R.string.base_refresh_done : R.string.base_pull_to_refresh);
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setVisibleHeight(int height) {
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        // Negative heights are clamped to 0, so dragging up past the fold leaves the header
        // closed.
        params.height = Math.max(0, height);
        container.setLayoutParams(params);
    }

    @Override
    public int getVisibleHeight() {
        return container.getLayoutParams().height;
    }

    @Override
    public void onMove(float delta) {
        // The header only moves while it already shows or the finger goes down, so an upward drag
        // on a closed header changes nothing.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) (getVisibleHeight() + delta));
            // Only normal and release-to-refresh are recomputed from the height, so pulling during
            // a refresh or after done keeps that state. For example, at 120 px full height, 130 px
            // gives release-to-refresh and 110 px gives normal.
            if (state <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > expandedHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    @Override
    public boolean onRelease() {
        boolean refresh = getVisibleHeight() > expandedHeight && state < STATE_REFRESHING;
        if (refresh) {
            setState(STATE_REFRESHING);
        }
        // A refreshing header, whether new or already refreshing, stays open at full height;
        // anything else folds to 0.
        setVisibleHeight(state == STATE_REFRESHING ? expandedHeight : 0);
        return refresh;
    }

    @Override
    public void onRefreshComplete() {
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }

    @Override
    public void setArrowImageView(int resid) {
        arrow.setImageResource(resid);
    }

    /**
     * The header has one progress look; the style is not used.
     */
    @Override
    public void setProgressStyle(int style) {
    }

    @Override
    public int getExpandedHeight() {
        return expandedHeight;
    }

    @Override
    public void expand() {
        setVisibleHeight(expandedHeight);
    }
}
