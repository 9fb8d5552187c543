/*
 * Throttled click handler for AboutActivity. On five quick unthrottled taps it shows a long toast
 * with the network base URL on one line, then the Android ID and channel joined by an underscore
 * on the next.
 */
package com.za.youth.ui.setting;

import android.view.View;
import android.widget.Toast;

import com.za.youth.App;
import com.za.youth.framework.info.ClientInfo;
import com.za.youth.image.throttle.ThrottleTag;
import com.za.youth.image.throttle.ThrottledClickListener;
import com.talreren.base.util.ToastUtils;
import com.talreren.network.NetworkManager;

import java.util.LinkedList;
import java.util.Queue;

class DeviceInfoClickListener extends ThrottledClickListener {

    final AboutActivity activity;
    /**
     * Holds at most five recent click times, oldest at the head. It is emptied after each display,
     * so showing again takes five new taps.
     */
    private Queue<Long> clickTimes = new LinkedList<>();

    DeviceInfoClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnthrottledClick(View v) {
        Long current = System.currentTimeMillis();
        clickTimes.offer(current);
        if (clickTimes.size() > 5) {
            clickTimes.poll();
        }

        // five taps within five seconds show the server and client info
        if ((clickTimes.size() == 5) && (current - clickTimes.element() < 5000)) {
            ToastUtils.show(App.getAppContext(), NetworkManager.getBaseUrl() +
                    "\n" + ClientInfo.getInstance().getAndroidId() +
                    "_" + ClientInfo.getInstance().getChannel(), Toast.LENGTH_LONG);
            clickTimes.clear();
        }
    }

    @Override
    public ThrottleTag[] getTagsForView(View v) {
        return null;
    }
}
