/*
 * Handles the video and voice radio buttons of LiveStartActivity. It first updates the buttons'
 * look. For a real change of mode it then stores the choice under "last_video_live_type", switches
 * the preview and updates the activity's lastLiveType, in that order. Picking the mode already in
 * lastLiveType returns early, so nothing is written twice.
 */
package com.za.youth.ui.live_video.business.live_start;

import android.widget.RadioGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ToastUtils;

class LiveTypeListener implements RadioGroup.OnCheckedChangeListener {
    final LiveStartActivity activity;

    LiveTypeListener(LiveStartActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // VdsAgent is told of every callback first, including those that return early.
        VdsAgent.onCheckedChanged(this, group, checkedId);
        switch (checkedId) {
            case R.id.rb_video_live:
                activity.selectVideoLive();
                // With liveType 1, choosing video shows a toast and reselects voice. Nothing is
                // stored and the preview stays as it was.
                if (activity.liveType == 1) {
                    ToastUtils.show(activity, "\u9b45\u529b\u503c\u8fbe10W\u624d\u80fd\u5728\u591c\u95f4\u5f00\u89c6\u9891\u76f4\u64ad\u54e6~");
                    activity.selectVoiceLive();
                } else {
                    // For example, with lastLiveType 0, a second video pick stops here.
                    if (activity.lastLiveType == 0) {
                        return;
                    }
                    SpUtils.put(activity.getApplicationContext(), "last_video_live_type", 0);
                    activity.showTipFragment(true);
                    activity.lastLiveType = 0;
                }
                break;
            case R.id.rb_voice_live:
                activity.selectVoiceLive();
                // A voice pick is stored only when liveType is 0. With any other liveType the
                // buttons change, but the preference and preview stay as they were.
                if (activity.liveType == 0) {
                    if (activity.lastLiveType == 1) {
                        return;
                    }
                    SpUtils.put(activity.getApplicationContext(), "last_video_live_type", 1);
                    activity.showTipFragment(false);
                    activity.lastLiveType = 1;
                }
                break;
            default:break;
        }
    }
}
