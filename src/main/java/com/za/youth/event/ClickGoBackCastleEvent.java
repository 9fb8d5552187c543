/*
 * Empty marker class; only its type tells it apart from other objects.
 */
package com.za.youth.event;

public class ClickGoBackCastleEvent {
}
