/*
 * Declares an empty interface that has no members.
 */
package com.za.youth.ui.live_video.business.secret_chat.contract;

public interface ChatRecordMarker {
}
