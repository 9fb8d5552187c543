package com.za.youth.event;

/**
 * Posted when the KTV player breaks off; nothing travels with it.
 */
public class KtvBrokenEvent {
}
