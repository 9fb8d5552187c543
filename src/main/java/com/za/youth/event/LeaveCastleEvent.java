package com.za.youth.event;

/**
 * Posted when the user leaves the castle scene of a profile; nothing travels with it.
 */
public class LeaveCastleEvent {
}
