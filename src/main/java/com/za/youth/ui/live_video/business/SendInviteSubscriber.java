package com.za.youth.ui.live_video.business;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

/**
 * Answer to the anchor's link-mic invitation: the server sends it on to the viewers, so a success
 * needs nothing here; a refusal shows the server's message, as ResponseCallback does.
 */
final class SendInviteSubscriber extends ResponseCallback<ApiResponse<Object>> {
}
