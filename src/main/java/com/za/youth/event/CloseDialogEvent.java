/*
 * Marker class with no fields or methods; its type alone carries meaning.
 */
package com.za.youth.event;

public class CloseDialogEvent {
}
