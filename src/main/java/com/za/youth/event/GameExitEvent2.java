/*
 * Separate empty marker type, distinct from GameExitEvent only by class identity.
 */
package com.za.youth.event;

public class GameExitEvent2 {
}
