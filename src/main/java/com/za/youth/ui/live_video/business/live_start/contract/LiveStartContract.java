package com.za.youth.ui.live_video.business.live_start.contract;

/**
 * An empty interface with no members.
 */
public interface LiveStartContract {

}
