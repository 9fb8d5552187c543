/*
 * Links drag events from the media grid's ItemTouchHelperCallback to the publish screen: picking
 * up an item hides the keyboard, and clearing a drag refreshes the publish button.
 */
package com.za.youth.ui.moments.publish;

import com.za.youth.ui.moments.publish.adapter.ItemTouchHelperCallback;
import com.talreren.base.util.ActivityHelper;

/**
 * 拖动 视频，语音，图片的事件
 * <p>
 * 需要实现ItemTouchHelperCallback 接口
 */
class MediaDragListener implements ItemTouchHelperCallback.DragStateListener {

    final PublishActivity activity;

    MediaDragListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragSelected() {

        ActivityHelper.hideKeyboard(this.activity.getActivity());
    }

    @Override
    public void onDragDropped() {
    }

    @Override
    public void onDragCleared() {
        // A drag can end with the item removed, so the button state is recomputed here.
        this.activity.updateRightButtonState();
    }
}
