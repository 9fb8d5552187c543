/*
 * Click listener for the about logo that toggles the test panel and the tool service after a burst
 * of taps.
 */
package com.za.youth.ui.setting;

import android.view.View;

import com.za.youth.ToolLibManager;
import com.za.youth.ui.test.TestPanelView;
import com.za.youth.image.throttle.ThrottleTag;
import com.za.youth.image.throttle.ThrottledClickListener;

import java.util.LinkedList;
import java.util.Queue;

class TestModeClickListener extends ThrottledClickListener {
    final AboutActivity activity;
    /**
     * Holds at most the last five click times, with the oldest at the head.
     */
    private Queue<Long> clickTimes = new LinkedList<>();

    TestModeClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnthrottledClick(View v) {
        Long now = System.currentTimeMillis();

        // five clicks within five seconds open the test panel
        clickTimes.offer(now);
        if (clickTimes.size() > 5)  clickTimes.poll();

        // Example: taps at 0, 1000, 2000, 3000 and 4000 ms give 4000 - 0 < 5000, so both toggles
        // run and the queue is emptied, and another five taps are needed. A fifth tap at 5000
        // after a first at 0 does nothing.
        if (clickTimes.size() == 5) {
            if (now - clickTimes.element() < 5000) {
                TestPanelView.toggleEnabled();
                clickTimes.clear();
                ToolLibManager.toggleToolsService();
            }
        }
    }

    @Override
    public ThrottleTag[] getTagsForView(View v) {
        return null;
    }
}
