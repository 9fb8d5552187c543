package com.za.youth.event;

/**
 * Posted when the likes screen was seen, so the message list drops the likes red dot.
 */
public class DismissLikeRedDotEvent {
}
