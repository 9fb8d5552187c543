/*
 * Declares no methods, so implementing it adds only the type itself.
 */
package com.za.youth.ui.live_video.business.live_main.old.view;

public interface LiveMainViewMarker {
}
