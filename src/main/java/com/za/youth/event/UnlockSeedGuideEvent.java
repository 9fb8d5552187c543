/*
 * Empty marker class; its type is the only signal.
 */
package com.za.youth.event;

public class UnlockSeedGuideEvent {
}
