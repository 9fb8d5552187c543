package com.za.youth.event;

/**
 * Posted when the list of members one likes was reloaded.
 */
public class LikeListRefreshEvent {
}
