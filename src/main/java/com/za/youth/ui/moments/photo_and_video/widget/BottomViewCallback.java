/*
 * Routes bottom-view listener events to the owning PhotoAndVideoBottomView. Show, hide and
 * record-start events are handled by the view itself. Effect, photo-saved, media-type and zoom
 * events are passed on to the view's own listener, and only when one is set. Hiding the controls
 * also resets the view's record layout.
 */
package com.za.youth.ui.moments.photo_and_video.widget;

import com.za.youth.ui.moments.photo_and_video.media.Filter;

/**
 * 底部控件回调
 */
class BottomViewCallback implements PhotoAndVideoBottomView.BottomViewListener {

    final PhotoAndVideoBottomView view;

    BottomViewCallback(PhotoAndVideoBottomView view) {
        this.view = view;
    }

    @Override
    public void onControlsShown() {
        view.showAllButtons();
    }

    @Override
    public void onControlsHidden() {
        view.hideAllButtons();
        view.recordLayout.resetRecord();
    }

    @Override
    public void onRecordStarted() {
        view.handleRecordStarted();
    }

    @Override
    public void onEffectSelected(Filter filter) {
        // When no listener is set, the event is dropped rather than failing, so popups may report
        // events before the view has a listener.
        if (view.listener != null) {
            view.listener.onEffectSelected(filter);
        }
    }

    @Override
    public void onPhotoSaved(String path) {
        if (view.listener != null) {
            view.listener.onPhotoSaved(path);
        }
    }

    @Override
    public void onMediaTypeChanged(int mediaType) {
        if (view.listener != null) {
            view.listener.onMediaTypeChanged(mediaType);
        }
    }

    @Override
    public void onZoomChanged(float zoom) {
        if (view.listener != null) {
            view.listener.onZoomChanged(zoom);
        }
    }
}
