/*
 * Stacks gift animation views in numbered slots along the bottom of a frame. Free slot numbers are
 * kept in a stack: a caller asks getFreePostion for a slot and passes it to addGiftView, and when
 * the gift's animation removes its view the slot goes back to the stack and the outer listener is
 * told. The slot number is stored as the view's id so the removal callback can recover it. An item
 * count of 1 switches to single-slot mode, where slot 1 is always handed out and nothing goes back
 * to the stack.
 */
package com.za.youth.ui.live.business.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.za.youth.ui.live.business.gift.GiftItem;
import com.za.youth.ui.live.business.gift.entity.GiftKey;

import java.util.Collections;
import java.util.HashMap;
import java.util.Stack;

public class GiftLayout extends FrameLayout {
    private int itemCount = 2;
    private int singleItemMargin;
    private HashMap<GiftKey, GiftItem> giftViewMap;
    /**
     * Filled once, in the constructor, with 1 to itemCount using the count in force then (2);
     * setGitfItemCount does not refill it.
     */
    private Stack<Integer> freePositions;
    private GiftLayoutListener giftLayoutListener;

    public GiftLayout(Context context) {
        this(context, null);
    }

    public GiftLayout(Context context, AttributeSet attr) {
        super(context, attr);
        initLayout();
    }

    private void initLayout() {
        giftViewMap = new HashMap<>(itemCount);
        freePositions = new Stack<>();
        for (int index = 0; index < itemCount; index++) {
            freePositions.add(index + 1);
        }
    }

    public void setSingleItemMargin(int margin) {
        singleItemMargin = margin;
    }

    public void addGiftView(final GiftItem giftItem, int position) {
        //id的值表示位置，在回掉中会用到
        giftItem.getView().setId(position);
        layoutGiftView(giftItem.getView(), position);
        addView(giftItem.getView());
        // Wraps the caller's listener: the inner one returns the slot, removes the view and only
        // then forwards the removal.
        giftItem.setGiftAnimListener(new GiftLayoutListener() {
            @Override
            public void onGiftViewRemoved(View view) {
                //礼物位置数不为1时才回收空闲位置
                if (itemCount != 1) {
                    freePositions.add(view.getId());
                }
                removeView(view);
                if (giftLayoutListener != null) giftLayoutListener.onGiftViewRemoved(view);
            }

            @Override
            public void onAllGiftsEnd() {
                if (giftLayoutListener != null) giftLayoutListener.onAllGiftsEnd();

            }
        });
        giftItem.startAnim();
    }

    private void layoutGiftView(View child, int position) {
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Slot 1 sits on the bottom edge and each higher slot is raised by one margin: with a
        // margin of 120, slot 2 gets a bottom margin of 120 and slot 3 gets 240.
        layoutParams.bottomMargin = (position - 1) * singleItemMargin;
        layoutParams.gravity = Gravity.BOTTOM;
        child.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        giftViewMap.clear();
    }

    public void setGitfItemCount(int gitfRound) {
        this.itemCount = gitfRound;
    }

    public int getGitfItemCount() {
        return itemCount;
    }

    public GiftItem removeGiftView(GiftKey key) {
        return giftViewMap.remove(key);
    }

    // 返回true表示子视图已占满所有位置
    public boolean hasFreeSpace() {
        // A count of 0 is rewritten to 1 here, which also puts the layout in single-slot mode from
        // then on.
        if (itemCount == 0){
            itemCount = 1;
        }
        return getChildCount() < itemCount ? false : true;
    }

    public int getFreePostion() {
        Log.i("tttttt", freePositions.size() + "-----");
        if (itemCount != 1) {
            if (freePositions.isEmpty()) {
                return -1;
            }
            // Stack.pop takes the last element, so sorting in descending order makes it return the
            // lowest free slot: with free slots 2 and 1 in either order, slot 1 comes out first.
            // It returns -1 when all slots are taken.
            Collections.sort(freePositions, Collections.reverseOrder());
            return freePositions.pop();
        }
        return 1;
    }

    public void setGiftLayoutListener(GiftLayoutListener listener) {
        this.giftLayoutListener = listener;
    }

    public interface GiftLayoutListener {
        void onGiftViewRemoved(View v);

        void onAllGiftsEnd();
    }
}
