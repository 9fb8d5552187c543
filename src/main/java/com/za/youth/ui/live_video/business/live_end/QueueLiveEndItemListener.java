/*
 * Adapter heart-operation hook. It looks up the tapped user by position in the adapter's list and
 * passes that memberID, the action and the adapter's callback to the activity's presenter.
 */
package com.za.youth.ui.live_video.business.live_end;

import com.za.youth.ui.live_video.business.live_end.adapter.LinkedMaleAdapter;
import com.za.youth.ui.live_video.business.live_end.entity.LinkedMaleUser;

import java.util.ArrayList;

class QueueLiveEndItemListener implements LinkedMaleAdapter.HeartOperator {
    final QueueLiveEndActivity activity;

    QueueLiveEndItemListener(QueueLiveEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void operate(int position, ArrayList<LinkedMaleUser> list, int action,
            LinkedMaleAdapter.HeartActionCallback callback) {
        // position must be a valid index into list, or get throws.
        activity.presenter.operateHeart(list.get(position).memberID, action, callback);
    }
}
