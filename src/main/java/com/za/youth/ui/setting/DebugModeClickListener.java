/*
 * Throttled click handler for AboutActivity that keeps the times of recent unthrottled clicks. On
 * a fast enough series it shows a toast and stores data_test_show as true.
 */
package com.za.youth.ui.setting;

import android.view.View;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.image.throttle.ThrottleTag;
import com.za.youth.image.throttle.ThrottledClickListener;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ToastUtils;

import java.util.LinkedList;
import java.util.Queue;

class DebugModeClickListener extends ThrottledClickListener {

    final AboutActivity activity;
    private Queue<Long> clickTimes = new LinkedList<>();

    DebugModeClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnthrottledClick(View v) {
        Long current = System.currentTimeMillis();
        clickTimes.offer(current);
        // Caps the queue at five, with the oldest at the head. Taps at 0, 1000, 2000, 3000 and
        // 4900 ms give a span of 4900 < 5000 and trigger; a span of 5000 does not.
        if (clickTimes.size() > 5) {
            clickTimes.poll();
        }

        // five taps within five seconds switch the data test flag on
        if ((clickTimes.size() == 5) && (current - clickTimes.element() < 5000)) {
            ToastUtils.show(App.getAppContext(), R.string.data_format_open);
            SpUtils.put(App.getAppContext(), "data_test_show", Boolean.valueOf(true));
            clickTimes.clear();
        }
    }

    @Override
    public ThrottleTag[] getTagsForView(View v) {
        return null;
    }
}
