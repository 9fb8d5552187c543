/*
 * Empty marker type; nothing is declared inside the class.
 */
package com.za.youth.event;

public class ReviewPassedEvent {
}
