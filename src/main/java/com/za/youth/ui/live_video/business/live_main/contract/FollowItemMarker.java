/*
 * Declares no members; it exists only as a type to implement or check against.
 */
package com.za.youth.ui.live_video.business.live_main.contract;

public interface FollowItemMarker {
}
