package com.za.youth.ui.media.delete;

import com.za.youth.event.DeletePhotoEvent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.profile.model.PhotoEntry;

import org.greenrobot.eventbus.EventBus;

/**
 * After the server confirms a delete, posts an event describing the deleted photo. Subscribers
 * such as the preview pager use it to drop the photo.
 */
class DeletePhotoCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {

    private final DeleteConfirmListener listener;

    DeletePhotoCallback(final DeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(final ApiResponse<ApiResponse.ApiResponseData> data) {

        // Reads the entry at response time, so the list must still hold it at that position. The
        // position also travels as the event's position.
        final DeletePhotoEvent remoteEntry = new DeletePhotoEvent(
                ((PhotoEntry) listener.photos.get(listener.position)).photoURL, ((PhotoEntry) listener.photos.get(listener.position)).photoID, listener.position);

        EventBus.getDefault().post(remoteEntry);
    }

    /**
     * Failures post no event, so the photo stays in every list.
     */
    @Override
    public void onFailure(final String code, final String message) {
    }

    @Override
    public void onError(final Throwable e) {
    }
}
