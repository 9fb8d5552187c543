package com.za.youth.event;

/**
 * Posted when a profile screen closes; nothing travels with it.
 */
public class ProfileActivityFinishEvent {
}
