package com.za.youth.widget.card_stack_view;

import android.view.View;

/**
 * What happens to the top card of a CardStackView. ratio is how far it has moved, 0 to 1 of the
 * view's size.
 */
public interface CardStackListener {
    void onCardDragging(SwipeDirection direction, float ratio);

    void onCardMoved(SwipeDirection direction, float ratio);

    void onCardSwiped(SwipeDirection direction, int position);

    void onCardRewound();

    void onCardCanceled();

    void onCardAppeared(View view, int position);

    void onCardDisappeared(View view, int position);
}
