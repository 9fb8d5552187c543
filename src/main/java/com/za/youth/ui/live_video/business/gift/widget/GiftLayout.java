/*
 * Hosts a small fixed number of gift banners in a FrameLayout, each in a numbered slot.
 * getFreePostion hands out slot numbers, and isFull compares the child count with the slot count.
 * addGiftView stores the slot as the view's ID, positions the view, adds it and calls play. When
 * the view reports its animation end, it is removed, its ID goes back onto the free-slot stack and
 * the outer animListener is notified.
 */
package com.za.youth.ui.live_video.business.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.ui.live_video.business.giftqueue.GiftView;
import com.za.youth.ui.live_video.business.gift.GiftInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Stack;

/**
 * Gift layout that contains up to X(maximum gift count) gift items.<br/>
 * This class contains basic methods to operate the gift layout such as
 * adding and removing gift items.
 */
public class GiftLayout extends FrameLayout {
    /**
     * Number of concurrent banners. The free-slot stack is built from the value present at
     * construction.
     */
    int giftItemCount = 2;
    GiftAnimListener animListener;
    /**
     * To track how many gift items are existing
     */
    private HashMap<GiftInfo, GiftView> giftViewMap;
    private boolean isLayoutReady = false;
    /**
     * 保存空闲的位置
     */
    Stack<Integer> freePositions;

    private int singleItemMargin;
    GiftInfo currentGift;

    public GiftLayout(@NonNull Context context) {
        this(context, null);
    }

    public GiftLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initItems();
    }

    private void initItems() {
        // Fills slots 1 through giftItemCount, which is 1 and 2 with the default.
        this.giftViewMap = new HashMap<>(giftItemCount);
        freePositions = new Stack<>();
        for (int i = 0; i < giftItemCount; i++) {
            freePositions.add(i + 1);
        }
    }

    public int getFreePostion() {
        Log.i("tttttt", freePositions.size() + "-----");

        // With a single slot, 1 is returned every time without touching the stack. An empty stack
        // yields -1.
        if (giftItemCount == 1) {
            return 1;
        }
        if (this.freePositions.isEmpty()) {
            return -1;
        }
        // Sorting in descending order puts the smallest number on top, so pop returns the lowest
        // free slot: [2, 1] after sorting pops 1.
        Collections.sort(this.freePositions, Collections.reverseOrder());
        return this.freePositions.pop();
    }

    public int getGitfItemCount() {
        return giftItemCount;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        giftViewMap.clear();
    }

    /**
     * Changes only the count used by isFull and the single-slot check; the stack built in the
     * constructor is not resized.
     */
    public void setGitfItemCount(int count) {
        giftItemCount = count;
    }


    public void setSingleItemMargin(int singleItemMargin) {
        this.singleItemMargin = singleItemMargin;
    }

    public void addGiftView(GiftView giftItemView, GiftInfo info, int position) {
        if (info == null) {
            return;
        }
        currentGift = info;

        // The slot number doubles as the view ID, and onAnimEnd reads it back to free the slot.
        giftItemView.getView().setId(position);
        layoutGiftView(giftItemView.getView(), info.sent, info.flagged, position);

        addView(giftItemView.getView());

        giftItemView.setGiftAnimListener(new GiftAnimListener() {
            @Override
            public void onAnimStart() {
                if (animListener != null) {
                    animListener.onAnimStart();
                }
            }

            @Override
            public void onAnimEnd(View animView) {
                // Removes the map entry keyed by currentGift, the gift added most recently, before
                // freeing this view's slot.
                if (currentGift != null) {
                    removeGiftView(currentGift);
                }

                removeView(animView);
                freePositions.push(((GiftView) animView).getView().getId());
                if (animListener != null) {
                    animListener.onAnimEnd(animView);
                }
            }
        });
        giftItemView.play();
    }

    private void layoutGiftView(View giftView, boolean send, boolean highlighted, int index) {
        // Sent or flagged gifts stack up from the bottom: slot 1 sits at the edge and slot 2 one
        // margin above. Other gifts hang from the top, where slot 1 gets one margin and slot 2
        // none.
        if (send || highlighted) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = (index - 1) * singleItemMargin;
            lp.gravity = Gravity.BOTTOM;
            giftView.setLayoutParams(lp);
        } else {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (index == 1) {
                lp.topMargin = singleItemMargin;
            } else {
                lp.topMargin = 0;
            }

            lp.gravity = Gravity.TOP;
            giftView.setLayoutParams(lp);
        }
    }

    public GiftView removeGiftView(GiftInfo giftInfo) {
        // Returns the removed view, or null when the gift had no entry.
        return giftViewMap.remove(giftInfo);
    }

    public boolean isFull() {
        // A count of 0 is raised to 1 so there is always one slot. Every child view counts toward
        // fullness.
        if (giftItemCount == 0) {
            giftItemCount = 1;
        }
        return getChildCount() >= giftItemCount;
    }

    public void setAnimListener(GiftAnimListener animListener) {
        this.animListener = animListener;
    }

    public interface GiftAnimListener {
        void onAnimStart();

        void onAnimEnd(View animView);
    }
}
