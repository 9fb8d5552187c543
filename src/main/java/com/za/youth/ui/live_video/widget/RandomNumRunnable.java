/*
 * Runnable that asks the random number text view to update its number each time it runs.
 */
package com.za.youth.ui.live_video.widget;

class RandomNumRunnable implements Runnable {
    final RandomNumTextView view;

    RandomNumRunnable(RandomNumTextView numTextView) {
        view = numTextView;
    }

    @Override
    public void run() {
        view.updateNumber();
    }
}
