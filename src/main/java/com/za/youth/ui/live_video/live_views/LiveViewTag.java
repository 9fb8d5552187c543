/*
 * Declares no members, so implementing it adds no methods.
 */
package com.za.youth.ui.live_video.live_views;

public interface LiveViewTag  {
}
